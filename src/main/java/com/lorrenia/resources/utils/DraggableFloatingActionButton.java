/*
 * Lets a floating action button be dragged around inside its parent while still working as a
 * button. The view listens to its own touches. A down event records where the finger and the view
 * start. Moves past the system touch slop switch to dragging and reposition the view. A lift with
 * no drag in between becomes a click.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Floating action button the user can drag anywhere inside its parent; a touch that does not move
 * past the touch slop is a normal click.
 */
public class DraggableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    private final int touchSlop;
    /**
     * dX and dY hold the view's offset from the finger at the down event, so the grabbed point
     * stays under the finger. Raw screen coordinates are used because local ones shift as the view
     * itself moves.
     */
    private float downRawX, downRawY, dX, dY;
    private boolean dragging;

    public DraggableFloatingActionButton(Context context) {
        this(context, null);
    }

    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The view is its own touch listener, so setting another touch listener on it turns
        // dragging off.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves shorter than the slop are swallowed. Once dragging starts it stays on
                // until the next down event.
                if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) < touchSlop) {
                    return true;
                }
                dragging = true;
                View parent = (View) view.getParent();
                float maxX = parent.getWidth() - view.getWidth();
                float maxY = parent.getHeight() - view.getHeight();
                // Clamped to 0..max so the button stays inside the parent. A parent narrower than
                // the button gives a negative max, and the button then sits at 0.
                view.setX(Math.max(0, Math.min(maxX, event.getRawX() + dX)));
                view.setY(Math.max(0, Math.min(maxY, event.getRawY() + dY)));
                return true;
            case MotionEvent.ACTION_UP:
                // A finished drag fires nothing. Only an undragged tap calls performClick.
                // ACTION_CANCEL falls to the default branch.
                if (!dragging) {
                    return performClick();
                }
                return true;
            default:
                return false;
        }
    }
}
