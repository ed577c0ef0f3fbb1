package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Preview image of one photo page: pinch zooms it (1x to 4x) and reports the zoom it shows.
 */
public class LorreniaImageViewV1 extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private float currentZoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public LorreniaImageViewV1(Context context) {
        super(context);
        init(context);
    }

    public LorreniaImageViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LorreniaImageViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                currentZoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                setScaleX(currentZoom);
                setScaleY(currentZoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * The bitmap shown, or null when the image is not a bitmap.
     */
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
