package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

internal class PaymentScreenRefreshAction(
    private val activity: Activity,
    private val viewModel: MonetizeEarningViewModel,
    private val refreshingDelegate: MutableState<Boolean>,
) {
    /**
     * Pull-to-refresh handler: fetches only when a network is available, otherwise shows the
     * internet error toast.
     */
    suspend operator fun invoke() {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                viewModel.getMonetizePaymentData(activity)
            } else {
                ExToast.showToastForInternetError(activity)
            }
        } catch (e: Exception) {
        } finally {
            // Runs on success, offline and failure alike, so the refresh indicator always stops.
            refreshingDelegate.value = false
        }
    }
}
