/*
 * Singleton callback taking an attachment and its eligibility step; its empty body ignores both,
 * so passing it discards the event.
 */
package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData

object AttachmentStepHandler : (
    AttachmentData,
    EligibilityStepData
) -> Unit {
    /**
     * Invokes the action with the provided arguments.
     */
    override fun invoke(
        attachmentData: AttachmentData,
        stepData: EligibilityStepData,
    ) {
    }
}
