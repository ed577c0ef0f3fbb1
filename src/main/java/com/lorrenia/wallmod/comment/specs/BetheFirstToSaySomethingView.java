package com.lorrenia.wallmod.comment.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.wallmod.comment.CommentClickListener;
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

@Generated
public final class BetheFirstToSaySomethingView extends SpecGeneratedComponent {
  private BetheFirstToSaySomethingView() {
    super("BetheFirstToSaySomethingView");
  }

  @Override
  public Component onCreateLayout(ComponentContext c) {
    return BetheFirstToSaySomethingViewSpec.onCreateLayout(c, activity, commentClickListener);
  }

  private void onClickText(HasEventDispatcher hasEventDispatcher, ComponentContext c, View view) {
    BetheFirstToSaySomethingView _this = (BetheFirstToSaySomethingView)hasEventDispatcher;
    BetheFirstToSaySomethingViewSpec.onClickText(c, view, _this.activity, _this.commentClickListener);
  }

  public static EventHandler<ClickEvent> onClickText(ComponentContext c) {
    return (EventHandler<ClickEvent>)
          Component.newEventHandler(BetheFirstToSaySomethingView.class, "BetheFirstToSaySomethingView", c, -1995851850, null, EventHandlerRebindMode.REBIND);
  }

  @Override
  public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case -1048037474: {
        Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent)eventState);
        return null;
      }

      case -1995851850: {
        ClickEvent _eventState = (ClickEvent)eventState;
        EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
        onClickText(
            (HasEventDispatcher) _eventDispatchInfo.hasEventDispatcher,
            (ComponentContext) _eventDispatchInfo.componentContext,
            _eventState.view);
        break;
      }
    }

    return null;
  }

  @Prop(resType = ResType.NONE)
  @com.facebook.litho.annotations.Comparable(type = 13)
  Activity activity;

  @Prop(resType = ResType.NONE)
  @com.facebook.litho.annotations.Comparable(type = 13)
  CommentClickListener commentClickListener;

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    final BetheFirstToSaySomethingView _instance = new BetheFirstToSaySomethingView();
    return new Builder(context, defStyleAttr, defStyleRes, _instance);
  }

  @Generated
  public static final class Builder extends com.facebook.litho.Component.Builder<BetheFirstToSaySomethingView.Builder> {
     BetheFirstToSaySomethingView mBetheFirstToSaySomethingView;

     ComponentContext mContext;

    private static final String[] REQUIRED_PROPS_NAMES = new String[] {
      "activity",
      "commentClickListener"
    };

    private static final int REQUIRED_PROPS_COUNT = 2;

    private final BitSet mRequired;

    @Override
    public void setComponent(Component component) {
      mBetheFirstToSaySomethingView = (BetheFirstToSaySomethingView) component;
    }

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, BetheFirstToSaySomethingView betheFirstToSaySomethingView) {
      super(context, defStyleAttr, defStyleRes, betheFirstToSaySomethingView);
      mRequired = new BitSet(REQUIRED_PROPS_COUNT);
      mBetheFirstToSaySomethingView = betheFirstToSaySomethingView;
      mContext = context;
      mRequired.clear();
    }

    @RequiredProp("activity")
    @PropSetter(required = true, value = "activity")
    public Builder activity(Activity activity) {
      this.mBetheFirstToSaySomethingView.activity = activity;
      mRequired.set(0);
      return this;
    }

    @RequiredProp("commentClickListener")
    @PropSetter(required = true, value = "commentClickListener")
    public Builder commentClickListener(CommentClickListener commentClickListener) {
      this.mBetheFirstToSaySomethingView.commentClickListener = commentClickListener;
      mRequired.set(1);
      return this;
    }

    @Override
    public BetheFirstToSaySomethingView build() {
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mBetheFirstToSaySomethingView;
    }

    @Override
    public Builder getThis() {
      return this;
    }
  }
}
