/*
 * Callback contract that reports one tracking event with its media collector, URL and error code.
 */
package com.galsavik.jioads.jioreel.vast.interfaces;

import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector;

public interface VastTrackingListener {
    void onTrackingEvent(VastMediaCollector event, String url, String errorCode);
}
