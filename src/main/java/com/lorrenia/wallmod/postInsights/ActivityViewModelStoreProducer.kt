/*
 * Returns the activity's view model store on each call, so view models are scoped to that
 * activity.
 */
package com.lorrenia.wallmod.postInsights

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(

    private val activity: ComponentActivity,

    ) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore

}
