/*
 * Litho event payload with follow status, followed user id and card color.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

@Event
public class FollowModel {
    public String followStatus;
    public String followUserId;
    public String cardBackgroundColor;
}
