/*
 * Draws one rounded Material tab for each date-range category in the list. selectedTabIndexState
 * is both read to style and mark the selected tab and handed to each tab's DateFilterTabClick,
 * together with the picker state, the tab index, the category and the custom flag. The selected
 * tab is filled with the app blue color, and the others use the search-box color that
 * DarkModeUtils gives for the activity. Tab titles come from DateFilterTabTitle, built with the
 * same index and selection state.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.analyticsmod.utils

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

/**
 * Lambda for rendering date range category tabs.
 */
class DateRangeTabsLambda(
    private val dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>,
    private val pActivity: Activity,
    private val selectedTabIndexState: MutableState<Int>,
    private val dateRangePickerState: DateRangePickerState,
    private val onDateFilterClick: (DateRangeCategoryModel) -> Unit,
    private val isCustomSelectedState: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * Reading selectedTabIndexState.value here makes every tab recompose when the selection
     * changes, so the highlight moves with a click.
     */
    @Composable
    override fun invoke() {
        // Outer padding comes before clip, so the 5 dp on each side stays outside the pill:
        // adjacent tabs are 10 dp apart. Each pill is at least 30 dp wide and 25 to 30 dp tall,
        // and its text is inset by 3 dp horizontally.
        dateCategoryDataStateList.forEachIndexed { index, dateCategoryModel ->
            Tab(
                selected = selectedTabIndexState.value == index,
                onClick = DateFilterTabClick(
                    dateCategoryModel,
                    dateRangePickerState,
                    index,
                    onDateFilterClick,
                    selectedTabIndexState,
                    isCustomSelectedState,
                ),
                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp)
                    .widthIn(min = 30.dp)
                    .heightIn(min = 25.dp, max = 30.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        color = colorResource(
                            id = if (selectedTabIndexState.value == index
                            ) R.color.app_blue_color else DarkModeUtils.getInstance(pActivity).getSearchBox(
                                pActivity
                            )
                        ),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(start = 3.dp, top = 0.dp, end = 3.dp, bottom = 0.dp),
                text = DateFilterTabTitle(
                    dateCategoryModel,
                    index,
                    pActivity,
                    selectedTabIndexState
                ),
                icon = null
            )
        }
    }
}
