/*
 * Index-based key that applies key to the element at that index.
 */
package com.lorrenia.pinmessagemod.screens

internal class BottomsheetItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
):(Int) -> Any
{
    override fun invoke(index:Int ) = key(items[index])
}
