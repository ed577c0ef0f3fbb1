/*
 * ViewDragHelper moves the main view horizontally between getPaddingLeft() (closed) and
 * getPaddingLeft() minus the secondary view's width (open), while the secondary view stays fixed
 * underneath. The opened flag is set through setOpenedState when a settle reaches idle or after a
 * move without animation. onLayout reads that flag to place the main view, so the state survives a
 * relayout. open and close both go through moveTo. Both listeners are called only when the flag
 * actually changes.
 */
package com.lorrenia.resources.SwipeReveal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row whose front view (the second child) slides left to reveal the view behind it (the
 * first child, laid out against the right edge). A fling or a drag past half the hidden width
 * opens it, anything less closes it again.
 */
public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        /**
         * slideOffset runs from 0 (closed) to 1 (open).
         */
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /**
     * Package-private, so only code in this package, such as ViewBinderHelper, can set it.
     */
    interface DragStateChangeListener {
        void onDragStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private boolean opened = false;
    private SwipeListener swipeListener;
    private DragStateChangeListener dragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the main view can be captured for a drag.
                return child == mainView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // With padding 0 and a 120px secondary view, left is clamped to [-120, 0], so the
                // row cannot be pulled right of its closed place.
                return Math.max(getPaddingLeft() - secondaryWidth(), Math.min(getPaddingLeft(), left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A range of 0, when there is no secondary view, keeps the helper from
                // intercepting horizontal drags.
                return secondaryWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int openedLeft = getPaddingLeft() - secondaryWidth();
                // Any leftward fling opens and any rightward fling closes. With no velocity, the
                // drag position decides: with padding 0 and width 120, a left of -70 is past -60
                // and opens, while -50 closes.
                boolean open = xvel < 0 || (xvel == 0 && mainView.getLeft() < getPaddingLeft() - secondaryWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? openedLeft : getPaddingLeft(), mainView.getTop());
                // settleCapturedViewAt only starts the settle; computeScroll drives its frames.
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (swipeListener != null && secondaryWidth() > 0) {
                    // The offset is the distance moved over the secondary width, so left -60 of
                    // 120 gives 0.5. The call is skipped at width 0, which would divide by zero.
                    swipeListener.onSlide(SwipeRevealLayout.this, (getPaddingLeft() - left) / (float) secondaryWidth());
                }
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    // A settle always ends at one end of the range, so any left other than the
                    // closed position means open.
                    setOpenedState(mainView.getLeft() != getPaddingLeft());
                }
            }
        });
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        // Before the first layout the secondary width is unknown, so only the flag is set, and
        // onLayout then places the main view open.
        if (!isLaidOut()) {
            setOpenedState(true);
            requestLayout();
            return;
        }
        moveTo(getPaddingLeft() - secondaryWidth(), animation);
    }

    public void close(boolean animation) {
        moveTo(getPaddingLeft(), animation);
    }

    private void moveTo(int left, boolean animation) {
        // With no children yet, the flag is set directly and no listener is told; onLayout uses
        // the flag once views exist.
        if (mainView == null) {
            opened = left != getPaddingLeft();
            return;
        }
        if (animation && isLaidOut()) {
            // The flag changes later, when the helper reports STATE_IDLE to
            // onViewDragStateChanged.
            dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // abort stops any running settle. offsetLeftAndRight then shifts the view by the
            // difference, for example -120 to go from 0 to open at width 120.
            dragHelper.abort();
            ViewCompat.offsetLeftAndRight(mainView, left - mainView.getLeft());
            setOpenedState(left != getPaddingLeft());
            requestLayout();
        }
    }

    private void setOpenedState(boolean open) {
        // Repeated open or close calls in the same state fire no callbacks. The drag listener is
        // told before the swipe listener.
        boolean changed = open != opened;
        opened = open;
        if (changed) {
            if (dragStateChangeListener != null) {
                dragStateChangeListener.onDragStateChanged(this, open);
            }
            if (swipeListener != null) {
                if (open) {
                    swipeListener.onOpened(this);
                } else {
                    swipeListener.onClosed(this);
                }
            }
        }
    }

    private int secondaryWidth() {
        return secondaryView == null ? 0 : secondaryView.getWidth();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // From two children on, child 0 is the secondary view and child 1 the main view. A single
        // child is treated as the main view with nothing behind it.
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else {
            secondaryView = null;
            mainView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is the largest child plus padding, and resolveSize then fits it to the parent's
        // constraints.
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        // The secondary view is laid out first, so secondaryWidth() below already uses its new
        // width.
        if (secondaryView != null) {
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right,
                    top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            // The main view sits at the left padding and is shifted left by the secondary width
            // when opened.
            int left = getPaddingLeft() - (opened ? secondaryWidth() : 0);
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances one frame, and frames are requested until it returns false.
        // Passing true defers the idle callback, and with it setOpenedState, to a posted runnable.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
