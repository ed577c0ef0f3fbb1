/*
 * Builds a ViewModelProvider.Factory that creates ViewModels through
 * AnalyticsViewModelInitializer.
 */
package com.lorrenia.analyticsmod

import androidx.lifecycle.ViewModelProvider
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

internal object AnalyticsViewModelFactoryProvider: (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        // Each call builds a new factory around the same initializer object.
        return GenericViewModelFactory(AnalyticsViewModelInitializer)
    }

}
