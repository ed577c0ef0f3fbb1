/*
 * Lays out the message info screen as a list of sections. Each message in mMsgItems gets a
 * conversation bubble, followed by a Seen block and a Delivered block. Each block has a grey
 * header, spacer rows, and one MsgInfoElement per user, or a single "-" row when its list is
 * empty. The seen and delivered lists start from props and are held in state after that. The
 * MessageDataService prop becomes the section's service: bind registers onDataLoaded, the
 * service's MsgEventModel event replaces both lists through updateData so the children are
 * rebuilt, and unbind removes the handler. Scrolling to the last row asks the listener for the
 * next page.
 */
package com.lorrenia.messagemod.specs;

import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaEdge;

import java.util.List;

@GroupSectionSpec
public abstract class MsgInfoSpec {

    /**
     * Copies the prop lists into state once; after this, onCreateChildren reads the seen and
     * delivered blocks only from state. So only updateData changes those blocks, not later values
     * of mDeliverItems or mSeenItems.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<List<Message>> delivered,
            StateValue<List<Message>> seen,
            @Prop List<Message> mDeliverItems,
            @Prop List<Message> mSeenItems) {

        delivered.set(mDeliverItems);
        seen.set(mSeenItems);
    }

    /**
     * Runs again whenever props or state change, including after each updateData call triggered by
     * the service.
     */
    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
            @Prop Activity activity,
            @Prop Boolean is_conversation_group,
            @Prop DynamicValue<String> mRepliedToClick,
            @Prop DynamicValue<Boolean> mIsForwardBtnShow,
            @State List<Message> delivered,
            @State List<Message> seen,
            @Prop List<Message> mMsgItems,
            @Prop List<Message> mDeliverItems,
            @Prop List<Message> mSeenItems) {

        // Children are appended in display order, so the order of the child calls below is the row
        // order on screen. The row count is mMsgItems.size() plus five fixed rows plus max(seen,
        // 1) plus max(delivered, 1). For example, 2 messages, 3 seen and 0 delivered give 2 + 5 +
        // 3 + 1 = 11 rows.
        final Children.Builder childComponentBuilder = Children.create();

        //Creating conversation view for message detail
        for (int i = 0; i < mMsgItems.size(); i++) {
            // Messages are read from the mMsgItems prop, not from state, so data events leave this
            // part unchanged. Each bubble gets a null msgListener, and the group flag is passed
            // straight through.
            MessageModel model = mMsgItems.get(i).getMessageModel();
            //Message Conversation section adding
            childComponentBuilder.child(
                    ExplurgesDiffSection.create(c)
                            .component(
                                    MsgConversationElement
                                            .create(c)
                                            .messageModel(model)
                                            .activity(activity)
                                            .mRepliedToClick(mRepliedToClick)
                                            .paddingDip(YogaEdge.BOTTOM, 15)
                                            .paddingDip(YogaEdge.RIGHT, 15)
                                            .paddingDip(YogaEdge.LEFT, 10)
                                            .paddingDip(YogaEdge.TOP, 15)
                                            .mIsForwardBtnShow(mIsForwardBtnShow)
                                            .isConversationGroup(is_conversation_group).
                                            msgListener(null)
                            ));
        }

        //Seen header view insert
        childComponentBuilder.child(
                ExplurgesDiffSection.create(c)
                        .component(Text.create(c)
                                .textColor(Color.BLACK)
                                .text("Seen")
                                .heightDip(27f)
                                .verticalGravity(VerticalGravity.CENTER)
                                .backgroundColor(Color.parseColor("#E5E5EA"))
                                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                .textSizeDip(16f)
                                .textStyle(Typeface.BOLD)
                                .paddingDip(YogaEdge.LEFT, 20)
                                .marginDip(YogaEdge.BOTTOM, 10)
                                .build())
        );

        //Added empty row for padding - seen
        childComponentBuilder.child(
                ExplurgesDiffSection.create(c)
                        .component(Text.create(c)
                                .textColor(Color.BLACK)
                                .text("")
                                .heightDip(10f)
                                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                .textSizeDip(20f)
                                .textStyle(Typeface.BOLD)
                                .paddingDip(YogaEdge.LEFT, 20)
                                .marginDip(YogaEdge.BOTTOM, 10)
                                .build())
        );

        //Creating section for seen - users details
        if (seen.size() > 0) {
            // Both seen and the mMsgItems list are iterated without a null check, so the props and
            // state must hold lists, possibly empty, never null.
            for (int i = 0; i < seen.size(); i++) {
                // Each seen user becomes one MsgInfoElement indented 20dip with a 7dip top gap,
                // and its row content comes from MsgInfoElementSpec.
                MessageModel model = seen.get(i).getMessageModel();
                //Adding seen users detail to child ComponentBuilder
                childComponentBuilder.child(
                        ExplurgesDiffSection.create(c)
                                .component(
                                        MsgInfoElement
                                                .create(c)
                                                .model(model)
                                                .paddingDip(YogaEdge.LEFT, 20)
                                                .marginDip(YogaEdge.TOP, 7)
                                                .activity(activity)));
            }
        } else {
            //Creating Empty view for seen section
            childComponentBuilder.child(
                    ExplurgesDiffSection.create(c)
                            .component(Text.create(c)
                                    .text("-")
                                    .verticalGravity(VerticalGravity.CENTER)
                                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                    .textSizeDip(16f)
                                    .textStyle(Typeface.BOLD)
                                    .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                                    .paddingDip(YogaEdge.LEFT, 20)
                                    .build())
            );
        }

        //Added empty row for padding - delivery
        childComponentBuilder.child(
                ExplurgesDiffSection.create(c)
                        .component(Text.create(c)
                                .textColor(Color.BLACK)
                                .text("")
                                .heightDip(10f)
                                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                .textSizeDip(20f)
                                .textStyle(Typeface.BOLD)
                                .paddingDip(YogaEdge.LEFT, 20)
                                .marginDip(YogaEdge.BOTTOM, 10)
                                .build())
        );

        //Delivery header view insert
        childComponentBuilder.child(
                ExplurgesDiffSection.create(c)
                        .component(Text.create(c)
                                .textColor(Color.BLACK)
                                .text("Delivered")
                                .verticalGravity(VerticalGravity.CENTER)
                                .heightDip(27f)
                                .backgroundColor(Color.parseColor("#E5E5EA"))
                                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                .textSizeDip(16f)
                                .textStyle(Typeface.BOLD)
                                .paddingDip(YogaEdge.LEFT, 20)
                                .marginDip(YogaEdge.BOTTOM, 10)
                                .build())
        );

        //Added empty row for padding - delivery
        childComponentBuilder.child(
                ExplurgesDiffSection.create(c)
                        .component(Text.create(c)
                                .textColor(Color.BLACK)
                                .text("")
                                .heightDip(8f)
                                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                .textSizeDip(20f)
                                .textStyle(Typeface.BOLD)
                                .paddingDip(YogaEdge.LEFT, 20)
                                .marginDip(YogaEdge.BOTTOM, 10)
                                .build())
        );

        //Creating section for delivered - users details
        if (delivered.size() > 0) {
            // Same pattern as the seen block but reads the delivered state list. For example, 3
            // delivered entries give three MsgInfoElement rows, and an empty list gives the single
            // "-" row instead.
            for (int i = 0; i < delivered.size(); i++) {
                MessageModel model = delivered.get(i).getMessageModel();
                //Adding delivered users detail to child ComponentBuilder
                childComponentBuilder.child(
                        ExplurgesDiffSection.create(c)
                                .component(
                                        MsgInfoElement
                                                .create(c)
                                                .model(model)
                                                .marginDip(YogaEdge.TOP, 7)
                                                .paddingDip(YogaEdge.LEFT, 20)
                                                .activity(activity)));
            }
        } else {
            //Creating Empty view for delivered section
            childComponentBuilder.child(
                    ExplurgesDiffSection.create(c)
                            .component(Text.create(c)
                                    .text("-")
                                    .verticalGravity(VerticalGravity.CENTER)
                                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                                    .textSizeDip(16f)
                                    .textStyle(Typeface.BOLD)
                                    .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                                    .paddingDip(YogaEdge.LEFT, 20)
                                    .build())
            );
        }

        return childComponentBuilder.build();

    }

    /**
     * Called when the service is bound. The handler passed is the generated trigger for
     * onDataLoaded, so events the service sends arrive in onDataLoaded below.
     */
    @OnBindService
    public static void onBindService(SectionContext c, MessageDataService dataService) {
        dataService.registerLoadingEvent(MsgInfo.onDataLoaded(c));
    }

    @OnUnbindService
    public static void onUnbindService(SectionContext c, MessageDataService dataService) {
        // Paired with onBindService. No handler is passed, and the section gives the service a
        // handler again only on the next bind.
        dataService.unregisterLoadingEvent();
    }

    /**
     * dFeeds becomes the delivered list and sFeeds the seen list, so every event replaces both
     * blocks at once.
     */
    @OnEvent(MsgEventModel.class)
    public static void onDataLoaded(SectionContext c, @FromEvent String eventType, @FromEvent List<Message> dFeeds, @FromEvent List<Message> sFeeds) {
        // The argument order matters: dFeeds goes to deliveredMsgs and sFeeds to seenMsgs.
        // Swapping them would put each list under the other header.
        MsgInfo.updateData(c, dFeeds, sFeeds);
        // Reports a successful load to the section's loading listeners. The false argument reports
        // the data as not empty, even when both lists arrive empty.
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
    }

    /**
     * Replaces both lists outright instead of appending. For example, an update with 1 seen user
     * after 3 leaves just 1 row in the seen block.
     */
    @OnUpdateState
    public static void updateData(
            StateValue<List<Message>> delivered,
            StateValue<List<Message>> seen,
            @Param List<Message> deliveredMsgs,
            @Param List<Message> seenMsgs) {

        delivered.set(deliveredMsgs);
        seen.set(seenMsgs);
    }

    /**
     * totalCount counts every child built in onCreateChildren, headers and spacer rows included,
     * not just user rows.
     */
    @OnViewportChanged
    public static void onViewportChanged(SectionContext c, int firstVisibleIndex, int lastVisibleIndex, int totalCount, int firstFullyVisibleIndex, int lastFullyVisibleIndex, @Prop SuggestedUsersClickListener suggestedUsersClickListener) {
        ExLog.ShowELog(MsgForwardToListSpec.class.getSimpleName(), "onViewportChanged " + firstVisibleIndex + " / " + lastVisibleIndex + " / " + totalCount + " / " + firstFullyVisibleIndex + " / " + lastFullyVisibleIndex);
        // Fires only when a listener was given and the last child is visible. With totalCount 20,
        // a lastVisibleIndex of 19 triggers it and 18 does not. Each later viewport change that
        // still ends on the last row calls it again.
        if (suggestedUsersClickListener != null && totalCount - 1 == lastVisibleIndex) {
            suggestedUsersClickListener.requestNextPage();
        }
    }

    /**
     * The service is not created here: the MessageDataService instance passed as a prop is the one
     * that onBindService and onUnbindService receive.
     */
    @OnCreateService
    public static MessageDataService onCreateService(SectionContext c, @Prop MessageDataService dataService) {
        return dataService;
    }

}
