/*
 * Renders the empty-state row of the pinned-message lazy list, reading only view model state to
 * choose what to show. When no data was found, the unfiltered default category with no search text
 * hands off to the full-screen no-data composable. Any other category or a non-empty search gets a
 * compact image and message instead.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.pinmessagemod.R
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

/**
 * Emits nothing at all unless the view model reports no data, so it can sit in the list
 * unconditionally.
 */
@Composable
fun LazyItemScope.PinMessageNoDataItem(
    viewModel: PinMessageViewModel,
    activity: Activity,
) {
    if (viewModel.isNoDataFound) {
        // Both conditions must hold: category "0" with keyword "" goes full screen, while category
        // "0" with keyword "abc", or category "2" with no keyword, falls to the compact branch.
        if (viewModel.categoryType == "0" && viewModel.searchKeyword.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The false flag and the empty trailing lambda are passed as they are, so this
                // caller reacts to nothing from that composable. requestType must parse as an
                // integer, or toInt throws NumberFormatException during composition.
                fullScreenNoDataCompose(
                    activity,
                    viewModel,
                    false,
                    viewModel.requestType.toInt()
                ) {

                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 20dp top gap separates the image from the row above.
                    Spacer(modifier = Modifier.height(20.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_no_pm_found),
                        contentDescription = "ic_no_pm_found",
                        modifier = Modifier.size(150.dp)
                    )
                    // This spacer is zero height, so the text sits directly under the image.
                    Spacer(modifier = Modifier.height(0.dp))
                    // An empty server message falls back to the fixed "No PM Found" text. A long
                    // message is cut to four lines with an ellipsis. The color is a resource id
                    // that DarkModeUtils picks for the activity's current theme.
                    Text(
                        text = viewModel.apiResponseMsg.ifEmpty { "No PM Found" },
                        modifier = Modifier
                            .fillMaxSize(),
                        color = colorResource(DarkModeUtils.getInstance().getTextColor(activity)),
                        fontSize = 16.sp,
                        fontFamily = AppFontUtil.openSansFamily,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4
                    )
                }
            }
        }
    }

}
