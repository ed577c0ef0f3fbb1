/*
 * Supplies a new GenericViewModelFactory wrapping ViewModelCreator on each call, for use as a view
 * model factory producer.
 */
package com.lorrenia.wallmod.postInsights

import androidx.lifecycle.ViewModelProvider

import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

internal object PostInsightsViewModeFactory : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return GenericViewModelFactory(ViewModelCreator)
    }

}
