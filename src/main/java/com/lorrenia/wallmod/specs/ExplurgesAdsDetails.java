package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.CardClipColorModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.SuggestedFriendsEventModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.models.UserProfileEventsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.DataService;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;

import java.util.BitSet;
import java.util.List;

@Generated
public final class ExplurgesAdsDetails extends Section {
    DataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Feed> mItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    onScroll onscr;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    int page_count;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String requestFrom;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String requestedCardClipColor;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String screenTypeId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String testColor;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private ExplurgesAdsDetails() {
        super("ExplurgesAdsDetails");
    }

    private ExplurgesAdsDetailsStateContainer getStateContainerImpl(SectionContext context) {
        return (ExplurgesAdsDetailsStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ExplurgesAdsDetailsStateContainer createStateContainer() {
        return new ExplurgesAdsDetailsStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section other, boolean shouldCompareCommonProps) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (ExplurgesAdsDetails.class == otherClass) {
                ExplurgesAdsDetails details = (ExplurgesAdsDetails) other;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(details.activity) : details.activity != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(details.dataService) : details.dataService != null) {
                    return false;
                }
                List<Feed> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(details.mItems) : details.mItems != null) {
                    return false;
                }
                onScroll onscr = this.onscr;
                if (onscr != null ? !onscr.equals(details.onscr) : details.onscr != null) {
                    return false;
                }
                if (page_count != details.page_count) {
                    return false;
                }
                String requestFrom = this.requestFrom;
                if (requestFrom != null ? !requestFrom.equals(details.requestFrom) : details.requestFrom != null) {
                    return false;
                }
                String requestedCardClipColor = this.requestedCardClipColor;
                if (requestedCardClipColor != null ? !requestedCardClipColor.equals(details.requestedCardClipColor)
                        : details.requestedCardClipColor != null) {
                    return false;
                }
                String screenTypeId = this.screenTypeId;
                if (screenTypeId != null ? !screenTypeId.equals(details.screenTypeId) : details.screenTypeId != null) {
                    return false;
                }
                String testColor = this.testColor;
                if (testColor != null ? !testColor.equals(details.testColor) : details.testColor != null) {
                    return false;
                }
                WallClicksListener wallClicksListener = this.wallClicksListener;
                WallClicksListener otherWallClicksListener = details.wallClicksListener;
                if (wallClicksListener != null ? !wallClicksListener.equals(otherWallClicksListener)
                        : otherWallClicksListener != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public ExplurgesAdsDetails makeShallowCopy(boolean deepCopy) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            details.setStateContainer(new ExplurgesAdsDetailsStateContainer());
        }
        return details;
    }

    public static ExplurgesAdsDetails.Builder create(SectionContext context) {
        ExplurgesAdsDetails details = new ExplurgesAdsDetails();
        return new ExplurgesAdsDetails.Builder(context, details);
    }

    @Override
    public void transferState(StateContainer previousStateContainer, StateContainer nextStateContainer) {
        ExplurgesAdsDetailsStateContainer previous = (ExplurgesAdsDetailsStateContainer) previousStateContainer;
        ExplurgesAdsDetailsStateContainer next = (ExplurgesAdsDetailsStateContainer) nextStateContainer;
        next.apiPageCount = previous.apiPageCount;
        next.cardBGColor = previous.cardBGColor;
        next.cardClipColor = previous.cardClipColor;
        next.feeds = previous.feeds;
        next.isBottomProgress = previous.isBottomProgress;
        next.isNoMoreData = previous.isNoMoreData;
        next.isRefresh = previous.isRefresh;
    }

    public static void updateListForPinChange(SectionContext context, FeedsModel model) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, model),
                "updateState:ExplurgesAdsDetails.updateListForPinChange");
    }

    public static void updateFollowStatus(SectionContext context, String followStatus, String followUserId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, followStatus, followUserId),
                "updateState:ExplurgesAdsDetails.updateFollowStatus");
    }

    public static void updateCardBackgroundColor(SectionContext context, String color) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, color),
                "updateState:ExplurgesAdsDetails.updateCardBackgroundColor");
    }

    public static void updateBucket(SectionContext context, String toPlaceId, String postId, Integer bucketStatus) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(4, toPlaceId, postId, bucketStatus),
                "updateState:ExplurgesAdsDetails.updateBucket");
    }

    public static void updateCardClipColor(SectionContext context, String color) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, color),
                "updateState:ExplurgesAdsDetails.updateCardClipColor");
    }

    public static void updatePost(SectionContext context, Feed feed, String feedUpdateStatus) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(7, feed, feedUpdateStatus),
                "updateState:ExplurgesAdsDetails.updatePost");
    }

    public static void updateData(SectionContext context, List<Feed> feedList) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(8, feedList), "updateState:ExplurgesAdsDetails.updateData");
    }

    public static void setNewDataOnRefresh(SectionContext context, List<Feed> feedList) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(9, feedList),
                "updateState:ExplurgesAdsDetails.setNewDataOnRefresh");
    }

    public static void deleteData(SectionContext context, Feed deletedFeedItem) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(10, deletedFeedItem), "updateState:ExplurgesAdsDetails.deleteData");
    }

    public static void updateUserProfilePic(SectionContext context, String userTokenKey, String userProfilePic) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(11, userTokenKey, userProfilePic),
                "updateState:ExplurgesAdsDetails.updateUserProfilePic");
    }

    private void onPinChange(HasEventDispatcher dispatcher, SectionContext context, FeedsModel model) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onPinChange(context, model);
    }

    private void onUpdateSuggestedFriendList(HasEventDispatcher dispatcher, SectionContext context,
            SuggestedFriendsBaseModel model, String cardBackgroundColor) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onUpdateSuggestedFriendList(context, model, cardBackgroundColor);
    }

    private void onFollowChange(HasEventDispatcher dispatcher, SectionContext context, String followStatus,
            String followUserId, String cardBackgroundColor) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onFollowChange(context, followStatus, followUserId, cardBackgroundColor);
    }

    private void onBucketChange(HasEventDispatcher dispatcher, SectionContext context, String toPlaceId, String postId,
            Integer bucketStatus, String cardBackgroundColor) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onBucketChange(context, toPlaceId, postId, bucketStatus, cardBackgroundColor);
    }

    private void onCardClipColorChange(HasEventDispatcher dispatcher, SectionContext context, String clipColor) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onCardClipColorChange(context, clipColor);
    }

    private void onDataScrollToPosition(HasEventDispatcher dispatcher, SectionContext context, String dataScrollType) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onDataScrollToPosition(context, dataScrollType);
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Feed> feeds) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onDataLoaded(context, feeds);
    }

    private void onDataDeleted(HasEventDispatcher dispatcher, SectionContext context, Feed feed) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onDataDeleted(context, feed);
    }

    private void onNewDataRefresh(HasEventDispatcher dispatcher, SectionContext context, List<Feed> feeds) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onNewDataRefresh(context, feeds);
    }

    private void onPostUpdate(HasEventDispatcher dispatcher, SectionContext context, Feed feed,
            String feedUpdateStatus, String cardBackgroundColor) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onPostUpdate(context, feed, feedUpdateStatus, cardBackgroundColor);
    }

    private void onUserProfilePicChange(HasEventDispatcher dispatcher, SectionContext context, String userTokenKey,
            String userProfilePic, String cardBackgroundColor) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) dispatcher;
        ExplurgesAdsDetailsSpec.onUserProfilePicChange(context, userTokenKey, userProfilePic, cardBackgroundColor);
    }

    public static EventHandler<Pin> onPinChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, -1432376698,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<SuggestedFriendsEventModel> onUpdateSuggestedFriendList(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, -813817033,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FollowModel> onFollowChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, -890077632,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<BucketModel> onBucketChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 1362116025,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Object> onCardBgColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, -1898348001,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CardClipColorModel> onCardClipColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, -691749388,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DataScrollModel> onDataScrollToPosition(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 1745945530,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FeedModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 117080974,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DeleteModel> onDataDeleted(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 548359600,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FeedModel> onNewDataRefresh(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 892504528,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UpdateModel> onPostUpdate(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 717890760,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UserProfileEventsModel> onUserProfilePicChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesAdsDetails.class, "ExplurgesAdsDetails", context, 858594459,
                null, EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        switch (handler.id) {
            case -1898348001:
                {
                    // The card background color handler has no dispatch target and always fails
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    SectionContext componentContext = (SectionContext) dispatchInfo.componentContext;
                    throw null;
                }
            case -1432376698:
                {
                    Pin pin = (Pin) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPinChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            pin._eventModel);
                    return null;
                }
            case -890077632:
                {
                    FollowModel model = (FollowModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onFollowChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.followStatus, model.followUserId, model.cardBackgroundColor);
                    return null;
                }
            case -813817033:
                {
                    SuggestedFriendsEventModel model = (SuggestedFriendsEventModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onUpdateSuggestedFriendList(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.suggestedFriendsBaseModel,
                            model.cardBackgroundColor);
                    return null;
                }
            case -691749388:
                {
                    CardClipColorModel model = (CardClipColorModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onCardClipColorChange(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.clipColor);
                    return null;
                }
            case 117080974:
                {
                    FeedModel model = (FeedModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feeds);
                    return null;
                }
            case 548359600:
                {
                    DeleteModel model = (DeleteModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataDeleted(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feed);
                    return null;
                }
            case 717890760:
                {
                    UpdateModel model = (UpdateModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPostUpdate(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feed, model.feedUpdateStatus, model.cardBackgroundColor);
                    return null;
                }
            case 858594459:
                {
                    UserProfileEventsModel model = (UserProfileEventsModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onUserProfilePicChange(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.userTokenKey, model.userProfilePic,
                            model.cardBackgroundColor);
                    return null;
                }
            case 892504528:
                {
                    FeedModel model = (FeedModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onNewDataRefresh(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feeds);
                    return null;
                }
            case 1362116025:
                {
                    BucketModel model = (BucketModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onBucketChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.toPlaceId, model.postId, model.bucketStaus, model.cardBackgroundColor);
                    return null;
                }
            case 1745945530:
                {
                    DataScrollModel model = (DataScrollModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataScrollToPosition(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.dataScrollType);
                    return null;
                }
            default:
                return null;
        }
    }

    @Override
    public void createInitialState(SectionContext context) {
        ExplurgesAdsDetailsStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<Integer> apiPageCount = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        StateValue<Integer> isBottomProgress = new StateValue<>();
        StateValue<Boolean> isNoMoreData = new StateValue<>();
        StateValue<List<Feed>> feeds = new StateValue<>();
        ExplurgesAdsDetailsSpec.createInitialState(context, isRefresh, cardBGColor, apiPageCount, cardClipColor,
                isBottomProgress, isNoMoreData, feeds, mItems, requestedCardClipColor, page_count, testColor);
        if (isRefresh.get() != null) {
            stateContainerImpl.isRefresh = isRefresh.get();
        }
        if (cardBGColor.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColor.get();
        }
        if (apiPageCount.get() != null) {
            stateContainerImpl.apiPageCount = apiPageCount.get();
        }
        if (cardClipColor.get() != null) {
            stateContainerImpl.cardClipColor = cardClipColor.get();
        }
        if (isBottomProgress.get() != null) {
            stateContainerImpl.isBottomProgress = isBottomProgress.get();
        }
        if (isNoMoreData.get() != null) {
            stateContainerImpl.isNoMoreData = isNoMoreData.get();
        }
        if (feeds.get() != null) {
            stateContainerImpl.feeds = feeds.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        ExplurgesAdsDetailsStateContainer stateContainerImpl = getStateContainerImpl(context);
        return ExplurgesAdsDetailsSpec.onCreateChildren(context, activity, mItems, stateContainerImpl.cardBGColor,
                stateContainerImpl.apiPageCount, stateContainerImpl.cardClipColor, stateContainerImpl.isBottomProgress,
                stateContainerImpl.isNoMoreData, stateContainerImpl.isRefresh, stateContainerImpl.feeds, onscr,
                dataService, wallClicksListener, page_count, requestFrom, screenTypeId);
    }

    private DataService onCreateService(SectionContext context) {
        return ExplurgesAdsDetailsSpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        ExplurgesAdsDetails details = (ExplurgesAdsDetails) previous;
        ((ExplurgesAdsDetails) next)._service = details._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ExplurgesAdsDetails) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ExplurgesAdsDetailsSpec.onBindService(context, _service, onscr);
    }

    @Override
    public void unbindService(SectionContext context) {
        ExplurgesAdsDetailsSpec.onUnbindService(context, _service);
    }

    @Generated
    public static class ExplurgesAdsDetailsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer apiPageCount;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardClipColor;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Feed> feeds;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isBottomProgress;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Boolean isNoMoreData;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isRefresh;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            switch (update.type) {
                case 0:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        ExplurgesAdsDetailsSpec.updateListForPinChange(feedsState, (FeedsModel) params[0]);
                        feeds = feedsState.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        ExplurgesAdsDetailsSpec.updateFollowStatus(feedsState, (String) params[0], (String) params[1]);
                        feeds = feedsState.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<String> cardBGColorState = new StateValue<>();
                        cardBGColorState.set(cardBGColor);
                        ExplurgesAdsDetailsSpec.updateCardBackgroundColor(cardBGColorState, (String) params[0]);
                        cardBGColor = cardBGColorState.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<String> cardBGColorState = new StateValue<>();
                        cardBGColorState.set(cardBGColor);
                        ExplurgesAdsDetailsSpec.updateCardBackgroundColorV1(cardBGColorState, (String) params[0]);
                        cardBGColor = cardBGColorState.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        StateValue<Integer> isRefreshState = new StateValue<>();
                        isRefreshState.set(isRefresh);
                        ExplurgesAdsDetailsSpec.updateBucket(feedsState, isRefreshState, (String) params[0],
                                (String) params[1], (Integer) params[2]);
                        feeds = feedsState.get();
                        isRefresh = isRefreshState.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<String> cardClipColorState = new StateValue<>();
                        cardClipColorState.set(cardClipColor);
                        ExplurgesAdsDetailsSpec.updateCardClipColor(cardClipColorState, (String) params[0]);
                        cardClipColor = cardClipColorState.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<String> cardClipColorState = new StateValue<>();
                        cardClipColorState.set(cardClipColor);
                        ExplurgesAdsDetailsSpec.updateCardClipColorV1(cardClipColorState, (String) params[0]);
                        cardClipColor = cardClipColorState.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        ExplurgesAdsDetailsSpec.updatePost(feedsState, (Feed) params[0], (String) params[1]);
                        feeds = feedsState.get();
                        return;
                    }
                case 8:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        StateValue<Integer> isBottomProgressState = new StateValue<>();
                        isBottomProgressState.set(isBottomProgress);
                        StateValue<Integer> apiPageCountState = new StateValue<>();
                        apiPageCountState.set(apiPageCount);
                        ExplurgesAdsDetailsSpec.updateData(feedsState, isBottomProgressState, apiPageCountState,
                                (List) params[0]);
                        feeds = feedsState.get();
                        isBottomProgress = isBottomProgressState.get();
                        apiPageCount = apiPageCountState.get();
                        return;
                    }
                case 9:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        ExplurgesAdsDetailsSpec.setNewDataOnRefresh(feedsState, (List) params[0]);
                        feeds = feedsState.get();
                        return;
                    }
                case 10:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        ExplurgesAdsDetailsSpec.deleteData(feedsState, (Feed) params[0]);
                        feeds = feedsState.get();
                        return;
                    }
                case 11:
                    {
                        StateValue<List<Feed>> feedsState = new StateValue<>();
                        feedsState.set(feeds);
                        ExplurgesAdsDetailsSpec.updateUserProfilePic(feedsState, (String) params[0],
                                (String) params[1]);
                        feeds = feedsState.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<ExplurgesAdsDetails.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "dataService", "mItems", "onscr", "page_count",
                "requestedCardClipColor", "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExplurgesAdsDetails mExplurgesAdsDetails;
        SectionContext mContext;

        private Builder(SectionContext mContext, ExplurgesAdsDetails mExplurgesAdsDetails) {
            super(mContext, mExplurgesAdsDetails);
            REQUIRED_PROPS_COUNT = 7;
            mRequired = new BitSet(7);
            this.mExplurgesAdsDetails = mExplurgesAdsDetails;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExplurgesAdsDetails.Builder activity(Activity activity) {
            mExplurgesAdsDetails.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public ExplurgesAdsDetails.Builder dataService(DataService dataService) {
            mExplurgesAdsDetails.dataService = dataService;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public ExplurgesAdsDetails.Builder mItems(List<Feed> mItems) {
            mExplurgesAdsDetails.mItems = mItems;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "onscr")
        @RequiredProp("onscr")
        public ExplurgesAdsDetails.Builder onscr(onScroll onscr) {
            mExplurgesAdsDetails.onscr = onscr;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "page_count")
        @RequiredProp("page_count")
        public ExplurgesAdsDetails.Builder page_count(int page_count) {
            mExplurgesAdsDetails.page_count = page_count;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = false, value = "requestFrom")
        public ExplurgesAdsDetails.Builder requestFrom(String requestFrom) {
            mExplurgesAdsDetails.requestFrom = requestFrom;
            return this;
        }

        @PropSetter(required = true, value = "requestedCardClipColor")
        @RequiredProp("requestedCardClipColor")
        public ExplurgesAdsDetails.Builder requestedCardClipColor(String requestedCardClipColor) {
            mExplurgesAdsDetails.requestedCardClipColor = requestedCardClipColor;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public ExplurgesAdsDetails.Builder screenTypeId(String screenTypeId) {
            mExplurgesAdsDetails.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public ExplurgesAdsDetails.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mExplurgesAdsDetails.wallClicksListener = wallClicksListener;
            mRequired.set(6);
            return this;
        }

        @Override
        public ExplurgesAdsDetails.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ExplurgesAdsDetails.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public ExplurgesAdsDetails build() {
            Section.Builder.checkArgs(7, mRequired, REQUIRED_PROPS_NAMES);
            return mExplurgesAdsDetails;
        }

        @Override
        public ExplurgesAdsDetails.Builder getThis() {
            return this;
        }
    }
}
