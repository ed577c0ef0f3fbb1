package com.lorrenia.monetisemod.apply

/**
 * Focus listener that ignores every focus change.
 */
internal object NoOpFocusListener : (Boolean) -> Unit {

    /**
     * Used where a focus callback is required but focus changes need no handling.
     */
    override fun invoke(focused: Boolean) {
        // Intentionally empty
    }
}
