package com.lorrenia.wallmod.views;

import android.content.Context;
import android.util.AttributeSet;

import com.TorveNex.TouchImageView;

/**
 * Zoomable full-screen image of the wall: the app's TouchImageView, which also tells its current
 * zoom (1 when not zoomed).
 */
public class WallLorreniaImageViewV1 extends TouchImageView {

    public WallLorreniaImageViewV1(Context context) {
        super(context);
    }

    public WallLorreniaImageViewV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCurrentZoom() {
        return getScaleX();
    }
}
