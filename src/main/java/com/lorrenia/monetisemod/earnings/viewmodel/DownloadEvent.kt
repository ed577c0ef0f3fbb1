/*
 * Download states: idle, loading, a started download's id, a file Uri with its MIME type to open,
 * or an error message.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.net.Uri

sealed class DownloadEvent {
    object Idle : DownloadEvent()
    object Loading : DownloadEvent()
    data class StartDownload(val downloadId: Long) : DownloadEvent()
    data class OpenFile(val uri: Uri, val mime: String) : DownloadEvent()
    data class Error(val message: String) : DownloadEvent()
}
