/*
 * Builds a Litho group section that shows a post, then one card per comment, then a "View N more"
 * row. The section keeps as state the comment list, the count of hidden comments and two card
 * colour strings. The CommentDataService prop becomes the section's service, and binding registers
 * this spec's event handlers with it. Each handler queues one state update that rebuilds,
 * prepends, appends or patches the comment list, and onCreateChildren then lays the children out
 * again. Most comment and reply handlers also post a background-colour flip one second later, so
 * the cards are built a second time; some updates copy into new lists while others edit the held
 * list or its models in place.
 */
package com.lorrenia.wallmod.comment.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTextFontUtil;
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
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import com.lorrenia.wallmod.specs.ExplurgesWithSays;
import com.lorrenia.wallmod.utils.DataService;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.FocusType;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;

/**
 * In this class we used to adjust the views of comment list
 * This class responsible for the following action
 * 1. Load comment on card view
 * 2. Show view more comment button and more button click option
 * 3. Scroll to a comment
 * 4. Update comment / reply list
 */

@GroupSectionSpec

public abstract class ExplurgeCommentsSpec {

    /**
     * Seeds state from props once per section instance. sPaginationSayCount is the hidden-comment
     * count: the prop total minus ten, so 25 gives 15. A total under ten gives a negative value,
     * which onCreateChildren treats the same as zero.
     */
    @OnCreateInitialState
    public static void createInitialState(final SectionContext context, StateValue<List<CommentsModel>> sCommentsModel,
                                   StateValue<Integer> isBottomProgress, StateValue<Integer> sPaginationSayCount,StateValue<String> cardBGColor,
                                   StateValue<String> cardClipColor, @Prop String requestedCardClipColor, @Prop List<CommentsModel> commentsModel, @Prop int paginationSayCount) {

        ExLog.ShowELog("CommentsSpec createInitialState", "createInitialState");

        // The prop list itself is stored, not a copy. Updates that edit the state list in place,
        // such as updateEditCommentData and updateReplyStage, can therefore also change the list
        // the caller passed in.
        sCommentsModel.set(commentsModel);
        sPaginationSayCount.set(paginationSayCount-10);
        cardClipColor.set(requestedCardClipColor);
        // The first background colour comes from DarkModeOnOffUtils. Later flips in
        // updateCardBackgroundColor and updateRefreshCommentReply start from this value.
        cardBGColor.set(DarkModeOnOffUtils.getCommentsBgColor(context.getAndroidContext()));
    }

    @OnCreateChildren
    public static Children onCreateChildren(
            final SectionContext c,
            @State List<CommentsModel> sCommentsModel,
            @State Integer isBottomProgress,
            @State Integer sPaginationSayCount,
            @State String cardClipColor,
            @State String cardBGColor,
            @Prop Activity activity,
            @Prop FeedModel feedModel,
            @Prop List<CommentsModel> commentsModel,
            @Prop onScroll onscroll,
            @Prop CommentDataService commentDataService,
            @Prop DataService dataService,
            @Prop WallClicksListener wallClicksListener,
            @Prop CommentClickListener commentClickListener,
            @Prop int paginationSayCount, @Prop boolean  isPostUIShown,
            @Prop(optional = true) String screenTypeId, @Prop ResponseListener responseListener) {

        // Children are added in display order: the post section, the optional empty-state card,
        // one section per comment, then the "View more" row.
        Children.Builder builder = Children.create();

        // When isPostUIShown is false, neither the post nor the empty-state card is built; only
        // comment cards and the "View more" row can appear.
        if (isPostUIShown) {
            // The post gets the current clip-colour state, so a clip change from
            // updateRefreshCommentReply rebuilds this child as well. The page count given to it is
            // fixed at 20.
            builder.child(
                    ExplurgesWithSays.create(c)
                            .activity(activity)
                            .mItems(feedModel.feeds)
                            .onscr(onscroll)
                            .page_count(20)
                            .requestedCardClipColor(cardClipColor)
                            .dataService(dataService)
                            .wallClicksListener(wallClicksListener)
                            .screenTypeId(screenTypeId)
                            .build()
            );



            // diffPostSays stays 0 when feeds is empty or the total is null or not numeric,
            // because the catch swallows the failure. That zero then allows the empty-state card
            // to show.
            int diffPostSays = 0;
            try {
                diffPostSays = Integer.parseInt(feedModel.feeds.get(0).getData().getTotalPostSays());

            } catch (Exception e) {
            }

            // The empty-state card shows only when the state list is non-null and empty and the
            // post's total parses to 0. With a total of "3" and nothing loaded, neither this card
            // nor any comment card appears.
            if (sCommentsModel != null && sCommentsModel.isEmpty()  && diffPostSays == 0) {
                // Outside dark mode, Color.parseColor throws IllegalArgumentException for a string
                // it cannot parse, so cardBGColor must always hold a valid colour string.
                builder.child(SingleComponentSection.create(c)
                        .component(Card.create(c)
                                .elevationDip(0)
                                .cornerRadiusDip(0)
                                .content(
                                        BetheFirstToSaySomethingView
                                                .create(c)
                                                .activity(activity)
                                                .commentClickListener(commentClickListener)
                                                .build()
                                )
                                .minHeightDip(200)
                                .alignSelf(YogaAlign.CENTER)
                                .cardBackgroundColor(ExSession.getInstance(activity).isScreenDarkMode() ? c.getAndroidContext().getResources().getColor(R.color.dark_mode_screen_background_color) : Color.parseColor(cardBGColor))
                                .marginDip(YogaEdge.TOP, 20))
                        .build());
            }
        }

        // A null state list builds no comment cards and no "View more" row.
        if (sCommentsModel != null) {

            // As soon as any comment exists, the listener is told to hide its own empty view. A
            // null listener or a listener exception is swallowed so rendering goes on.
            try {

                if (!sCommentsModel.isEmpty()) {
                    responseListener.getResponse("", "TAG_POST_SAYS_HIDE_EMPTY_VIEW");
                }
            } catch (Exception e) {
            }

            ExLog.ShowELog("CommentsSpec onCreateChildren", "onCreateChildren");

            // One child per state entry, in list order. updateAddNewCommentData puts new comments
            // first and updateCommentData appends loaded pages at the end.
            for (int i = 0; i < sCommentsModel.size(); i++) {


                final CommentsModel comment = sCommentsModel.get(i);

                // The section key and the card's view tag are both the comment's local says ID,
                // which is the string a scroll request must carry to focus this comment.
                // postCommentCount and paginationSayCount come from the prop, not from
                // sPaginationSayCount, so they keep the initial total while pages load.
                builder.child(
                        ExplurgesDiffSection.create(c)
                                .key(comment.getData().getLocalSaysID())
                                .component(
                                        Card.create(c)
                                                .content(
                                                        CommentElements.create(c)
                                                                .activity(activity)
                                                                .sayResponseModel(comment.getData())
                                                                .commentDataService(commentDataService)
                                                                .postCommentCount("" + paginationSayCount)
                                                                .postId(feedModel.feeds.get(0).getData().getPostId())
                                                                .paginationSayCount(paginationSayCount)
                                                                .commentClickListener(commentClickListener)
                                                                .build()
                                                )
                                                .cardBackgroundColor(ExSession.getInstance(activity).isScreenDarkMode() ?
                                                        c.getAndroidContext().getResources().getColor(R.color.dark_mode_card_background_color) :
                                                        Color.parseColor(cardBGColor))
                                                .elevationDip(0)
                                                .clippingColor(Color.parseColor(cardBGColor))
                                                .cornerRadiusDip(0)
                                                .viewTag(comment.getData().getLocalSaysID()).build()


                                )
                                .build());
            }

            // Reads the state count, not the prop. A count of 1 renders "View 1 more comment...",
            // 15 renders "View 15 more comments...", and zero or a negative value hides the row.
            if (sPaginationSayCount >= 1) {
                String count = "comment";
                if (sPaginationSayCount > 1)
                    count = "comments";

                // A click only reaches onLoadMoreDataClick, which notifies the listener. The list
                // grows only when onCommentLoaded later queues updateCommentData.
                builder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Text.create(c)
                                                .text("View " + sPaginationSayCount + " more " + count + "...")
                                                .typeface(ExTextFontUtil.getTextTypeface(activity))
                                                .textSizeDip(16)
                                                .textColorRes(DarkModeOnOffUtils.getSaysCommentsTextColor(activity))
                                                .paddingDip(YogaEdge.TOP, 4)
                                                .paddingDip(YogaEdge.BOTTOM, 4)
                                                .paddingDip(YogaEdge.LEFT, 60)
                                                .clickHandler(ExplurgeComments.onLoadMoreDataClick(c))
                                )
                                .build()

                );
            }

        }

        return builder.build();
    }

    /**
     * Registers eleven handlers in the slot order of registerLoadingEvent's parameter list. Four
     * take CommentModel events and four take CommentReplyModel events, so keep each handler in its
     * slot when adding or moving one.
     */
    @OnBindService
    public static void onBindService(SectionContext c, CommentDataService service) {

        service.registerLoadingEvent(ExplurgeComments.onDataScrollToPosition(c),ExplurgeComments.onAddNewComment(c),
                                                ExplurgeComments.onEditComment(c),ExplurgeComments.onUpdateCommentStage(c),
                                                ExplurgeComments.onCommentLoaded(c),ExplurgeComments.onCommentDeleted(c),
                                                ExplurgeComments.onAddNewReply(c),ExplurgeComments.onEditReplyComment(c),
                                                ExplurgeComments.onUpdateReplyStage(c),ExplurgeComments.onReplyMoreLoaded(c),
                                                ExplurgeComments.onRefreshCommentReply(c));
    }

    /**
     * Drops the registrations made in onBindService, on the same instance that onCreateService
     * returned.
     */
    @OnUnbindService
    public static void onUnbindService(SectionContext c, CommentDataService service) {
        service.unregisterLoadingEvent();
    }

    /**
     * Passes the click on the "View more" row to the listener, with the Android context and the
     * clicked view. With no listener the click does nothing.
     */
    @OnEvent(ClickEvent.class)
    public static void onLoadMoreDataClick(SectionContext c,@FromEvent View view, @Prop CommentClickListener commentClickListener) {
        ExLog.ShowELog("CommentsSpec onLoadMoreDataClick", "");
        if (commentClickListener != null)
            commentClickListener.sayLoadMoreClick(c.getAndroidContext(),view);
    }

    /**
     * Treats dataScrollType as a section key and asks Litho to focus that child, aligned with
     * FocusType.END. If applyAnimation is null, unboxing it throws; that failure, and any failure
     * of the focus request, is swallowed, so no scroll happens.
     */
    @OnEvent(CommentScrollModel.class)
    public static void onDataScrollToPosition(SectionContext c, @State List<CommentsModel> sCommentsModel, @FromEvent String dataScrollType,@FromEvent Boolean applyAnimation) {

        try {
            if (applyAnimation) {
                SectionLifecycle.requestFocus(c, dataScrollType, FocusType.END);
            } else {
                SectionLifecycle.requestFocus(c, dataScrollType, FocusType.END);
            }
        } catch (Exception e) {

        }
    }

    /**
     * For a reply, deletedSayId names the reply and replySayId names its parent, matching the
     * saysId and commentId parameters of deleteReplyComment. isReplyDeleted must not be null:
     * unboxing null throws here, outside any catch.
     */
    @OnEvent(DeleteCommentModel.class)
    public static void onCommentDeleted(SectionContext c, @FromEvent String deletedSayId,@FromEvent String replySayId, @FromEvent Boolean isReplyDeleted) {

        if(isReplyDeleted) {
            ExplurgeComments.deleteReplyComment(c,deletedSayId,replySayId);
        } else {
            ExplurgeComments.deleteComment(c, deletedSayId);
        }

        // One second later, cardBGColor flips between the plain and the with-opacity comment
        // background. The changed string forces another layout, e.g. plain becomes opacity after
        // this event and goes back to plain after the next one. new Handler() binds to the calling
        // thread's Looper, so the event must arrive on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    // Delete Comment Event and update comment list
    @OnUpdateState
    public static void deleteComment(StateValue<List<CommentsModel>> sCommentsModel, @Param String saysId) {
        ExWallLog.ShowELog("CommentsSpec deleteComment"," After List Size "+sCommentsModel.get().size() +" deletedSayId "+saysId);
        // Builds a new list, so the old list object is left as it was.
        List<CommentsModel> delComments = new ArrayList<CommentsModel>();
        try {
            for (int i = 0; i < sCommentsModel.get().size(); i++) {
                // Keeps each entry whose SaysID is null or differs from saysId ignoring case, so
                // every match is dropped. IDs [a, B, c] with saysId "b" leave [a, c].
                if (sCommentsModel.get().get(i).getData().getSaysID() == null || !sCommentsModel.get().get(i).getData().getSaysID().equalsIgnoreCase(saysId)) {
                    delComments.add(sCommentsModel.get().get(i));
                }
            }
        } catch (Exception e) {
        }
        ExWallLog.ShowELog("CommentsSpec deleteComment"," Before List Size "+sCommentsModel.get().size() +" deletedSayId "+saysId);
        sCommentsModel.set(delComments);
    }

    // Delete reply of a comment and update comment list
    @OnUpdateState
    public static void deleteReplyComment(StateValue<List<CommentsModel>> sCommentsModel, @Param String saysId, @Param String commentId) {

        // Unlike deleteComment, this edits the parent model and its reply list in place. It then
        // copies every comment, by reference, into a new outer list.
        List<CommentsModel> delComments = new ArrayList<CommentsModel>();

        try {
            for (int i = 0; i < sCommentsModel.get().size(); i++) {

                CommentsModel comment = sCommentsModel.get().get(i);
                // The parent is the comment whose SaysID equals commentId ignoring case. A comment
                // with a null SaysID throws here, and the outer catch ends the scan.
                if (comment.getData().getSaysID().equalsIgnoreCase(commentId)) {

                    List<SayReplyResponse> replyDetails = comment.getData().getCommentReplyDetails();
                    for (int j = 0; j < replyDetails.size(); j++) {

                        if (replyDetails.get(j).getSaysID().equalsIgnoreCase(saysId)) {
                            replyDetails.remove(j);
                        }
                    }

                    // Update total reply count
                    try {
                        // The total drops by one but never below zero: "3" becomes "2" and "0"
                        // stays "0". A non-numeric total stays unchanged, because the catch skips
                        // the setter.
                        int totalReplies = Integer.parseInt(comment.getData().getTotalReplies());

                        if(totalReplies > 0) {
                            totalReplies = totalReplies - 1;
                        } else {
                            totalReplies = 0;
                        }

                        comment.getData().setTotalReplies("" + totalReplies);

                    } catch (Exception e) {}

                    // Stores back the same reply list object that was edited above.
                    comment.getData().setCommentReplyDetails(replyDetails);
                }

                delComments.add(comment);
            }
        } catch (Exception e) {
        }

        // A new outer list is stored even when nothing matched, so the section still sees a state
        // change.
        sCommentsModel.set(delComments);
    }

     @OnEvent(CommentModel.class)
    public static void onEditComment(SectionContext c,@FromEvent Integer restSayPageCount, @FromEvent List<CommentsModel> commentsModel) {

         // Queues replacing the edited comment. restSayPageCount is passed as count, and the
         // hidden-comment count is not changed by this update.
         ExplurgeComments.updateEditCommentData(c,restSayPageCount,commentsModel);

         new Handler().postDelayed(new Runnable() {
             public void run() {
                 ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
             }
         }, 1000);
    }

    @OnUpdateState
    public static void updateEditCommentData(StateValue<List<CommentsModel>> sCommentsModel,StateValue<Integer> sPaginationSayCount,@Param Integer count,@Param List<CommentsModel> comment) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateEditCommentData 1 ",sCommentsModel.get().size() +" ," +comment.size());
            // Works on the current state list itself, replacing entries in place, so the set below
            // stores the same object.
            List<CommentsModel> commentsData = sCommentsModel.get();
            for(int i=0;i<sCommentsModel.get().size();i++) {
                CommentsModel comm = commentsData.get(i);
                // Compares SaysID exactly, case included, against the first incoming comment only,
                // and stops at the first hit. If nothing matches, the list is unchanged.
                if(comm.getData().getSaysID().equals(comment.get(0).getData().getSaysID())) {
                    commentsData.set(i,comment.get(0));
                    ExWallLog.ShowELog("CommentsSpec updateEditCommentData 2 ","Old Text "+comm.getData().getSaysText() +" New Text "+comment.get(0).getData().getSaysText());
                    break;
                }
            }

            sCommentsModel.set(commentsData);

        } catch (Exception e) {
            // A null along the way, such as a missing SaysID, lands here. Any replacement already
            // made stays in the list.
            ExWallLog.ShowELog("CommentsSpec updateEditCommentData Exception ",""+comment.size());
        }
    }

    @OnEvent(CommentReplyModel.class)
    public static void onEditReplyComment(SectionContext c,@FromEvent String parentSayId, @FromEvent List<SayReplyResponse> sayReplyResponsesList) {

        // Only the first reply in the event list is applied. An empty list throws here, outside
        // any catch.
        ExplurgeComments.updateEditReplyCommentData(c,parentSayId,sayReplyResponsesList.get(0));

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateEditReplyCommentData(StateValue<List<CommentsModel>> sCommentsModel,@Param String count,@Param SayReplyResponse reply) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateEditReplyCommentData",sCommentsModel.get().size() +" ," +reply.getSaysID());
            List<CommentsModel> commentsData = sCommentsModel.get();
            for(int i=0;i<commentsData.size();i++) {
                CommentsModel comm = commentsData.get(i);

                // The parent is the comment whose SaysID equals the reply's ReplySaysID ignoring
                // case. Within it, the first reply with the same SaysID is replaced in place.
                if(comm.getData().getSaysID().equalsIgnoreCase(reply.getReplySaysID()) ) {
                    for(int j=0; j<comm.getData().getCommentReplyDetails().size();j++) {
                        SayReplyResponse replyData = comm.getData().getCommentReplyDetails().get(j);
                        if(replyData.getSaysID().equalsIgnoreCase(reply.getSaysID())) {
                            commentsData.get(i).getData().getCommentReplyDetails().set(j,reply);
                            // This break ends only the inner loop, so later comments are still
                            // scanned.
                            break;
                        }
                    }
                }
            }

            // Stores the same list object that was edited, not a new one.
            sCommentsModel.set(commentsData);

        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateEditReplyCommentData", "" + reply.getSaysID());
        }
    }

    @OnEvent(CommentModel.class)
    public static void onAddNewComment(SectionContext c,@FromEvent Integer restSayPageCount, @FromEvent List<CommentsModel> commentsModel) {

        // Queues putting the new comment in front. restSayPageCount travels as count, and the
        // hidden-comment count stays as it was.
        ExplurgeComments.updateAddNewCommentData(c,restSayPageCount,commentsModel);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateAddNewCommentData(StateValue<List<CommentsModel>> sCommentsModel,StateValue<Integer> sPaginationSayCount,@Param Integer count,@Param List<CommentsModel> comment) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateAddNewCommentData",sCommentsModel.get().size() +" ," +comment.size());
            ExWallLog.ShowELog("CommentsSpec updateAddNewCommentData1"," getLocalSaysID "+comment.get(0).getData().getLocalSaysID());

            // If state is empty, the whole incoming list is stored. Otherwise only its first
            // element goes in front: state [A, B] with incoming [C] gives [C, A, B].
            if(sCommentsModel.get().isEmpty()) {
                sCommentsModel.set(comment);
            } else {
                List<CommentsModel> commentsModels = new ArrayList<>();
                commentsModels.add(comment.get(0));
                commentsModels.addAll(sCommentsModel.get());
                sCommentsModel.set(commentsModels);
            }

        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateAddNewCommentData",""+comment.size());
        }
    }

    @OnEvent(CommentReplyModel.class)
    public static void onAddNewReply(SectionContext c,@FromEvent String parentSayId, @FromEvent List<SayReplyResponse> sayReplyResponsesList) {

        // parentSayId is passed as count. The update finds the parent from the first reply's own
        // ReplySaysID instead.
        ExplurgeComments.updateAddNewReplyData(c,parentSayId,sayReplyResponsesList);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateAddNewReplyData(StateValue<List<CommentsModel>> sCommentsModel,@Param String count,@Param List<SayReplyResponse> reply) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateAddNewReplyData",sCommentsModel.get().size() +" ," +reply.size());
            List<CommentsModel> commentList = new ArrayList<>();

            for(int i=0;i<sCommentsModel.get().size();i++) {
                CommentsModel commentsModel = sCommentsModel.get().get(i);
                // This match is exact and case-sensitive, unlike the case-insensitive matches used
                // when editing or deleting replies.
                if(commentsModel.getData().getSaysID().equals(reply.get(0).getReplySaysID())) {
                    // A fresh reply list is copied from the old one, or starts empty when the old
                    // one is null, so the previous list object is not changed.
                    List<SayReplyResponse> replyDetails = new ArrayList<>();
                    if (commentsModel.getData().getCommentReplyDetails() != null) {
                        replyDetails.addAll(commentsModel.getData().getCommentReplyDetails());
                    }

                    replyDetails.add(reply.get(0));

                    // A missing or non-numeric total counts as 0 before the increment: "4" becomes
                    // "5" and null becomes "1".
                    int totalReplies = 0;
                    try {
                        totalReplies = Integer.parseInt(commentsModel.getData().getTotalReplies());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    totalReplies = totalReplies + 1;

                    // The count and reply list are written onto the existing model, so the old and
                    // new state lists share that object.
                    commentsModel.getData().setTotalReplies("" + totalReplies);
                    commentsModel.getData().setCommentReplyDetails(replyDetails);

                    commentList.add(commentsModel);
                } else {
                    commentList.add(commentsModel);
                }
            }

            // Every comment keeps its position; only the matched one carries the added reply.
            sCommentsModel.set(commentList);

        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateAddNewReplyData",""+reply.size());
        }
    }

    @OnEvent(CommentModel.class)
    public static void onUpdateCommentStage(SectionContext c, @FromEvent List<CommentsModel> commentsModel) {
        // Queues replacing a comment with the incoming copy that has the same local says ID, then
        // schedules the same delayed colour flip.
        ExplurgeComments.updateCommentStage(c,commentsModel);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateCommentStage(StateValue<List<CommentsModel>> sCommentsModel,@Param List<CommentsModel> comment) {
        try {
            ExWallLog.ShowELog("CommentsSpec updateCommentStatus",sCommentsModel.get().size() +" ," +comment.size());

            List<CommentsModel> commentList = new ArrayList<>();
            for(int i=0;i<sCommentsModel.get().size();i++) {
                CommentsModel commentsModel = sCommentsModel.get().get(i);
                // Matches by local says ID ignoring case, not by SaysID. Each matching entry is
                // replaced by the first incoming comment, and all others stay in order.
                if(commentsModel.getData().getLocalSaysID().equalsIgnoreCase(comment.get(0).getData().getLocalSaysID())) {
                    commentList.add(comment.get(0));
                } else {
                    commentList.add(commentsModel);
                }
            }

            // Stores a new list, so the previous list object keeps its old entries.
            sCommentsModel.set(commentList);

        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateCommentStatus",""+comment.size());
        }
    }

    @OnEvent(CommentReplyModel.class)
    public static void onUpdateReplyStage(SectionContext c, @FromEvent List<SayReplyResponse> sayReplyResponsesList) {
        ExplurgeComments.updateReplyStage(c,sayReplyResponsesList);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()),DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateReplyStage(StateValue<List<CommentsModel>> sCommentsModel,@Param List<SayReplyResponse> reply) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateCommentStatus",sCommentsModel.get().size() +" ," +reply.size());

            // Edits the current state list and its reply lists in place.
            List<CommentsModel> commentList = sCommentsModel.get();
            for(int i=0;i<commentList.size();i++) {

                // A comment without a SaysID is skipped instead of throwing. The reply is then
                // matched by local says ID, and the first hit is replaced.
                if(commentList.get(i).getData().getSaysID() != null && commentList.get(i).getData().getSaysID().equalsIgnoreCase(reply.get(0).getReplySaysID())) {
                    for(int j=0; j<commentList.get(i).getData().getCommentReplyDetails().size(); j++) {
                        SayReplyResponse say = commentList.get(i).getData().getCommentReplyDetails().get(j);

                        if(say.getLocalSaysID().equalsIgnoreCase(reply.get(0).getLocalSaysID())) {
                            commentList.get(i).getData().getCommentReplyDetails().set(j,reply.get(0));
                            break;
                        }
                    }
                }
            }

            sCommentsModel.set(commentList);

        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateCommentStatus",""+reply.size());
        }
    }

    @OnEvent(CommentModel.class)
    public static void onCommentLoaded(SectionContext c, @FromEvent Integer restSayPageCount, @FromEvent List<CommentsModel> commentsModel) {
        // Queues appending a loaded page of comments, passing restSayPageCount as count.
        ExplurgeComments.updateCommentData(c,restSayPageCount,commentsModel);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateCommentData(StateValue<List<CommentsModel>> sCommentsModel,StateValue<Integer> sPaginationSayCount,@Param Integer count,@Param List<CommentsModel> comment) {

        // Only the log is guarded. A null state list or a null page throws below without a catch.
        try {
            ExWallLog.ShowELog("CommentsSpec updateCommentData",sCommentsModel.get().size() +" ," +comment.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateCommentData",""+comment.size());
        }
        // An empty state takes the page as it is and leaves the hidden count unchanged. Otherwise
        // the page is appended after the existing comments.
        if(sCommentsModel.get().isEmpty()) {
            sCommentsModel.set(comment);
        } else {
            List<CommentsModel> commentsModels = new ArrayList<>();
            commentsModels.addAll(sCommentsModel.get());
            commentsModels.addAll(comment);

            sCommentsModel.set(commentsModels);

            // Each appended page lowers the hidden count by a fixed ten, floored at zero, whatever
            // the page size. Starting from 15: 15 becomes 5, then 0, which hides the "View more"
            // row.
            if(sPaginationSayCount.get() >= 10) {
                sPaginationSayCount.set(sPaginationSayCount.get() - 10);
            } else {
                sPaginationSayCount.set(0);
            }
        }
    }

    @OnEvent(CommentReplyModel.class)
    public static void onReplyMoreLoaded(SectionContext c, @FromEvent String parentSayId, @FromEvent List<SayReplyResponse> sayReplyResponsesList) {
        // Queues replacing one parent's reply list with the loaded replies, then schedules the
        // delayed colour flip.
        ExplurgeComments.updateReplyPaginationData(c,parentSayId,sayReplyResponsesList);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExplurgeComments.updateCardBackgroundColor(c, DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()), DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateReplyPaginationData(StateValue<List<CommentsModel>> sCommentsModel,@Param String count,@Param List<SayReplyResponse> mComments) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateReplyPaginationData 123",sCommentsModel.get().size() +" ," +mComments.size());

            List<CommentsModel> commentsModels = new ArrayList<>();
            for(int i=0;i<sCommentsModel.get().size();i++) {
                CommentsModel comment = sCommentsModel.get().get(i);

                // The parent is matched by the first reply's ReplySaysID, ignoring case. Its whole
                // reply list is replaced by mComments, not appended to, so the event must carry
                // every reply that should show.
                if(comment.getData().getSaysID().equalsIgnoreCase(mComments.get(0).getReplySaysID())) {
                    // The incoming list object itself becomes the parent's reply list.
                    comment.getData().setCommentReplyDetails(mComments);
                    commentsModels.add(comment);
                } else {
                    commentsModels.add(comment);
                }
            }

            // The outer list is new, but the changed comment model is the same object as in the
            // old list.
            sCommentsModel.set(commentsModels);

        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateReplyPaginationData Exception",""+mComments.size());
        }

    }

    /**
     * Queues updateCommentStatus, then dispatches a succeeded, non-empty loading event from this
     * section. Unlike the registered handlers, it schedules no colour flip.
     */
    @OnEvent(CommentModel.class)
    public static void onUpdateCommentStatus(SectionContext c, @FromEvent List<CommentsModel> commentsModel) {
        ExplurgeComments.updateCommentStatus(c,commentsModel);

        // This method only triggered the data changes
        SectionLifecycle.dispatchLoadingEvent(
                c,false,LoadingEvent.LoadingState.SUCCEEDED,null);
    }

    @OnUpdateState
    public static void updateCommentStatus(StateValue<List<CommentsModel>> sCommentsModel,@Param List<CommentsModel> comment) {

        try {
            ExWallLog.ShowELog("CommentsSpec updateCommentStatus",sCommentsModel.get().size() +" ," +comment.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("CommentsSpec updateCommentStatus",""+comment.size());
        }

        // An empty state takes the incoming list as it is.
        if(sCommentsModel.get().size() == 0) {
            sCommentsModel.set(comment);
        } else {
            List<CommentsModel> commentsModels = new ArrayList<>();
            for (int i = 0; i < sCommentsModel.get().size(); i++) {
                CommentsModel comm = sCommentsModel.get().get(i);
                // Entries with a null stage are not copied into the new list. An entry whose stage
                // equals COMMENT_STAGE_LOCAL_POSTING as text, ignoring case, is replaced by the
                // first incoming comment: stages [posting, done] become [incoming, done].
                if (comm.getData().getStage() != null) {
                    if (comm.getData().getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "")) {
                        commentsModels.add(comment.get(0));
                    } else {
                        commentsModels.add(comm);
                    }
                }
            }

            // Every posting-stage entry gets the same incoming comment, so two such entries would
            // both become that comment.
            sCommentsModel.set(commentsModels);
        }
    }

    /**
     * Handles a CommentModel event exactly as onUpdateCommentStatus does, with the same state
     * update and loading event.
     */
    @OnEvent(CommentModel.class)
    public static void onUpdateCommentReply(SectionContext c, @FromEvent List<CommentsModel> commentsModel) {
        ExplurgeComments.updateCommentStatus(c,commentsModel);

        // This method only triggered the data changes
        SectionLifecycle.dispatchLoadingEvent(
                c,false,LoadingEvent.LoadingState.SUCCEEDED,null);
    }

    /**
     * The colours come from DarkModeOnOffUtils, not from the event: color1 and color2 get the
     * plain background, color3 and color4 the with-opacity one.
     */
    @OnEvent(RefreshCommentModel.class)
    public static void onRefreshCommentReply(SectionContext c, @FromEvent String cardClipColor, @FromEvent String cardBGColor) {

        ExplurgeComments.updateRefreshCommentReply(c,
                                                   DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()),
                                                   DarkModeOnOffUtils.getCommentsBgColor(c.getAndroidContext()),
                                                   DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()),
                                                   DarkModeOnOffUtils.getCommentsBgColorWithOpacityForLithoUIUpdate(c.getAndroidContext()));
    }

    // Alternates both colour states between two values
    @OnUpdateState
    public static void updateRefreshCommentReply (StateValue<String> cardBGColor, StateValue<String> cardClipColor,@Param String color1,@Param String color2,@Param String color3,@Param String color4 ) {

        // The background flips between color1 and color3. Plain becomes the opacity variant, and
        // any other value, the opacity variant included, becomes plain.
        String color = cardBGColor.get().equals(color1) ?  color3 : color1;
        // The clip colour toggles between two fixed literals, and any value other than the first
        // literal becomes the first. The post section also receives this clip colour.
        cardClipColor.set(cardClipColor.get().equals("#DFDDE1") ? "#DFDDE2" : "#DFDDE1");

        cardBGColor.set(color);
    }

    @OnUpdateState
    public static void updateCardBackgroundColor (StateValue<String> cardBGColor, @Param String color1,@Param String color2 ) {

        // If the current value equals color1 it becomes color2, otherwise color1. With plain P and
        // opacity O, P goes to O and back to P, while a value left from a theme change becomes P.
        String color = cardBGColor.get().equals(color1) ? color2 : color1;
        cardBGColor.set(color);
    }

    /**
     * Returns the prop service unchanged, so onBindService and onUnbindService get the instance
     * the parent passed in.
     */
    @OnCreateService
    public static CommentDataService onCreateService(final SectionContext c,
                                              @Prop CommentDataService commentDataService) {
        return commentDataService;
    }
}
