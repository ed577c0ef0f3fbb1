/*
 * Describes one step of an eligibility flow, with its text, attachments and selfie, inputs, action
 * buttons, progress values and status flags, all held in a single Kotlin data class.
 */
package com.lorrenia.monetisemod.models

import com.lorrenia.composemod.utils.ProgressSegment

/**
 * Every parameter has a default, so the class can be built with no arguments. The private
 * properties are not read anywhere inside the class, so outside code sees them only through the
 * generated toString, equals, hashCode and copy. selfieImage, attachmentData, inputData and
 * isCompleted are var and can change after construction. percentage defaults to 10f, while the
 * other numbers default to zero.
 */
data class EligibilityStepData(
    val id: Int = 0,
    private val text: String? = "",
    val key_name: String? = "",
    private val key_type: Int? = 0,
    val clickableStringData: ClickableStringData? = null,
    val subText: String? = "",
    var selfieImage: AttachmentData? = null,
    var attachmentData: ArrayList<AttachmentData>? = null,
    var inputData: ArrayList<InputData>? = null,
    val isUserConsentRequired: Boolean = false,
    val stepActionBtnData: ArrayList<StepActionBtnData>? = null,
    private val clickableText: ArrayList<Any>? = null,
    val progressbarStatus: Boolean = false,
    private val percentValue: Float = 0.0f,
    private val minValue: Int = 0,
    private val maxValue: Int = 0,
    val currentValue: String? = "",
    val targetValue: String? = "",
    var isCompleted: Boolean? = false,
    val progressSegment: ArrayList<ProgressSegment>? = null,
    val desc: String? = "",
    val descForPending: String? = "",
    val subDescription: String? = "",
    private val totalValue: String? = "",
    private val countText: String? = "",
    private val percentage: Float = 10f,
    val actionPushType: Int = 0,
    val isSubmitted: Boolean? = false,
    val isAttachment: Boolean = false,
    val isSelfie: Boolean = false,
    val isSelfieVerified: Boolean = false,
    val isForwardStep: Boolean = false,
    val isExpanded: Boolean = true,
    val isVerified: Boolean = false,
)
