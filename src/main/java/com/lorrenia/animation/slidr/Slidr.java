package com.lorrenia.animation.slidr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.animation.slidr.model.SlidrInterface;

/**
 * Swipe-to-dismiss for an activity: wraps the window's content in a {@link SliderPanel} that
 * follows a drag and finishes the activity when the drag is released far or fast enough.
 * Call it after setContentView. The status bar colour moves from primary to secondary while the
 * screen slides.
 */
public final class Slidr {

    private static final int DEFAULT_EDGE_DP = 23;

    private Slidr() {
    }

    public static SlidrInterface attach(Activity activity) {
        return attach(activity, SliderPanel.LEFT, false, 0, 0, 0, false);
    }

    public static SlidrInterface attachForLeftSwipe(Activity activity) {
        return attach(activity, SliderPanel.LEFT, false, 0, 0, 0, false);
    }

    public static SlidrInterface attachForLeftEdgeSwipe(Activity activity) {
        int edge = (int) (DEFAULT_EDGE_DP * activity.getResources().getDisplayMetrics().density);
        return attach(activity, SliderPanel.LEFT, true, edge, 0, 0, false);
    }

    public static SlidrInterface attachForLeftEdgeSwipe(Activity activity, int primaryColor, int secondaryColor, int edgeSize) {
        return attach(activity, SliderPanel.LEFT, true, edgeSize, primaryColor, secondaryColor, true);
    }

    public static SlidrInterface attachForTopEdgeSwipe(Activity activity, int primaryColor, int secondaryColor, int edgeSize) {
        return attach(activity, SliderPanel.TOP, true, edgeSize, primaryColor, secondaryColor, true);
    }

    private static SlidrInterface attach(Activity activity, int position, boolean edgeOnly, int edgeSize,
                                         int primaryColor, int secondaryColor, boolean tintStatusBar) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);

        final SliderPanel panel = new SliderPanel(activity, content, position, edgeOnly, edgeSize,
                primaryColor, secondaryColor, tintStatusBar);
        decor.addView(panel, 0);
        return new SlidrInterface() {
            @Override
            public void lock() {
                panel.setLocked(true);
            }

            @Override
            public void unlock() {
                panel.setLocked(false);
            }
        };
    }
}
