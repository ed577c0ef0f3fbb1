/*
 * Identity function on Int: each call returns exactly the argument it gets.
 */
package com.lorrenia.analyticsmod

internal object IntIdentityTwo : (Int) -> Int {
    override fun invoke(it: Int) = it
}
