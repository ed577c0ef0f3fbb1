/*
 * Hands back the activity's default ViewModelProvider.Factory on each call, for use wherever a
 * factory-producing function is expected.
 */
package com.lorrenia.monetisemod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MyMonetizeActivityDefaultFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
