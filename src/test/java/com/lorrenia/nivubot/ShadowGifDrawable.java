package com.lorrenia.nivubot;

import android.content.res.Resources;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifDrawable;

/** The bot's "thinking" GIF: its decoder is native code that the JVM host lacks, so it stands still (no frames). */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {

    @Implementation
    protected void __constructor__(Resources res, int id) {
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void seekToFrame(int frameIndex) {
    }

    @Implementation
    protected int getIntrinsicWidth() {
        return 0;
    }

    @Implementation
    protected int getIntrinsicHeight() {
        return 0;
    }

    @Implementation
    protected void draw(Canvas canvas) {
    }
}
