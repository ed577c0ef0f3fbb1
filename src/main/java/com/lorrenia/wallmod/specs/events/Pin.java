package com.lorrenia.wallmod.specs.events;

import com.facebook.litho.annotations.Event;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * Litho event sent to a post card (and to the list) when the post is pinned or unpinned; it carries
 * the post's model with its new pin state.
 */
@Event
public class Pin {
    public FeedsModel _eventModel;
}
