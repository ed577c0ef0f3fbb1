/*
 * Builds a fresh AnalyticsDetailsViewModel, backed by a new AnalyticsRepo, each time it is
 * invoked.
 */
package com.lorrenia.analyticsmod

import com.lorrenia.analyticsmod.viewmodels.AnalyticsDetailsViewModel
import com.lorrenia.analyticsmod.viewmodels.AnalyticsRepo

internal object ViewModelCreator : () -> AnalyticsDetailsViewModel {
    override fun invoke(): AnalyticsDetailsViewModel {
        return AnalyticsDetailsViewModel(AnalyticsRepo())
    }
}
