/*
 * Keeps the local tab index and the view model's selected tab ID in step, and starts the Ask Nivu
 * data load when that tab is picked.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity

import androidx.compose.runtime.MutableIntState

import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExResUtils

/**
 * Handles a tab click: selects the tab, lifts a collapsed bottom sheet to half-expanded
 * and logs the click event for the selected tab.
 */
class TabClickLambda(
    private val viewModel: PlaceDetailsViewModel,
    private val activity: Activity,
    private val tabSelectorState: MutableIntState
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        // An index with no tab data returns before any state changes.
        val tabData = viewModel.tabBarDataState.getOrNull(index)
            ?: return

        // Re-clicking the already selected tab does nothing, so no duplicate event is logged and
        // Ask Nivu data is not reloaded.
        if (tabSelectorState.intValue == index) {
            return
        }

        tabSelectorState.intValue = index

        ExLog.ShowELog("TabContainer", "TabContainer onTabClick index $index")

        // 4 = collapsed, 6 = half expanded
        if (viewModel.bottomSheetBehavior == 4) {
            viewModel.bottomSheetBehavior = 6
        }

        viewModel.selectedTabBarState.intValue = tabData.id ?: 0

        // This branches on the stored tab ID rather than the index. Only the Ask Nivu case also
        // loads data, and an ID that matches no case is selected without logging anything.
        when (viewModel.selectedTabBarState.intValue) {
            PlaceDetailsViewModel.PlaceDetailsTabBarEnum.Overview.id -> {
                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    ExResUtils.PlaceDetailsEvent.PD_Tab_Click_Overview.action
                )
            }

            PlaceDetailsViewModel.PlaceDetailsTabBarEnum.Media.id -> {
                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    ExResUtils.PlaceDetailsEvent.PD_Tab_Click_Media.action
                )
            }

            PlaceDetailsViewModel.PlaceDetailsTabBarEnum.AskNivu.id -> {
                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    ExResUtils.PlaceDetailsEvent.PD_Tab_Click_Nivu.action
                )
                viewModel.loadAskNivuData(activity)
            }
        }
    }
}
