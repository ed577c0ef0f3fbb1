package com.lorrenia.wallmod.videoViews.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.wallmod.videoViews.ExVideoViewsModel;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;

import java.util.BitSet;

@Generated
public final class ExVideoViewsCard extends SpecGeneratedComponent {
    // Id of the onMediaClick event handler
    private static final int ON_MEDIA_CLICK_ID = 959386435;
    // Id of the error event handler
    private static final int ERROR_EVENT_ID = -1048037474;

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    boolean isDarkMode;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    ExVideoViewsModel model;

    private ExVideoViewsCard() {
        super("ExVideoViewsCard");
    }

    @Override
    public void createInitialState(ComponentContext context, StateContainer container) {
        ExVideoViewsCardSpec.createInitialState(context, model);
    }

    @Override
    public Component onCreateLayout(ComponentContext context) {
        return ExVideoViewsCardSpec.onCreateLayout(context, model, activity, isDarkMode);
    }

    private void onMediaClick(HasEventDispatcher dispatcher, ComponentContext context, View view) {
        ExVideoViewsCard card = (ExVideoViewsCard) dispatcher;
        ExVideoViewsCardSpec.onMediaClick(context, view, card.model, card.activity);
    }

    public static EventHandler<ClickEvent> onMediaClick(ComponentContext context) {
        return Component.newEventHandler(ExVideoViewsCard.class, "ExVideoViewsCard", context, ON_MEDIA_CLICK_ID,
                null, EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        int id = handler.id;
        if (id != ERROR_EVENT_ID) {
            if (id != ON_MEDIA_CLICK_ID) {
                return null;
            }
            ClickEvent event = (ClickEvent) eventState;
            EventDispatchInfo dispatchInfo = handler.dispatchInfo;
            onMediaClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view);
            return null;
        }
        Component.dispatchErrorEvent(handler.dispatchInfo.componentContext, (ErrorEvent) eventState);
        return null;
    }

    public static ExVideoViewsCard.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static ExVideoViewsCard.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        ExVideoViewsCard card = new ExVideoViewsCard();
        return new ExVideoViewsCard.Builder(context, defStyleAttr, defStyleRes, card);
    }

    @Generated
    public static final class Builder extends Component.Builder<ExVideoViewsCard.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "isDarkMode", "model"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExVideoViewsCard mExVideoViewsCard;
        ComponentContext mContext;

        private Builder(ComponentContext mContext, int defStyleAttr, int defStyleRes,
                        ExVideoViewsCard mExVideoViewsCard) {
            super(mContext, defStyleAttr, defStyleRes, mExVideoViewsCard);
            REQUIRED_PROPS_COUNT = 3;
            mRequired = new BitSet(3);
            this.mExVideoViewsCard = mExVideoViewsCard;
            this.mContext = mContext;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mExVideoViewsCard = (ExVideoViewsCard) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExVideoViewsCard.Builder activity(Activity activity) {
            mExVideoViewsCard.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "isDarkMode")
        @RequiredProp("isDarkMode")
        public ExVideoViewsCard.Builder isDarkMode(boolean isDarkMode) {
            mExVideoViewsCard.isDarkMode = isDarkMode;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "model")
        @RequiredProp("model")
        public ExVideoViewsCard.Builder model(ExVideoViewsModel model) {
            mExVideoViewsCard.model = model;
            mRequired.set(2);
            return this;
        }

        @Override
        public ExVideoViewsCard build() {
            Component.Builder.checkArgs(3, mRequired, REQUIRED_PROPS_NAMES);
            return mExVideoViewsCard;
        }

        @Override
        public ExVideoViewsCard.Builder getThis() {
            return this;
        }
    }
}
