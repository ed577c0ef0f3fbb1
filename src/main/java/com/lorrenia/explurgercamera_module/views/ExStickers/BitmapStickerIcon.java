/*
 * Corner handle for the current sticker. StickerView calls draw with the corner's on-screen point,
 * which also records the centre, and on touch calls isHit, which tests against that last drawn
 * centre; an icon never drawn sits at 0,0.
 */
package com.lorrenia.explurgercamera_module.views.ExStickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the current sticker: 0 left top, 1 right top, 2 left bottom,
 * 3 right bottom. Touching it runs its icon event.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    /**
     * Index into the corner order of Sticker.getMappedCorners; StickerView clamps it to 0..3.
     */
    private final int position;
    private StickerIconEvent iconEvent;
    private float x, y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    int getPosition() {
        return position;
    }

    float getRadius() {
        // Half the larger intrinsic side; e.g. 48x40 gives 24, used for both the drawn square and
        // the hit circle.
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    void draw(Canvas canvas, float centerX, float centerY) {
        x = centerX;
        y = centerY;
        int r = (int) getRadius();
        // A square centred on the corner, so the icon straddles it.
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }

    boolean isHit(float touchX, float touchY) {
        float r = getRadius();
        // Circle test on squared distances, no square root: a touch 10 right and 10 below the
        // centre with radius 24 gives 200 <= 576, a hit.
        return (touchX - x) * (touchX - x) + (touchY - y) * (touchY - y) <= r * r;
    }
}
