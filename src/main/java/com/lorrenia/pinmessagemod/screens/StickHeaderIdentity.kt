/*
 * Returns its Int argument unchanged, an identity function on indices.
 */
package com.lorrenia.pinmessagemod.screens

internal object StickHeaderIdentity :(Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
