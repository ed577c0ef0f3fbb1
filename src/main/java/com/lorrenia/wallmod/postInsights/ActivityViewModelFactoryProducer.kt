/*
 * Returns the activity's default view model factory each time it is invoked, as a no-argument
 * function.
 */
package com.lorrenia.wallmod.postInsights

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(

    private val activity: ComponentActivity

) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

}
