/*
 * Renders an ad slot as a lazy-list item. It collects the view model's ads response in a
 * lifecycle-aware way and passes it to syncStableAdsData, which can fill a locally remembered
 * list. Once that list is non-null, it draws CreateAds inside a padded, centered box.
 */
package com.lorrenia.placedetailsmod.composes

import com.lorrenia.models_module.ads.IntAdDataResponse
import android.app.Activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.logs.ExLog

internal class PDOverviewTabAdsItem(private val viewModel: PlaceDetailsViewModel, private val activity: Activity) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val intAdDataResponseState = viewModel.adsDataResponse.collectAsStateWithLifecycle()
        // Starts as null on the first composition, so nothing is drawn until the effect fills it.
        // Remember keeps the value across recompositions.
        val adsList = remember { mutableStateOf<List<IntAdDataResponse>?>(null) }
        val adDataResponse = intAdDataResponseState.value
        val bottomSheetState = viewModel.bottomSheetBehavior
        // Relaunches whenever the collected response or the bottom sheet behavior value changes,
        // cancelling any earlier run.
        LaunchedEffect(adDataResponse, bottomSheetState) {
            syncStableAdsData(adsList, intAdDataResponseState)
        }

        // An empty list still renders the box, and so keeps its 60dp bottom padding. Only null
        // skips the box.
        adsList.value?.let {
            ExLog.ShowELog("intAdDataResponse", "intAdDataResponse adsList size ${it.size} Compose Ui")

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 15.dp, end = 5.dp, bottom = 60.dp),
                contentAlignment = Alignment.Center
            ) {
                CreateAds(activity,it)
            }
        }
    }
}
