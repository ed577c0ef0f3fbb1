/*
 * Bundles the text, steps, footer and action buttons for an eligibility screen as one immutable
 * data class.
 */
package com.lorrenia.monetisemod.models

import org.json.JSONObject

/**
 * saveEligibilityData defaults to an empty JSONObject rendered as a string; the ArrayList fields
 * stay mutable and copy shares them.
 */
data class CheckEligibilityData(
    private val screen : String? = "",
    val heading : String? = "",
    val text : String? = "",
    val subHeading : String? = "",
    val completedStatusText : String? = "",
    private val date : String? = "",
    val dateTxt : String? = "",
    private val description : String? = "",
    val eligibilityStepsData : ArrayList<EligibilityStepData>? = null,
    val infoHeadingText : String? = "",
    val infoHeadingData: String? = null,
    private val isEligible : Boolean? = true,
    val footerData : ClickableStringData? = null,
    val actionButtonData: ArrayList<ActionButtonData>? = null,
    val saveEligibilityData : String = JSONObject().toString()
)
