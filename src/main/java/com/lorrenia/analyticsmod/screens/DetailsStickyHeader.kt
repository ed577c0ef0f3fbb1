package com.lorrenia.analyticsmod.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel

/**
 * Header of the analytics details screen: the date filter button titled with the selected range
 * ("Select Date" when that title is empty); action opens the date sheet.
 */
@Composable
fun DetailsStickyHeader(context: Context, model: AnalyticsDetailsViewModel, action: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        model.selectedDateRangeModel.value?.title?.let {
            DateFilterButton(context, it.ifEmpty { "Select Date" }) { action() }
        }
    }
}
