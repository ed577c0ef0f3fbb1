/*
 * Adapts a per-item content-type lambda into an index lookup over items; an out-of-range index
 * throws.
 */
package com.lorrenia.rewards.v1.composes.compos

private class ItemContentTypeFunction(
    private val contentType:(Any?) -> Any?,
    private val items:List<Any>
):(Int) -> Any?{
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
