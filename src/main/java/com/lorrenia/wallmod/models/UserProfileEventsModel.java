package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

/**
 * Litho event sent to the post lists when the user changes the profile picture: the user's token,
 * the new picture's url and the card background colour.
 */
@Event
public class UserProfileEventsModel {
    public String userTokenKey;
    public String userProfilePic;
    public String cardBackgroundColor;
}
