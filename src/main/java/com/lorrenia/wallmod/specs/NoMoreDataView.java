package com.lorrenia.wallmod.specs;

import android.app.Activity;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

@Generated
public final class NoMoreDataView extends SpecGeneratedComponent {
  private NoMoreDataView() {
    super("NoMoreDataView");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return NoMoreDataViewSpec.onCreateLayout(c, activity);
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    NoMoreDataView instance = new NoMoreDataView();
    return new Builder(context, defStyleAttr, defStyleRes, instance);
  }

  @Prop(resType = ResType.NONE, optional = false)
  @com.facebook.litho.annotations.Comparable(type = 13)
  Activity activity;

  @Generated
  public static final class Builder extends Component.Builder<NoMoreDataView.Builder> {
    NoMoreDataView mNoMoreDataView;

    ComponentContext mContext;

    private final String[] REQUIRED_PROPS_NAMES = new String[] {
      "activity",
    };

    private final int REQUIRED_PROPS_COUNT = 1;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        NoMoreDataView noMoreDataViewRef) {
      super(context, defStyleAttr, defStyleRes, noMoreDataViewRef);
      mNoMoreDataView = noMoreDataViewRef;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mNoMoreDataView = (NoMoreDataView) component;
    }

    @RequiredProp("activity")
    @PropSetter(value = "activity", required = true)
    public NoMoreDataView.Builder activity(Activity activity) {
      mNoMoreDataView.activity = activity;
      mRequired.set(0);
      return this;
    }

    @Override
    public NoMoreDataView build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mNoMoreDataView;
    }

    @Override
    public NoMoreDataView.Builder getThis() {
      return this;
    }
  }
}
