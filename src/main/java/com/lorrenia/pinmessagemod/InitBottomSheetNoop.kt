/*
 * A no-argument callback whose call does nothing.
 */
package com.lorrenia.pinmessagemod

internal object InitBottomSheetNoop : () -> Unit {
    override fun invoke() {}
}
