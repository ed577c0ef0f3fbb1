/*
 * Builds the Compose screen for the analytics details activity: a scaffold with a top bar and a
 * body, plus a modal bottom sheet that exists only while showSheet is true. One remembered sheet
 * state, coroutine scope, tab index and navigation flag are created here. They are handed to the
 * sheet content, top bar and body, so all three act on the same sheet. Three effects link the
 * parts: one runs once at start with the custom flag, one reacts to changes in sheet visibility
 * using the keyboard controller and showSheet, and one reacts to the view model's info-icon click
 * value.
 */
package com.lorrenia.analyticsmod

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.utils.DarkModeUtils
import kotlin.jvm.internal.Ref

class AnalyticsDetailsOnCreateContent(
    private val activity: AnalyticsDetailsActivity,
    private val intentIsCustom: Boolean,
    private val mActivity: AnalyticsDetailsActivity,
    private val showSheet: MutableState<Boolean>,
    private val requestId: Ref.ObjectRef<String>,
    private val title: String
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        //region  vars
        val viewModel: AnalyticsDetailsViewModel = activity.viewModel
        // Skipping the partial state means the sheet is either fully expanded or hidden, so
        // isVisible works as a plain open/closed signal for the back handler and the visibility
        // effect below.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val isWithinNavigation: MutableState<Boolean> = remember { mutableStateOf(false) }
        //endregion

        //region  logic
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when Content first enters composition and not again on
            // recomposition.
            setCustomSelected(intentIsCustom, isWithinNavigation)
        }

        // Starts at tab 0 and survives recomposition; only the sheet content receives it.
        val selectedTab: MutableIntState = remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        val controller = LocalSoftwareKeyboardController.current


        // Enabled only while the sheet is visible, so at other times back presses go to the
        // activity's normal handling.
        BackHandler(enabled = sheetState.isVisible) {
            ResetSheetLauncher(scope, viewModel, sheetState)()

        }

        // Restarts each time the sheet's visibility flips, and the previous run is cancelled.
        LaunchedEffect(sheetState.isVisible) {
            syncSheetVisibility(sheetState, controller, viewModel, showSheet)

        }

        // Runs again whenever the view model's info-icon click value changes.
        LaunchedEffect(viewModel.isClickInfoIcon) {
            showSheetWhenTextPresent(viewModel, sheetState)
        }
        //endregion

        //region  ui
        Box(
            Modifier.background(
                color = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(mActivity)),
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The sheet is closed by removing it from composition, and onDismissRequest clears
            // this same flag.
            if (showSheet.value) {
                ModalBottomSheet(
                    onDismissRequest = { showSheet.value = false },
                    sheetState = sheetState,
                    shape = RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    ),
                    containerColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(mActivity)),
                    contentColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(mActivity)),
                    scrimColor = Color.Black.copy(alpha = 0.6f),
                    dragHandle = null,

                    ) {
                    BottomSheetContent(
                        viewModel, mActivity, activity, scope, sheetState, isWithinNavigation,
                        requestId, selectedTab
                    )
                }
            }

            Scaffold(
                topBar = {
                    AnalyticsDetailsTopContent(title, mActivity, viewModel, activity, scope, sheetState  )()


                },
                containerColor = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(mActivity)),
                contentColor = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(mActivity)),
            ) { paddingValues -> AnalyticsDetailsBody(mActivity, viewModel, requestId, activity, scope, sheetState)(paddingValues) }
        }
        //endregion
    }
}
