package com.lorrenia.monetisemod.apply.viewmodel

// Nothing to release when the pin code search flow closes
internal object SearchPinCodeCloseAction : (() -> Unit) {
    /**
     * Kept empty on purpose; usable wherever a close callback is required.
     */
    override fun invoke() {

    }

}
