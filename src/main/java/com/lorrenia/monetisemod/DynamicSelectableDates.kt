/*
 * Limits which days the Material3 date picker lets the user pick, rechecking the custom flag and
 * the view model's range on every call.
 */
package com.lorrenia.monetisemod

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel

@OptIn(ExperimentalMaterial3Api::class)
class DynamicSelectableDates(
    private val itViewModel: MyMonetizeViewModel,
    private val isCustomSelected: MutableState<Boolean>
) : SelectableDates {

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // Outside custom mode no day can be picked; in custom mode, only days within the current
        // range can.
        if (isCustomSelected.value) {
            val range = itViewModel.calendarRangeStateFlow.value
            return utcTimeMillis in range
        } else {
            return false
        }
    }
}
