package com.lordador.showcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * ViewTarget is a target which is specified by a given view.
 * @see Target
 */
public class ViewTarget implements Target {

    private final View mView;

    /**
     * create the target, using a view
     * @param view - target view, represents the view to highlight
     */
    public ViewTarget(View view){
        // Keeps a reference to the view so location and size are read fresh on every call, not
        // captured here.
        mView = view;
    }

    @Override
    public Point getPoint() {
        //get view location in window
        int[] location = new int[2];
        mView.getLocationInWindow(location);

        //find view center
        int x = location[0] + mView.getWidth() / 2;
        // Integer division floors the half size: a view at x=100 with width 51 gets center x=125,
        // not 125.5.
        int y = location[1] + mView.getHeight() / 2;

        return new Point(x, y);
    }

    @Override
    public Rect getBounds() {
        //get drawing location in window
        int[] location = new int[2];
        mView.getLocationInWindow(location);

        // Uses measured size, unlike getPoint which uses laid-out size; both agree once layout has
        // run.
        return new Rect(
                location[0],
                location[1],
                location[0] + mView.getMeasuredWidth(),
                location[1] + mView.getMeasuredHeight());
    }
}
