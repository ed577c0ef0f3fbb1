package com.lorrenia.monetisemod.apply.screens

/**
 * Maps a list index to the content type of the item at that index.
 */
class StepAttachmentItemContentTypeLookup(
    private val contentType: (Any?) -> Any?, val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Reads items at call time, so index must lie inside the current list.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
