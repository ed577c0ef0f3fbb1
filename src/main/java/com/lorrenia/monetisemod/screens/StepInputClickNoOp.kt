/*
 * A step input click handler that ignores all calls. Its click events and input data may be null,
 * but the step may not.
 */
package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData

private object StepInputClickNoOp : (ClickEventsData?, InputData?, EligibilityStepData) -> Unit {
  override fun invoke(
      clickEvents: ClickEventsData?,
      inputData: InputData?,
      stepData: EligibilityStepData
  ) {}
}
