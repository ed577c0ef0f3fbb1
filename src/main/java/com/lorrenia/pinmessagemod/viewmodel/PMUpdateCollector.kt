/*
 * Reacts to the result of an update request, and requestType picks what changes on success. "0"
 * marks the selected message as viewed and records its id, "1" toggles its favourite status, and
 * "2" toggles its pinned status and then reloads the list from page one. Any other requestType
 * only closes the dialog. A failure closes the dialog, stops refreshing and shows the server
 * message.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity

import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.flow.FlowCollector

class PMUpdateCollector(
    private val viewModel: PinMessageViewModel,
    private val requestType: String,
    val context: Activity
) : FlowCollector<ApiResponseModel> {

    override suspend fun emit(value: ApiResponseModel) {
        if (value.apiResCode == ExApiUrls.APIResCode.success_CUD_201.action) {
            viewModel.isDialogShow.value = false

            when (requestType) {
                "0" -> {
                    viewModel.selectPMDataModel.value?.viewStatus = "1"
                    viewModel.selectPMDataModel.value?.id?.let {
                        viewModel.pmViewedListState.add(it)
                    }
                }

                "1" -> {
                    // Any value other than "1", null included, becomes "1", and "1" becomes "0".
                    viewModel.selectPMDataModel.value?.Favorite_Status =
                        if (viewModel.selectPMDataModel.value?.Favorite_Status != "1") "1" else "0"
                    ExToast.Smsg(context, value.apiMassage)
                }

                "2" -> {
                    viewModel.selectPMDataModel.value?.Pinned_Status =
                        if (viewModel.selectPMDataModel.value?.Pinned_Status != "1") "1" else "0"

                    // The paging fields are reset before onFilterChange runs, so it starts from
                    // page one with an idle list.
                    viewModel.pageNo = 1
                    viewModel.listState = ListState.IDLE
                    viewModel.isCalledApi = false
                    viewModel.onFilterChange(context)
                }
            }

        } else {
            viewModel.refreshing = false
            viewModel.isDialogShow.value = false
            ExToast.Smsg(context, value.apiMassage)
        }
    }

}
