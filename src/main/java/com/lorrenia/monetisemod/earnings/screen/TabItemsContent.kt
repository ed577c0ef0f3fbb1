/*
 * Emits one rounded tab per titled date-range option in DownloadStatementData, for use inside a
 * tab row. Each tab gets a TabSelectAction as its click handler and a TabTitleLambda as its label.
 * Both receive the same tabSelectorState, so a click changes the index that decides the styling of
 * every label. The selection and showSheetData states are passed through to the click action.
 */
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection

/**
 * Tab items for rows
 */
internal class TabItemsContent(
   private val data: DownloadStatementData,
   private val activity: Activity,
   private val tabSelectorState: MutableIntState,
   private val downloadStatementSelection: MutableState<DownloadStatementSelection>,
   private val showSheetData: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {

        // Indices come from the whole filterData list, so an option skipped for a null or empty
        // title still uses up its index; the stored index therefore matches positions in
        // filterData, not visible tab order. A null list emits no tabs.
        data.filterData?.forEachIndexed { index, option ->

            if(!option.title.isNullOrEmpty()) {

                // Padding comes before clip and background, so the 10 dp end gap stays outside the
                // rounded search-box background.
                val tabModifier = Modifier
                    .padding(end = 10.dp)
                    .widthIn(min = 30.dp)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(10.dp))

                Tab(
                    selected = tabSelectorState.intValue == index,
                    onClick = TabSelectAction(index, data, tabSelectorState, downloadStatementSelection, showSheetData),
                    modifier = tabModifier.background(
                        color = colorResource(
                            DarkModeUtils
                            .getInstance()
                            .getSearchBox(activity)
                        ),
                        shape = RoundedCornerShape(10.dp)
                    ),
                    enabled = true,
                    text = { TabTitleLambda(option, index, activity, tabSelectorState)() },

                )
            }
        }
    }
}
