/*
 * Builds the screen content for PMSummeryListActivity in Compose. On each recomposition it shows
 * or cancels a progress dialog to match a view-model flag. It then lays out a top bar and a modal
 * bottom-sheet menu around either an empty-state screen or the main list. The top bar and the
 * sheet's click handler get the same sheet state and coroutine scope, so either one can move the
 * same sheet.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils

@Composable
fun PMSummeryListActivity.OnCreateContent() {

    // This runs again whenever isDialogShow changes, so the dialog tracks the flag; if exDialog is
    // null, neither call happens.
    if (viewModel.isDialogShow.value) {
        exDialog?.ShowProgressDialog(true)
    } else {
        exDialog?.CancelProgressDialog()
    }

    // The sheet starts hidden, and skipHalfExpanded = false allows it to stop half-open.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false
    )
    // This scope is tied to this composition and launches the sheet's suspend show and hide calls
    // from click callbacks.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            PMSummeryListContent(this@OnCreateContent, coroutineScope, state)()
        },
        backgroundColor = colorResource(DarkModeUtils.getInstance().getCardColor(this)),
        content = { paddingValues ->

            ModalBottomSheetLayout(
                sheetContent = {
                    ShowBottomSheetMenu(
                        activity = this@OnCreateContent,
                        model = viewModel,
                        onClick = PMSummeryListBottomSheetClick(coroutineScope, this@OnCreateContent, state)
                    )
                },
                sheetState = state,
                sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                sheetBackgroundColor = Color.Transparent

            ) {

                Box(
                    modifier = Modifier.fillMaxSize(),contentAlignment = Alignment.TopStart
                ) {

                    // A value of 1 or 2 shows the empty state, while any other value, such as 0,
                    // shows MainContent; both receive paddingValues to sit clear of the top bar.
                    if (viewModel.isNoDataFound == 1 || viewModel.isNoDataFound == 2) {
                            NoDataFullScreenLocal(paddingValues, this@OnCreateContent, viewModel)
                    } else {
                            MainContent(paddingValues, this@OnCreateContent, viewModel)
                    }
                }

            }

        })

}
