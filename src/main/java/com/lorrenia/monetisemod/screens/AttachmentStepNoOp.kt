/*
 * Supplies a handler for attachment data plus an eligibility step that ignores every call.
 */
package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData

private object AttachmentStepNoOp : (AttachmentData, EligibilityStepData) -> Unit {
  override fun invoke(attachmentData: AttachmentData, stepData: EligibilityStepData) {}
}
