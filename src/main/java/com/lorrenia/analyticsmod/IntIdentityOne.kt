/*
 * Returns its Int argument unchanged, as a reusable function object.
 */
package com.lorrenia.analyticsmod

internal object IntIdentityOne : (Int) -> Int {
    override fun invoke(it: Int) = it
}
