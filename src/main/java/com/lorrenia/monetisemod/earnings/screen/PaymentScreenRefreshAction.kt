/*
 * Handles a refresh. With a network connection it asks the view model to reload payment data;
 * without one it shows an internet-error toast. The refreshing flag is reset to false on every
 * exit path.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlin.coroutines.cancellation.CancellationException

internal class PaymentScreenRefreshAction(
    private val activity: Activity,
    private val viewModel: MonetizeEarningViewModel,
    private val refreshingDelegate: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            if (ExCheckInternet.isNetwork(activity)) {
                viewModel.getMonetizePaymentData(activity)
            } else {
                ExToast.showToastForInternetError(activity)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Falls back to toString() when the exception has no localized message, so the toast
            // never gets null text.
            Toast.makeText(activity, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        } finally {
            refreshingDelegate.value = false
        }
    }
}
