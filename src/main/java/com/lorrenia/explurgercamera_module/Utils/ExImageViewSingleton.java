/*
 * Process-wide holder for one LorreniaImageViewV1, kept in a static field so every caller of
 * getInstance sees the same view until it is replaced.
 */
package com.lorrenia.explurgercamera_module.Utils;

import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;

public class ExImageViewSingleton {

    private static ExImageViewSingleton instance;

    private static LorreniaImageViewV1 imageViewV1;

    public static ExImageViewSingleton getInstance() {
        if (instance == null) {
            instance = new ExImageViewSingleton();
        }

        return instance;
    }

    public void setExImageView(LorreniaImageViewV1 imView) {
        // The assignment goes through this but writes the static field, so it replaces the view
        // for all callers.
        this.imageViewV1 = imView;
    }

    public LorreniaImageViewV1 getExImageView() {
        return imageViewV1;
    }
}
