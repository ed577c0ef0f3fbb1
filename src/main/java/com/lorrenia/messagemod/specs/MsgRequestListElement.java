package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;

@Generated
public final class MsgRequestListElement extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageModel model;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MsgUserListClickListener msgUserListClickListener;

    private MsgRequestListElement() {
        super("MsgRequestListElement");
    }

    private MsgRequestListElementStateContainer getStateContainerImpl(ComponentContext c) {
        return (MsgRequestListElementStateContainer) c.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public MsgRequestListElementStateContainer createStateContainer() {
        return new MsgRequestListElementStateContainer();
    }

    @Override
    public MsgRequestListElement makeShallowCopy() {
        return (MsgRequestListElement) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext c, StateContainer container) {
        MsgRequestListElementStateContainer stateContainer = (MsgRequestListElementStateContainer) container;
        StateValue<Integer> isBucket = new StateValue<>();
        StateValue<Integer> isMore = new StateValue<>();
        StateValue<Integer> isSpreadMore = new StateValue<>();
        StateValue<Integer> isPostHide = new StateValue<>();
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> isPostFellowStatus = new StateValue<>();
        MsgRequestListElementSpec.createInitialState(c, isBucket, isMore, isSpreadMore, isPostHide, isRefresh, model,
                isPostFellowStatus);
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
    public Component onCreateLayout(ComponentContext c) {
        MsgRequestListElementStateContainer stateContainer = getStateContainerImpl(c);
        return MsgRequestListElementSpec.onCreateLayout(c, stateContainer.isBucket,
                stateContainer.isPostFellowStatus, stateContainer.isMore, stateContainer.isSpreadMore,
                stateContainer.isPostHide, stateContainer.isRefresh, model, activity, msgUserListClickListener);
    }

    private void onBannerAdViewVisible(HasEventDispatcher dispatcher, ComponentContext c) {
        MsgRequestListElement element = (MsgRequestListElement) dispatcher;
        MsgRequestListElementSpec.onBannerAdViewVisible(c, element.activity, element.model);
    }

    private void onBannerAdViewInvisible(HasEventDispatcher dispatcher, ComponentContext c) {
        MsgRequestListElementSpec.onBannerAdViewInvisible(c, ((MsgRequestListElement) dispatcher).model);
    }

    private void onAdCellClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        MsgRequestListElement element = (MsgRequestListElement) dispatcher;
        MsgRequestListElementSpec.onAdCellClick(c, view, element.model, element.msgUserListClickListener);
    }

    private void onUserClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        MsgRequestListElement element = (MsgRequestListElement) dispatcher;
        MsgRequestListElementSpec.onUserClick(c, view, element.model, element.msgUserListClickListener);
    }

    private void onCardRefresh(HasEventDispatcher dispatcher, ComponentContext c, String userId,
            MessageModel eventModel) {
        MsgRequestListElementSpec.onCardRefresh(c, userId, eventModel, ((MsgRequestListElement) dispatcher).model);
    }

    private boolean onConversationLongClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        MsgRequestListElement element = (MsgRequestListElement) dispatcher;
        return MsgRequestListElementSpec.onConversationLongClick(c, view, element.model,
                element.msgUserListClickListener, element.activity);
    }

    public static EventHandler<VisibleEvent> onBannerAdViewVisible(ComponentContext c) {
        return Component.newEventHandler(MsgRequestListElement.class, "MsgRequestListElement", c, 744669631, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<InvisibleEvent> onBannerAdViewInvisible(ComponentContext c) {
        return Component.newEventHandler(MsgRequestListElement.class, "MsgRequestListElement", c, -1102679622,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onAdCellClick(ComponentContext c) {
        return Component.newEventHandler(MsgRequestListElement.class, "MsgRequestListElement", c, -889885436,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onUserClick(ComponentContext c) {
        return Component.newEventHandler(MsgRequestListElement.class, "MsgRequestListElement", c, 282643806, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<MsgRefresh> onCardRefresh(ComponentContext c) {
        return Component.newEventHandler(MsgRequestListElement.class, "MsgRequestListElement", c, 2133698124,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<LongClickEvent> onConversationLongClick(ComponentContext c) {
        return Component.newEventHandler(MsgRequestListElement.class, "MsgRequestListElement", c, 648959626, null,
                EventHandlerRebindMode.REBIND);
    }

    // Routes each event to its handler by the id given when the handler was created
    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -1102679622:
                {
                    InvisibleEvent event = (InvisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onBannerAdViewInvisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case -1048037474:
                Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case -889885436:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onAdCellClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 282643806:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onUserClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 648959626:
                {
                    LongClickEvent event = (LongClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    return onConversationLongClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                            event.view);
                }
            case 744669631:
                {
                    VisibleEvent event = (VisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onBannerAdViewVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 2133698124:
                {
                    MsgRefresh refresh = (MsgRefresh) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onCardRefresh(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, refresh._userId,
                            refresh._model);
                    return null;
                }
            default:
                return null;
        }
    }

    public static void refreshUI(ComponentContext c) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:MsgRequestListElement.refreshUI");
    }

    public static MsgRequestListElement.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static MsgRequestListElement.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        MsgRequestListElement instance = new MsgRequestListElement();
        return new MsgRequestListElement.Builder(context, defStyleAttr, defStyleRes, instance);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class MsgRequestListElementStateContainer extends StateContainer {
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

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            Object[] params = stateUpdate.params;
            if (stateUpdate.type != 0) {
                return;
            }
            StateValue<Integer> isRefreshValue = new StateValue<>();
            isRefreshValue.set(isRefresh);
            MsgRequestListElementSpec.refreshUI(isRefreshValue);
            isRefresh = isRefreshValue.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<MsgRequestListElement.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "model", "msgUserListClickListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        MsgRequestListElement mMsgRequestListElement;
        ComponentContext mContext;

        private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
                MsgRequestListElement msgRequestListElementRef) {
            super(context, defStyleAttr, defStyleRes, msgRequestListElementRef);
            REQUIRED_PROPS_COUNT = 3;
            mRequired = new BitSet(3);
            this.mMsgRequestListElement = msgRequestListElementRef;
            this.mContext = context;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mMsgRequestListElement = (MsgRequestListElement) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public MsgRequestListElement.Builder activity(Activity activity) {
            mMsgRequestListElement.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public MsgRequestListElement.Builder model(MessageModel model) {
            mMsgRequestListElement.model = model;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "msgUserListClickListener")
        @RequiredProp("msgUserListClickListener")
        public MsgRequestListElement.Builder msgUserListClickListener(MsgUserListClickListener msgUserListClickListener) {
            mMsgRequestListElement.msgUserListClickListener = msgUserListClickListener;
            mRequired.set(2);
            return this;
        }

        @Override
        public MsgRequestListElement build() {
            Component.Builder.checkArgs(3, mRequired, REQUIRED_PROPS_NAMES);
            return mMsgRequestListElement;
        }

        @Override
        public MsgRequestListElement.Builder getThis() {
            return this;
        }
    }
}
