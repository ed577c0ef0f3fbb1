/*
 * Turns a list index into a key by passing that index and its item to the key function.
 */
package com.lorrenia.placedetailsmod.composes

private class ItemKeyLambda(
    private val key: Function2<Int, Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index outside the items list throws rather than producing a key.
        return key(index, items[index])
    }
}
