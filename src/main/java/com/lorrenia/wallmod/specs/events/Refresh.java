package com.lorrenia.wallmod.specs.events;

import com.facebook.litho.annotations.Event;

/**
 * Litho event that asks a card to redraw: the post id, and for suggested-fellow cards the fellow's
 * user id and new follow status.
 */
@Event
public class Refresh {
    public String _postId;
    public String _fellowUserId;
    public String _folllowStatus;
}
