package com.lorrenia.wallmod.comment.specs;

import android.app.Activity;
import android.view.View;

import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.comment.event.CommentScrollModel;
import com.lorrenia.wallmod.comment.event.DeleteCommentModel;
import com.lorrenia.wallmod.comment.event.RefreshCommentModel;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.utils.DataService;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;

import java.util.BitSet;
import java.util.List;

@Generated
public final class ExplurgeComments extends Section {
    CommentDataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    CommentClickListener commentClickListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    CommentDataService commentDataService;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<CommentsModel> commentsModel;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    FeedModel feedModel;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    boolean isPostUIShown;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    onScroll onscroll;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    int paginationSayCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String requestedCardClipColor;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    ResponseListener responseListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String screenTypeId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private ExplurgeComments() {
        super("ExplurgeComments");
    }

    private ExplurgeCommentsStateContainer getStateContainerImpl(SectionContext c) {
        return (ExplurgeCommentsStateContainer) Section.getStateContainer(c, this);
    }

    @Override
    public ExplurgeCommentsStateContainer createStateContainer() {
        return new ExplurgeCommentsStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section other, boolean shouldCompareCommonProps) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (ExplurgeComments.class == otherClass) {
                ExplurgeComments comments = (ExplurgeComments) other;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(comments.activity) : comments.activity != null) {
                    return false;
                }
                CommentClickListener commentClickListener = this.commentClickListener;
                if (commentClickListener != null ? !commentClickListener.equals(comments.commentClickListener)
                        : comments.commentClickListener != null) {
                    return false;
                }
                CommentDataService commentDataService = this.commentDataService;
                if (commentDataService != null ? !commentDataService.equals(comments.commentDataService)
                        : comments.commentDataService != null) {
                    return false;
                }
                List<CommentsModel> commentsModel = this.commentsModel;
                if (commentsModel != null ? !commentsModel.equals(comments.commentsModel)
                        : comments.commentsModel != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(comments.dataService) : comments.dataService != null) {
                    return false;
                }
                FeedModel feedModel = this.feedModel;
                if (feedModel != null ? !feedModel.equals(comments.feedModel) : comments.feedModel != null) {
                    return false;
                }
                if (isPostUIShown != comments.isPostUIShown) {
                    return false;
                }
                onScroll onscroll = this.onscroll;
                if (onscroll != null ? !onscroll.equals(comments.onscroll) : comments.onscroll != null) {
                    return false;
                }
                if (paginationSayCount != comments.paginationSayCount) {
                    return false;
                }
                String requestedCardClipColor = this.requestedCardClipColor;
                if (requestedCardClipColor != null ? !requestedCardClipColor.equals(comments.requestedCardClipColor)
                        : comments.requestedCardClipColor != null) {
                    return false;
                }
                ResponseListener responseListener = this.responseListener;
                if (responseListener != null ? !responseListener.equals(comments.responseListener)
                        : comments.responseListener != null) {
                    return false;
                }
                String screenTypeId = this.screenTypeId;
                if (screenTypeId != null ? !screenTypeId.equals(comments.screenTypeId) : comments.screenTypeId != null) {
                    return false;
                }
                WallClicksListener wallClicksListener = this.wallClicksListener;
                WallClicksListener otherWallClicksListener = comments.wallClicksListener;
                if (wallClicksListener != null ? !wallClicksListener.equals(otherWallClicksListener)
                        : otherWallClicksListener != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public ExplurgeComments makeShallowCopy(boolean deepCopy) {
        ExplurgeComments comments = (ExplurgeComments) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            comments.setStateContainer(new ExplurgeCommentsStateContainer());
        }
        return comments;
    }

    public static ExplurgeComments.Builder create(SectionContext c) {
        ExplurgeComments comments = new ExplurgeComments();
        return new ExplurgeComments.Builder(c, comments);
    }

    @Override
    public void transferState(StateContainer previousStateContainer, StateContainer nextStateContainer) {
        ExplurgeCommentsStateContainer previous = (ExplurgeCommentsStateContainer) previousStateContainer;
        ExplurgeCommentsStateContainer next = (ExplurgeCommentsStateContainer) nextStateContainer;
        next.cardBGColor = previous.cardBGColor;
        next.cardClipColor = previous.cardClipColor;
        next.isBottomProgress = previous.isBottomProgress;
        next.sCommentsModel = previous.sCommentsModel;
        next.sPaginationSayCount = previous.sPaginationSayCount;
    }

    /**
     * Queues a state update that deletes a comment from the list.
     * @param id Deleted say id.
     */
    public static void deleteComment(SectionContext c, String id) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0, id), "updateState:ExplurgeComments.deleteComment");
    }

    /**
     * Queues a state update that deletes a reply comment.
     * @param parentSayId Parent say id.
     * @param replySayId Reply say id.
     */
    public static void deleteReplyComment(SectionContext c, String parentSayId, String replySayId) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(1, parentSayId, replySayId),
                "updateState:ExplurgeComments.deleteReplyComment");
    }

    public static void updateEditCommentData(SectionContext c, Integer paginationSayCount,
            List<CommentsModel> commentsModel) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(2, paginationSayCount, commentsModel),
                "updateState:ExplurgeComments.updateEditCommentData");
    }

    public static void updateEditReplyCommentData(SectionContext c, String parentSayId,
            SayReplyResponse sayReplyResponse) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(3, parentSayId, sayReplyResponse),
                "updateState:ExplurgeComments.updateEditReplyCommentData");
    }

    public static void updateAddNewCommentData(SectionContext c, Integer paginationSayCount,
            List<CommentsModel> newCommentsModel) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(4, paginationSayCount, newCommentsModel),
                "updateState:ExplurgeComments.updateAddNewCommentData");
    }

    public static void updateAddNewReplyData(SectionContext c, String parentSayId,
            List<SayReplyResponse> newRepliesList) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(5, parentSayId, newRepliesList),
                "updateState:ExplurgeComments.updateAddNewReplyData");
    }

    public static void updateCommentStage(SectionContext c, List<CommentsModel> commentsModel) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(6, commentsModel),
                "updateState:ExplurgeComments.updateCommentStage");
    }

    public static void updateReplyStage(SectionContext c, List<SayReplyResponse> sayReplyResponses) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(7, sayReplyResponses),
                "updateState:ExplurgeComments.updateReplyStage");
    }

    public static void updateCommentData(SectionContext c, Integer paginationSayCount,
            List<CommentsModel> newCommentsModel) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(8, paginationSayCount, newCommentsModel),
                "updateState:ExplurgeComments.updateCommentData");
    }

    public static void updateReplyPaginationData(SectionContext c, String parentSayId,
            List<SayReplyResponse> newRepliesList) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(9, parentSayId, newRepliesList),
                "updateState:ExplurgeComments.updateReplyPaginationData");
    }

    public static void updateCommentStatus(SectionContext c, List<CommentsModel> commentsModel) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(10, commentsModel),
                "updateState:ExplurgeComments.updateCommentStatus");
    }

    public static void updateRefreshCommentReply(SectionContext c, String sayId, String cardStatus,
            String cardText, String color) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(11, sayId, cardStatus, cardText, color),
                "updateState:ExplurgeComments.updateRefreshCommentReply");
    }

    public static void updateCardBackgroundColor(SectionContext c, String bgColor, String clipColor) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(12, bgColor, clipColor),
                "updateState:ExplurgeComments.updateCardBackgroundColor");
    }

    private void onLoadMoreDataClick(HasEventDispatcher dispatcher, SectionContext c, View clickedView) {
        ExplurgeCommentsSpec.onLoadMoreDataClick(c, clickedView, ((ExplurgeComments) dispatcher).commentClickListener);
    }

    private void onDataScrollToPosition(HasEventDispatcher dispatcher, SectionContext c, String dataScrollType,
            Boolean applyAnimation) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onDataScrollToPosition(c, getStateContainerImpl(c).sCommentsModel, dataScrollType,
                applyAnimation);
    }

    private void onCommentDeleted(HasEventDispatcher dispatcher, SectionContext c, String deletedSayId,
            String replySayId, Boolean isReplyDeleted) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onCommentDeleted(c, deletedSayId, replySayId, isReplyDeleted);
    }

    private void onEditComment(HasEventDispatcher dispatcher, SectionContext c, Integer paginationSayCount,
            List<CommentsModel> commentsModel) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onEditComment(c, paginationSayCount, commentsModel);
    }

    private void onEditReplyComment(HasEventDispatcher dispatcher, SectionContext c, String parentSayId,
            List<SayReplyResponse> sayReplyResponses) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onEditReplyComment(c, parentSayId, sayReplyResponses);
    }

    private void onAddNewComment(HasEventDispatcher dispatcher, SectionContext c, Integer paginationSayCount,
            List<CommentsModel> newCommentsModel) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onAddNewComment(c, paginationSayCount, newCommentsModel);
    }

    private void onAddNewReply(HasEventDispatcher dispatcher, SectionContext c, String parentSayId,
            List<SayReplyResponse> newRepliesList) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onAddNewReply(c, parentSayId, newRepliesList);
    }

    private void onUpdateCommentStage(HasEventDispatcher dispatcher, SectionContext c,
            List<CommentsModel> commentsModel) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onUpdateCommentStage(c, commentsModel);
    }

    private void onUpdateReplyStage(HasEventDispatcher dispatcher, SectionContext c,
            List<SayReplyResponse> sayReplyResponses) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onUpdateReplyStage(c, sayReplyResponses);
    }

    private void onCommentLoaded(HasEventDispatcher dispatcher, SectionContext c, Integer paginationSayCount,
            List<CommentsModel> newCommentsModel) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onCommentLoaded(c, paginationSayCount, newCommentsModel);
    }

    private void onReplyMoreLoaded(HasEventDispatcher dispatcher, SectionContext c, String parentSayId,
            List<SayReplyResponse> newRepliesList) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onReplyMoreLoaded(c, parentSayId, newRepliesList);
    }

    private void onUpdateCommentStatus(HasEventDispatcher dispatcher, SectionContext c,
            List<CommentsModel> commentsModel) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onUpdateCommentStatus(c, commentsModel);
    }

    private void onUpdateCommentReply(HasEventDispatcher dispatcher, SectionContext c,
            List<CommentsModel> commentsModel) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onUpdateCommentReply(c, commentsModel);
    }

    private void onRefreshCommentReply(HasEventDispatcher dispatcher, SectionContext c, String cardClipColor,
            String cardBGColor) {
        ExplurgeComments comments = (ExplurgeComments) dispatcher;
        ExplurgeCommentsSpec.onRefreshCommentReply(c, cardClipColor, cardBGColor);
    }

    public static EventHandler<ClickEvent> onLoadMoreDataClick(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, -847327036, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentScrollModel> onDataScrollToPosition(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, 1745945530, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<DeleteCommentModel> onCommentDeleted(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, -2039322503, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentModel> onEditComment(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, -982408810, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentReplyModel> onEditReplyComment(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, -653660354, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentModel> onAddNewComment(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, -1873187711, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentReplyModel> onAddNewReply(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, 869708172, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentModel> onUpdateCommentStage(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, 822108039, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentReplyModel> onUpdateReplyStage(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, 1142563804, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentModel> onCommentLoaded(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, -797676635, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<CommentReplyModel> onReplyMoreLoaded(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, 810739301, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<RefreshCommentModel> onRefreshCommentReply(SectionContext c) {
        return SectionLifecycle.newEventHandler(ExplurgeComments.class, "ExplurgeComments", c, 176694759, null,
                EventHandlerRebindMode.REBIND);
    }

    // Routes an event to its handler by the id the handler was created with.
    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case -2039322503:
                {
                    DeleteCommentModel model = (DeleteCommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onCommentDeleted(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.deletedSayId, model.replySayId, model.isReplyDeleted);
                    return null;
                }
            case -1873187711:
                {
                    CommentModel model = (CommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onAddNewComment(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.restSayPageCount, model.commentsModel);
                    return null;
                }
            case -982408810:
                {
                    CommentModel model = (CommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onEditComment(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.restSayPageCount, model.commentsModel);
                    return null;
                }
            case -847327036:
                {
                    ClickEvent event = (ClickEvent) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onLoadMoreDataClick(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            event.view);
                    return null;
                }
            case -797676635:
                {
                    CommentModel model = (CommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onCommentLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.restSayPageCount, model.commentsModel);
                    return null;
                }
            case -653660354:
                {
                    CommentReplyModel model = (CommentReplyModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onEditReplyComment(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.parentSayId, model.sayReplyResponsesList);
                    return null;
                }
            case -284441463:
                {
                    CommentModel model = (CommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onUpdateCommentStatus(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.commentsModel);
                    return null;
                }
            case 176694759:
                {
                    RefreshCommentModel model = (RefreshCommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onRefreshCommentReply(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.cardClipColor, model.cardBGColor);
                    return null;
                }
            case 810739301:
                {
                    CommentReplyModel model = (CommentReplyModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onReplyMoreLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.parentSayId, model.sayReplyResponsesList);
                    return null;
                }
            case 820752243:
                {
                    CommentModel model = (CommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onUpdateCommentReply(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.commentsModel);
                    return null;
                }
            case 822108039:
                {
                    CommentModel model = (CommentModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onUpdateCommentStage(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.commentsModel);
                    return null;
                }
            case 869708172:
                {
                    CommentReplyModel model = (CommentReplyModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onAddNewReply(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.parentSayId, model.sayReplyResponsesList);
                    return null;
                }
            case 1142563804:
                {
                    CommentReplyModel model = (CommentReplyModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onUpdateReplyStage(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.sayReplyResponsesList);
                    return null;
                }
            case 1745945530:
                {
                    CommentScrollModel model = (CommentScrollModel) eventState;
                    EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
                    onDataScrollToPosition(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.dataScrollType,
                            model.applyAnimation);
                    return null;
                }
            default:
                return null;
        }
    }

    @Override
    public void createInitialState(SectionContext c) {
        ExplurgeCommentsStateContainer stateContainerImpl = getStateContainerImpl(c);
        StateValue<List<CommentsModel>> sCommentsModel = new StateValue<>();
        StateValue<Integer> isBottomProgress = new StateValue<>();
        StateValue<Integer> sPaginationSayCount = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        ExplurgeCommentsSpec.createInitialState(c, sCommentsModel, isBottomProgress, sPaginationSayCount, cardBGColor,
                cardClipColor, requestedCardClipColor, commentsModel, paginationSayCount);
        if (sCommentsModel.get() != null) {
            stateContainerImpl.sCommentsModel = sCommentsModel.get();
        }
        if (isBottomProgress.get() != null) {
            stateContainerImpl.isBottomProgress = isBottomProgress.get();
        }
        if (sPaginationSayCount.get() != null) {
            stateContainerImpl.sPaginationSayCount = sPaginationSayCount.get();
        }
        if (cardBGColor.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColor.get();
        }
        if (cardClipColor.get() != null) {
            stateContainerImpl.cardClipColor = cardClipColor.get();
        }
    }

    @Override
    public Children createChildren(SectionContext c) {
        ExplurgeCommentsStateContainer stateContainerImpl = getStateContainerImpl(c);
        return ExplurgeCommentsSpec.onCreateChildren(c, stateContainerImpl.sCommentsModel,
                stateContainerImpl.isBottomProgress, stateContainerImpl.sPaginationSayCount,
                stateContainerImpl.cardClipColor, stateContainerImpl.cardBGColor, activity, feedModel, commentsModel,
                onscroll, commentDataService, dataService, wallClicksListener, commentClickListener, paginationSayCount,
                isPostUIShown, screenTypeId, responseListener);
    }

    private CommentDataService onCreateService(SectionContext c) {
        return ExplurgeCommentsSpec.onCreateService(c, commentDataService);
    }

    @Override
    public void createService(SectionContext c) {
        _service = onCreateService(c);
    }

    @Override
    public void transferService(SectionContext c, Section previous, Section next) {
        ExplurgeComments comments = (ExplurgeComments) previous;
        ((ExplurgeComments) next)._service = comments._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ExplurgeComments) section)._service;
    }

    @Override
    public void bindService(SectionContext c) {
        ExplurgeCommentsSpec.onBindService(c, _service);
    }

    @Override
    public void unbindService(SectionContext c) {
        ExplurgeCommentsSpec.onUnbindService(c, _service);
    }

    @Generated
    public static class ExplurgeCommentsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardClipColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isBottomProgress;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<CommentsModel> sCommentsModel;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer sPaginationSayCount;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            Object[] params = stateUpdate.params;
            switch (stateUpdate.type) {
                case 0:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.deleteComment(commentsValue, (String) params[0]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.deleteReplyComment(commentsValue, (String) params[0], (String) params[1]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        StateValue<Integer> paginationValue = new StateValue<>();
                        paginationValue.set(sPaginationSayCount);
                        ExplurgeCommentsSpec.updateEditCommentData(commentsValue, paginationValue, (Integer) params[0],
                                (List) params[1]);
                        sCommentsModel = commentsValue.get();
                        sPaginationSayCount = paginationValue.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.updateEditReplyCommentData(commentsValue, (String) params[0],
                                (SayReplyResponse) params[1]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        StateValue<Integer> paginationValue = new StateValue<>();
                        paginationValue.set(sPaginationSayCount);
                        ExplurgeCommentsSpec.updateAddNewCommentData(commentsValue, paginationValue,
                                (Integer) params[0], (List) params[1]);
                        sCommentsModel = commentsValue.get();
                        sPaginationSayCount = paginationValue.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.updateAddNewReplyData(commentsValue, (String) params[0],
                                (List) params[1]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.updateCommentStage(commentsValue, (List) params[0]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.updateReplyStage(commentsValue, (List) params[0]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 8:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        StateValue<Integer> paginationValue = new StateValue<>();
                        paginationValue.set(sPaginationSayCount);
                        ExplurgeCommentsSpec.updateCommentData(commentsValue, paginationValue, (Integer) params[0],
                                (List) params[1]);
                        sCommentsModel = commentsValue.get();
                        sPaginationSayCount = paginationValue.get();
                        return;
                    }
                case 9:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.updateReplyPaginationData(commentsValue, (String) params[0],
                                (List) params[1]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 10:
                    {
                        StateValue<List<CommentsModel>> commentsValue = new StateValue<>();
                        commentsValue.set(sCommentsModel);
                        ExplurgeCommentsSpec.updateCommentStatus(commentsValue, (List) params[0]);
                        sCommentsModel = commentsValue.get();
                        return;
                    }
                case 11:
                    {
                        StateValue<String> bgColorValue = new StateValue<>();
                        bgColorValue.set(cardBGColor);
                        StateValue<String> clipColorValue = new StateValue<>();
                        clipColorValue.set(cardClipColor);
                        ExplurgeCommentsSpec.updateRefreshCommentReply(bgColorValue, clipColorValue,
                                (String) params[0], (String) params[1], (String) params[2], (String) params[3]);
                        cardBGColor = bgColorValue.get();
                        cardClipColor = clipColorValue.get();
                        return;
                    }
                case 12:
                    {
                        StateValue<String> bgColorValue = new StateValue<>();
                        bgColorValue.set(cardBGColor);
                        ExplurgeCommentsSpec.updateCardBackgroundColor(bgColorValue, (String) params[0],
                                (String) params[1]);
                        cardBGColor = bgColorValue.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<ExplurgeComments.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "commentClickListener", "commentDataService",
                "commentsModel", "dataService", "feedModel", "isPostUIShown", "onscroll", "paginationSayCount",
                "requestedCardClipColor", "responseListener", "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExplurgeComments mExplurgeComments;
        SectionContext mContext;

        private Builder(SectionContext mContext, ExplurgeComments mExplurgeComments) {
            super(mContext, mExplurgeComments);
            REQUIRED_PROPS_COUNT = 12;
            mRequired = new BitSet(12);
            this.mExplurgeComments = mExplurgeComments;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExplurgeComments.Builder activity(Activity activity) {
            mExplurgeComments.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "commentClickListener")
        @RequiredProp("commentClickListener")
        public ExplurgeComments.Builder commentClickListener(CommentClickListener commentClickListener) {
            mExplurgeComments.commentClickListener = commentClickListener;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "commentDataService")
        @RequiredProp("commentDataService")
        public ExplurgeComments.Builder commentDataService(CommentDataService commentDataService) {
            mExplurgeComments.commentDataService = commentDataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "commentsModel")
        @RequiredProp("commentsModel")
        public ExplurgeComments.Builder commentsModel(List<CommentsModel> commentsModel) {
            mExplurgeComments.commentsModel = commentsModel;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public ExplurgeComments.Builder dataService(DataService dataService) {
            mExplurgeComments.dataService = dataService;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "feedModel")
        @RequiredProp("feedModel")
        public ExplurgeComments.Builder feedModel(FeedModel feedModel) {
            mExplurgeComments.feedModel = feedModel;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "isPostUIShown")
        @RequiredProp("isPostUIShown")
        public ExplurgeComments.Builder isPostUIShown(boolean isPostUIShown) {
            mExplurgeComments.isPostUIShown = isPostUIShown;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = true, value = "onscroll")
        @RequiredProp("onscroll")
        public ExplurgeComments.Builder onscroll(onScroll onscroll) {
            mExplurgeComments.onscroll = onscroll;
            mRequired.set(7);
            return this;
        }

        @PropSetter(required = true, value = "paginationSayCount")
        @RequiredProp("paginationSayCount")
        public ExplurgeComments.Builder paginationSayCount(int paginationSayCount) {
            mExplurgeComments.paginationSayCount = paginationSayCount;
            mRequired.set(8);
            return this;
        }

        @PropSetter(required = true, value = "requestedCardClipColor")
        @RequiredProp("requestedCardClipColor")
        public ExplurgeComments.Builder requestedCardClipColor(String requestedCardClipColor) {
            mExplurgeComments.requestedCardClipColor = requestedCardClipColor;
            mRequired.set(9);
            return this;
        }

        @PropSetter(required = true, value = "responseListener")
        @RequiredProp("responseListener")
        public ExplurgeComments.Builder responseListener(ResponseListener responseListener) {
            mExplurgeComments.responseListener = responseListener;
            mRequired.set(10);
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public ExplurgeComments.Builder screenTypeId(String screenTypeId) {
            mExplurgeComments.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public ExplurgeComments.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mExplurgeComments.wallClicksListener = wallClicksListener;
            mRequired.set(11);
            return this;
        }

        @Override
        public ExplurgeComments.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ExplurgeComments.Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
            return super.loadingEventHandler(loadingEventHandler);
        }

        @Override
        public ExplurgeComments build() {
            Section.Builder.checkArgs(12, mRequired, REQUIRED_PROPS_NAMES);
            return mExplurgeComments;
        }

        @Override
        public ExplurgeComments.Builder getThis() {
            return this;
        }
    }
}
