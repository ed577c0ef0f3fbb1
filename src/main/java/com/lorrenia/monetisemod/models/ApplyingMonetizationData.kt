/*
 * Holds a toolbar title, stage counters and nullable step lists; totalSteps defaults to 4 when
 * omitted.
 */
package com.lorrenia.monetisemod.models

data class ApplyingMonetizationData(
  val toolbarText : String = "",
  val stage: Int = 0,
  val appeal: Int = 0,
  val totalSteps : Int = 4,

  val stepsIndicatorData : ArrayList<StepsIndicatorData>? = null,
    val applyingStepsData : ArrayList<ApplyingStepsData>? = null
) {

}
