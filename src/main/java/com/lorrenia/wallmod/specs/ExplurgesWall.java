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

/**
 * Section designed to display huge number of items.
 */
@Generated
public final class ExplurgesWall extends Section {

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
  @Prop(optional = true, resType = ResType.NONE)
  String testColor;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  WallClicksListener wallClicksListener;

  private ExplurgesWall() {
    super("ExplurgesWall");
  }

  private ExplurgesWallStateContainer getStateContainerImpl(SectionContext c) {
    return (ExplurgesWallStateContainer) Section.getStateContainer(c, this);
  }

  @Override
  public ExplurgesWallStateContainer createStateContainer() {
    return new ExplurgesWallStateContainer();
  }

  @Override
  public boolean isEquivalentProps(Section other, boolean shouldCompareCommonProps) {
    if (this == other) {
      return true;
    }
    if (other != null && ExplurgesWall.class == other.getClass()) {
      ExplurgesWall wall = (ExplurgesWall) other;
      if (activity != null ? !activity.equals(wall.activity) : wall.activity != null) {
        return false;
      }
      if (dataService != null ? !dataService.equals(wall.dataService) : wall.dataService != null) {
        return false;
      }
      if (mItems != null ? !mItems.equals(wall.mItems) : wall.mItems != null) {
        return false;
      }
      if (onscr != null ? !onscr.equals(wall.onscr) : wall.onscr != null) {
        return false;
      }
      if (page_count != wall.page_count) {
        return false;
      }
      if (requestedCardClipColor != null ? !requestedCardClipColor.equals(wall.requestedCardClipColor) : wall.requestedCardClipColor != null) {
        return false;
      }
      if (screenTypeId != null ? !screenTypeId.equals(wall.screenTypeId) : wall.screenTypeId != null) {
        return false;
      }
      if (scrollDirection != null ? !scrollDirection.equals(wall.scrollDirection) : wall.scrollDirection != null) {
        return false;
      }
      if (testColor != null ? !testColor.equals(wall.testColor) : wall.testColor != null) {
        return false;
      }
      if (wallClicksListener != null ? !wallClicksListener.equals(wall.wallClicksListener) : wall.wallClicksListener != null) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public ExplurgesWall makeShallowCopy(boolean deepCopy) {
    ExplurgesWall wall = (ExplurgesWall) super.makeShallowCopy(deepCopy);
    if (!deepCopy) {
      wall.setStateContainer(new ExplurgesWallStateContainer());
    }
    return wall;
  }

  public static ExplurgesWall.Builder create(SectionContext c) {
    ExplurgesWall wall = new ExplurgesWall();
    return new ExplurgesWall.Builder(c, wall);
  }

  @Override
  public void transferState(StateContainer previousStateContainer, StateContainer nextStateContainer) {
    ExplurgesWallStateContainer previous = (ExplurgesWallStateContainer) previousStateContainer;
    ExplurgesWallStateContainer next = (ExplurgesWallStateContainer) nextStateContainer;
    next.apiPageCount = previous.apiPageCount;
    next.cardBGColor = previous.cardBGColor;
    next.cardClipColor = previous.cardClipColor;
    next.feeds = previous.feeds;
    next.isBottomProgress = previous.isBottomProgress;
    next.isNoMoreData = previous.isNoMoreData;
    next.isRefresh = previous.isRefresh;
  }

  public static void updateFollowStatus(SectionContext c, String alreadyFollow, String update) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(0, alreadyFollow, update), "updateState:ExplurgesWall.updateFollowStatus");
  }

  public static void updateCardBackgroundColor(SectionContext c, String cardBgColorParam) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(1, cardBgColorParam), "updateState:ExplurgesWall.updateCardBackgroundColor");
  }

  public static void updateBucket(SectionContext c, String toPlaceId, String postId, Integer bucketStatus) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(3, toPlaceId, postId, bucketStatus), "updateState:ExplurgesWall.updateBucket");
  }

  public static void updateCardClipColor(SectionContext c, String cardClipColorParam) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(4, cardClipColorParam), "updateState:ExplurgesWall.updateCardClipColor");
  }

  public static void updatePost(SectionContext c, Feed feed, String feedUpdateStatus) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(6, feed, feedUpdateStatus), "updateState:ExplurgesWall.updatePost");
  }

  public static void updateData(SectionContext c, List<Feed> feed) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(7, feed), "updateState:ExplurgesWall.updateData");
  }

  public static void setNewDataOnRefresh(SectionContext c, List<Feed> feed) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(8, feed), "updateState:ExplurgesWall.setNewDataOnRefresh");
  }

  public static void deleteData(SectionContext c, Feed feed) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(9, feed), "updateState:ExplurgesWall.deleteData");
  }

  public static void updateUserProfilePic(SectionContext c, String userProfilePic, String profilePic) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(10, userProfilePic, profilePic), "updateState:ExplurgesWall.updateUserProfilePic");
  }

  public static void updateSuggestedFriendList(SectionContext c, SuggestedFriendsBaseModel suggestedFriendsModel) {
    if (c.getSectionScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(11, suggestedFriendsModel), "updateState:ExplurgesWall.updateSuggestedFriendList");
  }

  private boolean onCheckIsSameItem(HasEventDispatcher dispatcher, SectionContext c, Feed previousItem, Feed nextItem) {
    return ExplurgesWallSpec.onCheckIsSameItem(c, previousItem, nextItem);
  }

  private boolean onCheckIsSameContent(HasEventDispatcher dispatcher, SectionContext c, Feed previousItem, Feed nextItem) {
    return ExplurgesWallSpec.onCheckIsSameContent(c, previousItem, nextItem);
  }

  private RenderInfo onRender(HasEventDispatcher dispatcher, SectionContext c, FeedsModel feedsModel) {
    ExplurgesWall wall = (ExplurgesWall) dispatcher;
    return ExplurgesWallSpec.onRender(c, feedsModel, wall.activity, wall.wallClicksListener);
  }

  private void onFollowChange(HasEventDispatcher dispatcher, SectionContext c, String followStatus, String followUserId, String cardBGColor) {
    ExplurgesWallSpec.onFollowChange(c, followStatus, followUserId, cardBGColor);
  }

  private void onBucketChange(HasEventDispatcher dispatcher, SectionContext c, String toPlaceId, String postId, Integer bucketStaus, String cardBGColor) {
    ExplurgesWallSpec.onBucketChange(c, toPlaceId, postId, bucketStaus, cardBGColor);
  }

  private void onCardClipColorChange(HasEventDispatcher dispatcher, SectionContext c, String clipColor) {
    ExplurgesWallSpec.onCardClipColorChange(c, clipColor);
  }

  private void onDataScrollToPosition(HasEventDispatcher dispatcher, SectionContext c, String dataScrollType) {
    ExplurgesWallSpec.onDataScrollToPosition(c, dataScrollType);
  }

  private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext c, List<Feed> feed) {
    ExplurgesWallSpec.onDataLoaded(c, feed);
  }

  private void onDataDeleted(HasEventDispatcher dispatcher, SectionContext c, Feed feed) {
    ExplurgesWall wall = (ExplurgesWall) dispatcher;
    ExplurgesWallSpec.onDataDeleted(c, feed, wall.activity, wall.screenTypeId);
  }

  private void onNewDataRefresh(HasEventDispatcher dispatcher, SectionContext c, List<Feed> feed) {
    ExplurgesWallSpec.onNewDataRefresh(c, feed);
  }

  private void onPostUpdate(HasEventDispatcher dispatcher, SectionContext c, Feed feed, String feedUpdateStatus, String cardBGColor) {
    ExplurgesWallSpec.onPostUpdate(c, feed, feedUpdateStatus, cardBGColor);
  }

  private void onUserProfilePicChange(HasEventDispatcher dispatcher, SectionContext c, String userTokenKey, String userProfilePic, String cardBGColor) {
    ExplurgesWallSpec.onUserProfilePicChange(c, userTokenKey, userProfilePic, cardBGColor);
  }

  private void onUpdateSuggestedFriendList(HasEventDispatcher dispatcher, SectionContext c, SuggestedFriendsBaseModel suggestedFriendsModel, String cardBGColor) {
    ExplurgesWallSpec.onUpdateSuggestedFriendList(c, suggestedFriendsModel, cardBGColor);
  }

  public static EventHandler<FollowModel> onFollowChange(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, -890077632, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<BucketModel> onBucketChange(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 1362116025, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<Object> onCardBgColorChange(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, -1898348001, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<CardClipColorModel> onCardClipColorChange(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, -691749388, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<DataScrollModel> onDataScrollToPosition(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 1745945530, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FeedModel> onDataLoaded(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 117080974, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<DeleteModel> onDataDeleted(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 548359600, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FeedModel> onNewDataRefresh(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 892504528, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<UpdateModel> onPostUpdate(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 717890760, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<UserProfileEventsModel> onUserProfilePicChange(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, 858594459, null, EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<SuggestedFriendsEventModel> onUpdateSuggestedFriendList(SectionContext c) {
    return SectionLifecycle.newEventHandler(ExplurgesWall.class, "ExplurgesWall", c, -813817033, null, EventHandlerRebindMode.REBIND);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case -1898348001:
        {
          // This handler has no usable event type: any event fails the cast, a null one fails as well.
          if (eventState != null) {
            throw new ClassCastException();
          }
          throw null;
        }
      case -890077632:
        {
          FollowModel model = (FollowModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onFollowChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.followStatus, model.followUserId, model.cardBackgroundColor);
          return null;
        }
      case -813817033:
        {
          SuggestedFriendsEventModel model = (SuggestedFriendsEventModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onUpdateSuggestedFriendList(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.suggestedFriendsBaseModel, model.cardBackgroundColor);
          return null;
        }
      case -691749388:
        {
          CardClipColorModel model = (CardClipColorModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onCardClipColorChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.clipColor);
          return null;
        }
      case 117080974:
        {
          FeedModel model = (FeedModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.feeds);
          return null;
        }
      case 548359600:
        {
          DeleteModel model = (DeleteModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onDataDeleted(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.feed);
          return null;
        }
      case 717890760:
        {
          UpdateModel model = (UpdateModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onPostUpdate(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.feed, model.feedUpdateStatus, model.cardBackgroundColor);
          return null;
        }
      case 851046848:
        {
          OnCheckIsSameContentEvent event = (OnCheckIsSameContentEvent) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          return onCheckIsSameContent(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, (Feed) event.previousItem, (Feed) event.nextItem);
        }
      case 858594459:
        {
          UserProfileEventsModel model = (UserProfileEventsModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onUserProfilePicChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.userTokenKey, model.userProfilePic, model.cardBackgroundColor);
          return null;
        }
      case 892504528:
        {
          FeedModel model = (FeedModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onNewDataRefresh(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.feeds);
          return null;
        }
      case 947264300:
        {
          OnCheckIsSameItemEvent event = (OnCheckIsSameItemEvent) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          return onCheckIsSameItem(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, (Feed) event.previousItem, (Feed) event.nextItem);
        }
      case 1362116025:
        {
          BucketModel model = (BucketModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onBucketChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.toPlaceId, model.postId, model.bucketStaus, model.cardBackgroundColor);
          return null;
        }
      case 1463818325:
        {
          RenderEvent event = (RenderEvent) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          return onRender(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, (FeedsModel) event.model);
        }
      case 1745945530:
        {
          DataScrollModel model = (DataScrollModel) eventState;
          EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
          onDataScrollToPosition(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.dataScrollType);
          return null;
        }
      default:
        return null;
    }
  }

  @Override
  public void createInitialState(SectionContext c) {
    ExplurgesWallStateContainer stateContainer = getStateContainerImpl(c);
    StateValue<Integer> isRefresh = new StateValue<>();
    StateValue<String> cardBGColor = new StateValue<>();
    StateValue<Integer> apiPageCount = new StateValue<>();
    StateValue<String> cardClipColor = new StateValue<>();
    StateValue<Integer> isBottomProgress = new StateValue<>();
    StateValue<Boolean> isNoMoreData = new StateValue<>();
    StateValue<List<Feed>> feeds = new StateValue<>();
    ExplurgesWallSpec.createInitialState(c, isRefresh, cardBGColor, apiPageCount, cardClipColor, isBottomProgress, isNoMoreData, feeds, mItems, requestedCardClipColor, page_count, testColor);
    if (isRefresh.get() != null) {
      stateContainer.isRefresh = isRefresh.get();
    }
    if (cardBGColor.get() != null) {
      stateContainer.cardBGColor = cardBGColor.get();
    }
    if (apiPageCount.get() != null) {
      stateContainer.apiPageCount = apiPageCount.get();
    }
    if (cardClipColor.get() != null) {
      stateContainer.cardClipColor = cardClipColor.get();
    }
    if (isBottomProgress.get() != null) {
      stateContainer.isBottomProgress = isBottomProgress.get();
    }
    if (isNoMoreData.get() != null) {
      stateContainer.isNoMoreData = isNoMoreData.get();
    }
    if (feeds.get() != null) {
      stateContainer.feeds = feeds.get();
    }
  }

  @Override
  public Children createChildren(SectionContext c) {
    ExplurgesWallStateContainer stateContainer = getStateContainerImpl(c);
    return ExplurgesWallSpec.onCreateChildren(c, activity, mItems, stateContainer.cardBGColor, stateContainer.apiPageCount, stateContainer.cardClipColor, stateContainer.isBottomProgress, stateContainer.isNoMoreData, stateContainer.isRefresh, stateContainer.feeds, onscr, dataService, wallClicksListener, screenTypeId, scrollDirection, page_count);
  }

  @Override
  public void dataBound(SectionContext c) {
    ExplurgesWallSpec.onDataBound(c, activity, wallClicksListener);
  }

  private DataService onCreateService(SectionContext c) {
    return ExplurgesWallSpec.onCreateService(c, dataService);
  }

  @Override
  public void createService(SectionContext c) {
    _service = onCreateService(c);
  }

  @Override
  public void transferService(SectionContext c, Section previous, Section next) {
    ExplurgesWall previousWall = (ExplurgesWall) previous;
    ((ExplurgesWall) next)._service = previousWall._service;
  }

  @Override
  public Object getService(Section section) {
    return ((ExplurgesWall) section)._service;
  }

  @Override
  public void bindService(SectionContext c) {
    ExplurgesWallSpec.onBindService(c, _service, onscr);
  }

  @Override
  public void unbindService(SectionContext c) {
    ExplurgesWallSpec.onUnbindService(c, _service);
  }

  @Override
  public void viewportChanged(SectionContext c, int firstVisibleIndex, int lastVisibleIndex, int totalCount, int firstFullyVisibleIndex, int lastFullyVisibleIndex) {
    ExplurgesWallSpec.onViewportChanged(c, firstVisibleIndex, lastVisibleIndex, totalCount, firstFullyVisibleIndex, lastFullyVisibleIndex, mItems, activity, screenTypeId, scrollDirection, wallClicksListener);
  }

  @Generated
  public static class ExplurgesWallStateContainer extends StateContainer {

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
    public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
      Object[] params = stateUpdate.params;
      switch (stateUpdate.type) {
        case 0:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            ExplurgesWallSpec.updateFollowStatus(feedsValue, (String) params[0], (String) params[1]);
            feeds = feedsValue.get();
            return;
          }
        case 1:
          {
            StateValue<String> cardBGColorValue = new StateValue<>();
            cardBGColorValue.set(cardBGColor);
            ExplurgesWallSpec.updateCardBackgroundColor(cardBGColorValue, (String) params[0]);
            cardBGColor = cardBGColorValue.get();
            return;
          }
        case 2:
          {
            StateValue<String> cardBGColorValue = new StateValue<>();
            cardBGColorValue.set(cardBGColor);
            ExplurgesWallSpec.updateCardBackgroundColorV1(cardBGColorValue, (String) params[0]);
            cardBGColor = cardBGColorValue.get();
            return;
          }
        case 3:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            StateValue<Integer> isRefreshValue = new StateValue<>();
            isRefreshValue.set(isRefresh);
            ExplurgesWallSpec.updateBucket(feedsValue, isRefreshValue, (String) params[0], (String) params[1], (Integer) params[2]);
            feeds = feedsValue.get();
            isRefresh = isRefreshValue.get();
            return;
          }
        case 4:
          {
            StateValue<String> cardClipColorValue = new StateValue<>();
            cardClipColorValue.set(cardClipColor);
            ExplurgesWallSpec.updateCardClipColor(cardClipColorValue, (String) params[0]);
            cardClipColor = cardClipColorValue.get();
            return;
          }
        case 5:
          {
            StateValue<String> cardClipColorValue = new StateValue<>();
            cardClipColorValue.set(cardClipColor);
            ExplurgesWallSpec.updateCardClipColorV1(cardClipColorValue, (String) params[0]);
            cardClipColor = cardClipColorValue.get();
            return;
          }
        case 6:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            ExplurgesWallSpec.updatePost(feedsValue, (Feed) params[0], (String) params[1]);
            feeds = feedsValue.get();
            return;
          }
        case 7:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            StateValue<Integer> isBottomProgressValue = new StateValue<>();
            isBottomProgressValue.set(isBottomProgress);
            StateValue<Integer> apiPageCountValue = new StateValue<>();
            apiPageCountValue.set(apiPageCount);
            ExplurgesWallSpec.updateData(feedsValue, isBottomProgressValue, apiPageCountValue, (List) params[0]);
            feeds = feedsValue.get();
            isBottomProgress = isBottomProgressValue.get();
            apiPageCount = apiPageCountValue.get();
            return;
          }
        case 8:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            ExplurgesWallSpec.setNewDataOnRefresh(feedsValue, (List) params[0]);
            feeds = feedsValue.get();
            return;
          }
        case 9:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            ExplurgesWallSpec.deleteData(feedsValue, (Feed) params[0]);
            feeds = feedsValue.get();
            return;
          }
        case 10:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            ExplurgesWallSpec.updateUserProfilePic(feedsValue, (String) params[0], (String) params[1]);
            feeds = feedsValue.get();
            return;
          }
        case 11:
          {
            StateValue<List<Feed>> feedsValue = new StateValue<>();
            feedsValue.set(feeds);
            ExplurgesWallSpec.updateSuggestedFriendList(feedsValue, (SuggestedFriendsBaseModel) params[0]);
            feeds = feedsValue.get();
            return;
          }
        default:
          return;
      }
    }
  }

  @Generated
  public static final class Builder extends Section.Builder<ExplurgesWall.Builder> {

    private final String[] REQUIRED_PROPS_NAMES = {"activity", "dataService", "mItems", "onscr", "page_count", "requestedCardClipColor", "wallClicksListener"};

    private final int REQUIRED_PROPS_COUNT;

    private final BitSet mRequired;

    ExplurgesWall mExplurgesWall;

    SectionContext mContext;

    private Builder(SectionContext context, ExplurgesWall explurgesWall) {
      super(context, explurgesWall);
      REQUIRED_PROPS_COUNT = 7;
      mRequired = new BitSet(REQUIRED_PROPS_COUNT);
      mExplurgesWall = explurgesWall;
      mContext = context;
      mRequired.clear();
    }

    @PropSetter(required = true, value = "activity")
    @RequiredProp("activity")
    public ExplurgesWall.Builder activity(Activity activity) {
      mExplurgesWall.activity = activity;
      mRequired.set(0);
      return this;
    }

    @PropSetter(required = true, value = "dataService")
    @RequiredProp("dataService")
    public ExplurgesWall.Builder dataService(DataService dataService) {
      mExplurgesWall.dataService = dataService;
      mRequired.set(1);
      return this;
    }

    @PropSetter(required = true, value = "mItems")
    @RequiredProp("mItems")
    public ExplurgesWall.Builder mItems(List<Feed> mItems) {
      mExplurgesWall.mItems = mItems;
      mRequired.set(2);
      return this;
    }

    @PropSetter(required = true, value = "onscr")
    @RequiredProp("onscr")
    public ExplurgesWall.Builder onscr(onScroll onscr) {
      mExplurgesWall.onscr = onscr;
      mRequired.set(3);
      return this;
    }

    @PropSetter(required = true, value = "page_count")
    @RequiredProp("page_count")
    public ExplurgesWall.Builder page_count(int page_count) {
      mExplurgesWall.page_count = page_count;
      mRequired.set(4);
      return this;
    }

    @PropSetter(required = true, value = "requestedCardClipColor")
    @RequiredProp("requestedCardClipColor")
    public ExplurgesWall.Builder requestedCardClipColor(String requestedCardClipColor) {
      mExplurgesWall.requestedCardClipColor = requestedCardClipColor;
      mRequired.set(5);
      return this;
    }

    @PropSetter(required = false, value = "screenTypeId")
    public ExplurgesWall.Builder screenTypeId(String screenTypeId) {
      mExplurgesWall.screenTypeId = screenTypeId;
      return this;
    }

    @PropSetter(required = false, value = "scrollDirection")
    public ExplurgesWall.Builder scrollDirection(DynamicValue<Integer> scrollDirection) {
      mExplurgesWall.scrollDirection = scrollDirection;
      return this;
    }

    @PropSetter(required = false, value = "testColor")
    public ExplurgesWall.Builder testColor(String testColor) {
      mExplurgesWall.testColor = testColor;
      return this;
    }

    @PropSetter(required = true, value = "wallClicksListener")
    @RequiredProp("wallClicksListener")
    public ExplurgesWall.Builder wallClicksListener(WallClicksListener wallClicksListener) {
      mExplurgesWall.wallClicksListener = wallClicksListener;
      mRequired.set(6);
      return this;
    }

    @Override
    public ExplurgesWall.Builder key(String key) {
      return super.key(key);
    }

    @Override
    public ExplurgesWall.Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
      return super.loadingEventHandler(loadingEventHandler);
    }

    @Override
    public ExplurgesWall build() {
      Section.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mExplurgesWall;
    }

    @Override
    public ExplurgesWall.Builder getThis() {
      return this;
    }
  }
}
