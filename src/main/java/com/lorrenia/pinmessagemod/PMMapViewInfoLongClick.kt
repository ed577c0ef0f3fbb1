/*
 * Handles info window long clicks with a fixed toast on the given activity, ignoring which marker
 * was pressed.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import com.lorrenia.resources.utils.ExToast
import com.google.android.gms.maps.model.Marker

internal class PMMapViewInfoLongClick(private val pContext : Activity): (Marker) -> Unit {
    override fun invoke(it: Marker) {
        ExToast.Smsg(pContext, "onInfoWindowLongClick")
    }
}
