/*
 * Wraps a download callback as a no-argument function that forwards each call unchanged.
 */
package com.lorrenia.monetisemod.earnings.screen

internal class WalletDownloadClickAction(
    private val onClickDownload: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClickDownload()
}
