/*
 * Handles each date range category selection by setting the shared custom-selection flag to
 * whether the category's value equals "0", then logs the flag as read back from the state.
 */
package com.lorrenia.analyticsmod

import androidx.compose.runtime.MutableState

import com.lorrenia.analyticsmod.models.DateRangeCategoryModel
import com.lorrenia.resources.logs.ExLog

internal class CustomSelectionObserver(
    private val isCustomSelectedState: MutableState<Boolean>,
) : Function1<DateRangeCategoryModel, Unit> {
    override fun invoke(itData: DateRangeCategoryModel) {
        // Passes false for any other value, including a null one, so each selection overwrites the
        // previous setting.
        setCustomSelected(isCustomSelectedState, itData.value == "0")
        ExLog.ShowELog(
            "isCustomSelected",
            " isCustomSelected ${getCustomSelected(isCustomSelectedState)} ListScreen",
        )
    }
}
