/*
 * Builds the body of the eligible-country screen: a Material Scaffold with top and bottom bars
 * whose content switches, by the shared currentPage index, between a country eligibility view on
 * page 0 and a searchable city list on page 1. Content appears only when the view model holds
 * eligibility data and its response state is Success. The page index, toolbar title state,
 * coroutine scope and search job holder are passed into the callback, effect and list factories,
 * so they all read and change the same state.
 */
package com.lorrenia.monetisemod

import androidx.compose.animation.Crossfade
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
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.states.ApiState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.CityCountryData

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * mActivity supplies the colours and the search field, while activity supplies the view model and
 * is handed to every callback and effect factory.
 */
@Composable
fun EligibleCountryScaffoldContent(
    mActivity: EligibleCountryActivity,
    toolbarTitleState: MutableState<String>,
    scope: CoroutineScope,
    activity: EligibleCountryActivity,
    currentPage: MutableIntState,
    pageCount: Int,
    searchJob: MutableState<Job?>,
    toolbarTitle: Ref.ObjectRef<String>
) {

    // Resolves the screen background colour from DarkModeUtils for the current mode; colorResource
    // reads it on each recomposition.
    val backgroundColor = colorResource(
        DarkModeUtils.getInstance().getScreenBgColor(mActivity)
    )
    val contentColor = colorResource(
        DarkModeUtils.getInstance(mActivity).getScreenBgColorV1(mActivity)
    )

    // The bars are built by factory calls made on every recomposition of this function, so they
    // always receive the current state holders.
    Scaffold(
        topBar = EligibleCountryTopBar(mActivity, toolbarTitleState, scope, activity, currentPage),
        bottomBar = EligibleCountryBottomBar(activity, currentPage),
        backgroundColor = backgroundColor,
        contentColor = contentColor
    ) { padding ->

        Column(Modifier.padding(padding)) {

            // Reading the state's value subscribes this composition, so a later assignment to
            // eligibleCountryDataState redraws the content; while it is null nothing is drawn
            // under the bars.
            val currentData = activity.viewModel.eligibleCountryDataState.value

            if (currentData != null) {

                // Page content is shown only for Success, even when data is already present.
                if (activity.viewModel.responseAPIState.value is ApiState.Success) {

                    // Crossfade animates whenever currentPage.intValue changes; any index other
                    // than 0 or 1 falls to the empty else branch.
                    Crossfade(targetState = currentPage.intValue) { page ->

                        when (page) {

                            // The callback gets pageCount and currentPage, so actions on page 0
                            // can move to another page and update the toolbar title.
                            0 -> EligibilityCountry(
                                activity = activity,
                                viewModel = activity.viewModel,
                                data = currentData,
                                callback = EligibilityCountryCallback(
                                    scope = scope,
                                    activity = activity,
                                    pageCount = pageCount,
                                    toolbarTitleState = toolbarTitleState,
                                    currentPage = currentPage
                                )
                            )

                            1 -> Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth()
                            ) {
                                Box(
                                    modifier = Modifier
                                        .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                                ) {
                                    // The change callback shares the caller's searchJob holder, so
                                    // a job stored there outlives a single keystroke and
                                    // recomposition.
                                    SearchTextField(
                                        activity = mActivity,
                                        callBackSearchChange = EligibleCountrySearchChange(scope, searchJob, activity),
                                        callBackClearSearchText = EligibleCountrySearchClear(activity)
                                    )
                                }
                                // A SnapshotStateList, so items added or removed in the view model
                                // recompose the LazyColumn below.
                                val mstCityModelList: SnapshotStateList<CityCountryData> = activity.viewModel.cityListDataState
                                // Remembered inside page 1's content, so the scroll position
                                // resets whenever page 1 leaves the composition and comes back.
                                val listState = rememberLazyListState()

                                // Cancelled and relaunched when pageNo reads differently on a
                                // recomposition.
                                LaunchedEffect(
                                    key1 = activity.viewModel.pageNo,
                                    effect = EligibleCountryPageEffect(activity, listState)
                                )

                                // The Unit key starts this effect once each time page 1 enters the
                                // composition.
                                LaunchedEffect(
                                    key1 = Unit,
                                    effect = EligibleCountryUnitEffect(listState, activity, scope)
                                )

                                // Relaunched whenever the response state object changes.
                                LaunchedEffect(
                                    key1 = activity.viewModel.responseAPIState.value,
                                    effect = EligibleCountryApiEffect(activity)
                                )

                                LazyColumn(
                                    state = listState,
                                    content = EligibleCountryCityList(
                                        cityModelList = mstCityModelList,
                                        activity = activity,
                                        mActivity = mActivity,
                                        scope = scope,
                                        currentPage = currentPage,
                                        toolbarTitleState = toolbarTitleState,
                                        toolbarTitle = toolbarTitle
                                    )
                                )

                            }

                            else -> {}

                        }
                    }

                } else {

                    // Reached when data exists but the response state is anything other than
                    // Success, leaving the Column empty.
                    val isLoading = activity.viewModel.responseAPIState.value is ApiState.Loading

                }
            }
        }
    }
}
