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

/**
 * Litho component generated from {@link CardElementSpec}.
 */
@Generated
public final class CardElement extends SpecGeneratedComponent {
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
    @Prop(optional = false, resType = ResType.NONE)
    FeedsModel model;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String requestFrom;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String screenTypeId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private CardElement() {
        super("CardElement");
    }

    private CardElementStateContainer getStateContainerImpl(ComponentContext context) {
        return (CardElementStateContainer) context.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public CardElementStateContainer createStateContainer() {
        return new CardElementStateContainer();
    }

    @Override
    public CardElement makeShallowCopy() {
        return (CardElement) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext context, StateContainer container) {
        CardElementStateContainer stateContainer = (CardElementStateContainer) container;
        StateValue<Integer> isBucket = new StateValue<>();
        StateValue<Integer> isMore = new StateValue<>();
        StateValue<Integer> isSpreadMore = new StateValue<>();
        StateValue<Integer> isPostHide = new StateValue<>();
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> isPostFellowStatus = new StateValue<>();
        CardElementSpec.createInitialState(context, isBucket, isMore, isSpreadMore, isPostHide, isRefresh,
                isPostFellowStatus, model);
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
        CardElementStateContainer stateContainerImpl = getStateContainerImpl(context);
        return CardElementSpec.onCreateLayout(context, stateContainerImpl.isBucket,
                stateContainerImpl.isPostFellowStatus, stateContainerImpl.isMore, stateContainerImpl.isSpreadMore,
                stateContainerImpl.isPostHide, stateContainerImpl.isRefresh, model, activity, wallClicksListener,
                ad_status, requestFrom);
    }

    private void onAdmobAdViewVisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onAdmobAdViewVisible(context, ((CardElement) dispatcher).model);
    }

    private void onAdmobAdViewInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onAdmobAdViewInvisible(context, ((CardElement) dispatcher).model);
    }

    private void onAppnextAdVisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onAppnextAdVisible(context, element.activity, element.model, element.wallClicksListener);
    }

    private void onAppnextAdInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onAppnextAdInvisible(context, ((CardElement) dispatcher).model);
    }

    private void onWallPostVisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onWallPostVisible(context, element.activity, element.model, element.wallClicksListener,
                element.screenTypeId);
    }

    private void onWallPostInvisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onWallPostInvisible(context, ((CardElement) dispatcher).model);
    }

    private void onChatSpread(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onChatSpread(context, element.activity, element.model);
    }

    private void onPreviewClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onPreviewClick(context, view, element.activity, element.model);
    }

    private void onPostDetailsClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onPostDetailsClick(context, view, element.wallClicksListener, element.model);
    }

    private void onKudosIconClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onKudosIconClick(context, view, element.wallClicksListener, element.model);
    }

    private void onSaysIconClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onSaysIconClick(context, view, element.wallClicksListener, element.model);
    }

    private void onSpreadIconClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onSpreadIconClick(context, view, element.wallClicksListener, element.model);
    }

    private void onMoreClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onMoreClick(context, view, element.wallClicksListener, element.model);
    }

    private void onMPin(HasEventDispatcher dispatcher, ComponentContext context, FeedsModel pinnedPostModel) {
        CardElementSpec.onMPin(context, pinnedPostModel, ((CardElement) dispatcher).model);
    }

    private void onCardRefresh(HasEventDispatcher dispatcher, ComponentContext context, String postId) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onCardRefresh(context, postId);
    }

    private void onBucketClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onBucketClick(context, view, element.wallClicksListener, element.model);
    }

    private void onMapClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onMapClick(context, view, element.wallClicksListener, element.model);
    }

    private void onFromPlaceClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onFromPlaceClick(context, view, element.activity, element.wallClicksListener, element.model);
    }

    private void onToPlaceClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onToPlaceClick(context, view, element.activity, element.wallClicksListener, element.model);
    }

    private boolean onSayTextLongClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        return CardElementSpec.onSayTextLongClick(context, view, ((CardElement) dispatcher).model);
    }

    private boolean onTextTouch(HasEventDispatcher dispatcher, ComponentContext context, View view, MotionEvent event) {
        CardElement element = (CardElement) dispatcher;
        return CardElementSpec.onTextTouch(context, view, event, element.feedsModel, element.activity);
    }

    private RenderInfo onRenderAutplayImages(HasEventDispatcher dispatcher, ComponentContext context,
            AppDataModel model) {
        return CardElementSpec.onRenderAutplayImages(context, model, ((CardElement) dispatcher).activity);
    }

    private RenderInfo onRenderImages(HasEventDispatcher dispatcher, ComponentContext context, AppDataModel model) {
        CardElement element = (CardElement) dispatcher;
        return CardElementSpec.onRenderImages(context, model, element.activity, element.wallClicksListener);
    }

    private void onVideoMediaClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onVideoMediaClick(context, view, element.activity, element.wallClicksListener, element.model);
    }

    private void onPhotoMediaClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onPhotoMediaClick(context, view, element.activity, element.wallClicksListener, element.model);
    }

    private void onTxtFollow(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onTxtFollow(context, view, element.wallClicksListener, element.model);
    }

    private void onTxtFollowing(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        CardElement element = (CardElement) dispatcher;
        CardElementSpec.onTxtFollowing(context, view, element.wallClicksListener, element.model);
    }

    private void onWallPostFullImpressionVisible(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onWallPostFullImpressionVisible(context, ((CardElement) dispatcher).model);
    }

    private void onWallPostFocusChangedEvent(HasEventDispatcher dispatcher, ComponentContext context,
            boolean hasFocus) {
        CardElementSpec.onWallPostFocusChangedEvent(context, hasFocus, ((CardElement) dispatcher).model);
    }

    private void onWallPostFocusedVisibleEvent(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onWallPostFocusedVisibleEvent(context, ((CardElement) dispatcher).model);
    }

    private void onWallPostUnFocusedVisibleEvent(HasEventDispatcher dispatcher, ComponentContext context) {
        CardElementSpec.onWallPostUnFocusedVisibleEvent(context, ((CardElement) dispatcher).model);
    }

    public static EventHandler<VisibleEvent> onAdmobAdViewVisible(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1052790484, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<InvisibleEvent> onAdmobAdViewInvisible(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1884997145, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<VisibleEvent> onWallPostVisible(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -2109194327, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<InvisibleEvent> onWallPostInvisible(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 818158884, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onChatSpread(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 1677192746, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onPreviewClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 578525727, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onPostDetailsClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 1060351269, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onKudosIconClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 150105680, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onSaysIconClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -2108398616, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onSpreadIconClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 323677309, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onMoreClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 1756537876, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Pin> onMPin(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1013170073, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Refresh> onCardRefresh(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 2133698124, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onMapClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1372042101, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onFromPlaceClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -2074798134, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onToPlaceClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -430677733, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<LongClickEvent> onSayTextLongClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 446117779, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TouchEvent> onTextTouch(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1078650125, null,
                EventHandlerRebindMode.REBIND);
    }

    public static <T extends AppDataModel> EventHandler<RenderEvent<T>> onRenderImages(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1879100627, null,
                EventHandlerRebindMode.NONE);
    }

    public static EventHandler<ClickEvent> onVideoMediaClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 1716770560, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onPhotoMediaClick(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 475760631, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onTxtFollow(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 1422824226, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onTxtFollowing(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 324376960, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FullImpressionVisibleEvent> onWallPostFullImpressionVisible(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 1985600081, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FocusChangedEvent> onWallPostFocusChangedEvent(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 184273845, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<FocusedVisibleEvent> onWallPostFocusedVisibleEvent(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, 681091862, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<UnfocusedVisibleEvent> onWallPostUnFocusedVisibleEvent(ComponentContext context) {
        return Component.newEventHandler(CardElement.class, "CardElement", context, -1912313347, null,
                EventHandlerRebindMode.REBIND);
    }

    // Routes each event to its handler by the handler id
    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        switch (handler.id) {
            case -2109194327:
                {
                    VisibleEvent event = (VisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onWallPostVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case -2108398616:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onSaysIconClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case -2074798134:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onFromPlaceClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case -1912313347:
                {
                    UnfocusedVisibleEvent event = (UnfocusedVisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onWallPostUnFocusedVisibleEvent(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case -1884997145:
                {
                    InvisibleEvent event = (InvisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onAdmobAdViewInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case -1879100627:
                {
                    RenderEvent event = (RenderEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onRenderImages(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                            (AppDataModel) event.model);
                }
            case -1372042101:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onMapClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case -1078650125:
                {
                    TouchEvent event = (TouchEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onTextTouch(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                            event.motionEvent);
                }
            case -1052790484:
                {
                    VisibleEvent event = (VisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onAdmobAdViewVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case -1048037474:
                Component.dispatchErrorEvent(handler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case -1013170073:
                {
                    Pin pin = (Pin) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onMPin(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, pin._eventModel);
                    return null;
                }
            case -430677733:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onToPlaceClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case -182898219:
                {
                    InvisibleEvent event = (InvisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onAppnextAdInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 93113498:
                {
                    VisibleEvent event = (VisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onAppnextAdVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 150105680:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onKudosIconClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 184273845:
                {
                    FocusChangedEvent event = (FocusChangedEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onWallPostFocusChangedEvent(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                            event.hasFocus);
                    return null;
                }
            case 306501431:
                {
                    RenderEvent event = (RenderEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onRenderAutplayImages(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                            (AppDataModel) event.model);
                }
            case 323677309:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onSpreadIconClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 324376960:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onTxtFollowing(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 446117779:
                {
                    LongClickEvent event = (LongClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onSayTextLongClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                            event.view);
                }
            case 475760631:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPhotoMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 578525727:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPreviewClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 681091862:
                {
                    FocusedVisibleEvent event = (FocusedVisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onWallPostFocusedVisibleEvent(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 736802399:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onBucketClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 818158884:
                {
                    InvisibleEvent event = (InvisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onWallPostInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 1060351269:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onPostDetailsClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1422824226:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onTxtFollow(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1677192746:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onChatSpread(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 1716770560:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onVideoMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1756537876:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onMoreClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1985600081:
                {
                    FullImpressionVisibleEvent event = (FullImpressionVisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onWallPostFullImpressionVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 2133698124:
                {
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
        context.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:CardElement.refreshUI");
    }

    public static void hidePost(ComponentContext context) {
        if (context.getComponentScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1), "updateState:CardElement.hidePost");
    }

    public static void updateBucketButton(ComponentContext context, Context androidContext) {
        if (context.getComponentScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, androidContext),
                "updateState:CardElement.updateBucketButton");
    }

    public static void updateSayMoreLess(ComponentContext context) {
        if (context.getComponentScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(3), "updateState:CardElement.updateSayMoreLess");
    }

    public static void updateSpreadSayMoreLess(ComponentContext context) {
        if (context.getComponentScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(4), "updateState:CardElement.updateSpreadSayMoreLess");
    }

    public static void updateFollowFollowingButton(ComponentContext context, Context androidContext) {
        if (context.getComponentScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, androidContext),
                "updateState:CardElement.updateFollowFollowingButton");
    }

    public static CardElement.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static CardElement.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        CardElement element = new CardElement();
        return new CardElement.Builder(context, defStyleAttr, defStyleRes, element);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class CardElementStateContainer extends StateContainer {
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

        // Update types: 0 refresh, 1 hide post, 2 bucket, 3 say more/less, 4 spread more/less, 5 follow status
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
                                CardElementSpec.updateFollowFollowingButton(value, (Context) params[0]);
                                isPostFellowStatus = value.get();
                                return;
                            }
                            StateValue<Integer> value = new StateValue<>();
                            value.set(isSpreadMore);
                            CardElementSpec.updateSpreadSayMoreLess(value);
                            isSpreadMore = value.get();
                            return;
                        }
                        StateValue<Integer> value = new StateValue<>();
                        value.set(isMore);
                        CardElementSpec.updateSayMoreLess(value);
                        isMore = value.get();
                        return;
                    }
                    StateValue<Integer> value = new StateValue<>();
                    value.set(isBucket);
                    CardElementSpec.updateBucketButton(value, (Context) params[0]);
                    isBucket = value.get();
                    return;
                }
                StateValue<Integer> value = new StateValue<>();
                value.set(isPostHide);
                CardElementSpec.hidePost(value);
                isPostHide = value.get();
                return;
            }
            StateValue<Integer> value = new StateValue<>();
            value.set(isRefresh);
            CardElementSpec.refreshUI(value);
            isRefresh = value.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<CardElement.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "feedsModel", "model", "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        CardElement mCardElement;
        ComponentContext mContext;

        private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes, CardElement mCardElement) {
            super(mContext, defStyleAttr, defStyleRes, mCardElement);
            REQUIRED_PROPS_COUNT = 4;
            mRequired = new BitSet(4);
            this.mCardElement = mCardElement;
            this.mContext = mContext;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mCardElement = (CardElement) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public CardElement.Builder activity(Activity activity) {
            mCardElement.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = false, value = "ad_status")
        public CardElement.Builder ad_status(String ad_status) {
            mCardElement.ad_status = ad_status;
            return this;
        }

        @PropSetter(required = true, value = "feedsModel")
        @RequiredProp("feedsModel")
        public CardElement.Builder feedsModel(FeedsModel feedsModel) {
            mCardElement.feedsModel = feedsModel;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public CardElement.Builder model(FeedsModel model) {
            mCardElement.model = model;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = false, value = "requestFrom")
        public CardElement.Builder requestFrom(String requestFrom) {
            mCardElement.requestFrom = requestFrom;
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public CardElement.Builder screenTypeId(String screenTypeId) {
            mCardElement.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public CardElement.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mCardElement.wallClicksListener = wallClicksListener;
            mRequired.set(3);
            return this;
        }

        @Override
        public CardElement build() {
            Component.Builder.checkArgs(4, mRequired, REQUIRED_PROPS_NAMES);
            return mCardElement;
        }

        @Override
        public CardElement.Builder getThis() {
            return this;
        }
    }
}
