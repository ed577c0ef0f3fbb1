/*
 * Click handler for one format sub-tab: it stores its index in the shared sub-tab state and puts
 * the matching format into the download-statement selection.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection

internal class FormatSelectAction(
    private val index: Int,
    private val data: DownloadStatementData,
    private val subTabSelectorState: MutableIntState,
    private val downloadStatementSelection: MutableState<DownloadStatementSelection>
) : () -> Unit {

    override fun invoke() {
        subTabSelectorState.intValue = index
        // copy changes only format and keeps the date range; formatData must be non-null and hold
        // this index, or the call throws.
        downloadStatementSelection.value =
            downloadStatementSelection.value
                .copy(format = data.formatData!![index])
    }
}
