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

@Generated
public final class TrendVideoAttachmentComponent extends SpecGeneratedComponent {
  @Prop(optional = false, resType = ResType.NONE)
  @Comparable(type = 13)
  Activity activity;

  @Prop(optional = false, resType = ResType.NONE)
  @Comparable(type = 13)
  AppDataModel appDataModel;

  @Prop(optional = true, resType = ResType.NONE)
  @Comparable(type = 13)
  Integer mRecyclerScrollState;

  @Prop(optional = true, resType = ResType.NONE)
  @Comparable(type = 13)
  ResponseListener responseListener;

  @Prop(optional = true, resType = ResType.NONE)
  @Comparable(type = 13)
  Runnable firstLoadRunnable;

  @Prop(optional = true, resType = ResType.NONE)
  @Comparable(type = 13)
  DynamicValue<Integer> mRecyclerFirstLoad;

  private TrendVideoAttachmentComponent() {
    super("TrendVideoAttachmentComponent");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return TrendVideoAttachmentComponentSpec.onCreateLayout(c, activity, appDataModel,
        mRecyclerScrollState, responseListener, firstLoadRunnable, mRecyclerFirstLoad);
  }

  public static TrendVideoAttachmentComponent.Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static TrendVideoAttachmentComponent.Builder create(ComponentContext context,
      int widthSpec, int heightSpec) {
    final TrendVideoAttachmentComponent instance = new TrendVideoAttachmentComponent();
    return new TrendVideoAttachmentComponent.Builder(context, widthSpec, heightSpec, instance);
  }

  @Generated
  public static final class Builder extends Component.Builder<TrendVideoAttachmentComponent.Builder> {
    TrendVideoAttachmentComponent mTrendVideoAttachmentComponent;

    ComponentContext mContext;

    private final String[] REQUIRED_PROPS_NAMES = new String[] {
        "activity",
        "appDataModel"
    };

    private final int REQUIRED_PROPS_COUNT = 2;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int widthSpec, int heightSpec,
        TrendVideoAttachmentComponent trendVideoAttachmentComponent) {
      super(context, widthSpec, heightSpec, trendVideoAttachmentComponent);
      mTrendVideoAttachmentComponent = trendVideoAttachmentComponent;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mTrendVideoAttachmentComponent = (TrendVideoAttachmentComponent) component;
    }

    @RequiredProp("activity")
    @PropSetter(value = "activity", required = true)
    public TrendVideoAttachmentComponent.Builder activity(Activity activity) {
      mTrendVideoAttachmentComponent.activity = activity;
      mRequired.set(0);
      return this;
    }

    @RequiredProp("appDataModel")
    @PropSetter(value = "appDataModel", required = true)
    public TrendVideoAttachmentComponent.Builder appDataModel(AppDataModel appDataModel) {
      mTrendVideoAttachmentComponent.appDataModel = appDataModel;
      mRequired.set(1);
      return this;
    }

    @PropSetter(value = "firstLoadRunnable", required = false)
    public TrendVideoAttachmentComponent.Builder firstLoadRunnable(Runnable firstLoadRunnable) {
      mTrendVideoAttachmentComponent.firstLoadRunnable = firstLoadRunnable;
      return this;
    }

    @PropSetter(value = "mRecyclerFirstLoad", required = false)
    public TrendVideoAttachmentComponent.Builder mRecyclerFirstLoad(
        DynamicValue<Integer> mRecyclerFirstLoad) {
      mTrendVideoAttachmentComponent.mRecyclerFirstLoad = mRecyclerFirstLoad;
      return this;
    }

    @PropSetter(value = "mRecyclerScrollState", required = false)
    public TrendVideoAttachmentComponent.Builder mRecyclerScrollState(
        Integer mRecyclerScrollState) {
      mTrendVideoAttachmentComponent.mRecyclerScrollState = mRecyclerScrollState;
      return this;
    }

    @PropSetter(value = "responseListener", required = false)
    public TrendVideoAttachmentComponent.Builder responseListener(
        ResponseListener responseListener) {
      mTrendVideoAttachmentComponent.responseListener = responseListener;
      return this;
    }

    @Override
    public TrendVideoAttachmentComponent build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mTrendVideoAttachmentComponent;
    }

    @Override
    public TrendVideoAttachmentComponent.Builder getThis() {
      return this;
    }
  }
}
