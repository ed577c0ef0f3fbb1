package com.lorrenia.profilemod.rewards;

import com.lorrenia.profilemod.specs.event.PaginationBottomModel;
import com.facebook.litho.EventHandler;

/**
 * Holds the event handlers the rewards list registers, so the screen can push loaded pages and the
 * bottom loader into it. Both stay null until registerLoadingEvent.
 */
public class RewardDataService {

    private EventHandler<RewardModel> dataModelEventHandler;
    private EventHandler<PaginationBottomModel> paginationBottomModelEventHandler;

    public void registerLoadingEvent(EventHandler<RewardModel> dataModelEventHandler,
                                     EventHandler<PaginationBottomModel> paginationBottomModelEventHandler) {
        this.dataModelEventHandler = dataModelEventHandler;
        this.paginationBottomModelEventHandler = paginationBottomModelEventHandler;
    }

    public void unregisterLoadingEvent() {
        this.dataModelEventHandler = null;
        this.paginationBottomModelEventHandler = null;
    }

    public EventHandler<RewardModel> getDataModelEventHandler() {
        return dataModelEventHandler;
    }

    public EventHandler<PaginationBottomModel> getPaginationBottomModelEventHandler() {
        return paginationBottomModelEventHandler;
    }
}
