/*
 * Callback for a map screenshot: a bitmap on success, nothing on failure.
 */
package com.lorrenia.map_module;

import android.graphics.Bitmap;

public interface TakeMapScreenshotCallback {
    public void onSuccess(Bitmap bitmap);
    public void onFailure();
}
