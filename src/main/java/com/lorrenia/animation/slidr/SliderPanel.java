/*
 * Touch handling is split between interception and the panel's own onTouchEvent. ACTION_DOWN
 * records the start point and whether it counts under the edge rule. ACTION_MOVE decides once
 * whether the gesture is a drag along the slide axis; from then on the panel intercepts and moves
 * the content by the finger's distance, and on release settle animates it out or back. The
 * tracking and dragging flags and the VelocityTracker are shared state, reset by startTracking and
 * stopTracking around every gesture, and setLocked switches the mechanism off.
 */
package com.lorrenia.animation.slidr;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame Slidr puts around an activity's content. A drag from the left (or from the top) that
 * starts inside the edge moves the content with the finger; on release the content slides out and
 * the activity finishes when it has moved a quarter of the panel or was flung, else it slides back.
 */
final class SliderPanel extends FrameLayout {

    static final int LEFT = 0;
    static final int TOP = 1;

    /**
     * On a 1080 px wide panel, the content must travel 270 px to be dismissed without a fling.
     */
    private static final float DISMISS_FRACTION = 0.25f;
    private static final int MIN_FLING_DP_PER_SECOND = 400;
    private static final int SETTLE_MILLIS = 200;

    private final Activity activity;
    private final View content;
    private final int position;
    private final boolean edgeOnly;
    private final int edgeSize;
    private final int primaryColor;
    private final int secondaryColor;
    private final boolean tintStatusBar;
    private final int touchSlop;
    private final float minFlingVelocity;
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    private boolean locked;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    SliderPanel(Activity activity, View content, int position, boolean edgeOnly, int edgeSize,
                int primaryColor, int secondaryColor, boolean tintStatusBar) {
        super(activity);
        this.activity = activity;
        this.content = content;
        this.position = position;
        this.edgeOnly = edgeOnly;
        this.edgeSize = edgeSize;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tintStatusBar = tintStatusBar;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Converted to pixels per second: at density 2.75, 400 dp/s is 1100 px/s.
        this.minFlingVelocity = MIN_FLING_DP_PER_SECOND * activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setLocked(boolean locked) {
        this.locked = locked;
        // Locking also drops a gesture in progress, so no drag continues after it.
        if (locked) {
            tracking = false;
            dragging = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // The down is only recorded; returning false lets the child receive it as usual.
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    trackVelocity(ev);
                    checkDragStart(ev);
                }
                // Returning true once a drag starts takes the gesture from the child, which gets a
                // cancel, and the following events come to onTouchEvent.
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked && !dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; claiming it only when tracking lets a down
                // outside the edge pass on.
                startTracking(ev);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                trackVelocity(ev);
                if (!dragging) {
                    checkDragStart(ev);
                }
                if (dragging) {
                    // Once the drag is on, each move sets the content's offset to the finger's
                    // distance from the start point.
                    setOffset(distance(ev));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    trackVelocity(ev);
                    // Units of 1000 give pixels per second, matching minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    // Only movement in the slide direction counts, since a fling back toward the
                    // edge is negative.
                    float velocity = position == LEFT ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                    settle(distance(ev) >= size() * DISMISS_FRACTION || velocity >= minFlingVelocity);
                }
                stopTracking();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag always slides back.
                    settle(false);
                }
                stopTracking();
                return true;
            default:
                return tracking;
        }
    }

    private void startTracking(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        // With edgeOnly, only a down within edgeSize px of the left or top edge counts: with
        // edgeSize 48, x = 30 is tracked and x = 60 is not.
        tracking = !edgeOnly || (position == LEFT ? downX <= edgeSize : downY <= edgeSize);
        // Each gesture gets a fresh tracker; one left from a gesture that never ended is recycled
        // first.
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        trackVelocity(ev);
    }

    private void stopTracking() {
        tracking = false;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    private void checkDragStart(MotionEvent ev) {
        float along = position == LEFT ? ev.getX() - downX : ev.getY() - downY;
        float across = Math.abs(position == LEFT ? ev.getY() - downY : ev.getX() - downX);
        // The move must pass the slop in the slide direction and be larger than the sideways move.
        // With slop 24, dx 30 and dy 10 starts a drag, while dx 10 and dy 30 ends tracking for
        // this gesture; a move toward the edge never starts one.
        if (along > touchSlop && along > across) {
            dragging = true;
            // Keeps ancestors such as scrolling containers from taking the gesture once the panel
            // is dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (across > touchSlop) {
            // The gesture goes the other way (a scroll): leave it to the content.
            tracking = false;
        }
    }

    private float distance(MotionEvent ev) {
        // Clamped at 0, so moving back past the start point leaves the content at rest.
        return Math.max(0f, position == LEFT ? ev.getX() - downX : ev.getY() - downY);
    }

    private int size() {
        return position == LEFT ? getWidth() : getHeight();
    }

    private void setOffset(float offset) {
        if (position == LEFT) {
            content.setTranslationX(offset);
        } else {
            content.setTranslationY(offset);
        }
        // Guarded against a zero size before layout. The colour moves from primary to secondary as
        // the content slides and is halfway at 540 px of 1080.
        if (tintStatusBar && size() > 0) {
            float fraction = Math.min(1f, offset / size());
            activity.getWindow().setStatusBarColor((Integer) colorEvaluator.evaluate(fraction, primaryColor, secondaryColor));
        }
    }

    private void settle(final boolean dismiss) {
        // Dismissal slides the content a full panel width or height away, fully off screen.
        float target = dismiss ? size() : 0f;
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (dismiss) {
                    // No exit transition, since the content has already slid away.
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    // Back at rest, this also returns the status bar colour to primary, which the
                    // animation itself does not update.
                    setOffset(0f);
                }
            }
        };
        if (position == LEFT) {
            content.animate().translationX(target).setDuration(SETTLE_MILLIS).withEndAction(end).start();
        } else {
            content.animate().translationY(target).setDuration(SETTLE_MILLIS).withEndAction(end).start();
        }
    }
}
