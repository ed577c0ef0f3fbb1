package com.lorrenia.monetisemod.apply.screens

/**
 * Default content type for attachment list items: none.
 */
object StepAttachmentItemNullKey : (Any) -> Any? {
    /**
     * Returning null puts every attachment item into one shared content type.
     */
    override fun invoke(itemAttachment: Any): Any? {
        return null
    }
}
