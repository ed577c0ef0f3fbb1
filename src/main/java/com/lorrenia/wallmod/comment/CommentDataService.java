/*
 * Holds the eleven Litho event handlers that let outside code push comment and reply changes into
 * the comment components: scrolling, adding, editing, stage updates, paging, deletion and refresh.
 * The handlers are stored all at once by registerLoadingEvent and cleared all at once by
 * unregisterLoadingEvent. Between those calls, each getter returns whatever was registered. Before
 * registration and after unregistration, every getter returns null, so callers must null-check
 * before dispatching.
 */
package com.lorrenia.wallmod.comment;

import com.lorrenia.wallmod.comment.event.CommentScrollModel;
import com.lorrenia.wallmod.comment.event.DeleteCommentModel;
import com.lorrenia.wallmod.comment.event.RefreshCommentModel;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.facebook.litho.EventHandler;

public class CommentDataService {


    private EventHandler<CommentModel> loadMoreCommentModelEventHandler;

    private EventHandler<CommentReplyModel> loadMoreReplyModelEventHandler;

    private EventHandler<RefreshCommentModel> refreshCommentModelEventHandler;

    private EventHandler<CommentModel> addNewCommentEventHandler;

    private EventHandler<CommentReplyModel> addNewReplyEventHandler;

    private EventHandler<CommentModel> updateCommentStageEventHandler;

    private EventHandler<CommentReplyModel> updateReplyStageEventHandler;

    private EventHandler<CommentModel> editCommentEventHandler;

    private EventHandler<CommentReplyModel> editReplyEventHandler;

    private EventHandler<DeleteCommentModel> commentDeleteEventHandler;

    private EventHandler<CommentScrollModel> dataScrollEventHandler;


    /**
     * Returns null unless registerLoadingEvent has run and unregisterLoadingEvent has not run
     * since.
     */
    public EventHandler<DeleteCommentModel> getCommentDeleteEventHandler() {
        return commentDeleteEventHandler;
    }

    public EventHandler<CommentModel> getAddNewCommentEventHandler() {
        return addNewCommentEventHandler;
    }

    public EventHandler<CommentReplyModel> getAddNewReplyEventHandler() {
        return addNewReplyEventHandler;
    }

    public EventHandler<CommentModel> getLoadMoreCommentModelEventHandler() {
        return loadMoreCommentModelEventHandler;
    }

    public EventHandler<CommentReplyModel> getLoadMoreReplyModelEventHandler() {
        return loadMoreReplyModelEventHandler;
    }

    public EventHandler<CommentModel> getEditCommentEventHandler() {
        return editCommentEventHandler;
    }

    public EventHandler<CommentReplyModel> getEditReplyEventHandler() {
        return editReplyEventHandler;
    }

    public EventHandler<CommentScrollModel> getDataScrollEventHandler() {
        return dataScrollEventHandler;
    }

    public EventHandler<CommentModel> getUpdateCommentStageEventHandler() {
        return updateCommentStageEventHandler;
    }

    public EventHandler<CommentReplyModel> getUpdateReplyStageEventHandler() {
        return updateReplyStageEventHandler;
    }

    public EventHandler<RefreshCommentModel> getRefreshCommentModelEventHandler() {
        return refreshCommentModelEventHandler;
    }

    /**
     * Four parameters share the type EventHandler<CommentModel>, and four share
     * EventHandler<CommentReplyModel>. Passing two of them in swapped order still compiles, but it
     * silently routes events such as add and edit to the wrong handler. A second call overwrites
     * all eleven fields, including with any nulls passed in.
     */
    public void registerLoadingEvent(EventHandler<CommentScrollModel> dataScrollEventHandler,
                                     EventHandler<CommentModel> addNewCommentEventHandler,
                                     EventHandler<CommentModel> editCommentEventHandler,
                                     EventHandler<CommentModel> updateCommentStageEventHandler,
                                     EventHandler<CommentModel> loadMoreCommentModelEventHandler,
                                     EventHandler<DeleteCommentModel> commentDeleteEventHandler,
                                     EventHandler<CommentReplyModel> addNewReplyEventHandler,
                                     EventHandler<CommentReplyModel> editReplyEventHandler,
                                     EventHandler<CommentReplyModel> updateReplyStageEventHandler,
                                     EventHandler<CommentReplyModel> loadMoreReplyModelEventHandler,
                                     EventHandler<RefreshCommentModel> refreshCommentModelEventHandler) {
        // The assignment order differs from the field declaration order, but each parameter goes
        // to the field with the same name, so the order has no effect.
        this.dataScrollEventHandler = dataScrollEventHandler;
        this.addNewCommentEventHandler = addNewCommentEventHandler;
        this.editCommentEventHandler = editCommentEventHandler;
        this.updateCommentStageEventHandler = updateCommentStageEventHandler;
        this.commentDeleteEventHandler = commentDeleteEventHandler;
        this.loadMoreCommentModelEventHandler = loadMoreCommentModelEventHandler;
        this.addNewReplyEventHandler = addNewReplyEventHandler;
        this.editReplyEventHandler = editReplyEventHandler;
        this.updateReplyStageEventHandler = updateReplyStageEventHandler;
        this.loadMoreReplyModelEventHandler = loadMoreReplyModelEventHandler;
        this.refreshCommentModelEventHandler = refreshCommentModelEventHandler;

    }

    /**
     * Clears every handler so the service no longer refers to the components that registered them.
     * After this call, every getter returns null until registerLoadingEvent runs again.
     */
    public void unregisterLoadingEvent() {

        this.dataScrollEventHandler = null;
        this.addNewCommentEventHandler = null;
        this.editCommentEventHandler = null;
        this.updateCommentStageEventHandler = null;
        this.commentDeleteEventHandler = null;
        this.loadMoreCommentModelEventHandler = null;
        this.addNewReplyEventHandler = null;
        this.editReplyEventHandler = null;
        this.updateReplyStageEventHandler = null;
        this.loadMoreReplyModelEventHandler = null;
        this.refreshCommentModelEventHandler = null;


    }
}
