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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection

/** Adds one [androidx.compose.material.Tab] widget for each format option with a non-empty title. */
@Composable
internal fun TabItemsLambda(
    data: DownloadStatementData,
    activity: Activity,
    tabSelectorState: MutableIntState,
    downloadStatementSelection: MutableState<DownloadStatementSelection>
) {
    // A null formatData draws no tabs. The index is the position in the full list, skipped entries
    // included, so tabSelectorState holds that raw position and not a count of visible tabs.
    data.formatData?.forEachIndexed { index, option ->

        if (option.title.isNotEmpty()) {

            // Options with an empty title are left out, so a selector value that points at one of
            // them highlights no tab. Selection changes go through FormatSelectAction together
            // with data and downloadStatementSelection, so the helper can update both states from
            // one click.
            Tab(
                selected = tabSelectorState.intValue == index,
                onClick = {
                    FormatSelectAction(
                        index,
                        data,
                        tabSelectorState,
                        downloadStatementSelection
                    ).invoke()
                },
                modifier = Modifier
                    .widthIn(min = 30.dp)
                    .fillMaxHeight()
                    .padding(3.dp)
                    .background(
                        if (tabSelectorState.intValue == index) colorResource(
                            DarkModeUtils.getInstance().getCardColor(activity)
                        )
                        else Color.Transparent,
                        shape = RoundedCornerShape(10.dp)
                    ),
                enabled = true,
                text = {
                    FormatTitleLambda(
                        option = option,
                        index = index,
                        activity = activity,
                        subTabSelectorState = tabSelectorState
                    ).invoke()
                }
            )
        }
    }
}
