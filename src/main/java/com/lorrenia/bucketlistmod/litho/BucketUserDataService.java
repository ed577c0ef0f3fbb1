/*
 * Stores a pair of Litho event handlers, one for user-model events and one for pagination-loading
 * events, so other code can fetch them later; registering replaces both together.
 */
package com.lorrenia.bucketlistmod.litho;

import com.lorrenia.bucketlistmod.models.BucketUserModelEvent;
import com.facebook.litho.EventHandler;

public class BucketUserDataService {
    private EventHandler<BucketUserModelEvent> addEventHandler;
    private EventHandler<PaginationLoadEventModel> paginationLoadEventHandler;

    public void registerLoadingEvent(EventHandler<BucketUserModelEvent> addEventHandler,
            EventHandler<PaginationLoadEventModel> paginationLoadEventHandler) {
        this.addEventHandler = addEventHandler;
        this.paginationLoadEventHandler = paginationLoadEventHandler;
    }

    public EventHandler<BucketUserModelEvent> getAddEventHandler() {
        return addEventHandler;
    }

    public EventHandler<PaginationLoadEventModel> getPaginationLoadEventHandler() {
        return paginationLoadEventHandler;
    }

    /**
     * Clears both handlers, so the getters return null until the next registration and callers
     * must check for null before dispatching.
     */
    public void unregisterLoadingEvent() {
        addEventHandler = null;
        paginationLoadEventHandler = null;
    }
}
