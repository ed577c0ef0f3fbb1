package com.lorrenia.pinmessagemod

// Maps an item index to the content type of the item at that position
class PMSummeryListActivityItemContentType(
    val contentType: Function1<Any?, Any?>,
    val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * The index must be within items; the result is the content type of that item.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
