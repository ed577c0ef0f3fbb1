package com.lorrenia.monetisemod.models

import org.json.JSONObject

/*
COMMON CONTENT DATA OF ALL STEPS
*/
data class ApplyingStepDetailData(
    val step : Int = 0,
    val isNextStepAvailable: Boolean = true,
    val isWebViewContent : Boolean = false,
    val screen: String? = "",
    val heading: String? = "",
    val text:String? = "",
    val content:String? = "",

    var applyingStepsData : Map<Int, EligibilityStepData> = emptyMap(),

    var actionButtonData: ActionButtonData? = null,

    var saveRequestData: JSONObject? = null,
    var endorsementResponseData: EndorseCodeUserResData? = null,
    val errorMessage: String? = null
){


    //Function to set data to stepId
    fun setEligibilityStepData(stepId: Int, pApplyingStepsData: EligibilityStepData) {
        // Create a new mutable map by copying the existing data
        val updatedMap = HashMap(applyingStepsData)

        // Update the map with the new data
        updatedMap[stepId] = pApplyingStepsData

        // Reassign the updated map back to the property
        applyingStepsData = updatedMap
    }
}
