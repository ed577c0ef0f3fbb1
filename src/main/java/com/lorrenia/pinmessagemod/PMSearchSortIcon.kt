/*
 * Draws the 20dp sort arrow icon, tinted with the activity's text color, and dims it to half
 * opacity while sorting is disabled.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.pinmessagemod.viewmodel.PMSummeryListViewModel

@Composable
fun PMSearchSortIcon(activity: Activity, viewModel: PMSummeryListViewModel) {
    // Alpha reads the same isSortByIconEnable flag that PMSearchSortClick checks before calling
    // onClickSort.
    Icon(
        painter = painterResource(id = R.drawable.ic_ex_sort_arrow),
        contentDescription = "",
        modifier = Modifier
            .size(20.dp)
            .alpha(if (viewModel.isSortByIconEnable) 1f else 0.5f),
        tint = colorResource(DarkModeUtils.getInstance().getTextColor(activity))
    )
}
