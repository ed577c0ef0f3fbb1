/*
 * Holds one Litho event handler per kind of trend UI event, so code elsewhere can fetch the
 * handler and dispatch typed payloads to it. Handlers are set together by registerLoadingEvent and
 * dropped together by unregisterLoadingEvent; each getter returns the stored field, which is null
 * before registration, after unregistering, or if null was passed in.
 */
package com.lorrenia.trending_module.utils;

import com.lorrenia.trending_module.model.ChangeViewModel;
import com.lorrenia.trending_module.model.GridScrollModel;
import com.lorrenia.trending_module.model.TrendCardClipColorModel;
import com.lorrenia.trending_module.model.TrendFollowModel;
import com.lorrenia.trending_module.model.TrendModel;
import com.lorrenia.trending_module.model.UpdateModel;
import com.facebook.litho.EventHandler;

public class DataService {

    /**
     * Type parameters tie each handler to its payload model, such as trend data versus follow
     * status.
     */
    private EventHandler<TrendModel> dataModelEventHandler;
    private EventHandler<ChangeViewModel> dataChangeViewEventHandler;
    private EventHandler<TrendFollowModel> dataFollowStatusEventHandler;
    private EventHandler<UpdateModel> dataTrendUpdateEventHandler;
    private EventHandler<GridScrollModel> dataScrollEventHandler;
    private EventHandler<TrendCardClipColorModel> dataCardClipColorChangeEventHandler;
    private EventHandler<Object> dataShowPostEventHandler;

    /**
     * Arguments are positional and their order differs from the field order: the show-post handler
     * comes third and takes any Object payload. Calling again replaces all seven handlers.
     */
    public void registerLoadingEvent(
            EventHandler<TrendModel> dataModelEventHandler,
            EventHandler<ChangeViewModel> dataChangeViewEventHandler,
            EventHandler<Object> dataShowPostEventHandler,
            EventHandler<TrendFollowModel> dataFollowStatusEventHandler,
            EventHandler<UpdateModel> dataTrendUpdateEventHandler,
            EventHandler<GridScrollModel> dataScrollEventHandler,
            EventHandler<TrendCardClipColorModel> dataCardClipColorChangeEventHandler
    ) {

        this.dataModelEventHandler = dataModelEventHandler;
        this.dataChangeViewEventHandler = dataChangeViewEventHandler;
        this.dataShowPostEventHandler = dataShowPostEventHandler;
        this.dataFollowStatusEventHandler = dataFollowStatusEventHandler;
        this.dataTrendUpdateEventHandler = dataTrendUpdateEventHandler;
        this.dataScrollEventHandler = dataScrollEventHandler;
        this.dataCardClipColorChangeEventHandler = dataCardClipColorChangeEventHandler;

    }

    /**
     * Nulls every handler so the service stops holding them; callers of the getters must then
     * expect null.
     */
    public void unregisterLoadingEvent() {

        this.dataModelEventHandler = null;
        this.dataChangeViewEventHandler = null;
        this.dataShowPostEventHandler = null;
        this.dataFollowStatusEventHandler = null;
        this.dataTrendUpdateEventHandler = null;
        this.dataScrollEventHandler = null;
        this.dataCardClipColorChangeEventHandler = null;

    }

    /**
     * Handler for TrendModel payloads; the caller gets the same instance that was registered.
     */
    public EventHandler<TrendModel> getEventHandler() {
        return dataModelEventHandler;
    }

    public EventHandler<ChangeViewModel> getChangeViewEventHandler() {
        return dataChangeViewEventHandler;
    }

    public EventHandler<TrendFollowModel> getFollowStatusEventHandler() {
        return dataFollowStatusEventHandler;
    }

    public EventHandler<UpdateModel> getTrendUpdateEventHandler() {
        return dataTrendUpdateEventHandler;
    }

    public EventHandler<GridScrollModel> getDataScrollEventHandler() {
        return dataScrollEventHandler;
    }

    public EventHandler<TrendCardClipColorModel> getDataCardClipColorChangeEventHandler() {
        return dataCardClipColorChangeEventHandler;
    }
}
