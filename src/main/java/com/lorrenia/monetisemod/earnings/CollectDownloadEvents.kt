/*
 * Turns each download event from the download view model into feedback on the earning screen. A
 * progress dialog is shown while loading or downloading. It is dismissed before a finished file is
 * handed to an external viewer, or before an error message is toasted.
 */
package com.lorrenia.monetisemod.earnings

import android.content.ActivityNotFoundException
import android.content.Intent
import com.lorrenia.monetisemod.earnings.viewmodel.DownloadEvent
import com.lorrenia.resources.utils.ExToast

/**
 * 收集下载事件：控制进度对话框、打开下载的文件、提示错误。
 *
 * @param mActivity 用于 [ExToast] 的 context。
 */
suspend fun collectDownloadEvents(
    activity: MonetizeEarningActivity,
    mActivity: MonetizeEarningActivity,
) {
    // collect suspends for as long as the flow keeps running, so this function must be launched in
    // its own coroutine.
    activity.viewModelDownload.downloadEvent.collect { event ->
        when (event) {
            is DownloadEvent.Loading -> {
                activity.exDialog?.ShowProgressDialog(true)
            }
            is DownloadEvent.StartDownload -> {
                // The dialog is shown only if it is not already visible; a null exDialog passes
                // this check but the safe call then does nothing.
                if (activity.exDialog?.isShowing != true) {
                    activity.exDialog?.ShowProgressDialog(true)
                }
            }
            is DownloadEvent.OpenFile -> {
                activity.exDialog?.CancelProgressDialog()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(event.uri, event.mime)
                // This flag lets the receiving app read the URI without holding its own permission
                // to it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Without this catch, a file type that no installed app can view would crash
                    // the activity.
                    ExToast.Smsg(mActivity, "No app found to open this file")
                }
            }
            is DownloadEvent.Error -> {
                activity.exDialog?.CancelProgressDialog()
                ExToast.Smsg(mActivity, event.message)
            }
            // Idle leaves the dialog as it is.
            DownloadEvent.Idle -> Unit
        }
    }
}
