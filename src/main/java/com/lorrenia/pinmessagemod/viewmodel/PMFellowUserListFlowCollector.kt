/*
 * Applies one page of the fellow user list response to PMFellowsListViewModel's Compose state:
 * loading flags, the shown list, the first-page cache, the pagination flag and the page number.
 * Successful rows are parsed by the view model's parseBucketList. On the first page of an
 * unsearched list, the already selected users are put at the head. When select-all is on, it is
 * reapplied so that new rows are also selected. The searchText given at construction decides which
 * empty-result code is stored.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.os.Handler
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.pinmessagemod.states.ApiState
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class PMFellowUserListFlowCollector(
    private val viewModel: PMFellowsListViewModel,
    private val searchText: String?,
) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(value: ApiResponseModel) {
        // Cleared on every response, success or not.
        viewModel.isCalledApi = false
        if (ExApiUrls.APIResCode.success_Read_200.action == null || value.apiResCode != ExApiUrls.APIResCode.success_Read_200.action) {
            viewModel.refreshing = false
            viewModel.isDialogShow.value = false
            // A failed first page is shown as an error, while a failure on a later page only stops
            // further paging.
            viewModel.listState = if (viewModel.pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
        } else {
            viewModel.refreshing = false
            viewModel.isDialogShow.value = false
            val responseApi = value.response
            val userData = ArrayList<UserModelData>()
            viewModel._apiResponseState.value = ApiState.Success(value)
            // Selected users lead the first unsearched page; parseBucketList skips the same IDs,
            // so they do not appear twice.
            if (viewModel.pageNo == 1 && viewModel.selectedPmUserList.size > 0 && viewModel.searchKeyword.isEmpty()) {
                userData.addAll(viewModel.selectedPmUserList.values)
            }
            val apiDataCount = viewModel.parseBucketList(responseApi, userData)
            try {
                val jsonObject = JSONObject(responseApi)
                val itemPerPage = jsonObject.optInt("Items_Per_Page")
                // A full page means more may follow. For example, with Items_Per_Page 20 and 20
                // rows counted, paging continues; with 14 rows it stops. The count includes rows
                // that parseBucketList skipped as already selected.
                viewModel.canPaginate = apiDataCount == itemPerPage
                ExLog.ShowELog(
                    "apiPMFellowUserList",
                    "apiPMFellowUserList canPaginate ${viewModel.canPaginate} apiDataCount $apiDataCount Items_Per_Page $itemPerPage pmUserList ${viewModel.pmUserList.size} isSelectedAll ${viewModel.isSelectedAll}"
                )
            } catch (_: Exception) {
            }
            if (userData.size > 0) {
                viewModel.isNoDataFound = 0
                if (viewModel.pageNo == 1) {
                    viewModel.isSelectAllEnable = true
                    viewModel.pmUserList.clear()
                    viewModel.pmUserList.addAll(userData)
                    if (viewModel.searchKeyword.isEmpty()) {
                        viewModel.pmUserFirstPageData.clear()
                        viewModel.pmUserFirstPageData.addAll(userData)
                    }
                    if (viewModel.isSelectedAll) {
                        viewModel.onClickSelectAll(viewModel.isSelectedAll)
                    }
                } else {
                    // Later unsearched pages are added to the cache as well, so clearing a search brings back
                    // every page loaded so far, and not only page 1.
                    if (viewModel.searchKeyword.isEmpty()) {
                        viewModel.pmUserFirstPageData.addAll(userData)
                    }
                    viewModel.pmUserList.addAll(userData)
                    if (viewModel.isSelectedAll) {
                        viewModel.onClickSelectAll(viewModel.isSelectedAll)
                    }
                }
            } else {
                // Empty-result codes: 1 for an unsearched first page, 2 for a searched first page,
                // 3 for any later page, and 0 when the first page came with a null searchText.
                viewModel.isNoDataFound = if (viewModel.pageNo == 1 && searchText != null && searchText.isEmpty()
                ) 1
                else if (viewModel.pageNo == 1 && searchText != null && searchText.isNotEmpty()
                ) 2
                else if (viewModel.pageNo > 1
                ) 3
                else 0
                ExLog.ShowELog(
                    "isNoDataFound",
                    "isNoDataFound ${viewModel.isNoDataFound} pageNo ${viewModel.pageNo} searchText $searchText"
                )
            }

            val handler = Handler();
            // listState returns to IDLE only after 500 ms. getPMFellowUserListResult refuses later
            // pages until then, which spaces out page requests.
            handler.postDelayed({
                viewModel.listState = ListState.IDLE
            }, 500);
            // The page number moves on only after a full page, so a short page leaves pageNo where
            // it was.
            if (viewModel.canPaginate) viewModel.pageNo += 1
        }
    }
}
