/*
 * Callback for item clicks, given the item's index and view.
 */
package com.lordador.friends;

import android.view.View;

public interface OnAdaptorItemClickListener {
    public void onItemClickListener(int index, View view);
}
