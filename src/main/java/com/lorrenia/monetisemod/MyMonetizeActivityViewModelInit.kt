/*
 * Builds a new MyMonetizeViewModel with a new MonetizeApiRepo on every call, for use as a view
 * model initializer.
 */
package com.lorrenia.monetisemod

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.viewmodel.MyMonetizeViewModel

internal object MyMonetizeActivityViewModelInit : () -> MyMonetizeViewModel {
    override fun invoke(): MyMonetizeViewModel {
        return MyMonetizeViewModel(MonetizeApiRepo())
    }
}
