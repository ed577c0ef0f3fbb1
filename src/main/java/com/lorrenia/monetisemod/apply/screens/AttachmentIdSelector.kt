package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.AttachmentData

/**
 * Uses the attachment's unique id as its list key.
 */
object AttachmentIdSelector : (AttachmentData) -> Any {
    /**
     * _uId must be unique and stable across recompositions, or list items will be mixed up.
     */
    override fun invoke(attachment: AttachmentData): Any {
        return attachment.get_uId()
    }
}
