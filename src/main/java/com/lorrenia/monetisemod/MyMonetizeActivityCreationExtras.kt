/*
 * Supplies CreationExtras for ViewModel creation: the given producer's result when one is passed,
 * otherwise the activity's default extras.
 */
package com.lorrenia.monetisemod

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MyMonetizeActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
