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
public final class ExplurgesWithSays extends Section {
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
    @Prop(optional = false, resType = ResType.NONE)
    String requestedCardClipColor;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String screenTypeId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> scrollDirection;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private ExplurgesWithSays() {
        super("ExplurgesWithSays");
    }

    private ExplurgesWithSaysStateContainer getStateContainerImpl(SectionContext context) {
        return (ExplurgesWithSaysStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ExplurgesWithSaysStateContainer createStateContainer() {
        return new ExplurgesWithSaysStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section other, boolean shouldCompareCommonProps) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (ExplurgesWithSays.class == otherClass) {
                ExplurgesWithSays says = (ExplurgesWithSays) other;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(says.activity) : says.activity != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(says.dataService) : says.dataService != null) {
                    return false;
                }
                List<Feed> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(says.mItems) : says.mItems != null) {
                    return false;
                }
                onScroll onscr = this.onscr;
                if (onscr != null ? !onscr.equals(says.onscr) : says.onscr != null) {
                    return false;
                }
                if (page_count != says.page_count) {
                    return false;
                }
                String requestedCardClipColor = this.requestedCardClipColor;
                if (requestedCardClipColor != null ? !requestedCardClipColor.equals(says.requestedCardClipColor)
                        : says.requestedCardClipColor != null) {
                    return false;
                }
                String screenTypeId = this.screenTypeId;
                if (screenTypeId != null ? !screenTypeId.equals(says.screenTypeId) : says.screenTypeId != null) {
                    return false;
                }
                DynamicValue<Integer> scrollDirection = this.scrollDirection;
                if (scrollDirection != null ? !scrollDirection.equals(says.scrollDirection)
                        : says.scrollDirection != null) {
                    return false;
                }
                WallClicksListener wallClicksListener = this.wallClicksListener;
                WallClicksListener otherWallClicksListener = says.wallClicksListener;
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
    public ExplurgesWithSays makeShallowCopy(boolean deepCopy) {
        ExplurgesWithSays says = (ExplurgesWithSays) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            says.setStateContainer(new ExplurgesWithSaysStateContainer());
        }
        return says;
    }

    public static ExplurgesWithSays.Builder create(SectionContext context) {
        ExplurgesWithSays says = new ExplurgesWithSays();
        return new ExplurgesWithSays.Builder(context, says);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        ExplurgesWithSaysStateContainer previous = (ExplurgesWithSaysStateContainer) previousContainer;
        ExplurgesWithSaysStateContainer next = (ExplurgesWithSaysStateContainer) nextContainer;
        next.cardBGColor = previous.cardBGColor;
        next.cardClipColor = previous.cardClipColor;
        next.feeds = previous.feeds;
        next.isBottomProgress = previous.isBottomProgress;
        next.isRefresh = previous.isRefresh;
    }

    public static void updateFollowStatus(SectionContext context, String status, String userId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, status, userId),
                "updateState:ExplurgesWithSays.updateFollowStatus");
    }

    public static void updateCardBackgroundColor(SectionContext context, String color) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, color),
                "updateState:ExplurgesWithSays.updateCardBackgroundColor");
    }

    public static void updateBucket(SectionContext context, String place, String postId, Integer status) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(3, place, postId, status),
                "updateState:ExplurgesWithSays.updateBucket");
    }

    public static void updateCardClipColor(SectionContext context, String clipColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(4, clipColor),
                "updateState:ExplurgesWithSays.updateCardClipColor");
    }

    public static void updatePost(SectionContext context, Feed feed, String updateStatus) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(6, feed, updateStatus),
                "updateState:ExplurgesWithSays.updatePost");
    }

    public static void updateData(SectionContext context, List<Feed> results) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(7, results), "updateState:ExplurgesWithSays.updateData");
    }

    public static void setNewDataOnRefresh(SectionContext context, List<Feed> newData) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(8, newData),
                "updateState:ExplurgesWithSays.setNewDataOnRefresh");
    }

    public static void deleteData(SectionContext context, Feed feed) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(9, feed), "updateState:ExplurgesWithSays.deleteData");
    }

    private boolean onCheckIsSameItem(HasEventDispatcher dispatcher, SectionContext context, Feed previousItem,
            Feed nextItem) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        return ExplurgesWithSaysSpec.onCheckIsSameItem(context, previousItem, nextItem);
    }

    private boolean onCheckIsSameContent(HasEventDispatcher dispatcher, SectionContext context, Feed previousItem,
            Feed nextItem) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        return ExplurgesWithSaysSpec.onCheckIsSameContent(context, previousItem, nextItem);
    }

    private RenderInfo onRender(HasEventDispatcher dispatcher, SectionContext context, FeedsModel model) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        return ExplurgesWithSaysSpec.onRender(context, model, says.activity, says.wallClicksListener);
    }

    private void onFollowChange(HasEventDispatcher dispatcher, SectionContext context, String status, String userId,
            String color) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onFollowChange(context, status, userId, color);
    }

    private void onBucketChange(HasEventDispatcher dispatcher, SectionContext context, String place, String postId,
            Integer status, String color) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onBucketChange(context, place, postId, status, color);
    }

    private void onCardClipColorChange(HasEventDispatcher dispatcher, SectionContext context, String color) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onCardClipColorChange(context, color);
    }

    private void onDataScroll(HasEventDispatcher dispatcher, SectionContext context, String dataScrollType) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onDataScroll(context, dataScrollType);
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Feed> results) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onDataLoaded(context, results);
    }

    private void onDataDeleted(HasEventDispatcher dispatcher, SectionContext context, Feed feed) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onDataDeleted(context, feed);
    }

    private void onNewDataRefresh(HasEventDispatcher dispatcher, SectionContext context, List<Feed> results) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onNewDataRefresh(context, results);
    }

    private void onPostUpdate(HasEventDispatcher dispatcher, SectionContext context, Feed feed, String updateStatus,
            String cardBgColor) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onPostUpdate(context, feed, updateStatus, cardBgColor);
    }

    private void onUserProfilePicChange(HasEventDispatcher dispatcher, SectionContext context, String userToken,
            String profileUrl, String cardBgColor) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onUserProfilePicChange(context, userToken, profileUrl, cardBgColor);
    }

    private void onUpdateSuggestedFriendList(HasEventDispatcher dispatcher, SectionContext context,
            SuggestedFriendsBaseModel suggestedFriendsBaseModel, String color) {
        ExplurgesWithSays says = (ExplurgesWithSays) dispatcher;
        ExplurgesWithSaysSpec.onUpdateSuggestedFriendList(context, suggestedFriendsBaseModel, color);
    }

    public static EventHandler<FollowModel> onFollowChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, -890077632, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<BucketModel> onBucketChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 1362116025, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Object> onCardBgColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, -1898348001,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CardClipColorModel> onCardClipColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, -691749388, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DataScrollModel> onDataScroll(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 306920022, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FeedModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 117080974, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DeleteModel> onDataDeleted(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 548359600, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FeedModel> onNewDataRefresh(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 892504528, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UpdateModel> onPostUpdate(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 717890760, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UserProfileEventsModel> onUserProfilePicChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, 858594459, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<SuggestedFriendsEventModel> onUpdateSuggestedFriendList(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesWithSays.class, "ExplurgesWithSays", context, -813817033, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        switch (handler.id) {
            case -1898348001:
                {
                    // No event object is accepted here: a non-null one fails the cast, a null one fails the call
                    if (event != null) {
                        throw new ClassCastException();
                    }
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    SectionContext componentContext = (SectionContext) dispatchInfo.componentContext;
                    throw null;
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
            case 306920022:
                {
                    DataScrollModel model = (DataScrollModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataScroll(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.dataScrollType);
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
            case 851046848:
                {
                    OnCheckIsSameContentEvent sameContentEvent = (OnCheckIsSameContentEvent) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onCheckIsSameContent(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, (Feed) sameContentEvent.previousItem,
                            (Feed) sameContentEvent.nextItem);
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
            case 947264300:
                {
                    OnCheckIsSameItemEvent sameItemEvent = (OnCheckIsSameItemEvent) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onCheckIsSameItem(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, (Feed) sameItemEvent.previousItem,
                            (Feed) sameItemEvent.nextItem);
                }
            case 1362116025:
                {
                    BucketModel model = (BucketModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onBucketChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.toPlaceId, model.postId, model.bucketStaus, model.cardBackgroundColor);
                    return null;
                }
            case 1463818325:
                {
                    RenderEvent renderEvent = (RenderEvent) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onRender(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            (FeedsModel) renderEvent.model);
                }
            default:
                return null;
        }
    }

    @Override
    public void createInitialState(SectionContext context) {
        ExplurgesWithSaysStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        StateValue<Integer> isBottomProgress = new StateValue<>();
        StateValue<List<Feed>> feeds = new StateValue<>();
        ExplurgesWithSaysSpec.createInitialState(context, isRefresh, cardBGColor, cardClipColor, isBottomProgress,
                feeds, mItems, requestedCardClipColor, page_count, screenTypeId);
        if (isRefresh.get() != null) {
            stateContainerImpl.isRefresh = isRefresh.get();
        }
        if (cardBGColor.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColor.get();
        }
        if (cardClipColor.get() != null) {
            stateContainerImpl.cardClipColor = cardClipColor.get();
        }
        if (isBottomProgress.get() != null) {
            stateContainerImpl.isBottomProgress = isBottomProgress.get();
        }
        if (feeds.get() != null) {
            stateContainerImpl.feeds = feeds.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        ExplurgesWithSaysStateContainer stateContainerImpl = getStateContainerImpl(context);
        return ExplurgesWithSaysSpec.onCreateChildren(context, activity, mItems, stateContainerImpl.cardBGColor,
                stateContainerImpl.cardClipColor, stateContainerImpl.isBottomProgress, stateContainerImpl.isRefresh,
                stateContainerImpl.feeds, onscr, dataService, wallClicksListener, page_count, screenTypeId,
                scrollDirection);
    }

    private DataService onCreateService(SectionContext context) {
        return ExplurgesWithSaysSpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        ExplurgesWithSays says = (ExplurgesWithSays) previous;
        ((ExplurgesWithSays) next)._service = says._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ExplurgesWithSays) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ExplurgesWithSaysSpec.onBindService(context, _service, onscr);
    }

    @Override
    public void unbindService(SectionContext context) {
        ExplurgesWithSaysSpec.onUnbindService(context, _service);
    }

    @Generated
    public static class ExplurgesWithSaysStateContainer extends StateContainer {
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
        Integer isRefresh;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            switch (update.type) {
                case 0:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesWithSaysSpec.updateFollowStatus(feedsValue, (String) params[0], (String) params[1]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<String> colorValue = new StateValue<>();
                        colorValue.set(cardBGColor);
                        ExplurgesWithSaysSpec.updateCardBackgroundColor(colorValue, (String) params[0]);
                        cardBGColor = colorValue.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<String> colorValue = new StateValue<>();
                        colorValue.set(cardBGColor);
                        ExplurgesWithSaysSpec.updateCardBackgroundColorV1(colorValue, (String) params[0]);
                        cardBGColor = colorValue.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        StateValue<Integer> isRefreshValue = new StateValue<>();
                        isRefreshValue.set(isRefresh);
                        ExplurgesWithSaysSpec.updateBucket(feedsValue, isRefreshValue, (String) params[0],
                                (String) params[1], (Integer) params[2]);
                        feeds = feedsValue.get();
                        isRefresh = isRefreshValue.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<String> clipColorValue = new StateValue<>();
                        clipColorValue.set(cardClipColor);
                        ExplurgesWithSaysSpec.updateCardClipColor(clipColorValue, (String) params[0]);
                        cardClipColor = clipColorValue.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<String> clipColorValue = new StateValue<>();
                        clipColorValue.set(cardClipColor);
                        ExplurgesWithSaysSpec.updateCardClipColorV1(clipColorValue, (String) params[0]);
                        cardClipColor = clipColorValue.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesWithSaysSpec.updatePost(feedsValue, (Feed) params[0], (String) params[1]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesWithSaysSpec.updateData(feedsValue, (List<Feed>) params[0]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 8:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesWithSaysSpec.setNewDataOnRefresh(feedsValue, (List<Feed>) params[0]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 9:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesWithSaysSpec.deleteData(feedsValue, (Feed) params[0]);
                        feeds = feedsValue.get();
                        return;
                    }
                case 10:
                    {
                        StateValue<List<Feed>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        ExplurgesWithSaysSpec.updateUserProfilePic(feedsValue, (String) params[0],
                                (String) params[1]);
                        feeds = feedsValue.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<ExplurgesWithSays.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "dataService", "mItems", "onscr", "page_count",
                "requestedCardClipColor", "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExplurgesWithSays mExplurgesWithSays;
        SectionContext mContext;

        private Builder(SectionContext mContext, ExplurgesWithSays mExplurgesWithSays) {
            super(mContext, mExplurgesWithSays);
            REQUIRED_PROPS_COUNT = 7;
            mRequired = new BitSet(7);
            this.mExplurgesWithSays = mExplurgesWithSays;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExplurgesWithSays.Builder activity(Activity activity) {
            mExplurgesWithSays.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public ExplurgesWithSays.Builder dataService(DataService dataService) {
            mExplurgesWithSays.dataService = dataService;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public ExplurgesWithSays.Builder mItems(List<Feed> mItems) {
            mExplurgesWithSays.mItems = mItems;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "onscr")
        @RequiredProp("onscr")
        public ExplurgesWithSays.Builder onscr(onScroll onscr) {
            mExplurgesWithSays.onscr = onscr;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "page_count")
        @RequiredProp("page_count")
        public ExplurgesWithSays.Builder page_count(int page_count) {
            mExplurgesWithSays.page_count = page_count;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "requestedCardClipColor")
        @RequiredProp("requestedCardClipColor")
        public ExplurgesWithSays.Builder requestedCardClipColor(String requestedCardClipColor) {
            mExplurgesWithSays.requestedCardClipColor = requestedCardClipColor;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public ExplurgesWithSays.Builder screenTypeId(String screenTypeId) {
            mExplurgesWithSays.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = false, value = "scrollDirection")
        public ExplurgesWithSays.Builder scrollDirection(DynamicValue<Integer> scrollDirection) {
            mExplurgesWithSays.scrollDirection = scrollDirection;
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public ExplurgesWithSays.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mExplurgesWithSays.wallClicksListener = wallClicksListener;
            mRequired.set(6);
            return this;
        }

        @Override
        public ExplurgesWithSays.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ExplurgesWithSays.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public ExplurgesWithSays build() {
            Section.Builder.checkArgs(7, mRequired, REQUIRED_PROPS_NAMES);
            return mExplurgesWithSays;
        }

        @Override
        public ExplurgesWithSays.Builder getThis() {
            return this;
        }
    }
}
