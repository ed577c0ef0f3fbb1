/*
 * Applies a given Typeface to text through a TypefaceSpan, used for both drawing and measuring so
 * widths match. Any bold or italic the paint's previous typeface had, but the new one lacks, is
 * imitated with fake bold or a skew.
 */
package com.lorrenia.resources.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ExCustomTypefaceSpan extends TypefaceSpan {
    private final Typeface newType;

    public ExCustomTypefaceSpan(String family,  Typeface type) {
        super(family);
        this.newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint,  Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();

        if (old == null)
            oldStyle = 0;
        else {
            oldStyle = old.getStyle();
        }
        try {
            // fake holds the styles the old typeface had that tf lacks. For example, an old
            // BOLD_ITALIC (3) and a bold tf (1) give 3 & ~1 = 2, so only the italic skew is
            // applied.
            int fake = oldStyle & ~tf.getStyle();

            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }catch (Exception e){
        }
    }
}
