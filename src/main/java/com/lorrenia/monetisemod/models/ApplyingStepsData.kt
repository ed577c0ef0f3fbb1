/*
 * Holds one step of an applying flow as plain data: text for the step, its status and stage,
 * completion flags, screen and button content, and an optional list of eligibility steps.
 */
package com.lorrenia.monetisemod.models

/**
 * Every argument has a default, so a no-argument call gives zeros, empty strings, false flags and
 * a null list. Private properties cannot be read from outside, yet still take part in equals,
 * hashCode and toString.
 */
data class ApplyingStepsData(
    val id: Int? = 0,
    val stepText: String? = "",
    val statusText: String? = "",
    val stageText: String? = "",
    private val statusBgColor: String? = "",
    val isCompleted: Boolean? = false,
    val isActiveForStart: Boolean? = false,
    val text: String? = "",
    private val short_description: String? = "",
    val screenTitle: String? = "",
    val heading: String? = "",
    private val description: String? = "",
    private val status: Int? = 0,
    private val stage: Int? = 0,
    private val webContent: String? = "",
    private val eligibilityStepsData: ArrayList<EligibilityStepData>? = null,
    private val buttonEnable: Boolean? = false,
    private val buttonText: String? = ""

)
