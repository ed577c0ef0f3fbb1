/*
 * Returns the activity's ViewModelStore when invoked, so view models requested through it are tied
 * to that activity.
 */
package com.lorrenia.monetisemod.earnings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MonetizeEarningActivityStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
