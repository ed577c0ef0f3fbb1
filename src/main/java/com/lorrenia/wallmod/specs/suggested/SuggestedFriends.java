package com.lorrenia.wallmod.specs.suggested;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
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
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;

import java.util.BitSet;
import java.util.List;

@Generated
public final class SuggestedFriends extends SpecGeneratedComponent {

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SectionContext sc;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String suggestedFriendsType;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SuggestedFriendsBaseModel userBaseModel;

    private SuggestedFriends() {
        super("SuggestedFriends");
    }

    private SuggestedFriendsStateContainer getStateContainerImpl(ComponentContext c) {
        return (SuggestedFriendsStateContainer) c.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public SuggestedFriendsStateContainer createStateContainer() {
        return new SuggestedFriendsStateContainer();
    }

    @Override
    public SuggestedFriends makeShallowCopy() {
        return (SuggestedFriends) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext c, StateContainer stateContainer) {
        SuggestedFriendsStateContainer container = (SuggestedFriendsStateContainer) stateContainer;
        StateValue<List<UserModel>> UserModelList = new StateValue<>();
        SuggestedFriendsSpec.createInitialState(c, UserModelList, userBaseModel);
        if (UserModelList.get() != null) {
            container.UserModelList = UserModelList.get();
        }
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        return SuggestedFriendsSpec.onCreateLayout(c, getStateContainerImpl(c).UserModelList, sc, activity,
                suggestedFriendsType, userBaseModel);
    }

    private RenderInfo onRenderUser(HasEventDispatcher dispatcher, ComponentContext c, UserModel userModel) {
        return SuggestedFriendsSpec.onRenderUser(c, userModel, ((SuggestedFriends) dispatcher).activity);
    }

    private void onTxtSearchClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        SuggestedFriendsSpec.onTxtSearchClick(c, view, ((SuggestedFriends) dispatcher).activity);
    }

    private void onFollowClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        SuggestedFriends component = (SuggestedFriends) dispatcher;
        SuggestedFriendsSpec.onFollowClick(c, view);
    }

    private void onFollowingClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        SuggestedFriends component = (SuggestedFriends) dispatcher;
        SuggestedFriendsSpec.onFollowingClick(c, view);
    }

    private void onProfileClick(HasEventDispatcher dispatcher, ComponentContext c, View view) {
        SuggestedFriends component = (SuggestedFriends) dispatcher;
        SuggestedFriendsSpec.onProfileClick(c, view);
    }

    public static <T extends UserModel> EventHandler<RenderEvent<T>> onRenderUser(ComponentContext c) {
        return Component.newEventHandler(SuggestedFriends.class, "SuggestedFriends", c, 239748544, null,
                EventHandlerRebindMode.NONE);
    }

    public static EventHandler<ClickEvent> onTxtSearchClick(ComponentContext c) {
        return Component.newEventHandler(SuggestedFriends.class, "SuggestedFriends", c, 317612015, null,
                EventHandlerRebindMode.REBIND);
    }

    // Routes an event to its handler by the generated handler id
    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -1996522186: {
                ClickEvent clickEvent = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onFollowingClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, clickEvent.view);
                return null;
            }
            case -1129875234: {
                ClickEvent clickEvent = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onProfileClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, clickEvent.view);
                return null;
            }
            case -1048037474:
                Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case 239748544: {
                RenderEvent renderEvent = (RenderEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                return onRenderUser(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                        (UserModel) renderEvent.model);
            }
            case 317612015: {
                ClickEvent clickEvent = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onTxtSearchClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, clickEvent.view);
                return null;
            }
            case 2049624312: {
                ClickEvent clickEvent = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onFollowClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, clickEvent.view);
                return null;
            }
            default:
                return null;
        }
    }

    public static void updateFollowFollowingButton(ComponentContext c, Context context, UserModel userModel) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0, context, userModel),
                "updateState:SuggestedFriends.updateFollowFollowingButton");
    }

    public static SuggestedFriends.Builder create(ComponentContext c) {
        return create(c, 0, 0);
    }

    public static SuggestedFriends.Builder create(ComponentContext c, int defStyleAttr, int defStyleRes) {
        SuggestedFriends instance = new SuggestedFriends();
        return new SuggestedFriends.Builder(c, defStyleAttr, defStyleRes, instance);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class SuggestedFriendsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<UserModel> UserModelList;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            Object[] params = stateUpdate.params;
            int type = stateUpdate.type;
            if (type != 0) {
                if (type != 1) {
                    return;
                }
                StateValue<List<UserModel>> UserModelListState = new StateValue<>();
                UserModelListState.set(UserModelList);
                SuggestedFriendsSpec.updateSuggestedFollowStatus(UserModelListState, (String) params[0], (String) params[1]);
                UserModelList = UserModelListState.get();
                return;
            }
            StateValue<List<UserModel>> UserModelListState = new StateValue<>();
            UserModelListState.set(UserModelList);
            SuggestedFriendsSpec.updateFollowFollowingButton(UserModelListState, (Context) params[0], (UserModel) params[1]);
            UserModelList = UserModelListState.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<SuggestedFriends.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "sc", "suggestedFriendsType", "userBaseModel"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        SuggestedFriends mSuggestedFriends;
        ComponentContext mContext;

        private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, SuggestedFriends suggestedFriends) {
            super(context, defStyleAttr, defStyleRes, suggestedFriends);
            REQUIRED_PROPS_COUNT = 4;
            mRequired = new BitSet(4);
            mSuggestedFriends = suggestedFriends;
            mContext = context;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mSuggestedFriends = (SuggestedFriends) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public SuggestedFriends.Builder activity(Activity activity) {
            mSuggestedFriends.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "sc")
        @RequiredProp("sc")
        public SuggestedFriends.Builder sc(SectionContext sc) {
            mSuggestedFriends.sc = sc;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "suggestedFriendsType")
        @RequiredProp("suggestedFriendsType")
        public SuggestedFriends.Builder suggestedFriendsType(String suggestedFriendsType) {
            mSuggestedFriends.suggestedFriendsType = suggestedFriendsType;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "userBaseModel")
        @RequiredProp("userBaseModel")
        public SuggestedFriends.Builder userBaseModel(SuggestedFriendsBaseModel userBaseModel) {
            mSuggestedFriends.userBaseModel = userBaseModel;
            mRequired.set(3);
            return this;
        }

        @Override
        public SuggestedFriends build() {
            Component.Builder.checkArgs(4, mRequired, REQUIRED_PROPS_NAMES);
            return mSuggestedFriends;
        }

        @Override
        public SuggestedFriends.Builder getThis() {
            return this;
        }
    }
}
