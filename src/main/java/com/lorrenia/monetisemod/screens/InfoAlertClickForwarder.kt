/*
 * Wraps a click callback so it can be passed wherever a plain one-argument function is expected.
 */
package com.lorrenia.monetisemod.screens

import com.lorrenia.monetisemod.models.InfoAlertData

class InfoAlertClickForwarder(
    private val onInfoAlertClick: (InfoAlertData) -> Unit
) : Function1<InfoAlertData, Unit> {
    override fun invoke(infoAlertData: InfoAlertData) {
        // Hands the tapped alert data straight to the wrapped callback.
        onInfoAlertClick(infoAlertData)
    }
}
