/*
 * Singleton callback taking new text, the input it belongs to and the step; its empty body ignores
 * them, so text changes are discarded.
 */
package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData

object TextInputStepHandler : (
    String,
    InputData,
    EligibilityStepData
) -> Unit {
    /**
     * Invokes the action with the provided arguments.
     */
    override fun invoke(
        newText: String,
        itInputData: InputData,
        itStepData: EligibilityStepData,
    ) {
    }
}
