/*
 * Turns a per-item key lambda into an index-based key lookup over items.
 */
package com.lorrenia.rewards.v1.composes.compos

private class ItemKeyFunction(
    private val key:(Any?) -> Any,
    private val items:List<Any>
):(Int) -> Any{
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
