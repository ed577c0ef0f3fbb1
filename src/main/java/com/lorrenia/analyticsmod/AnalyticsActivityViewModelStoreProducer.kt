/*
 * Supplies the activity's ViewModelStore as a function value, looked up at each call rather than
 * when constructed.
 */
package com.lorrenia.analyticsmod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AnalyticsActivityViewModelStoreProducer(
    private val activity: ComponentActivity,
): (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
