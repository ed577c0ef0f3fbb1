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

import java.util.BitSet;

/**
 * All the calculated static elements related to single reply object and REPLY_MORE_LESS button.
 */
@Generated
public final class ReplyElements extends SpecGeneratedComponent {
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
    int paginationReplyCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String postCommentCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String postId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SayReplyResponse sayReplyResponse;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SayResponseModel sayResponseModel;

    private ReplyElements() {
        super("ReplyElements");
    }

    private ReplyElementsStateContainer getStateContainerImpl(ComponentContext c) {
        return (ReplyElementsStateContainer) c.getScopedComponentInfo().getStateContainer();
    }

    @Override
    public ReplyElementsStateContainer createStateContainer() {
        return new ReplyElementsStateContainer();
    }

    @Override
    public ReplyElements makeShallowCopy() {
        return (ReplyElements) super.makeShallowCopy();
    }

    @Override
    public void createInitialState(ComponentContext c, StateContainer stateContainer) {
        ReplyElementsStateContainer replyStateContainer = (ReplyElementsStateContainer) stateContainer;
        StateValue<Integer> userKudosStatus = new StateValue<>();
        StateValue<Integer> totalKudosCount = new StateValue<>();
        StateValue<Integer> isSayMore = new StateValue<>();
        StateValue<SayReplyResponse> sModel = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        ReplyElementsSpec.createInitialState(c, userKudosStatus, totalKudosCount, isSayMore, sModel, cardBGColor,
                sayReplyResponse);
        if (userKudosStatus.get() != null) {
            replyStateContainer.userKudosStatus = userKudosStatus.get();
        }
        if (totalKudosCount.get() != null) {
            replyStateContainer.totalKudosCount = totalKudosCount.get();
        }
        if (isSayMore.get() != null) {
            replyStateContainer.isSayMore = isSayMore.get();
        }
        if (sModel.get() != null) {
            replyStateContainer.sModel = sModel.get();
        }
        if (cardBGColor.get() != null) {
            replyStateContainer.cardBGColor = cardBGColor.get();
        }
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        ReplyElementsStateContainer stateContainerImpl = getStateContainerImpl(c);
        return ReplyElementsSpec.onCreateLayout(c, stateContainerImpl.userKudosStatus,
                stateContainerImpl.totalKudosCount, stateContainerImpl.isSayMore, stateContainerImpl.sModel,
                stateContainerImpl.cardBGColor, activity, sayResponseModel, sayReplyResponse, paginationReplyCount,
                commentDataService, postId, postCommentCount, commentClickListener);
    }

    private boolean onReplyMenuLongClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        return ReplyElementsSpec.onReplyMenuLongClick(c, view, ((ReplyElements) dispatcher).commentClickListener,
                sayResponseModelModel, sayReplyResponse);
    }

    private void onProfileClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        ReplyElementsSpec.onProfileClick(c, view, ((ReplyElements) dispatcher).commentClickListener,
                sayResponseModelModel, sayReplyResponse);
    }

    private void onReplyMenuClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        ReplyElementsSpec.onReplyMenuClick(c, view, ((ReplyElements) dispatcher).commentClickListener,
                sayResponseModelModel, sayReplyResponse);
    }

    private void onReplyKudosListClick(HasEventDispatcher dispatcher, ComponentContext c, View view, String dummy) {
        ReplyElementsSpec.onReplyKudosListClick(c, view, ((ReplyElements) dispatcher).commentClickListener, dummy);
    }

    private void onReplyKudosClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
            SayReplyResponse sayReplyResponse) {
        ReplyElements replyElements = (ReplyElements) dispatcher;
        ReplyElementsStateContainer stateContainerImpl = getStateContainerImpl(c);
        ReplyElementsSpec.onReplyKudosClick(c, view, replyElements.activity, replyElements.commentClickListener,
                sayReplyResponse, stateContainerImpl.userKudosStatus);
    }

    private void onReplyOnReplyClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        ReplyElementsSpec.onReplyOnReplyClick(c, view, ((ReplyElements) dispatcher).commentClickListener,
                sayResponseModelModel, sayReplyResponse);
    }

    private void onRetryForReplyClick(HasEventDispatcher dispatcher, ComponentContext c, View view,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        ReplyElementsSpec.onRetryForReplyClick(c, view, ((ReplyElements) dispatcher).commentClickListener,
                sayResponseModelModel, sayReplyResponse);
    }

    public static EventHandler<LongClickEvent> onReplyMenuLongClick(ComponentContext c,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        Object[] params = {sayResponseModelModel, sayReplyResponse};
        return Component.newEventHandler(ReplyElements.class, "ReplyElements", c, -701318334, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onProfileClick(ComponentContext c, SayResponseModel sayResponseModelModel,
            SayReplyResponse sayReplyResponse) {
        Object[] params = {sayResponseModelModel, sayReplyResponse};
        return Component.newEventHandler(ReplyElements.class, "ReplyElements", c, -1129875234, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onReplyKudosListClick(ComponentContext c, String dummy) {
        Object[] params = {dummy};
        return Component.newEventHandler(ReplyElements.class, "ReplyElements", c, 14939831, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onReplyKudosClick(ComponentContext c, SayReplyResponse sayReplyResponse) {
        Object[] params = {sayReplyResponse};
        return Component.newEventHandler(ReplyElements.class, "ReplyElements", c, 1680769845, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onReplyOnReplyClick(ComponentContext c,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        Object[] params = {sayResponseModelModel, sayReplyResponse};
        return Component.newEventHandler(ReplyElements.class, "ReplyElements", c, 2090960872, params,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ClickEvent> onRetryForReplyClick(ComponentContext c,
            SayResponseModel sayResponseModelModel, SayReplyResponse sayReplyResponse) {
        Object[] params = {sayResponseModelModel, sayReplyResponse};
        return Component.newEventHandler(ReplyElements.class, "ReplyElements", c, -1006824226, params,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -1659855010:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    ComponentContext componentContext = dispatchInfo.componentContext;
                    View view = event.view;
                    Object[] params = eventHandler.params;
                    onReplyMenuClick(hasEventDispatcher, componentContext, view, (SayResponseModel) params[0],
                            (SayReplyResponse) params[1]);
                    return null;
                }
            case -1129875234:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    ComponentContext componentContext = dispatchInfo.componentContext;
                    View view = event.view;
                    Object[] params = eventHandler.params;
                    onProfileClick(hasEventDispatcher, componentContext, view, (SayResponseModel) params[0],
                            (SayReplyResponse) params[1]);
                    return null;
                }
            case -1048037474:
                Component.dispatchErrorEvent(eventHandler.dispatchInfo.componentContext, (ErrorEvent) eventState);
                return null;
            case -1006824226:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    ComponentContext componentContext = dispatchInfo.componentContext;
                    View view = event.view;
                    Object[] params = eventHandler.params;
                    onRetryForReplyClick(hasEventDispatcher, componentContext, view, (SayResponseModel) params[0],
                            (SayReplyResponse) params[1]);
                    return null;
                }
            case -701318334:
                {
                    LongClickEvent event = (LongClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    ComponentContext componentContext = dispatchInfo.componentContext;
                    View view = event.view;
                    Object[] params = eventHandler.params;
                    return onReplyMenuLongClick(hasEventDispatcher, componentContext, view,
                            (SayResponseModel) params[0], (SayReplyResponse) params[1]);
                }
            case 14939831:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onReplyKudosListClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                            (String) eventHandler.params[0]);
                    return null;
                }
            case 1680769845:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onReplyKudosClick(dispatchInfo.hasEventDispatcher, dispatchInfo.componentContext, event.view,
                            (SayReplyResponse) eventHandler.params[0]);
                    return null;
                }
            case 2090960872:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    ComponentContext componentContext = dispatchInfo.componentContext;
                    View view = event.view;
                    Object[] params = eventHandler.params;
                    onReplyOnReplyClick(hasEventDispatcher, componentContext, view, (SayResponseModel) params[0],
                            (SayReplyResponse) params[1]);
                    return null;
                }
            default:
                return null;
        }
    }

    public static void updateReplyMoreLess(ComponentContext c) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0), "updateState:ReplyElements.updateReplyMoreLess");
    }

    public static void updateUserKudosButton(ComponentContext c) {
        if (c.getComponentScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(1), "updateState:ReplyElements.updateUserKudosButton");
    }

    public static ReplyElements.Builder create(ComponentContext context) {
        return create(context, 0, 0);
    }

    public static ReplyElements.Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
        ReplyElements instance = new ReplyElements();
        return new ReplyElements.Builder(context, defStyleAttr, defStyleRes, instance);
    }

    @Override
    public boolean hasState() {
        return true;
    }

    @Generated
    public static class ReplyElementsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isSayMore;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        SayReplyResponse sModel;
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
            if (type != 0) {
                if (type != 1) {
                    return;
                }
                StateValue<Integer> userKudosStatusValue = new StateValue<>();
                userKudosStatusValue.set(userKudosStatus);
                StateValue<Integer> totalKudosCountValue = new StateValue<>();
                totalKudosCountValue.set(totalKudosCount);
                ReplyElementsSpec.updateUserKudosButton(userKudosStatusValue, totalKudosCountValue);
                userKudosStatus = userKudosStatusValue.get();
                totalKudosCount = totalKudosCountValue.get();
                return;
            }
            StateValue<Integer> isSayMoreValue = new StateValue<>();
            isSayMoreValue.set(isSayMore);
            ReplyElementsSpec.updateReplyMoreLess(isSayMoreValue);
            isSayMore = isSayMoreValue.get();
        }
    }

    @Generated
    public static final class Builder extends Component.Builder<ReplyElements.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "commentClickListener", "commentDataService",
                "paginationReplyCount", "postCommentCount", "postId", "sayReplyResponse", "sayResponseModel"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ReplyElements mReplyElements;
        ComponentContext mContext;

        private Builder(ComponentContext context, int defStyleAttr, int defStyleRes, ReplyElements replyElementsRef) {
            super(context, defStyleAttr, defStyleRes, replyElementsRef);
            REQUIRED_PROPS_COUNT = 8;
            mRequired = new BitSet(8);
            mReplyElements = replyElementsRef;
            mContext = context;
            mRequired.clear();
        }

        @Override
        public void setComponent(Component component) {
            mReplyElements = (ReplyElements) component;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ReplyElements.Builder activity(Activity activity) {
            mReplyElements.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "commentClickListener")
        @RequiredProp("commentClickListener")
        public ReplyElements.Builder commentClickListener(CommentClickListener commentClickListener) {
            mReplyElements.commentClickListener = commentClickListener;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "commentDataService")
        @RequiredProp("commentDataService")
        public ReplyElements.Builder commentDataService(CommentDataService commentDataService) {
            mReplyElements.commentDataService = commentDataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "paginationReplyCount")
        @RequiredProp("paginationReplyCount")
        public ReplyElements.Builder paginationReplyCount(int paginationReplyCount) {
            mReplyElements.paginationReplyCount = paginationReplyCount;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "postCommentCount")
        @RequiredProp("postCommentCount")
        public ReplyElements.Builder postCommentCount(String postCommentCount) {
            mReplyElements.postCommentCount = postCommentCount;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "postId")
        @RequiredProp("postId")
        public ReplyElements.Builder postId(String postId) {
            mReplyElements.postId = postId;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "sayReplyResponse")
        @RequiredProp("sayReplyResponse")
        public ReplyElements.Builder sayReplyResponse(SayReplyResponse sayReplyResponse) {
            mReplyElements.sayReplyResponse = sayReplyResponse;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = true, value = "sayResponseModel")
        @RequiredProp("sayResponseModel")
        public ReplyElements.Builder sayResponseModel(SayResponseModel sayResponseModel) {
            mReplyElements.sayResponseModel = sayResponseModel;
            mRequired.set(7);
            return this;
        }

        @Override
        public ReplyElements build() {
            Component.Builder.checkArgs(8, mRequired, REQUIRED_PROPS_NAMES);
            return mReplyElements;
        }

        @Override
        public ReplyElements.Builder getThis() {
            return this;
        }
    }
}
