/*
 * Builds an analytics list screen in Jetpack Compose: a pull-to-refresh wrapper around a lazy
 * column with a sticky header, one clickable row per category and an optional footer text.
 * AnalyticsScreen reads the view model's category list, heading, selected date range and footer
 * text. It hands each row to analyticsEachRow and the header to stickyHeader. A refresh calls
 * viewModel.getAnalyticsCategoryList only when a network is reported, and shows a toast otherwise.
 * Row clicks pass through ClickManager before reaching the caller's onClick.
 */
package com.lorrenia.analyticsmod.screens

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.analyticsmod.models.AnalyticsItemDataModel
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnalyticsScreen(values: PaddingValues? = null,pActivity: Activity,viewModel: AnalyticsViewModel,onFilterClick:()->Unit,onClick: (AnalyticsItemDataModel) -> Unit) {

    // Remembered so the scroll position survives recomposition; it is handed to the LazyColumn
    // below.
    val listState = rememberLazyListState()
    val sectionList = viewModel.dateRangeCategoryStateList
    // Drives the swipe indicator: set true when a pull starts, and reset to false in the finally
    // block once the launched work ends.
    val isRefreshing = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    val headerPadding =10.dp
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
        onRefresh = {
            isRefreshing.value = true
            coroutineScope.launch {
                // CancellationException is rethrown so cancelling the remembered scope still stops
                // the coroutine. Any other exception is caught with no handling, so a failed load
                // only ends the spinner.
                try {
                    if (ExCheckInternet.isNetwork(pActivity)) {
                        viewModel.getAnalyticsCategoryList(pActivity)
                    } else {
                        ExToast.showToastForInternetError(pActivity)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                } finally {
                    // Runs on success, failure and cancellation alike, so the indicator cannot
                    // stay stuck on.
                    isRefreshing.value = false
                }
            }
        }) {
        LazyColumn(
            modifier = Modifier, state = listState
        ) {
            // Lazy list keys must be unique, so this fixed header key must not equal any row's
            // _uId, or the LazyColumn throws at runtime.
            stickyHeader (key = "86948322345") {
                // Named arguments select the file-level stickyHeader instead of LazyListScope.stickyHeader
                stickyHeader(pActivity = pActivity, viewModel = viewModel, onFilterClick = { onFilterClick() })
            }

            // Items are keyed by _uId, so two rows with the same _uId make the list throw. The
            // null contentType puts every row into one reuse pool.
            items(sectionList.size,key={ index ->
                sectionList[index]._uId
            },contentType = { index ->
                null
            }) { index ->
                val data=sectionList[index]

                // A row with an empty _id still takes an item slot but emits nothing, so it gets
                // neither a row nor a divider.
                if (data._id.isNotEmpty()) {
                    analyticsEachRow(pActivity,data){
                        // onClick is forwarded only when ClickManager.isClickable returns true for
                        // this tag. The lambda ignores its argument and passes the captured data,
                        // which is the same object analyticsEachRow received.
                        if (ClickManager.getInstance().isClickable("AccountInsightRow")) {
                            onClick(data)
                        }
                    }

                    HorizontalDivider(
                        color = colorResource(
                            id = DarkModeUtils.getInstance()
                                .getDivideLineColor(pActivity)
                        )
                    )
                }
            }

            item {

                // The footer appears only when dataCaptureText is non-null and non-empty. With
                // softWrap false, lines break only at explicit newlines, up to four, and the rest
                // is ellipsized.
                viewModel.dataCaptureText?.let { str ->
                    if (str.isNotEmpty()) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = headerPadding, top = 30.dp, end = headerPadding
                                ),
                            text = str,
                            color =  colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            softWrap = false,
                            maxLines = 4
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one 60dp row with the title on the left and, on the right, the value block, an arrow and a
 * "Details" label. Tapping anywhere on the row calls onClick with data.
 */
@Composable
fun analyticsEachRow(pActivity: Activity,data:AnalyticsItemDataModel,onClick:(AnalyticsItemDataModel)->Unit){

    // color_code is passed to parseColor, which accepts forms like "#RRGGBB" or "#AARRGGBB"; any
    // other non-empty value falls back to the theme sub text colour.
    val parsedColor = if (data.color_code.isNotEmpty()) {
        // runCatching turns a parse failure into null. A malformed code such as "#12" then falls
        // back to the theme colour instead of throwing during composition.
        runCatching { Color( android.graphics.Color.parseColor(data.color_code)) }.getOrNull()
    } else {
        null
    }
    // subTextColor tints only the percent line and the "-" placeholder. The arrow and "Details"
    // use arrowColor, which always comes from the theme whatever color_code holds.
    val subTextColor = parsedColor
        ?: colorResource(id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))
    val textColor = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity))
    val arrowColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))

    // The clickable modifier comes before background and padding, so the click and ripple area
    // covers the full row width, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable(colorResource(R.color.ripple_effect_color)) {
                onClick(data)
            }
            .background(Color.Transparent)
            .padding(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.wrapContentWidth(),
            text = data.title,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 4
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val totalColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
            // Example: with isDataAvailable true, total "1204" and total_percent "+12%", this
            // renders "1204" in 16sp medium, then "+12%" on a second 14sp line. maxLines 2 fits
            // exactly that pair. With isDataAvailable false, only a dash and three spaces are
            // shown.
            Text(text = buildAnnotatedString {
                withStyle(ParagraphStyle(lineHeight = 20.sp)) {
                    if (data.isDataAvailable) {
                        if (data.total.isNotEmpty()) {
                            withStyle(SpanStyle(color = totalColor, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = AppFontUtil.openSansFamily)) {
                                append(data.total.toString())
                            }
                        }
                        if (data.total_percent.isNotEmpty()) {
                            withStyle(SpanStyle(color = subTextColor, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily)) {
                                // The newline sits inside the percent span, so the percent starts
                                // a second line only when it is non-empty.
                                append("\n")
                                append(data.total_percent)
                            }
                        }
                    } else {
                        withStyle(SpanStyle(color = subTextColor, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily)) {
                            append("-"+"   ")
                        }
                    }
                }
            },textAlign = TextAlign.End,overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2)

            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_next),
                contentDescription = "ic_ex_down_arrow",
                modifier = Modifier
                    .size(14.dp),
                tint = arrowColor
            )
            // Positional arguments here are text, modifier, color and fontSize, in that order.
            Text("Details", Modifier.padding(start = 2.dp), arrowColor, 11.sp)
        }
    }
}

/**
 * Draws the header row with the heading on the left and a date filter button on the right. Its
 * name matches LazyListScope.stickyHeader, so callers inside a LazyColumn must use named arguments
 * to reach this function.
 */
@Composable
fun stickyHeader(pActivity: Activity, viewModel: AnalyticsViewModel, onFilterClick: () -> Unit) {
    val headerPadding = 10.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.dp)
            .height(60.dp)
            .background(Color.Transparent)
            .padding(start = headerPadding, end = headerPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var title=viewModel.apiStickyHeading
        // An empty apiStickyHeading falls back to the fixed heading "Insights".
        if (title.isEmpty()) {
            title="Insights"
        }
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = title,
            color = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontUtil.openSansFamily,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 4
        )
        val dateRangeCategoryModel=viewModel.selectedDateRangeModel

        // A null selectedDateRangeModel or null title yields null, and the button is then omitted.
        // An empty title becomes "Select Date". For example, a title "Last 7 days" is shown as
        // given.
        var selectedFilterTitle: String? = dateRangeCategoryModel?.title?.let {
            it.ifEmpty {
                "Select Date"
            }
        }
        if (selectedFilterTitle != null) {
            // The filter button receives the resolved label and forwards clicks to the screen's
            // onFilterClick.
            DateFilterButton(pContext=pActivity, btnText = selectedFilterTitle, onClick = { onFilterClick() })
        }
    }
}
