/*
 * Builds a Compose scaffold whose body shows one of two pages, picked by the shared page index: a
 * country eligibility page or a searchable city list. The constructor holds mutable states
 * (toolbar title, current page, search job) and a coroutine scope, and hands them to the toolbar,
 * click, search and list helpers, which share them with this composable. The body is drawn only
 * when the view model holds non-null eligibility data and its response state is ApiState.Success.
 * Calling the instance as a function renders it.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Renders the eligible-country scaffold (top bar, content, bottom bar). */
internal class EligibleCountryScaffoldContent(
    private val mActivity: EligibleCountryActivity,
    private val toolbarTitleState: MutableState<String>,
    private val scope: CoroutineScope,
    private val activity: EligibleCountryActivity,
    private val currentPageState: MutableIntState,
    private val pageCount: Int,
    private val searchJobState: MutableState<Job?>,
    private val toolbarTitle: Ref.ObjectRef<String>
) {
    /**
     * As an invoke operator, callers render this with instance() inside a composition. It reads
     * the view model's state values during composition.
     */
    @Composable
    operator fun invoke() {
        // Both colors are resource ids from DarkModeUtils, turned into Color values with
        // colorResource.
        val backgroundColor = colorResource(DarkModeUtils.getInstance().getScreenBgColor(mActivity))
        val contentColor = colorResource(DarkModeUtils.getInstance(mActivity).getScreenBgColorV1(mActivity))

        // The top and bottom bars get the same currentPageState that the Crossfade below switches
        // on, so they work with the same page index.
        Scaffold(
            topBar = { EligibleCountryToolbarContent(mActivity, toolbarTitleState, scope, activity, currentPageState)() },
            bottomBar = { EligibleCountryPageContent(activity, currentPageState) },
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            content = { padding ->
                Column(
                    modifier = Modifier.padding(padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Read once here and passed down to page 0. While it is null, the column stays
                    // empty.
                    val dataState = activity.viewModel.eligibleCountryDataState.value
                    if (dataState != null) {
                        // Any state other than ApiState.Success, such as loading or error, leaves
                        // the body blank.
                        when (activity.viewModel.responseAPIState.value) {
                            is ApiState.Success -> {
                                // Crossfade animates between pages whenever
                                // currentPageState.intValue changes, for example from 0 to 1.
                                Crossfade(targetState = currentPageState.intValue) { pageState ->
                                    when (pageState) {
                                        0 -> {
                                            // The click handler is built with the page count, the
                                            // title state and the page state.
                                            EligibilityCountry(
                                                activity,
                                                activity.viewModel,
                                                dataState,
                                                EligibleCountryClickHandler(scope, activity, pageCount, toolbarTitleState, currentPageState)
                                            )
                                        }

                                        // Only values 0 and 1 draw anything. Any other page index
                                        // gives an empty crossfade.
                                        1 -> {
                                            Column(
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start,
                                                modifier = Modifier
                                                    .fillMaxHeight()
                                                    .fillMaxWidth()
                                            ) {
                                                Box(
                                                    contentAlignment = Alignment.TopStart,
                                                    modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp)
                                                ) {
                                                    // The search handler is given searchJobState, which
                                                    // lives outside this composable and so lasts across
                                                    // recompositions. LoadDefaultDataAction is passed as
                                                    // a separate argument.
                                                    SearchTextField(
                                                        mActivity,
                                                        false,
                                                        null,
                                                        0,
                                                        EligibleCountrySearchHandler(scope, searchJobState, activity),
                                                        LoadDefaultDataAction(activity)
                                                    )
                                                }

                                                val cityListData = activity.viewModel.cityListDataState
                                                // Remembered so the scroll position lasts across
                                                // recompositions. The same state is shared with the
                                                // three effects below and the LazyColumn.
                                                val listState = rememberLazyListState()
                                                // Keyed on pageNo, so this effect restarts each time
                                                // the view model's page number changes.
                                                LaunchedEffect(activity.viewModel.pageNo) {
                                                    ScrollToTopOnFirstPage(activity, listState)()
                                                }
                                                // The Unit key starts this effect once when page 1
                                                // enters composition. It is cancelled when page 1
                                                // leaves.
                                                LaunchedEffect(Unit) {
                                                    PaginationObserver(listState, activity, scope)()
                                                }
                                                // Restarts each time the response state value
                                                // changes.
                                                LaunchedEffect(activity.viewModel.responseAPIState.value) {
                                                    CalledApiResetter(activity)()
                                                }
                                                LazyColumn(state = listState) {
                                                    // Invoked with the LazyListScope receiver so the
                                                    // helper can emit list items into this LazyColumn.
                                                    CityCountryListContent(cityListData, activity, mActivity, scope, currentPageState, toolbarTitleState, toolbarTitle)(this)
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        )
    }
}
