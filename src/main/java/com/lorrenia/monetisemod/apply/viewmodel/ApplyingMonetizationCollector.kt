/*
 * Turns the verify-steps API response into the apply screen's state on the view model. A
 * non-success code marks both the request and the list as failed. A success body is read from its
 * "data" object and becomes one ApplyingStepsData per "step_data" entry, indicator rows from
 * "step_count" and a toolbar title, all published together as ApplyingMonetizationData.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.monetisemod.models.ApplyingMonetizationData
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.StepsIndicatorData
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class ApplyingMonetizationCollector(private val viewModel: MonetizeApplyViewModel) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(value: ApiResponseModel) {
        if (value.apiResCode != ExApiUrls.APIResCode.success_Read_200.action) {
            viewModel.responseAPIState.value = ApiState.Failure(value, value.apiResponseError)
            viewModel.listState = ListState.ERROR
        } else {
            try {
                val jsonResponse = JSONObject(value.response)
                val data = jsonResponse.optJSONObject("data")

                // A missing or empty "data" object, or a missing "step_data" array, writes no
                // state, so any earlier state such as loading stays in place.
                if (data != null && data.length() > 0) {
                    try {
                        val innerData = data.optJSONArray("step_data")
                        if (innerData != null) {
                            val parsedSteps = ArrayList<ApplyingStepsData>()
                            // This start flag is carried from step to step: it is read into
                            // isActiveForStart, then rewritten from each step's status.
                            var isAllStepCompleted = true

                            for (idx in 0 until innerData.length()) {
                                val item = innerData.optJSONObject(idx)

                                // Only status 1 counts as completed. A non-object entry leaves
                                // item null, so this call throws and the inner catch handles it.
                                val checkStep = item.optInt("status") == 1
                                if (checkStep) isAllStepCompleted = false

                                parsedSteps.add(
                                    ApplyingStepsData(
                                        id = item.optInt("id"),
                                        stepText = item.optString("title"),
                                        statusBgColor = item.optString("status_bg_color"),
                                        statusText = item.optString("status_text"),
                                        buttonText = item.optString("btn_text"),
                                        text = item.optString("text"),
                                        screenTitle = item.optString("screen_title"),
                                        heading = item.optString("heading"),
                                        isCompleted = checkStep,
                                        isActiveForStart = isAllStepCompleted
                                    )
                                )
                                // For statuses 1, 0, 0 the start flags come out false, true,
                                // false. At indexes 0 to 2 the flag passed to the next step is
                                // this step's completion; from index 3 on it is kept and can only
                                // turn false.
                                isAllStepCompleted = if (idx < 3) checkStep else isAllStepCompleted

                                // The indicators and screen state are rebuilt after every parsed step
                                val parsedIndicators = ArrayList<StepsIndicatorData>()
                                val indicatorArray = data.optJSONArray("step_count")
                                if (indicatorArray != null) {
                                    for (j in 0 until indicatorArray.length()) {
                                        // A non-object indicator throws here, so the response ends
                                        // as a failure even though earlier passes already wrote
                                        // screen state.
                                        val indicator = indicatorArray.getJSONObject(j)
                                        parsedIndicators.add(
                                            StepsIndicatorData(indicator.optString("step"), (indicator.optString("status") == "1"))
                                        )
                                    }
                                }

                                // Success is set only inside the loop, so an empty step_data array
                                // leaves the response state unchanged.
                                viewModel.responseAPIState.value = ApiState.Success(value)
                                // optString yields an empty string for a missing "screen", which
                                // then falls back to the fixed title.
                                viewModel.applyingMonetizationDataState = ApplyingMonetizationData(
                                    toolbarText = data.optString("screen").let { it.ifEmpty { "Applying for Monitization" } },
                                    stepsIndicatorData = parsedIndicators,
                                    applyingStepsData = parsedSteps
                                )
                            }
                        }
                    } catch (e: Exception) {
                        viewModel.responseAPIState.value = ApiState.Failure(value, value.apiResponseError)
                        ExLog.ShowELog("checkEligibility Exception", "checkEligibility Exception " + e.message);
                    }
                }
            } catch (e: Exception) {
                // Reached when the body is not a JSON object; nothing is logged here and listState
                // is left unchanged.
                viewModel.responseAPIState.value =
                    ApiState.Failure(value, value.apiResponseError)
            }
        }
    }
}
