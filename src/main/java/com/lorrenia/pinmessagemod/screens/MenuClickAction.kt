/*
 * Click handler that passes its bound model to the menu callback.
 */
package com.lorrenia.pinmessagemod.screens

import com.lorrenia.pinmessagemod.model.PMDataModel

internal class MenuClickAction(
    private val onMenuClick: (PMDataModel) -> Unit,
    private val model: PMDataModel
) : () -> Unit {
    override fun invoke() {
        onMenuClick(model)
    }
}
