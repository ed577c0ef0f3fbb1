/*
 * Adapts an item-based contentType function to index lookups over items.
 */
package com.lorrenia.pinmessagemod.screens

internal class BottomsheetItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
):(Int) -> Any?
{
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
