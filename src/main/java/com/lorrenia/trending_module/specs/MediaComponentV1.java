package com.lorrenia.trending_module.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.model.TrendsModel;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.FullImpressionVisibleEvent;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.Comparable;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;

import java.util.BitSet;
import java.util.List;

/**
 * <p>
 * Generated file. Do not modify manually.
 * </p>
 *
 * Main view that contains the trend list and the related listeners for all ui changes.
 * It requires 5 properties: activity, mTrendsList, model, trendsClickListener and viewType.
 *
 */
@Generated
public final class MediaComponentV1 extends SpecGeneratedComponent {
  @Comparable(
      type = 5
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  List<TrendsModel> mTrendsList;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  Integer viewType;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  TrendsClickListener trendsClickListener;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  TrendsModel model;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  Activity activity;

  private MediaComponentV1() {
    super("MediaComponentV1");
  }

  private MediaComponentV1StateContainer getStateContainerImpl(ComponentContext c) {
    return (MediaComponentV1StateContainer) c.getScopedComponentInfo().getStateContainer();
  }

  @Override
  public MediaComponentV1StateContainer createStateContainer() {
    return new MediaComponentV1StateContainer();
  }

  @Override
  public MediaComponentV1 makeShallowCopy() {
    return (MediaComponentV1) super.makeShallowCopy();
  }

  @Override
  public void createInitialState(ComponentContext c, StateContainer _stateContainer) {
    MediaComponentV1StateContainer _container = (MediaComponentV1StateContainer) _stateContainer;
    StateValue<Boolean> isTrendRefresh = new StateValue();
    StateValue<Boolean> isVideoAutoPlay = new StateValue();
    StateValue<Integer> changeTrendViewAlpha = new StateValue();
    StateValue<Integer> largeCellWidth = new StateValue();
    StateValue<Integer> smallCellWidth = new StateValue();
    MediaComponentV1Spec.createInitialState(c, isTrendRefresh, isVideoAutoPlay, changeTrendViewAlpha, largeCellWidth, smallCellWidth, activity);
    if (isTrendRefresh.get() != null) {
      _container.isTrendRefresh = isTrendRefresh.get();
    }
    if (isVideoAutoPlay.get() != null) {
      _container.isVideoAutoPlay = isVideoAutoPlay.get();
    }
    if (changeTrendViewAlpha.get() != null) {
      _container.changeTrendViewAlpha = changeTrendViewAlpha.get();
    }
    if (largeCellWidth.get() != null) {
      _container.largeCellWidth = largeCellWidth.get();
    }
    if (smallCellWidth.get() != null) {
      _container.smallCellWidth = smallCellWidth.get();
    }
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    MediaComponentV1StateContainer stateContainer = getStateContainerImpl(c);
    return MediaComponentV1Spec.onCreateLayout(c, stateContainer.isTrendRefresh, stateContainer.changeTrendViewAlpha, stateContainer.isVideoAutoPlay, stateContainer.largeCellWidth, stateContainer.smallCellWidth, activity, model, mTrendsList, viewType, trendsClickListener);
  }

  private void onTrendItemClick(HasEventDispatcher _eventTarget, ComponentContext c, View v) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendItemClick(c, v, _component.mTrendsList, _component.trendsClickListener);
  }

  private void onTrendPostVisible(HasEventDispatcher _eventTarget, ComponentContext c) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendPostVisible(c, _component.mTrendsList, _component.viewType);
  }

  private void onTrendPostInvisible(HasEventDispatcher _eventTarget, ComponentContext c) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendPostInvisible(c, _component.mTrendsList, _component.viewType);
  }

  private void onTrendPostFullImpressionVisible(HasEventDispatcher _eventTarget, ComponentContext c) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendPostFullImpressionVisible(c, _component.mTrendsList, _component.viewType);
  }

  private void onTrendPostFocusChangedEvent(HasEventDispatcher _eventTarget, ComponentContext c) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendPostFocusChangedEvent(c, _component.mTrendsList);
  }

  private void onTrendPostFocusedVisibleEvent(HasEventDispatcher _eventTarget, ComponentContext c) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendPostFocusedVisibleEvent(c, _component.mTrendsList, _component.viewType);
  }

  private void onTrendPostUnFocusedVisibleEvent(HasEventDispatcher _eventTarget,
      ComponentContext c) {
    MediaComponentV1 _component = (MediaComponentV1) _eventTarget;
    MediaComponentV1Spec.onTrendPostUnFocusedVisibleEvent(c, _component.mTrendsList);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case -1048037474:  {
        Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
        return null;
      }
      case -547613380:  {
        FullImpressionVisibleEvent _event = (FullImpressionVisibleEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendPostFullImpressionVisible(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext);
        return null;
      }
      case 1301165088:  {
        FocusChangedEvent _event = (FocusChangedEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendPostFocusChangedEvent(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext);
        return null;
      }
      case 271752385:  {
        FocusedVisibleEvent _event = (FocusedVisibleEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendPostFocusedVisibleEvent(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext);
        return null;
      }
      case 603296983:  {
        ClickEvent _event = (ClickEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendItemClick(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext,_event.view);
        return null;
      }
      case -150559512:  {
        UnfocusedVisibleEvent _event = (UnfocusedVisibleEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendPostUnFocusedVisibleEvent(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext);
        return null;
      }
      case -2005983089:  {
        InvisibleEvent _event = (InvisibleEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendPostInvisible(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext);
        return null;
      }
      case 623059412:  {
        VisibleEvent _event = (VisibleEvent) eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onTrendPostVisible(_eventDispatchInfo.hasEventDispatcher, _eventDispatchInfo.componentContext);
        return null;
      }
    }
    return null;
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    MediaComponentV1 instance = new MediaComponentV1();

    Builder builder = new Builder(context, defStyleAttr, defStyleRes, instance);
    return builder;
  }

  @Generated
  public static final class Builder extends Component.Builder<MediaComponentV1.Builder> {
    MediaComponentV1 mMediaComponentV1;

    ComponentContext mContext;

    private final String[] REQUIRED_PROPS_NAMES = new String[] {
      "activity",
      "mTrendsList",
      "model",
      "trendsClickListener",
      "viewType"
    };

    private final int REQUIRED_PROPS_COUNT = 5;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        MediaComponentV1 instance) {
      super(context, defStyleAttr, defStyleRes, instance);
      mMediaComponentV1 = instance;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mMediaComponentV1 = (MediaComponentV1) component;
    }

    @RequiredProp("activity")
    @PropSetter(value = "activity", required = true)
    public MediaComponentV1.Builder activity(Activity activity) {
      this.mMediaComponentV1.activity = activity;
      mRequired.set(0);
      return this;
    }

    @RequiredProp("mTrendsList")
    @PropSetter(value = "mTrendsList", required = true)
    public MediaComponentV1.Builder mTrendsList(List<TrendsModel> mTrendsList) {
      this.mMediaComponentV1.mTrendsList = mTrendsList;
      mRequired.set(1);
      return this;
    }

    @RequiredProp("model")
    @PropSetter(value = "model", required = true)
    public MediaComponentV1.Builder model(TrendsModel model) {
      this.mMediaComponentV1.model = model;
      mRequired.set(2);
      return this;
    }

    @RequiredProp("trendsClickListener")
    @PropSetter(value = "trendsClickListener", required = true)
    public MediaComponentV1.Builder trendsClickListener(TrendsClickListener trendsClickListener) {
      this.mMediaComponentV1.trendsClickListener = trendsClickListener;
      mRequired.set(3);
      return this;
    }

    @RequiredProp("viewType")
    @PropSetter(value = "viewType", required = true)
    public MediaComponentV1.Builder viewType(Integer viewType) {
      this.mMediaComponentV1.viewType = viewType;
      mRequired.set(4);
      return this;
    }

    @Override
    public MediaComponentV1 build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      MediaComponentV1 MediaComponentV1 = mMediaComponentV1;
      return MediaComponentV1;
    }

    @Override
    public MediaComponentV1.Builder getThis() {
      return this;
    }
  }

  @Override
  public boolean hasState() {
    return true;
  }

  @Generated
  public static class MediaComponentV1StateContainer extends StateContainer {
    @Comparable(
        type = 3
    )
    @State
    boolean isTrendRefresh;

    @Comparable(
        type = 13
    )
    @State
    Integer changeTrendViewAlpha;

    @Comparable(
        type = 3
    )
    @State
    boolean isVideoAutoPlay;

    @Comparable(
        type = 13
    )
    @State
    Integer largeCellWidth;

    @Comparable(
        type = 13
    )
    @State
    Integer smallCellWidth;

    @Override
    public void applyStateUpdate(StateUpdate stateUpdate) {
      final Object[] params = stateUpdate.params;
      switch (stateUpdate.type) {
        case 0: {
          final StateValue<Integer> changeTrendViewAlpha = new StateValue<Integer>();
          changeTrendViewAlpha.set(this.changeTrendViewAlpha);
          MediaComponentV1Spec.updateTrendViewAlpha(changeTrendViewAlpha);
          this.changeTrendViewAlpha = changeTrendViewAlpha.get();
          return ;
        }
        case 1: {
          final StateValue<Boolean> isTrendRefresh = new StateValue<Boolean>();
          isTrendRefresh.set(this.isTrendRefresh);
          MediaComponentV1Spec.refreshTrendView(isTrendRefresh);
          this.isTrendRefresh = isTrendRefresh.get();
          return ;
        }
        case 2: {
          final StateValue<Boolean> isVideoAutoPlay = new StateValue<Boolean>();
          isVideoAutoPlay.set(this.isVideoAutoPlay);
          MediaComponentV1Spec.autoPlayVideo(isVideoAutoPlay, (Boolean) params[0]);
          this.isVideoAutoPlay = isVideoAutoPlay.get();
          return ;
        }
      }
    }
  }
}
