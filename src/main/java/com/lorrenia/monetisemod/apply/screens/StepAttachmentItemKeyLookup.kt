package com.lorrenia.monetisemod.apply.screens

/**
 * Maps a list index to the key of the item at that index.
 */
class StepAttachmentItemKeyLookup(
    private val key: (Any?) -> Any, val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must be within items; a bad index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
