/*
 * Routes each touch event first to a pinch detector and, when no pinch is running, to a gesture
 * detector. Pinches change a zoom factor that is applied as the view's own scale. Drags move the
 * view's translation, and clampPan keeps that translation in bounds. The zoom field is shared
 * state that decides whether a drag pans or is ignored, and whether a fling is reported. Single
 * taps become normal clicks.
 */
package com.TorveNex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can pinch to zoom (1x to 4x) and, once zoomed, drag around; a double tap
 * zooms back out. At normal size a vertical fling is reported to the OnImageEventsListener.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper bound for zoom; the lower bound is 1, the unscaled view.
     */
    private static final float MAX_ZOOM = 4f;

    /** Told about vertical flings on the unzoomed image. */
    public interface OnImageEventsListener {
        void swipeFlingUp();

        void swipeFlingDown();
    }

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnImageEventsListener imageEventsListener;
    /**
     * Always between 1 and MAX_ZOOM, and always equal to the view's scaleX and scaleY.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: at zoom 2 a pinch factor of 1.5 asks for 3, and anything
                // past 4 is clamped by setZoom.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scrolls, flings and
                // taps for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent consumes every event, so taps are turned back into performClick
                // here to keep click listeners working.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so subtracting
                // them moves the image with the finger; at zoom 1 there is nothing to pan.
                if (zoom > 1f) {
                    setTranslationX(clampPan(getTranslationX() - distanceX, getWidth()));
                    setTranslationY(clampPan(getTranslationY() - distanceY, getHeight()));
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings are reported only at zoom 1, only to a set listener, and only when they
                // are more vertical than horizontal.
                if (zoom > 1f || imageEventsListener == null || Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                // A negative vertical velocity means the finger moved up the screen.
                if (velocityY < 0) {
                    imageEventsListener.swipeFlingUp();
                } else {
                    imageEventsListener.swipeFlingDown();
                }
                return true;
            }
        });
    }

    public void setImageEventsListener(OnImageEventsListener imageEventsListener) {
        this.imageEventsListener = imageEventsListener;
    }

    /**
     * Clamps the zoom, scales the view, then clamps the pan again, since the allowed pan shrinks
     * as zoom drops; at zoom 1 the limit is 0, which recentres the image.
     */
    private void setZoom(float newZoom) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        setScaleX(zoom);
        setScaleY(zoom);
        setTranslationX(clampPan(getTranslationX(), getWidth()));
        setTranslationY(clampPan(getTranslationY(), getHeight()));
    }

    /** Keeps the zoomed image covering the view's own place. */
    private float clampPan(float translation, int size) {
        // Scaling is about the view's centre, so at zoom 2 a 400 px wide view is 800 px wide and
        // hangs 200 px past each side; the limit is (2 - 1) * 400 / 2 = 200.
        float limit = (zoom - 1f) * size / 2f;
        return Math.max(-limit, Math.min(limit, translation));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event; the gesture detector is skipped during a pinch so
        // two-finger moves do not also pan or fling.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (zoom > 1f) {
            // While zoomed, the parent is asked not to take the gesture, so a drag pans the image
            // instead of scrolling a container.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps every later event of the gesture coming to this view.
        return true;
    }
}
