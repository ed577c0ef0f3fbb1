package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.view.View;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Comparable;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

@Generated
public final class MsgMediaListCountMoreElement extends SpecGeneratedComponent {
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    Activity activity;
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    String conversation_id;
    @Comparable(type = 3)
    @Prop(resType = ResType.NONE)
    int totalMediaCount;

    private MsgMediaListCountMoreElement() {
        super("MsgMediaListCountMoreElement");
    }

    @Override // com.facebook.litho.Component
    public Component onCreateLayout(ComponentContext c) {
        return MsgMediaListCountMoreElementSpec.onCreateLayout(c, this.totalMediaCount, this.activity, this.conversation_id);
    }

    public static Builder create(ComponentContext c) {
        return create(c, 0, 0);
    }

    public static Builder create(ComponentContext c, int widthSpec, int heightSpec) {
        MsgMediaListCountMoreElement instance = new MsgMediaListCountMoreElement();
        return new Builder(c, widthSpec, heightSpec, instance);
    }

    private void onMediaMoreClick(HasEventDispatcher _root, ComponentContext c, View mViewRoot) {
        MsgMediaListCountMoreElement _component = (MsgMediaListCountMoreElement) _root;
        MsgMediaListCountMoreElementSpec.onMediaMoreClick(c, mViewRoot, _component.activity, _component.conversation_id);
    }

    public static EventHandler<ClickEvent> onMediaMoreClick(ComponentContext c) {
        return Component.newEventHandler(MsgMediaListCountMoreElement.class, "MsgMediaListCountMoreElement", c, -118595730, null, EventHandlerRebindMode.REBIND);
    }

    @Override // com.facebook.litho.Component
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        int i = eventHandler.id;
        if (i == -1048037474) {
            Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
            return null;
        } else if (i != -118595730) {
            return null;
        } else {
            ClickEvent _eventState = (ClickEvent) eventState;
            EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
            onMediaMoreClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, _eventState.view);
            return null;
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<Builder> {
        MsgMediaListCountMoreElement mMsgMediaListCountMoreElement;
        ComponentContext mContext;
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "conversation_id", "totalMediaCount"};
        private final int REQUIRED_PROPS_COUNT = 3;
        private final BitSet mRequired = new BitSet(3);

        private Builder(ComponentContext context, int widthSpec, int heightSpec, MsgMediaListCountMoreElement msgMediaListCountMoreElement) {
            super(context, widthSpec, heightSpec, msgMediaListCountMoreElement);
            this.mMsgMediaListCountMoreElement = msgMediaListCountMoreElement;
            this.mContext = context;
            this.mRequired.clear();
        }

        @Override // com.facebook.litho.Component.Builder
        public void setComponent(Component component) {
            this.mMsgMediaListCountMoreElement = (MsgMediaListCountMoreElement) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public Builder activity(Activity activity) {
            this.mMsgMediaListCountMoreElement.activity = activity;
            this.mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "conversation_id")
        @RequiredProp("conversation_id")
        public Builder conversation_id(String conversation_id) {
            this.mMsgMediaListCountMoreElement.conversation_id = conversation_id;
            this.mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "totalMediaCount")
        @RequiredProp("totalMediaCount")
        public Builder totalMediaCount(int totalMediaCount) {
            this.mMsgMediaListCountMoreElement.totalMediaCount = totalMediaCount;
            this.mRequired.set(2);
            return this;
        }

        @Override
        public MsgMediaListCountMoreElement build() {
            checkArgs(3, this.mRequired, this.REQUIRED_PROPS_NAMES);
            return this.mMsgMediaListCountMoreElement;
        }

        @Override
        public Builder getThis() {
            return this;
        }
    }
}
