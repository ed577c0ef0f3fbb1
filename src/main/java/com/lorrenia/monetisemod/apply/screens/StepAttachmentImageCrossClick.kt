/*
 * Binds an attachment and its step to a remove callback and turns them into a no-argument click
 * action, so each list item can hold its own action.
 */
package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData

/**
 * Forwards a click on an attachment's remove icon.
 */
class StepAttachmentImageCrossClick(
    private val onImageCrossClick: (AttachmentData, EligibilityStepData) -> Unit,
    private val attachment: AttachmentData,
    private val eligibilityStepData: EligibilityStepData
) : () -> Unit {
    override fun invoke() {
        // Both stored values are passed on unchanged, in the callback's parameter order.
        onImageCrossClick(attachment, eligibilityStepData)
    }

}
