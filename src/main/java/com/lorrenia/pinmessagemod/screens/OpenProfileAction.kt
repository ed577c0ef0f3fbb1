/*
 * Debounced click handler that logs an analytics event and then uses the model's status fields to
 * open either a pin message summary list or a user profile.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import android.content.Intent

import com.lorrenia.pinmessagemod.PMSummeryListActivity
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExResUtils

internal class OpenProfileAction(private val activity: Activity,private val model:PMDataModel) : () -> Unit {
    override fun invoke() {
        if (ClickManager.getInstance().isClickable("openProfile")) {
            // Logging failures are swallowed, so an analytics error never stops the navigation
            // below.
            try {
                ExResUtils.logFirebaseCustomEvent(
                    activity,
                    ExResUtils.PinMessageEvent.PM_String_Click.action
                )
            } catch (e: Exception) {
            }
            // Admin-blocked messages do nothing, and so do request type "0" messages whose pin has
            // expired.
            if (model.Admin_Block_Status == "1") {
            } else if (!(model.Request_Type == "0" && model.Pin_Expiry_Status == true)) {
                // A request type "1" message with sendToStatus "1" or "2" opens the summary list,
                // always with requestType "2".
                if (model.Request_Type == "1" && (model.sendToStatus == "2" || model.sendToStatus == "1")) {
                    val intent = Intent(activity, PMSummeryListActivity::class.java)
                    intent.putExtra("pinMesssageID", model.pinMesssageID)
                    intent.putExtra("requestType", "2")
                    activity.startActivity(intent)
                } else if (model.Request_Type == "1") {
                    // Other request type "1" messages open the first Sent_User_Profile entry,
                    // unless sendToStatus is "3" or the list is null or empty.
                    if (model.sendToStatus != "3") {
                        val sentUserProfile = model.Sent_User_Profile
                        if (sentUserProfile != null) {
                            if (sentUserProfile.size > 0) {
                                PMUtil.openProfile(
                                    activity,
                                    sentUserProfile[0].User_TokenKey,
                                    sentUserProfile[0].User_ID
                                )
                            }
                        }
                    }
                } else {
                    // Any other request type opens the fellow user's profile.
                    PMUtil.openProfile(activity, model.userTokenKey, model.fellowUserID)
                }
            }
        }
    }
}
