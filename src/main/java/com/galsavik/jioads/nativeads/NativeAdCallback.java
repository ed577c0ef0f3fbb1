/*
 * Callback for a native ad: receives the parsed result, visibility changes and a readiness signal.
 */
package com.galsavik.jioads.nativeads;

import com.galsavik.jioads.nativeads.parser.NativeAdParser;

public interface NativeAdCallback {

    void onAdParsed(NativeAdParser adParser);

    void onVisibilityChanged(boolean isVisibleNow);

    void notifyReady();

}
