/*
 * A do-nothing function object, usable wherever an empty callback is required.
 */
package com.lorrenia.pinmessagemod

object PMMapView4Content3 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
