package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity

import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.earnings.data.PaymentDetailsResData
import com.lorrenia.monetisemod.earnings.data.dummyPaymentDetailsResData
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ResourceLibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that processes raw [ApiResponseModel] emissions from the monetization payment API,
 * parses the response data, and updates the owning [MonetizeEarningViewModel]'s [MonetizeEarningViewModel._uiStatePayment] flow.
 *
 * This collector handles:
 * - Parsing success responses into [PaymentDetailsResData]
 * - Mapping the 204 API response code to [UiState.Error]
 * - Fallback to dummy data when debug mode is enabled and the response is neither a success nor a 204
 * - Wrapping parsing in a try-catch for [Exception] safety, emitting [UiState.Error] on unexpected failures
 *
 * @property viewModel The [MonetizeEarningViewModel] that owns the StateFlow to update.
 * @property context The [Activity] used to resolve error string resources in the catch branch.
 */
internal class MonetizePaymentCollector(
    private val viewModel: MonetizeEarningViewModel,
    private val context: Activity
) : FlowCollector<ApiResponseModel> {
    /**
     * Processes a single [ApiResponseModel] emission on [Dispatchers.IO]. Parses the response JSON
     * via [MonetizeEarningViewModel.parsePaymentDetails] and updates the
     * [MonetizeEarningViewModel._uiStatePayment] StateFlow.
     *
     * - **Success (200)**: Parses [ApiResponseModel.response] into [PaymentDetailsResData].
     * - **204 Error**: Maps to [UiState.Error] with the API's message.
     * - **Other codes**: Provides dummy data via [dummyPaymentDetailsResData] in debug mode,
     *   otherwise [UiState.Empty].
     * - **Exception**: Logs the message and emits [UiState.Error] with
     *   [com.lorrenia.resources.R.string.something_went_wrong].
     *
     * @param model The [ApiResponseModel] emitted by the payment API.
     */
    override suspend fun emit(model: ApiResponseModel) {
        // The whole try/when runs on IO and only its result is assigned, so each emission sets the
        // payment state exactly once and a parse failure still ends in a state instead of leaving
        // the old one.
        viewModel._uiStatePayment.value = withContext(Dispatchers.IO) {
            try {
                // Only 200 and 204 get their own branches; every other code goes to the debug or
                // empty branch below.
                when (model.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        UiState.Success(
                            viewModel.parsePaymentDetails(
                                model.response
                            )
                        )
                    }
                    // A 204 keeps the server's code and message, so the UI can show the API's own
                    // text instead of a generic one.
                    ExApiUrls.APIResCode.error204.action -> UiState.Error(
                        model.apiResCode,
                        model.apiMassage
                    )
                    else -> if (ResourceLibrary.myResource.appDebuggable)
                        // Dummy data appears only when the app is debuggable; non-debuggable
                        // builds get Empty for any code other than 200 and 204.
                        UiState.Success(dummyPaymentDetailsResData)
                    else
                        UiState.Empty
                }
            } catch (e: Exception) {
                // The log entry goes through ExLog so parse failures can be seen during
                // development.
                ExLog.ShowELog(
                    "Exception",
                    "getMonetizePaymentData: ${e.message}"
                )
                // The errorException code marks a local failure, apart from server codes; the
                // message is looked up through the Activity.
                UiState.Error(
                    ExApiUrls.APIResCode.errorException.action,
                    context.getString(R.string.something_went_wrong)
                )
            }
        }
    }
}
