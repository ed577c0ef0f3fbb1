/*
 * Parameterless action that does nothing, usable wherever a callback is required.
 */
package com.lorrenia.pinmessagemod

internal object PMMapViewNoopAction: () -> Unit {
    override fun invoke() { }
}
