/*
 * Supplies the activity's default ViewModelProvider.Factory as a function value; the factory is
 * read at each call, not when constructed.
 */
package com.lorrenia.analyticsmod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class AnalyticsActivityViewModelFactoryProducer(
    private val activity: ComponentActivity,
): (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
