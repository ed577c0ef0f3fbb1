package com.lorrenia.messagemod.utils;

import com.lorrenia.messagemod.models.MsgEventModel;
import com.facebook.litho.EventHandler;

/**
 * Holds a single Litho event handler; registering again replaces the previous one.
 */
public class MessageDataService {
    // Define the EventHandler for the data model event.
    private EventHandler<MsgEventModel> dataModelEventHandler;

    // Registers the data model loading event.
    public void registerLoadingEvent(EventHandler<MsgEventModel> eventHandler) {
        dataModelEventHandler = eventHandler;
    }

    // Unregisters the loading event.
    public void unregisterLoadingEvent() {
        dataModelEventHandler = null;
    }

    /**
     * Returns null before registration or after unregisterLoadingEvent, so callers must check.
     */
    public EventHandler<MsgEventModel> getEventHandler() {
        return dataModelEventHandler;
    }
}
