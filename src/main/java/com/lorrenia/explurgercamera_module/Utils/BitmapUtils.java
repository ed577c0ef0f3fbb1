/*
 * Re-encodes bitmaps whose pixel memory is over 90 KB as lossy WEBP at a quality clamped to
 * 0..100, then decodes them back into a new bitmap. Smaller bitmaps are returned as they are.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public abstract class BitmapUtils {

    public static Bitmap compressPlaceMapPhotoBitmap(Bitmap bitmap, int quality) {

        long fileSizeInBytes = 0;
        try {
            fileSizeInBytes = bitmap.getByteCount();
        } catch (Exception e) {
        }

        long fileSizeInKB = fileSizeInBytes / 1024;

        // getByteCount is uncompressed pixel memory. For example, a 200x200 ARGB_8888 bitmap is
        // 160000 bytes, which is 156 KB, so it is re-encoded. If getByteCount throws, for example
        // on a null bitmap, the size stays 0 and the input is returned unchanged.
        if (fileSizeInKB > 90) {
            if (quality < 0) {
                quality = 0;
            } else if (quality > 100) {
                quality = 100;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out);
                byte[] byteArray = out.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Exception e) {
                // A failed encode or decode yields null, not the original bitmap.
                bitmap = null;
            }
        }
        return bitmap;

    }
}
