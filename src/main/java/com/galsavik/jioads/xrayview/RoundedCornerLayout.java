package com.galsavik.jioads.xrayview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Wraps its children and clears the four corners outside a 40dp rounded rectangle, leaving them
 * transparent.
 */
public class RoundedCornerLayout extends FrameLayout {

    private float cornerRadius;
    private Paint layerPaint;
    private Paint clearPaint;
    private Bitmap mask;

    /**
     * Initializes the corner radius and the paint objects used for rendering.
     */
    private void initPaints(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // 40dp converted to pixels for the current density; at 3x density it comes to 120px.
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.getResources().getDisplayMetrics());
        this.layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Paints with CLEAR mode, so every opaque pixel of the mask wipes the matching pixel of
        // the layer.
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // FrameLayout skips drawing by default, which would leave the mask unapplied.
        setWillNotDraw(false);
    }

    /**
     * Children are drawn into a bitmap first so the corner clearing does not touch whatever lies
     * beneath this view.
     */
    @Override
    public void draw(final Canvas canvas) {
        // A new full-size ARGB bitmap is allocated on every draw. It fails if the width or height
        // is 0.
        Bitmap offScreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offScreenCanvas = new Canvas(offScreenBitmap);
        super.draw(offScreenCanvas);

        // The mask is built from the current size and is rebuilt whenever the view resizes.
        if (this.mask == null || this.mask.getWidth() != getWidth() || this.mask.getHeight() != getHeight()) {
            this.mask = createMask(getWidth(), getHeight());
        }
        offScreenCanvas.drawBitmap(this.mask, 0f, 0f, this.clearPaint);
        canvas.drawBitmap(offScreenBitmap, 0f, 0f, this.layerPaint);
    }

    public RoundedCornerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs, 0);
    }

    /**
     * Creates a mask bitmap that is opaque only outside the rounded rectangle.
     *
     * @param width  The width of the bitmap.
     * @param height The height of the bitmap.
     * @return The mask bitmap.
     */
    private Bitmap createMask(final int width, final int height) {
        // An alpha-only mask is enough, because only coverage matters for CLEAR.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(mask);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xFFFFFFFF);

        // First, fill the whole mask
        maskCanvas.drawRect(0, 0, (float) width, (float) height, maskPaint);
        // Then, clear the rounded rectangle so only the corners remain
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectF = new RectF(0f, 0f, (float) width, (float) height);
        maskCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, maskPaint);
        return mask;
    }
}
