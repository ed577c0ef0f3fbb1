package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.MessageModel;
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
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;

@Generated
public final class MsgMediaListElement extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String conversation_id;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Integer mediaIdx;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageModel model;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SuggestedUsersClickListener suggestedUsersClickListener;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    int totalMediaCount;

    private MsgMediaListElement() {
        super("MsgMediaListElement");
    }

    private MsgMediaListElementStateContainer getStateContainerImpl(ComponentContext context) {
        return (MsgMediaListElementStateContainer) context.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public MsgMediaListElementStateContainer createStateContainer() {
        return new MsgMediaListElementStateContainer();
    }

    @Override
    public void createInitialState(ComponentContext context, StateContainer container) {
        MsgMediaListElementStateContainer stateContainer = (MsgMediaListElementStateContainer) container;
        StateValue<Integer> isBucket = new StateValue<>();
        StateValue<Integer> isMore = new StateValue<>();
        StateValue<Integer> isSpreadMore = new StateValue<>();
        StateValue<Integer> isPostHide = new StateValue<>();
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> isPostFellowStatus = new StateValue<>();
        MsgMediaListElementSpec.createInitialState(context, isBucket, isMore, isSpreadMore, isPostHide, isRefresh,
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
        MsgMediaListElementStateContainer stateContainer = getStateContainerImpl(context);
        return MsgMediaListElementSpec.onCreateLayout(context, stateContainer.isBucket,
                stateContainer.isPostFellowStatus, stateContainer.isMore, stateContainer.isSpreadMore,
                stateContainer.isPostHide, stateContainer.isRefresh, model, activity,
                suggestedUsersClickListener, mediaIdx, totalMediaCount, conversation_id);
    }

    private void onChatMediaPostVisiblityChanged(HasEventDispatcher dispatcher, ComponentContext context,
            int visibleHeight, int visibleWidth, float percentVisibleWidth, float percentVisibleHeight,
            int mediaIdx) {
        MsgMediaListElementSpec.onChatMediaPostVisiblityChanged(context, ((MsgMediaListElement) dispatcher).activity,
                visibleHeight, visibleWidth, percentVisibleWidth, percentVisibleHeight, mediaIdx);
    }

    private void onMediaClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        MsgMediaListElement element = (MsgMediaListElement) dispatcher;
        MsgMediaListElementSpec.onMediaClick(context, view, element.model, element.activity);
    }

    public static EventHandler<VisibilityChangedEvent> onChatMediaPostVisiblityChanged(ComponentContext context,
            int mediaIdx) {
        Object[] params = {mediaIdx};
        return Component.newEventHandler(MsgMediaListElement.class, "MsgMediaListElement", context, -837035674, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onMediaClick(ComponentContext context) {
        return Component.newEventHandler(MsgMediaListElement.class, "MsgMediaListElement", context, 959386435, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        // Handler ids: -1048037474 error event, -837035674 visibility change, 959386435 click
        int id = handler.id;
        if (id != -1048037474) {
            if (id != -837035674) {
                if (id != 959386435) {
                    return null;
                }
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                onMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                return null;
            }
            VisibilityChangedEvent event = (VisibilityChangedEvent) eventState;
            EventDispatchInfo dispatchInfo = handler.dispatchInfo;
            onChatMediaPostVisiblityChanged(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                    event.visibleHeight, event.visibleWidth, event.percentVisibleWidth, event.percentVisibleHeight,
                    ((Integer) handler.params[0]).intValue());
            return null;
        }
        Component.dispatchErrorEvent(handler.dispatchInfo.componentContext, (ErrorEvent) eventState);
        return null;
    }

    public static MsgMediaListElement.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static MsgMediaListElement.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        MsgMediaListElement element = new MsgMediaListElement();
        return new MsgMediaListElement.Builder(context, defStyleAttr, defStyleRes, element);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class MsgMediaListElementStateContainer extends StateContainer {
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
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<MsgMediaListElement.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "conversation_id", "mediaIdx", "model",
                "suggestedUsersClickListener", "totalMediaCount"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        MsgMediaListElement mMsgMediaListElement;
        ComponentContext mContext;

        private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes,
                MsgMediaListElement mMsgMediaListElement) {
            super(mContext, defStyleAttr, defStyleRes, mMsgMediaListElement);
            REQUIRED_PROPS_COUNT = 6;
            mRequired = new BitSet(6);
            this.mMsgMediaListElement = mMsgMediaListElement;
            this.mContext = mContext;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mMsgMediaListElement = (MsgMediaListElement) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public MsgMediaListElement.Builder activity(Activity activity) {
            mMsgMediaListElement.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "conversation_id")
        @RequiredProp("conversation_id")
        public MsgMediaListElement.Builder conversation_id(String conversation_id) {
            mMsgMediaListElement.conversation_id = conversation_id;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "mediaIdx")
        @RequiredProp("mediaIdx")
        public MsgMediaListElement.Builder mediaIdx(Integer mediaIdx) {
            mMsgMediaListElement.mediaIdx = mediaIdx;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public MsgMediaListElement.Builder model(MessageModel model) {
            mMsgMediaListElement.model = model;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "suggestedUsersClickListener")
        @RequiredProp("suggestedUsersClickListener")
        public MsgMediaListElement.Builder suggestedUsersClickListener(
                SuggestedUsersClickListener suggestedUsersClickListener) {
            mMsgMediaListElement.suggestedUsersClickListener = suggestedUsersClickListener;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "totalMediaCount")
        @RequiredProp("totalMediaCount")
        public MsgMediaListElement.Builder totalMediaCount(int totalMediaCount) {
            mMsgMediaListElement.totalMediaCount = totalMediaCount;
            mRequired.set(5);
            return this;
        }

        @Override
        public MsgMediaListElement build() {
            Component.Builder.checkArgs(6, mRequired, REQUIRED_PROPS_NAMES);
            return mMsgMediaListElement;
        }

        @Override
        public MsgMediaListElement.Builder getThis() {
            return this;
        }
    }
}
