/*
 * A singleton callback that accepts a Boolean and returns without acting on it.
 */
package com.lorrenia.monetisemod.apply

object EndorsementListBooleanCallback: (Boolean)->Unit {
    // Ignores the value.
    override fun invoke(value: Boolean) {
    }
}
