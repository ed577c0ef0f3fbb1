/*
 * Returns the activity's ViewModelStore on each call, so view models from it are scoped to that
 * activity.
 */
package com.lorrenia.monetisemod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MyMonetizeActivityViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
