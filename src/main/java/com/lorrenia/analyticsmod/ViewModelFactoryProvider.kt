/*
 * Wraps ViewModelCreator in a GenericViewModelFactory and produces a new factory object on every
 * call.
 */
package com.lorrenia.analyticsmod

import androidx.lifecycle.ViewModelProvider
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

internal object ViewModelFactoryProvider : () -> ViewModelProvider.Factory  {
    override fun invoke(): ViewModelProvider.Factory {
        val creator = ViewModelCreator
        return GenericViewModelFactory(creator)
    }
}
