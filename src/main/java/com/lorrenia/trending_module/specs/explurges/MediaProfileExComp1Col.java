package com.lorrenia.trending_module.specs.explurges;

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
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;
import java.util.List;

@Generated
public final class MediaProfileExComp1Col extends SpecGeneratedComponent {
  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  Activity activity;

  @com.facebook.litho.annotations.Comparable(type = 5)
  @Prop(optional = false, resType = ResType.NONE)
  List<TrendsModel> mTrendsList;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  TrendsModel model;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  TrendsClickListener trendsClickListener;

  @com.facebook.litho.annotations.Comparable(type = 13)
  @Prop(optional = false, resType = ResType.NONE)
  Integer viewPosition;

  private MediaProfileExComp1Col() {
    super("MediaProfileExComp1Col");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return MediaProfileExComp1ColSpec.onCreateLayout(
            c,
            activity,
            model,
            mTrendsList,
            trendsClickListener,
            viewPosition);
  }

  private void onMediaItemClick(
          HasEventDispatcher eventDispatcher,
          ComponentContext c,
          View view) {
    MediaProfileExComp1Col component = (MediaProfileExComp1Col) eventDispatcher;
    MediaProfileExComp1ColSpec.onMediaItemClick(
            c,
            view,
            component.mTrendsList,
            component.trendsClickListener,
            component.viewPosition);
  }

  public static EventHandler<ClickEvent> onMediaItemClick(ComponentContext c) {
    return Component.newEventHandler(
            MediaProfileExComp1Col.class,
            "MediaProfileExComp1Col",
            c,
            221791856,
            null,
            EventHandlerRebindMode.REBIND);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    int id = eventHandler.id;
    if (id != -1048037474) {
      if (id != 221791856) {
        return null;
      }
      ClickEvent clickEvent = (ClickEvent) eventState;
      EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
      onMediaItemClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, clickEvent.view);
      return null;
    }
    Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
    return null;
  }

  public static MediaProfileExComp1Col.Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static MediaProfileExComp1Col.Builder create(
          ComponentContext context,
          int defStyleAttr,
          int defStyleRes) {
    MediaProfileExComp1Col instance = new MediaProfileExComp1Col();
    return new MediaProfileExComp1Col.Builder(context, defStyleAttr, defStyleRes, instance);
  }

  @Generated
  public static final class Builder extends Component.Builder<MediaProfileExComp1Col.Builder> {
    private final String[] REQUIRED_PROPS_NAMES = {"activity", "mTrendsList", "model", "trendsClickListener", "viewPosition"};

    private final int REQUIRED_PROPS_COUNT;

    private final BitSet mRequired;

    MediaProfileExComp1Col mMediaProfileExComp1Col;

    ComponentContext mContext;

    private Builder(
            ComponentContext context,
            int defStyleAttr,
            int defStyleRes,
            MediaProfileExComp1Col mediaProfileExComp1ColRef) {
      super(context, defStyleAttr, defStyleRes, mediaProfileExComp1ColRef);
      REQUIRED_PROPS_COUNT = 5;
      mRequired = new BitSet(5);
      mMediaProfileExComp1Col = mediaProfileExComp1ColRef;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mMediaProfileExComp1Col = (MediaProfileExComp1Col) component;
    }

    @PropSetter(value = "activity", required = true)
    @RequiredProp("activity")
    public MediaProfileExComp1Col.Builder activity(Activity activity) {
      mMediaProfileExComp1Col.activity = activity;
      mRequired.set(0);
      return this;
    }

    @PropSetter(value = "mTrendsList", required = true)
    @RequiredProp("mTrendsList")
    public MediaProfileExComp1Col.Builder mTrendsList(List<TrendsModel> mTrendsList) {
      mMediaProfileExComp1Col.mTrendsList = mTrendsList;
      mRequired.set(1);
      return this;
    }

    @PropSetter(value = "model", required = true)
    @RequiredProp("model")
    public MediaProfileExComp1Col.Builder model(TrendsModel model) {
      mMediaProfileExComp1Col.model = model;
      mRequired.set(2);
      return this;
    }

    @PropSetter(value = "trendsClickListener", required = true)
    @RequiredProp("trendsClickListener")
    public MediaProfileExComp1Col.Builder trendsClickListener(TrendsClickListener trendsClickListener) {
      mMediaProfileExComp1Col.trendsClickListener = trendsClickListener;
      mRequired.set(3);
      return this;
    }

    @PropSetter(value = "viewPosition", required = true)
    @RequiredProp("viewPosition")
    public MediaProfileExComp1Col.Builder viewPosition(Integer viewPosition) {
      mMediaProfileExComp1Col.viewPosition = viewPosition;
      mRequired.set(4);
      return this;
    }

    @Override
    public MediaProfileExComp1Col build() {
      Component.Builder.checkArgs(5, mRequired, REQUIRED_PROPS_NAMES);
      return mMediaProfileExComp1Col;
    }

    @Override
    public MediaProfileExComp1Col.Builder getThis() {
      return this;
    }
  }
}
