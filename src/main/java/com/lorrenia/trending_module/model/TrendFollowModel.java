/*
 * Litho event payload bundling follow status, user ID and card colour.
 */
package com.lorrenia.trending_module.model;

import com.facebook.litho.annotations.Event;

@Event
public class TrendFollowModel {
    public String followStatus;
    public String followUserId;
    public String cardBackgroundColor;
}
