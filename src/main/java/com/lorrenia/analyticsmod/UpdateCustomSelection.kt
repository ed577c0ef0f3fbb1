/*
 * Callback that records whether the chosen date range is custom, increments a key counter on each
 * selection, then logs the flag.
 */
package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.resources.logs.ExLog

class UpdateCustomSelection(
    private val isCustomSelected: MutableState<Boolean>,
    private val pickerKey: MutableIntState
) : (DateRangeCategoryModel) -> Unit {
    override fun invoke(itData: DateRangeCategoryModel) {
        // A null isCustom counts as false, since only an explicit true sets the flag.
        isCustomSelected.value = itData.isCustom == true
        pickerKey.value++
        ExLog.ShowELog(
            "isCustomSelected",
            " isCustomSelected ${isCustomSelected.value} SummeryScreen"
        )
    }
}
