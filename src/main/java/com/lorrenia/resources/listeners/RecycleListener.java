/*
 * Declares one callback receiving a string, a view and a position.
 */
package com.lorrenia.resources.listeners;

import android.view.View;

public interface RecycleListener {
    void itemClicked(String clickedStr,View view, int position);
}
