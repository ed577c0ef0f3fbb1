/*
 * Draws the two-button bottom bar of the fellows picker and sends its clicks to the activity's
 * view model. Both the layout and the colours are read from `activity.viewModel` at composition
 * time: `isNoDataFound` decides which buttons appear and how the first one is coloured, and the
 * selection state decides whether Send is enabled and what it is labelled. Each click logs an
 * analytics event and then checks the network. Only when online does it hand the activity and its
 * result launcher to the view model.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

/**
 * Bottom bar for the fellows picker screen: "Send Outside App" + "Send (n)" buttons.
 * Shown only while the bottom bar state is set.
 */
@Composable
internal fun PMFellowsListBottomBar(showBottomBar: MutableState<Boolean>, activity: PMFellowsListActivity) {
    // Reading `showBottomBar.value` during composition subscribes this composable to it, so
    // toggling the state recomposes the bar, and nothing is drawn while it is false.
    if (!isBottomShown(showBottomBar)) return
    // Button 1, the spacer and button 2 share the row's width by weight in the ratio 1 : 0.1 : 1,
    // so 315dp splits into 150dp, 15dp and 150dp. When button 2 is hidden, button 1 is the only
    // weighted child and takes the full width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.height(70.dp).padding(start = 10.dp, end = 10.dp)
    ) {
        // Button1 ("Send Outside App") shows unless "no data found" is 2; the weight(0.1f) Space
        // and Button2 show only when it is neither 2 nor 1.
        if (activity.viewModel.isNoDataFound != 2) {
                // Button 1 — "Send Outside App"
                val btnHeight = 35.dp
                // Both buttons use this corner radius.
                val btnCorners = 20.dp
                // This border belongs to button 1 only; button 2 builds its own 0dp border.
                val btnBorder = BorderStroke(1.dp, colorResource(R.color.app_blue_color))
                // A state of 0 or 3 gives a transparent button with blue text (see the text colour
                // below), and any other state gives a solid blue button with white text.
                val btn1Bg = if (!(activity.viewModel.isNoDataFound==0 || activity.viewModel.isNoDataFound==3)) {colorResource(R.color.app_blue_color)} else {Color.Transparent}
                OutlinedButton(
                    onClick = {
                        try {
                            // Any exception from logging is swallowed, so an analytics failure can
                            // never stop the send from running.
                            ExResUtils.logFirebaseCustomEvent(
                                activity,
                                ExResUtils.PinMessageEvent.PM_SendOutside.action
                            )
                        } catch (_: Exception) {
                        }
                        if (ExCheckInternet.isNetwork(activity)) {
                            // This is reached only when the network check passes.
                            activity.viewModel.onClickSendOutsideApp(
                                activity,
                                activity.someActivityResultLauncher
                            )
                        } else {
                            // When offline, the click only shows this toast and the view model is
                            // not called.
                            ExToast.showToastForInternetError(activity)
                        }
                    },
                    shape = RoundedCornerShape(btnCorners),
                    border = btnBorder,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = btn1Bg,
                        contentColor = Color.Transparent
                    ),
                    modifier = Modifier
                        .height(btnHeight)
                        .weight(1f)
                ) {
                    // The text colour follows the same 0/3 test as `btn1Bg`, so the label always
                    // contrasts with the fill.
                    Text(
                        text = "Send Outside App",
                        textAlign = TextAlign.Center,
                        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(if (!(activity.viewModel.isNoDataFound==0 || activity.viewModel.isNoDataFound==3)) R.color.white else R.color.app_blue_color),
                            fontFamily = AppFontUtil.openSansFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp
                        )
                    )
                }
                // This test sits inside the `!= 2` branch, so here only state 1 can actually hide
                // the spacer and button 2.
                if (activity.viewModel.isNoDataFound == 2 || activity.viewModel.isNoDataFound == 1) {
                    // skip - second button hidden in states 2 and 1
                }else {

                // Weight Space between the two buttons (weight 0.1)
                Spacer(modifier = Modifier.weight(0.1f))

                // Button 2 — "Send" / "Send (n)" (enabled only if select-all or >=1 user selected)
                val enabled =
                    activity.viewModel.isSelectedAll || activity.viewModel.selectedUsersList.size > 0
                // Despite its name, this colour is passed as button 2's `backgroundColor`.
                val btn2TextColor = colorResource(R.color.app_blue_color)
                // This alpha drives both the border and the disabled background, so a disabled
                // button shows at half strength.
                val btn2EnabledAlpha = if (enabled) 1f else 0.5f
                // With select-all on, the label uses `totalFollowersCount` instead of the size of
                // the selected list.
                val noOfUser = if (activity.viewModel.isSelectedAll) {
                    activity.viewModel.totalFollowersCount
                } else {
                    // Three selected users give "3", and an empty list gives "0".
                    activity.viewModel.selectedUsersList.size.toString()
                }
                // While `enabled` is false, the button ignores clicks, so none of this handler
                // runs.
                TextButton(
                    onClick = {
                        try {
                            // The exception is swallowed here as with button 1, so logging cannot
                            // block the send.
                            ExResUtils.logFirebaseCustomEvent(
                                activity,
                                ExResUtils.PinMessageEvent.PM_Send.action
                            )
                        } catch (_: Exception) {
                        }

                        if (ExCheckInternet.isNetwork(activity)) {
                            // The status is written to the shared request instance before
                            // `onClickSend` runs, so anything that call reads from it sees the
                            // current select-all choice: "2" for all and "0" otherwise.
                            PMCreateRequestData.getInstance().Send_To_Status =
                                if (activity.viewModel.isSelectedAll) "2" else "0"
                            // The `false` argument is passed as is; its meaning lies in
                            // `onClickSend`.
                            activity.viewModel.onClickSend(
                                activity,
                                false,
                                activity.someActivityResultLauncher
                            )
                        } else {
                            // When offline, the status is left unchanged and only the toast
                            // appears.
                            ExToast.showToastForInternetError(activity)
                        }


                    },
                    enabled = enabled,
                    shape = RoundedCornerShape(btnCorners),
                    border = BorderStroke(0.dp, colorResource(R.color.app_blue_color).copy(alpha = btn2EnabledAlpha)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = btn2TextColor,
                        contentColor = colorResource(R.color.app_blue_color),
                        disabledBackgroundColor = colorResource(R.color.app_blue_color).copy(alpha = btn2EnabledAlpha)
                    ),
                    modifier = Modifier
                        .height(btnHeight)
                        .weight(1f)
                ) {
                    // A count of "3" shows "Send (3)", while "0" shows the plain "Send". The text
                    // is always white, whether or not the button is enabled.
                    Text(text = if (noOfUser != "0") "Send (${noOfUser})" else "Send", textAlign = TextAlign.Center, modifier = Modifier.wrapContentWidth().wrapContentHeight(), style = TextStyle(color = Color.White, fontFamily = AppFontUtil.openSansFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp))
                }
            }
        }
    }
}

/**
 * Whether the fellows screen shows its bottom bar (and with it the search field).
 */
internal fun isBottomShown(showBottomBar: MutableState<Boolean>): Boolean = showBottomBar.value
