/*
 * Shows the endorsement tab. On first composition it asks the view model to fetch endorsement
 * data, then collects uiStateEndorse and draws one of four views. Loading shows a shimmer, an
 * error shows its message in red, and Empty centres the no-data view. Success lays out a scrolling
 * column with the screen title, each heading with its text, and an optional footer.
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel

@Composable
fun EndorsementsMainScreen(pActivity: Activity, viewModel: MonetizeEarningViewModel) {
    // Keyed on Unit, so the fetch runs once when the screen enters composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getEndorsementData(pActivity)
    }
    // collectAsState recomposes this function each time the view model emits a new state.
    val dashboardUiState by viewModel.uiStateEndorse.collectAsState()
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
            // The endorsement information: each heading with its text, then the footer.
            val endorseData = state.data.data
            // The colour comes from the dark-mode helper for this activity, so every text below
            // shares one theme-dependent colour.
            val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
            // A Success whose payload holds no data is shown like Empty, but without the centring
            // Box.
            if (endorseData == null) NoDataFullScreenComposeUi(pActivity)
            else Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(15.dp)) {
                Text(text = endorseData.screen.orEmpty(), color = textColor, fontWeight = FontWeight.Bold)
                // A null list draws no items. A missing heading or text becomes an empty Text that
                // still takes its padding.
                endorseData.endorseData.orEmpty().forEach {
                    Text(text = it.heading.orEmpty(), color = textColor, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 10.dp))
                    Text(text = it.text.orEmpty(), color = textColor)
                }
                // The footer is drawn only when it is present, unlike the title and headings,
                // which render as empty text.
                endorseData.footerText?.let { Text(text = it, color = textColor, modifier = Modifier.padding(top = 10.dp)) }
            }
        }
    }
}
