/*
 * Constructs each AnalyticsViewModel with its own newly created AnalyticsRepo;
 * AnalyticsViewModelFactoryProvider passes this initializer to GenericViewModelFactory.
 */
package com.lorrenia.analyticsmod

import com.lorrenia.analyticsmod.viewmodels.AnalyticsRepo
import com.lorrenia.analyticsmod.viewmodels.AnalyticsViewModel

internal object AnalyticsViewModelInitializer: (() -> AnalyticsViewModel) {

    override fun invoke(): AnalyticsViewModel {
        return AnalyticsViewModel(AnalyticsRepo())
    }

}
