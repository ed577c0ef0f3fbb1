/*
 * Makes an item-based key function usable by index. The index must be within the bounds of items.
 */
package com.lorrenia.businessmod.fragments

internal class ItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key.invoke(items[index])
}
