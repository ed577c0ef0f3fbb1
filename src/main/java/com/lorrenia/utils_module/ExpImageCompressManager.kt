/*
 * Shrinks an image file into a new file in the app cache directory. compressBlocking decodes the
 * file at a power-of-two sample size chosen against the requested size. It then rotates or mirrors
 * the pixels to match the EXIF orientation tag and writes the result with the given format and
 * quality. All steps run on the calling thread, and decode or write failures surface as
 * IOException.
 */
package com.lorrenia.utils_module

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ExpImageCompressManager {

    @JvmStatic
    @Throws(IOException::class)
    fun compressBlocking(
        context: Context,
        inputFile: File,
        reqWidth: Int,
        reqHeight: Int,
        quality: Int,
        format: Bitmap.CompressFormat
    ): File {

        val rawBitmap = decodeSampledBitmap(inputFile, reqWidth, reqHeight)
        val rotatedBitmap = applyExifRotation(inputFile, rawBitmap)

        val outputFile = createOutputFile(context, format)

        FileOutputStream(outputFile).use { out ->
            rotatedBitmap.compress(format, quality, out)
        }

        // Frees the bitmap's pixels once they are written; the returned file is the only result.
        rotatedBitmap.recycle()
        return outputFile
    }

    private fun decodeSampledBitmap(file: File, reqWidth: Int, reqHeight: Int): Bitmap {

        val options = BitmapFactory.Options().apply {
            // This first pass reads only the width and height into options and allocates no
            // pixels.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.path, options)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        return BitmapFactory.decodeFile(file.path, options)
            ?: throw IOException("Failed to decode bitmap")
    }

    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles while both halved sides stay at or above the request. For 4000x3000 asked at
            // 1000x1000, the halves are 2000x1500. Sample 1 passes, and sample 2 gives 1000x750
            // and stops the loop. So 2 is returned and the image decodes near 2000x1500.
            while (
                halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun applyExifRotation(file: File, bitmap: Bitmap): Bitmap {
        val exif = ExifInterface(file.absolutePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        // This is also the result when the tag is absent, because NORMAL is the default.
        if (orientation == ExifInterface.ORIENTATION_NORMAL) return bitmap

        val matrix = Matrix().apply {
            // Other tag values, such as transpose, leave an identity matrix, so those images keep
            // their stored orientation.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> postRotate(270f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> preScale(-1f, 1f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> preScale(1f, -1f)
            }
        }

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    private fun createOutputFile(context: Context, format: Bitmap.CompressFormat): File {
        // Every format other than PNG, WEBP included, gets a .jpg extension.
        val ext = when (format) {
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".jpg"
        }
        return File(
            context.cacheDir,
            "IMG_${System.currentTimeMillis()}$ext"
        )
    }
}
