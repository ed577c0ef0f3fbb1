package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.resources.utils.ExDialog;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;

@Generated
public final class MsgSuggestedElement extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    ExDialog exDialog;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Boolean isUserSelectionNotAllowed;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageModel model;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SuggestedUsersClickListener suggestedUsersClickListener;

    private MsgSuggestedElement() {
        super("MsgSuggestedElement");
    }

    private MsgSuggestedElementStateContainer getStateContainerImpl(ComponentContext context) {
        return (MsgSuggestedElementStateContainer) context.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public MsgSuggestedElementStateContainer createStateContainer() {
        return new MsgSuggestedElementStateContainer();
    }

    @Override
    public MsgSuggestedElement makeShallowCopy() {
        return (MsgSuggestedElement) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext context, StateContainer container) {
        MsgSuggestedElementStateContainer stateContainer = (MsgSuggestedElementStateContainer) container;
        StateValue<Integer> isBucket = new StateValue<>();
        StateValue<Integer> isMore = new StateValue<>();
        StateValue<Integer> isSpreadMore = new StateValue<>();
        StateValue<Integer> isPostHide = new StateValue<>();
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> isPostFellowStatus = new StateValue<>();
        MsgSuggestedElementSpec.createInitialState(context, isBucket, isMore, isSpreadMore, isPostHide, isRefresh,
                model, isPostFellowStatus);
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
        MsgSuggestedElementStateContainer stateContainerImpl = getStateContainerImpl(context);
        return MsgSuggestedElementSpec.onCreateLayout(context, stateContainerImpl.isBucket,
                stateContainerImpl.isPostFellowStatus, stateContainerImpl.isMore, stateContainerImpl.isSpreadMore,
                stateContainerImpl.isPostHide, stateContainerImpl.isRefresh, model, activity,
                suggestedUsersClickListener, isUserSelectionNotAllowed, exDialog);
    }

    private void onSuggestedUserCellClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        MsgSuggestedElement element = (MsgSuggestedElement) dispatcher;
        MsgSuggestedElementSpec.onSuggestedUserCellClick(context, view, element.model,
                element.suggestedUsersClickListener);
    }

    private void onSuggestedRefresh(HasEventDispatcher dispatcher, ComponentContext context, String userId) {
        MsgSuggestedElementSpec.onSuggestedRefresh(context, userId, ((MsgSuggestedElement) dispatcher).model);
    }

    private void onUserSelectedStatus(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        MsgSuggestedElement element = (MsgSuggestedElement) dispatcher;
        MsgSuggestedElementSpec.onUserSelectedStatus(context, view, element.model, element.activity,
                element.suggestedUsersClickListener, element.isUserSelectionNotAllowed, element.exDialog);
    }

    private void onUserClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        MsgSuggestedElement element = (MsgSuggestedElement) dispatcher;
        MsgSuggestedElementSpec.onUserClick(context, view, element.model, element.activity,
                element.suggestedUsersClickListener, element.isUserSelectionNotAllowed, element.exDialog);
    }

    public static EventHandler<MsgRefresh> onSuggestedRefresh(ComponentContext context) {
        return Component.newEventHandler(MsgSuggestedElement.class, "MsgSuggestedElement", context, 1119811127, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onUserSelectedStatus(ComponentContext context) {
        return Component.newEventHandler(MsgSuggestedElement.class, "MsgSuggestedElement", context, -2071300265, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onUserClick(ComponentContext context) {
        return Component.newEventHandler(MsgSuggestedElement.class, "MsgSuggestedElement", context, 282643806, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        // Routes each event to its handler by the generated handler id
        switch (handler.id) {
            case -2071300265:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onUserSelectedStatus(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case -1048037474:
                Component.dispatchErrorEvent(handler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case 282643806:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onUserClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 694194199:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onSuggestedUserCellClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1119811127:
                {
                    MsgRefresh refresh = (MsgRefresh) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onSuggestedRefresh(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, refresh._userId);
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
        context.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:MsgSuggestedElement.refreshUI");
    }

    public static void refreshSuggestedUserItem(ComponentContext context, Context androidContext) {
        if (context.getComponentScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, androidContext),
                "updateState:MsgSuggestedElement.refreshSuggestedUserItem");
    }

    public static MsgSuggestedElement.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static MsgSuggestedElement.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        MsgSuggestedElement element = new MsgSuggestedElement();
        return new MsgSuggestedElement.Builder(context, defStyleAttr, defStyleRes, element);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class MsgSuggestedElementStateContainer extends StateContainer {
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
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            int type = update.type;
            // 0: refreshUI, 1: refreshSuggestedUserItem
            if (type != 0) {
                if (type != 1) {
                    return;
                }
                StateValue<Integer> refreshValue = new StateValue<>();
                refreshValue.set(isRefresh);
                MsgSuggestedElementSpec.refreshSuggestedUserItem(refreshValue, (Context) params[0]);
                isRefresh = refreshValue.get();
                return;
            }
            StateValue<Integer> refreshValue = new StateValue<>();
            refreshValue.set(isRefresh);
            MsgSuggestedElementSpec.refreshUI(refreshValue);
            isRefresh = refreshValue.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<MsgSuggestedElement.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "model", "suggestedUsersClickListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        MsgSuggestedElement mMsgSuggestedElement;
        ComponentContext mContext;

        private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes,
                        MsgSuggestedElement mMsgSuggestedElement) {
            super(mContext, defStyleAttr, defStyleRes, mMsgSuggestedElement);
            REQUIRED_PROPS_COUNT = 3;
            mRequired = new BitSet(3);
            this.mMsgSuggestedElement = mMsgSuggestedElement;
            this.mContext = mContext;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mMsgSuggestedElement = (MsgSuggestedElement) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public MsgSuggestedElement.Builder activity(Activity activity) {
            mMsgSuggestedElement.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = false, value = "exDialog")
        public MsgSuggestedElement.Builder exDialog(ExDialog exDialog) {
            mMsgSuggestedElement.exDialog = exDialog;
            return this;
        }

        @PropSetter(required = false, value = "isUserSelectionNotAllowed")
        public MsgSuggestedElement.Builder isUserSelectionNotAllowed(Boolean isUserSelectionNotAllowed) {
            mMsgSuggestedElement.isUserSelectionNotAllowed = isUserSelectionNotAllowed;
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public MsgSuggestedElement.Builder model(MessageModel model) {
            mMsgSuggestedElement.model = model;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "suggestedUsersClickListener")
        @RequiredProp("suggestedUsersClickListener")
        public MsgSuggestedElement.Builder suggestedUsersClickListener(SuggestedUsersClickListener suggestedUsersClickListener) {
            mMsgSuggestedElement.suggestedUsersClickListener = suggestedUsersClickListener;
            mRequired.set(2);
            return this;
        }

        @Override
        public MsgSuggestedElement build() {
            Component.Builder.checkArgs(3, mRequired, REQUIRED_PROPS_NAMES);
            return mMsgSuggestedElement;
        }

        @Override
        public MsgSuggestedElement.Builder getThis() {
            return this;
        }
    }
}
