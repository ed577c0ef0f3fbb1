/*
 * Closes the pin message map view: it restores the top padding from googleMapPadding, hides the
 * view and clears the unlock message.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class PMMapViewDismiss(
    private val viewModel: PinMessageViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.googleMapTopPadding = viewModel.googleMapPadding
        viewModel.isPMSHowOnMapView.value = false
        viewModel.unlockApiMSG = ""
    }
}
