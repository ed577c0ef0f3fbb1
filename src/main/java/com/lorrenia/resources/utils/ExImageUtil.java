/*
 * Downscales, rotates and re-encodes an image file as JPEG within size limits.
 * getCompressImageResult reads quality, maximum width and maximum height from the session, falling
 * back to defaults, and clamps them. It then reads only the image bounds and EXIF orientation and
 * decodes with a power-of-two sample size. Next it applies the EXIF rotation or flip, scales down
 * to fit, and writes JPEG at falling quality until the file is at most 512000 bytes. Errors after
 * the settings step are logged and returned as a failed ImageCompressResult rather than thrown.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import java.io.File;
import java.io.FileOutputStream;

public abstract class ExImageUtil {
    public static String ExpMediaSpreadDir = "LorreniaSpread";

    /**
     * Compresses an image with safety checks and orientation preservation
     * @param context Application context
     * @param sourceImagePath Path to source image
     * @param destinationPath Path to save compressed image
     * @return Result object containing success status
     */
    public static ImageCompressResult getCompressImageResult(Context context,
                                                             String sourceImagePath,
                                                             String destinationPath) {
        // Get compression parameters from session
        int quality, maxWidth, maxHeight;
        // A parse failure on any of the three keys resets all three to the defaults, even values
        // that parsed.
        try {
            quality = Integer.parseInt(ExSession.getInstance(context)
                    .getString(ExSessionKeys.Compression_Image_Quality));
            maxWidth = Integer.parseInt(ExSession.getInstance(context)
                    .getString(ExSessionKeys.Compression_Image_Width));
            maxHeight = Integer.parseInt(ExSession.getInstance(context)
                    .getString(ExSessionKeys.Compression_Image_Height));
        } catch (Exception e) {
            // Fallback to safe defaults if session values are invalid
            quality = 80;
            maxWidth = 720;
            maxHeight = 720;
        }

        // Apply safety limits
        final int MAX_DIMENSION = 1920;
        // Dimensions are capped at 1920, and quality is forced into 60..100. For example, 40
        // becomes 60.
        maxWidth = Math.min(maxWidth, MAX_DIMENSION);
        maxHeight = Math.min(maxHeight, MAX_DIMENSION);
        quality = Math.max(60, Math.min(quality, 100));

        try {
            // Step 1: Get image properties without loading full bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are read here, so no pixel memory is allocated. An unreadable file
            // leaves outWidth and outHeight non-positive and returns failure below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceImagePath, options);

            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            if (originalWidth <= 0 || originalHeight <= 0) {
                return new ImageCompressResult(false);
            }

            // Step 2: Determine orientation and calculate scale
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            try {
                ExifInterface exif = new ExifInterface(sourceImagePath);
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
                // Ignore orientation errors
            }

            // Calculate scale with orientation awareness
            boolean isVertical = orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                    orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                    orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                    orientation == ExifInterface.ORIENTATION_TRANSVERSE;

            // For 90- and 270-degree orientations the stored width and height are swapped, so the
            // limits are compared against the upright image.
            int effectiveWidth = isVertical ? originalHeight : originalWidth;
            int effectiveHeight = isVertical ? originalWidth : originalHeight;

            // Smart scaling to prevent excessive memory usage
            int scale = 1;
            // Doubles the sample size while both halved sides still meet the limits. Example:
            // 4000x3000 with limits of 720. Scale 2 gives 2000x1500, and scale 4 gives 1000x750,
            // both still at or above 720. Scale 8 would give 500x375, so the loop stops at 4.
            while ((effectiveWidth / (scale * 2)) >= maxWidth &&
                    (effectiveHeight / (scale * 2)) >= maxHeight) {
                scale *= 2;
            }

            // Step 3: Load bitmap with scaling
            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            scaledOptions.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeFile(sourceImagePath, scaledOptions);

            if (bitmap == null) {
                return new ImageCompressResult(false);
            }

            // Step 4: Apply rotation
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
            }

            if (!matrix.isIdentity()) {
                Bitmap rotated = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // createBitmap can return the same instance; the source is recycled only when a
                // new bitmap was made.
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }

            // Step 5: Calculate final scaling
            int currentWidth = bitmap.getWidth();
            int currentHeight = bitmap.getHeight();
            float scaleRatio = Math.min(
                    (float) maxWidth / currentWidth,
                    (float) maxHeight / currentHeight);

            // Only shrinks. Continuing the example, 1000x750 gives min(0.72, 0.96) = 0.72, which
            // yields 720x540.
            if (scaleRatio < 1) {
                int newWidth = Math.round(currentWidth * scaleRatio);
                int newHeight = Math.round(currentHeight * scaleRatio);
                Bitmap resized = Bitmap.createScaledBitmap(
                        bitmap, newWidth, newHeight, true);
                if (resized != bitmap) {
                    bitmap.recycle();
                    bitmap = resized;
                }
            }

            // Step 6: Compress and save
            boolean success = false;
            int compression = quality;
            File outputFile = new File(destinationPath);

            // Each pass overwrites the file, starting at quality and dropping by 10. For example,
            // quality 85 tries 85, 75 and 65, then stops. The file from the last attempt stays
            // even if it is still above 512000 bytes.
            while (compression >= 60) {
                try (FileOutputStream out = new FileOutputStream(destinationPath)) {
                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, compression, out);
                }

                // Check size (500KB max)
                if (success && outputFile.length() <= 512000) {
                    break;
                }
                compression -= 10;

            }

            // Cleanup
            bitmap.recycle();
            // Success depends on the last compress call and a non-empty file. The size limit is
            // not part of this check.
            return new ImageCompressResult(success && outputFile.length() > 0);

        } catch (Exception e) {
            // Log error for debugging
            Log.e("ExImageUtil", "Image compression failed", e);
            return new ImageCompressResult(false);
        }
    }

    /**
     * Result container for image compression operations
     */
    public static class ImageCompressResult {
        private final boolean successful;

        public ImageCompressResult(boolean successful) {
            this.successful = successful;
        }

        public boolean isSuccessful() {
            return successful;
        }

    }
}
