/*
 * Each endorsement API response from the flow becomes a UiState in the view model's endorsement
 * state, using the same code-to-state rules as the account-setting collector.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import com.lorrenia.composemod.states.UiState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class EndorsementCollector(
    private val viewModel: MonetizeEarningViewModel
) : FlowCollector<ApiResponseModel> {

    override suspend fun emit(apiBaseModel: ApiResponseModel) {
        viewModel._uiStateEndorse.value = try {
            when (apiBaseModel.apiResCode) {
                ExApiUrls.APIResCode.success_Read_200.action -> {
                    // Parsing runs on Dispatchers.Default so a large response body is not parsed
                    // on the collecting coroutine's dispatcher, and the state is assigned only
                    // after it returns.
                    val res = withContext(Dispatchers.Default) {
                        viewModel.parseTabEndorseInfoRes(apiBaseModel.response)
                    }
                    UiState.Success(res)
                }

                ExApiUrls.APIResCode.error204.action -> {
                    UiState.Error(message = apiBaseModel.apiMassage)
                }

                else -> UiState.Empty
            }

        } catch (e: Exception) {
            ExLog.ShowELog("Exception", "Exception getEndorsementData ${e.message}")
            UiState.Empty
        }
    }
}
