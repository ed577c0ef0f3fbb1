/*
 * Handles the response to submitting a verification step. The progress dialog is closed first. A
 * non-success code marks the list as failed, and only code 204 also sets the failure state and
 * shows an alert whose OK button finishes the view model's activity. On success with a non-empty
 * "data" object, the view model moves to nextStepId and loads that step.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.app.Activity
import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class SubmitVerificationStepDataCollector(private val viewModel: MonetizeApplyViewModel,
                                                  private val nextStepId: Int,
                                                  private val pActivity: Activity
) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(value: ApiResponseModel) {
        viewModel.isDialogShow.value = false
        if (value.apiResCode != ExApiUrls.APIResCode.success_Read_200.action) {
            viewModel.listState = ListState.ERROR
            try {
                if ((value.apiResCode == ExApiUrls.APIResCode.error204.action)) {
                    viewModel.responseAPIState.value = ApiState.Failure(value, value.apiResponseError)

                    ExToast.alertDialogConfirmOK(viewModel.mActivity,"", value.apiMassage) { callConfirm ->
                        viewModel.mActivity.finish()
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            try {
                val jsonResponse = JSONObject(value.response)
                val data = jsonResponse.optJSONObject("data")

                if (data != null) {
                    if(data.length() > 0) {
                        // After a successful submit, a nextStepId of zero or less leaves the view
                        // model unchanged.
                        if(nextStepId > 0) {
                            viewModel.needToCallStepApi = true
                            viewModel.isButtonActiveDetailsScreen.value = false
                            viewModel.currentStepId = nextStepId
                            // Any exception thrown here or while parsing is caught below and
                            // ignored.
                            viewModel.getOpenVerificationStepData(pActivity,viewModel.currentStepId)
                        }
                    }

                }
            } catch (e: Exception) {
            }
        }
    }
}
