/*
 * Supplies CreationExtras for a ViewModel lookup, falling back to the activity's own defaults.
 */
package com.lorrenia.analyticsmod

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AnalyticsActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
): (() -> CreationExtras) {

    override fun invoke(): CreationExtras {
        // The activity's defaults apply when the producer is null or when it returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
