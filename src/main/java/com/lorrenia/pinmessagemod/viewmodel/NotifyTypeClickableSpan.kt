/*
 * A clickable span that opens PMSummeryListActivity for the given pin message when tapped, with
 * the requestType extra chosen from notifyTypeId. If there is no network, it shows an
 * internet-error toast instead.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.lorrenia.pinmessagemod.PMSummeryListActivity
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

class NotifyTypeClickableSpan(private val notifyTypeId: String, private val activity: Activity, private val pinMessageId: String?) : ClickableSpan() {
    override fun onClick(widget: View) {
        // "139" sends requestType "1" and "140" sends "0"; any other notifyTypeId leaves the tap
        // without effect.
        when(notifyTypeId){
            "139"->{
                if (ExCheckInternet.isNetwork(activity)) {
                    val pmViewIntent = Intent(activity, PMSummeryListActivity::class.java)
                    pmViewIntent.putExtra("pinMesssageID",pinMessageId)
                    pmViewIntent.putExtra("requestType","1")
                    activity.startActivity(pmViewIntent)
                } else {
                    ExToast.showToastForInternetError(activity)
                }
                return
            }
            "140"->{
                if (ExCheckInternet.isNetwork(activity)) {
                    val pmViewIntent = Intent(activity, PMSummeryListActivity::class.java)
                    pmViewIntent.putExtra("pinMesssageID",pinMessageId)
                    pmViewIntent.putExtra("requestType","0")
                    activity.startActivity(pmViewIntent)
                } else {
                    ExToast.showToastForInternetError(activity)
                }
                return
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Because super is not called, the span also skips the default link colour and keeps the
        // text's own paint colour.
        ds.isUnderlineText = false // Removes the underline
    }
}
