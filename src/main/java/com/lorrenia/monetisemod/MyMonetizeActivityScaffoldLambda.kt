/*
 * Draws the monetize screen's Scaffold, with a top bar and a body that crossfades between four
 * pages chosen by a shared tab index. The same MutableIntState goes to the top bar and is read by
 * the body. Any write to it, from the bar or from the earnings page's info-alert callback, changes
 * the visible page. The earnings page also gets a filter callback that stores the chosen date
 * range and, when online, asks the view model to load earnings.
 */
package com.lorrenia.monetisemod

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.InfoAlertData
import com.lorrenia.monetisemod.screens.AccountSettingMainScreen
import com.lorrenia.monetisemod.screens.EarningsMainScreen
import com.lorrenia.monetisemod.screens.EndorsementsMainScreen
import com.lorrenia.monetisemod.screens.PaymentScreen
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds its inputs as fields so that invoke works as a composable closure; tabSelectorState
 * belongs to the caller, and writes made there also switch pages here.
 */
internal class MyMonetizeActivityScaffoldLambda(
    private val mActivity: MyMonetizeActivity,
    private val itViewModel: MyMonetizeViewModel,
    private val monetizeActivity: MyMonetizeActivity,
    private val title: String,
    private val tabSelectorState: MutableIntState,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        val containerColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(mActivity))
        // Both colors come from the same bottom-sheet color resource id that DarkModeUtils returns
        // for mActivity.
        val contentColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(mActivity))
        Scaffold(
            topBar = {
                MyMonetizeActivityTopBar(itViewModel, monetizeActivity, title, tabSelectorState)
            },
            containerColor = containerColor,
            contentColor = contentColor,
            content = { innerPadding ->
                Box(
                    Modifier
                        .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(mActivity)))
                        .padding(innerPadding),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Reading intValue here makes the Crossfade recompose on every tab change,
                    // fading the old page out and the new one in over 300 ms.
                    Crossfade(
                        targetState = tabSelectorState.intValue,
                        animationSpec = tween(300),
                    ) { page ->
                        when (page) {
                            // remember keeps a single callback instance across recompositions of
                            // this page, so EarningsMainScreen does not get a new lambda each
                            // time.
                            0 -> {
                                // Info alerts switch to the account settings tab
                                val onInfoAlert = remember {
                                    { _: InfoAlertData -> tabSelectorState.intValue = 3 }
                                }
                                EarningsMainScreen(
                                    mActivity,
                                    itViewModel,
                                    { filterData: DateRangeCategoryModel ->
                                        coroutineScope.launch {
                                            // The filter is applied to the view model reached
                                            // through monetizeActivity, not to itViewModel, which
                                            // is the one handed to the screens.
                                            val viewModel = monetizeActivity.viewModel
                                            // The range is stored before the connectivity check,
                                            // so a selection made offline is kept: the range
                                            // changes, a toast shows, and no fetch runs.
                                            viewModel.selectedDateRangeModel.value = filterData
                                            if (ExCheckInternet.isConnectedNetwork(mActivity)) {
                                                viewModel.getMonetizeEarningData(mActivity)
                                            } else {
                                                ExToast.internetConnectionErrorToast(mActivity)
                                            }
                                        }
                                    },
                                    onInfoAlert,
                                )
                            }
                            // Indexes 1 to 3 each map to one screen; any other value leaves the
                            // box empty.
                            1 -> PaymentScreen(mActivity, itViewModel)
                            2 -> EndorsementsMainScreen(mActivity, itViewModel)
                            3 -> AccountSettingMainScreen(mActivity, itViewModel)
                            else -> {}
                        }
                    }
                }
            },
        )
    }
}
