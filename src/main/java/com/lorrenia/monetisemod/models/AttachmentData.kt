/*
 * Describes one attached media item by URI, file path or bitmap, with a per-instance string key.
 */
package com.lorrenia.monetisemod.models

import android.graphics.Bitmap
import java.util.UUID

/**
 * Each construction without _uId draws a fresh random UUID, so two otherwise equal instances
 * compare unequal.
 */
data class AttachmentData(
    private var _uId: String = UUID.randomUUID().toString(),
    val id: Int? = 0,
    val mediaUri: String? = "",
    private val isAPiData: Boolean? = false,
    val filePath: String? = "",
    private val fileName: String? = "",
    val mediaBitmap: Bitmap? = null,
    private val attachmentType: Int = 0
) {
    /**
     * Read-only access to the private mutable key; copy() keeps it unless replaced.
     */
    fun get_uId(): String = _uId
}
