/*
 * Same as the non-Alt store producer: each invocation reads the activity's viewModelStore at call
 * time instead of capturing it at construction.
 */
package com.lorrenia.monetisemod.earnings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MonetizeEarningActivityStoreProducerAlt(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
