/*
 * Holds the Litho EventHandler instances for the feed screen so other code can fetch them and send
 * events. Callers register the whole set in one call, through either of two overloads, and later
 * clear them with unregisterLoadingEvent. The getters simply return the current fields, so each
 * gives null before registration, after unregistering, or when a null was passed in. The instance
 * keeps no other state, and nothing in this class dispatches events itself.
 */
package com.lorrenia.wallmod.utils;

import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.CardClipColorModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.SuggestedFriendsEventModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.models.UserProfileEventsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.facebook.litho.EventHandler;

public class DataService  {


    /**
     * Handler for feed-model events; the first parameter of both register overloads.
     */
    private EventHandler<FeedModel> dataModelEventHandler;
    private EventHandler<DeleteModel> dataDeleteEventHandler;
    /**
     * Set by both overloads and cleared on unregister, but no getter here exposes it.
     */
    private EventHandler<FeedModel> dataNewRefreshEventHandler;
    private EventHandler<UpdateModel> dataUpdateEventHandler;
    private EventHandler<DataScrollModel> dataScrollEventHandler;
    private EventHandler<CardClipColorModel> dataCardClipColorEventHandler;
    private EventHandler<BucketModel> dataBucketEventHandler;
    private EventHandler<FollowModel> dataFollowEventHandler;
    private EventHandler<Object> dataCardBgColorEventHandler;
    private EventHandler<UserProfileEventsModel> userProfileModelEventHandler;
    /**
     * Only the second register overload sets this; the first one leaves any earlier value in
     * place.
     */
    private EventHandler<Pin> pinChangeEventHandler;
    private EventHandler<SuggestedFriendsEventModel> suggestedFriendsEventModelEventHandler;

    /**
     * Scroll callback stored by both overloads; no getter here returns it.
     */
    private onScroll onScr;

    /**
     * Overload without a Pin handler: it replaces every other handler, including with nulls passed
     * in, and leaves pinChangeEventHandler as it was.
     */
    public void registerLoadingEvent(final EventHandler<FeedModel> mEventHandler,
                                     EventHandler<DeleteModel> mDEventHandler,
                                     EventHandler<FeedModel> mPEventHandler,
                                     EventHandler<UpdateModel> mUEventHandler,
                                     EventHandler<DataScrollModel> mScrollEventHandler,
                                     EventHandler<CardClipColorModel> mCardClipColorEventHandler,
                                     EventHandler<BucketModel> mBucketEventHandler,
                                     EventHandler<FollowModel> mFollowEventHandler,
                                     EventHandler<Object> mCardBgColorEventHandler,
                                     onScroll mScrOnScr,
                                     EventHandler<UserProfileEventsModel> mUserProfileModelEventHandler,
                                     EventHandler<SuggestedFriendsEventModel> suggestedFriendsEventModelEventHandler) {
        this.dataModelEventHandler = mEventHandler;
        this.dataDeleteEventHandler = mDEventHandler;
        this.dataNewRefreshEventHandler = mPEventHandler;
        this.dataUpdateEventHandler = mUEventHandler;
        this.dataScrollEventHandler = mScrollEventHandler;
        this.dataCardClipColorEventHandler=mCardClipColorEventHandler;
        this.dataBucketEventHandler=mBucketEventHandler;
        this.dataFollowEventHandler=mFollowEventHandler;
        this.dataCardBgColorEventHandler=mCardBgColorEventHandler;
        this.onScr=mScrOnScr;
        this.userProfileModelEventHandler=mUserProfileModelEventHandler;
        this.suggestedFriendsEventModelEventHandler=suggestedFriendsEventModelEventHandler;
    }
    /**
     * Overload that also sets the Pin handler; a null passed for it clears the Pin handler.
     */
    public void registerLoadingEvent(final EventHandler<FeedModel> mEventHandler,
                                     EventHandler<DeleteModel> mDEventHandler,
                                     EventHandler<FeedModel> mPEventHandler,
                                     EventHandler<UpdateModel> mUEventHandler,
                                     EventHandler<DataScrollModel> mScrollEventHandler,
                                     EventHandler<CardClipColorModel> mCardClipColorEventHandler,
                                     EventHandler<BucketModel> mBucketEventHandler,
                                     EventHandler<FollowModel> mFollowEventHandler,
                                     EventHandler<Object> mCardBgColorEventHandler,
                                     onScroll onScr,
                                     EventHandler<UserProfileEventsModel> mUserProfileModelEventHandler, EventHandler<Pin> mPinChangeEventHandler, EventHandler<SuggestedFriendsEventModel> suggestedFriendsEventModelEventHandler) {
        this.dataModelEventHandler = mEventHandler;
        this.dataDeleteEventHandler = mDEventHandler;
        this.dataNewRefreshEventHandler = mPEventHandler;
        this.dataUpdateEventHandler = mUEventHandler;
        this.dataScrollEventHandler = mScrollEventHandler;
        this.dataCardClipColorEventHandler=mCardClipColorEventHandler;
        this.dataBucketEventHandler=mBucketEventHandler;
        this.dataFollowEventHandler=mFollowEventHandler;
        this.dataCardBgColorEventHandler=mCardBgColorEventHandler;
        this.pinChangeEventHandler=mPinChangeEventHandler;
        this.onScr=onScr;
        this.userProfileModelEventHandler=mUserProfileModelEventHandler;
        this.suggestedFriendsEventModelEventHandler=suggestedFriendsEventModelEventHandler;
    }

    /**
     * Sets every EventHandler field to null so that a later getter returns null rather than a
     * handler from an earlier registration; callers must check for null before sending events.
     */
    public void unregisterLoadingEvent() {

        this.dataModelEventHandler = null;
        this.dataDeleteEventHandler = null;
        this.dataNewRefreshEventHandler = null;
        this.dataUpdateEventHandler = null;
        this.dataScrollEventHandler = null;
        this.dataCardClipColorEventHandler = null;
        this.dataBucketEventHandler = null;
        this.dataFollowEventHandler = null;
        this.dataCardBgColorEventHandler = null;
        this.userProfileModelEventHandler = null;
        this.pinChangeEventHandler=null;
        this.suggestedFriendsEventModelEventHandler=null;

    }

    /**
     * Null unless the Pin-aware overload was called after the last unregister.
     */
    public EventHandler<Pin> getPinChangeEventHandler() {
        return pinChangeEventHandler;
    }

    /**
     * Returns the feed-model handler from the first register parameter, or null.
     */
    public EventHandler<FeedModel> getEventHandler() {
        return dataModelEventHandler;
    }
    public EventHandler<DeleteModel> getDEventHandler() {
        return dataDeleteEventHandler;
    }

    public EventHandler<UpdateModel> getUpdateEventHandler() {
        return dataUpdateEventHandler;
    }

    public EventHandler<DataScrollModel> getDataScrollEventHandler() {
        return dataScrollEventHandler;
    }

    public EventHandler<CardClipColorModel> getDataCardClipColorEventHandler() {
        return dataCardClipColorEventHandler;
    }

    public EventHandler<BucketModel> getDataBucketEventHandler(){
        return dataBucketEventHandler;
    }

    /**
     * Returns the follow handler, or null if it is unregistered.
     */
    public EventHandler<FollowModel> getDataFollowEventHandler() {return   dataFollowEventHandler; }

    public EventHandler<UserProfileEventsModel> getUserProfileModelEventHandler(){
        return userProfileModelEventHandler;
    }

    /**
     * Returns the handler from the last register parameter of either overload, or null.
     */
    public EventHandler<SuggestedFriendsEventModel> getSuggestedFriendsEventModelEventHandler() {
        return suggestedFriendsEventModelEventHandler;
    }
}
