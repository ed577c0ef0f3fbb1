/*
 * Handles each response the repository flow emits for PMSummeryListViewModel and writes the
 * outcome straight into that view model's state. A successful read parses the rows, decides
 * whether another page exists, replaces or extends the displayed list, and keeps the unfiltered
 * cache in step when no keyword is set. Any other code sets ERROR on page 1 or PAGINATION_EXHAUST
 * later. searchText is the text given when the request started and only separates an empty search
 * from an empty list.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.os.Handler
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class SearchResultCollector(private val viewModel: PMSummeryListViewModel, private val searchText: String?):FlowCollector<ApiResponseModel>{
    override suspend fun emit(value: ApiResponseModel) {
        // These two flags are cleared for every response, whatever its code.
        viewModel.isCalledApi = false
        viewModel.isDialogShow.value = false

        /*Should scroll to top when first fetch api called*/
        if(viewModel.pageNo == 1){
            viewModel.scrollToTopState = true
        }


        if (value.apiResCode == ExApiUrls.APIResCode.success_Read_200.action) {

            val users = ArrayList<UserModelData>()

            viewModel.setRefreshing(false)
            // Parses into a local list first, so page 1 can replace the shown rows while later
            // pages append.
            viewModel.parseBucketList(value.response, users)

            try {
                // A full page implies there may be more. With Items_Per_Page 20, a response of 20
                // rows sets true and 13 rows sets false. If the response cannot be read here,
                // canPaginate keeps its previous value.
                viewModel.canPaginate = users.size == JSONObject(value.response).optInt("Items_Per_Page")
            } catch (e: Exception) {
            }

            if (users.size > 0) {
                viewModel.isNoDataFound = 0
                viewModel.isSortByIconEnable = true

                if (viewModel.pageNo == 1) {
                    viewModel.setSelectAllEnable(true)
                    viewModel.pmUserList.clear()
                    viewModel.pmUserList.addAll(users)

                    if (viewModel.searchKeyword.isEmpty()) {
                        viewModel.pmUserFirstPageData.clear()
                        viewModel.pmUserFirstPageData.addAll(users)
                    }
                } else {
                    // Later pages are added to the cache as well, but only when no search is
                    // active.
                    if (viewModel.searchKeyword.isEmpty()) {
                        viewModel.pmUserFirstPageData.addAll(users)
                    }
                    viewModel.pmUserList.addAll(users)
                }
            } else {
                // Code 2 means a first-page search returned nothing. A null searchText counts as
                // length 0 here.
                if (viewModel.pageNo == 1 && (searchText?.length ?: 0) >= 1) {
                    viewModel.isNoDataFound = 2
                } else {
                    // An empty first page without search text gives 1. Any later page gives 3.
                    if (viewModel.pageNo <= 1) {
                        viewModel.isNoDataFound = 1
                    } else {
                        viewModel.isNoDataFound = 3
                    }
                }

                if(viewModel.pageNo == 1){
                    viewModel.isSortByIconEnable = false
                }

                ExLog.ShowELog("isNoDataFound","isNoDataFound ${viewModel.isNoDataFound}")
            }
            // Holds a non-IDLE state for 500 ms after each response, so the pagination guard
            // ignores page requests during that window. Handler() uses the looper of the thread
            // running emit.
            Handler().postDelayed({
                viewModel.listState = ListState.IDLE
            },500)

            if (viewModel.canPaginate) {
                // Advanced only after a full page, so an empty or short page leaves pageNo where
                // it was.
                viewModel.pageNo++
            }
        } else {
            if (viewModel.pmUserList.size == 0) {
                // Applied only when nothing is displayed yet, so a failed later page keeps the
                // existing rows and code. The mapping matches the success branch: for example,
                // page 1 with "ab" gives 2.
                viewModel.isNoDataFound = if(viewModel.pageNo == 1 && (searchText?.length ?: 0) > 0) 2 else if (viewModel.pageNo == 1) 1 else 3
                ExLog.ShowELog("isNoDataFound","isNoDataFound ${viewModel.isNoDataFound}")
            }
            viewModel.setRefreshing(false)
            // Neither state is IDLE, so later pages stay blocked until resetData or resetValue
            // sets it back. Page 1 still passes the guard.
            viewModel.listState = if (viewModel.pageNo == 1) {
                ListState.ERROR
            } else {
                ListState.PAGINATION_EXHAUST
            }
        }
    }
}
