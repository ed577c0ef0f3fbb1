/*
 * Handles a date-range tab click: it stores its index, copies that filterData entry into the
 * selection, and for the last option raises showSheetData.
 */
package com.lorrenia.monetisemod.earnings.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection

internal class TabSelectAction(
    private val index: Int,
    private val data: DownloadStatementData,
    private val tabSelectorState: MutableIntState,
    private val downloadStatementSelection: MutableState<DownloadStatementSelection>,
    private val showSheetData: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        tabSelectorState.intValue = index
        // With four options only index 3 sets showSheetData. Nothing here resets it to false, and
        // filterData must hold index.
        downloadStatementSelection.value =
            downloadStatementSelection.value
                .copy(dateRange = data.filterData!![index])

        // The last date range option opens the custom range sheet
        if(index == data.filterData!!.size - 1) {
            showSheetData.value = true
        }
    }
}
