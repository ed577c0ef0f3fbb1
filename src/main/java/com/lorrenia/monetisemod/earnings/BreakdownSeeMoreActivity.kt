/*
 * Shows an earnings detail screen whose content depends on an integer screen-type extra. Type 1
 * shows a paged list of monthly breakdown rows, and type 2 shows top content with a date-range
 * filter menu. On first composition the activity parses the intent's JSON extras into the shared
 * BreakdownSeeMoreViewModel and then asks it to fetch, so the seed values must be written before
 * getMonthlyBreakdown or getMonetizationTopContent runs. Each composable below collects a
 * UiStateList state flow from that ViewModel and draws Loading, Empty, Error and Success as
 * shimmer, nothing, red text or a LazyColumn. User actions reach the ViewModel only through its
 * methods: scrolling near the end of the breakdown list, or picking a date range.
 */
package com.lorrenia.monetisemod.earnings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.BreakdownSeeMoreViewModel
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.monetisemod.apply.screens.DateFilterButton
import com.lorrenia.monetisemod.screens.BreakdownEachRow
import com.lorrenia.monetisemod.screens.TopContentEachRow
import com.lorrenia.monetisemod.utils.MonetizeShimmerAnimation
import com.lorrenia.resources.R

/**
 * Hosts both screen types and owns the ViewModel instance that the two composables receive as a
 * parameter.
 */
class BreakdownSeeMoreActivity : BaseComposeActivity() {
    /**
     * The factory builds the ViewModel with a new MonetizeApiRepo only when no instance exists for
     * this activity yet, so the same ViewModel outlives recreation of the activity.
     */
    val viewModel: BreakdownSeeMoreViewModel by viewModels {
        GenericViewModelFactory { BreakdownSeeMoreViewModel(MonetizeApiRepo()) }}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty string when the screen type extra can't be read
        val screenType = try { intent.getIntExtra(ExIntentKeys.INTENT_SCREEN_TYPE,0) } catch (_ : Exception) { "" }
        val title = "Earnings"

        setContent {
            LaunchedEffect(Unit) {
                // screenType is typed Any because of the string fallback, but equality against 1
                // and 2 still works. The empty string, the default 0 or any other number matches
                // neither branch, so nothing is seeded or fetched and the Box below stays empty.
                // The effect runs again after the activity is recreated, which re-seeds from the
                // intent and fetches again on the surviving ViewModel.
                if (screenType == 1)
                {
                    // A missing extra, malformed JSON or a failed cast all end as null. The fetch
                    // on the next line still runs, and the breakdown heading is then simply not
                    // drawn.
                    viewModel.breakdownsData.value = try { ExJsonUtil.convertJsonToModel(intent.getStringExtra(ExIntentKeys.INTENT_DATA1), BreakdownsData::class.java) as BreakdownsData } catch (_ : Exception) { null }
                    viewModel.getMonthlyBreakdown(this@BreakdownSeeMoreActivity)
                }
                else if (screenType == 2)
                {
                    // A null here hides the heading row and the date button in
                    // TopContentReadMoreData. Since that button is the only place that opens the
                    // menu, the filter then cannot be used.
                    viewModel.earnTopContentData.value = try { ExJsonUtil.convertJsonToModel(intent.getStringExtra(ExIntentKeys.INTENT_DATA1), EarnTopContentData::class.java) as EarnTopContentData } catch (_ : Exception) { null }

                    // The selected range is stored before the list of ranges, but nothing reads
                    // either one until the fetch below. Its id is later compared against each menu
                    // entry to choose the highlight.
                    viewModel.selectedDateRangeModel.value = try { ExJsonUtil.convertJsonToModel(intent.getStringExtra(ExIntentKeys.INTENT_DATA2), DateRangeCategoryModel::class.java) as DateRangeCategoryModel } catch (_ : Exception) { null }

                    viewModel.dateRangeCategoryStateList = (try {
                        val json = intent.getStringExtra(ExIntentKeys.INTENT_DATA3)
                        ExLog.ShowELog("dateRangeCategoryStateList", "dateRangeCategoryStateList json $json")
                        val type = object : TypeToken<ArrayList<DateRangeCategoryModel>>() {}.getType()
                        // Gson returns null for a missing (null) string, so the !! turns an absent
                        // extra into an exception. The catch below then maps it, like any parse
                        // error, to an empty list, which leaves the menu with no entries.
                        Gson().fromJson<ArrayList<DateRangeCategoryModel>>(json, type)!!
                    } catch (e:Exception) { ExLog.ShowELog("dateRangeCategoryStateList", "dateRangeCategoryStateList_ERROR json ${e.message}"); arrayListOf() })

                    // Called only after all three seed values are set, so the fetch can read the
                    // selected date range.
                    viewModel.getMonetizationTopContent(this@BreakdownSeeMoreActivity)
                }
            }

            ExpMonetizeTheme {
                // The colour resource id is chosen by DarkModeUtils for the current theme mode and
                // resolved inside the composition.
                val backgroundColor = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(this@BreakdownSeeMoreActivity))
                val contentColor = colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(this@BreakdownSeeMoreActivity))

                Scaffold(
                    topBar = {
                        ToolbarBackTitle(
                            context = this@BreakdownSeeMoreActivity,
                            title = title,
                            onBackClick = { finish() }
                        )
                    },
                    containerColor = backgroundColor,
                    contentColor = contentColor
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The branches are tried in order and the first true one is used. For any
                        // other screen type, the else branch renders nothing.
                        when(true)
                        {
                            (screenType == 1) -> BreakDownReadMoreData(this@BreakdownSeeMoreActivity, viewModel)
                            (screenType == 2) -> TopContentReadMoreData(this@BreakdownSeeMoreActivity, viewModel)
                            else -> null
                        }
                    }
                }
            }
        }

        android35Setting(this)
    }

}


/**
 * Draws the type-2 screen: an optional heading row with a date button, the list area driven by
 * uiStateTopContent, and a dropdown of date ranges. Choosing a range hands it to the ViewModel,
 * which owns any refetch.
 */
@Composable
fun TopContentReadMoreData(pActivity: Activity, viewModel: BreakdownSeeMoreViewModel) {

    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Local to this composable. It is set true only by the date button, and set false on
        // dismiss or when an entry is picked.
        var expanded by remember { mutableStateOf(false) }

        // Collect the state from the ViewModel
        val uiState by viewModel.uiStateTopContent.collectAsState()
        // When this is null, the heading row is skipped, but the list area and the menu are still
        // composed.
        val topContentData = viewModel.earnTopContentData.value
        if(topContentData != null) {
            // Top Row (heading + date filter)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp)
                    .height(60.dp)
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                //monetisation top content title
                Text(
                    text = topContentData.heading.toString(),
                    modifier = Modifier
                        .wrapContentWidth(),
                    color = colorResource(
                        DarkModeUtils.getInstance().getTextColor(pActivity)
                    ),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontUtil.openSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4
                )


                // Date Filter Button
                val t = viewModel.selectedDateRangeModel.value?.title?.ifEmpty { "Select Date" }
                // t is null when no range is selected or its title is null, and then no button is
                // drawn. An empty title shows "Select Date" instead.
                t?.let {
                    DateFilterButton(
                        pContext = pActivity,
                        btnText = it,
                        onClick = { expanded = true })
                }

            }
        }
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // The explicit casts below are needed because uiState is a delegated property, which
            // Kotlin cannot smart-cast.
            when (uiState) {
                is UiStateList.Loading -> MonetizeShimmerAnimation(10,10)
                is UiStateList.Empty -> {}
                is UiStateList.Error -> Text(
                    text = (uiState as UiStateList.Error).message,
                    color = Color.Red
                )
                is UiStateList.Success -> {
                    val videos = (uiState as UiStateList.Success).items
                    // monetisation top content data
                    LazyColumn() {
                        // Compose requires each key to be unique within the list, so two items
                        // with the same _uId make the LazyColumn throw.
                        items(
                            videos,
                            key = { it._uId }) { video ->
                            TopContentEachRow(
                                pActivity,
                                video,
                            )
                        }
                    }
                }
            }
        }

        // The menu is anchored to this Column and pushed down by a fixed 450 dp with a 15 dp
        // inset, so its position does not follow the date button.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false},
            modifier = Modifier.fillMaxWidth(0.8f),
            offset = DpOffset(15.dp, 450.dp),
            properties = PopupProperties(focusable = true),
            shape = RoundedCornerShape(6),
            containerColor = colorResource(
                DarkModeUtils.getInstance().getCardColor(pActivity)
            ),
            tonalElevation = 8.dp,
            shadowElevation = 8.dp,
            border = BorderStroke(
                width = 1.dp, color = colorResource(
                    DarkModeUtils.getInstance().getDivideLineColor(pActivity)
                )
            )
        ) {
            // The list is read each time the menu content composes. An empty list gives an open
            // menu with no entries.
            val dateRangeCategoryStateList = viewModel.dateRangeCategoryStateList
            val selectedDateRangeModel = viewModel.selectedDateRangeModel.value
            // Only the entry whose id equals the selected model's id gets the faint app-blue
            // background. Every other entry stays transparent.
            dateRangeCategoryStateList.forEach { dateRange ->
                val highlightBackground = if (dateRange.id == selectedDateRangeModel?.id) {
                    // Slightly lighter primary color with alpha
                    colorResource(R.color.app_blue_color).copy(alpha = 0.1f)
                } else {
                    Color.Transparent
                }
                // The click closes the menu before passing the picked range to onDateFilterClick,
                // so the menu is already closed whatever that call does.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = dateRange.title.toString(),
                            modifier = Modifier.weight(0.9f),
                            color = colorResource(
                                DarkModeUtils.getInstance().getTextColor(pActivity)
                            ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFontUtil.openSansFamily,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    },
                    onClick = {
                        expanded = false
                        viewModel.onDateFilterClick(pActivity,dateRange)
                    },
                    modifier = Modifier.background(
                        color = highlightBackground
                    )
                )
            }
        }
    }
}

/**
 * Draws the type-1 screen from uiStateBreakdown. The heading, the list and the pagination trigger
 * exist only while the state is Success, and Loading shows shimmer instead.
 */
@Composable
fun BreakDownReadMoreData(pActivity: Activity, viewModel: BreakdownSeeMoreViewModel) {
    // Collect the state from the ViewModel
    val uiState by viewModel.uiStateBreakdown.collectAsState()
    // As above, the delegated uiState forces the explicit casts in the branches.
    when (uiState) {
        is UiStateList.Loading -> MonetizeShimmerAnimation(10,10)
        is UiStateList.Empty -> {}
        is UiStateList.Error -> Text(
            text = (uiState as UiStateList.Error).message,
            color = Color.Red
        )
        is UiStateList.Success -> {
            val videos = (uiState as UiStateList.Success).items
            // Breakdown section
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Drawn only when the seed parsed. A null still lets the rows show, just without a
                // title.
                val breakdownsData1 = viewModel.breakdownsData.value
                if (breakdownsData1 != null) {
                    //Breakdown title
                    Text(
                        text = breakdownsData1.heading.toString(),
                        modifier = Modifier
                            .wrapContentWidth(),
                        color = colorResource(
                            DarkModeUtils.getInstance().getTextColor(pActivity)
                        ),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontUtil.openSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4
                    )
                }
                // Because it is remembered inside the Success branch, the scroll position starts
                // over each time the state comes back to Success from another state.
                val lazyColumnListState = rememberLazyListState()
                // Request more data once the last visible item is within five items of the end
                val shouldStartPaginate = remember {
                    derivedStateOf {
                        // Worked example: with 20 items and the last visible index 15, 15 >= 20 -
                        // 5 is true, so a page is requested. With an empty list the value is -1 >=
                        // -5, which is also true whenever canPaginate is set.
                        viewModel.canPaginate && (lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                            ?: -1) >= lazyColumnListState.layoutInfo.totalItemsCount - 5
                    }
                }
                // Keyed on the Boolean, so the effect restarts only when the threshold result
                // flips. Staying past the threshold does not fetch again until it turns false and
                // then true.
                LaunchedEffect(key1 = shouldStartPaginate.value) {
                    // Skipped while the breakdown state is Loading, so a fetch already in flight
                    // is not started twice. The request goes through getMonthlyBreakdown,
                    // matching the breakdown items this list shows.
                    if (shouldStartPaginate.value && uiState != UiStateList.Loading) {
                        viewModel.getMonthlyBreakdown(pActivity)
                    }
                }
                LazyColumn(
                    state = lazyColumnListState,
                    userScrollEnabled = true
                ){
                    // Each row is keyed by _uId, which must be unique or the LazyColumn throws.
                    // The log call runs every time a row composes, not once per item.
                    items(videos,
                        key = { it._uId }){ data->
                        ExLog.ShowELog(
                            "breakdownsData.forEach",
                            "breakdownsData.forEach title ${data.title} value ${data.value} isProcessView ${data.isProcessView}"
                        )
                        // The progress bar is drawn from the item's own isProcessView and process
                        // values. The trailing click handler is empty, so tapping a row does
                        // nothing here.
                        BreakdownEachRow(
                            pActivity = pActivity,
                            breakdownData = data,
                            color = colorResource(
                                R.color.app_blue_color
                            ),
                            isProcessBarView = data.isProcessView,
                            progress = data.process,
                        ) {
                        }
                    }
                }
            }
        }
    }
}
