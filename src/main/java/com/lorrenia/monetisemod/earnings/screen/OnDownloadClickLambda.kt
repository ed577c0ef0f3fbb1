package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection

/**
 * Passes the current selection to the caller's download handler.
 */
internal fun OnDownloadClickLambda(
    downloadStatementSelection: MutableState<DownloadStatementSelection>,
    onClickDownload: (DownloadStatementSelection) -> Unit
) {
    // The value is read when the click happens, so the handler gets whatever selection the tabs
    // last stored.
    onClickDownload.invoke(downloadStatementSelection.value)
}
