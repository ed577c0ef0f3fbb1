package com.lorrenia.wallmod.listeners;

import android.view.View;

/**
 * Callback for a tap on a wall adapter item, given the item's position and view.
 */
public interface OnWallAdaptorItemClickListener {
    void onItemClickListener(int position, View view); //click on item listener
}
