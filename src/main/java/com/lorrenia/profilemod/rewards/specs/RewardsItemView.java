package com.lorrenia.profilemod.rewards.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.rewards.RewardsClickListener;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;

import java.util.BitSet;

@Generated
public final class RewardsItemView extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    RewardsCatModel data;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    RewardsCatModel model;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    RewardsClickListener rewardsClickListener;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String userExLevel;

    private RewardsItemView() {
        super("RewardsItemView");
    }

    @Override
    public void createInitialState(ComponentContext c, StateContainer container) {
        RewardsItemViewSpec.createInitialState(c, data);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        return RewardsItemViewSpec.onCreateLayout(c, activity, data, userExLevel, rewardsClickListener);
    }

    private RenderInfo onRenderRewards(HasEventDispatcher dispatcher, ComponentContext c, RewardInfoModel rewardModel) {
        RewardsItemView component = (RewardsItemView) dispatcher;
        return RewardsItemViewSpec.onRenderRewards(c, rewardModel, component.activity, component.userExLevel,
                component.data, component.rewardsClickListener);
    }

    private void onRewardsClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                RewardsCatModel catModel, RewardInfoModel rewardModel) {
        RewardsItemView component = (RewardsItemView) dispatcher;
        RewardsItemViewSpec.onRewardsClick(c, view, component.activity, catModel, rewardModel,
                component.rewardsClickListener);
    }

    private void onRewardsViewAllClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        RewardsItemView component = (RewardsItemView) dispatcher;
        RewardsItemViewSpec.onRewardsViewAllClick(c, view, component.activity, component.model,
                component.rewardsClickListener);
    }

    public static <T extends RewardInfoModel> EventHandler<RenderEvent<T>> onRenderRewards(ComponentContext c) {
        return Component.newEventHandler(RewardsItemView.class, "RewardsItemView", c, 1066138895, null,
                EventHandlerRebindMode.NONE);
    }

    public static EventHandler<ClickEvent> onRewardsClick(ComponentContext c, RewardsCatModel catModel,
                                                          RewardInfoModel rewardModel) {
        Object[] eventParams = {catModel, rewardModel};
        return Component.newEventHandler(RewardsItemView.class, "RewardsItemView", c, 285188163, eventParams,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onRewardsViewAllClick(ComponentContext c) {
        return Component.newEventHandler(RewardsItemView.class, "RewardsItemView", c, 674041617, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -1048037474:
                Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case 285188163: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                ComponentContext componentContext = dispatchInfo.componentContext;
                View view = event.view;
                Object[] params = eventHandler.params;
                onRewardsClick(hasEventDispatcher, componentContext, view, (RewardsCatModel) params[0],
                        (RewardInfoModel) params[1]);
                return null;
            }
            case 674041617: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onRewardsViewAllClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                return null;
            }
            case 1066138895: {
                RenderEvent event = (RenderEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                return onRenderRewards(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                        (RewardInfoModel) event.model);
            }
            default:
                return null;
        }
    }

    public static RewardsItemView.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static RewardsItemView.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        RewardsItemView instance = new RewardsItemView();
        return new RewardsItemView.Builder(context, defStyleAttr, defStyleRes, instance);
    }

    @Generated
    public static final class Builder extends Component.Builder<RewardsItemView.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "data", "model", "rewardsClickListener",
                "userExLevel"};

        private final int REQUIRED_PROPS_COUNT = 5;

        private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

        RewardsItemView mRewardsItemView;

        ComponentContext mContext;

        private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
                        RewardsItemView rewardsItemViewRef) {
            super(context, defStyleAttr, defStyleRes, rewardsItemViewRef);
            mRewardsItemView = rewardsItemViewRef;
            mContext = context;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mRewardsItemView = (RewardsItemView) component;
        }

        @PropSetter(value = "activity", required = true)
        @RequiredProp("activity")
        public RewardsItemView.Builder activity(Activity activity) {
            mRewardsItemView.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(value = "data", required = true)
        @RequiredProp("data")
        public RewardsItemView.Builder data(RewardsCatModel data) {
            mRewardsItemView.data = data;
            mRequired.set(1);
            return this;
        }

        @PropSetter(value = "model", required = true)
        @RequiredProp("model")
        public RewardsItemView.Builder model(RewardsCatModel model) {
            mRewardsItemView.model = model;
            mRequired.set(2);
            return this;
        }

        @PropSetter(value = "rewardsClickListener", required = true)
        @RequiredProp("rewardsClickListener")
        public RewardsItemView.Builder rewardsClickListener(RewardsClickListener rewardsClickListener) {
            mRewardsItemView.rewardsClickListener = rewardsClickListener;
            mRequired.set(3);
            return this;
        }

        @PropSetter(value = "userExLevel", required = true)
        @RequiredProp("userExLevel")
        public RewardsItemView.Builder userExLevel(String userExLevel) {
            mRewardsItemView.userExLevel = userExLevel;
            mRequired.set(4);
            return this;
        }

        @Override
        public RewardsItemView build() {
            Component.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
            return mRewardsItemView;
        }

        @Override
        public RewardsItemView.Builder getThis() {
            return this;
        }
    }
}
