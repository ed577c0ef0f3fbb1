/*
 * Singleton creator that builds a new MonetizeEarningViewModel, backed by a new MonetizeApiRepo,
 * every time it is invoked.
 */
package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel

internal object MonetizeEarningActivityViewModelCreator : Function0<MonetizeEarningViewModel> {

    override operator fun invoke(): MonetizeEarningViewModel {
        return MonetizeEarningViewModel(MonetizeApiRepo())
    }
}
