/*
 * The media "view all" action logs an event, then switches both the local tab index and the view
 * model's selected tab ID to the tab at position 1; it falls back to 0 if that tab or its ID is
 * null.
 */
package com.lorrenia.placedetailsmod.composes

import android.app.Activity

import androidx.compose.runtime.MutableIntState

import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.utils.ExResUtils

class MediaViewAllClickLambda(
    private val activity: Activity,
    private val viewModel: PlaceDetailsViewModel,
    private val tabSelectorState: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.PlaceDetailsEvent.PD_Media_View_All_Click.action)
        tabSelectorState.intValue = 1
        viewModel.selectedTabBarState.intValue = viewModel.tabBarDataState.get(1)?.id ?: 0
    }
}
