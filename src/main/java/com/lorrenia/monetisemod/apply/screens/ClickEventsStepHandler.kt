/*
 * Singleton callback taking a nullable click event, a nullable input and the step; its empty body
 * ignores all three, so passing it discards the event.
 */
package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData

object ClickEventsStepHandler : (
    ClickEventsData?,
    InputData?,
    EligibilityStepData
) -> Unit {
    /**
     * Invokes the action with the provided arguments.
     */
    override fun invoke(
        newText: ClickEventsData?,
        inputData: InputData?,
        stepData: EligibilityStepData
    ) {
    }
}
