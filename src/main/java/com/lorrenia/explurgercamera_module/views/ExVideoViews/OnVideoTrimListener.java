package com.lorrenia.explurgercamera_module.views.ExVideoViews;

import android.net.Uri;

/**
 * Told when a video trim begins and handed the trimmed file when it is written.
 */
public interface OnVideoTrimListener {
    void onTrimStarted();

    void getResult(Uri uri);
}
