package com.lorrenia.resources.listeners;

import android.view.View;

/**
 * Listener for double clicks
 */

public interface DoubleClickListener {
    /**
     * Double click event
     *
     * @param view view where double click was performed on
     */
    void onDoubleClick(View view);

    /**
     * Called at once on the first click of each cycle, before any double click is known.
     */
    void onSingleClick(View view);
}
