/*
 * A text-change handler for step inputs that discards the new text, the input and the step.
 */
package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData

private object StepInputTextChangeNoOp : (String, InputData, EligibilityStepData) -> Unit {
  override fun invoke(newText: String, inputData: InputData, stepData: EligibilityStepData) {}
}
