package com.lorrenia.trending_module.specs;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Generated;

/**
 * <p>
 * Generated file. Do not modify manually.
 * </p>
 *
 * Loading view showing a centered progressbar.
 *
 */
@Generated
public final class ProgressLayout extends SpecGeneratedComponent {
  private ProgressLayout() {
    super("ProgressLayout");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return ProgressLayoutSpec.onCreateLayout(c);
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    ProgressLayout instance = new ProgressLayout();

    Builder builder = new Builder(context, defStyleAttr, defStyleRes, instance);
    return builder;
  }

  @Generated
  public static final class Builder extends Component.Builder<ProgressLayout.Builder> {
    ProgressLayout mProgressLayout;

    ComponentContext mContext;

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        ProgressLayout instance) {
      super(context, defStyleAttr, defStyleRes, instance);
      mProgressLayout = instance;
      mContext = context;
    }

    @Override
    public void setComponent(Component component) {
      mProgressLayout = (ProgressLayout) component;
    }

    @Override
    public ProgressLayout build() {
      ProgressLayout ProgressLayout = mProgressLayout;
      return ProgressLayout;
    }

    @Override
    public ProgressLayout.Builder getThis() {
      return this;
    }
  }
}
