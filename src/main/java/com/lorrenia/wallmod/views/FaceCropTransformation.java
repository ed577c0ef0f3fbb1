/*
 * Crops a bitmap for Glide so it fills a fixed width by height box while keeping a chosen point in
 * view. transform scales by the larger target ratio, then gets the offset on the overflowing axis
 * from getLeftPoint or getTopPoint. updateDiskCacheKey folds the same four parameters into the
 * cache key, so different framings are cached apart.
 */
package com.lorrenia.wallmod.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class FaceCropTransformation extends BitmapTransformation {

    private int VERSION = 1;
    /**
     * Changing VERSION changes ID and so every disk cache key this class writes.
     */
    private final String ID = "com.lorrenia.wallmod.views." + VERSION;
    /**
     * These bytes start the disk cache key; the size and center are added after them.
     */
    private byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    protected int width;
    protected int height;
    protected float centerX;
    protected float centerY;

    public FaceCropTransformation(int width, int height, float centerX, float centerY) {
        this.width = width;
        this.height = height;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        float inWidth = (float) outWidth / (float) toTransform.getWidth();
        float inHeight = (float) outHeight / (float) toTransform.getHeight();

        // Equal ratios mean the aspect already matches, so the source is returned as is and no
        // pooled bitmap is taken.
        if (inWidth != inHeight) {
            Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

            Bitmap bitmap = pool.get(width, height, config);

            // Scaling by the larger ratio makes both sides at least cover the target; e.g.
            // 1000x500 into 500x500 gives ratios 0.5 and 1.0, so the scale is 1.0 and the width
            // stays 1000.
            float inMax = Math.max(inWidth, inHeight);
            float outWidth2 = width;
            float outHeight2 = height;

            float x = 0.0f;
            float y = 0.0f;
            PointF imagePoint = new PointF();
            imagePoint.set(centerX, centerY);
            // Scale the short side to fill and shift the long side so the center point stays visible
            if (inWidth < inHeight) {
                outWidth2 = toTransform.getWidth() * inMax;
                float imageX = (imagePoint.x * inMax);
                x = getLeftPoint(width, outWidth2, imageX);
            } else {
                outHeight2 = toTransform.getHeight() * inMax;
                float imageY = (imagePoint.y * inMax);
                y = getTopPoint(height, outHeight2,  imageY );
            }

            RectF m = new RectF(x, y, x + outWidth2, y + outHeight2);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(toTransform, null, m, null);
            return bitmap;
        } else {
            return toTransform;
        }
    }

    /**
     * Same clamping as getLeftPoint on the vertical axis; height / 2 is integer division, so 301
     * gives 150.
     */
    public static float getTopPoint(int height, float imageHeight, float imageCenterHeight) {
        if (imageCenterHeight <= height / 2) {
            return 0;
        } else if (imageHeight - imageCenterHeight <= height / 2) {
            return height - imageHeight;
        } else {
            return (height / 2) - imageCenterHeight;
        }
    }
    /**
     * Clamps the offset so no gap shows: with width 500 and image width 1000, a center at 400
     * gives 250 - 400 = -150, centering it; a center at 800 leaves only 200 on the right, so the
     * offset is 500 - 1000 = -500, aligning the right edge.
     */
    public static float getLeftPoint(int width, float imageWidth, float imageCenterWidth) {
        if (imageCenterWidth <= width / 2) {
            return 0;
        } else if (imageWidth - imageCenterWidth <= width / 2) {
            return width - imageWidth;
        } else {
            return (width / 2) - imageCenterWidth;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Sixteen bytes hold the two ints and two floats, four bytes each.
        messageDigest.update(ByteBuffer.allocate(16).putInt(width).putInt(height)
                .putFloat(centerX).putFloat(centerY).array());
    }
}
