/*
 * Map circle click handler that ignores the clicked circle entirely.
 */
package com.lorrenia.pinmessagemod

import com.google.android.gms.maps.model.Circle

internal object PMMapViewCircleClick: (Circle) -> Unit {
    override fun invoke(it: Circle) { }
}
