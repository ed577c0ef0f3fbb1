package com.lorrenia.pinmessagemod

// Default content type for list items: none
object PMSummeryListActivityNullKey : Function1<Any?, Nothing?> {

    /**
     * Every item gets a null content type, so all rows count as one kind.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
