/*
 * Applies a chosen date-range option to the picker state. The custom flag follows the option,
 * bumping the key forces a fresh picker, and the new flag is logged.
 */
package com.lorrenia.monetisemod

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.models.DateRangeCategoryModel
import com.lorrenia.resources.logs.ExLog

internal fun CustomSelectionAction(
    isCustomSelected: MutableState<Boolean>,
    pickerKey: MutableIntState,
    itData: DateRangeCategoryModel
) {
    // A null isCustom counts as false.
    isCustomSelected.value = itData.isCustom == true
    // Changing the key recreates the date picker
    pickerKey.intValue++
    ExLog.ShowELog(
        "isCustomSelected",
        " isCustomSelected ${isCustomSelected.value} " + "SummeryScreen"
    )
}
