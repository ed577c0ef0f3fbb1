/*
 * Draws a header row for a fellows list inside a lazy list item: a fixed label on the left and,
 * pushed to the right, a Select All / Deselect All control. View-model values choose what appears:
 * isSelectAllEnable decides whether anything is drawn, the data size and searchKeyword decide
 * whether the toggle appears, and isSelectedAll picks the toggle's label and icon. Clicking the
 * toggle logs an analytics event, flips isSelectedAll, then passes the new value to
 * onClickSelectAll.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.models.UserModelData
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExResUtils

/**
 * Colours come from DarkModeUtils using activity, while fellowsActivity is used only as the
 * context for the analytics event.
 */
@Composable
fun LazyItemScope.PMFellowsStickyHeader(
    viewModel: PMFellowsListViewModel,
    activity: Activity,
    data: SnapshotStateList<UserModelData>,
    fellowsActivity: PMFellowsListActivity,
) {
    // When select-all is disabled the header emits nothing, not even an empty 35 dp row.
    if (viewModel.isSelectAllEnable) {
        // The row is painted with the screen background colour for the current dark-mode setting,
        // at a fixed 35 dp height.
        Row(
            modifier = Modifier
                .background(colorResource(DarkModeUtils.getInstance().getScreenBgColorV1(activity)))
                .height(35.dp)
                .padding(end = 10.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Users Following You",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .semantics { },
                color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The weighted spacer takes all remaining width, which pushes the toggle to the right
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))

            // The toggle is hidden while the list is empty or a search keyword is set; for
            // example, with 3 users and searchKeyword "ab" only the label shows, so select-all
            // cannot be triggered from this header while results are filtered.
            if (data.size > 0 && viewModel.searchKeyword.isEmpty()) {
                // The whole inner row, label and icon together, is the click target. Flipping
                // isSelectedAll before the call means onClickSelectAll receives the new state:
                // false becomes true, then onClickSelectAll(true) runs.
                Row(
                    modifier = Modifier
                        .clickable(onClick = {
                            try {
                                // Any exception from analytics logging is caught and dropped, so
                                // the selection change below still happens.
                                ExResUtils.logFirebaseCustomEvent(
                                    fellowsActivity, ExResUtils.PinMessageEvent.PM_SendTo_SelectAll.action
                                )
                            } catch (e: Exception) {
                            }
                            viewModel.isSelectedAll = !viewModel.isSelectedAll
                            viewModel.onClickSelectAll(viewModel.isSelectedAll)
                        })
                        .padding(end = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label reads Deselect All while isSelectedAll is true and Select All
                    // otherwise.
                    Text(
                        text = if (viewModel.isSelectedAll) "Deselect All" else "Select All",
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .semantics { },
                        color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontUtil.openSansFamily,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // The icon uses ic_ok_filled while isSelectedAll is true and ic_ex_ok_circle
                    // otherwise, tinted with app_blue_color in both cases.
                    Icon(
                        painter = painterResource(if (viewModel.isSelectedAll) R.drawable.ic_ok_filled else R.drawable.ic_ex_ok_circle),
                        contentDescription = "ic_referrals_joined",
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.app_blue_color)
                    )
                }
            }
        }
    }
}
