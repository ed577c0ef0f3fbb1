package com.lorrenia.placedetailsmod

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Coil [Transformation] that crops a square bitmap centered on the face
 * at [faceX], [faceY] (coordinates in the source media of [mediaW]x[mediaH]).
 *
 * The face position is scaled to the bitmap's size and the square of side
 * `min(width, height)` is clamped to the source bounds. If the media
 * dimensions are unknown, falls back to center crop.
 */
class FaceCropTransformation(
    private val faceX: Float,
    private val faceY: Float,
    private val mediaW: Float,
    private val mediaH: Float,
) : Transformation {

    /**
     * Every constructor value is part of the key, so the same image cropped around a different
     * face is cached as a separate entry.
     */
    override val cacheKey: String = "FaceCrop($faceX,$faceY,$mediaW,$mediaH)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val w = input.width
        val h = input.height
        // A face at 300 in media 600 wide maps to 50 in a 100-pixel bitmap. A zero or negative
        // media size falls back to the bitmap center.
        val cx = if (mediaW > 0 && mediaH > 0) (faceX / mediaW * w).toInt() else w / 2
        val cy = if (mediaW > 0 && mediaH > 0) (faceY / mediaH * h).toInt() else h / 2
        return cropSquareFromFace(input, cx.coerceIn(0, w), cy.coerceIn(0, h))
    }

    /**
     * @param x face center x in bitmap pixels (0..[bitmap].width)
     * @param y face center y
     * @return sub-bitmap clipped to the largest square that fits inside
     *   the source, centered at (x, y) and clamped to source bounds
     */
    private fun cropSquareFromFace(bitmap: Bitmap, x: Int, y: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val side = minOf(w, h)
        val half = side / 2
        // A left edge near the right border is pulled back to w - side. For example, w=100,
        // side=60 and x=90 gives left=40 rather than 60.
        val left = (x - half).coerceAtLeast(0).let { if (it + side > w) w - side else it }
        val top = (y - half).coerceAtLeast(0).let { if (it + side > h) h - side else it }
        return Bitmap.createBitmap(bitmap, left, top, side, side)
    }
}
