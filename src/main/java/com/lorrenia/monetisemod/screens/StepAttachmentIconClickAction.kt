/*
 * Wraps an input and its eligibility step as a no-argument click action that tells onIconClick
 * whether the input's id is not positive.
 */
package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData

private class StepAttachmentIconClickAction(
    private val inputData: InputData,
    private val onIconClick: (Boolean, InputData, EligibilityStepData) -> Unit,
    private val eligibilityStepData: EligibilityStepData
) : () -> Unit {
    override fun invoke() {
        checkIcon()
    }

    private fun checkIcon() {
        // A null id skips the callback. An id of 5 passes false, and an id of 0 or below passes
        // true.
        inputData.id?.let {
            if (it.toInt() > 0) onIconClick.invoke(false, inputData, eligibilityStepData)
            else {
                onIconClick.invoke(true, inputData, eligibilityStepData)
            }
        }
    }
}
