/*
 * Callback asked to change a view's item UI for the given feed entry.
 */
package com.lorrenia.wallmod.listeners;

import android.view.View;

import com.lorrenia.wallmod.models.FeedsModel;

public interface PostSayListener {
    public void changeLithoCellItemUI(View view, FeedsModel position);
}
