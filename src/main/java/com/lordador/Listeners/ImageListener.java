/*
 * Callback pair delivering either a loaded Bitmap or the GlideException from a failed load.
 */
package com.lordador.Listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

public interface ImageListener {

    void bitmapReady(Bitmap bitmap);
    void bitmapFailed(GlideException e);

}
