package com.lorrenia.composemod.utils

import android.app.Activity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.models_module.TabBarData
import com.lorrenia.resources.R

/**
 * Renders a fixed [TabRow] and synchronizes the selected state with
 * a [Crossfade] container that hosts each tab's content.
 *
 * Tabs that have already been shown are remembered, so the content can tell whether
 * a page is being shown for the first time.
 *
 * @param tabBarData collection of tab labels displayed in the top tab row.
 * @param selectedIndex currently selected tab page.
 * @param onTabClick callback invoked when a tab is clicked and whenever a page is shown.
 * @param pActivity activity used to resolve colors from [DarkModeUtils].
 * @param tabContent composable content rendered for a tab page; the boolean indicates
 * whether the page has not been shown before.
 */
@Composable
fun CrossfadeTabContainer(
    pActivity: Activity,
    tabBarData: SnapshotStateList<TabBarData>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    tabContent: @Composable (pageIndex: Int, isFirstQuery: Boolean) -> Unit,
) {
    // Null entries are dropped, so tab indices count only non-null items. The result is recomputed
    // only when the contents of tabBarData change, not on every recomposition.
    val tabList = remember(tabBarData.toList()) { tabBarData.filterNotNull() }

    // Records visited tabs. Using mutableStateMapOf ensures Compose detects changes
    val queriedTab = remember { mutableStateMapOf<Int, Boolean>() }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The tab row height matches each Tab's 40.dp height, so the tabs fill the row exactly.
        TabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            containerColor = Color.Transparent,
            contentColor = colorResource(id = DarkModeUtils.getInstance().getBottomSheetColor(pActivity)),
            indicator = { tabPositions ->
                if (tabPositions.isNotEmpty()) {
                    // Centres the fixed-width indicator under the selected tab. For example, a tab
                    // with left 120.dp and width 120.dp gets an offset of 120 + (120 - 80) / 2 =
                    // 140.dp.
                    val currentTabPosition = tabPositions[selectedIndex]
                    val indicatorWidth = 80.dp
                    // Used as a dp radius for rounding only the top corners of the indicator.
                    val widthDiffOffset = 10F
                    // The indicator width of 80.dp set below must match indicatorWidth, or the
                    // centring offset is wrong.
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier
                            .wrapContentSize(Alignment.BottomStart)
                            .offset(currentTabPosition.left + (currentTabPosition.width - indicatorWidth) / 2)
                            .width(80.dp)
                            .clip(
                                RoundedCornerShape(
                                    topStart = widthDiffOffset.dp, topEnd = widthDiffOffset.dp
                                )
                            ),
                        height = 3.dp,
                        color = colorResource(id = R.color.app_blue_color),
                    )
                }
            },
            divider = {
                HorizontalDivider(
                    color = colorResource(
                        id = DarkModeUtils.getInstance().getToolbarBottomLineColor(pActivity)
                    )
                )
            },
            tabs = {
                tabList.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedIndex == index,
                        onClick = { onTabClick(index) },
                        modifier = Modifier
                            .height(40.dp)
                            .widthIn(min = 30.dp),
                        text = {
                            Text(
                                text = title.text.toString(),
                                color = if (selectedIndex == index) {
                                    // The selected and unselected text colours are resolved
                                    // through DarkModeUtils on every recomposition, so they follow
                                    // the activity's current mode.
                                    colorResource(
                                        id = DarkModeUtils.getInstance()
                                            .getTabTextSelectedColor(pActivity)
                                    )
                                } else {
                                    colorResource(
                                        id = DarkModeUtils.getInstance()
                                            .getTabTextUnSelectedColor(pActivity)
                                    )
                                },
                                fontSize = 14.sp,
                                fontWeight = if (selectedIndex == index) {
                                    // Bold marks the selected tab together with the colour change.
                                    // Changing the font weight can change the text width, and the
                                    // text is ellipsized at one line.
                                    FontWeight.Bold
                                } else {
                                    FontWeight.Medium
                                },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    )
                }
            }
        )

        // Crossfade animates between pages when the selected index changes.
        Crossfade(
            targetState = selectedIndex,
            modifier = Modifier.fillMaxSize(),
            label = "PersistentTabCrossfade"
        ) { page ->
            val isFirstQuery = queriedTab[page] != true
            // Keyed by the page number: marks the page as visited and notifies the caller when it is shown
            LaunchedEffect(page) {
                // isFirstQuery is read before this write. Writing the state map makes later
                // recompositions pass false to tabContent, but the effect does not run again
                // because its key stays the same page.
                if (isFirstQuery) {
                    queriedTab[page] = true
                }
                // Runs each time a page becomes the Crossfade target, including the first
                // composition, so the caller is told about the shown page even when no tab was
                // clicked.
                onTabClick(page)
            }

            // Pass 'isFirstQuery' down so the content knows whether the page is shown for the first time
            tabContent(page, isFirstQuery)
        }
    }
}
