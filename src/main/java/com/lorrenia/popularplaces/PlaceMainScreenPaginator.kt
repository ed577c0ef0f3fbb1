/*
 * Collects last-visible-index values and starts the next page load when the user nears the end of
 * a list that loaded successfully. Each value is checked against the current UI state at the
 * moment it arrives. A load starts only when paging is allowed and no load is already running.
 * When the device is offline, a toast is shown instead of loading.
 */
package com.lorrenia.popularplaces

import android.app.Activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.models_module.data.PlaceData
import com.lorrenia.popularplaces.viewmodel.WallPlaceSearchViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.flow.FlowCollector

internal class PlaceMainScreenPaginator<T>(
    private val lazyColumnListState: LazyListState,
    private val pActivity: Activity,
    private val pViewModel: WallPlaceSearchViewModel,
    private val stateDelegate: State<UiStateList<PlaceData>>
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        val listState = stateDelegate.value
        // Any state other than Success is ignored, so no load starts while the list is in any
        // other state.
        if (listState !is UiStateList.Success) return

        val totalItems = listState.items.size
        val canPaginate = listState.canPaginate
        val isLoadingMore = listState.isLoadingMore
        ExLog.ShowELog(
            "lazyColumnListState", "lazyColumnListState " +
                    "\nlastVisibleIndex $value " +
                    "\nlazyColumnListState $lazyColumnListState " +
                    "\ncanPaginate $canPaginate" +
                    " \ntotalItems ${totalItems}" +
                    " \nisLoadingMore $isLoadingMore"
        )

        // Load the next page once the last visible item is within 5 of the end
        if (value != null && value >= totalItems - 5 && canPaginate && !isLoadingMore) {
            // Example: with 20 items the threshold is 15, so a last visible index of 15 or more
            // starts a load. With 3 items the threshold is negative, so any index qualifies.
            if (ExCheckInternet.isNetwork(pActivity)) {
                ExLog.ShowELog(
                    "getPopularPlaces",
                    "getPopularPlaces lazyColumnListState......"
                )
                // Called without the true flag that the listener passes when a new place is
                // picked.
                pViewModel.getPopularPlaces(pActivity)

            } else {
                // While offline, every emission that meets the conditions shows this toast again.
                ExToast.internetConnectionErrorToast(pActivity)
            }
        }
    }
}
