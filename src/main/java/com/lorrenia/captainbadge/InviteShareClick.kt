/*
 * Handles a tap on the invite button. It logs an analytics event, reads the share heading, text
 * and invite link from the session, and fills in the user's name. It then opens the system share
 * chooser or, if no link is stored, asks the resource library for one. Empty catches wrap every
 * step, so any failure ends the tap silently.
 */
package com.lorrenia.captainbadge

import android.content.Intent
import android.text.TextUtils

import com.lorrenia.resources.fragments.BSheetTooltipFragment
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ResourceLibrary

class InviteShareClick(private val activity: CaptainBadgeActivity) : () -> Unit {
    override fun invoke() {
        // If ClickManager refuses the "CaptainBadge" key, nothing happens, not even the analytics
        // event.
        if (ClickManager.getInstance().isClickable("CaptainBadge")) {
            // The event is sent before the session reads, so it is recorded even when sharing
            // later fails.
            ExResUtils.logFirebaseCustomEvent(
                activity,
                ExResUtils.CaptainBadgeEvens.CB_InviteOnExp_Click.getAction()
            )
            try {
                var shareHeading =
                    ExSession.getInstance(activity).getString(ExSessionKeys.Share_Heading)
                var shareText =
                    ExSession.getInstance(activity).getString(ExSessionKeys.Share_Text)
                val inviteLinkFromShareString =
                    ExSession.getInstance(activity)
                        .getString(ExSessionKeys.Share_Invite_User_Deep_Link)

                // Logging has its own catch, so a logging failure cannot stop the share.
                try {
                    ExLog.ShowELog(
                        BSheetTooltipFragment::class.java.simpleName,
                        "Share_Heading $shareHeading"
                    )
                    ExLog.ShowELog(
                        BSheetTooltipFragment::class.java.simpleName,
                        "Share_Text $shareText"
                    )
                    ExLog.ShowELog(
                        BSheetTooltipFragment::class.java.simpleName,
                        "Share_Invite_User_Deep_Link $inviteLinkFromShareString"
                    )
                } catch (e: Exception) {
                }

                // A null heading or name throws here and is swallowed, leaving the heading as it
                // was read. Each replacement has its own try, so one failure does not skip the
                // other.
                try {
                    shareHeading = shareHeading!!.replace(
                        "%NAME%",
                        ExSession.getInstance(activity).name
                    )
                } catch (e: Exception) {
                }

                try {
                    shareText = shareText!!.replace(
                        "%NAME%",
                        ExSession.getInstance(activity).name
                    )
                } catch (e: Exception) {
                }

                // Without a stored invite link, request one instead of sharing
                if (TextUtils.isEmpty(inviteLinkFromShareString)) {
                    ResourceLibrary.myResource
                        .callInviteLorreniaDeepLinkApiForRewardsCountSummary(activity)
                } else {
                    // A null shareText throws here, and the outer catch ends the tap with no
                    // chooser. For example, "Hi %NAME%: %Invite_Link%" with name N and link L
                    // becomes "Hi N: L".
                    shareText = shareText!!.replace(
                        "%Invite_Link%",
                        inviteLinkFromShareString!!
                    )

                    val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, shareHeading)
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    // Any exception from startActivity is swallowed by the outer catch.
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share via"))
                }
            } catch (e: Exception) {
            }
        }
    }
}
