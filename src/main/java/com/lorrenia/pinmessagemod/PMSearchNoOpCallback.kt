/*
 * A (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package com.lorrenia.pinmessagemod

object PMSearchNoOpCallback : (Boolean) -> Unit {
    override fun invoke(showEmpty: Boolean) {
    }
}
