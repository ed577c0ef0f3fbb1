/*
 * Puts one step's data into a copy of the current map, so the passed state is left untouched. It
 * then publishes a new detail state built from that copy and clears the pending selfie attachment.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.monetisemod.models.ApplyingStepDetailData
import com.lorrenia.monetisemod.models.EligibilityStepData

internal fun MonetizeApplyViewModel.removeSelfieFromStep(
    currentState: ApplyingStepDetailData,
    stepId: Int,
    updatedStep: EligibilityStepData
){
    val newList = currentState.applyingStepsData.toMutableMap()
    newList[stepId] = updatedStep
    val newState = currentState.copy(applyingStepsData = newList)
    applyingStepsDetailDataState = newState
    get_SelfieAttachmentData().value = null
}
