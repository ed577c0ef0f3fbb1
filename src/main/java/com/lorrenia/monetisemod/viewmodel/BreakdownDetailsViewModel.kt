/*
 * Holds a breakdown list for display. The list comes from the caller through setBreakdownData, and
 * uiStateBreakdown stays Default until then.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import androidx.lifecycle.ViewModel
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.monetisemod.models.BreakdownData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BreakdownDetailsViewModel(private val repository: MonetizeApiRepo) : ViewModel() {

    private val _uiStateBreakdown = MutableStateFlow<UiStateList<BreakdownData>>(UiStateList.Default)
    val uiStateBreakdown: StateFlow<UiStateList<BreakdownData>> = _uiStateBreakdown.asStateFlow()

    /**
     * Each call replaces the whole list state; an empty list still yields Success.
     */
    fun setBreakdownData(breakdownData: List<BreakdownData>){
        _uiStateBreakdown.value = UiStateList.Success(breakdownData)
    }
}
