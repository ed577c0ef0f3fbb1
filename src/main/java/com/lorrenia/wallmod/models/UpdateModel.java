/*
 * Litho event payload with one Feed, an update status and card color.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

@Event
public class UpdateModel {
    public Feed feed;
    public  String feedUpdateStatus;
    public String cardBackgroundColor;
}
