/*
 * Turns each Nivu API response into a single update of the view model's Nivu UI state, and
 * sometimes an alert. emit branches on the result code. A 200 body has its data.response text
 * converted by PlaceDetailsUtil, cached on the view model as PlaceDetailsNivuData and published as
 * Success. A 204 publishes an Error with the server message and shows a dialog unless the call is
 * silent. Any other code publishes an Error. A blank body on any code publishes an Error with the
 * errorException code and an empty message.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import com.lorrenia.composemod.states.UiState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Collector to handle Nivu api response
 * It manages response and update respective ui state
 * */
internal class AskNivuDataCollector(

    private val activity: Activity,
    private val viewModel: PlaceDetailsViewModel,
    private val isSilentCallApi: Boolean
) : FlowCollector<ApiResponseModel> {


    /**
     * Later writes to _uiStateNivu replace earlier ones, so a failure after an Error was set can
     * still end in Empty.
     */
    override suspend fun emit(value: ApiResponseModel) {
        var alertTitle = ""
        var message = ""
        when (value.apiResCode) {
            ExApiUrls.APIResCode.success_Read_200.action -> {
                if (value.apiResponse.isNotBlank()) {
                    try {

                        val jsonObject = JSONObject(value.apiResponse)
                        // optJSONObject yields null when "data" is missing or not an object, and
                        // dataString then reaches convertPlaceNivu as null.
                        val dataObject = jsonObject.optJSONObject("data")
                        var dataString: String? = null
                        if (dataObject != null) {
                            // optString returns an empty string, not null, when "response" is
                            // absent.
                            dataString = dataObject.optString("response")
                        }

                        // This local shadows the outer message variable, which stays unchanged on
                        // the success path.
                        val message =
                            PlaceDetailsUtil.getInstance()
                                .convertPlaceNivu(activity, dataString, try {
                                    // Any exception while reading the click status falls back to
                                    // "0" instead of failing the whole response.
                                    viewModel.placeDetailsResponse.nivuPlaceIDClickStatus
                                } catch (e: Exception) {
                                    "0"
                                })

                        // The first-time flag is cleared only after a successful parse; error
                        // paths leave it unchanged.
                        viewModel.isNinuTabFirstTimeLoading = false
                        viewModel.placeDetailsNivuData =
                            PlaceDetailsNivuData(dataString, message, true)

                        viewModel.placeDetailsNivuData?.let {
                            viewModel._uiStateNivu.value = UiState.Success(it)
                        }

                    } catch (e: Exception) {
                        // A parse or conversion failure on a 200 publishes Empty, unlike a blank
                        // body, which publishes Error.
                        viewModel._uiStateNivu.value = UiState.Empty
                    }
                } else {
                    viewModel._uiStateNivu.value =
                        UiState.Error(ExApiUrls.APIResCode.errorException.action, "")
                }
            }

            ExApiUrls.APIResCode.error204.action -> {
                if (value.apiResponse.isNotBlank()) {
                    try {
                        val data = JSONObject(value.apiResponse)
                        val message = data.optString("message")
                        alertTitle = data.optString("message_title")

                        viewModel._uiStateNivu.value = UiState.Error(value.apiResCode, message)

                        // Silent calls only update the state, and no dialog is shown.
                        if (!isSilentCallApi) {
                            ExToast.alertDialogPrivacySetting(
                                activity,
                                alertTitle,
                                message,
                                { isOkClick ->
                                })
                        }

                    } catch (e: Exception) {
                        // This can also run after the Error above was set, for example if the
                        // dialog call throws, and then Empty replaces it.
                        viewModel._uiStateNivu.value = UiState.Empty
                    }
                } else {
                    viewModel._uiStateNivu.value =
                        UiState.Error(ExApiUrls.APIResCode.errorException.action, "")
                }
            }

            else -> {
                if (value.apiResponse.isNotBlank()) {
                    // A malformed body is treated like a blank one.
                    try {
                        val data = JSONObject(value.apiResponse)
                        message = data.optString("message")
                        alertTitle = data.optString("message_title")
                        viewModel._uiStateNivu.value = UiState.Error(value.apiResCode, message)
                    } catch (e: Exception) {
                        viewModel._uiStateNivu.value =
                            UiState.Error(ExApiUrls.APIResCode.errorException.action, "")
                    }
                } else {
                    viewModel._uiStateNivu.value =
                        UiState.Error(ExApiUrls.APIResCode.errorException.action, "")
                }

            }
        }
    }

}
