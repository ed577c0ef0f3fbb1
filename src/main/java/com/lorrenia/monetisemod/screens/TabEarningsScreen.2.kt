package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.monetisemod.utils.EarningGraphChart
import com.lorrenia.monetisemod.utils.getFormattedDate
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel
import com.lorrenia.resources.logs.ExLog

@Composable
fun DetailsStickyHeader(pActivity: Activity, viewModel: MyMonetizeViewModel, onFilterClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.dp)
            .height(60.dp)
            .background(Color.Transparent)
            .padding(start = 15.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty title reads as "Select Date". A null model or null title shows no filter button
        // at all.
        val title = viewModel.selectedDateRangeModel.value?.title?.let {
            if (it.isEmpty()) "Select Date" else it
        }
        title?.let {
            DateFilterButton(pActivity, it) { onFilterClick() }
        }

        // The date text only appears when a range is selected, after the filter button in the
        // SpaceBetween row.
        viewModel.selectedDateRangeModel.value?.let { dateRange ->
            val startDate = dateRange.startDateMillis?.let { getFormattedDate(it) }
            val endDate = dateRange.endDateMillis?.let { " - " + getFormattedDate(it) }
            // A missing start or end date is written into this string as "null", and the text is
            // never empty, so the empty check below never picks "".
            val dateText = "$startDate $endDate"
            Text(
                text = if (dateText.isEmpty()) "" else dateText,
                modifier = Modifier.wrapContentWidth(),
                color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
        }
    }
}

@Composable
fun EarningDetailsScreen(pActivity: Activity, earningData: EarningData) {
    var currentPage by remember { mutableIntStateOf(0) }
    val earnBreakdownData = earningData.earnBreakdownData
    val summaryData = earningData.summaryData
    val totalPages = earnBreakdownData.size
    val scrollState = rememberScrollState()

    // Move to the next page once the scroll gets within 400px of the end.
    LaunchedEffect(scrollState.value) {
        // For a worked number, a maxValue of 1000 gives a threshold of 600. At or below 400 the
        // threshold equals maxValue, so a page only advances on reaching the very end, and
        // maxValue 0 meets it at once.
        val threshold = if (scrollState.maxValue > 400) scrollState.maxValue - 400 else scrollState.maxValue
        // The upper bound keeps currentPage at or below totalPages - 1. If the list is empty,
        // totalPages - 1 is -1, so the page stays at 0. The key is the scroll value, so each new
        // position can advance at most one page.
        if (scrollState.value >= threshold && currentPage < totalPages - 1) {
            currentPage++
        }
    }

    ExLog.ShowELog("EarningDetailsScreen", "EarningDetailsScreen earnBreakdownData ${earnBreakdownData.size}")

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 15.dp)
    ) {
        Spacer(modifier = Modifier.height(5.dp))
        EarningSummeryCard(pActivity, summaryData)
        Spacer(modifier = Modifier.height(15.dp))

        earningData.graphData?.let {
            EarningGraphChart(pActivity, it)
        }
        Spacer(modifier = Modifier.height(15.dp))

        // All breakdown rows are drawn whatever currentPage holds, since the loop never reads it.
        for (breakdownData in earnBreakdownData) {
            ExLog.ShowELog("EarningDetailsScreen", "EarningDetailsScreen breakdownData ${breakdownData.heading}")
            EarningsEachRow(pActivity, breakdownData)
            Spacer(modifier = Modifier.height(15.dp))
        }

        // An empty handler makes the info tap do nothing here.
        earningData.topContent?.let {
            TopContentRow(
                pActivity = pActivity,
                pTopContentData = it,
                onInfoClick = { }
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}
