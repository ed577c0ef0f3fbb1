/*
 * Renders the content of one place-details tab. The tab's bar data is read from the view model by
 * index, and its id picks the Overview, Media or AskNivu composable. Each of these is wired with
 * click lambdas built from the same view model, activity and place response. The column forwards
 * nested scrolling to the host view. While the view model reports the sheet as collapsed, a box in
 * the sheet color is drawn over the content.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.TabBarData
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.logs.ExLog
import com.google.android.material.bottomsheet.BottomSheetBehavior

//region TabControl
/** Content of the selected place-details tab, chosen by the tab's id. */
internal class PlaceDetailsTabContent(
    private val viewModel: PlaceDetailsViewModel,
    private val activity: Activity,
    private val placeDetailsResponse: PlaceDetailsResponse,
    private val tabSelectorState: MutableIntState,
) {
    @Composable
    operator fun invoke(
        index: Int,
        isFirstLoad: Boolean
    ) {
        // Lets scrolling inside the column pass through to the enclosing View-based nested-scroll
        // parent, so the host View takes part in the column's nested scrolling.
        val nestedScrollInterop = rememberNestedScrollInteropConnection()

        ExLog.ShowELog(
            "TabContainer",
            "TabContainer tabContent index $index isFirstLoad $isFirstLoad"
        )

        val plmd = viewModel
        val act = activity
        val pdr = placeDetailsResponse
        val tabSelectorStateLocal = tabSelectorState
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.nestedScroll(nestedScrollInterop),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val tabItem: TabBarData? = plmd.tabBarDataState[index]

                // A missing tab entry falls back to id 0. Unless some enum id equals 0, none of
                // the branches below match and the column stays empty.
                val tabId = tabItem?.id ?: 0

                if (tabId == PlaceDetailsViewModel.PlaceDetailsTabBarEnum.Overview.id) {
                    // Only the view-all lambda receives tabSelectorState, which gives it the
                    // shared tab selector state.
                    PDOverviewTab(
                        act,
                        pdr,
                        plmd,
                        ExplurgeInsClickLambda(activity, pdr),
                        MediaViewAllClickLambda(act, plmd, tabSelectorStateLocal),
                    )
                } else if (tabId == PlaceDetailsViewModel.PlaceDetailsTabBarEnum.Media.id) {
                    PDExplurgeMediaGalleryTab(
                        act,
                        plmd,
                        MediaItemClickLambda(plmd, act)
                    )
                } else if (tabId == PlaceDetailsViewModel.PlaceDetailsTabBarEnum.AskNivu.id) {
                    PDNivuTab(
                        act, plmd
                    )
                }
            }

            // The overlay box is declared after the column inside the same Box, so it draws on top
            // and hides the tab content while the collapsed state is reported.
            if (plmd.bottomSheetBehavior == BottomSheetBehavior.STATE_COLLAPSED) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(activity)))
                )
            }
        }
    }
}
//endregion
