/*
 * A content-type function that returns null for every item passed to it.
 */
package com.lorrenia.rewards.v1.composes.compos

private object NullItemType:(Any?)->Nothing?{
    override fun invoke(item: Any?): Nothing? = null
}
