/*
 * A marker-tap callback that takes a pin message and does nothing.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.model.PMDataModel

internal object PMMapViewMarkerTap : (PMDataModel) -> Unit {
    override fun invoke(it: PMDataModel) {}
}
