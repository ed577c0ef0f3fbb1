package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;

import org.json.JSONObject;

@Generated
public final class LorreniaAd extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    JSONObject lorreniaAdObj;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    FeedsModel model;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String screenTypeId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> scrollDirection;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private LorreniaAd() {
        super("LorreniaAd");
    }

    private LorreniaAdStateContainer getStateContainerImpl(ComponentContext c) {
        return (LorreniaAdStateContainer) c.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public LorreniaAdStateContainer createStateContainer() {
        return new LorreniaAdStateContainer();
    }

    @Override
    public LorreniaAd makeShallowCopy() {
        return (LorreniaAd) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext c, StateContainer stateContainer) {
        LorreniaAdStateContainer adStateContainer = (LorreniaAdStateContainer) stateContainer;
        StateValue<Integer> isMore = new StateValue<>();
        LorreniaAdSpec.createInitialState(c, isMore, model, activity);
        if (isMore.get() != null) {
            adStateContainer.isMore = isMore.get();
        }
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        LorreniaAdStateContainer stateContainerImpl = getStateContainerImpl(c);
        return LorreniaAdSpec.onCreateLayout(c, model, activity, wallClicksListener, lorreniaAdObj,
                stateContainerImpl.isMore, screenTypeId, scrollDirection);
    }

    private void onAdVisiblityChanged(HasEventDispatcher dispatcher, ComponentContext c, int visibleHeight,
            int visibleWidth, float percentVisibleWidth, float percentVisibleHeight) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onAdVisiblityChanged(c, ad.activity, ad.screenTypeId, ad.model, visibleHeight, visibleWidth,
                percentVisibleWidth, percentVisibleHeight);
    }

    private void onMoreClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onMoreClick(c, view, ad.wallClicksListener, ad.model);
    }

    private void onLorreniaAdVisible(HasEventDispatcher dispatcher, ComponentContext c) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onLorreniaAdVisible(c, ad.activity, ad.wallClicksListener, ad.model, ad.lorreniaAdObj);
    }

    private void onLorreniaAdInVisible(HasEventDispatcher dispatcher, ComponentContext c) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onLorreniaAdInVisible(c, ad.activity, ad.wallClicksListener, ad.model, ad.lorreniaAdObj,
                ad.screenTypeId);
    }

    private void onVideoMediaClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onVideoMediaClick(c, view, ad.activity, ad.wallClicksListener, ad.model,
                ad.lorreniaAdObj);
    }

    private void onProfileAndTitleClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onProfileAndTitleClick(c, view, ad.wallClicksListener, ad.model, ad.activity);
    }

    private void onBtnClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        LorreniaAd ad = (LorreniaAd) dispatcher;
        LorreniaAdSpec.onBtnClick(c, view, ad.wallClicksListener, ad.model, ad.activity);
    }

    public static EventHandler<VisibilityChangedEvent> onAdVisiblityChanged(ComponentContext c) {
        return Component.newEventHandler(LorreniaAd.class, "LorreniaAd", c, -227144901, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onMoreClick(ComponentContext c) {
        return Component.newEventHandler(LorreniaAd.class, "LorreniaAd", c, 1756537876, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<VisibleEvent> onLorreniaAdVisible(ComponentContext c) {
        return Component.newEventHandler(LorreniaAd.class, "LorreniaAd", c, -97217306, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<InvisibleEvent> onLorreniaAdInVisible(ComponentContext c) {
        return Component.newEventHandler(LorreniaAd.class, "LorreniaAd", c, -1037521151, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onProfileAndTitleClick(ComponentContext c) {
        return Component.newEventHandler(LorreniaAd.class, "LorreniaAd", c, -1317233507, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onBtnClick(ComponentContext c) {
        return Component.newEventHandler(LorreniaAd.class, "LorreniaAd", c, 557323147, null,
                EventHandlerRebindMode.REBIND);
    }

    // routes each event to its spec method by the handler id
    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -1317233507:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onProfileAndTitleClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case -1048037474:
                Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case -1037521151:
                {
                    InvisibleEvent event = (InvisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onLorreniaAdInVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case -227144901:
                {
                    VisibilityChangedEvent event = (VisibilityChangedEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onAdVisiblityChanged(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                            event.visibleHeight, event.visibleWidth, event.percentVisibleWidth,
                            event.percentVisibleHeight);
                    return null;
                }
            case -97217306:
                {
                    VisibleEvent event = (VisibleEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onLorreniaAdVisible(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext);
                    return null;
                }
            case 557323147:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onBtnClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1716770560:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onVideoMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            case 1756537876:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onMoreClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
                    return null;
                }
            default:
                return null;
        }
    }

    public static void updateAdBodyMoreLess(ComponentContext c) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:LorreniaAd.updateAdBodyMoreLess");
    }

    public static LorreniaAd.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static LorreniaAd.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        LorreniaAd instance = new LorreniaAd();
        return new LorreniaAd.Builder(context, defStyleAttr, defStyleRes, instance);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class LorreniaAdStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isMore;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            Object[] params = stateUpdate.params;
            if (stateUpdate.type != 0) {
                return;
            }
            StateValue<Integer> isMoreValue = new StateValue<>();
            isMoreValue.set(isMore);
            LorreniaAdSpec.updateAdBodyMoreLess(isMoreValue);
            isMore = isMoreValue.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<LorreniaAd.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "lorreniaAdObj", "model", "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        LorreniaAd mLorreniaAd;
        ComponentContext mContext;

        private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, LorreniaAd lorreniaAdRef) {
            super(context, defStyleAttr, defStyleRes, lorreniaAdRef);
            REQUIRED_PROPS_COUNT = 4;
            mRequired = new BitSet(4);
            this.mLorreniaAd = lorreniaAdRef;
            this.mContext = context;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mLorreniaAd = (LorreniaAd) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public LorreniaAd.Builder activity(Activity activity) {
            mLorreniaAd.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "lorreniaAdObj")
        @RequiredProp("lorreniaAdObj")
        public LorreniaAd.Builder lorreniaAdObj(JSONObject lorreniaAdObj) {
            mLorreniaAd.lorreniaAdObj = lorreniaAdObj;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public LorreniaAd.Builder model(FeedsModel model) {
            mLorreniaAd.model = model;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public LorreniaAd.Builder screenTypeId(String screenTypeId) {
            mLorreniaAd.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = false, value = "scrollDirection")
        public LorreniaAd.Builder scrollDirection(DynamicValue<Integer> scrollDirection) {
            mLorreniaAd.scrollDirection = scrollDirection;
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public LorreniaAd.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mLorreniaAd.wallClicksListener = wallClicksListener;
            mRequired.set(3);
            return this;
        }

        @Override
        public LorreniaAd build() {
            Component.Builder.checkArgs(4, mRequired, REQUIRED_PROPS_NAMES);
            return mLorreniaAd;
        }

        @Override
        public LorreniaAd.Builder getThis() {
            return this;
        }
    }
}
