/*
 * Shared click action that does nothing, for callers that need a () -> Unit.
 */
package com.lorrenia.placedetailsmod.composes

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
