package com.lorrenia.wallmod.specs.suggested;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.wallmod.specs.events.Refresh;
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
public final class FriendsItemView extends SpecGeneratedComponent {
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  Activity activity;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  UserModel userModel;

  private FriendsItemView() {
    super("FriendsItemView");
  }

  private FriendsItemViewStateContainer getStateContainerImpl(ComponentContext c) {
    return (FriendsItemViewStateContainer) c.getScopedComponentInfo().getStateContainer();
  }

  @Override
  public FriendsItemViewStateContainer createStateContainer() {
    return new FriendsItemViewStateContainer();
  }

  @Override
  public FriendsItemView makeShallowCopy() {
    return (FriendsItemView) super.makeShallowCopy();
  }

  @Override
  public void createInitialState(ComponentContext c, StateContainer stateContainer) {
    FriendsItemViewStateContainer friendsStateContainer = (FriendsItemViewStateContainer) stateContainer;
    StateValue<String> isPostFellowStatus = new StateValue<>();
    StateValue<UserModel> userModelData = new StateValue<>();
    StateValue<Integer> isRefresh = new StateValue<>();
    FriendsItemViewSpec.createInitialState(c, isPostFellowStatus, userModelData, isRefresh, activity, userModel);
    if (isPostFellowStatus.get() != null) {
      friendsStateContainer.isPostFellowStatus = isPostFellowStatus.get();
    }
    if (userModelData.get() != null) {
      friendsStateContainer.userModelData = userModelData.get();
    }
    if (isRefresh.get() != null) {
      friendsStateContainer.isRefresh = isRefresh.get();
    }
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    FriendsItemViewStateContainer stateContainer = getStateContainerImpl(c);
    return FriendsItemViewSpec.onCreateLayout(c, stateContainer.userModelData,
        stateContainer.isRefresh, stateContainer.isPostFellowStatus, activity, userModel);
  }

  private void onCardRefresh(HasEventDispatcher dispatcher, ComponentContext c, String postId,
                             String fellowUserId, String folllowStatus) {
    FriendsItemView component = (FriendsItemView) dispatcher;
    FriendsItemViewSpec.onCardRefresh(c, postId, fellowUserId, folllowStatus);
  }

  private void onFollowItemClick(HasEventDispatcher dispatcher, ComponentContext c, View v) {
    FriendsItemViewSpec.onFollowItemClick(c, v, ((FriendsItemView) dispatcher).userModel);
  }

  private void onFollowingItemClick(HasEventDispatcher dispatcher, ComponentContext c, View v) {
    FriendsItemViewSpec.onFollowingItemClick(c, v, ((FriendsItemView) dispatcher).userModel);
  }

  private void onProfileClick(HasEventDispatcher dispatcher, ComponentContext c, View v) {
    FriendsItemViewSpec.onProfileClick(c, v, ((FriendsItemView) dispatcher).userModel);
  }

  public static EventHandler<Refresh> onCardRefresh(ComponentContext c) {
    return Component.newEventHandler(FriendsItemView.class, "FriendsItemView", c, 2133698124, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onFollowItemClick(ComponentContext c) {
    return Component.newEventHandler(FriendsItemView.class, "FriendsItemView", c, 1497897381, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onFollowingItemClick(ComponentContext c) {
    return Component.newEventHandler(FriendsItemView.class, "FriendsItemView", c, -905150749, null,
        EventHandlerRebindMode.REBIND);
  }

  public static EventHandler<ClickEvent> onProfileClick(ComponentContext c) {
    return Component.newEventHandler(FriendsItemView.class, "FriendsItemView", c, -1129875234, null,
        EventHandlerRebindMode.REBIND);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case -1129875234: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onProfileClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case -1048037474:
        Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
        return null;
      case -905150749: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onFollowingItemClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 1497897381: {
        ClickEvent event = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onFollowItemClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
        return null;
      }
      case 2133698124: {
        Refresh refresh = (Refresh) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onCardRefresh(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, refresh._postId,
            refresh._fellowUserId, refresh._folllowStatus);
        return null;
      }
      default:
        return null;
    }
  }

  public static void refreshUI(ComponentContext c, String type) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(0, type), "updateState:FriendsItemView.refreshUI");
  }

  public static void updateFollowFollowingButton(ComponentContext c, Context cc) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(1, cc),
        "updateState:FriendsItemView.updateFollowFollowingButton");
  }

  public static FriendsItemView.Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static FriendsItemView.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    FriendsItemView instance = new FriendsItemView();
    return new FriendsItemView.Builder(context, defStyleAttr, defStyleRes, instance);
  }

  @Override
  public boolean hasState() {
    return true;
  }

  @Generated
  public static class FriendsItemViewStateContainer extends StateContainer {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    String isPostFellowStatus;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    Integer isRefresh;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @State
    UserModel userModelData;

    @Override
    public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
      StateValue<String> statusValue;
      Object[] params = stateUpdate.params;
      switch (stateUpdate.type) {
        case 0:
          statusValue = new StateValue<>();
          statusValue.set(isPostFellowStatus);
          FriendsItemViewSpec.refreshUI(statusValue, (String) params[0]);
          isPostFellowStatus = statusValue.get();
          break;
        case 1:
          statusValue = new StateValue<>();
          statusValue.set(isPostFellowStatus);
          FriendsItemViewSpec.updateFollowFollowingButton(statusValue, (Context) params[0]);
          isPostFellowStatus = statusValue.get();
          break;
      }
    }
  }

  @Generated
  public static final class Builder extends Component.Builder<FriendsItemView.Builder> {
    private final String[] REQUIRED_PROPS_NAMES = {"activity", "userModel"};
    private final int REQUIRED_PROPS_COUNT = 2;
    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);
    FriendsItemView mFriendsItemView;
    ComponentContext mContext;

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
                    FriendsItemView friendsItemView) {
      super(context, defStyleAttr, defStyleRes, friendsItemView);
      mFriendsItemView = friendsItemView;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mFriendsItemView = (FriendsItemView) component;
    }

    @PropSetter(value = "activity", required = true)
    @RequiredProp("activity")
    public FriendsItemView.Builder activity(Activity activity) {
      mFriendsItemView.activity = activity;
      mRequired.set(0);
      return this;
    }

    @PropSetter(value = "userModel", required = true)
    @RequiredProp("userModel")
    public FriendsItemView.Builder userModel(UserModel userModel) {
      mFriendsItemView.userModel = userModel;
      mRequired.set(1);
      return this;
    }

    @Override
    public FriendsItemView build() {
      Component.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mFriendsItemView;
    }

    @Override
    public FriendsItemView.Builder getThis() {
      return this;
    }
  }
}
