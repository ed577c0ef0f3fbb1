package com.lorrenia.resources.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container built on SwipeRefreshLayout. The screen reports whether its list can
 * still scroll up (setVerticalScrollStatus); a pull starts a refresh only when it cannot.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
    private boolean childCanScrollUp = false;
    private int refreshStyle;

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setColorSchemeColors(color);
    }

    /**
     * Keeps the style number of the refresh indicator; SwipeRefreshLayout draws one spinner
     * style for all of them.
     */
    public void setRefreshStyle(int style) {
        refreshStyle = style;
    }

    public void setVerticalScrollStatus(boolean canScrollUp) {
        childCanScrollUp = canScrollUp;
    }

    @Override
    public boolean canChildScrollUp() {
        return childCanScrollUp || super.canChildScrollUp();
    }
}
