/*
 * A shared callback that does nothing, for places that require a click handler.
 */
package com.lorrenia.rewards.v1.composes.compos

object EmptyClickAction :()->Unit{
    override fun invoke() { }
}
