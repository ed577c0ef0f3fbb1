package com.lorrenia.resources.listeners;

import android.os.Handler;
import android.view.View;

/**
 * Double click listener class which delegates calls to DoubleClickListener
 */
public class DoubleClick implements View.OnClickListener {
    /**
     * Maximum double click interval
     */
    private long DOUBLE_CLICK_INTERVAL = 500;

    /**
     * Listener of double click events
     */
    private final DoubleClickListener doubleClickListener;

    /**
     * Handler for delayed actions
     */
    private final Handler mHandler = new Handler();

    /**
     * Click counter
     */
    private int clicks;

    /**
     * Set and cleared within the same synchronous onClick call, so it never blocks a later click.
     */
    private boolean isBusy=false;

    /**
     * Constructor for class
     *
     * @param doubleClickListener listener of double click events
     * @param DoubleClickInterval maximum double click interval in milliseconds
     */
    public DoubleClick(DoubleClickListener doubleClickListener, long DoubleClickInterval) {
        this.doubleClickListener = doubleClickListener;
        this.DOUBLE_CLICK_INTERVAL = DoubleClickInterval;
    }

    /**
     * Uses the default 500 ms window.
     */
    public DoubleClick(DoubleClickListener doubleClickListener) {
        this(doubleClickListener, 500);
        this.DOUBLE_CLICK_INTERVAL = 500;

    }

    @Override
    public void onClick(final View view) {
        // A single click fires immediately on the first tap; a double click fires only after the
        // window ends, so a double tap delivers both events.
        if(!isBusy) {
            isBusy = true;
            // increase click counter
            clicks++;

            // if it's first click
            if (clicks == 1) {
                // delegate event to listener
                doubleClickListener.onSingleClick(view);
            }

            // do delayed action
            mHandler.postDelayed(new Runnable() {
                public final void run() {
                    // Every click posts its own runnable, and the first one to run resets the
                    // counter; a third tap within the window can therefore be counted in a new
                    // cycle.
                    if (clicks >= 2) {
                        // delegate event to listener
                        doubleClickListener.onDoubleClick(view);
                    }

                    // reset click counter to zero
                    clicks = 0;
                }
            }, DOUBLE_CLICK_INTERVAL);

            isBusy=false;
        }
    }
}
