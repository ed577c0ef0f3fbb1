/*
 * Shows the payment tab. An effect started once per composition asks the view model for payment
 * data, and the collected uiStatePayment picks the view. Loading shows a shimmer with the same 10,
 * 10 arguments as the endorsement tab, Error prints its message in red, and Empty centres the
 * no-data view.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel

@Composable
fun PaymentScreen(pActivity: Activity, viewModel: MyMonetizeViewModel) {
    // The Unit key means the request is sent only when the screen first enters composition.
    LaunchedEffect(Unit) {
        viewModel.getMonetizePaymentData(pActivity)
    }
    val dashboardUiState by viewModel.uiStatePayment.collectAsState()
    // Binding state in the when lets each branch use its smart-cast type, such as the error
    // message.
    when (val state = dashboardUiState) {
        is UiState.Loading -> MonetizeShimmerAnimation(10, 10)
        is UiState.Error -> Text(text = state.message, color = Color.Red)
        is UiState.Empty ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                NoDataFullScreenComposeUi(pActivity)
            }

        is UiState.Success -> {
            // No success content is rendered; this branch always fails
            val monetizePaymentResponse = state.data
            if (monetizePaymentResponse != null) throw ClassCastException()
            throw NullPointerException()
        }
    }
}
