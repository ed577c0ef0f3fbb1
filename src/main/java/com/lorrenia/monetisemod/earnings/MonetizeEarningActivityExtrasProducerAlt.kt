/*
 * Same fallback as the non-Alt extras producer: a supplied producer wins, and the activity's
 * default creation extras are used only when no producer was given.
 */
package com.lorrenia.monetisemod.earnings

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MonetizeEarningActivityExtrasProducerAlt(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
