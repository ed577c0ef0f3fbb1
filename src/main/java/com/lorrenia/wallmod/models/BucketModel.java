/*
 * Litho event payload carrying a bucket status, card color, place id and post id.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

@Event
public class BucketModel {
    public Integer bucketStaus;
    public String cardBackgroundColor;
    public String toPlaceId;
    public String postId;
}
