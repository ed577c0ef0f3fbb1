package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData

/**
 * Reports an icon click for a step; the flag is true when the input has no positive id yet.
 */
class StepAttachmentIconClickAction(
    private val inputData: InputData,
    private val onIconClick: (Boolean, InputData, EligibilityStepData) -> Unit,
    private val eligibilityStepData: EligibilityStepData
) : () -> Unit {
    override fun invoke() {
        // Nothing fires when id is null; id 0 or below passes true, and a positive id passes
        // false.
        inputData.id?.let { id ->
            if (id.toInt() > 0) {
                onIconClick(false, inputData, eligibilityStepData)
            } else {
                onIconClick(true, inputData, eligibilityStepData)
            }
        }
    }
}
