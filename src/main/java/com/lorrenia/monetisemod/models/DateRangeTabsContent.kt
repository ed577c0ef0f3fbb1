/*
 * Draws a row of rounded date filter tabs, one per DateRangeCategoryModel, as a composable lambda
 * object so it can be passed where content of type (Composer, Int) -> Unit is expected. The
 * selected tab is the one whose list position equals selectedTabIndexState, which drives both its
 * selected flag and its background color. Clicks and labels are handed to DateFilterItemClick and
 * DateFilterItemText, which receive the same shared state objects.
 */
package com.lorrenia.monetisemod.models

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

@OptIn(ExperimentalMaterial3Api::class)
internal class DateRangeTabsContent(
    private val dateCategoryDataStateList: ArrayList<DateRangeCategoryModel>,
    private val activity: Activity,
    private val selectedTabIndexState: MutableIntState,
    private val dateRangePickerState: DateRangePickerState,
    private val onDateFilterClick: (DateRangeCategoryModel?) -> Unit,
    private val isCustomSelected: MutableState<Boolean>
) : @Composable ((Composer, Int) -> Unit) {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The list position is each tab's identity: it is compared with selectedTabIndexState here
        // and passed on to the click and text objects. For example, with three categories and
        // intValue 1, only the second tab is highlighted.
        dateCategoryDataStateList.forEachIndexed { index, rangeCategoryModel ->
            Tab(
                selected = selectedTabIndexState.intValue == index,
                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp)
                    .widthIn(min = 30.dp)
                    .heightIn(min = 25.dp, max = 30.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        colorResource(
                            if (selectedTabIndexState.intValue == index) {
                                R.color.app_blue_color
                            } else {
                                // Unselected tabs take their color resource from DarkModeUtils for
                                // this activity, so their background follows the app's theme mode.
                                DarkModeUtils.getInstance(activity).getSearchBox(activity)
                            }
                        ), RoundedCornerShape(16.dp)
                    )
                    .padding(start = 3.dp, top = 0.dp, end = 3.dp, bottom = 0.dp),
                onClick = DateFilterItemClick(
                    rangeCategoryModel,
                    dateRangePickerState,
                    index,
                    onDateFilterClick,selectedTabIndexState,isCustomSelected,
                ),
                text = {
                    DateFilterItemText(
                        rangeCategoryModel,
                        index,
                        activity,
                        selectedTabIndexState
                    )
                }
            )
        }
    }

}
