/*
 * Yields the CreationExtras used for ViewModel creation, preferring the caller's producer and
 * falling back to the activity's default extras only when that producer is null.
 */
package com.lorrenia.monetisemod.earnings

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MonetizeEarningActivityExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
