/*
 * Shows the account-setting tab by watching the view model's account-setting state and drawing a
 * shimmer, content, error text or a no-data view for it. The first composition starts a fetch, and
 * in the success state a pull-to-refresh gesture starts another one.
 */
package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.models.AccountSettingResponse
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun AccountSettingMainScreen(pActivity: Activity, viewModel: MyMonetizeViewModel) {
    // The Unit key runs this fetch once, when the screen first enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getAccountSettingsData(pActivity)
    }
    // Each new value the view model emits recomposes the screen and picks the branch below.
    val uiState = viewModel.uiStateAccountSetting.collectAsState()
    when (val state = uiState.value) {
        is UiState.Loading -> {
            MonetizeShimmerAnimation(10, 10)
        }
        is UiState.Success<AccountSettingResponse> -> {
            val successState = state.data
            // The flag lives only in the success branch, so it starts again at false whenever this
            // branch re-enters composition.
            var isRefreshing by remember { mutableStateOf(false) }
            var swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
            // Keyed on the flag, this effect restarts on every change. It only fetches when the
            // flag is true, then clears the flag after the suspending call returns, which ends the
            // refresh indicator.
            LaunchedEffect(isRefreshing) {
                if (isRefreshing) {
                    viewModel.getAccountSettingsData(pActivity)
                    isRefreshing = false
                }
            }

            // Swiping down sets the remembered flag to true, which runs the refetch above; the
            // swipe state was built from that flag.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = { isRefreshing = true },
                modifier = Modifier.fillMaxSize()
            ) {

            }
        }
        is UiState.Error -> {
            // The error message is shown as plain red text, with no way to retry from here.
            Text(text = state.message, color = Color.Red)
        }
        is UiState.Empty -> {
            // The no-data view is centred in the full screen.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                NoDataFullScreenComposeUi(pActivity)
            }
        }
    }

}
