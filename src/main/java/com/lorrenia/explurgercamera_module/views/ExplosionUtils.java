package com.lorrenia.explurgercamera_module.views;

import android.content.res.Resources;

/**
 * Unit conversion for the explosion overlay.
 */
public class ExplosionUtils {

    public static int dp2Px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
