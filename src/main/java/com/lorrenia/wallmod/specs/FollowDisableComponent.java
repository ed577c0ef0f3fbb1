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
public final class FollowDisableComponent extends SpecGeneratedComponent {

  @Prop(
      optional = false,
      resType = ResType.NONE
  )
  @com.facebook.litho.annotations.Comparable(type = 13)
  Activity activity;

  private FollowDisableComponent() {
    super("FollowDisableComponent");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return FollowDisableComponentSpec.onCreateMountContent(c, activity);
  }

  public static FollowDisableComponent.Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static FollowDisableComponent.Builder create(ComponentContext context, int defStyleAttr,
      int defStyleRes) {
    FollowDisableComponent follow_disable_component = new FollowDisableComponent();
    return new FollowDisableComponent.Builder(context, defStyleAttr, defStyleRes, follow_disable_component);
  }

  @Generated
  public static final class Builder extends Component.Builder<FollowDisableComponent.Builder> {
    FollowDisableComponent mFollowDisableComponent;

    ComponentContext mContext;

    private final String[] REQUIRED_PROPS_NAMES = new String[] {
        "activity",
    };

    private final int REQUIRED_PROPS_COUNT = 1;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        FollowDisableComponent follow_disable_component) {
      super(context, defStyleAttr, defStyleRes, follow_disable_component);
      mFollowDisableComponent = follow_disable_component;
      mContext = context;
      mRequired.clear();
    }

    @Override
    public void setComponent(Component component) {
      mFollowDisableComponent = (FollowDisableComponent) component;
    }

    /**
     * An Activity
     */
    @PropSetter(
        required = true,
        value = "activity"
    )
    @RequiredProp("activity")
    public FollowDisableComponent.Builder activity(Activity activity) {
      this.mFollowDisableComponent.activity = activity;
      mRequired.set(0);
      return this;
    }

    @Override
    public FollowDisableComponent build() {
      Component.Builder.checkArgs(1, mRequired, REQUIRED_PROPS_NAMES);
      return mFollowDisableComponent;
    }

    @Override
    public FollowDisableComponent.Builder getThis() {
      return this;
    }
  }
}
