/*
 * Builds the content of a lazy list of city/country entries, followed by one footer item that
 * reflects the view model's list state. The class is itself a function of LazyListScope, so an
 * instance can be passed wherever a lazy-list content lambda is expected. Each entry is drawn by
 * CityCountryRowUi with a divider under it. A row click launches a coroutine on the supplied scope
 * that runs a CityCountrySelector, handing it the shared page counter and toolbar title holders.
 * The footer reads activity.viewModel on every composition.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NoDataFullScreenComposeUi
import com.lorrenia.monetisemod.models.CityCountryData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The shared MutableIntState, MutableState and Ref.ObjectRef are never changed here; they are only
 * passed on to CityCountrySelector.
 */
internal class CityCountryListContent(private val listData: SnapshotStateList<CityCountryData>,
                                     private val activity: EligibleCountryActivity,
                                     private val mActivity: EligibleCountryActivity,
                                     private val scope: CoroutineScope,
                                     private val currentPage: MutableIntState,
                                     private val toolbarTitleState: MutableState<String>,
                                     private val toolbarTitle: Ref.ObjectRef<String>) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            // Rows are counted and read from the SnapshotStateList, so adding or removing entries
            // recomposes the list; without keys, rows are identified by position only.
            lazyListScope.items(listData.size) { index ->
                CityCountryRowUi(pActivity = mActivity, data = listData[index]) {
                    // Each click starts its own coroutine, so repeated clicks run several
                    // selectors; the selector is built and then invoked as a function with the
                    // value the row's callback passes.
                    scope.launch { CityCountrySelector(it, currentPage, activity, toolbarTitleState, toolbarTitle)() }
                }
                HorizontalDivider(
                    modifier = Modifier,
                    thickness = 1.dp,
                    color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(mActivity))
                )
            }
            // Footer item keyed by the current list state: empty view, loader or pagination loader
            lazyListScope.item(activity.viewModel.listState) {
                // Any state other than the four named ones falls through to the empty else branch
                // and draws nothing.
                when (activity.viewModel.listState) {
                    ListState.NO_DATA -> {
                        // fillParentMaxSize makes this single item fill the list viewport, so the
                        // no-data view is centred on screen rather than sized like a row.
                        Box(
                            modifier = Modifier.fillParentMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            NoDataFullScreenComposeUi(
                                activity,
                                activity.viewModel.apiResponseMsg
                            )
                        }
                    }
                    ListState.LOADING -> {
                        // Full-viewport loader, shown the same way as the no-data view.
                        Box(
                            modifier = Modifier.fillParentMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(30.dp),
                                color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(mActivity)),
                                strokeWidth = 1.dp
                            )
                        }
                    }
                    ListState.PAGINATING -> {
                        // Unlike the full-screen cases, this loader is a fixed 150dp block drawn
                        // below the rows that are already shown.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp)
                                .padding(10.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(30.dp),
                                color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(mActivity)),
                                strokeWidth = 1.dp
                            )
                        }
                    }
                    // When pages are exhausted, the footer item stays in the list but has no
                    // content.
                    ListState.PAGINATION_EXHAUST -> {
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
