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
import com.facebook.litho.annotations.Comparable;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;
import java.util.List;

@Generated
final public class MediaProfileExComp2Col extends SpecGeneratedComponent
{

  @Comparable(type = 13 /*Activity*/)
  @Prop(resType = ResType.NONE)
   Activity activity;
  @Comparable(type = 5 /*List<TrendsModel>*/)
  @Prop(resType = ResType.NONE)
   List<TrendsModel> mTrendsList;
  @Comparable(type = 13 /*TrendsModel*/)
  @Prop(resType = ResType.NONE)
   TrendsModel model;
  @Comparable(type = 13 /*TrendsClickListener*/)
  @Prop(resType = ResType.NONE)
   TrendsClickListener trendsClickListener;
  @Comparable(type = 13 /*Integer*/)
  @Prop(resType = ResType.NONE)
   Integer viewPosition;

  private MediaProfileExComp2Col() {
    super("MediaProfileExComp2Col");
  }

  @Override
  public Component onCreateLayout(ComponentContext c){

    return MediaProfileExComp2ColSpec.onCreateLayout(c, activity, model, mTrendsList, trendsClickListener, viewPosition);
  }

  private void onMediaItemClick(
      HasEventDispatcher _this, ComponentContext c,
      View v) {
     MediaProfileExComp2Col context = (MediaProfileExComp2Col) _this;
    MediaProfileExComp2ColSpec.onMediaItemClick(c, v, context.mTrendsList, context.trendsClickListener, context.viewPosition);
  }

  public static EventHandler<ClickEvent> onMediaItemClick(ComponentContext c) {
    return Component.newEventHandler(MediaProfileExComp2Col.class, "MediaProfileExComp2Col", c, 221791856, null, EventHandlerRebindMode.REBIND);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case -1048037474:{
        ErrorEvent e = (ErrorEvent) eventState;
        Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, e);
        return null;
      }
      case 221791856:{
        ClickEvent e = (ClickEvent) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onMediaItemClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, e.view);
        return null;
      }
    }
    return null;
  }

  /**
   * Creates a new instance of {@link MediaProfileExComp2Col.Builder}.
   * @param c The {@link ComponentContext} used to construct the {@link MediaProfileExComp2Col}.
   */
  public static MediaProfileExComp2Col.Builder create(ComponentContext c) {
    return create(c, 0, 0);
  }

  /**
   * Creates a new instance of {@link MediaProfileExComp2Col.Builder}.
   * @param c The {@link ComponentContext} used to construct the {@link MediaProfileExComp2Col}.
   * @param defStyleAttr Default style attribute to be applied to the {@link MediaProfileExComp2Col}.
   * @param defStyleRes Default style resource to be applied to the {@link MediaProfileExComp2Col}.
   */
  public static MediaProfileExComp2Col.Builder create(ComponentContext c, int defStyleAttr, int defStyleRes) {
    MediaProfileExComp2Col instance = new MediaProfileExComp2Col();
    return new MediaProfileExComp2Col.Builder(c, defStyleAttr, defStyleRes, instance);
  }

  @Generated
  public static final class Builder extends Component.Builder<MediaProfileExComp2Col.Builder> {
    private final String[] REQUIRED_PROPS_NAMES = new String[]{
      "activity",
      "mTrendsList",
      "model",
      "trendsClickListener",
      "viewPosition"
    };
    private final int REQUIRED_PROPS_COUNT = 5;
    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);
    MediaProfileExComp2Col mMediaProfileExComp2Col;
    ComponentContext mContext;

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, MediaProfileExComp2Col instance) {
      super(context, defStyleAttr, defStyleRes, instance);
      mMediaProfileExComp2Col = instance;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mMediaProfileExComp2Col = (MediaProfileExComp2Col) component;
    }

    /**
     * Sets value for activity prop
     * @param activity value for activity prop
     */
    @RequiredProp("activity")
    @PropSetter(value = "activity", required = true)
    public MediaProfileExComp2Col.Builder activity(Activity activity) {
      this.mMediaProfileExComp2Col.activity = activity;
      mRequired.set(0);
      return getThis();
    }

    /**
     * Sets value for mTrendsList prop
     * @param mTrendsList value for mTrendsList prop
     */
    @RequiredProp("mTrendsList")
    @PropSetter(value = "mTrendsList", required = true)
    public MediaProfileExComp2Col.Builder mTrendsList(List<TrendsModel> mTrendsList) {
      this.mMediaProfileExComp2Col.mTrendsList = mTrendsList;
      mRequired.set(1);
      return getThis();
    }

    /**
     * Sets value for model prop
     * @param model value for model prop
     */
    @RequiredProp("model")
    @PropSetter(value = "model", required = true)
    public MediaProfileExComp2Col.Builder model(TrendsModel model) {
      this.mMediaProfileExComp2Col.model = model;
      mRequired.set(2);
      return getThis();
    }

    /**
     * Sets value for trendsClickListener prop
     * @param trendsClickListener value for trendsClickListener prop
     */
    @RequiredProp("trendsClickListener")
    @PropSetter(value = "trendsClickListener", required = true)
    public MediaProfileExComp2Col.Builder trendsClickListener(TrendsClickListener trendsClickListener) {
      this.mMediaProfileExComp2Col.trendsClickListener = trendsClickListener;
      mRequired.set(3);
      return getThis();
    }

    /**
     * Sets value for viewPosition prop
     * @param viewPosition value for viewPosition prop
     */
    @RequiredProp("viewPosition")
    @PropSetter(value = "viewPosition", required = true)
    public MediaProfileExComp2Col.Builder viewPosition(Integer viewPosition) {
      this.mMediaProfileExComp2Col.viewPosition = viewPosition;
      mRequired.set(4);
      return getThis();
    }

    @Override
    public MediaProfileExComp2Col.Builder getThis() {
      return this;
    }

    @Override
    public MediaProfileExComp2Col build() {
      Component.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mMediaProfileExComp2Col;
    }
  }
}
