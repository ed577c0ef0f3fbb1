package com.lorrenia.monetisemod

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.TabBarData
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog

/**
 * Draws one tab per non-null entry with non-empty text, selected by position in tabBarData.
 * Skipped entries still consume an index, so tab indices and tabPositions can fall out of step
 * when some entries are hidden.
 */
@Composable
fun MonetizeTabBar(
    pActivity: Activity,
    tabBarData: SnapshotStateList<TabBarData?>?,
    tabSelectorState: Int,
    onClick: (Int) -> Unit
) {

    // tabSelectorState must be a valid index into the drawn tabs; otherwise indexing tabPositions
    // for the indicator throws.
    ScrollableTabRow(selectedTabIndex = tabSelectorState,
        modifier = Modifier
            .wrapContentWidth()
            .height(40.dp),
        backgroundColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // The emptiness check only covers the case where no tab was drawn; a selected
                // index beyond the last drawn tab still fails here.
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[tabSelectorState]),
                    height = 3.dp,
                    color = colorResource(id = R.color.app_blue_color)
                )
            }
        },
        divider = {},
        tabs = {
            tabBarData?.forEachIndexed { index, item ->
                if(item != null && !item.text.isNullOrEmpty()) {
                    // Disabled tabs (isActive false) ignore clicks, so onClick only ever receives
                    // indices of active entries. The selected tab uses the theme text color in
                    // bold, others light gray at normal weight.
                    Tab(
                        modifier = Modifier
                            .widthIn(min = 30.dp)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(6.dp)),
                        selected = tabSelectorState == index,
                        onClick = {
                            onClick(index)
                            ExLog.ShowELog(
                                "ScrollableTabRow",
                                "ScrollableTabRow tabSelectorState index $index"
                            )
                        },
                        enabled = item.isActive,
                        text = {
                            Text(
                                text = item.text.toString(),
                                style = TextStyle(
                                    color = if (tabSelectorState == index) colorResource(
                                        id = DarkModeUtils.getInstance().getTextColor(pActivity)
                                    ) else Color.LightGray,
                                    fontFamily = AppFontUtil.openSansFamily,
                                    fontWeight = if (tabSelectorState == index) FontWeight.Bold else FontWeight.Normal,
                                    fontSize = 14.sp
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    )
                }
            }
        })

}
