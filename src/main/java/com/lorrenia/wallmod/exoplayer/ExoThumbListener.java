/*
 * Single-method callback that receives an ImageView, used below to fill a thumbnail.
 */
package com.lorrenia.wallmod.exoplayer;

import android.widget.ImageView;

public interface ExoThumbListener {
    void onThumbImageViewReady(ImageView imageView);
}
