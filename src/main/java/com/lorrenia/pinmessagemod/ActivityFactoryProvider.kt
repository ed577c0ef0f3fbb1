/*
 * Returns the activity's default ViewModel factory on each call, wherever a factory-producing
 * lambda is expected.
 */
package com.lorrenia.pinmessagemod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
