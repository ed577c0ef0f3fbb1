/*
 * Turns the step detail screen's button on or off. validateEntireFormAsync writes a given result
 * straight to the button, while validateEntireForm works the result out by checking each non-null
 * step's mandatory inputs, attachments, selfie and, on step 2, completion, then writes it on the
 * main dispatcher.
 */
package com.lorrenia.monetisemod.apply.viewmodel
import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun MonetizeApplyViewModel.validateEntireFormAsync(allValid: Boolean){
    isButtonActiveDetailsScreen().value = allValid
}


// Validates the inputs, attachments and selfie of every step, then publishes the result on the main dispatcher
internal suspend fun MonetizeApplyViewModel.validateEntireForm(
    state: ApplyingStepDetailData
) {
    // all returns true for an empty or all-null map, so in that case the button is enabled.
    val result = state.applyingStepsData.values
            .filterNotNull()
            .all { data ->
                var mandatoryValid = true
                var attachmentValid = true
                var selfieValid = true

                // A step without inputData skips these checks. Once any flag turns false, the
                // remaining inputs are skipped, so that flag stays false.
                data.inputData?.forEach { inputData ->
                    if (!mandatoryValid || !attachmentValid || !selfieValid) return@forEach

                    // Check mandatory fields
                    if (inputData.isMandatory && inputData.isAttachment != true) {
                        // For example, a mandatory Link input whose text fails validateAccountLink
                        // makes this step false, and with it the whole result.
                        mandatoryValid = when (inputData.inputType) {
                            MonetizeUtil.Companion.StepInputTypeEnum.EndorsementCode.id -> {
                                // A mandatory endorsement code input passes once it is filled in
                                !(inputData.textFieldValue.value as String?).isNullOrBlank()
                            }
                            MonetizeUtil.Companion.StepInputTypeEnum.Link.id -> {
                                com.lorrenia.resources.utils.ExAppValidationUtil
                                    .validateAccountLink(inputData.textFieldValue.value as String?)
                            }
                            MonetizeUtil.Companion.StepInputTypeEnum.Name.id -> {
                                com.lorrenia.resources.utils.ExAppValidationUtil
                                    .isValidUserProfileName(
                                        mActivity,
                                        inputData.textFieldValue.value as String?
                                    )
                            }
                            else -> {
                                // A mandatory input of any other type passes when its text is
                                // neither null nor blank.
                                !(inputData.textFieldValue.value as String?).isNullOrBlank()
                            }
                        }
                    }

                    // Check attachments
                    if (inputData.isAttachment == true && inputData.isMandatory) {
                        // An attachment stored on the step or one in the shared doc attachment
                        // list satisfies the check, so a single pending document counts for every
                        // step.
                        attachmentValid = (data.attachmentData?.isNotEmpty() == true) ||
                                (get_DocAttachmentData().isNotEmpty())
                    }

                    // Check selfie
                    if (inputData.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id && inputData.isMandatory) {
                        val selfiePath = data.selfieImage?.filePath
                        // Either a saved selfie path on the step or a pending selfie attachment
                        // path satisfies the check.
                        selfieValid = !selfiePath.isNullOrBlank() ||
                                !get_SelfieAttachmentData().value?.filePath.isNullOrBlank()
                    }
                }

                // On step 2 every step must be completed and must not still require user consent
                val consentValid = !(currentStepId == 2 &&
                        (data.isUserConsentRequired || data.isCompleted != true))

                mandatoryValid && attachmentValid && selfieValid && consentValid
            }

    // Only the write switches to Main; the checks above run on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        isButtonActiveDetailsScreen().value = result
    }
}
