/*
 * Renders one user row of a lazy list by its index. It casts the item to UserModelData, logs the
 * first name, and draws the row with EachRow, passing the click callbacks through. A 1dp divider
 * follows, coloured for the current theme.
 */
package com.lorrenia.bucketlistmod.compose

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.lorrenia.bucketlistmod.viewmodel.ExPostBucketListViewModel
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.logs.ExLog

class UserItemContent(
    private val items: List<Any?>,
    private val activity: Activity,
    private val viewModel: ExPostBucketListViewModel,
    private val onItemClick: (UserModelData) -> Unit,
    private val onMenuClick: (UserModelData) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The unchecked cast throws ClassCastException when the entry at this index is not a
        // UserModelData, so it must only be called for indices that hold users.
        val userData = items[index] as UserModelData
        ExLog.ShowELog("bucketUserListCompose", " bucketUserListCompose userData : "+userData.userFirstName)
        EachRow(activity, userData, viewModel, onItemClick, onMenuClick)
        Divider(
            color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)),
            thickness = 1.dp
        )
    }
}
