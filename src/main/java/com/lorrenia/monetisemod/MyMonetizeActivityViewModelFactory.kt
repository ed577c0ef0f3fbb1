/*
 * Acts as a function object that builds a new GenericViewModelFactory around
 * MyMonetizeActivityViewModelInitializer on each call.
 */
package com.lorrenia.monetisemod

import androidx.lifecycle.ViewModelProvider
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

internal object MyMonetizeActivityViewModelFactory: () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        GenericViewModelFactory(MyMonetizeActivityViewModelInitializer)
}
