/*
 * Singleton that produces a GenericViewModelFactory, which builds a PMFellowsListViewModel with a
 * new PMFellowsListRepo each time the factory creates a ViewModel.
 */
package com.lorrenia.pinmessagemod

import androidx.lifecycle.ViewModelProvider
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListRepo
import com.lorrenia.pinmessagemod.viewmodel.PMFellowsListViewModel
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

internal object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = GenericViewModelFactory {
        PMFellowsListViewModel(PMFellowsListRepo())
    }
}
