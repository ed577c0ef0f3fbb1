/*
 * Supplies the analytics screen's toolbar with back and info actions. Back finishes the activity.
 * Info switches the shared bottom sheet to its info view and opens it, using the same states
 * ModalSheetContent reads to choose its content and height.
 */
package com.lorrenia.analyticsmod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.composemod.utils.ToolbarBackTitleWithInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class ToolbarWithInfoContent(private val outerActivity: AnalyticsActivity,
                                      private val itViewModel: AnalyticsViewModel,
                                      private val coroutineScope: CoroutineScope,
                                      private val modalBottomSheetState: SheetState,
                                      private val bSheetViewType: MutableIntState,
                                      private val showSheet: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The title falls back to "Analytics" when the view model's toolbar text is empty, and the
        // info button's visibility follows isSummeryInfoShow.
        ToolbarBackTitleWithInfo(
            this.outerActivity,
            itViewModel.toolbarApiText.ifEmpty { "Analytics" },
            isInfoBtnShow = itViewModel.isSummeryInfoShow,
            onBackClick = {
                this.outerActivity.finish()
            },
            onInfoClick = {
                coroutineScope.launch {
                    // The view type is set before the sheet opens so ModalSheetContent composes
                    // the info panel at half height, and showSheet is raised before show() is
                    // awaited.
                    bSheetViewType.intValue =
                        outerActivity.bSheetInfoView
                    showSheet.value = true
                    modalBottomSheetState.show()
                }
            }
        )
    }
}
