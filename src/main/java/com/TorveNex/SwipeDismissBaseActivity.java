/*
 * Watches every touch event that reaches the activity, before its views see it. A fast, long,
 * mostly vertical fling finishes the activity with a fade-out. Every other event is passed on to
 * the views as usual. Subclasses get this behaviour just by extending the class.
 */
package com.TorveNex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for full-screen viewers: a quick vertical swipe anywhere on the screen, up or down, closes
 * the activity.
 */
public class SwipeDismissBaseActivity extends AppCompatActivity {

    private static final int MIN_SWIPE_DP = 100;
    private static final int MIN_VELOCITY_DP = 200;

    private GestureDetector swipeDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is built on the first touch, when resources are available, and is kept for
        // later events; density converts the dp thresholds to pixels.
        if (swipeDetector == null) {
            final float density = getResources().getDisplayMetrics().density;
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Without the first event no swipe distance can be measured, so the fling is
                    // ignored.
                    if (e1 == null) {
                        return false;
                    }
                    float dy = e2.getY() - e1.getY();
                    // On a density-2 screen the finger must travel more than 200 px at more than
                    // 400 px/s, and faster vertically than horizontally.
                    if (Math.abs(dy) > MIN_SWIPE_DP * density && Math.abs(velocityY) > MIN_VELOCITY_DP * density
                            && Math.abs(velocityY) > Math.abs(velocityX)) {
                        finish();
                        overridePendingTransition(0, android.R.anim.fade_out);
                        return true;
                    }
                    return false;
                }
            });
        }
        // A fling that closed the activity is consumed here; anything else goes through normal
        // dispatch to the views.
        if (swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
