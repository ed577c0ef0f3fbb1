package com.lorrenia.explurgercamera_module.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrenia.explurgercamera_module.listeners.OnImageEventsListener;

/**
 * Preview image of one photo page: pinch zooms it (1x to 4x) and reports the zoom it shows.
 */
public class LorreniaImageViewV1 extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private float currentZoom = 1f;
    private float maxDoubleTapZoom = MAX_ZOOM;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private OnImageEventsListener imageEventsListener;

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
        // A double tap switches between the fitted image and the zoom that fills the frame.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(currentZoom > 1f ? 1f : maxDoubleTapZoom);
                return true;
            }
        });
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
        tapDetector.onTouchEvent(event);
        if (imageEventsListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                imageEventsListener.detectTouchDown();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                imageEventsListener.detectTouchUp();
                imageEventsListener.detectTouchUp(currentZoom);
            }
        }
        return true;
    }

    public void setImageEventsListener(OnImageEventsListener listener) {
        this.imageEventsListener = listener;
    }

    /** Shows the image at the given zoom, kept within 1x and the largest zoom allowed. */
    public void setZoom(float zoom) {
        currentZoom = Math.max(1f, Math.min(Math.max(MAX_ZOOM, maxDoubleTapZoom), zoom));
        setScaleX(currentZoom);
        setScaleY(currentZoom);
    }

    /** Takes over the zoom and focus point of another preview of the same image. */
    public void setZoom(LorreniaImageViewV1 other) {
        if (other == null) return;
        setPivotX(other.getPivotX());
        setPivotY(other.getPivotY());
        setZoom(other.getCurrentZoom());
    }

    /** The zoom that fills the frame (the zoom a double tap goes to). */
    public void setMaxDoubleTapZoom(float zoom) {
        maxDoubleTapZoom = zoom;
    }

    /** Zooms around the given point of the view. */
    public void settargetZoomFocus(int focusX, int focusY) {
        setPivotX(focusX);
        setPivotY(focusY);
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
