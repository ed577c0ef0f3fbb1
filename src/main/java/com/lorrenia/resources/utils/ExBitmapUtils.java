package com.lorrenia.resources.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Builds placeholder pictures from text.
 */
public abstract class ExBitmapUtils {
    private static final int SIZE = 200;

    /**
     * A square of the given colour with the first letter of the text in white at its centre; an
     * empty text gives a plain square.
     */
    public static Bitmap convertTextAsBitmap(int backgroundColor, String text) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        String letter = text == null || text.trim().isEmpty() ? "" : text.trim().substring(0, 1).toUpperCase();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = SIZE / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(letter, SIZE / 2f, y, paint);
        return bitmap;
    }
}
