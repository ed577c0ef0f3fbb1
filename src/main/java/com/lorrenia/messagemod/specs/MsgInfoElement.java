package com.lorrenia.messagemod.specs;

import android.app.Activity;

import com.lorrenia.messagemod.models.MessageModel;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;

@Generated
public final class MsgInfoElement extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageModel model;

    private MsgInfoElement() {
        super("MsgInfoElement");
    }

    private MsgInfoElementStateContainer getStateContainerImpl(ComponentContext mComponentContext) {
        return (MsgInfoElementStateContainer) mComponentContext.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public MsgInfoElementStateContainer createStateContainer() {
        return new MsgInfoElementStateContainer();
    }

    @Override
    public void createInitialState(ComponentContext mComponentContext, StateContainer container) {
        MsgInfoElementStateContainer stateContainer = (MsgInfoElementStateContainer) container;
        StateValue<Integer> isBucket = new StateValue<>();
        StateValue<Integer> isMore = new StateValue<>();
        StateValue<Integer> isSpreadMore = new StateValue<>();
        StateValue<Integer> isPostHide = new StateValue<>();
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> isPostFellowStatus = new StateValue<>();
        MsgInfoElementSpec.createInitialState(mComponentContext, isBucket, isMore, isSpreadMore, isPostHide,
                isRefresh, model, isPostFellowStatus);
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
    public Component onCreateLayout(ComponentContext mComponentContext) {
        MsgInfoElementStateContainer stateContainer = getStateContainerImpl(mComponentContext);
        return MsgInfoElementSpec.onCreateLayout(mComponentContext, stateContainer.isBucket,
                stateContainer.isPostFellowStatus, stateContainer.isMore, stateContainer.isSpreadMore,
                stateContainer.isPostHide, stateContainer.isRefresh, model, activity);
    }

    public static MsgInfoElement.Builder create(ComponentContext mComponentContext) {
        return create(mComponentContext, 0, 0);
    }

    public static MsgInfoElement.Builder create(ComponentContext mComponentContext, int defStyleAttr, int defStyleRes) {
        MsgInfoElement element = new MsgInfoElement();
        return new MsgInfoElement.Builder(mComponentContext, defStyleAttr, defStyleRes, element);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class MsgInfoElementStateContainer extends StateContainer {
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
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<MsgInfoElement.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "model"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        MsgInfoElement mMsgInfoElement;
        ComponentContext mContext;

        private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes, MsgInfoElement mMsgInfoElement) {
            super(mContext, defStyleAttr, defStyleRes, mMsgInfoElement);
            REQUIRED_PROPS_COUNT = 2;
            mRequired = new BitSet(REQUIRED_PROPS_COUNT);
            this.mMsgInfoElement = mMsgInfoElement;
            this.mContext = mContext;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mMsgInfoElement = (MsgInfoElement) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public MsgInfoElement.Builder activity(Activity activity) {
            mMsgInfoElement.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public MsgInfoElement.Builder model(MessageModel model) {
            mMsgInfoElement.model = model;
            mRequired.set(1);
            return this;
        }

        @Override
        public MsgInfoElement build() {
            Component.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
            return mMsgInfoElement;
        }

        @Override
        public MsgInfoElement.Builder getThis() {
            return this;
        }
    }
}
