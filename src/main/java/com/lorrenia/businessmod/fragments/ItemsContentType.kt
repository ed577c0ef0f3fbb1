/*
 * Makes a per-item content-type function usable by index, by looking up the item at that index
 * first.
 */
package com.lorrenia.businessmod.fragments

internal class ItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
