package com.galsavik.jioads.adinterfaces;

/**
 * Callbacks of one JioAdView slot; a host overrides the ones it needs.
 */
public interface JioAdListener {
    default void onAdReceived(JioAdView jioAdView) {
    }

    default void onAdPrepared(JioAdView jioAdView) {
    }

    default void onAdRender(JioAdView jioAdView) {
    }

    default void onAdClicked(JioAdView jioAdView) {
    }

    default void onAdChange(JioAdView jioAdView, int adIndex) {
    }

    default void onAdMediaEnd(JioAdView jioAdView) {
    }

    default void onAdMediaProgress(long totalDuration, long progress) {
    }

    default void onAllAdsExhausted() {
    }

    default void onAdClosed(JioAdView jioAdView, boolean isAdShown, boolean didVideoPlay) {
    }

    /** No fill and errors: adError says which. */
    default void onAdFailedToLoad(JioAdView jioAdView, JioAdError adError) {
    }
}
