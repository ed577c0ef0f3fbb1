/*
 * Shows a modal bottom sheet where the user picks a date range and a file format for a statement
 * download, then passes that choice to the caller. The choice lives in one remembered
 * `DownloadStatementSelection`. A one-time effect seeds it with the first filter and first format
 * option. Each tab click replaces it with a `copy`, and the download button sends its current
 * value to `onClickDownload`. Picking the "Custom" filter opens a second sheet inside the first.
 * Clicking that sheet's title writes the start and end dates from `selectedDateCategory` into the
 * selected date range and then hides the inner sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.lorrenia.monetisemod.earnings.screen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.AppTextButton
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.utils.getFormattedDateForAPi
import com.lorrenia.analyticsmod.utils.AnalyticsUtils
import kotlinx.coroutines.launch

/**
 * Texts, option lists and button label come from `data`, and `pActivity` is passed to every
 * `DarkModeUtils` colour lookup. Dismissing the outer sheet calls `onDismissRequest(false)`. The
 * download button calls `onClickDownload` with the current selection.
 */
@Composable
fun AccountSummeryDownloadBSUi(
    pActivity : Activity,
    data : DownloadStatementData,
    showSheet : Boolean,
    onDismissRequest:  (Boolean) -> Unit,
    onClickDownload : (DownloadStatementSelection?) -> Unit
) {
    // The scope is tied to this composition and is used only to run the suspend `hide()` of the
    // date sheet when a custom range is confirmed.
    val coroutineScope = rememberCoroutineScope()

    var isUpdateButtonEnable by remember { mutableStateOf(false) }

    // Holds the range that the date sheet confirms. It starts as a default model and is replaced
    // on first composition by the effect below.
    var selectedDateCategory by remember { mutableStateOf(
        DateRangeCategoryModel()
    ) }

    // `LaunchedEffect(Unit)` runs once when this composable enters composition and not on later
    // recompositions. It sets the range to yesterday's start and end millis from `AnalyticsUtils`,
    // titled "Custom". The string dates are left empty because the confirm step formats its own
    // strings from the millis.
    LaunchedEffect(Unit) {
        selectedDateCategory = DateRangeCategoryModel().apply {
            startDateMillis = AnalyticsUtils.getYesterdayStartTimeInMillis()
            endDateMillis = AnalyticsUtils.getYesterdayEndTimeInMillis()
            endDate = ""
            startDate = ""
            title = "Custom"
            status = true
            id = 0
        }
    }

    // The local flag shadows the parameter and is seeded from it only once, because `remember`
    // ignores later values of the `showSheet` argument.
    var showSheet by remember { mutableStateOf(showSheet) }
    // `skipPartiallyExpanded = true` makes the sheet open straight to full height, with no
    // half-expanded stop.
    val modalBSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Decides whether the nested date sheet is composed at all. The "Custom" tab sets it to true,
    // and dismissing or confirming the date sheet sets it back to false.
    var showSheetData by remember { mutableStateOf(false) }
    // Each sheet needs its own state: sharing one would make hiding the date sheet also hide the
    // outer one.
    val modalBSheetDateState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The one selection object that both tab rows and the date sheet update, and that the download
    // button hands out.
    var downloadStatementSelection by remember { mutableStateOf(
        DownloadStatementSelection()
    ) }

    // Seeds the selection once with the first filter and first format, so index 0 of each row
    // starts out selected. A null list gives a null field. An empty, non-null list makes `get(0)`
    // throw `IndexOutOfBoundsException`.
    LaunchedEffect(Unit) {
        downloadStatementSelection = DownloadStatementSelection(
            dateRange = data.filterData?.get(0),
            format = data.formatData?.get(0)
        )
    }

    Box {
        // The outer sheet stays composed for as long as this composable is shown. Tapping the
        // scrim or swiping it down runs `onDismissRequest`, which clears the local flag and tells
        // the caller. `dragHandle = null` removes the library handle, so the grab bar is drawn by
        // hand below.
        ModalBottomSheet(
            onDismissRequest = {
                showSheet = false
                onDismissRequest(false)
            },
            sheetState = modalBSheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(pActivity)),
            contentColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(pActivity)),
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null,
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // A 40×4 dp rounded bar, centred by the enclosing Box, drawn where the default
                    // drag handle would be.
                    Spacer(
                        modifier = Modifier
                            .width(40.dp)
                            .height(4.dp)
                            .background(
                                color = colorResource(DarkModeUtils.getInstance().getBottomSheetStickColor(pActivity)),
                                shape = RoundedCornerShape(20.dp)
                            )
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                // A null title or description renders as empty text, and each is cut off with an
                // ellipsis after 4 lines.
                Text(
                    text = data.title ?: "",
                    modifier = Modifier.wrapContentWidth(),
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontSize = 16.sp,
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = data.desc ?: "",
                    modifier = Modifier.wrapContentWidth(),
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontSize = 14.sp,
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(30.dp))

                // Unlike title and desc, this uses `toString()`, so a null `filterTitle` renders
                // as the literal text "null". The same applies to `formatTitle` further down.
                Text(
                    text = data.filterTitle.toString(),
                    modifier = Modifier.wrapContentWidth(),
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontSize = 16.sp,
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(10.dp))

                // This index only moves the underline indicator. Each tab's own selected look
                // comes from comparing its option with `downloadStatementSelection.dateRange`. For
                // example, tapping the option at index 2 sets this to 2 and also stores that
                // option as `dateRange`, so the indicator and the highlighted text move together.
                var selectedFilterTab by remember { mutableIntStateOf(0) }
                // `getOrNull` skips drawing the indicator when the index has no tab position, as
                // happens with an empty or null option list. The empty `divider` lambda removes
                // the line under the row.
                ScrollableTabRow(
                    selectedTabIndex = selectedFilterTab,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(35.dp),
                    backgroundColor = Color.Transparent,
                    edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        tabPositions.getOrNull(selectedFilterTab)?.let { position ->
                            TabRowDefaults.Indicator(
                                modifier = Modifier.tabIndicatorOffset(position)
                            )
                        }
                    },
                    divider = {  }


                ) {
                    // A null `filterData` renders no tabs and leaves `dateRange` as seeded.
                    // Selection is tested with `==`, so it follows the equality of the option
                    // type.
                    data.filterData?.forEachIndexed { index, filterOption ->
                        val isSelected = filterOption == downloadStatementSelection.dateRange
                        Tab(
                            selected = isSelected,
                            onClick = {
                                selectedFilterTab = index
                                downloadStatementSelection = downloadStatementSelection.copy(
                                    dateRange = filterOption
                                )
                                // The custom option opens the date range sheet
                                if (filterOption.title == "Custom") {
                                    // The tapped option has already been stored as `dateRange`, so
                                    // confirming in the date sheet copies the dates onto that
                                    // "Custom" option. Any other title leaves the date sheet
                                    // closed.
                                    showSheetData = true
                                }
                            },
                            text = {
                                Text(
                                    text = filterOption.title.orEmpty(),
                                    color = if (isSelected) colorResource(DarkModeUtils.getInstance().getTabTextSelectedColor(pActivity)) else colorResource(DarkModeUtils.getInstance().getTabTextUnSelectedColor(pActivity)),
                                    style = TextStyle(
                                        fontSize = 13.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                            },
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .wrapContentWidth()
                                .height(35.dp),
                            selectedContentColor = colorResource(DarkModeUtils.getInstance().getTabTextSelectedColor(pActivity)),
                            unselectedContentColor = colorResource(DarkModeUtils.getInstance().getTabTextUnSelectedColor(pActivity))
                        )
                    }


                }

                Spacer(modifier = Modifier.height(30.dp))

                // Tracks only the indicator position of the format row. The tab highlight, as with
                // the filter row, comes from equality with `downloadStatementSelection.format`.
                var selectedFormatTab by remember { mutableIntStateOf(0) }
                Text(
                    text = data.formatTitle.toString(),
                    modifier = Modifier.wrapContentWidth(),
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                    fontSize = 16.sp,
                    fontFamily = AppFontUtil.openSansFamily,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    textAlign = TextAlign.Start
                )

                Spacer(modifier = Modifier.height(10.dp))

                // A fixed `TabRow` divides the full width equally among the formats, while the
                // filter row above scrolls and sizes each tab to its text. The rounded
                // `getSearchBox` colour forms the track behind the format tabs.
                TabRow(
                    selectedTabIndex = selectedFormatTab,
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxWidth()
                        .height(35.dp)
                        .background(
                            color = colorResource(DarkModeUtils.getInstance().getSearchBox(pActivity)),
                            shape = RoundedCornerShape(10.dp)
                        ),
                    backgroundColor = Color.Transparent,
                    indicator = { tabPositions ->
                        tabPositions.getOrNull(selectedFormatTab)?.let { position ->
                            TabRowDefaults.Indicator(
                                modifier = Modifier.tabIndicatorOffset(position)
                            )
                        }
                    },
                    divider = {  }

                ) {
                    // Like the filter tabs, a null formatData renders an empty row and leaves
                    // format null.
                    data.formatData?.forEachIndexed { index, filterOption ->
                        val isSelected = filterOption == downloadStatementSelection.format
                        // The selected tab gets the same `getSearchBox` colour as the track behind
                        // it, and unselected tabs get the text colour as their background. A tap
                        // stores the option as `format` and leaves `dateRange` unchanged.
                        Tab(
                            selected = isSelected,
                            onClick = {
                                selectedFormatTab = index
                                downloadStatementSelection = downloadStatementSelection.copy(
                                    format = filterOption
                                )
                            },
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(30.dp)
                                .padding(2.dp)
                                .background(
                                    color = if (isSelected) colorResource(DarkModeUtils.getInstance().getSearchBox(pActivity)) else colorResource(
                                        DarkModeUtils.getInstance().getTextColor(pActivity)
                                    ),
                                    shape = RoundedCornerShape(4.dp)
                                ),
                            text = {
                                Text(
                                    text = filterOption.title,
                                    color = if (isSelected) colorResource(DarkModeUtils.getInstance().getTabTextSelectedColor(pActivity)) else colorResource(DarkModeUtils.getInstance().getTabTextUnSelectedColor(pActivity)),
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                            },
                            selectedContentColor = colorResource(DarkModeUtils.getInstance().getTabTextSelectedColor(pActivity)),
                            unselectedContentColor = colorResource(DarkModeUtils.getInstance().getTabTextUnSelectedColor(pActivity))
                        )

                    }
                }

                Spacer(modifier = Modifier.height(30.dp))

                // The button appears only when `btnData` and its `btnText` are both non-null. It
                // sends whatever the selection holds at that moment, including any null fields
                // left by missing option lists.
                data.btnData?.btnText?.let {
                    AppTextButton(
                        text = it,
                        onClick = {
                            onClickDownload(downloadStatementSelection)
                        },
                    )
                }

            }

            // The date sheet is declared inside the outer sheet's content, so it appears only
            // while the outer sheet is composed and `showSheetData` is true. Dismissing it just
            // clears the flag and leaves the selection as it was.
            if (showSheetData) {
                ModalBottomSheet(
                    onDismissRequest = {
                        showSheetData = false
                    },
                    sheetState = modalBSheetDateState,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    containerColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(pActivity)),
                    contentColor = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(pActivity)),
                    scrimColor = Color.Black.copy(alpha = 0.6f),
                    dragHandle = null,
                ) {
                    // Confirms the selected date range and closes the date sheet
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp)
                    ) {
                        // The range title, "Custom" after the effect above, is the only control in
                        // this sheet, and clicking it confirms the range.
                        Text(
                            text = selectedDateCategory.title ?: "",
                            modifier = Modifier
                                .wrapContentWidth()
                                .clickable {
                                    isUpdateButtonEnable = false
                                    // Formats the start and end millis with
                                    // `getFormattedDateForAPi` and stores them, along with the raw
                                    // millis, on a copy of the current `dateRange`. A null
                                    // `dateRange` stays null, and a null millis value gives a null
                                    // date string. With the defaults set above, yesterday's start
                                    // and end are what get written.
                                    downloadStatementSelection = downloadStatementSelection.copy(
                                        dateRange = downloadStatementSelection.dateRange?.copy(
                                            startDate = selectedDateCategory.startDateMillis?.let { getFormattedDateForAPi(it) },
                                            endDate = selectedDateCategory.endDateMillis?.let { getFormattedDateForAPi(it) },
                                            startDateMillis = selectedDateCategory.startDateMillis,
                                            endDateMillis = selectedDateCategory.endDateMillis
                                        )
                                    )
                                    // `hide()` animates the sheet closed, and only afterwards is
                                    // the flag cleared, so the sheet leaves composition once the
                                    // animation ends instead of vanishing mid-slide. If the hide
                                    // is interrupted and the sheet is still visible, the flag
                                    // stays true and the sheet remains.
                                    coroutineScope.launch { modalBSheetDateState.hide() }.invokeOnCompletion {
                                        if (!modalBSheetDateState.isVisible) {
                                            showSheetData = false
                                        }
                                    }
                                },
                            color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                            fontSize = 16.sp,
                            fontFamily = AppFontUtil.openSansFamily,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
