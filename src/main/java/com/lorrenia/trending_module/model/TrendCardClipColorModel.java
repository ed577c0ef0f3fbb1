/*
 * Litho event payload with one string field holding a card clip colour.
 */
package com.lorrenia.trending_module.model;

import com.facebook.litho.annotations.Event;

@Event
public class TrendCardClipColorModel {
    public String clipColor;

}
