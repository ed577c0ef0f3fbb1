/*
 * Each earnings API response from the flow becomes a UiState in the view model's earnings state,
 * and a successful read also schedules the tab-bar data load. Unlike the other collectors, a
 * failed parse or exception becomes an Error with a localised generic message from the Activity
 * rather than Empty. A no-data code is handed to the view model before the state goes Empty.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MonetizeEarningCollector(
    private val viewModel: MonetizeEarningViewModel,
    private val context: Activity
) : FlowCollector<ApiResponseModel> {

    override suspend fun emit(apiBaseModel: ApiResponseModel) {
        viewModel._uiStateEarn.value = try {
            when (apiBaseModel.apiResCode) {

                ExApiUrls.APIResCode.success_Read_200.action -> {
                    val data: EarningData? = withContext(Dispatchers.Default) {
                        viewModel.parsEarningApiData(apiBaseModel)
                    }
                    // The launch is not awaited, so the earnings state is set at once and the
                    // tab-bar request starts about 800 ms later, even when parsing returned null;
                    // it is skipped if parsing threw.
                    viewModel.viewModelScope.launch {
                        delay(800)
                        viewModel.getTabbarData(true)
                    }
                    // A null parse result counts as a failure and is shown as an Error, not as
                    // Empty.
                    if (data != null) {
                        UiState.Success(data = data)
                    } else UiState.Error(message = context.getString(R.string.something_went_wrong))
                }

                ExApiUrls.APIResCode.error204.action ->
                    UiState.Error(message = apiBaseModel.apiMassage)

                ExApiUrls.APIResCode.errorNoData.action -> {
                    viewModel.parseNoDataFound(apiBaseModel)
                    UiState.Empty
                }

                else -> UiState.Empty
            }
        } catch (e: Exception) {
            ExLog.ShowELog("Exception", "Exception getMonetizeEarningData ${e.message}")
            UiState.Error(message = context.getString(R.string.something_went_wrong))
        }
    }
}
