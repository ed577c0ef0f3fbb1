/*
 * A no-argument callback that does nothing when invoked.
 */
package com.lorrenia.pinmessagemod

internal object InitBottomSheetNoOp : () -> Unit {
    override fun invoke() {
    }
}
