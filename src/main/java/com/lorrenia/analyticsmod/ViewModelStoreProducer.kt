/*
 * Hands back the activity's own ViewModelStore, so view models kept there are scoped to that
 * activity.
 */
package com.lorrenia.analyticsmod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val thisViewModels: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
