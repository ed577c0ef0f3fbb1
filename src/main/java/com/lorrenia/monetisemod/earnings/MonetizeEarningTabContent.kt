/*
 * Chooses which tab screen to render for the given id and connects each screen's callbacks to data
 * reloads or navigation. A date filter on the earnings tab stores the new range in the view model
 * and refetches when online. An info alert of type "0", or a withdraw tap with no banking details,
 * switches the tab selector state to 3. Account section taps open other activities through the
 * shared result launcher, each behind a network check that shows a toast when offline.
 */
package com.lorrenia.monetisemod.earnings

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.lorrenia.monetisemod.ApplyingMonetizeActivity
import com.lorrenia.monetisemod.WithdrawActivity
import com.lorrenia.monetisemod.apply.CheckEligibilityActivity
import com.lorrenia.monetisemod.earnings.screen.AccountSettingMainScreen
import com.lorrenia.monetisemod.screens.EarningsMainScreen
import com.lorrenia.monetisemod.screens.EndorsementsMainScreen
import com.lorrenia.monetisemod.earnings.screen.PaymentScreen
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. Everything it changes lives in the injected view models, the tab
 * selector state and the launcher. Screens receive mActivity and itViewModel, while the earnings
 * callbacks reach the view model through activity.viewModel.
 */
class MonetizeEarningTabContent(
    private val mActivity: MonetizeEarningActivity,
    private val itViewModel: MonetizeEarningViewModel,
    private val activity: MonetizeEarningActivity,
    private val coroutineScope: CoroutineScope,
    private val tabSelectorState: MutableIntState,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {


    @Composable
    operator fun invoke(id: Int) {
        when (id) {
            //Earning Tab
            MonetizeUtil.Companion.MonetizeTabBarEnum.Earning.id -> {
                EarningsMainScreen(mActivity, itViewModel, onDateFilterClick = { filterData ->
                    coroutineScope.launch {
                        // The range is stored before the connectivity check. If the device is
                        // offline, the new range is still kept and only the toast is shown.
                        activity.viewModel.selectedDateRangeModel.value = filterData
                        if (ExCheckInternet.isConnectedNetwork(mActivity))
                            activity.viewModel.getMonetizeEarningData(mActivity)
                        else
                            ExToast.internetConnectionErrorToast(mActivity)
                    }

                },
                    onInfoAlertClick = { itInfoAlertData ->
                        if (itInfoAlertData.type == "0") {
                            tabSelectorState.intValue = 3
                        }
                    },
                    onClickInfoAlertBtn = { itActionBtnData ->
                        activity.viewModel.onClickNoRecordActionBtn(mActivity, itActionBtnData)
                    })
            }
            //Payment Tab
            MonetizeUtil.Companion.MonetizeTabBarEnum.Payment.id -> {
                PaymentScreen(mActivity, itViewModel, activity.viewModelDownload, onWithdrawClick = { itPaymentSummary ->
                    if (itPaymentSummary.bankingDetails == null) {
                        tabSelectorState.intValue = 3
                    } else {
                        // The whole payment summary is passed as JSON under INTENT_DATA1. It is
                        // started with startActivity, not the launcher, so its result never
                        // reaches the launcher's callback.
                        val intent1 = Intent(mActivity, WithdrawActivity::class.java)
                        intent1.putExtra(ExIntentKeys.INTENT_DATA1, ExJsonUtil.convertModelToJson(itPaymentSummary))
                        activity.startActivity(intent1)
                    }
                })
            }
            //Endorsement Tab
            MonetizeUtil.Companion.MonetizeTabBarEnum.Endorsement.id -> {
                EndorsementsMainScreen(mActivity, itViewModel)
            }
            //Account and Setting Tab
            MonetizeUtil.Companion.MonetizeTabBarEnum.AccountSetting.id -> {
                AccountSettingMainScreen(mActivity, itViewModel, onClick = { itAccountSection ->
                    when (itAccountSection.id) {
                        1 -> {
                            if (ExCheckInternet.isNetwork(mActivity)) //Personal Details
                            {
                                val intent1 = Intent(mActivity, AccountPersonalDetailsActivity::class.java)
                                // Uses the literal key "account_data" rather than an ExIntentKeys
                                // constant, so the receiving activity must read that exact string.
                                intent1.putExtra("account_data", ExJsonUtil.convertModelToJson(itAccountSection))
                                // Launched through the shared launcher, so its result is handled
                                // by whatever callback the launcher was registered with.
                                launcher.launch(intent1)
                            } else
                                ExToast.internetConnectionErrorToast(mActivity)
                        }

                        2 -> {
                            if (ExCheckInternet.isNetwork(mActivity)) //Bank Details
                            {
                                val intent1 = Intent(mActivity, AddBankDetailsActivity::class.java)
                                intent1.putExtra("account_data", ExJsonUtil.convertModelToJson(itAccountSection))
                                launcher.launch(intent1)
                            } else
                                ExToast.internetConnectionErrorToast(mActivity)
                        }

                        3 -> {
                            if (ExCheckInternet.isNetwork(mActivity)) //Check Eligibility
                            {
                                val intent = Intent(mActivity, CheckEligibilityActivity::class.java)
                                intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, itAccountSection.heading)
                                // INTENT_SCREEN_TYPE is the String "1" here but the Boolean true
                                // in section 4, so each receiving activity must read the matching
                                // type.
                                intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "1")
                                launcher.launch(intent)
                            } else
                                ExToast.internetConnectionErrorToast(mActivity)
                        }

                        4 -> {
                            if (ExCheckInternet.isNetwork(mActivity)) //Apply Monetize
                            {
                                val intent = Intent(mActivity, ApplyingMonetizeActivity::class.java)
                                // INTENT_DATA1 carries the Int 1 while INTENT_DATA2 carries the
                                // String "1". The receiver has to read each extra with its own
                                // type.
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, 1)
                                intent.putExtra(ExIntentKeys.INTENT_SCREEN_TITLE, itAccountSection.heading)
                                intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, true)
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, "1")
                                launcher.launch(intent)
                            } else
                                ExToast.internetConnectionErrorToast(mActivity)
                        }

                        else -> {}
                    }
                })
            }

        }
    }
}
