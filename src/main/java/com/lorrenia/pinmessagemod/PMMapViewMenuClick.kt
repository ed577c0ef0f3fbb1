/*
 * Wraps a menu-click handler as a callback, forwarding each pin message to it unchanged.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.model.PMDataModel

internal class PMMapViewMenuClick(
    private val onMenuClick: (PMDataModel) -> Unit
) : (PMDataModel) -> Unit {
    override fun invoke(it: PMDataModel) {
        onMenuClick(it)
    }
}
