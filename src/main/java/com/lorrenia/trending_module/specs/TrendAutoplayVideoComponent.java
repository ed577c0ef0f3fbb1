package com.lorrenia.trending_module.specs;

import android.app.Activity;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Comparable;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

/**
 * <p>
 * Generated file. Do not modify manually.
 * </p>
 *
 * Autoplay video layout for the trends module.
 * It wraps the trend core video component.
 *
 */
@Generated
public final class TrendAutoplayVideoComponent extends SpecGeneratedComponent {
  @Comparable(
      type = 13
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  AppDataModel appDataModel;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  Activity activity;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = true,
      resType = ResType.NONE
  )
  Integer mRecyclerScrollState;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = true,
      resType = ResType.NONE
  )
  ResponseListener responseListener;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = true,
      resType = ResType.NONE
  )
  Runnable firstLoadRunnable;

  @Comparable(
      type = 13
  )
  @Prop(
      optional = true,
      resType = ResType.NONE
  )
  DynamicValue<Integer> mRecyclerFirstLoad;

  private TrendAutoplayVideoComponent() {
    super("TrendAutoplayVideoComponent");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return TrendAutoplayVideoComponentSpec.onCreateLayout(c, activity, appDataModel, mRecyclerScrollState, responseListener, firstLoadRunnable, mRecyclerFirstLoad);
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    TrendAutoplayVideoComponent instance = new TrendAutoplayVideoComponent();

    Builder builder = new Builder(context, defStyleAttr, defStyleRes, instance);
    return builder;
  }

  @Generated
  public static final class Builder extends Component.Builder<TrendAutoplayVideoComponent.Builder> {
    TrendAutoplayVideoComponent mTrendAutoplayVideoComponent;

    ComponentContext mContext;

    private final String[] REQUIRED_PROPS_NAMES = new String[] {
      "activity",
      "appDataModel"
    };

    private final int REQUIRED_PROPS_COUNT = 2;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        TrendAutoplayVideoComponent instance) {
      super(context, defStyleAttr, defStyleRes, instance);
      mTrendAutoplayVideoComponent = instance;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mTrendAutoplayVideoComponent = (TrendAutoplayVideoComponent) component;
    }

    @RequiredProp("activity")
    @PropSetter(value = "activity", required = true)
    public TrendAutoplayVideoComponent.Builder activity(Activity activity) {
      this.mTrendAutoplayVideoComponent.activity = activity;
      mRequired.set(0);
      return this;
    }

    @RequiredProp("appDataModel")
    @PropSetter(value = "appDataModel", required = true)
    public TrendAutoplayVideoComponent.Builder appDataModel(AppDataModel appDataModel) {
      this.mTrendAutoplayVideoComponent.appDataModel = appDataModel;
      mRequired.set(1);
      return this;
    }

    @PropSetter(value = "firstLoadRunnable", required = false)
    public TrendAutoplayVideoComponent.Builder firstLoadRunnable(Runnable firstLoadRunnable) {
      this.mTrendAutoplayVideoComponent.firstLoadRunnable = firstLoadRunnable;
      return this;
    }

    @PropSetter(value = "mRecyclerFirstLoad", required = false)
    public TrendAutoplayVideoComponent.Builder mRecyclerFirstLoad(
        DynamicValue<Integer> mRecyclerFirstLoad) {
      this.mTrendAutoplayVideoComponent.mRecyclerFirstLoad = mRecyclerFirstLoad;
      return this;
    }

    @PropSetter(value = "mRecyclerScrollState", required = false)
    public TrendAutoplayVideoComponent.Builder mRecyclerScrollState(Integer mRecyclerScrollState) {
      this.mTrendAutoplayVideoComponent.mRecyclerScrollState = mRecyclerScrollState;
      return this;
    }

    @PropSetter(value = "responseListener", required = false)
    public TrendAutoplayVideoComponent.Builder responseListener(ResponseListener responseListener) {
      this.mTrendAutoplayVideoComponent.responseListener = responseListener;
      return this;
    }

    @Override
    public TrendAutoplayVideoComponent build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      TrendAutoplayVideoComponent TrendAutoplayVideoComponent = mTrendAutoplayVideoComponent;
      return TrendAutoplayVideoComponent;
    }

    @Override
    public TrendAutoplayVideoComponent.Builder getThis() {
      return this;
    }
  }
}
