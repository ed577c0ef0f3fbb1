package com.lorrenia.wallmod.comment.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;

import java.util.BitSet;

/**
 * Component generated from {@link CommentElementsSpec}; layout, state updates and events
 * are delegated to the spec.
 */
@Generated
public final class CommentElements extends SpecGeneratedComponent {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    CommentClickListener commentClickListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    CommentDataService commentDataService;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    int paginationSayCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String postCommentCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String postId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SayResponseModel sayResponseModel;

    private CommentElements() {
        super("CommentElements");
    }

    private CommentElementsStateContainer getStateContainerImpl(ComponentContext c) {
        return (CommentElementsStateContainer) c.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public CommentElementsStateContainer createStateContainer() {
        return new CommentElementsStateContainer();
    }

    @Override
    public CommentElements makeShallowCopy() {
        return (CommentElements) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext c, StateContainer stateContainer) {
        CommentElementsStateContainer state = (CommentElementsStateContainer) stateContainer;
        StateValue<Integer> userKudosStatus = new StateValue<>();
        StateValue<Integer> totalKudosCount = new StateValue<>();
        StateValue<Integer> isSayMore = new StateValue<>();
        StateValue<SayResponseModel> model = new StateValue<>();
        StateValue<Integer> isRefresh = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        CommentElementsSpec.createInitialState(c, userKudosStatus, totalKudosCount, isSayMore, model, isRefresh,
                cardBGColor, sayResponseModel);
        if (userKudosStatus.get() != null) {
            state.userKudosStatus = userKudosStatus.get();
        }
        if (totalKudosCount.get() != null) {
            state.totalKudosCount = totalKudosCount.get();
        }
        if (isSayMore.get() != null) {
            state.isSayMore = isSayMore.get();
        }
        if (model.get() != null) {
            state.model = model.get();
        }
        if (isRefresh.get() != null) {
            state.isRefresh = isRefresh.get();
        }
        if (cardBGColor.get() != null) {
            state.cardBGColor = cardBGColor.get();
        }
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        CommentElementsStateContainer state = getStateContainerImpl(c);
        return CommentElementsSpec.onCreateLayout(c, state.userKudosStatus,
                state.totalKudosCount, state.isSayMore, state.model,
                state.isRefresh, state.cardBGColor, activity, sayResponseModel,
                paginationSayCount, commentDataService, postId, postCommentCount, commentClickListener);
    }

    private RenderInfo onRenderReply(HasEventDispatcher dispatcher, ComponentContext c,
                                     SayReplyResponse sayReplyResponse) {
        return CommentElementsSpec.onRenderReply(c, sayReplyResponse, ((CommentElements) dispatcher).activity);
    }

    private void onProfileClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                SayResponseModel currentSay) {
        CommentElementsSpec.onProfileClick(c, view, ((CommentElements) dispatcher).commentClickListener, currentSay);
    }

    private void onSayMoreClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                SayResponseModel currentSay) {
        CommentElementsSpec.onSayMoreClick(c, view, ((CommentElements) dispatcher).commentClickListener, currentSay);
    }

    private void onReplyMoreClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                  SayResponseModel currentSay) {
        CommentElementsSpec.onReplyMoreClick(c, view, ((CommentElements) dispatcher).commentClickListener,
                currentSay);
    }

    private boolean onSayMenuLongClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                       SayResponseModel currentSay) {
        return CommentElementsSpec.onSayMenuLongClick(c, view,
                ((CommentElements) dispatcher).commentClickListener, currentSay);
    }

    private void onSayMenuClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                SayResponseModel currentSay) {
        CommentElementsSpec.onSayMenuClick(c, view, ((CommentElements) dispatcher).commentClickListener, currentSay);
    }

    private void onSayKudosListClick(HasEventDispatcher dispatcher, ComponentContext c, View view, String sayId) {
        CommentElementsSpec.onSayKudosListClick(c, view, ((CommentElements) dispatcher).commentClickListener, sayId);
    }

    private void onSayKudosClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                 SayResponseModel currentSay) {
        CommentElements component = (CommentElements) dispatcher;
        CommentElementsStateContainer state = getStateContainerImpl(c);
        CommentElementsSpec.onSayKudosClick(c, view, component.activity, component.commentClickListener, currentSay,
                state.userKudosStatus);
    }

    private void onReplyOnSayClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                   SayResponseModel currentSay) {
        CommentElementsSpec.onReplyOnSayClick(c, view, ((CommentElements) dispatcher).commentClickListener,
                currentSay);
    }

    private void onRetryForSayClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
                                    SayResponseModel currentSay) {
        CommentElementsSpec.onRetryForSayClick(c, view, ((CommentElements) dispatcher).commentClickListener,
                currentSay);
    }

    public static EventHandler<ClickEvent> onProfileClick(ComponentContext c, SayResponseModel currentSay) {
        Object[] params = {currentSay};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, -1129875234, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onReplyMoreClick(ComponentContext c, SayResponseModel currentSay) {
        Object[] params = {currentSay};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, 1680327464, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<LongClickEvent> onSayMenuLongClick(ComponentContext c, SayResponseModel currentSay) {
        Object[] params = {currentSay};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, -1201897567, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onSayKudosListClick(ComponentContext c, String sayId) {
        Object[] params = {sayId};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, 1676852792, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onSayKudosClick(ComponentContext c, SayResponseModel currentSay) {
        Object[] params = {currentSay};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, 1124545334, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onReplyOnSayClick(ComponentContext c, SayResponseModel currentSay) {
        Object[] params = {currentSay};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, 1730615815, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onRetryForSayClick(ComponentContext c, SayResponseModel currentSay) {
        Object[] params = {currentSay};
        return Component.newEventHandler(CommentElements.class, "CommentElements", c, -20091779, params,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -1385656569: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onSayMoreClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            case -1201897567: {
                LongClickEvent event = (LongClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                return onSayMenuLongClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                        event.view, (SayResponseModel) eventHandler.params[0]);
            }
            case -1160906859: {
                RenderEvent event = (RenderEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                return onRenderReply(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext,
                        (SayReplyResponse) event.model);
            }
            case -1129875234: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onProfileClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            case -1048037474:
                Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case -430871747: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onSayMenuClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            case -20091779: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onRetryForSayClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            case 1124545334: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onSayKudosClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            case 1676852792: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onSayKudosListClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (String) eventHandler.params[0]);
                return null;
            }
            case 1680327464: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onReplyMoreClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            case 1730615815: {
                ClickEvent event = (ClickEvent) eventState;
                EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                onReplyOnSayClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                        (SayResponseModel) eventHandler.params[0]);
                return null;
            }
            default:
                return null;
        }
    }

    public static void updateUserKudosButton(ComponentContext c) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:CommentElements.updateUserKudosButton");
    }

    public static void updateSayMoreLess(ComponentContext c) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(1), "updateState:CommentElements.updateSayMoreLess");
    }

    public static CommentElements.Builder create(ComponentContext c) {
        return create(c, 0, 0);
    }

    public static CommentElements.Builder create(ComponentContext c, int defStyleAttr, int defStyleRes) {
        CommentElements instance = new CommentElements();
        return new CommentElements.Builder(c, defStyleAttr, defStyleRes, instance);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class CommentElementsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isRefresh;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isSayMore;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        SayResponseModel model;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer totalKudosCount;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer userKudosStatus;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            Object[] params = stateUpdate.params;
            int type = stateUpdate.type;
            // 0: kudos toggle, 1: more/less, 2: comment data, 3: refresh
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            return;
                        }
                        StateValue<Integer> isRefreshValue = new StateValue<>();
                        isRefreshValue.set(isRefresh);
                        CommentElementsSpec.refreshUI(isRefreshValue);
                        isRefresh = isRefreshValue.get();
                        return;
                    }
                    StateValue<SayResponseModel> modelValue = new StateValue<>();
                    modelValue.set(model);
                    CommentElementsSpec.updateCommentData(modelValue, (SayResponseModel) params[0]);
                    model = modelValue.get();
                    return;
                }
                StateValue<Integer> isSayMoreValue = new StateValue<>();
                isSayMoreValue.set(isSayMore);
                CommentElementsSpec.updateSayMoreLess(isSayMoreValue);
                isSayMore = isSayMoreValue.get();
                return;
            }
            StateValue<Integer> userKudosStatusValue = new StateValue<>();
            userKudosStatusValue.set(userKudosStatus);
            StateValue<Integer> totalKudosCountValue = new StateValue<>();
            totalKudosCountValue.set(totalKudosCount);
            CommentElementsSpec.updateUserKudosButton(userKudosStatusValue, totalKudosCountValue);
            userKudosStatus = userKudosStatusValue.get();
            totalKudosCount = totalKudosCountValue.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<CommentElements.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "commentClickListener", "commentDataService",
                "paginationSayCount", "postCommentCount", "postId", "sayResponseModel"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        CommentElements mCommentElements;
        ComponentContext mContext;

        private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
                        CommentElements commentElementsRef) {
            super(context, defStyleAttr, defStyleRes, commentElementsRef);
            REQUIRED_PROPS_COUNT = 7;
            mRequired = new BitSet(7);
            this.mCommentElements = commentElementsRef;
            this.mContext = context;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mCommentElements = (CommentElements) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public CommentElements.Builder activity(Activity activity) {
            mCommentElements.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "commentClickListener")
        @RequiredProp("commentClickListener")
        public CommentElements.Builder commentClickListener(CommentClickListener commentClickListener) {
            mCommentElements.commentClickListener = commentClickListener;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "commentDataService")
        @RequiredProp("commentDataService")
        public CommentElements.Builder commentDataService(CommentDataService commentDataService) {
            mCommentElements.commentDataService = commentDataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "paginationSayCount")
        @RequiredProp("paginationSayCount")
        public CommentElements.Builder paginationSayCount(int paginationSayCount) {
            mCommentElements.paginationSayCount = paginationSayCount;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "postCommentCount")
        @RequiredProp("postCommentCount")
        public CommentElements.Builder postCommentCount(String postCommentCount) {
            mCommentElements.postCommentCount = postCommentCount;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "postId")
        @RequiredProp("postId")
        public CommentElements.Builder postId(String postId) {
            mCommentElements.postId = postId;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "sayResponseModel")
        @RequiredProp("sayResponseModel")
        public CommentElements.Builder sayResponseModel(SayResponseModel sayResponseModel) {
            mCommentElements.sayResponseModel = sayResponseModel;
            mRequired.set(6);
            return this;
        }

        @Override
        public CommentElements build() {
            Component.Builder.checkArgs(7, mRequired, REQUIRED_PROPS_NAMES);
            return mCommentElements;
        }

        @Override
        public CommentElements.Builder getThis() {
            return this;
        }
    }
}
