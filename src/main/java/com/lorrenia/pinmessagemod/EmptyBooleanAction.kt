/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.lorrenia.pinmessagemod

object EmptyBooleanAction : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) {
  }
}
