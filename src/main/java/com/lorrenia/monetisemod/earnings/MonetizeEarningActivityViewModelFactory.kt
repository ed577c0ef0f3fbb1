/*
 * Supplies a GenericViewModelFactory wired to MonetizeEarningActivityViewModelCreator, and creates
 * a new factory object on every invocation.
 */
package com.lorrenia.monetisemod.earnings

import androidx.lifecycle.ViewModelProvider
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

internal object MonetizeEarningActivityViewModelFactory : Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory {
        return GenericViewModelFactory(MonetizeEarningActivityViewModelCreator)
    }
}
