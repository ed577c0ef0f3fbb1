/*
 * Builds one comment ("say") row for a Litho list. The row holds an avatar, a bubble with the
 * author name and badge, a timestamp, collapsible text and a kudos column, then a status line
 * offering retry, posting or reply, one card per loaded reply and a "View N more" link. Initial
 * state is seeded from the sayResponseModel prop, and onCreateLayout reads that state along with
 * the props, wiring each tap to an event handler declared here. The handlers forward to the
 * CommentClickListener prop when it is non-null. The kudos tap and the more/less spans also fire
 * state updates that toggle local values, so the row lays out again at once.
 */
package com.lorrenia.wallmod.comment.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;

/**
 * Litho generates a CommentElements component from this spec. The CommentElements.onXxx and
 * updateXxx calls below are the generated accessors for the event handlers and state updates
 * declared in this class.
 */
@LayoutSpec
public abstract class CommentElementsSpec {

    /**
     * Runs once per component instance, before the first layout. isSayMore starts at 1, so the
     * text opens collapsed. isRefresh starts at 0, and cardBGColor starts at white, which is later
     * passed to the dark-mode helper for the reply cards.
     */
    @OnCreateInitialState
    public static void createInitialState(
            final ComponentContext context,
            final StateValue<Integer> userKudosStatus,
            final StateValue<Integer> totalKudosCount,
            final StateValue<Integer> isSayMore,
            final StateValue<SayResponseModel> model,
            final StateValue<Integer> isRefresh,
            final StateValue<String> cardBGColor,
            @Prop SayResponseModel sayResponseModel) {


        isSayMore.set(1);
        model.set(sayResponseModel);
        try {
            // The server sends the kudos total as a string. If it does not parse, the exception is
            // swallowed and the count starts at 0.
            totalKudosCount.set(Integer.parseInt(sayResponseModel.getTotalKudosCount()));
        }catch (Exception e){ totalKudosCount.set(0); }
        // Only a status equal to "1" (case ignored) marks the kudos as given, and any other text
        // starts at 0. The status must be non-null, because it is dereferenced outside any try.
        if(sayResponseModel.getUserKudosStatus().equalsIgnoreCase("1")) {
            userKudosStatus.set(1);
        }else{
            userKudosStatus.set(0);
        }
        isRefresh.set(0);
        cardBGColor.set("#FFFFFF");
    }

    /**
     * The kudos status and count come from state rather than from the prop, so a tap shows
     * immediately; the text, stage and replies come from the sayResponseModel prop. The tree is an
     * outer padded column holding the avatar-and-bubble row, the status row, the reply cards and a
     * bottom spacer.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            final ComponentContext context,
            @State Integer userKudosStatus,
            @State Integer totalKudosCount,
            @State Integer isSayMore,
            @State SayResponseModel model,
            @State Integer isRefresh,
            @State String cardBGColor,
            @Prop Activity activity,
            @Prop SayResponseModel sayResponseModel,
            @Prop int paginationSayCount,
            @Prop CommentDataService commentDataService,
            @Prop String postId,
            @Prop String postCommentCount,
            @Prop final CommentClickListener commentClickListener) {

        Column.Builder mainBuilder = Column.create(context);
        Column.Builder mainColumn = Column.create(context);

        ExLog.ShowELog("CommentsSpec CommentElementsSpec onCreateLayout"," onCreateLayout "+sayResponseModel.getSaysText());

        /* Row A */
        Row.Builder currentRow = Row.create(context)
                .marginDip(YogaEdge.START,10).marginDip(YogaEdge.END,5);

        // Fixed 43dp square avatar; its component receives the listener and the author's token
        // key.
        currentRow.child(CommentUserIconView.create(context).activity(activity)
                .commentClickListener(commentClickListener)
                .userTokenKey(sayResponseModel.getCommentUserTokenKey())
                .mediaPath(sayResponseModel.getCommentUserThumbImg())
                .heightDip(43).widthDip(43));

        // An empty text 5dp wide serves as the gap between the avatar and the bubble.
        currentRow.child(Text.create(context).widthDip(5).text(""));

        /* Row B*/
        Row.Builder nameRowBuilder = Row.create(context);

        // Default bubble background. The stage check further down sets it again, and the last call
        // on the builder wins, so a retry stage ends with the error box.
        nameRowBuilder.backgroundRes(DarkModeOnOffUtils.getSaysrowNameSayMenuRes(context.getAndroidContext()));

        Column.Builder column3 = Column.create(context);
        Column.Builder column1 = Column.create(context);

        // Bundles the name, badge status, badge and profile type so that ExSpanUtils can append a
        // small badge icon to the user name within a single spannable.
        ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
        profileBadgeModel.setUserName(sayResponseModel.getCommentUsername());
        profileBadgeModel.setBaseStatus(sayResponseModel.getBadgeStatus());
        profileBadgeModel.setProfileBadge(sayResponseModel.getProfileBadge());
        profileBadgeModel.setProfileType(sayResponseModel.getProfileType());
        profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);

        Text.Builder colum1Text = Text.create(context)
                .text(ExSpanUtils.makeUserNameWithBadgeForSay(activity, profileBadgeModel))
                .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                .textSizeDip(14)
                .widthPercent(100)
                .maxLines(1)
                .textColorRes(DarkModeOnOffUtils.getSaysCommentsTextColor(context.getAndroidContext()))
                .clickable(true);

        // Tapping the name runs onProfileClick, with this model bound as its parameter.
        colum1Text.clickHandler(CommentElements.onProfileClick(context, sayResponseModel));

        column1.child(colum1Text.alignSelf(YogaAlign.FLEX_START).build())
                .child(Text.create(context)
                        .text(ExDateTimeUtils.justTimeForSays(sayResponseModel.getSaysDateTime()))
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .textSizeDip(12)
                        .widthPercent(100)
                        .maxLines(1)
                        .textColorRes(DarkModeOnOffUtils.getSaysCommentsTextColor(context.getAndroidContext()))
                        .alignSelf(YogaAlign.FLEX_START)
                        .build());

        // A paddingStart of 0 plus the current isSayMore state choose between collapsed, expanded
        // and plain text.
        column1.child(getSayMoreLessTextCom(context,activity,sayResponseModel,0,isSayMore));

        // The text column takes 90% of the bubble width, leaving the rest to the kudos column.
        nameRowBuilder.child(column1.paddingDip(YogaEdge.START,5).paddingDip(YogaEdge.END,10).paddingDip(YogaEdge.BOTTOM,2).widthPercent(90));

        // Any exception in this block is swallowed. A failure part-way leaves the kudos column and
        // the long-press handler only partly built, but the rest of the row still renders.
        try {
            // When kudos is given, only the filled icon is the tap target. Otherwise the whole
            // kudos column (icon, label and count) is the target. Both paths lead to
            // onSayKudosClick.
            if (userKudosStatus == 1) {
                column3.child(Image.create(context)
                        .widthDip(17)
                        .heightDip(20.5f)
                        .alignSelf(YogaAlign.CENTER)
                        .clickHandler(CommentElements.onSayKudosClick(context, sayResponseModel))
                        .drawableRes(R.drawable.filled_kudo).build());
            } else {
                column3.child(Image.create(context)
                        .widthDip(17)
                        .heightDip(20.5f)
                        .alignSelf(YogaAlign.CENTER)
                        .drawable(DarkModeOnOffUtils.getUnfilledKudos(activity)).build());
                column3.clickHandler(CommentElements.onSayKudosClick(context, sayResponseModel));
            }
            column3.child(Text.create(context).text(activity.getString(R.string.kudos)).textSizeDip(9).alignSelf(YogaAlign.CENTER)
                    .textColor(DarkModeOnOffUtils.getTextColorColor(activity)).build());

            // The count is shown only from 1 upward, and only then can it be tapped to open the
            // kudos list for this say's ID.
            if (totalKudosCount >= 1) {
                column3.child(Text.create(context)
                        .text(totalKudosCount + "")
                        .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                        .textSizeDip(14)
                        .minWidthDip(25)
                        .textAlignment(Layout.Alignment.ALIGN_CENTER)
                        .paddingDip(YogaEdge.BOTTOM, 5)
                        .alignSelf(YogaAlign.CENTER)
                        .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                        .clickHandler(CommentElements.onSayKudosListClick(context, sayResponseModel.getSaysID()))
                        .marginDip(YogaEdge.TOP, 2).build()
                );
            } else {
                // A blank with the same 25dp minimum width and padding keeps the column the same
                // size when the count is 0 or below.
                column3.child(Text.create(context)
                        .text(" ")
                        .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                        .textSizeDip(14)
                        .minWidthDip(25)
                        .textAlignment(Layout.Alignment.ALIGN_CENTER)
                        .paddingDip(YogaEdge.BOTTOM, 5)
                        .alignSelf(YogaAlign.CENTER)
                        .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                        .marginDip(YogaEdge.TOP, 2).build()
                );
            }

            // The long-press menu is attached when edit or delete is allowed, or when the author's
            // token differs from the session token. So it is left out only for the user's own
            // comment with neither right. Example: own comment with edit false and delete false
            // gives no menu.
            if(sayResponseModel.is_mSayAllowForEdit() || sayResponseModel.is_mSayAllowForDelete()){
                column1.longClickHandler(CommentElements.onSayMenuLongClick(context,sayResponseModel));
            }else{
                if(!sayResponseModel.getCommentUserTokenKey().equals(ExSession.getInstance(activity).getTokenId())) {
                    column1.longClickHandler(CommentElements.onSayMenuLongClick(context, sayResponseModel));
                }
            }
        }catch (Exception e){}


        // The kudos column sits at the top of the bubble, with its children pushed toward the end.
        nameRowBuilder.child(column3.marginDip(YogaEdge.TOP,3).alignSelf(YogaAlign.FLEX_START).justifyContent(YogaJustify.FLEX_END));

        currentRow.child(nameRowBuilder);

        /* Row C**/

        Row.Builder rowC = Row.create(context);

        Component.Builder rowC1 = Row.create(context);

        Component.Builder rowC2 = Row.create(context);

        Row.Builder rowC3 = Row.create(context);

        // The status row is a 20dp-high strip across the full width.
        rowC.widthPercent(100);

        rowC.heightDip(20);

        rowC1.widthPercent(50);

        rowC2.widthPercent(20);

        rowC3.widthPercent(40);

        // The stage is compared as text against the string form of the shared constants. A null
        // stage falls through to the normal reply branch.
        if(sayResponseModel.getStage() !=null &&
                sayResponseModel.getStage().equalsIgnoreCase(""+ExCommonVar.COMMENT_STAGE_LOCAL_RETRY)){

            // For a failed local post: red "tap to retry" text, a row tap that calls
            // onRetryForSayClick, and the bubble switched to the error box background.
            rowC3.child(Text.create(context)
                    .text(activity.getString(R.string.tap_to_retry))
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .textSizeDip(14)
                    .textColor(activity.getResources().getColor(R.color.red_delete))
                    .marginDip(YogaEdge.LEFT, 4)
                    .build());
            rowC3.clickHandler(CommentElements.onRetryForSayClick(context, sayResponseModel));
            nameRowBuilder.backgroundRes(DarkModeOnOffUtils.getSaysReplyErrorBox(activity));
        }else if(sayResponseModel.getStage() !=null &&
                sayResponseModel.getStage().equalsIgnoreCase(""+ExCommonVar.COMMENT_STAGE_LOCAL_POSTING)){
            // For a say still being posted: status text only, with no click handler on the row,
            // and the default bubble background.
            rowC3.child(Text.create(context)
                    .text(activity.getString(R.string.posting))
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .textSizeDip(14)
                    .textColorRes(DarkModeOnOffUtils.getSaysReplyTextColor(context.getAndroidContext()))
                    .marginDip(YogaEdge.LEFT, 4)
                    .build());
            nameRowBuilder.backgroundRes(DarkModeOnOffUtils.getSaysrowNameSayMenuRes(context.getAndroidContext()));
        }else{
            // For a posted say: a Reply link, absolutely positioned at the row start, with a row
            // tap that calls onReplyOnSayClick.
            rowC3.child(Text.create(context)
                    .text(activity.getString(R.string.reply))
                    .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                    .textSizeDip(14)
                    .textColorRes(DarkModeOnOffUtils.getSaysReplyTextColor(context.getAndroidContext()))
                    .marginDip(YogaEdge.LEFT, 4)
                    .positionType(YogaPositionType.ABSOLUTE)
                    .alignSelf(YogaAlign.FLEX_START)
                    .build());
            rowC3.clickHandler(CommentElements.onReplyOnSayClick(context, sayResponseModel));
            nameRowBuilder.backgroundRes(DarkModeOnOffUtils.getSaysrowNameSayMenuRes(context.getAndroidContext()));
        }
        // The 55dp start margin moves the status text to the right of the 43dp avatar.
        rowC.child(rowC3.marginDip(YogaEdge.START,55));

        /* Column**/

        mainColumn.child(currentRow);
        mainColumn.child(rowC);
        mainBuilder.child(mainColumn.marginDip(YogaEdge.BOTTOM, 0).marginDip(YogaEdge.TOP,0));
        mainBuilder.paddingDip(YogaEdge.TOP,2);
        mainBuilder.paddingDip(YogaEdge.START,5);
        mainBuilder.paddingDip(YogaEdge.END,5);
        mainBuilder.paddingDip(YogaEdge.BOTTOM,5);

        // Reply cards and the "View more" link appear only when the model carries at least one
        // loaded reply.
        if(sayResponseModel.getCommentReplyDetails()!=null && sayResponseModel.getCommentReplyDetails().size()>0) {

            int totalReply = 0;
            // totalReply becomes the server total minus the number of loaded replies. Example: a
            // total of "5" with 2 loaded gives 3. If the total does not parse, totalReply stays 0,
            // and no "View more" link is added.
            try {
                totalReply = Integer.parseInt(sayResponseModel.getTotalReplies());
                int localReply = sayResponseModel.getCommentReplyDetails().size();
                ExLog.ShowELog("", "totalReply " + totalReply+" localReply "+localReply + " " );
                localReply = totalReply-localReply;
                totalReply=localReply;
            }catch (Exception e){ExLog.ShowELog("", "totalReply Error");}

            // Each loaded reply gets its own flat card (no elevation, no rounded corners) holding
            // a ReplyElements component. Every card receives the same remaining count as both
            // postCommentCount and paginationReplyCount.
            for (int i = 0; i < sayResponseModel.getCommentReplyDetails().size(); i++) {
                SayReplyResponse response = sayResponseModel.getCommentReplyDetails().get(i);
                ExLog.ShowELog("CommentElements Reply"," Reply SayId " + response.getSaysID() + " ReplyText " + response.get_mSayMoreText() );
                mainBuilder.child(
                        Card.create(context)
                                .content(ReplyElements.create(context)
                                        .activity(activity)
                                        .sayReplyResponse(response)
                                        .sayResponseModel(sayResponseModel)
                                        .commentDataService(commentDataService)
                                        .postCommentCount(totalReply +"")
                                        .paginationReplyCount(totalReply)
                                        .commentClickListener(commentClickListener)
                                        .postId(postId)
                                        .build())
                                .cardBackgroundColor(DarkModeOnOffUtils.getCommentCardBackgroundColor(context.getAndroidContext(),cardBGColor))
                                .elevationDip(0)
                                .cornerRadiusDip(0)
                );
            }

            // The plural is "replies" above 1 and "reply" for exactly 1. Example: 3 remaining
            // gives "View 3 more replies...", and tapping it calls onReplyMoreClick.
            if(totalReply>=1){
                String replyText = "";
                if(totalReply>1){
                    replyText="replies";
                }else if(totalReply<=1 || totalReply ==1){
                    replyText="reply";
                }

                mainBuilder.child(Text.create(context)
                        .text("View "+totalReply+" more "+replyText+"...")
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .textSizeDip(16)
                        .textColorRes(DarkModeOnOffUtils.getSaysCommentsTextColor(context.getAndroidContext()))
                        .marginDip(YogaEdge.TOP, 4)
                        .marginDip(YogaEdge.BOTTOM, 4)
                        .marginDip(YogaEdge.LEFT,100)
                        .clickHandler(CommentElements.onReplyMoreClick(context, sayResponseModel))
                        .build());
            }
        }

        // A 5dp blank text adds space under the row.
        mainBuilder.child(Text.create(context)
                .text("")
                .heightDip(5)
                .build());

        return mainBuilder.build();

    }

    /**
     * RenderEvent handler for a section-based list of replies. It wraps the reply text in a flat
     * white card tagged with the reply's say ID and returns it as render info.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderReply(
            ComponentContext c, @FromEvent SayReplyResponse model, @Prop Activity activity) {

        Column.Builder mainBuilder = Column.create(c)
                .child(Card.create(c)
                        .content(Text.create(c)
                                .text(model.getSaysText())
                                .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                                .textSizeDip(12)
                                .textColorRes(DarkModeOnOffUtils.getSaysCommentsTextColor(c.getAndroidContext()))
                                .marginDip(YogaEdge.TOP, 2)
                                .marginDip(YogaEdge.LEFT,60)
                                .build())
                        .cardBackgroundColor(Color.parseColor("#ffffff"))
                        .elevationDip(0)
                        .clippingColor(Color.parseColor("#ffffff"))
                        .cornerRadiusDip(0)
                        .viewTag(model.getSaysID())
                        .build());

        return ComponentRenderInfo.create().component(mainBuilder).build();
    }

    /**
     * Picks the text component by the isSayMore value. A value of 1 collapses the text to five
     * lines with a tappable "...more" ellipsis, 0 shows the full text ending in a tappable less
     * link, and any other value gives plain text of up to ten lines. The toggle in this spec only
     * switches between 0 and 1. Any exception yields a single blank space rather than failing the
     * layout.
     */
    private static Component getSayMoreLessTextCom(ComponentContext context, Activity activity, final SayResponseModel sayResponseModel,int paddingStart,Integer isSayMore){
        Column.create(context);
        ExWallLog.ShowELog("CardElementSpec getSayRow isSayMore",sayResponseModel.getCommentUserTokenKey()+" , "+isSayMore+"");
        try {
            if (isSayMore == 1) {
                sayResponseModel.getSaysText();
                final int position = 8;

                // The ellipsis text " ...more" is 8 characters long, so the span from 0 to 8
                // covers all of it.
                SpannableString builder = new SpannableString(" " + "...more");
                MySpannable spanSayMoreClick = new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        // Flips isSayMore through the generated state update, which runs the
                        // layout again with the other branch.
                        CommentElements.updateSayMoreLess(context);
                    }
                };


                builder.setSpan(spanSayMoreClick, 0, position, 0);
                // The custom ellipsis appears only when the five-line limit truncates the text, so
                // a short say shows no more link.
                return Text.create(context)
                        .text(sayResponseModel.get_mSpannableSayStringMore())
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .maxLines(5)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .focusable(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(builder)
                        .accessibleClickableSpans(true)
                        .marginDip(YogaEdge.TOP,2)
                        .marginDip(YogaEdge.LEFT,paddingStart)
                        .paddingDip(YogaEdge.RIGHT,0)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(context.getAndroidContext(),"#41464D"))
                        .lineHeightDip(18)
                        .build();

            } else if (isSayMore == 0) {
                sayResponseModel.get_mSayLessText();

                SpannableString sFormatedText = new SpannableString(sayResponseModel.get_mSpannableSayStringLess());
                // the trailing 8 characters hold the "less" link
                final int position = sFormatedText.toString().length() - 8;
                // Example: a 30-character string gives a span from 22 to 30. A string shorter than
                // 8 characters gives a negative start, so setSpan throws and the catch returns the
                // blank text.
                final int lastIndex = sFormatedText.length();
                MySpannable spanSayLessClick = new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        CommentElements.updateSayMoreLess(context);
                    }
                };

                sFormatedText.setSpan(spanSayLessClick, position, lastIndex, 0);

                return Text.create(context)
                        .text(sFormatedText)
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(context.getAndroidContext(),"#41464D"))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .marginDip(YogaEdge.TOP,2)
                        .marginDip(YogaEdge.LEFT,paddingStart)
                        .marginDip(YogaEdge.RIGHT,0)
                        .lineHeightDip(18)
                        .build();
            } else {
                return Text.create(context)
                        .text(sayResponseModel.get_mSpannableSayString())
                        .textSizeDip(14)
                        .maxLines(10)
                        .glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .marginDip(YogaEdge.TOP,2)
                        .paddingDip(YogaEdge.LEFT, paddingStart)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1f)
                        .marginDip(YogaEdge.HORIZONTAL,8)
                        .build();
            }

        }catch (Exception e){
            return Text.create(context)
                    .text(" ")
                    .textSizeDip(14)
                    .maxLines(10)
                    .glyphWarming(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .marginDip(YogaEdge.TOP,2)
                    .paddingDip(YogaEdge.LEFT, paddingStart)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .flexGrow(1f)
                    .marginDip(YogaEdge.HORIZONTAL,8)
                    .build();
        }
    }

    /**
     * Opens the author's profile by token key. Like the other handlers here, it does nothing when
     * no listener is set.
     */
    @OnEvent(ClickEvent.class)
    public static void onProfileClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onProfileClick","Username "+sayResponseModel.getCommentUsername() +" commentUserTokenKey "+sayResponseModel.getCommentUserTokenKey());
        if(commentClickListener!=null) {
            commentClickListener.userProfileIconClick(c.getAndroidContext(),sayResponseModel.getCommentUserTokenKey());
        }
    }

    /**
     * Passes only the tapped view to the load-more callback; the model appears only in the log
     * line.
     */
    @OnEvent(ClickEvent.class)
    public static void onSayMoreClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onSayMoreClick",""+sayResponseModel.getPostId()+" , "+sayResponseModel.getSaysID());
        if(commentClickListener!=null) {
            commentClickListener.sayLoadMoreClick(c.getAndroidContext(),view);
        }
    }

    /**
     * Target of the "View N more" link; it passes the tapped view and the parent say model to the
     * listener.
     */
    @OnEvent(ClickEvent.class)
    public static void onReplyMoreClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onSayMoreClick",""+sayResponseModel.getPostId()+" , "+sayResponseModel.getSaysID());
        if(commentClickListener!=null) {
            commentClickListener.replyLoadMoreClick(c.getAndroidContext(),view,sayResponseModel);
        }
    }

    /**
     * Returns true even when there is no listener, which marks the long press as handled.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onSayMenuLongClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onSayMenuLongClick",""+sayResponseModel.getPostId()+" , "+sayResponseModel.getSaysID());
        if(commentClickListener!=null) {
            commentClickListener.sayMenuClick(c.getAndroidContext(),view,sayResponseModel);
        }
        return true;
    }

    /**
     * Click version of the same menu callback that the long press uses.
     */
    @OnEvent(ClickEvent.class)
    public static void onSayMenuClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onSayMoreClick",""+sayResponseModel.getPostId()+" , "+sayResponseModel.getSaysID());
        if(commentClickListener!=null) {
            commentClickListener.sayMenuClick(c.getAndroidContext(),view,sayResponseModel);
        }
    }

    /**
     * The layout binds the say's ID to this parameter, named postId, and forwards it to the kudos
     * list callback.
     */
    @OnEvent(ClickEvent.class)
    public static void onSayKudosListClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param String postId){
        ExLog.ShowELog("CommentElementSpec onSayKudosListClick",""+postId);
        if(commentClickListener!=null) {
            commentClickListener.kudosListClick(c.getAndroidContext(),view,postId);
        }
    }

    /**
     * Chooses the target from the current state, not from the model. State 1 sends "0" with the
     * negative tune; otherwise it sends "1" with the stairs tune, after a short vibration. The
     * listener receives the target first, and then the local toggle flips the state and count
     * without waiting for any result.
     */
    @OnEvent(ClickEvent.class)
    public static void onSayKudosClick(
            ComponentContext c,@FromEvent View view,
            @Prop Activity activity,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel,
            @State Integer userKudosStatus){
        String kudosStatus="1";
        ExLog.ShowELog("CommentElementSpec onSayKudosListClick",""+sayResponseModel.getUserKudosStatus());
        ExWallUtils.setVibrateSort(activity);
        if(userKudosStatus==1){
            kudosStatus="0";
            ExWallUtils.appPlatListenerTune(activity,R.raw.negative);
        }else{
            kudosStatus="1";
            ExWallUtils.appPlatListenerTune(activity, com.lorrenia.wallmod.R.raw.stairs);
        }
        if(commentClickListener!=null) {
            commentClickListener.saykudosClick(c.getAndroidContext(),view,sayResponseModel,sayResponseModel.getSaysID(),kudosStatus);
        }
        CommentElements.updateUserKudosButton(c);
    }

    @OnEvent(ClickEvent.class)
    public static void onReplyOnSayClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onProfileIconClick",""+sayResponseModel.getSaysID());
        if(commentClickListener!=null) {
            // Exceptions thrown by the reply callback are swallowed, so they never escape the tap
            // handler.
            try {
                commentClickListener.replyOnSayClick(c.getAndroidContext(), view, sayResponseModel);
            }catch (Exception e){}
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onRetryForSayClick(
            ComponentContext c,@FromEvent View view,
            @Prop CommentClickListener commentClickListener,
            @Param SayResponseModel sayResponseModel){
        ExLog.ShowELog("CommentElementSpec onProfileIconClick",""+sayResponseModel.getSaysID());
        if(commentClickListener!=null) {
            commentClickListener.retryForSayClick(c.getAndroidContext(),view,sayResponseModel);
        }
    }

    /**
     * Toggles the kudos flag and moves the count in the same direction. Example: status 0 with
     * count 4 becomes status 1 with count 5, and another tap gives 0 and 4. Any non-zero status is
     * treated as given.
     */
    @OnUpdateState
    public static void updateUserKudosButton(StateValue<Integer> userKudosStatus, StateValue<Integer> totalKudosCount){
        if(userKudosStatus.get()==0) {
            userKudosStatus.set(1);
            totalKudosCount.set(totalKudosCount.get()+1);
        }else{
            userKudosStatus.set(0);
            totalKudosCount.set(totalKudosCount.get()-1);
        }
    }

    /**
     * Turns 0 into 1 and any other value into 0, so the state stays within the two text modes the
     * toggle handles.
     */
    @OnUpdateState
    public static void updateSayMoreLess(StateValue<Integer> isSayMore)
    {
        if(isSayMore.get()==0) {
            isSayMore.set(1);
        }else{
            isSayMore.set(0);
        }
    }

    /**
     * Replaces the stored model only when the incoming say ID matches the current one, ignoring
     * case, so an update for a different say leaves this row unchanged. The current model and its
     * ID must be non-null.
     */
    @OnUpdateState
    public static void updateCommentData(StateValue<SayResponseModel> model, @Param SayResponseModel sayResponseModelParam){
        ExWallLog.ShowELog("PostsSpec updateCommentData"," model getSaysID "+model.get().getSaysID()+" updateModel getSaysID  "+sayResponseModelParam.getSaysID());
        if(model.get().getSaysID().equalsIgnoreCase(sayResponseModelParam.getSaysID())) {
            ExWallLog.ShowELog("PostsSpec updateCommentData 123 ", " model getSaysID " + model.get().getSaysID() + " updateModel getSaysID  " + sayResponseModelParam.getSaysID());
            model.set(sayResponseModelParam);
        }
    }

    /**
     * Sets isRefresh to 0, the same value createInitialState gives it.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> isRefresh){
        isRefresh.set(0);
    }
}
