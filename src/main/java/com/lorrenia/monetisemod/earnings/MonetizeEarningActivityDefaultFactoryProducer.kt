/*
 * Supplies the activity's default ViewModel factory as a no-argument function, so the lookup runs
 * only when it is invoked.
 */
package com.lorrenia.monetisemod.earnings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MonetizeEarningActivityDefaultFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
