/*
 * Holds at most one Litho event handler for ExVideoModel events. Registering replaces any earlier
 * handler, unregistering clears it, and the getter returns null while none is registered.
 */
package com.lorrenia.wallmod.videoViews.events;

import com.lorrenia.wallmod.videoViews.ExVideoModel;
import com.facebook.litho.EventHandler;

public class VideoDataService {

    private EventHandler<ExVideoModel> dataModelEventHandler;

    public void registerLoadingEvent(EventHandler<ExVideoModel> dataModelEventHandler) {
        this.dataModelEventHandler = dataModelEventHandler;
    }

    public void unregisterLoadingEvent() {
        this.dataModelEventHandler = null;
    }

    public EventHandler<ExVideoModel> getDataModelEventHandler() {
        return dataModelEventHandler;
    }

}
