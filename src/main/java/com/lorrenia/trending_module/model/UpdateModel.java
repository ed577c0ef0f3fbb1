/*
 * Litho event payload pairing a Trend with its card colour and post ID.
 */
package com.lorrenia.trending_module.model;

import com.facebook.litho.annotations.Event;

@Event
public class UpdateModel {
    public Trend trend;
    public String cardBackgroundColor;
    public String postId;
}
