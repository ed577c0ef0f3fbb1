/*
 * Renders one lazy-list row by passing the item at the given index to PMUserList; a click opens
 * that user's profile through PMUtil.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel
import com.lorrenia.resources.logs.ExLog

@Composable
fun LazyItemScope.PMSummeryListActivityItemContent(
    items: List<Any?>,
    listActivity: PMSummeryListActivity,
    viewModel: PMSummeryListViewModel,
    activity: Activity,
    index: Int
) {
    val data = items[index]

    // The cast fails unless the item is a non-null UserModelData; the click handler logs
    // userFriendsTokenKey and opens the profile with it.
    listActivity.PMUserList(viewMode = viewModel, userModel = data as UserModelData, activity = activity,
        onClick = { v ->
            ExLog.ShowELog("",data.userFriendsTokenKey.toString())
            PMUtil.openProfile(listActivity, data.userFriendsTokenKey, "")
        });
}
