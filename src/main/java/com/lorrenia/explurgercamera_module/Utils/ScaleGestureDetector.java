/*
 * Turns raw touch events into pinch callbacks that carry the touched view. A gesture starts when a
 * second finger lands, each move measures the distance between the first two pointers, and it ends
 * when any finger lifts or the gesture is cancelled. The listener's onScale return decides whether
 * the new distance becomes the baseline, so getScaleFactor is either step by step or cumulative
 * since the last accepted step.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * A two-finger pinch detector that tells its listener which view was pinched. getScaleFactor() is
 * the change of the distance between the two fingers since the last event (1.1 = 10% wider).
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private boolean mInProgress;
    private float mPrevSpan, mCurrSpan;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Both spans start equal, so getScaleFactor stays 1 until the first move.
                    mPrevSpan = mCurrSpan = span(event);
                    mInProgress = mListener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A third finger changes nothing here; span reads only pointer indices 0 and 1.
                if (mInProgress && event.getPointerCount() >= 2) {
                    mCurrSpan = span(event);
                    // Returning false keeps the old baseline: spans 100, 110, 121 give factors 1.1
                    // then 1.21, instead of 1.1 twice.
                    if (mPrevSpan > 0 && mListener.onScale(view, this))
                        mPrevSpan = mCurrSpan;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mInProgress) {
                    mListener.onScaleEnd(view, this);
                    mInProgress = false;
                }
                break;
        }
        // Every event is reported as consumed, whether or not a pinch is in progress.
        return true;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float getScaleFactor() {
        // A zero baseline (two fingers on one spot) yields 1 rather than a division by zero.
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1f;
    }
}
