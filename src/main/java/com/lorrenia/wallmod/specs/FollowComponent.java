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
public final class FollowComponent extends SpecGeneratedComponent {

  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  @com.facebook.litho.annotations.Comparable(type = 13)
  Activity activity;

  private FollowComponent() {
    super("FollowComponent");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return FollowComponentSpec.onCreateMountContent(c, activity);
  }

  public static FollowComponent.Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static FollowComponent.Builder create(ComponentContext context, int defStyleAttr,
      int defStyleRes) {
    FollowComponent follow_component = new FollowComponent();
    return new FollowComponent.Builder(context, defStyleAttr, defStyleRes, follow_component);
  }

  @Generated
  public static final class Builder extends Component.Builder<FollowComponent.Builder> {
    FollowComponent mFollowComponent;

    ComponentContext mContext;

    private final String[] REQUIRED_PROPS_NAMES = new String[] {
        "activity",
    };

    private final int REQUIRED_PROPS_COUNT = 1;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        FollowComponent follow_component) {
      super(context, defStyleAttr, defStyleRes, follow_component);
      mFollowComponent = follow_component;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mFollowComponent = (FollowComponent) component;
    }

    /**
     * An Activity
     */
    @PropSetter(
        required = true,
        value = "activity"
    )
    @RequiredProp("activity")
    public FollowComponent.Builder activity(Activity activity) {
      this.mFollowComponent.activity = activity;
      mRequired.set(0);
      return this;
    }

    @Override
    public FollowComponent build() {
      Component.Builder.checkArgs(1, mRequired, REQUIRED_PROPS_NAMES);
      return mFollowComponent;
    }

    @Override
    public FollowComponent.Builder getThis() {
      return this;
    }
  }
}
