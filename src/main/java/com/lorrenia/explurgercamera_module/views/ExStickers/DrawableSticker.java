/*
 * Sticker backed by one Drawable at its intrinsic size; bounds are set once at construction and
 * draw applies the sticker's matrix around it.
 */
package com.lorrenia.explurgercamera_module.views.ExStickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that shows a drawable at its own size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // getWidth/getHeight read the field assigned above, so the bounds match the size the
        // sticker reports.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // save/restore keep this matrix from carrying onto the next sticker drawn on the shared
        // canvas.
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
