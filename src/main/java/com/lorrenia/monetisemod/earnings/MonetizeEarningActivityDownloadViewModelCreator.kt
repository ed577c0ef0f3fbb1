/*
 * Builds a DownloadFileViewModel on demand by wrapping the host's application context in a new
 * DownloadFileRepo and handing that repository to the view model, so each invocation yields a
 * fresh repository and view model.
 */
package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.earnings.viewmodel.DownloadFileRepo
import com.lorrenia.monetisemod.earnings.viewmodel.DownloadFileViewModel

internal class MonetizeEarningActivityDownloadViewModelCreator(
    private val host: MonetizeEarningActivity
) : Function0<DownloadFileViewModel> {
    override operator fun invoke(): DownloadFileViewModel {
        val context = host.applicationContext
        val repository = DownloadFileRepo(context)
        val viewModel = DownloadFileViewModel(repository)

        return viewModel
    }
}
