/*
 * Each account-setting API response emitted by the flow becomes a UiState and is written into the
 * view model's account-setting state, so collecting the flow drives that state directly.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.models.AccountSettingResponse
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.flow.FlowCollector

internal class AccountSettingCollector(
    private val viewModel: MonetizeEarningViewModel
) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(apiBaseModel: ApiResponseModel) {
        // The try is an expression, so the branch or catch that runs supplies the one value
        // assigned, and the state is set exactly once per emission.
        viewModel._uiStateAccountSetting.value = try {
            when (apiBaseModel.apiResCode) {
                ExApiUrls.APIResCode.success_Read_200.action -> {
                    val response: AccountSettingResponse =
                        viewModel.parseAccountSettingResponse(apiBaseModel.response)
                    UiState.Success(response)
                }

                ExApiUrls.APIResCode.error204.action -> UiState.Error(
                    message = apiBaseModel.apiMassage
                )

                else -> UiState.Empty
            }
        } catch (e: Exception) {
            // A parse failure is logged and then shown as Empty, the same as an unrecognised
            // response code.
            ExLog.ShowELog("Exception", "Exception AccountSettingsData ${e.message}")
            UiState.Empty
        }
    }
}
