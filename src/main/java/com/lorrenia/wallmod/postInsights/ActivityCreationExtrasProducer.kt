/*
 * Supplies the creation extras that a view model lookup on the activity needs.
 */
package com.lorrenia.wallmod.postInsights

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(

    private val extrasProducer: (() -> CreationExtras)?,

    private val activity: ComponentActivity
) :

    Function0<CreationExtras> {
    /**
     * A null producer falls back to the activity's default extras.
     */
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras

}
