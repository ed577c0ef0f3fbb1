/*
 * Callback that ignores its item and always returns null.
 */
package com.lorrenia.pinmessagemod.screens

internal object BottomsheetItemsNull : (Any?) -> Void?
{
    override fun invoke( item: Any?): Void? = null
}
