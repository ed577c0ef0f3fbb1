package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.specs.events.Refresh;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.FullImpressionVisibleEvent;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.TouchEvent;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;

import java.util.BitSet;

@Generated
public final class CardElementWall extends SpecGeneratedComponent {
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  Activity activity;
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = true, resType = ResType.NONE)
  String ad_status;
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  FeedsModel feedsModel;
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = true, resType = ResType.NONE)
  String requestFrom;
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = true, resType = ResType.NONE)
  String screenTypeId;
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = true, resType = ResType.NONE)
  DynamicValue<Integer> scrollDirection;
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  WallClicksListener wallClicksListener;

  private CardElementWall() {
    super("CardElementWall");
  }

  private CardElementWallStateContainer getStateContainerImpl(ComponentContext context) {
    return (CardElementWallStateContainer) context.getScopedComponentInfo().getStateContainer();
  }

  @Override
  public CardElementWallStateContainer createStateContainer() {
    return new CardElementWallStateContainer();
  }

  @Override
  public CardElementWall makeShallowCopy() {
    return (CardElementWall) super.makeShallowCopy();
  }

  @Override
  public void createInitialState(ComponentContext context, StateContainer container) {
    CardElementWallStateContainer stateContainer = (CardElementWallStateContainer) container;
    StateValue<Integer> isBucket = new StateValue<>();
    StateValue<Integer> isMore = new StateValue<>();
    StateValue<Integer> isSpreadMore = new StateValue<>();
    StateValue<Integer> isPostHide = new StateValue<>();
    StateValue<Integer> isRefresh = new StateValue<>();
    StateValue<String> isPostFellowStatus = new StateValue<>();
    CardElementWallSpec.createInitialState(context, isBucket, isMore, isSpreadMore, isPostHide, isRefresh,
            isPostFellowStatus, feedsModel);
    if (isBucket.get() != null) {
      stateContainer.isBucket = isBucket.get();
    }
    if (isMore.get() != null) {
      stateContainer.isMore = isMore.get();
    }
    if (isSpreadMore.get() != null) {
      stateContainer.isSpreadMore = isSpreadMore.get();
    }
    if (isPostHide.get() != null) {
      stateContainer.isPostHide = isPostHide.get();
    }
    if (isRefresh.get() != null) {
      stateContainer.isRefresh = isRefresh.get();
    }
    if (isPostFellowStatus.get() != null) {
      stateContainer.isPostFellowStatus = isPostFellowStatus.get();
    }
  }

  @Override
  public Component onCreateLayout(ComponentContext context) {
    CardElementWallStateContainer stateContainerImpl = getStateContainerImpl(context);
    return CardElementWallSpec.onCreateLayout(context, stateContainerImpl.isBucket,
            stateContainerImpl.isPostFellowStatus, stateContainerImpl.isMore, stateContainerImpl.isSpreadMore,
            stateContainerImpl.isPostHide, stateContainerImpl.isRefresh, feedsModel, activity, wallClicksListener,
            ad_status, requestFrom, screenTypeId, scrollDirection);
  }

  private void onAdmobAdViewVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onAdmobAdViewVisible(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onAdmobAdViewInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onAdmobAdViewInvisible(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onAppnextAdVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAppnextAdVisible(context, wall.activity, wall.feedsModel, wall.wallClicksListener);
  }

  private void onAppnextAdInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onAppnextAdInvisible(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onWallPostVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onWallPostVisible(context, wall.activity, wall.feedsModel, wall.wallClicksListener,
            wall.screenTypeId);
  }

  private void onChatSpread(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onChatSpread(context, wall.activity, wall.feedsModel);
  }

  private void onPreviewClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onPreviewClick(context, view, wall.activity, wall.feedsModel);
  }

  private void onPostDetailsClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onPostDetailsClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onUserProfileClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onUserProfileClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onKudosIconClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onKudosIconClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onSaysIconClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onSaysIconClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onSpreadIconClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onSpreadIconClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onMoreClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onMoreClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onMPin(HasEventDispatcher dispatcher, ComponentContext context, FeedsModel model) {
    CardElementWallSpec.onMPin(context, model, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onCardRefresh(HasEventDispatcher dispatcher, ComponentContext context, String postId) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onCardRefresh(context, postId);
  }

  private void onBucketClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onBucketClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onMapClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onMapClick(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onFromPlaceClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onFromPlaceClick(context, view, wall.activity, wall.wallClicksListener, wall.feedsModel);
  }

  private void onToPlaceClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onToPlaceClick(context, view, wall.activity, wall.wallClicksListener, wall.feedsModel);
  }

  private boolean onSayTextLongClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    return CardElementWallSpec.onSayTextLongClick(context, view, ((CardElementWall) dispatcher).feedsModel);
  }

  private boolean onTextTouch(HasEventDispatcher dispatcher, ComponentContext context, View view,
                              MotionEvent motionEvent) {
    CardElementWall wall = (CardElementWall) dispatcher;
    return CardElementWallSpec.onTextTouch(context, view, motionEvent, wall.feedsModel, wall.activity);
  }

  private void onAutoPlayPostVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAutoPlayPostVisible(context, wall.activity, wall.feedsModel, wall.wallClicksListener);
  }

  private void onAutoPlayPostInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onAutoPlayPostInvisible(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onLorreniaLevelClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onLorreniaLevelClick(context, view, wall.activity, wall.wallClicksListener,
            wall.feedsModel);
  }

  private void onLorreniaJourneySoFarClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onLorreniaJourneySoFarClick(context, view, wall.activity, wall.wallClicksListener,
            wall.feedsModel);
  }

  private RenderInfo onRenderAutplayImages(HasEventDispatcher dispatcher, ComponentContext context,
                                           AppDataModel model) {
    return CardElementWallSpec.onRenderAutplayImages(context, model, ((CardElementWall) dispatcher).activity);
  }

  private void onAutoPlayPostFocusChanged(HasEventDispatcher dispatcher, ComponentContext context, View view,
                                          boolean hasFocus) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAutoPlayPostFocusChanged(context, view, hasFocus, wall.activity, wall.feedsModel,
            wall.wallClicksListener);
  }

  private void onAutoPlayPostFocusedVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAutoPlayPostFocusedVisible(context, wall.activity, wall.feedsModel,
            wall.wallClicksListener);
  }

  private void onAutoPlayPostUnfocusedVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAutoPlayPostUnfocusedVisible(context, wall.activity, wall.feedsModel,
            wall.wallClicksListener);
  }

  private void onAutoPlayPostVisiblityChangedV1(HasEventDispatcher dispatcher, ComponentContext context,
                                                int visibleHeight, int visibleWidth, float percentVisibleWidth,
                                                float percentVisibleHeight) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAutoPlayPostVisiblityChangedV1(context, wall.activity, wall.feedsModel,
            wall.wallClicksListener, visibleHeight, visibleWidth, percentVisibleWidth, percentVisibleHeight,
            wall.screenTypeId);
  }

  private void onWalllVideoViewVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onWalllVideoViewVisible(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onWalllVideoViewInVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onWalllVideoViewInVisible(context, wall.feedsModel, wall.screenTypeId, wall.scrollDirection);
  }

  private void onWallPostInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onWallPostInvisible(context, wall.feedsModel, wall.screenTypeId);
  }

  private void onAutoPlayPostVisiblityChanged(HasEventDispatcher dispatcher, ComponentContext context,
                                              int visibleHeight, int visibleWidth, float percentVisibleWidth,
                                              float percentVisibleHeight) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onAutoPlayPostVisiblityChanged(context, wall.activity, wall.feedsModel,
            wall.wallClicksListener, visibleHeight, visibleWidth, percentVisibleWidth, percentVisibleHeight,
            wall.screenTypeId, wall.scrollDirection);
  }

  private RenderInfo onRenderImagesFinal(HasEventDispatcher dispatcher, ComponentContext context, int index,
                                         AppDataModel model) {
    CardElementWall wall = (CardElementWall) dispatcher;
    return CardElementWallSpec.onRenderImagesFinal(context, index, model, wall.feedsModel, wall.activity,
            wall.wallClicksListener, wall.screenTypeId);
  }

  private void onVideoMediaClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onVideoMediaClick(context, view, wall.activity, wall.wallClicksListener, wall.feedsModel);
  }

  private void onPhotoMediaClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onPhotoMediaClick(context, view, wall.activity, wall.wallClicksListener, wall.feedsModel);
  }

  private void onTxtFollow(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onTxtFollow(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onTxtFollowing(HasEventDispatcher dispatcher, ComponentContext context, View view) {
    CardElementWall wall = (CardElementWall) dispatcher;
    CardElementWallSpec.onTxtFollowing(context, view, wall.wallClicksListener, wall.feedsModel);
  }

  private void onWallPostFullImpressionVisible(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onWallPostFullImpressionVisible(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onWallPostFocusChangedEvent(HasEventDispatcher dispatcher, ComponentContext context,
                                           boolean hasFocus) {
    CardElementWallSpec.onWallPostFocusChangedEvent(context, hasFocus, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onWallPostFocusedVisibleEvent(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onWallPostFocusedVisibleEvent(context, ((CardElementWall) dispatcher).feedsModel);
  }

  private void onWallPostUnFocusedVisibleEvent(HasEventDispatcher dispatcher, ComponentContext context) {
    CardElementWallSpec.onWallPostUnFocusedVisibleEvent(context, ((CardElementWall) dispatcher).feedsModel);
  }

  public static EventHandler<VisibleEvent> onAdmobAdViewVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1052790484, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<InvisibleEvent> onAdmobAdViewInvisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1884997145, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<VisibleEvent> onWallPostVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -2109194327, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onChatSpread(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1677192746, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onPreviewClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 578525727, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onPostDetailsClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1060351269, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onUserProfileClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -884504375, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onKudosIconClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 150105680, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onMoreClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1756537876, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<Pin> onMPin(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1013170073, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<Refresh> onCardRefresh(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 2133698124, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onMapClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1372042101, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onFromPlaceClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -2074798134, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onToPlaceClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -430677733, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<LongClickEvent> onSayTextLongClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 446117779, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<TouchEvent> onTextTouch(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1078650125, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onLorreniaLevelClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 2052200749, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onLorreniaJourneySoFarClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1734885924, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FocusChangedEvent> onAutoPlayPostFocusChanged(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -930443234, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FocusedVisibleEvent> onAutoPlayPostFocusedVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1812515363, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<UnfocusedVisibleEvent> onAutoPlayPostUnfocusedVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 774738998, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<VisibleEvent> onWalllVideoViewVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1990238731, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<InvisibleEvent> onWalllVideoViewInVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 835022928, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<InvisibleEvent> onWallPostInvisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 818158884, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<VisibilityChangedEvent> onAutoPlayPostVisiblityChanged(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1497252581, null,
            EventHandlerRebindMode.REBIND);
  }

  public static <T extends AppDataModel> EventHandler<RenderEvent<T>> onRenderImagesFinal(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -279014839, null,
            EventHandlerRebindMode.NONE);
  }

  public static EventHandler<ClickEvent> onVideoMediaClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1716770560, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onPhotoMediaClick(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 475760631, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onTxtFollow(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1422824226, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onTxtFollowing(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 324376960, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FullImpressionVisibleEvent> onWallPostFullImpressionVisible(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 1985600081, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FocusChangedEvent> onWallPostFocusChangedEvent(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 184273845, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<FocusedVisibleEvent> onWallPostFocusedVisibleEvent(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, 681091862, null,
            EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<UnfocusedVisibleEvent> onWallPostUnFocusedVisibleEvent(ComponentContext context) {
    return Component.newEventHandler(CardElementWall.class, "CardElementWall", context, -1912313347, null,
            EventHandlerRebindMode.REBIND);
  }

  // Routes a dispatched event to its handler, selected by the handler id.
  @Override
  public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
    switch (handler.id) {
      case -2109194327: {
        VisibleEvent event = (VisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWallPostVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -2108398616: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onSaysIconClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case -2074798134: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onFromPlaceClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case -1990238731: {
        VisibleEvent event = (VisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWalllVideoViewVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -1912313347: {
        UnfocusedVisibleEvent event = (UnfocusedVisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWallPostUnFocusedVisibleEvent(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -1884997145: {
        InvisibleEvent event = (InvisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAdmobAdViewInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -1812515363: {
        FocusedVisibleEvent event = (FocusedVisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostFocusedVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -1497252581: {
        VisibilityChangedEvent event = (VisibilityChangedEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostVisiblityChanged(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.visibleHeight, event.visibleWidth, event.percentVisibleWidth,
                event.percentVisibleHeight);
        return null;
      }
      case -1372042101: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onMapClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case -1078650125: {
        TouchEvent event = (TouchEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        return onTextTouch(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                event.motionEvent);
      }
      case -1052790484: {
        VisibleEvent event = (VisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAdmobAdViewVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -1048037474:
        Component.dispatchErrorEvent(handler.dispatchInfo.componentContext, (ErrorEvent) eventState);
        return null;
      case -1013170073: {
        Pin pin = (Pin) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onMPin(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, pin._eventModel);
        return null;
      }
      case -930443234: {
        FocusChangedEvent event = (FocusChangedEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostFocusChanged(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.view, event.hasFocus);
        return null;
      }
      case -884504375: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onUserProfileClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case -430677733: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onToPlaceClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case -279014839: {
        RenderEvent event = (RenderEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        return onRenderImagesFinal(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.index, (AppDataModel) event.model);
      }
      case -182898219: {
        InvisibleEvent event = (InvisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAppnextAdInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case -45683466: {
        VisibilityChangedEvent event = (VisibilityChangedEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostVisiblityChangedV1(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.visibleHeight, event.visibleWidth, event.percentVisibleWidth,
                event.percentVisibleHeight);
        return null;
      }
      case 93113498: {
        VisibleEvent event = (VisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAppnextAdVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 150105680: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onKudosIconClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 184273845: {
        FocusChangedEvent event = (FocusChangedEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWallPostFocusChangedEvent(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.hasFocus);
        return null;
      }
      case 306501431: {
        RenderEvent event = (RenderEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        return onRenderAutplayImages(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                (AppDataModel) event.model);
      }
      case 323677309: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onSpreadIconClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 324376960: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onTxtFollowing(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 446117779: {
        LongClickEvent event = (LongClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        return onSayTextLongClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.view);
      }
      case 451149195: {
        InvisibleEvent event = (InvisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 475760631: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onPhotoMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 578525727: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onPreviewClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 681091862: {
        FocusedVisibleEvent event = (FocusedVisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWallPostFocusedVisibleEvent(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 736802399: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onBucketClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 774738998: {
        UnfocusedVisibleEvent event = (UnfocusedVisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostUnfocusedVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 818158884: {
        InvisibleEvent event = (InvisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWallPostInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 835022928: {
        InvisibleEvent event = (InvisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWalllVideoViewInVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 1060351269: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onPostDetailsClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 1422824226: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onTxtFollow(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 1677192746: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onChatSpread(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 1716770560: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onVideoMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 1734885924: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onLorreniaJourneySoFarClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                event.view);
        return null;
      }
      case 1742933456: {
        VisibleEvent event = (VisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onAutoPlayPostVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 1756537876: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onMoreClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 1985600081: {
        FullImpressionVisibleEvent event = (FullImpressionVisibleEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onWallPostFullImpressionVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
        return null;
      }
      case 2052200749: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onLorreniaLevelClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 2133698124: {
        Refresh refresh = (Refresh) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onCardRefresh(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, refresh._postId);
        return null;
      }
      default:
        return null;
    }
  }

  public static void refreshUI(ComponentContext context) {
    if (context.getComponentScope() == null) {
      return;
    }
    context.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:CardElementWall.refreshUI");
  }

  public static void updateBucketButton(ComponentContext context, Context androidContext) {
    if (context.getComponentScope() == null) {
      return;
    }
    context.updateStateAsync(new StateContainer.StateUpdate(2, androidContext),
            "updateState:CardElementWall.updateBucketButton");
  }

  public static void updateSayMoreLess(ComponentContext context) {
    if (context.getComponentScope() == null) {
      return;
    }
    context.updateStateAsync(new StateContainer.StateUpdate(3), "updateState:CardElementWall.updateSayMoreLess");
  }

  public static void updateSpreadSayMoreLess(ComponentContext context) {
    if (context.getComponentScope() == null) {
      return;
    }
    context.updateStateAsync(new StateContainer.StateUpdate(4),
            "updateState:CardElementWall.updateSpreadSayMoreLess");
  }

  public static void updateFollowFollowingButton(ComponentContext context, Context androidContext) {
    if (context.getComponentScope() == null) {
      return;
    }
    context.updateStateAsync(new StateContainer.StateUpdate(5, androidContext),
            "updateState:CardElementWall.updateFollowFollowingButton");
  }

  public static CardElementWall.Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static CardElementWall.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    CardElementWall wall = new CardElementWall();
    return new CardElementWall.Builder(context, defStyleAttr, defStyleRes, wall);
  }

  @Override
  public boolean hasState() {
    return true;
  }

  @Generated
  public static class CardElementWallStateContainer extends StateContainer {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    Integer isBucket;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    Integer isMore;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    String isPostFellowStatus;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    Integer isPostHide;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    Integer isRefresh;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    Integer isSpreadMore;

    // Update types: 0 refresh, 1 hide post, 2 bucket, 3 says, 4 spread, 5 follow status.
    @Override
    public void applyStateUpdate(StateContainer.StateUpdate update) {
      Object[] params = update.params;
      int type = update.type;
      if (type != 0) {
        if (type != 1) {
          if (type != 2) {
            if (type != 3) {
              if (type != 4) {
                if (type != 5) {
                  return;
                }
                StateValue<String> value = new StateValue<>();
                value.set(isPostFellowStatus);
                CardElementWallSpec.updateFollowFollowingButton(value, (Context) params[0]);
                isPostFellowStatus = value.get();
                return;
              }
              StateValue<Integer> value = new StateValue<>();
              value.set(isSpreadMore);
              CardElementWallSpec.updateSpreadSayMoreLess(value);
              isSpreadMore = value.get();
              return;
            }
            StateValue<Integer> value = new StateValue<>();
            value.set(isMore);
            CardElementWallSpec.updateSayMoreLess(value);
            isMore = value.get();
            return;
          }
          StateValue<Integer> value = new StateValue<>();
          value.set(isBucket);
          CardElementWallSpec.updateBucketButton(value, (Context) params[0]);
          isBucket = value.get();
          return;
        }
        StateValue<Integer> value = new StateValue<>();
        value.set(isPostHide);
        CardElementWallSpec.hidePost(value);
        isPostHide = value.get();
        return;
      }
      StateValue<Integer> value = new StateValue<>();
      value.set(isRefresh);
      CardElementWallSpec.refreshUI(value);
      isRefresh = value.get();
    }
  }

  @Generated
  public static final class Builder extends Component.Builder<CardElementWall.Builder> {
    private final String[] REQUIRED_PROPS_NAMES = {"activity", "feedsModel", "wallClicksListener"};
    private final int REQUIRED_PROPS_COUNT;
    private final BitSet mRequired;
    CardElementWall mCardElementWall;
    ComponentContext mContext;

    private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes, CardElementWall mCardElementWall) {
      super(mContext, defStyleAttr, defStyleRes, mCardElementWall);
      REQUIRED_PROPS_COUNT = 3;
      mRequired = new BitSet(3);
      this.mCardElementWall = mCardElementWall;
      this.mContext = mContext;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mCardElementWall = (CardElementWall) component;
    }

    @PropSetter(required = true, value = "activity")
    @RequiredProp("activity")
    public CardElementWall.Builder activity(Activity activity) {
      mCardElementWall.activity = activity;
      mRequired.set(0);
      return this;
    }

    @PropSetter(required = false, value = "ad_status")
    public CardElementWall.Builder ad_status(String ad_status) {
      mCardElementWall.ad_status = ad_status;
      return this;
    }

    @PropSetter(required = true, value = "feedsModel")
    @RequiredProp("feedsModel")
    public CardElementWall.Builder feedsModel(FeedsModel feedsModel) {
      mCardElementWall.feedsModel = feedsModel;
      mRequired.set(1);
      return this;
    }

    @PropSetter(required = false, value = "requestFrom")
    public CardElementWall.Builder requestFrom(String requestFrom) {
      mCardElementWall.requestFrom = requestFrom;
      return this;
    }

    @PropSetter(required = false, value = "screenTypeId")
    public CardElementWall.Builder screenTypeId(String screenTypeId) {
      mCardElementWall.screenTypeId = screenTypeId;
      return this;
    }

    @PropSetter(required = false, value = "scrollDirection")
    public CardElementWall.Builder scrollDirection(DynamicValue<Integer> scrollDirection) {
      mCardElementWall.scrollDirection = scrollDirection;
      return this;
    }

    @PropSetter(required = true, value = "wallClicksListener")
    @RequiredProp("wallClicksListener")
    public CardElementWall.Builder wallClicksListener(WallClicksListener wallClicksListener) {
      mCardElementWall.wallClicksListener = wallClicksListener;
      mRequired.set(2);
      return this;
    }

    @Override
    public CardElementWall build() {
      Component.Builder.checkArgs(3, mRequired, REQUIRED_PROPS_NAMES);
      return mCardElementWall;
    }

    @Override
    public CardElementWall.Builder getThis() {
      return this;
    }
  }
}
