/*
 * Holds two timing values in milliseconds for showcase items: a delay, default 0, which
 * MaterialShowcaseSequence copies into each item it adds, and a fade duration, default 300.
 */
package com.lordador.showcaseview;

/**
 * Timing shared by the items of a showcase sequence.
 */
public class ShowcaseConfig {

    private long mDelay = 0;
    private long mFadeDuration = 300;

    public long getDelay() {
        return mDelay;
    }

    public void setDelay(long delay) {
        this.mDelay = delay;
    }

    public long getFadeDuration() {
        return mFadeDuration;
    }

    public void setFadeDuration(long fadeDuration) {
        this.mFadeDuration = fadeDuration;
    }
}
