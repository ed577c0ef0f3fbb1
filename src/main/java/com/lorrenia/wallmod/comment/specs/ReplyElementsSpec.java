/*
 * Builds one reply row under a comment with Litho: avatar, author name with badge, post time,
 * collapsible reply text, a kudos toggle with its count, and a footer action that reads Reply,
 * Posting or Tap to retry depending on the reply's stage. Kudos status, kudos count and the
 * more/less flag are copied from the reply prop into state once, and the layout then reads that
 * state. Taps on the kudos control and on the more/less link change it through the two update
 * methods, which makes Litho run the layout again. User actions reach the CommentClickListener
 * prop through the event handlers, which skip that call when the listener is null; the reply and
 * its parent say are bound to each handler as parameters when the layout creates it through the
 * generated ReplyElements class.
 */
package com.lorrenia.wallmod.comment.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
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
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

/**
 * Litho generates the ReplyElements component from this spec. The static methods here are called
 * only by that generated code, or through its ReplyElements.onX handler factories and update
 * methods.
 */
@LayoutSpec
public abstract class ReplyElementsSpec {


    /**
     * Runs once per component instance. The values it sets persist across later layouts until an
     * update method changes them, so a later change to the sayReplyResponse prop does not reset
     * them.
     */
    @OnCreateInitialState
    public static void createInitialState(final ComponentContext c,
                                   StateValue<Integer> userKudosStatus,
                                   StateValue<Integer> totalKudosCount,
                                   StateValue<Integer> isSayMore,
                                   StateValue<SayReplyResponse> sModel,
                                   StateValue<String> cardBGColor,
                                   @Prop SayReplyResponse sayReplyResponse) {


        // A value of 1 means collapsed: at most five lines ending in a " ...more" link. A value of
        // 0 means the full text with its own toggle link at the end.
        isSayMore.set(1);
        sModel.set(sayReplyResponse);

        try {
            // Any parse failure, such as a null or non-numeric count string, falls back to zero,
            // which the layout renders as a blank counter.
            totalKudosCount.set(Integer.parseInt(sayReplyResponse.getTotalKudosCount()));
        } catch (Exception ex) {
            totalKudosCount.set(0);
        }
        // Only the string "1", in any case, counts as kudos already given; every other value
        // becomes 0.
        if (sayReplyResponse.getUserKudosStatus().equalsIgnoreCase("1")) {
            userKudosStatus.set(1);
        } else {
            userKudosStatus.set(0);
        }

        cardBGColor.set("#FFFFFF");
    }


    /**
     * Kudos and more/less display come from state rather than the prop, so a tap shows at once
     * without a new reply object. Everything else reads the sayReplyResponse prop directly.
     */
    @OnCreateLayout
    public static Component onCreateLayout(final ComponentContext c,
                                    @State Integer userKudosStatus,
                                    @State Integer totalKudosCount,
                                    @State Integer isSayMore,
                                    @State SayReplyResponse sModel,
                                    @State String cardBGColor,
                                    @Prop Activity activity,
                                    @Prop SayResponseModel sayResponseModel,
                                    @Prop SayReplyResponse sayReplyResponse,
                                    @Prop int paginationReplyCount,
                                    @Prop CommentDataService commentDataService,
                                    @Prop String postCommentCount,
                                    @Prop String postId,
                                    @Prop CommentClickListener commentClickListener) {

        Column.Builder rootComponentBuilder = Column.create(c);

        // The outer column stacks the main reply row above the footer. row1 places the avatar
        // beside the content and is indented 55dp on the left.
        Column.Builder row = Column.create(c);

        Row.Builder row1 = Row.create(c).marginDip(YogaEdge.LEFT, 55).marginDip(YogaEdge.END, 5);

        ExLog.ShowELog("CommentElements Reply_2", " Reply SayId " + sayReplyResponse.getSaysID() + " ReplyText " + sayReplyResponse.get_mSayMoreText());

        // This is only a default. Each stage branch further down sets row1's background again, and
        // the last call wins, which is how the retry branch swaps in the error box.
        row1.backgroundRes(DarkModeOnOffUtils.getSaysReplyRowParentuRes(c.getAndroidContext()));
        row.backgroundRes(DarkModeOnOffUtils.getSaysReplyRowParentuRes(c.getAndroidContext()));


        // The avatar is a 43dp square with a 5dp margin. It receives the listener and the author's
        // token, so tap handling happens inside CommentUserIconView.
        row1.child(CommentUserIconView.create(c).activity(activity)
                .commentClickListener(commentClickListener)
                .userTokenKey(sayReplyResponse.getCommentUserTokenKey())
                .mediaPath(sayReplyResponse.getCommentUserThumbImg())
                .heightDip(43).widthDip(43)
                .marginDip(YogaEdge.ALL, 5)
        );


        /** User Info Section **/
        Row.Builder userSection = Row.create(c);

        // This model only feeds ExSpanUtils, which turns name, badge status, badge and profile
        // type into the name text with a small badge icon.
        ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
        profileBadgeModel.setUserName(sayReplyResponse.getCommentUsername());
        profileBadgeModel.setBaseStatus(sayReplyResponse.getBadgeStatus());
        profileBadgeModel.setProfileBadge(sayReplyResponse.getProfileBadge());
        profileBadgeModel.setProfileType(sayReplyResponse.getProfileType());
        profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);


        Column.Builder timeAndMessage = Column.create(c);
        // The name is a single line. Tapping it calls onProfileClick with this say and reply bound
        // as parameters.
        timeAndMessage.child(Text.create(c)
                .text(ExSpanUtils.makeUserNameWithBadgeForSay(activity, profileBadgeModel))
                .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                .textSizeDip(14f)
                .widthPercent(100)
                .maxLines(1)
                .textColorRes(DarkModeOnOffUtils.getSaysReplyTextColor(c.getAndroidContext()))
                .clickHandler(ReplyElements.onProfileClick(c, sayResponseModel, sayReplyResponse))
                .clickable(true)
                .alignSelf(YogaAlign.FLEX_START).build());

        timeAndMessage.child(Text.create(c)
                .text(ExDateTimeUtils.justTimeForSays(sayReplyResponse.getSaysDateTime()))
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12f)
                .widthPercent(100)
                .maxLines(1)
                .textColorRes(DarkModeOnOffUtils.getSaysReplyTextColor(c.getAndroidContext()))
                .alignSelf(YogaAlign.FLEX_START).build());


        // The indentation passed is 0. The isSayMore state chooses which text variant is built.
        timeAndMessage.child(getSayMoreLessTextCom(c,activity,sayReplyResponse,0,isSayMore));

        // The 88% width leaves the rest of userSection's row for the kudos column.
        timeAndMessage.paddingDip(YogaEdge.TOP, 5).paddingDip(YogaEdge.BOTTOM, 2).widthPercent(88);

        // If the reply allows neither edit nor delete, long press is attached only when the
        // author's token differs from the session token. If it allows either one, long press is
        // always attached. So the only case without a menu is a reply by the current user that can
        // be neither edited nor deleted.
        if (!sayReplyResponse.is_mSayAllowForEdit() && !sayReplyResponse.is_mSayAllowForDelete()) {
            if (!sayReplyResponse.getCommentUserTokenKey().equals(ExSession.getInstance(activity).getTokenId())) {
                timeAndMessage.longClickHandler(
                        ReplyElements.onReplyMenuLongClick(c, sayResponseModel, sayReplyResponse)
                );
            }
        } else {
            timeAndMessage.longClickHandler(
                    ReplyElements.onReplyMenuLongClick(c, sayResponseModel, sayReplyResponse)
            );
        }



        userSection.child(timeAndMessage);


        /** Kudos Section **/


        Column.Builder kudosSection = Column.create(c);

        // When kudos is given, only the filled icon is tappable. When it is not, the whole column,
        // including its label, takes the tap. Both paths reach onReplyKudosClick, which toggles
        // the state either way.
        if (userKudosStatus == 1) {
            kudosSection.child(Image.create(c).widthDip(17).heightDip(20.5f).alignSelf(YogaAlign.CENTER).drawableRes(R.drawable.filled_kudo).clickHandler(ReplyElements.onReplyKudosClick(c, sayReplyResponse)).build());

        } else {
            kudosSection.child(Image.create(c).widthDip(17).heightDip(20.5f).alignSelf(YogaAlign.CENTER).drawable(DarkModeOnOffUtils.getUnfilledKudos(activity)).build());
            kudosSection.clickHandler(ReplyElements.onReplyKudosClick(c, sayReplyResponse));
        }
        // The "kudos" label is always shown below the icon, whatever the status.
        kudosSection.child(Text.create(c).text(activity.getString(R.string.kudos)).textSizeDip(9).alignSelf(YogaAlign.CENTER)
                .textColor(DarkModeOnOffUtils.getTextColorColor(activity)).build());

        // The count appears only from 1 upward, and tapping it opens the kudos list for this
        // reply's say id. Example: a state count of 3 shows "3", while 0 falls to the blank branch
        // below.
        if (totalKudosCount >= 1) {
            kudosSection.child(Text.create(c).text(totalKudosCount + "")
                    .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                    .textSizeDip(14f)
                    .minWidthDip(25)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .paddingDip(YogaEdge.BOTTOM, 5)
                    .alignSelf(YogaAlign.CENTER)
                    .textColor(DarkModeOnOffUtils.getTextColorColor(activity))
                    .alignSelf(YogaAlign.CENTER)
                    .clickHandler(ReplyElements.onReplyKudosListClick(c, sayReplyResponse.getSaysID()))
                    .marginDip(YogaEdge.TOP, 2)
                    .build());
        } else {
            // A single-space placeholder with the same size, minimum width and padding keeps the
            // column's height steady when the count is hidden.
            kudosSection.child(Text.create(c)
                    .text(" ")
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .textSizeDip(14f)
                    .minWidthDip(25)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .paddingDip(YogaEdge.BOTTOM, 5)
                    .alignSelf(YogaAlign.CENTER)
                    .textColor(DarkModeOnOffUtils.getSaysCommentsTextColor(activity))
                    .marginDip(YogaEdge.TOP, 2)
                    .build());
        }
        // The kudos column hangs from the top of userSection with a 7dp offset, so it lines up
        // with the name rather than the text below it.
        userSection.child(kudosSection
                .marginDip(YogaEdge.TOP, 7)
                .alignSelf(YogaAlign.FLEX_START)
                .justifyContent(YogaJustify.FLEX_END));


        row1.child(userSection.widthPercent(100));


        // The footer is 20dp tall. Only blankView3, a 20% spacer, and retryReply, at 40% with a
        // 27dp start margin, are added to it.
        Row.Builder rowFooter = Row.create(c);

        Row.Builder secRow = Row.create(c);
        Row.Builder blankView3 = Row.create(c);
        Row.Builder blankView = Row.create(c);
        Row.Builder retryReply = Row.create(c);

        rowFooter.widthPercent(100);
        rowFooter.heightDip(20);
        secRow.widthPercent(50);
        blankView3.widthPercent(20);
        blankView.widthPercent(15);
        retryReply.widthPercent(40);

        // The stage is a string compared with the constants turned into strings. A null stage
        // skips both stage checks and ends in the default Reply branch.
        if (sayReplyResponse.getStage() != null && sayReplyResponse.getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "")) {
            retryReply.child(Text.create(c)
                    .text(activity.getString(R.string.tap_to_retry))
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .textSizeDip(14)
                    .textColor(activity.getResources().getColor(R.color.red_delete))
                    .marginDip(YogaEdge.LEFT, 4)
                    .build());
            // The click is attached to the whole retry row, not just its text, so the 40% width is
            // the tap target.
            retryReply.clickHandler(ReplyElements.onRetryForReplyClick(c, sayResponseModel, sayReplyResponse));

            // The error box background marks a reply that failed to post; it overrides the default
            // set earlier.
            row1.backgroundRes(DarkModeOnOffUtils.getSaysReplyErrorBox(activity));

        } else if (sayReplyResponse.getStage() != null && sayReplyResponse.getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "")) {
            // While posting, no click handler is attached, so the footer can be used neither to
            // retry nor to reply until the stage changes.
            retryReply.child(Text.create(c)
                    .text(activity.getString(R.string.posting))
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .textSizeDip(14)
                    .textColorRes(DarkModeOnOffUtils.getSaysReplyTextColor(c.getAndroidContext()))
                    .marginDip(YogaEdge.LEFT, 4)
                    .build());

            row1.backgroundRes(DarkModeOnOffUtils.getSaysReplyRowParentuRes(c.getAndroidContext()));
        } else {

            // The default branch, for any other stage or none, shows Reply, which opens a reply to
            // this reply through onReplyOnReplyClick.
            retryReply.child(Text.create(c)
                    .text(activity.getString(R.string.reply))
                    .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                    .textSizeDip(14)
                    .textColorRes(DarkModeOnOffUtils.getSaysReplyTextColor(c.getAndroidContext()))
                    .marginDip(YogaEdge.LEFT, 4)
                    .build());

            retryReply.clickHandler(ReplyElements.onReplyOnReplyClick(c, sayResponseModel, sayReplyResponse));

            row1.backgroundRes(DarkModeOnOffUtils.getSaysReplyRowParentuRes(c.getAndroidContext()));
        }

        rowFooter.child(blankView3);
        rowFooter.child(retryReply.marginDip(YogaEdge.START, 27));


        row.child(row1);
        row.child(rowFooter);
        rootComponentBuilder.child(row.marginDip(YogaEdge.TOP, 5));

        return rootComponentBuilder.build();
    }

    /**
     * Returns one of three text components chosen by isSayMore, 1, 0 or any other value. The reply
     * model supplies ready-made spannable strings for each, and any exception while building one
     * yields a blank text instead.
     */
    private static Component getSayMoreLessTextCom (ComponentContext c,Activity activity,SayReplyResponse reply,int padingIndentation,Integer isSayMore) {
        ExWallLog.ShowELog("CardElementSpec getSayRow isSayMore", reply.getCommentUserTokenKey() + " , " + isSayMore);

        try {
            if (isSayMore == 1) {

                // " ...more" is exactly 8 characters, so the span from 0 to 8 covers all of it.
                // customEllipsisText shows this link only when the text is cut at five lines; text
                // that fits shows no link.
                SpannableString more = new SpannableString(" ..." + "more");
                more.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        // Clicking the link runs updateReplyMoreLess, which flips the state from 1
                        // to 0 and triggers a new layout showing the full text.
                        ReplyElements.updateReplyMoreLess(c);
                    }
                }, 0, 8, 0);

                return Text.create(c)
                        .text(reply.get_mSpannableSayStringMore())
                        .textSizeDip(14f)
                        .glyphWarming(true)
                        .maxLines(5)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .focusable(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(more)
                        .accessibleClickableSpans(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, padingIndentation)
                        .paddingDip(YogaEdge.RIGHT, 10)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                        .build();


            } else if (isSayMore == 0) {

                String lessText = reply.get_mSayLessText();
                // The span start is the length minus 8. If the string is shorter than 8
                // characters, that start is negative, setSpan throws, and the catch below returns
                // a blank text.
                SpannableString less = new SpannableString(reply.get_mSpannableSayStringLess());
                // the trailing 8 characters hold the toggle link
                less.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        // The same toggle as the more link; here it flips 0 back to 1, collapsing
                        // the text again.
                        ReplyElements.updateReplyMoreLess(c);
                    }
                }, less.toString().length() - 8, less.length(), 0);


                // This full-text variant sets no maxLines or ellipsis, so the whole reply is shown
                // with an 18dp line height.
                return Text.create(c)
                        .text(less)
                        .textSizeDip(14f)
                        .glyphWarming(true)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, padingIndentation)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .lineHeightDip(18)
                        .build();

            } else {

                // For any value other than 0 or 1, plain text is shown, cut at ten lines with an
                // ellipsis and no toggle link.
                return Text.create(c)
                        .text(reply.get_mSpannableSayString())
                        .textSizeDip(14f)
                        .maxLines(10)
                        .glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, padingIndentation)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1f)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .build();

            }




        } catch (Exception ex) {

            // The fallback keeps the same size and spacing as the plain variant, so an exception
            // still leaves a text line of normal height.
            return Text.create(c)
                    .text(" ")
                    .textSizeDip(14f)
                    .maxLines(10)
                    .glyphWarming(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .marginDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.LEFT, padingIndentation)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .flexGrow(1f)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .build();
        }


    }


    /**
     * Toggles the more/less flag: 0 becomes 1, and any other value, including 1, becomes 0.
     */
    @OnUpdateState
    public static void updateReplyMoreLess (StateValue<Integer> isSayMore) {

        if (isSayMore.get() == 0) {
            isSayMore.set(1);

        } else {
            isSayMore.set(0);
        }

    }


    /**
     * Returning true marks the long press as handled, so it is not also treated as a tap. The
     * listener gets the view, for example to anchor a menu, along with the parent say and this
     * reply.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onReplyMenuLongClick (final ComponentContext c, @FromEvent View view, @Prop CommentClickListener commentClickListener, @Param SayResponseModel sayInfo, @Param SayReplyResponse reply) {
        ExLog.ShowELog("ReplyElementSpec onReplyMenuLongClick", reply.getReplySaysID() + " , " + reply.getSaysID());

        if (commentClickListener != null) {
            commentClickListener.replyMenuClick(c.getAndroidContext(), view, sayInfo, reply);
        }
        return true;
    }

    /**
     * Only the reply author's token is passed on; the bound say is not used here.
     */
    @OnEvent(ClickEvent.class)
    public static void onProfileClick (final ComponentContext c, @FromEvent View view, @Prop CommentClickListener commentClickListener, @Param SayResponseModel sayInfo, @Param SayReplyResponse reply) {

        ExLog.ShowELog("CommentElementSpec onProfileClick", reply.getCommentUsername() + " UserTokenKey " + reply.getCommentUserTokenKey());

        if (commentClickListener != null) {
            commentClickListener.userProfileIconClick(c.getAndroidContext(), reply.getCommentUserTokenKey());
        }

    }

    /**
     * A tap version of the reply menu handler, passing the same arguments to replyMenuClick as the
     * long-press handler.
     */
    @OnEvent(ClickEvent.class)
    public static void onReplyMenuClick (final ComponentContext c, @FromEvent View view, @Prop CommentClickListener commentClickListener, @Param SayResponseModel sayInfo, @Param SayReplyResponse reply) {
        ExLog.ShowELog("ReplyElementSpec onSayMoreClick", reply.getReplySaysID() + " , " + reply.getSaysID());

        if (commentClickListener != null) {
            commentClickListener.replyMenuClick(c.getAndroidContext(), view, sayInfo, reply);
        }
    }

    /**
     * The say id is bound when the count text is built, so the listener receives the id of this
     * reply's say.
     */
    @OnEvent(ClickEvent.class)
    public static void onReplyKudosListClick (final ComponentContext c, @FromEvent View view,@Prop CommentClickListener commentClickListener,@Param String saysId) {
        ExLog.ShowELog("ReplyElementSpec onSayKudosListClick", saysId);

        if (commentClickListener != null) {
            commentClickListener.kudosListClick(c.getAndroidContext(),view,saysId);
        }
    }

    /**
     * Works out the new kudos status as the opposite of the current state, gives vibration and
     * sound feedback, tells the listener, and then flips the state locally without waiting for the
     * listener's result.
     */
    @OnEvent(ClickEvent.class)
    public static void onReplyKudosClick (final ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop CommentClickListener commentClickListener, @Param SayReplyResponse reply,@State Integer userKudosStatus) {
        ExLog.ShowELog("ReplyElementSpec onSayKudosListClick", reply.getUserKudosStatus());

        // Vibration and sound run even when the listener is null.
        ExWallUtils.setVibrateSort(activity);
        int isUserKudosFilled2 = 0;
        // Removing kudos plays one sound, and giving kudos plays a different one from the shared
        // resources.
        if(userKudosStatus == 1){
            ExWallUtils.appPlatListenerTune(activity,com.lorrenia.wallmod.R.raw.negativeshort);
            isUserKudosFilled2  = 0;
        } else {
            ExWallUtils.appPlatListenerTune(activity,com.lorrenia.resources.R.raw.stairs);
            isUserKudosFilled2  = 1;
        }


        if (commentClickListener != null) {
            reply.getUserKudosStatus().equalsIgnoreCase(""+isUserKudosFilled2);
            // The listener receives the new status as the string "0" or "1", together with this
            // reply and its say id.
            commentClickListener.replykudosClick(c.getAndroidContext(), view, reply, reply.getSaysID(),""+isUserKudosFilled2);
        }
        // The state is flipped here whether or not a listener exists, so the icon and count change
        // at once.
        ReplyElements.updateUserKudosButton(c);
    }

    @OnEvent(ClickEvent.class)
    public static void onReplyOnReplyClick (final ComponentContext c, @FromEvent View view,@Prop CommentClickListener commentClickListener,@Param SayResponseModel sayInfo, @Param SayReplyResponse reply) {
        ExLog.ShowELog("ReplyElementSpec onReplyOnReplyClick", reply.getSaysID());

        if (commentClickListener != null) {
            commentClickListener.replyOnReplyClick(c.getAndroidContext(),view,sayInfo,reply);
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onRetryForReplyClick (final ComponentContext c, @FromEvent View view,@Prop CommentClickListener commentClickListener,@Param SayResponseModel sayInfo, @Param SayReplyResponse reply) {
        ExLog.ShowELog("ReplyElementSpec onRetryForReplyClick", reply.getSaysID());

        if (commentClickListener != null) {
            commentClickListener.retryForReplyClick(c.getAndroidContext(),view,sayInfo,reply);
        }
    }

    /**
     * Flips the kudos status and moves the count with it. Example: status 0 with count 3 becomes
     * status 1 with count 4; tapping again gives status 0 with count 3. A count that reaches 0
     * shows as the blank placeholder.
     */
    @OnUpdateState
    public static void updateUserKudosButton (StateValue<Integer> userKudosStatus, StateValue<Integer> totalKudosCount) {
        if (userKudosStatus.get() == 0) {
            userKudosStatus.set(1);
            totalKudosCount.set(totalKudosCount.get() + 1);
        } else {
            userKudosStatus.set(0);
            totalKudosCount.set(totalKudosCount.get() - 1);
        }
    }

}
