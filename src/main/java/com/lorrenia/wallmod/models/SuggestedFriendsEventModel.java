/*
 * Litho event payload pairing a suggested friends response model with a card background color
 * string.
 */
package com.lorrenia.wallmod.models;

import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.facebook.litho.annotations.Event;

@Event
public class SuggestedFriendsEventModel {
    public SuggestedFriendsBaseModel suggestedFriendsBaseModel;
    public String cardBackgroundColor;
}
