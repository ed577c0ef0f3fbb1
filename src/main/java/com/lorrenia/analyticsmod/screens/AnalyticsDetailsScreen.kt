/*
 * Draws the details list straight from the view model's impEndBaseDataModelState, so it recomposes
 * whenever that state changes and shows nothing in the list while its data is null. A pull sets
 * the local refreshing flag and calls refreshAnalyticsDetails with that same state object. The
 * PullRefreshIndicator reads the flag to show or hide the spinner. TopContentEachRow is the
 * composable for a single top content card.
 */
package com.lorrenia.analyticsmod.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lorrenia.analyticsmod.AnalyticsDetailsActivity
import com.lorrenia.analyticsmod.AnalyticsDetailsOpenSheet
import com.lorrenia.analyticsmod.models.TopContentData
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils

/**
 * Body of the analytics details screen for one request id: pull to refresh, the summary total with
 * its change, and the top content row; the date filter is the top bar's (AnalyticsDetailsTopContent), above it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnalyticsDetailsScreen(
    activity: AnalyticsDetailsActivity,
    viewModel: AnalyticsDetailsViewModel,
    requestId: String,
    onFilterClick: AnalyticsDetailsOpenSheet
) {
    // Remembered so the flag survives recomposition; it belongs to this screen and is handed to
    // refreshAnalyticsDetails by reference.
    val refreshing = remember { mutableStateOf(false) }
    // Sets the flag before starting the refresh so the indicator shows at once; this lambda is the
    // pull's release action.
    val pullRefreshState = rememberPullRefreshState(refreshing.value, {
        refreshing.value = true
        refreshAnalyticsDetails(activity, viewModel, requestId, refreshing)
    })
    // Null while no response is stored; every item below then drops out and only the indicator is
    // left.
    val data = viewModel.impEndBaseDataModelState.value?.data
    val textColor = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each section is its own lazy item and is added only when its part of the response is
            // non-null.
            data?.summaryData?.let { summary ->
                item {
                    Column(modifier = Modifier.fillMaxWidth().padding(15.dp)) {
                        // A missing total label shows as empty text rather than removing the
                        // header; the change line below is left out when it is null.
                        Text(text = summary.total_lbl ?: "", color = textColor, fontSize = 22.sp,
                            fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.openSansFamily)
                        summary.percentageChangeText?.let {
                            Text(text = it, color = textColor, fontSize = 13.sp, fontFamily = AppFontUtil.openSansFamily)
                        }
                    }
                }
            }
            data?.topContent?.let { topContent ->
                item {
                    // The item exists whenever topContent does, but stays hidden while its list is
                    // empty and animates in when the list fills.
                    AnimatedVisibility(visible = topContent.topContentData.isNotEmpty()) {
                        // The row gets an info click handler built from the same activity and view
                        // model.
                        with(TopContentRowAnimatedContent(topContent, activity, InteractionInfoIconClick(activity, viewModel), viewModel)) {
                            Content()
                        }
                    }
                }
            }
        }
        // Drawn after the list inside the Box, so it sits on top of the list at the top centre.
        PullRefreshIndicator(refreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * One top content card: the post's image with its total below.
 */
@Composable
fun TopContentEachRow(activity: Activity, contentData: TopContentData, viewModel: AnalyticsDetailsViewModel) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
        // Loaded asynchronously from imageUrl and cropped to a 90 dp square with rounded corners;
        // the post text serves as its accessibility description.
        Image(
            painter = rememberAsyncImagePainter(contentData.imageUrl),
            contentDescription = contentData.postText,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(90.dp).clip(RoundedCornerShape(8.dp))
        )
        // Prefers the formatted totalValue; without it the raw total is shown, and 0 when that is
        // null too, so a null totalValue with total 12 shows 12.
        Text(
            text = contentData.totalValue ?: (contentData.total ?: 0).toString(),
            color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
            fontSize = 13.sp,
            fontFamily = AppFontUtil.openSansFamily
        )
    }
}
