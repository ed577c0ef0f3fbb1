/*
 * Click handler that opens the messaging screen to reply to a pinned message. The analytics event
 * is logged first, so every tap counts even when nothing opens.
 */
package com.lorrenia.pinmessagemod.screens

import android.app.Activity
import android.content.Intent
import com.lorrenia.messagemod.activity.ExMessagingTestActivity
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast

class PinMessageReplyAction(
    private val activity: Activity,
    private val model: PMDataModel
) :
    () -> Unit {
    override fun invoke() {
        try {
            ExResUtils.logFirebaseCustomEvent(
                activity,
                ExResUtils.PinMessageEvent.PM_Reply.action
            )
            // Only status "0" continues; any other value ends the tap with no message shown.
            if (model.Admin_Block_Status == "0") {
                // With no network a toast explains the failure and no screen is started.
                if (ExCheckInternet.isNetwork(activity)) {
                    val intent = Intent(
                        activity,
                        ExMessagingTestActivity::class.java
                    )
                    // These extra keys are read by the messaging activity; the spelling of each
                    // key, including "pinMesssageID", must match what it expects.
                    intent.putExtra("User_TokenKey", model.userTokenKey)
                    intent.putExtra("User_ID", model.userID)
                    intent.putExtra("Media_FilePath_Blur", model.Media_FilePath_Blur)
                    intent.putExtra("mediaFilePath", model.mediaFilePath)
                    intent.putExtra("videoPlaceholder", model.videoPlaceholder)
                    intent.putExtra("mediaType", model.mediaType)
                    intent.putExtra("Pin_Message_Status", model.Open_Status)
                    // Tags the launch with its source so the messaging screen can tell it was
                    // opened from pinned messages.
                    intent.putExtra("request_from", "ExPinMessageFragment")
                    intent.putExtra("pinMesssageID", model.pinMesssageID)
                    activity.startActivity(intent)
                } else {
                    ExToast.showToastForInternetError(activity)
                }
            }
        } catch (e: Exception) {
        }
    }
}
