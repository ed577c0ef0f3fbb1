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
import com.facebook.litho.DynamicValue;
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
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;

import java.util.BitSet;
import java.util.List;

@Generated
public final class Explurges extends Section {
    DataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = true, resType = ResType.NONE)
    int deletedItemCount;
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
    DynamicValue<Integer> scrollDirection;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String testColor;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private Explurges() {
        super("Explurges");
    }

    private ExplurgesStateContainer getStateContainerImpl(SectionContext context) {
        return (ExplurgesStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ExplurgesStateContainer createStateContainer() {
        return new ExplurgesStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section other, boolean shouldCompareCommonProps) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (Explurges.class == otherClass) {
                Explurges explurges = (Explurges) other;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(explurges.activity) : explurges.activity != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(explurges.dataService) : explurges.dataService != null) {
                    return false;
                }
                if (deletedItemCount != explurges.deletedItemCount) {
                    return false;
                }
                List<Feed> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(explurges.mItems) : explurges.mItems != null) {
                    return false;
                }
                onScroll onscr = this.onscr;
                if (onscr != null ? !onscr.equals(explurges.onscr) : explurges.onscr != null) {
                    return false;
                }
                if (page_count != explurges.page_count) {
                    return false;
                }
                String requestFrom = this.requestFrom;
                if (requestFrom != null ? !requestFrom.equals(explurges.requestFrom) : explurges.requestFrom != null) {
                    return false;
                }
                String requestedCardClipColor = this.requestedCardClipColor;
                if (requestedCardClipColor != null ? !requestedCardClipColor.equals(explurges.requestedCardClipColor)
                        : explurges.requestedCardClipColor != null) {
                    return false;
                }
                String screenTypeId = this.screenTypeId;
                if (screenTypeId != null ? !screenTypeId.equals(explurges.screenTypeId) : explurges.screenTypeId != null) {
                    return false;
                }
                DynamicValue<Integer> scrollDirection = this.scrollDirection;
                if (scrollDirection != null ? !scrollDirection.equals(explurges.scrollDirection)
                        : explurges.scrollDirection != null) {
                    return false;
                }
                String testColor = this.testColor;
                if (testColor != null ? !testColor.equals(explurges.testColor) : explurges.testColor != null) {
                    return false;
                }
                WallClicksListener wallClicksListener = this.wallClicksListener;
                WallClicksListener otherWallClicksListener = explurges.wallClicksListener;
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
    public Explurges makeShallowCopy(boolean deepCopy) {
        Explurges explurges = (Explurges) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            explurges.setStateContainer(new ExplurgesStateContainer());
        }
        return explurges;
    }

    public static Explurges.Builder create(SectionContext context) {
        Explurges explurges = new Explurges();
        return new Explurges.Builder(context, explurges);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        ExplurgesStateContainer previousState = (ExplurgesStateContainer) previousContainer;
        ExplurgesStateContainer nextState = (ExplurgesStateContainer) nextContainer;
        nextState.apiPageCount = previousState.apiPageCount;
        nextState.cardBGColor = previousState.cardBGColor;
        nextState.cardClipColor = previousState.cardClipColor;
        nextState.feeds = previousState.feeds;
        nextState.isBottomProgress = previousState.isBottomProgress;
        nextState.isNoMoreData = previousState.isNoMoreData;
        nextState.isRefresh = previousState.isRefresh;
    }

    public static void updateListForPinChange(SectionContext context, FeedsModel model) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, model),
                "updateState:Explurges.updateListForPinChange");
    }

    public static void updateFollowStatus(SectionContext context, String followStatus, String followUserId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, followStatus, followUserId),
                "updateState:Explurges.updateFollowStatus");
    }

    public static void updateCardBackgroundColor(SectionContext context, String cardBackgroundColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, cardBackgroundColor),
                "updateState:Explurges.updateCardBackgroundColor");
    }

    public static void updateBucket(SectionContext context, String toPlaceId, String postId, Integer bucketStaus) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(4, toPlaceId, postId, bucketStaus),
                "updateState:Explurges.updateBucket");
    }

    public static void updateCardClipColor(SectionContext context, String clipColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, clipColor),
                "updateState:Explurges.updateCardClipColor");
    }

    public static void updatePost(SectionContext context, Feed feed, String feedUpdateStatus) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(7, feed, feedUpdateStatus),
                "updateState:Explurges.updatePost");
    }

    public static void updateData(SectionContext context, List<Feed> newFeeds) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(8, newFeeds), "updateState:Explurges.updateData");
    }

    public static void setNewDataOnRefresh(SectionContext context, List<Feed> newFeeds) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(9, newFeeds),
                "updateState:Explurges.setNewDataOnRefresh");
    }

    public static void deleteData(SectionContext context, Feed feed) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(10, feed), "updateState:Explurges.deleteData");
    }

    public static void updateUserProfilePic(SectionContext context, String userTokenKey, String userProfilePic) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(11, userTokenKey, userProfilePic),
                "updateState:Explurges.updateUserProfilePic");
    }

    private boolean onCheckIsSameItem(HasEventDispatcher dispatcher, SectionContext context, Feed previousItem,
            Feed nextItem) {
        Explurges explurges = (Explurges) dispatcher;
        return ExplurgesSpec.onCheckIsSameItem(context, previousItem, nextItem);
    }

    private boolean onCheckIsSameContent(HasEventDispatcher dispatcher, SectionContext context, Feed previousItem,
            Feed nextItem) {
        Explurges explurges = (Explurges) dispatcher;
        return ExplurgesSpec.onCheckIsSameContent(context, previousItem, nextItem);
    }

    private RenderInfo onRender(HasEventDispatcher dispatcher, SectionContext context, FeedsModel model) {
        Explurges explurges = (Explurges) dispatcher;
        return ExplurgesSpec.onRender(context, model, explurges.activity, explurges.wallClicksListener);
    }

    private void onPinChange(HasEventDispatcher dispatcher, SectionContext context, FeedsModel model) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onPinChange(context, model);
    }

    private void onUpdateSuggestedFriendList(HasEventDispatcher dispatcher, SectionContext context,
            SuggestedFriendsBaseModel model, String cardColor) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onUpdateSuggestedFriendList(context, model, cardColor);
    }

    private void onFollowChange(HasEventDispatcher dispatcher, SectionContext context, String followStatus,
            String followUserId, String cardBackgroundColor) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onFollowChange(context, followStatus, followUserId, cardBackgroundColor);
    }

    private void onBucketChange(HasEventDispatcher dispatcher, SectionContext context, String toPlaceId,
            String postId, Integer bucketStaus, String cardBackgroundColor) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onBucketChange(context, toPlaceId, postId, bucketStaus, cardBackgroundColor);
    }

    private void onCardClipColorChange(HasEventDispatcher dispatcher, SectionContext context, String clipColor) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onCardClipColorChange(context, clipColor);
    }

    private void onDataScrollToPosition(HasEventDispatcher dispatcher, SectionContext context, String dataScrollType) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onDataScrollToPosition(context, dataScrollType);
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Feed> feeds) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onDataLoaded(context, feeds);
    }

    private void onDataDeleted(HasEventDispatcher dispatcher, SectionContext context, Feed feed) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onDataDeleted(context, feed, explurges.activity, explurges.screenTypeId);
    }

    private void onNewDataRefresh(HasEventDispatcher dispatcher, SectionContext context, List<Feed> newFeeds) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onNewDataRefresh(context, newFeeds);
    }

    private void onPostUpdate(HasEventDispatcher dispatcher, SectionContext context, Feed feed,
            String feedUpdateStatus, String cardBackgroundColor) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onPostUpdate(context, feed, feedUpdateStatus, cardBackgroundColor);
    }

    private void onUserProfilePicChange(HasEventDispatcher dispatcher, SectionContext context, String userTokenKey,
            String userProfilePic, String cardBackgroundColor) {
        Explurges explurges = (Explurges) dispatcher;
        ExplurgesSpec.onUserProfilePicChange(context, userTokenKey, userProfilePic, cardBackgroundColor);
    }

    public static EventHandler<Pin> onPinChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, -1432376698, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<SuggestedFriendsEventModel> onUpdateSuggestedFriendList(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, -813817033, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FollowModel> onFollowChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, -890077632, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<BucketModel> onBucketChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 1362116025, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Object> onCardBgColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, -1898348001, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CardClipColorModel> onCardClipColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, -691749388, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DataScrollModel> onDataScrollToPosition(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 1745945530, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FeedModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 117080974, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DeleteModel> onDataDeleted(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 548359600, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FeedModel> onNewDataRefresh(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 892504528, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UpdateModel> onPostUpdate(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 717890760, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UserProfileEventsModel> onUserProfilePicChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Explurges.class, "Explurges", context, 858594459, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        switch (handler.id) {
            case -1898348001:
                {
                    // The event type of this handler is unavailable: any non-null event fails the cast
                    if (eventState != null) {
                        throw new ClassCastException();
                    }
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    SectionContext componentContext = (SectionContext) dispatchInfo.componentContext;
                    throw null;
                }
            case -1432376698:
                {
                    Pin pin = (Pin) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPinChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            pin._eventModel);
                    return null;
                }
            case -890077632:
                {
                    FollowModel model = (FollowModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onFollowChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.followStatus, model.followUserId, model.cardBackgroundColor);
                    return null;
                }
            case -813817033:
                {
                    SuggestedFriendsEventModel model = (SuggestedFriendsEventModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onUpdateSuggestedFriendList(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.suggestedFriendsBaseModel,
                            model.cardBackgroundColor);
                    return null;
                }
            case -691749388:
                {
                    CardClipColorModel model = (CardClipColorModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onCardClipColorChange(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.clipColor);
                    return null;
                }
            case 117080974:
                {
                    FeedModel model = (FeedModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feeds);
                    return null;
                }
            case 548359600:
                {
                    DeleteModel model = (DeleteModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataDeleted(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feed);
                    return null;
                }
            case 717890760:
                {
                    UpdateModel model = (UpdateModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPostUpdate(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feed, model.feedUpdateStatus, model.cardBackgroundColor);
                    return null;
                }
            case 851046848:
                {
                    OnCheckIsSameContentEvent event = (OnCheckIsSameContentEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onCheckIsSameContent(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, (Feed) event.previousItem,
                            (Feed) event.nextItem);
                }
            case 858594459:
                {
                    UserProfileEventsModel model = (UserProfileEventsModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onUserProfilePicChange(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.userTokenKey, model.userProfilePic,
                            model.cardBackgroundColor);
                    return null;
                }
            case 892504528:
                {
                    FeedModel model = (FeedModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onNewDataRefresh(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.feeds);
                    return null;
                }
            case 947264300:
                {
                    OnCheckIsSameItemEvent event = (OnCheckIsSameItemEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onCheckIsSameItem(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, (Feed) event.previousItem,
                            (Feed) event.nextItem);
                }
            case 1362116025:
                {
                    BucketModel model = (BucketModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onBucketChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.toPlaceId, model.postId, model.bucketStaus, model.cardBackgroundColor);
                    return null;
                }
            case 1463818325:
                {
                    RenderEvent event = (RenderEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onRender(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            (FeedsModel) event.model);
                }
            case 1745945530:
                {
                    DataScrollModel model = (DataScrollModel) eventState;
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
        ExplurgesStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<Integer> apiPageCount = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        StateValue<Integer> isBottomProgress = new StateValue<>();
        StateValue<Boolean> isNoMoreData = new StateValue<>();
        StateValue<List<Feed>> feeds = new StateValue<>();
        ExplurgesSpec.createInitialState(context, isRefresh, cardBGColor, apiPageCount, cardClipColor,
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
        ExplurgesStateContainer stateContainerImpl = getStateContainerImpl(context);
        return ExplurgesSpec.onCreateChildren(context, activity, mItems, stateContainerImpl.cardBGColor,
                stateContainerImpl.apiPageCount, stateContainerImpl.cardClipColor, stateContainerImpl.isBottomProgress,
                stateContainerImpl.isNoMoreData, stateContainerImpl.isRefresh, stateContainerImpl.feeds, onscr,
                dataService, wallClicksListener, page_count, requestFrom, screenTypeId, deletedItemCount,
                scrollDirection);
    }

    private DataService onCreateService(SectionContext context) {
        return ExplurgesSpec.onCreateService(context, activity, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        Explurges explurges = (Explurges) previous;
        ((Explurges) next)._service = explurges._service;
    }

    @Override
    public Object getService(Section section) {
        return ((Explurges) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ExplurgesSpec.onBindService(context, _service, onscr);
    }

    @Override
    public void unbindService(SectionContext context) {
        ExplurgesSpec.onUnbindService(context, _service);
    }

    @Override
    public void viewportChanged(SectionContext context, int firstVisibleIndex, int lastVisibleIndex,
            int totalItemCount, int firstFullyVisibleIndex, int lastFullyVisibleIndex) {
        ExplurgesSpec.onViewportChanged(context, firstVisibleIndex, lastVisibleIndex, totalItemCount,
                firstFullyVisibleIndex, lastFullyVisibleIndex, mItems, activity, screenTypeId, scrollDirection,
                wallClicksListener);
    }

    @Generated
    public static class ExplurgesStateContainer extends StateContainer {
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
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesSpec.updateListForPinChange(feedsValue, (FeedsModel) params[0]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesSpec.updateFollowStatus(feedsValue, (String) params[0], (String) params[1]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<String> cardBGColorValue = new StateValue<>();
                        cardBGColorValue.set(cardBGColor);
                        ExplurgesSpec.updateCardBackgroundColor(cardBGColorValue, (String) params[0]);
                        cardBGColor = cardBGColorValue.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<String> cardBGColorValue = new StateValue<>();
                        cardBGColorValue.set(cardBGColor);
                        ExplurgesSpec.updateCardBackgroundColorV1(cardBGColorValue, (String) params[0]);
                        cardBGColor = cardBGColorValue.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        StateValue<Integer> isRefreshValue = new StateValue<>();
                        isRefreshValue.set(isRefresh);
                        ExplurgesSpec.updateBucket(feedsValue, isRefreshValue, (String) params[0],
                                (String) params[1], (Integer) params[2]);
                        feeds = feedsValue.get();
                        isRefresh = isRefreshValue.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<String> cardClipColorValue = new StateValue<>();
                        cardClipColorValue.set(cardClipColor);
                        ExplurgesSpec.updateCardClipColor(cardClipColorValue, (String) params[0]);
                        cardClipColor = cardClipColorValue.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<String> cardClipColorValue = new StateValue<>();
                        cardClipColorValue.set(cardClipColor);
                        ExplurgesSpec.updateCardClipColorV1(cardClipColorValue, (String) params[0]);
                        cardClipColor = cardClipColorValue.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesSpec.updatePost(feedsValue, (Feed) params[0], (String) params[1]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 8:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        StateValue<Integer> isBottomProgressValue = new StateValue<>();
                        isBottomProgressValue.set(isBottomProgress);
                        StateValue<Integer> apiPageCountValue = new StateValue<>();
                        apiPageCountValue.set(apiPageCount);
                        ExplurgesSpec.updateData(feedsValue, isBottomProgressValue, apiPageCountValue,
                                (List) params[0]);
                        feeds = feedsValue.get();
                        isBottomProgress = isBottomProgressValue.get();
                        apiPageCount = apiPageCountValue.get();
                        return;
                    }
                case 9:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesSpec.setNewDataOnRefresh(feedsValue, (List) params[0]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 10:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesSpec.deleteData(feedsValue, (Feed) params[0]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 11:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesSpec.updateUserProfilePic(feedsValue, (String) params[0], (String) params[1]);
                        feeds = feedsValue.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<Explurges.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "dataService", "mItems", "onscr", "page_count",
                "requestedCardClipColor", "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT = 7;
        private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);
        Explurges mExplurges;
        SectionContext mContext;

        private Builder(SectionContext mContext, Explurges mExplurges) {
            super(mContext, mExplurges);
            this.mExplurges = mExplurges;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public Explurges.Builder activity(Activity activity) {
            mExplurges.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public Explurges.Builder dataService(DataService dataService) {
            mExplurges.dataService = dataService;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = false, value = "deletedItemCount")
        public Explurges.Builder deletedItemCount(int deletedItemCount) {
            mExplurges.deletedItemCount = deletedItemCount;
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public Explurges.Builder mItems(List<Feed> mItems) {
            mExplurges.mItems = mItems;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "onscr")
        @RequiredProp("onscr")
        public Explurges.Builder onscr(onScroll onscr) {
            mExplurges.onscr = onscr;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "page_count")
        @RequiredProp("page_count")
        public Explurges.Builder page_count(int page_count) {
            mExplurges.page_count = page_count;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = false, value = "requestFrom")
        public Explurges.Builder requestFrom(String requestFrom) {
            mExplurges.requestFrom = requestFrom;
            return this;
        }

        @PropSetter(required = true, value = "requestedCardClipColor")
        @RequiredProp("requestedCardClipColor")
        public Explurges.Builder requestedCardClipColor(String requestedCardClipColor) {
            mExplurges.requestedCardClipColor = requestedCardClipColor;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public Explurges.Builder screenTypeId(String screenTypeId) {
            mExplurges.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = false, value = "scrollDirection")
        public Explurges.Builder scrollDirection(DynamicValue<Integer> scrollDirection) {
            mExplurges.scrollDirection = scrollDirection;
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public Explurges.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mExplurges.wallClicksListener = wallClicksListener;
            mRequired.set(6);
            return this;
        }

        @Override
        public Explurges.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public Explurges.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public Explurges build() {
            Section.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
            return mExplurges;
        }

        @Override
        public Explurges.Builder getThis() {
            return this;
        }
    }
}
