/*
 * Zooms by scaling the whole view with setScaleX and setScaleY, keeping the factor in zoom, which
 * setZoom clamps. Every touch goes first to the scale detector. The gesture detector, which
 * handles double tap, confirmed single tap and fling, is fed only while no pinch is in progress.
 */
package com.lorrenia.wallmod.media.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view for the full-screen photo: pinch to zoom (1x to 4x), double tap to zoom back
 * out; at normal size a vertical fling or a single tap is reported to the OnImageEventsListener.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    /**
     * Callbacks to the photo's host: vertical flings only at normal size, single taps at any zoom.
     */
    public interface OnImageEventsListener {
        void swipeFlingUp();

        void swipeFlingDown();

        void onItemSingleTab();
    }

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnImageEventsListener imageEventsListener;
    /**
     * Current scale of the view, kept between 1 and 4 by setZoom.
     */
    private float zoom = 1f;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the running zoom by this step's factor; for example, zoom 3 with
                // factor 1.5 gives 4.5, which is clamped to 4.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claims the down event so the detector gets the rest of the gesture and can
                // report taps and flings.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }

            // Fires only once a second tap can no longer follow, so a double tap never also counts
            // as a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imageEventsListener != null) {
                    imageEventsListener.onItemSingleTab();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Ignored when zoomed in, when there is no listener, or when horizontal speed is
                // at least vertical speed; for example, velocityX 800 with velocityY -300 is not
                // reported.
                if (zoom > 1f || imageEventsListener == null || Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                // Screen y grows downward, so a negative vertical velocity is an upward fling.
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

    private void setZoom(float newZoom) {
        // Clamps to the range 1 to 4, so a pinch never shrinks the photo below its laid-out size.
        zoom = Math.max(1f, Math.min(4f, newZoom));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, the gesture detector is not fed, so finger movement cannot also
        // register as a fling or tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returns true for every event so this view keeps receiving the whole gesture.
        return true;
    }
}
