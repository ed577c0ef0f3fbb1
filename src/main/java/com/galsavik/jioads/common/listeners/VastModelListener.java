/*
 * A single callback that hands over a built VastMediaCollector together with the ad tag and raw
 * VAST XML it came from.
 */
package com.galsavik.jioads.common.listeners;

import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector;

public interface VastModelListener {
    void onModelReady(
            VastMediaCollector vastModel,
            String adTag,
            String vastXml
    );
}
