package com.lorrenia.bucketlistmod.litho.specs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrenia.bucketlistmod.litho.BucketUsersClickListener;
import com.lorrenia.models_module.UserModel;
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
public final class BucketListUserElement extends SpecGeneratedComponent {
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  Activity activity;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  UserModel model;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  BucketUsersClickListener clickListener;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(resType = ResType.NONE, optional = false)
  BucketUsersClickListener userClickListener;

  private BucketListUserElement() {
    super("BucketListUserElement");
  }

  private BucketListUserElementStateContainer getStateContainerImpl(
      ComponentContext c) {
    return (BucketListUserElementStateContainer) c.getScopedComponentInfo().getStateContainer();
  }

  @Override
  public BucketListUserElementStateContainer createStateContainer() {
    return new BucketListUserElementStateContainer();
  }

  @Override
  public BucketListUserElement makeShallowCopy() {
    return (BucketListUserElement) super.makeShallowCopy();
  }

  @Override
  public void createInitialState(ComponentContext c, StateContainer _stateContainer) {
    BucketListUserElementStateContainer stateContainer = (BucketListUserElementStateContainer) _stateContainer;
    StateValue<Integer> isRefresh = new StateValue<Integer>();
    StateValue<String> isPostFellowStatus = new StateValue<String>();
    BucketListUserElementSpec.createInitialState(c, isRefresh, model, isPostFellowStatus);
    if (isRefresh.get() != null) {
      stateContainer.isRefresh = isRefresh.get();
    }

    if (isPostFellowStatus.get() != null) {
      stateContainer.isPostFellowStatus = isPostFellowStatus.get();
    }
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    BucketListUserElementStateContainer stateContainer = getStateContainerImpl(c);
    return BucketListUserElementSpec.onCreateLayout(c, stateContainer.isPostFellowStatus, stateContainer.isRefresh, model, activity, clickListener);
  }

  private void onUserSelectedStatus(HasEventDispatcher _hasEventDispatcher, ComponentContext c,
      View fragmentView) {
    BucketListUserElement _this = (BucketListUserElement) _hasEventDispatcher;
    BucketListUserElementSpec.onUserSelectedStatus(c, fragmentView, _this.model, _this.activity, _this.clickListener);
  }

  private void onUserClick(HasEventDispatcher _hasEventDispatcher, ComponentContext c,
      View view) {
    BucketListUserElement _this = (BucketListUserElement) _hasEventDispatcher;
    BucketListUserElementSpec.onUserClick(c, view, _this.model, _this.clickListener);
  }

  private void onSuggestedUserCellClick(HasEventDispatcher _hasEventDispatcher,
      ComponentContext c, View v) {
    BucketListUserElement _this = (BucketListUserElement) _hasEventDispatcher;
    BucketListUserElementSpec.onSuggestedUserCellClick(c, v, _this.model, _this.clickListener);
  }

  private void onMenuClick(HasEventDispatcher _hasEventDispatcher, ComponentContext c,
      View view) {
    BucketListUserElement _this = (BucketListUserElement) _hasEventDispatcher;
    BucketListUserElementSpec.onMenuClick(c, view, _this.clickListener, _this.model);
  }

  private void onFollowClick(HasEventDispatcher _hasEventDispatcher, ComponentContext c,
      View view) {
    BucketListUserElement _this = (BucketListUserElement) _hasEventDispatcher;
    BucketListUserElementSpec.onFollowClick(c, view, _this.userClickListener, _this.model);
  }

  private void onFollowingClick(HasEventDispatcher _hasEventDispatcher, ComponentContext c,
      View view) {
    BucketListUserElement _this = (BucketListUserElement) _hasEventDispatcher;
    BucketListUserElementSpec.onFollowingClick(c, view, _this.userClickListener, _this.model);
  }

  static public EventHandler<ClickEvent> onUserClick(ComponentContext c) {
    return newEventHandler(BucketListUserElement.class, "BucketListUserElement",c,282643806,null, EventHandlerRebindMode.REBIND);
  }

  static public EventHandler<ClickEvent> onFollowClick(ComponentContext c) {
    return newEventHandler(BucketListUserElement.class, "BucketListUserElement",c,2049624312,null, EventHandlerRebindMode.REBIND);
  }

  static public EventHandler<ClickEvent> onFollowingClick(ComponentContext c) {
    return newEventHandler(BucketListUserElement.class, "BucketListUserElement",c,-1996522186,null, EventHandlerRebindMode.REBIND);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object _eventState) {
    switch (eventHandler.id) {
      case 282643806: {
        ClickEvent clickEvent = (ClickEvent) _eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onUserClick(
            dispatchInfo.hasEventDispatcher,
            dispatchInfo.componentContext,clickEvent.view);
        break;
      }
      case 2049624312: {
        ClickEvent clickEvent = (ClickEvent) _eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onFollowClick(
            dispatchInfo.hasEventDispatcher,
            dispatchInfo.componentContext,clickEvent.view);
        break;
      }
      case -1996522186: {
        ClickEvent clickEvent = (ClickEvent) _eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onFollowingClick(
            dispatchInfo.hasEventDispatcher,
            dispatchInfo.componentContext,clickEvent.view);
        break;
      }
      case 694194199: {
        ClickEvent clickEvent = (ClickEvent) _eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onSuggestedUserCellClick(
            dispatchInfo.hasEventDispatcher,
            dispatchInfo.componentContext,clickEvent.view);
        break;
      }
      case -2071300265: {
        ClickEvent clickEvent = (ClickEvent) _eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onUserSelectedStatus(
            dispatchInfo.hasEventDispatcher,
            dispatchInfo.componentContext,clickEvent.view);
        break;
      }
      case -1583644598: {
        ClickEvent clickEvent = (ClickEvent) _eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onMenuClick(
            dispatchInfo.hasEventDispatcher,
            dispatchInfo.componentContext,clickEvent.view);
        break;
      }
      case -1048037474: {
        Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) _eventState);
        break;
      }
    }
    return null;
  }

  static public void updateFollowFollowingButton(ComponentContext c, Context context) {
    if (c.getComponentScope() == null) {
      return;
    }
    c.updateStateAsync(new StateContainer.StateUpdate(2,context),"updateState:BucketListUserElement.updateFollowFollowingButton");
  }

  /**
   * Creates a new Builder to build instances of BucketListUserElement.
   */
  static public Builder create(ComponentContext c) {
    return create(c,0,0);
  }

  /**
   * Creates a new Builder to build instances of BucketListUserElement.
   */
  static public Builder create(ComponentContext c, int resId, int resStyle) {
    BucketListUserElement instance = new BucketListUserElement();
    return new Builder(c,resId,resStyle,instance);
  }

  @Override
  public boolean hasState() {
    return true;
  }

  @Generated
  public static final class Builder extends Component.Builder<Builder> {
    private final String[] REQUIRED_PROPS_NAMES = new String[] {
      "activity",
      "clickListener",
      "model",
      "userClickListener"
    };

    private final int REQUIRED_PROPS_COUNT = 4;

    private final BitSet mRequired;

    BucketListUserElement mBucketListUserElement;

    ComponentContext mContext;

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, BucketListUserElement bucketListUserElement) {
      super(context, defStyleAttr, defStyleRes, bucketListUserElement);
      mBucketListUserElement = bucketListUserElement;
      mContext = context;
      mRequired = new BitSet(REQUIRED_PROPS_COUNT);
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mBucketListUserElement =(BucketListUserElement) component;
    }

    @PropSetter(value = "activity", required = true)
    @RequiredProp("activity")
    public Builder activity(Activity activity) {
      mBucketListUserElement.activity = activity;
      mRequired.set(0);
      return this;
    }

    @PropSetter(value = "clickListener", required = true)
    @RequiredProp("clickListener")
    public Builder clickListener(BucketUsersClickListener clickListener) {
      mBucketListUserElement.clickListener = clickListener;
      mRequired.set(1);
      return this;
    }

    @PropSetter(value = "model", required = true)
    @RequiredProp("model")
    public Builder model(UserModel model) {
      mBucketListUserElement.model = model;
      mRequired.set(2);
      return this;
    }

    @PropSetter(value = "userClickListener", required = true)
    @RequiredProp("userClickListener")
    public Builder userClickListener(BucketUsersClickListener userClickListener) {
      mBucketListUserElement.userClickListener = userClickListener;
      mRequired.set(3);
      return this;
    }

    @Override
    public BucketListUserElement build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mBucketListUserElement;
    }

    @Override
    public Builder getThis() {
      return this;
    }
  }

  @Generated
  public static class BucketListUserElementStateContainer extends StateContainer {
    @State
    @com.facebook.litho.annotations.Comparable(type = 13 /* ALWAYS */)
     Integer isRefresh;

    @State
    @com.facebook.litho.annotations.Comparable(type = 13 /* ALWAYS */)
     String isPostFellowStatus;

    @Override
    public void applyStateUpdate(StateUpdate stateUpdate) {
      Object[] params = stateUpdate.params;
      switch (stateUpdate.type) {
        case 1: {
          StateValue<Integer> isRefresh = new StateValue<Integer>();
          isRefresh.set(this.isRefresh);
          BucketListUserElementSpec.refreshSuggestedUserItem(isRefresh, (Context) params[0]);
          this.isRefresh = isRefresh.get();
          break;
        }
        case 2: {
          StateValue<String> isPostFellowStatus = new StateValue<String>();
          isPostFellowStatus.set(this.isPostFellowStatus);
          BucketListUserElementSpec.updateFollowFollowingButton(isPostFellowStatus, (Context) params[0]);
          this.isPostFellowStatus = isPostFellowStatus.get();
          break;
        }
        case 0: {
          StateValue<Integer> isRefresh = new StateValue<Integer>();
          isRefresh.set(this.isRefresh);
          BucketListUserElementSpec.refreshUI(isRefresh);
          this.isRefresh = isRefresh.get();
          break;
        }
      }
    }
  }
}
