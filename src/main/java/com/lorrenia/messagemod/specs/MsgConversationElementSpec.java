/*
 * Builds the Litho layout for one chat message row and handles its taps, long presses, kudos and
 * audio events. onCreateLayout picks the sender side and adds the optional forward radio,
 * Forwarded label, forward shortcut, kudos badge and retry link. It then hands the inner bubble
 * column to one make...View builder chosen by the message type string, or to makeReplyView for
 * replies, which draws the quoted message and reuses the same builders. The MessageModel prop is
 * changed in place: each layout copies the kudos values from the stateModel state onto it, and
 * click handlers flip its forward and kudos flags before queueing state updates through the
 * generated MsgConversationElement class. Each layout also registers this card's MsgRefresh
 * handler with ExMessageUtils under the message id, so code elsewhere can push an updated model
 * back in.
 */
package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;

import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.linkpreview_module.LinkPreviewVideoActivity;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgInfoActivity;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.trending_module.utils.ExTrendUtils;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.CardElementSpec;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.Transition;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.animation.AnimatedProperties;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextAlignment;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@LayoutSpec
public abstract class MsgConversationElementSpec {

    /**
     * Returns the time label that is laid over the bottom of a media bubble. The -30 dip top
     * margin equals its 30 dip height, so it takes no space of its own and draws over the bottom
     * edge of whatever was added before it. clipToBounds(false) and the dark shadow keep the white
     * own-side text readable on an image. The text follows the same rule as every time label here:
     * an id containing MESSAGE_TEMP_MSG_ID_FORMAT shows "sending...", or nothing once the retry
     * flag is set, and any other id shows the converted message time.
     */
    public static Component getDurationComponent(ComponentContext c, MessageModel messageModel) {
        return Text.create(c)
                .heightDip(30)
                .shadowDyDip(1f)
                .shadowDxDip(1f)
                .shadowRadiusDip(2.5f)
                .clipToBounds(false)
                .verticalGravity(VerticalGravity.CENTER)
                .shadowColor(Color.parseColor("#80000000"))
                .marginDip(YogaEdge.TOP, -30f)
                .text(messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)
                        ? (getMessageRetryStatus(messageModel) ? "" : "sending...")
                        : (ExMessageUtils.convertDateToDuration(messageModel.get_user_message_duration())))
                .textSizeDip(10f)
                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext()))
                .paddingDip(YogaEdge.LEFT, 10f).textColor(messageModel.is_is_message_self()
                            ? Color.parseColor("#FFFFFF")
                            : getDurationColorForLeftView(c.getAndroidContext()))
                .build();
    }

    /**
     * True only when both tests pass: the retry flag equals 1 and the id still contains the
     * temporary marker. For example, retry 1 on a sent id gives false, so that message's time
     * label shows its converted time rather than a blank. The time labels use this to drop the
     * "sending..." text once a send has failed, which is the same condition that shows the "Tap to
     * Retry" link on own messages.
     */
    public static boolean getMessageRetryStatus(MessageModel messageModel){
        if (messageModel.getMsgRetry() == 1 &&
                messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)){
           return true;
        }
        return false;
    }

    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                           @State Integer isHighlight,
                                           @State String audioEventName,
                                           @State Integer textMoreLessState,
                                           @State Integer replyMsgMoreLessState,
                                           @State Integer updateCount,
                                           @State Integer refreshCount,
                                           @State Integer kudosCount,
                                           @Prop MessageModel messageModel,
                                           @Prop Activity activity,
                                           @Prop MsgListener msgListener,
                                           @Prop DynamicValue<String> mRepliedToClick,
                                           @State Integer Block_Status,
                                           @State Boolean isKudosGiven,
                                           @State Boolean isForwardChecked,
                                           @State Boolean isAudioPlaying,
                                           @Prop DynamicValue<Boolean> mIsForwardBtnShow,
                                           @Prop(optional = true)
                                           DynamicValue<String> mSelfJoinStatusDV,
                                           @Prop Boolean isConversationGroup,
                                           @State MessageModel stateModel) {
        // The handler is rebuilt and registered on every layout pass under this message id. This
        // lets code elsewhere deliver MsgRefresh events to this card, which arrive in
        // onCardRefresh.
        EventHandler<MsgRefresh> mHandlerRefresh = MsgConversationElement.onCardRefresh(c);
        ExMessageUtils.getInstance().addMsgRefreshCardElementHandler(messageModel.get_message_id(), mHandlerRefresh);
        ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        Typeface mTypefaceRobotoRegular = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());
        Column.Builder columnMainBg = Column.create(c);
        columnMainBg.widthPercent(100);
        Row.Builder rowMain = Row.create(c);
        rowMain.alignItems(YogaAlign.CENTER);
        rowMain.widthPercent(100);
        Row.Builder rowMsgBg = Row.create(c);
        rowMsgBg.widthPercent(100);
        rowMsgBg.wrap(YogaWrap.WRAP);
        Column.Builder columnMessage = Column.create(c);
        columnMessage.maxWidthPercent(75);
        Column.Builder columnMessages = Column.create(c);
        // The kudos flag and count come from stateModel, not from the prop. A toggle made in
        // onKudosClick, or a model pushed in through onCardRefresh, therefore survives a re-layout
        // even when the parent passes the same prop model again. Until such an update arrives,
        // stateModel is the prop model itself (see createInitialState), so these two calls copy
        // its values onto itself.
        messageModel.setKudos_given(stateModel.isKudos_given());
        messageModel.set_msg_kudos_count(stateModel.get_msg_kudos_count());

        // Own messages: the bubble is pushed to the right end and uses white text, an optional
        // forward shortcut sits to its left, and the bubble gets a grey kudos badge and a retry
        // link for failed temporary ids. The else branch lays out other people's messages.
        if (messageModel.is_is_message_self()){
            // Forward-select mode: the whole row and the radio both route taps to onMainRowClick,
            // which toggles the model's forward flag within the five-message limit.
            if (mIsForwardBtnShow.get()) {
                rowMain.clickHandler(MsgConversationElement.onMainRowClick(c));
                MessageForwardTo.Builder forwardToRadioButton = MessageForwardTo.create(c)
                        .model(messageModel)
                        .checked(messageModel.is_isForwardRadioChecked())
                        .clickHandler(MsgConversationElement.onMainRowClick(c))
                        .activity(activity)
                        .widthDip(40)
                        .alignSelf(YogaAlign.CENTER)
                        .heightDip(25)
                        .marginDip(YogaEdge.RIGHT, 10);
                forwardToRadioButton.msgListener(msgListener);
                rowMain.child(forwardToRadioButton);
            }else {
                // Outside forward-select mode an own message's selection is cleared, so its radio
                // starts unchecked the next time the mode is turned on.
                messageModel.set_isForwardRadioChecked(false);
            }
            rowMain.child(rowMsgBg);
            // A null or empty creator id is replaced by "", so the equals call in the next test
            // cannot throw on null.
            if (TextUtils.isEmpty(messageModel.getMsg_Creater_ID())) {
                messageModel.setMsg_Creater_ID("");
            }
            // The Forwarded label appears when the message is marked forwarded, its creator
            // differs from get_from, and it is not a post share. Post shares get their label from
            // makePostShareView inside the post card instead.
            if (messageModel.isMessageForwarded() && !messageModel.getMsg_Creater_ID().equals(messageModel.get_from()) &&
            !messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Post_Share + "")) {
                Row.Builder rowForwardedLabelBg = Row.create(c);
                rowForwardedLabelBg.child((Image.create(c)
                        .widthDip(18)
                        .alignSelf(YogaAlign.CENTER)
                        .heightDip(18)
                        .paddingDip(YogaEdge.LEFT, 10)
                        .clickHandler(MsgConversationElement.onForwardIconClick(c))
                        .drawableRes(R.drawable.ic_msg_self_forwarded_icon)));
                rowForwardedLabelBg.child(Text.create(c)
                        .text("Forwarded")
                        .paddingDip(YogaEdge.TOP, 5f)
                        .paddingDip(YogaEdge.BOTTOM, 5f)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 10)
                        .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : Color.parseColor("#ABA9AA"))
                        .textSizeDip(10));
                columnMessages.child(rowForwardedLabelBg);
            }
            // Every type except plain text gets a tappable forward shortcut, but only inside
            // ExMessagingTestActivity and only outside forward-select mode. It is added to
            // rowMsgBg before columnMessage, so it sits to the left of the right-aligned bubble,
            // which is why its margin is on the right.
            if (!messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                if (c.getAndroidContext() instanceof ExMessagingTestActivity) {
                    if (!mIsForwardBtnShow.get()) {
                        rowMsgBg.child(Text.create(c).textRes(R.string.lay_forward).textSizeSp(9).textColor(Color.BLACK)
                                .textAlignment(android.text.Layout.Alignment.ALIGN_CENTER).verticalGravity(VerticalGravity.CENTER)
                                .widthDip(48)
                                .alignSelf(YogaAlign.CENTER)
                                .heightDip(30)
                                .marginDip(YogaEdge.RIGHT, 10)
                                .contentDescription("Chat_Media_Forward_Icon")
                                .clickHandler(MsgConversationElement.onForwardIconClick(c))
                                .backgroundRes(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()? R.drawable.ic_msg_forward_dark_icon: R.drawable.ic_msg_forward_icon));
                    }
                }
            }
            // Children are added in display order, so rowMsgBg's child order sets what appears
            // left to right. columnMessages is the bubble body that the type builders fill further
            // down.
            rowMsgBg.child(columnMessage);
            columnMessages.minWidthDip(80);
            columnMessages.maxWidthPercent(100);
            columnMessage.child(columnMessages);
            // FLEX_END on rowMsgBg and columnMessages keeps the bubble and its content against the
            // right edge. The kudos badge added next is absolutely positioned with alignSelf
            // FLEX_END and no offsets, so it overlays the top right of columnMessage rather than
            // taking space of its own.
            columnMessages.background(activity.getDrawable(R.drawable.ex_msg_bg_txt_view));
            rowMsgBg.justifyContent(YogaJustify.FLEX_END);
            columnMessages.justifyContent(YogaJustify.FLEX_END);
            columnMessages.marginDip(YogaEdge.TOP,15);
            // The badge is shown only for a positive count. onKudosClick sets the count to 1 or 0,
            // so in practice it tracks whether kudos were given.
            if (messageModel.get_msg_kudos_count() > 0){
                Row.Builder rowKudo = Row.create(c);
                rowKudo.positionType(YogaPositionType.ABSOLUTE);
                rowKudo.alignSelf(YogaAlign.FLEX_END);
                rowKudo.child(Image.create(c)
                        .widthDip(23)
                        .heightDip(23)
                        .marginDip(YogaEdge.RIGHT, 4)
                        .drawableRes(R.drawable.ic_ex_msg_kudos_grey));
                columnMessage.child(rowKudo);
            }
            // "Tap to Retry" appears only for a temporary id with the retry flag set, which is the
            // same test as getMessageRetryStatus. Its tap goes to onTapToRetryClick and from there
            // to the listener.
            if (messageModel.getMsgRetry() == 1){
                if (messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)) {
                    columnMessage.child(Text.create(c)
                            .text("Tap to Retry")
                            .alignSelf(YogaAlign.FLEX_END)
                            .textSizeDip(10)
                            .typeface(mTypefaceRobotoRegular)
                            .backgroundRes(com.lorrenia.resources.R.drawable.ripple_effect_action_on_text)
                            .paddingDip(YogaEdge.TOP, 3)
                            .paddingDip(YogaEdge.BOTTOM, 3)
                            .paddingDip(YogaEdge.LEFT, 5)
                            .paddingDip(YogaEdge.RIGHT, 5)
                            .marginDip(YogaEdge.RIGHT, 2)
                            .marginDip(YogaEdge.TOP, 2)
                            .clickHandler(MsgConversationElement.onTapToRetryClick(c))
                            .textColor(Color.parseColor("#FF0000"))
                            .build());
                }
            }
        }else{
            // Other people's messages follow: the same forward radio handling, then an avatar in
            // group chats, the sender name, a themed bubble, a blue kudos badge and a Kudos
            // toggle.
            if (mIsForwardBtnShow.get()) {
                rowMain.clickHandler(MsgConversationElement.onMainRowClick(c));
                MessageForwardTo.Builder forwardToRadioButton = MessageForwardTo.create(c)
                        .model(messageModel)
                        .checked(messageModel.is_isForwardRadioChecked())
                        .clickHandler(MsgConversationElement.onMainRowClick(c))
                        .activity(activity)
                        .widthDip(40)
                        .alignSelf(YogaAlign.CENTER)
                        .heightDip(25)
                        .marginDip(YogaEdge.RIGHT, 10);
                forwardToRadioButton.msgListener(msgListener);
                rowMain.child(forwardToRadioButton);
            }
            rowMain.child(rowMsgBg);
            // In group conversations each incoming message carries the sender's hex avatar
            // (hexType 2), 40 x 50 dip, to the left of the bubble. One-to-one chats leave it out.
            if (isConversationGroup) {
                rowMsgBg.child(ExMessageHexaView.create(c)
                        .mediaPath(messageModel.get_user_pic_path())
                        .model(messageModel)
                        .widthDip(40)
                        .heightDip(50)
                        .hexType(2)
                        .activity(activity).build());
            }
            rowMsgBg.child(columnMessage);
            // Unlike the own-message test, the creator is compared with the session user id.
            // Messages this user created that come back forwarded therefore show no label.
            // TextUtils.equals accepts nulls, so the empty-string guard used on the own side is
            // not needed here.
            if (messageModel.isMessageForwarded() && !TextUtils.equals(messageModel.getMsg_Creater_ID(),
                    ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID)) &&
                    !messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Post_Share + "")) {
                Row.Builder rowForwardedLabelBg = Row.create(c);
                rowForwardedLabelBg.child((Image.create(c)
                        .widthDip(18)
                        .alignSelf(YogaAlign.CENTER)
                        .heightDip(18)
                        .paddingDip(YogaEdge.LEFT, 10)
                        .clickHandler(MsgConversationElement.onForwardIconClick(c))
                        .drawableRes(R.drawable.ic_msg_forwarded_icon)));
                rowForwardedLabelBg.child(Text.create(c)
                        .text("Forwarded")
                        .paddingDip(YogaEdge.TOP, 5f)
                        .paddingDip(YogaEdge.BOTTOM, 5f)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 10)
                        .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : Color.parseColor("#ABA9AA"))
                        .textSizeDip(10));
                columnMessages.child(rowForwardedLabelBg);
            }

            // Here the forward shortcut is added after columnMessage, so it sits to the right of
            // the left-aligned bubble, which is why its margin is on the left. If any step throws,
            // the shortcut is simply not added.
            try {
                if (!messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    if (c.getAndroidContext() instanceof ExMessagingTestActivity) {
                        if (!mIsForwardBtnShow.get()) {
                            rowMsgBg.child(Text.create(c).textRes(R.string.lay_forward).textSizeSp(9).textColor(Color.BLACK)
                                    .textAlignment(android.text.Layout.Alignment.ALIGN_CENTER).verticalGravity(VerticalGravity.CENTER)
                                    .widthDip(48)
                                    .alignSelf(YogaAlign.CENTER)
                                    .heightDip(30)
                                    .marginDip(YogaEdge.LEFT, 10)
                                    .contentDescription("Chat_Media_Forward_Icon")
                                    .clickHandler(MsgConversationElement.onForwardIconClick(c))
                                    .backgroundRes(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()? R.drawable.ic_msg_forward_dark_icon: R.drawable.ic_msg_forward_icon));
                        }
                    }
                }
            }catch (Exception e){

            }

            // Group chats label each incoming bubble with the sender name. A tap on the name goes
            // to onMessageEmptyClick, which only logs.
            if (isConversationGroup) {
                columnMessage.child(Text.create(c)
                        .text(messageModel.get_user_name())
                        .textSizeDip(11)
                        .typeface(mTypefaceRobotoRegular)
                        .marginDip(YogaEdge.BOTTOM, 6)
                        .paddingDip(YogaEdge.LEFT, 15)
                        .clickHandler(MsgConversationElement.onMessageEmptyClick(c))
                        .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext()))
                        .build());
            }
            columnMessage.child(columnMessages);
            columnMessages.minWidthDip(80);
            columnMessages.maxWidthPercent(100);
            // The incoming bubble background follows the session's dark-mode flag, read from
            // ExSession each time the card is laid out.
            columnMessages.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                    ? R.drawable.ex_msg_bg_txt_other_view_dark_mode
                    : R.drawable.ex_msg_bg_txt_other_view));
            columnMessages.marginDip(YogaEdge.TOP,15);
            // Incoming messages with a positive kudos count show a blue badge, placed like the
            // grey own-side badge over the top right of columnMessage.
            if (messageModel.get_msg_kudos_count() > 0){
                Row.Builder rowKudo = Row.create(c);
                rowKudo.positionType(YogaPositionType.ABSOLUTE);
                rowKudo.alignSelf(YogaAlign.FLEX_END);
                rowKudo.child(Image.create(c)
                        .widthDip(23)
                        .marginDip(YogaEdge.RIGHT, 4)
                        .heightDip(23)
                        .drawableRes(R.drawable.ic_ex_msg_kudos_blue));
                columnMessage.child(rowKudo);
            }
            // The Kudos toggle is offered only on other people's messages. Its color shows the
            // flag that onCreateLayout copied from stateModel: app blue when kudos are given, the
            // muted post-duration color otherwise. Taps go to onKudosClick.
            columnMessage.child(Text.create(c)
                    .text("Kudos")
                    .alignSelf(YogaAlign.FLEX_END)
                    .textSizeDip(11)
                    .typeface(mTypefaceRobotoRegular)
                    .paddingDip(YogaEdge.ALL, 5)
                    .marginDip(YogaEdge.RIGHT, 2)
                    .contentDescription("Chat_Kudos_Click")
                    .clickHandler(MsgConversationElement.onKudosClick(c))
                    .textColor(messageModel.isKudos_given() ? (activity.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color)
                            ) : (DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext())))
                    .build());
        }

        // Replies come first: makeReplyView draws the quoted block and then the message body.
        // Otherwise the type string picks one builder, and a type that matches none of the six
        // branches leaves the bubble empty. Text and link previews get their time label here. The
        // image, video and post-share builders add the overlay label from getDurationComponent,
        // and the audio builder adds its own.
        if (messageModel.is_is_reply()) {
            makeReplyView(c, activity, messageModel, columnMessages, msgListener, isAudioPlaying, mIsForwardBtnShow);
        }else {
            if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text+"")){
                // textMoreLessState is passed through so the text starts collapsed and flips
                // between the "...more" and "...less" forms when tapped.
                makeTextMsgView(c, activity, messageModel, columnMessages, textMoreLessState);
                columnMessages.child(Text.create(c)
                        .paddingDip(YogaEdge.TOP, 2f)
                        .paddingDip(YogaEdge.BOTTOM, 7f)
                        .text(messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT) ? (getMessageRetryStatus(messageModel) ? "" : "sending...")
                                : (ExMessageUtils.convertDateToDuration(messageModel.get_user_message_duration())))
                        .textSizeDip(10f).typeface(mTypefaceRobotoRegular).paddingDip(YogaEdge.LEFT,10f).textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : getDurationColorForLeftView(c.getAndroidContext()))
                        .build());
            }else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Image+"")){
                makeImageMediaView(c, activity, messageModel, columnMessages, msgListener, mTypefaceRobotoRegular);
            }else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Video+"")){
                makeVideoMediaView(c, activity, messageModel, columnMessages, msgListener, mTypefaceRobotoRegular);
            }else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio+"")){
                makeAudioMediaView(c, activity, messageModel, columnMessages, msgListener, mTypefaceRobotoRegular, isAudioPlaying, mIsForwardBtnShow);
            }else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Post_Share+"")){
                makePostShareView(c, activity, messageModel, columnMessages, textMoreLessState, mIsForwardBtnShow);
            }else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Link_Preview+"")) {
                // A link preview stacks three parts in columnMessages: the message text, the
                // metadata card built from media_info, and the time label.
                makeLinkPreviewMsgView(c, activity, messageModel, columnMessages, textMoreLessState);
                parseLinkPreviewMetadata(c, columnMessages, activity, messageModel, textMoreLessState);
                columnMessages.child(Text.create(c)
                        .paddingDip(YogaEdge.TOP, 2f)
                        .paddingDip(YogaEdge.BOTTOM, 7f)
                        .text(messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT) ? (getMessageRetryStatus(messageModel) ? "" : "sending...")
                                : (ExMessageUtils.convertDateToDuration(messageModel.get_user_message_duration())))
                        .textSizeDip(10f).typeface(mTypefaceRobotoRegular).paddingDip(YogaEdge.LEFT,10f).textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : getDurationColorForLeftView(c.getAndroidContext()))
                        .build());
            }
        }
        columnMainBg.child(rowMain);

        columnMainBg.visibleHandler(MsgConversationElement.onChatMsgVisible(c));

        return columnMainBg.build();
    }

    /**
     * Time label color for incoming messages: the theme's dark-mode sub-item color when the
     * session reports dark mode, otherwise a fixed grey. Own messages use white instead, a choice
     * each caller makes before calling this.
     */
    public static int getDurationColorForLeftView(Context context){
        if (ExSession.getInstance(context).isScreenDarkMode())
            return context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_sub_item_text_color);
        else
            return Color.parseColor("#77838F");
    }

    // render post share view and observe events
    public static void makePostShareView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, Integer msgType, DynamicValue<Boolean> mIsForwardBtnShow) {
        // Renders a shared post as a card inside the bubble: an optional Forwarded label, the
        // owner's avatar and name, the post text, then either the post media or a
        // placeholder-and-link pair, and finally a full-width open button. msgType is the caller's
        // textMoreLessState (0 or 1), or 10 when called from makeReplyView, and only 10 changes
        // anything: it selects the reply card backgrounds. Clearing mainBgColumn's background
        // first leaves the card's own background as the visible one.
        mainBgColumn.background(null);
        Column.Builder columnPostShareBg = Column.create(c);
        columnPostShareBg.contentDescription("Chat_Post_Message");
        if (msgType == 10){
            if (messageModel.is_is_message_self()){
                columnPostShareBg.background(activity.getDrawable(R.drawable.ex_msg_bg_post_share_reply_view));
            }else {
                columnPostShareBg.background(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()
                        ? activity.getDrawable(R.drawable.ex_msg_bg_post_share_reply_left_view_dark_mode)
                        : activity.getDrawable(R.drawable.ex_msg_bg_post_share_reply_left_view));
            }
        }else {
            if (messageModel.is_is_message_self()){
                columnPostShareBg.background(activity.getDrawable(R.drawable.ex_msg_bg_post_share_view));
            }else {
                columnPostShareBg.background(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()
                        ? activity.getDrawable(R.drawable.ex_msg_bg_post_share_view_dark_mode)
                        : activity.getDrawable(R.drawable.ex_msg_bg_post_share_view));
            }
        }

        // The label shows whenever the post is forwarded and its creator differs from get_from.
        // Unlike the bubble-level test, there is no post-share exclusion, since every call to this
        // method is for a post share.
        if (messageModel.isMessageForwarded() && !TextUtils.equals(messageModel.getMsg_Creater_ID(),
                messageModel.get_from())) {
            Row.Builder rowForwardedLabelBg = Row.create(c);
            rowForwardedLabelBg.child((Image.create(c)
                    .widthDip(18)
                    .alignSelf(YogaAlign.CENTER)
                    .heightDip(18)
                    .paddingDip(YogaEdge.LEFT, 10)
                    .clickHandler(MsgConversationElement.onForwardIconClick(c))
                    .drawableRes(R.drawable.ic_msg_forwarded_icon)));
            rowForwardedLabelBg.child(Text.create(c)
                    .text("Forwarded")
                    .paddingDip(YogaEdge.TOP, 5f)
                    .paddingDip(YogaEdge.BOTTOM, 5f)
                    .paddingDip(YogaEdge.LEFT, 5)
                    .paddingDip(YogaEdge.RIGHT, 10)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#ABA9AA") : Color.parseColor("#ABA9AA"))
                    .textSizeDip(10));
            columnPostShareBg.child(rowForwardedLabelBg);
        }

        // The owner row shows a 35 dip hex avatar from the owner thumbnail path and the owner's
        // first name. The name switches to the theme text color only on incoming cards in dark
        // mode.
        Row.Builder rowOwner = Row.create(c);
        rowOwner.paddingDip(YogaEdge.LEFT, 10);
        rowOwner.paddingDip(YogaEdge.RIGHT, 10);
        rowOwner.paddingDip(YogaEdge.TOP, 5);
        rowOwner.alignItems(YogaAlign.CENTER);
        rowOwner.child(ExMessageHexaView.create(c)
                .mediaPath(messageModel.get_message_Post_Owner_User_Thumb_ProfilePic())
                .model(messageModel)
                .widthDip(35)
                .heightDip(35)
                .hexType(2)
                .marginDip(YogaEdge.RIGHT, 7)
                .activity(activity).build());
        Text.Builder txtOwnerName = Text.create(c)
                .textSizeDip(14)
                .text(messageModel.get_message_Post_Owner_User_FirstName());
        if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() && !messageModel.is_is_message_self()) {
            txtOwnerName.textColor(c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        }
        rowOwner.child(txtOwnerName);
        columnPostShareBg.child(rowOwner);

        // The post text passes through ExMessageUtils.d1 and then EncodeUtils.decodeString.
        // Without media it is shown in full; with media it is cut to two lines. Own cards always
        // use the dark #323643, and incoming cards switch to the theme text color only in dark
        // mode.
        Text.Builder txtPostMessage = Text.create(c)
                .paddingDip(YogaEdge.LEFT, 13)
                .paddingDip(YogaEdge.RIGHT, 10)
                .paddingDip(YogaEdge.BOTTOM, 10)
                .text(EncodeUtils.decodeString(ExMessageUtils.d1(messageModel.get_user_message())))
                .maxLines(TextUtils.isEmpty(messageModel.get_message_media_path()) ? Integer.MAX_VALUE : 2)
                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                .textSizeDip(14);
        if (messageModel.is_is_message_self()){
            txtPostMessage.textColor(Color.parseColor("#323643"));
        }else {
            if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                txtPostMessage.textColor(c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            } else {
                txtPostMessage.textColor(Color.parseColor("#323643"));
            }
        }
        columnPostShareBg.child(txtPostMessage);

        if (!TextUtils.isEmpty(messageModel.get_message_media_path())) {
            Column.Builder columnMedia = Column.create(c);
            columnMedia.alignContent(YogaAlign.CENTER);
            columnMedia.justifyContent(YogaJustify.CENTER);
            columnMedia.marginDip(YogaEdge.LEFT, 1f);
            columnMedia.marginDip(YogaEdge.RIGHT, 1f);
            columnMedia.longClickHandler(MsgConversationElement.onTxtLongClick(c));
            columnPostShareBg.child(columnMedia);

            // Sizes default to 240 x 240 with scale 1. Both strings are parsed before either is
            // stored, so a missing or non-numeric width or height keeps both defaults (optString
            // gives "" and parseFloat throws). Example: 1080 x 720 gives scale 1.5. A height of 0
            // gives an infinite scale, since float division does not throw.
            int mediaWidth = 240, mediaHeight = 240;
            float scale = 1;
            try {
                JSONObject mediaInfoDecode = new JSONObject(messageModel.get_media_info());
                float media_width = Float.parseFloat(mediaInfoDecode.optString("media_width"));
                float media_height = Float.parseFloat(mediaInfoDecode.optString("media_height"));

                mediaWidth = (int) media_width;
                mediaHeight = (int) media_height;

                scale = (float) mediaWidth / (float) mediaHeight;
            } catch (Exception e) {

            }

            // For a video post (.mp4 or .m3u8) the image request loads the still placeholder path
            // instead of the media path, and a play icon is overlaid further down.
            String imagePath = messageModel.get_message_media_path();
            if (imagePath.endsWith(ExStringsUtil.STR_MP4) || imagePath.endsWith(ExStringsUtil.STR_M3U8)) {
                imagePath = messageModel.get_message_media_placeholder_path();
            }
            ImageRequest imageRequest;
            // When ExUtils.isValid accepts the path it is parsed as a URI. Any other path is
            // treated as a local file and wrapped with Uri.fromFile.
            if (ExUtils.isValid(imagePath))
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            else
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(imagePath)))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(c.getAndroidContext())
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();

            RoundingParams roundingParameters = new RoundingParams();
            roundingParameters.setBorderColor(Color.LTGRAY);
            roundingParameters.setBorderWidth(1);
            roundingParameters.setRoundAsCircle(false);
            roundingParameters.setCornersRadius(25);
            // Landscape media keeps its shape through aspectRatio(scale). Portrait and square
            // media both get a fixed 250 x 250 dip center-cropped box, and only the square case
            // also pins the media column and the card to 250 dip. Example: 1200 x 800 is landscape
            // with ratio 1.5; 600 x 900, and the 240 x 240 default after a parse failure, land in
            // the fixed box.
            if (mediaWidth > mediaHeight) {
                columnMedia.child(FrescoImage.create(c)
                        .controller(controller)
                        .aspectRatio(scale)
                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .clickHandler(MsgConversationElement.onViewExplurgeClick(c))
                        .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                        .build());
            } else if (mediaWidth < mediaHeight) {
                columnMedia.child(FrescoImage.create(c)
                        .controller(controller)
                        .heightDip(250)
                        .widthDip(250)
                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .clickHandler(MsgConversationElement.onViewExplurgeClick(c))
                        .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                        .build());
            } else {
                columnMedia.child(FrescoImage.create(c)
                        .controller(controller)
                        .widthDip(250)
                        .heightDip(250)
                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .clickHandler(MsgConversationElement.onViewExplurgeClick(c))
                        .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                        .build());
                columnMedia.widthDip(250);
                columnPostShareBg.widthDip(250);
            }

            // The play icon tests the original media path, not imagePath, because imagePath has
            // already been swapped for the placeholder. It is absolutely positioned and centered,
            // so it sits on top of the image.
            if (messageModel.get_message_media_path().endsWith(ExStringsUtil.STR_MP4) ||
                    messageModel.get_message_media_path().endsWith(ExStringsUtil.STR_M3U8)
            ) {
                columnMedia.child(Image.create(c)
                        .backgroundRes(com.lorrenia.resources.R.drawable.ex_circle_gray_vedio_placeholder)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .widthDip(50)
                        .paddingDip(YogaEdge.ALL, 15)
                        .heightDip(50)
                        .alignSelf(YogaAlign.CENTER)
                        .clickHandler(MsgConversationElement.onViewExplurgeClick(c))
                        .drawableRes(com.lorrenia.resources.R.drawable.ic_vedio_play_x));
            }
            // The time label goes last in columnMedia, so its negative top margin lays it over the
            // bottom of the image.
            columnMedia.child(getDurationComponent(c, messageModel));
        }else {
            // Without post media the card is fixed at 220 dip and shows up to two 110 dip images
            // side by side: the placeholder on the left, carrying the time label, and the link
            // image. If the placeholder path is empty, the link column widens to 220 dip and the
            // time label moves under it. The try means a failure while building this row leaves
            // the card without it.
            columnPostShareBg.widthDip(220);
            mainBgColumn.widthDip(220);
            try {
                Row.Builder rowMedia = Row.create(c);
                rowMedia.marginDip(YogaEdge.LEFT, 1f);
                rowMedia.marginDip(YogaEdge.RIGHT, 2f);
                Column.Builder colMediaLeft = Column.create(c);
                boolean isPlaceholderAdded = false;
                if (!TextUtils.isEmpty(messageModel.get_message_media_placeholder_path())) {
                    rowMedia.heightDip(110);
                    Column.Builder colMediaLeftImg = Column.create(c);
                    colMediaLeftImg.widthDip(110);
                    colMediaLeftImg.heightDip(110);
                    colMediaLeft.widthDip(110);
                    colMediaLeft.heightDip(110);
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_message_media_placeholder_path()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setImageRequest(imageRequest)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                    switch (imageLoadStatus) {
                                        case ERROR:
                                            // If the placeholder fails to load, its path is
                                            // cleared on the model and the card is laid out again.
                                            // The next pass then takes the no-placeholder branch
                                            // and gives the link image the full 220 dip.
                                            messageModel.set_message_media_placeholder_path("");
                                            MsgConversationElement.refreshUI(c);
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                }
                            })
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(false)
                            .build();

                    colMediaLeftImg.child(FrescoImage.create(c)
                            .controller(controller)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build());
                    colMediaLeftImg.child(getDurationComponent(c, messageModel));
                    rowMedia.child(colMediaLeftImg);
                    isPlaceholderAdded = true;
                } else {
                    colMediaLeft.widthDip(220);
                    colMediaLeft.heightDip(110);
                }

                // colMediaLeft is added only when there is a link path. With neither a link path
                // nor a placeholder, rowMedia stays empty and the card has no time label.
                if (!TextUtils.isEmpty(messageModel.get_message_link_path())) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_message_link_path()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setImageRequest(imageRequest)
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(false)
                            .build();

                    colMediaLeft.child(FrescoImage.create(c)
                            .controller(controller)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build());
                    if (!isPlaceholderAdded) {
                        colMediaLeft.child(getDurationComponent(c, messageModel));
                    }
                    rowMedia.child(colMediaLeft);
                }
                columnPostShareBg.child(rowMedia);
            } catch (Exception ex) {

            }
        }

        // The 40 dip open button sits at the foot of the card. In forward-select mode its tap, and
        // the card's own tap set below, go to onMessageEmptyClick, which only logs, so selecting
        // messages cannot open the post. Otherwise both open the shared post.
        columnPostShareBg.child(Text.create(c)
                .heightDip(40)
                .widthPercent(100)
                .verticalGravity(VerticalGravity.CENTER)
                .alignment(TextAlignment.CENTER)
                .alignSelf(YogaAlign.CENTER)
                .textSizeDip(14)
                .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext()))
                .background(messageModel.is_is_message_self() ? activity.getDrawable(R.drawable.ex_msg_bg_post_share_explurge_view)
                : ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? activity.getDrawable(R.drawable.ex_msg_bg_post_share_explurge_other_view_dark_mode)
                        : activity.getDrawable(R.drawable.ex_msg_bg_post_share_explurge_other_view))
                .textColor(Color.parseColor("#FFFFFF"))
                .text("View Explurge")
                .clickHandler(mIsForwardBtnShow.get() ? MsgConversationElement.onMessageEmptyClick(c) :
                        MsgConversationElement.onViewExplurgeClick(c))
                .build());
        columnPostShareBg.longClickHandler(MsgConversationElement.onTxtLongClick(c));
        columnPostShareBg.clickHandler(mIsForwardBtnShow.get() ? MsgConversationElement.onMessageEmptyClick(c) :
                MsgConversationElement.onViewExplurgeClick(c));
        mainBgColumn.child(columnPostShareBg);
    }

    // message text of a link preview, with a more/less toggle
    public static void makeLinkPreviewMsgView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, Integer textMoreLessState) {
        // Draws the message text of a link preview. textMoreLessState 1, the value
        // createInitialState starts with, is the collapsed form: up to 50 lines with a tappable "
        // ...more" ellipsis. 0 is the expanded form: the whole text followed by " ...less". Either
        // link calls updateTextMoreLess, so a tap lays the card out again in the other form.
        if (textMoreLessState == 1) {
            // The span covers offsets 0 to 8, the whole of " ...more" (one space, three dots, four
            // letters), so a tap anywhere on it counts. updateDrawState draws it bold, in white on
            // own bubbles and app blue on others.
            SpannableString spnMore = new SpannableString(" ...more");
            spnMore.setSpan(
                    new MySpannable(false) {
                        @Override
                        public void onClick(View widget) {
                            MsgConversationElement.updateTextMoreLess(c);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : c.getColor(com.lorrenia.resources.R.color.app_blue_color));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                    },
                    0, //start
                    8,//end
                    0
            );

            // Email, phone and web URL spans are applied in that order. Each setter gets a fresh
            // list of the matches that ExWallSpanUtils.getSpans returns for kind code 1, 2 or 3 on
            // the current text.
            SpannableString txtMessage = new SpannableString(ExMessageUtils.d1(messageModel.get_user_message().trim()));
            ArrayList mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 1));
            ExMessageUtils.setSpanForEmailString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 2));
            ExMessageUtils.setSpanForPhoneString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 3));
            ExMessageUtils.setMessageSpanForWebUrlString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);
            Text.Builder text = Text.create(c)
                    .text(txtMessage)
                    .glyphWarming(true)
                    .maxLines(50)
                    .focusable(true)
                    .lineHeightDip(20)
                    .clickable(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .customEllipsisText(spnMore)
                    .accessibleClickableSpans(true)
                    .paddingDip(YogaEdge.LEFT, 10)
                    .paddingDip(YogaEdge.RIGHT, 15)
                    .paddingDip(YogaEdge.TOP, 7f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .background(messageModel.is_is_message_self() ? activity.getDrawable(R.drawable.ex_msg_bg_txt_view) : ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? activity.getDrawable(R.drawable.ex_msg_bg_txt_other_view_dark_mode) : activity.getDrawable(R.drawable.ex_msg_bg_txt_other_view))
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textSizeDip(14)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : Color.parseColor("#323643"))
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c));
            mainBgColumn.child(text);

        } else {
            // In the expanded form the whole decoded text is followed by " ...less". Only that
            // suffix carries a click span, and it toggles the state back to collapsed.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString txtMessage = new SpannableString(ExMessageUtils.d1(messageModel.get_user_message().trim()));
            SpannableString spnLess = new SpannableString(" ...less");
            spnLess.setSpan(
                    new MySpannable(false) {
                        @Override
                        public void onClick(View widget) {
                            MsgConversationElement.updateTextMoreLess(c);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : c.getColor(com.lorrenia.resources.R.color.app_blue_color));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                    },
                    0, //start
                    8,//end
                    0
            );
            ssb.append(txtMessage);
            ssb.append(spnLess);

            mainBgColumn.child(Text.create(c)
                    .text(ssb)
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .lineHeightDip(20)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : Color.parseColor("#323643"))
                    .accessibleClickableSpans(true)
                    .background(messageModel.is_is_message_self() ? activity.getDrawable(R.drawable.ex_msg_bg_txt_view) : ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? activity.getDrawable(R.drawable.ex_msg_bg_txt_other_view_dark_mode) : activity.getDrawable(R.drawable.ex_msg_bg_txt_other_view))
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .paddingDip(YogaEdge.LEFT, 10)
                    .paddingDip(YogaEdge.RIGHT, 15)
                    .paddingDip(YogaEdge.TOP, 7f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                    .build());
        }
    }

    // parse meta data of link and show on view
    public static void parseLinkPreviewMetadata(ComponentContext c, Column.Builder mainBgColumn, Activity activity, MessageModel messageModel, Integer textMoreLessState) {
        // Reads the link metadata from the media_info JSON, passing each text field through the
        // wallmod EncodeUtils.decodeString, and adds one preview card to mainBgColumn with
        // onPreviewClick on tap and onTxtLongClick on long press. If media_info is not valid JSON,
        // or any step of building the card throws, the card is left out. Missing image sizes read
        // as 0 through optInt.
        try {
            JSONObject mediaInfoDecode = new JSONObject(messageModel.get_media_info());
            String imageUrl = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_image"));
            String title = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_title"));
            String url = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_url"));
            String subTitle = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_sitename"));
            String description = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_desc"));
            int width = mediaInfoDecode.optInt("pre_meta_img_width");
            int height = mediaInfoDecode.optInt("pre_meta_img_height");
            try {
                ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "parseLinkPreviewMetadata " + imageUrl);
            } catch (Exception ex) {

            }
            try {
                if (imageUrl.startsWith("http://")) {
                    imageUrl = imageUrl.replace("http://", "https://");
                }
            } catch (Exception ex) {

            }
            // The card type follows the image shape. Width 0 (missing) goes to the landscape card;
            // wider than tall also goes to landscape, taller than wide to portrait, and equal
            // sizes to the square card. Example: 1200 x 630 is landscape, 400 x 600 portrait, 500
            // x 500 square. Width 0 takes the first branch whatever the height is.
            try {
                if (width == 0) {
                    mainBgColumn.child(getLinkPreviewLandscape(c, activity, messageModel, textMoreLessState, imageUrl, title, url, subTitle, description, width, height)
                            .contentDescription("Chat_PreviewLink_Message")
                            .clickHandler(MsgConversationElement.onPreviewClick(c))
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c)));
                } else if (TextUtils.isEmpty(width + "")) {
                    mainBgColumn.child(getLinkPreviewLandscape(c, activity, messageModel, textMoreLessState, imageUrl, title, url, subTitle, description, width, height)
                            .contentDescription("Chat_PreviewLink_Message")
                            .clickHandler(MsgConversationElement.onPreviewClick(c))
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c)));
                } else if (width > height) {
                    mainBgColumn.child(getLinkPreviewLandscape(c, activity, messageModel, textMoreLessState, imageUrl, title, url, subTitle, description, width, height)
                            .contentDescription("Chat_PreviewLink_Message")
                            .clickHandler(MsgConversationElement.onPreviewClick(c))
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c)));
                } else if (height > width) {
                    mainBgColumn.child(getLinkPreviewPortrait(c, activity, messageModel, textMoreLessState, imageUrl, title, url, subTitle, description)
                            .contentDescription("Chat_PreviewLink_Message")
                            .clickHandler(MsgConversationElement.onPreviewClick(c))
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c)));
                } else {
                    mainBgColumn.child(getLinkPreviewSquare(c, activity, messageModel, textMoreLessState, imageUrl, title, url, subTitle, description)
                            .contentDescription("Chat_PreviewLink_Message")
                            .clickHandler(MsgConversationElement.onPreviewClick(c))
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c)));
                }
            } catch (Exception ex) {

            }

        } catch (Exception ex) {

        }
    }

    /**
     * Opens a tapped link preview. The URL comes from the same media_info field the card was built
     * from, and it is routed by the domain that getUrlDomainName extracts. YouTube hosts go to the
     * picture-in-picture player when the device reports that feature, and to the in-app web view
     * otherwise. URLs containing one of the listed host fragments go to
     * ResourceLibrary.myResource's deep-link handler. Everything else opens the in-app web view.
     * Each path logs a Firebase custom event first, and any exception, such as invalid JSON, ends
     * the tap with no action.
     */
    @OnEvent(ClickEvent.class)
    public static void onPreviewClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop MessageModel messageModel){
        try {
            String mediaInfo = messageModel.get_media_info();
            JSONObject mediaInfoDecode = new JSONObject(mediaInfo);
            String imageUrl = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_image"));
            String title = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_title"));
            String url = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_url"));
            String subTitle = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_sitename"));
            String description = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_desc"));
            String video_url = com.lorrenia.wallmod.utils.EncodeUtils.decodeString(mediaInfoDecode.optString("pre_meta_video_url"));
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "https://" + url;
            }
            String domain = getUrlDomainName(url);
            if (domain.toLowerCase().startsWith("youtube.com") || domain.toLowerCase().startsWith("m.youtube.com")) {
                ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_PIP_Click);
                if (activity.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    Intent intent = new Intent(activity, LinkPreviewVideoActivity.class);
                    intent.putExtra("link_url", url);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ExWebviewActivity.class);
                    intent.putExtra("link_url", url);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(com.lorrenia.resources.R.anim.slide_up, com.lorrenia.resources.R.anim.slide_down);
                }
            } else {
                ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_Url_Click);
                // Both branches make the same call. Any URL containing one of these fragments goes
                // to the deep-link handler, and when ResourceLibrary.myResource is null the tap
                // does nothing.
                if (url.contains("app.social.example")) {
                    if (ResourceLibrary.myResource != null)
                        ResourceLibrary.myResource.handleMsgDeepLinkClick(activity, url);
                } else if (url.contains("social.example/pf") || url.contains("social.example/pt") || url.contains("social.example/ad")
                || url.contains("social.example/pd") || url.contains("social.example/in")) {
                    if (ResourceLibrary.myResource != null)
                        ResourceLibrary.myResource.handleMsgDeepLinkClick(activity, url);
                } else {
                    Intent intent = new Intent(activity, ExWebviewActivity.class);
                    intent.putExtra("link_url", url);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(com.lorrenia.resources.R.anim.slide_up, com.lorrenia.resources.R.anim.slide_down);
                }
            }
        }catch (Exception ex){

        }
    }

    // link preview with a square image
    public static Row.Builder getLinkPreviewSquare(ComponentContext c, Activity activity, MessageModel messageModel, Integer textMoreLessState, String imageUrl, String title, String url, String subTitle, String description
    ) {
        // Square-image card laid out as a row: the image takes 40% of the width and a text column
        // the other 60%. The text column holds the uppercased site domain on one line over a
        // two-line summary whose title is bold. The image is decoded with a 720 x 720
        // ResizeOptions hint, and load errors are only logged.
        Row.Builder rowLinkPreview = Row.create(c);
        rowLinkPreview.widthPercent(100);
        Typeface mTypefaceRobotoRegular = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(c.getAndroidContext())
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus ImageLoadStatus) {
                        switch (ImageLoadStatus) {
                            case ERROR:
                                ExWallLog.ShowELog(CardElementSpec.class.getSimpleName(), " ImageLoadStatus.ERROR");
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        Column.Builder colLinkImage = Column.create(c);
        colLinkImage
                .child(FrescoImage.create(c)
                        .controller(controller)
                        .backgroundColor(Color.parseColor("#FFFFFF"))
                        .build());
        rowLinkPreview.child(colLinkImage.widthPercent(40));

        Column.Builder colTitleSum = Column.create(c);
        colTitleSum.widthPercent(60);
        // The header is getUrlDomainName applied to the site name. A plain name with no scheme or
        // slash passes through, losing only a leading "www" part, and is then uppercased.
        colTitleSum.child(Text.create(c)
                .text(getUrlDomainName(subTitle).toUpperCase())
                .textSizeDip(12)
                .typeface(mTypefaceRobotoRegular)
                .isSingleLine(true)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6)
                .paddingDip(YogaEdge.RIGHT, 6)
                .build());

        // The summary is "title - description", just one of the two when the other is empty, or ""
        // when both are. Example: title "Rain" and description "Heavy tonight" give "Rain - Heavy
        // tonight", and the bold span then covers offsets 0 to 4, the title alone.
        String summary = "";
        if (!TextUtils.isEmpty(title)) {
            summary += title;
        }

        if (!TextUtils.isEmpty(description)) {
            if (!TextUtils.isEmpty(summary)) {
                summary += " - " + description;
            } else {
                summary += description;
            }
        }

        SpannableStringBuilder str = new SpannableStringBuilder(summary);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        // The span length always comes from title, so with an empty title the span runs from 0 to
        // 0 and nothing is bold.
        str.setSpan(boldSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        colTitleSum.child(Text.create(c)
                .text(str)
                .textSizeDip(14)
                .typeface(mTypefaceRobotoRegular)
                .maxLines(2)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6)
                .paddingDip(YogaEdge.RIGHT, 6)
                .build());

        colTitleSum.justifyContent(YogaJustify.CENTER);
        colTitleSum.paddingDip(YogaEdge.TOP, 2);
        colTitleSum.paddingDip(YogaEdge.BOTTOM, 2);
        colTitleSum.backgroundColor(c.getAndroidContext().getResources().getColor(com.lorrenia.wallmod.R.color.dark_gray_nine));

        rowLinkPreview.child(colTitleSum.build());
        return rowLinkPreview;
    }

    // link preview with a portrait image
    public static Row.Builder getLinkPreviewPortrait(ComponentContext c, Activity activity, MessageModel messageModel, Integer textMoreLessState, String imageUrl, String title, String url, String subTitle, String description) {
        // Portrait-image card laid out as a row: a fixed 210 x 230 dip image, followed by the same
        // domain header and bold-title summary column as the square card, with no percentage
        // widths. The image uses the same 720 x 720 resize hint, and load errors are ignored.
        Row.Builder rowLinkPreview = Row.create(c);

        Typeface mTypefaceRobotoRegular = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(c.getAndroidContext())
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus ImageLoadStatus) {
                        switch (ImageLoadStatus) {
                            case ERROR:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        // The image has a white background, so a transparent or still-loading image shows white
        // inside the fixed 210 x 230 box.
        rowLinkPreview.child(FrescoImage.create(c)
                .widthDip(210)
                .heightDip(230)
                .backgroundColor(Color.parseColor("#FFFFFF"))
                .controller(controller)
                .build());

        Column.Builder colTitleSum = Column.create(c);

// URL
        colTitleSum.child(Text.create(c)
                .text(getUrlDomainName(subTitle).toUpperCase())
                .textSizeDip(12)
                .isSingleLine(true)
                .typeface(mTypefaceRobotoRegular)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6)
                .paddingDip(YogaEdge.RIGHT, 6)
                .build());

// Create bold summary
        String summary = "";
        if (!TextUtils.isEmpty(title)) {
            summary += title;
        }

        if (!TextUtils.isEmpty(description)) {
            if (!TextUtils.isEmpty(summary)) {
                summary += " - " + description;
            } else {
                summary += description;
            }
        }

        SpannableStringBuilder str = new SpannableStringBuilder(summary);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        str.setSpan(boldSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        colTitleSum.child(Text.create(c)
                .text(str)
                .typeface(mTypefaceRobotoRegular)
                .textSizeDip(14)
                .maxLines(2)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6)
                .paddingDip(YogaEdge.RIGHT, 6)
                .build());

        colTitleSum.justifyContent(YogaJustify.CENTER);
        colTitleSum.paddingDip(YogaEdge.TOP, 2);
        colTitleSum.paddingDip(YogaEdge.BOTTOM, 2);
        colTitleSum.backgroundColor(c.getAndroidContext().getResources().getColor(com.lorrenia.wallmod.R.color.dark_gray_nine));

        rowLinkPreview.child(colTitleSum.build());
        return rowLinkPreview;
    }

    /**
     * Landscape card laid out as a column: a full-width image whose pixel height is computed from
     * the display width rather than the bubble width, then the shared text block from
     * getLinkPreviewTextComponent. The image is left out when imageUrl is empty, leaving only the
     * text.
     */
    public static Column.Builder getLinkPreviewLandscape(ComponentContext c, Activity activity, MessageModel messageModel, Integer textMoreLessState, String imageUrl, String title, String url, String subTitle, String description, int imgWidth, int imgHeight) {
        Column.Builder colLinkPreview = Column.create(c);
        Typeface mTypefaceRobotoRegular = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(c.getAndroidContext())
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus ImageLoadStatus) {
                        switch (ImageLoadStatus) {
                            case ERROR:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                    }
                })
                .setAutoPlayAnimations(false)
                .build();
        float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
        float width = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen and a 1200x600 image give a ratio of 2, so the height is
        // 540 px. If either size is missing (0), the image is shown square at the screen width.
        float height = (imgWidth > 0 && imgHeight > 0) ? width / ((float) imgWidth / (float) imgHeight) : width;
        if (!TextUtils.isEmpty(imageUrl)) {
            colLinkPreview.child(FrescoImage.create(c)
                    .heightPx((int) height)
                    .controller(controller)
                    .backgroundColor(Color.parseColor("#FFFFFF"))
                    .build());
        }
        colLinkPreview.child(getLinkPreviewTextComponent(c, activity, messageModel, textMoreLessState, imageUrl, title, url, subTitle, description));
        return colLinkPreview;
    }

    /**
     * Text block used under a landscape image: the uppercased domain header and a two-line summary
     * with a bold title, built the same way as in the square and portrait cards but with 8 dip
     * left padding and 4 dip vertical padding. It is returned unbuilt so the caller can add it as
     * a child.
     */
    private static Column.Builder getLinkPreviewTextComponent(ComponentContext c, Activity activity, MessageModel messageModel, Integer textMoreLessState, String imageUrl, String title, String url, String subTitle, String description
    ) {
        Column.Builder colTitleSum = Column.create(c);
        Typeface mTypefaceRobotoRegular = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());

// URL
        colTitleSum.child(Text.create(c)
                .text(getUrlDomainName(subTitle).toUpperCase())
                .textSizeDip(12)
                .typeface(mTypefaceRobotoRegular)
                .isSingleLine(true)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 8)
                .paddingDip(YogaEdge.RIGHT, 6)
                .paddingDip(YogaEdge.BOTTOM, 2)
                .build());

// Create bold summary
        String summary = "";
        if (!TextUtils.isEmpty(title)) {
            summary += title;
        }

        if (!TextUtils.isEmpty(description)) {
            if (!TextUtils.isEmpty(summary)) {
                summary += " - " + description;
            } else {
                summary += description;
            }
        }

        SpannableStringBuilder str = new SpannableStringBuilder(summary);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        str.setSpan(boldSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        colTitleSum.child(Text.create(c)
                .text(str)
                .textSizeDip(14)
                .maxLines(2)
                .typeface(mTypefaceRobotoRegular)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 8)
                .paddingDip(YogaEdge.RIGHT, 6)
                .build());

        colTitleSum.paddingDip(YogaEdge.TOP, 4);
        colTitleSum.paddingDip(YogaEdge.BOTTOM, 4);
        colTitleSum.backgroundColor(c.getAndroidContext().getResources().getColor(com.lorrenia.wallmod.R.color.dark_gray_nine));
        return colTitleSum;
    }

    public static String getUrlDomainName(String url) {
        String domain = new String(url);
        int index = domain.indexOf("://");

        if (index != -1) {
            domain = domain.substring(index + 3);
        }

        index = domain.indexOf('/');

        if (index != -1) {
            domain = domain.substring(0, index);
        }

        // In the pattern, the character after "www" is an unescaped dot that matches any
        // character, and the lazy ".*?" stops at the first literal dot. A host such as
        // "wwwsite.com" therefore loses "wwwsite." and becomes "com", and a host with no dot after
        // "www" is left unchanged.
        domain = domain.replaceFirst("^(?i)www.*?\\.", "");
        try {
            if (domain.equals("youtu.be")) {
                domain = "YouTube";
            }
        } catch (Exception ex) {

        }

        return domain;
    }

    /**
     * Draws a plain text message with the same collapsed and expanded scheme as the link-preview
     * text. State 1 shows up to 50 lines with a tappable " ...more" ellipsis, state 0 shows the
     * full text plus " ...less", and a tap on either calls updateTextMoreLess. Unlike the
     * link-preview text, both forms apply the email, phone and web URL spans, use the dark-mode
     * text color on incoming bubbles, and carry the "Chat_Text_Message" description.
     */
    public static void makeTextMsgView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, Integer textMoreLessState) {
        if (textMoreLessState == 1) {
            SpannableString spnMore = new SpannableString(" ...more");
            // customEllipsisText takes the place of the ellipsis only when the text is actually
            // cut at maxLines. A message under 50 lines therefore shows no "...more", and since
            // cards start collapsed, such a message never switches to the expanded form.
            spnMore.setSpan(
                    new MySpannable(false) {
                        @Override
                        public void onClick(View widget) {
                            MsgConversationElement.updateTextMoreLess(c);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : c.getColor(com.lorrenia.resources.R.color.app_blue_color));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                    },
                    0, //start
                    8,//end
                    0
            );

            // The text is trimmed before d1 is applied, so leading and trailing whitespace never
            // reaches the bubble or the span matching.
            SpannableString txtMessage = new SpannableString(ExMessageUtils.d1(messageModel.get_user_message().trim()));
            ArrayList mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 1));
            ExMessageUtils.setSpanForEmailString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 2));
            ExMessageUtils.setSpanForPhoneString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 3));
            ExMessageUtils.setMessageSpanForWebUrlString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);
            // A long press anywhere on the text goes to onTxtLongClick. clickable and
            // accessibleClickableSpans let taps reach the email, phone and URL spans and expose
            // those spans to accessibility services.
            Text.Builder text = Text.create(c)
                    .text(txtMessage)
                    .glyphWarming(true)
                    .maxLines(50)
                    .focusable(true)
                    .lineHeightDip(20)
                    .clickable(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .customEllipsisText(spnMore)
                    .accessibleClickableSpans(true)
                    .paddingDip(YogaEdge.LEFT, 10)
                    .paddingDip(YogaEdge.RIGHT, 15)
                    .paddingDip(YogaEdge.TOP, 7f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .contentDescription("Chat_Text_Message")
                    .background(messageModel.is_is_message_self() ? activity.getDrawable(R.drawable.ex_msg_bg_txt_view) :
                            activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                                    ? R.drawable.ex_msg_bg_txt_other_view_dark_mode
                                    : R.drawable.ex_msg_bg_txt_other_view))
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textSizeDip(14)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") :ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) :  Color.parseColor("#323643"))
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c));
            mainBgColumn.child(text);

        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString spnLess = new SpannableString(" ...less");
            spnLess.setSpan(
                    new MySpannable(false) {
                        @Override
                        public void onClick(View widget) {
                            MsgConversationElement.updateTextMoreLess(c);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : c.getColor(com.lorrenia.resources.R.color.app_blue_color));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                    },
                    0, //start
                    8,//end
                    0
            );
            SpannableString txtMessage = new SpannableString(ExMessageUtils.d1(messageModel.get_user_message().trim()));
            ArrayList mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 1));
            ExMessageUtils.setSpanForEmailString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 2));
            ExMessageUtils.setSpanForPhoneString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(txtMessage.toString(), 3));
            ExMessageUtils.setMessageSpanForWebUrlString(activity, activity, txtMessage, mSpanTrackList, "#", messageModel);
            ssb.append(txtMessage);
            ssb.append(spnLess);

            mainBgColumn.child(Text.create(c)
                    .text(ssb)
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .lineHeightDip(20)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) :   Color.parseColor("#323643"))
                    .accessibleClickableSpans(true)
                    .background(messageModel.is_is_message_self() ? activity.getDrawable(R.drawable.ex_msg_bg_txt_view) :
                            activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                                    ? R.drawable.ex_msg_bg_txt_other_view_dark_mode
                                    : R.drawable.ex_msg_bg_txt_other_view))
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .paddingDip(YogaEdge.LEFT, 10)
                    .contentDescription("Chat_Text_Message")
                    .paddingDip(YogaEdge.RIGHT, 15)
                    .paddingDip(YogaEdge.TOP, 7f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                    .build());
        }
    }

    /**
     * Hands a long-pressed message and its view to msgListener.onMessageLongClick with the
     * "EventMsgLongClick" tag. It acts only outside forward-select mode, only when hosted by
     * ExMessagingTestActivity, and only when the host reports the account as not deleted and
     * Block_Status at or below 0. Temporary and sent ids make the same call. The screen position
     * is logged, not passed on. Returning true marks the long press as handled in every case,
     * including when no callback was made.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onTxtLongClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity, @Prop(optional = true) DynamicValue<String> mSelfJoinStatusDV
            , @Prop DynamicValue<Boolean> mIsForwardBtnShow
    ) {
        if (!mIsForwardBtnShow.get()) {
            if (c.getAndroidContext() instanceof ExMessagingTestActivity) {
                int[] positions = new int[2];
                view.getLocationOnScreen(positions);
                int imageX = positions[0];
                int imageY = positions[1];
                ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "onTxtClick " + imageX + " / " + imageY + " / "
                        + view.getWidth() + " / " + view.getHeight());
                try {
                    // A positive Block_Status on the host activity stops the callback. Any
                    // exception, such as a null listener, is caught here, and the press is still
                    // reported as handled.
                    if (!((ExMessagingTestActivity) activity).isAccountStatusDeleted() && ((ExMessagingTestActivity) activity).Block_Status <= 0) {
                        if (messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)) {
                            msgListener.onMessageLongClick(c, messageModel, view, "EventMsgLongClick");
                        } else {
                            msgListener.onMessageLongClick(c, messageModel, view, "EventMsgLongClick");
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }
        return true;
    }

    /**
     * Toggles this message's forward selection. Temporary ids cannot be forwarded and get an error
     * toast. The host, which must be an ExMessagingTestActivity for the casts, keeps the selected
     * media and other messages in two maps, and only their combined size is checked. After any
     * change the listener is told the new flag and the card is laid out again.
     */
    @OnEvent(ClickEvent.class)
    public static void onMainRowClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity) {
        ExLog.ShowELog(MsgConversationElement.class.getSimpleName(), "onMainRowClick");
        if (!messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)) {
            int mLimitSelectedPhotoVideo = ((ExMessagingTestActivity) activity).forwardMediaMsgMap.size();
            int mLimitSelectedMsg = ((ExMessagingTestActivity) activity).forwardMsgMap.size();
            // While fewer than 5 messages are selected, a tap flips the flag. At the limit a
            // checked message can still be unchecked, and an unchecked one only gets the limit
            // toast. Example: 3 media plus 2 text selected make 5, so only unchecking works.
            if ((mLimitSelectedPhotoVideo + mLimitSelectedMsg) < 5) {
                boolean isFwdRadioChecked = !messageModel.is_isForwardRadioChecked();
                messageModel.set_isForwardRadioChecked(isFwdRadioChecked);
                if (msgListener != null) {
                    msgListener.onForwardRadioClick(c, messageModel, view, isFwdRadioChecked);
                }
                MsgConversationElement.refreshUI(c);
            } else if (messageModel.is_isForwardRadioChecked()) {
                messageModel.set_isForwardRadioChecked(false);
                if (msgListener != null) {
                    msgListener.onForwardRadioClick(c, messageModel, view, false);
                }
                MsgConversationElement.refreshUI(c);
            } else {
                ExToast.Smsg(c.getAndroidContext(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_FORWARDED_MEDIA_MSG_COUNT));
            }
        } else {
            ExToast.Smsg(c.getAndroidContext(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_FORWARDED_MSG_ERR));
        }
    }

    /**
     * In a conversation that is not blocked, a sent message goes to msgListener.onForwardIconClick
     * with the flag always true, and with no listener nothing happens. A temporary id gets the
     * forward-error toast, and a blocked conversation gets the unblock toast.
     */
    @OnEvent(ClickEvent.class)
    public static void onForwardIconClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity) {
        // The blocked flag is read from the activity field. Hosts other than
        // ExMessagingTestActivity ignore the tap.
        if (!(activity instanceof ExMessagingTestActivity)) {
            return;
        }
        if (!((ExMessagingTestActivity) activity).isConversationBlocked) {
            if (!messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)) {
                if (msgListener != null) {
                    boolean isFwdRadioChecked = true;
                    msgListener.onForwardIconClick(c, messageModel, view, isFwdRadioChecked);
                }
            } else {
                ExToast.Smsg(c.getAndroidContext(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_FORWARDED_MSG_ERR));
            }
        } else {
            ExToast.Smsg(c.getAndroidContext(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_UNBLOCK_MSG));
        }
    }

    /**
     * Draws a reply: a quoted block for the replied-to message, chosen by get_reply_data_type,
     * then the reply's own body, chosen by get_user_message_type. columnReplyBg is added to
     * mainBgColumn first and most bodies go inside it, but the audio row and the link-preview card
     * and time label go straight to mainBgColumn below it. Every quoted block routes taps to
     * onRepliedToClick. A replied-to type that matches none of the six branches gives no quoted
     * block, and an unmatched own type gives no body.
     */
    public static void makeReplyView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, MsgListener msgListener, boolean isAudioPlaying, DynamicValue<Boolean> mIsForwardBtnShow) {
        int mediaWidth = 240, mediaHeight = 240;
        try {
            JSONObject mediaInfoDecode = new JSONObject(messageModel.get_media_info());
            float media_width = Float.parseFloat(mediaInfoDecode.optString("media_width"));
            float media_height = Float.parseFloat(mediaInfoDecode.optString("media_height"));

            mediaWidth = (int) media_width;
            mediaHeight = (int) media_height;
        } catch (Exception e) {

        }

        String titleName = "";
        Column.Builder columnReplyBg = Column.create(c);
        columnReplyBg.longClickHandler(MsgConversationElement.onTxtLongClick(c));
        if (messageModel.is_is_message_self()){
            columnReplyBg.background(activity.getDrawable(R.drawable.ex_msg_bg_txt_view));
        }else {
            columnReplyBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                    ? R.drawable.ex_msg_reply_bg_other_main_view_dark_mode
                    : R.drawable.ex_msg_reply_bg_other_main_view));
        }
        mainBgColumn.child(columnReplyBg);
        // On own messages the title is "You" when the quoted message is also from the session
        // user, and the quoted sender's name otherwise. On incoming messages it is "You" when the
        // quoted message came from the session user, and empty otherwise, which the next block
        // fills in. If the comparison throws, for example on a null quoted sender, the quoted
        // sender's name is used.
        try {
            if (messageModel.is_is_message_self()) {
                titleName = "You";
                if (!messageModel.get_reply_data_from().equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                    titleName = messageModel.get_reply_data_user_name();
                }
            } else {
                if (messageModel.get_reply_data_from().equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                    titleName = "You";
                } else {
                    titleName = "";
                }
            }
        } catch (Exception ex) {
            titleName = messageModel.get_reply_data_user_name();
        }
        // An empty title falls back to the host activity's conversation_names. Only
        // ExMessagingTestActivity and ExMsgInfoActivity hosts are read; with any other host the
        // title stays empty.
        try {
            if (TextUtils.isEmpty(titleName)) {
                if (activity instanceof ExMessagingTestActivity) {
                    titleName = ((ExMessagingTestActivity) activity).conversation_names;
                } else if (activity instanceof ExMsgInfoActivity) {
                    titleName = ((ExMsgInfoActivity) activity).conversation_names;
                }
            }
        } catch (Exception ex) {

        }
        // Each quoted block follows one pattern: a header column themed only on incoming messages,
        // holding a clickable body with 2 dip margins and the reply background, a title, and a
        // one-line summary of the quoted type. A post share shows a fixed post label with its icon
        // and no text from the post.
        if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Post_Share + "")) {
            Column.Builder columnReplyHeaderBg = Column.create(c);
            if (!messageModel.is_is_message_self()) {
                columnReplyHeaderBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_hdr_bg_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_hdr_bg_txt_view));
            }
            Column.Builder columnReplyBody = Column.create(c);
            columnReplyBody.clickHandler(MsgConversationElement.onRepliedToClick(c));
            columnReplyBody.minWidthDip(100);
            columnReplyBody.heightDip(55);
            columnReplyBody.marginDip(YogaEdge.LEFT, 2);
            columnReplyBody.marginDip(YogaEdge.RIGHT, 2);
            columnReplyBody.marginDip(YogaEdge.BOTTOM, 2);
            columnReplyBody.marginDip(YogaEdge.TOP, 2);
            columnReplyBody.paddingDip(YogaEdge.LEFT, 11);
            columnReplyBody.paddingDip(YogaEdge.RIGHT, 11);
            columnReplyBody.paddingDip(YogaEdge.TOP, 7);
            columnReplyBody.paddingDip(YogaEdge.BOTTOM, 7);
            if (messageModel.is_is_message_self()) {
                columnReplyBody.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_txt_view));
            } else {
                columnReplyBody.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_bg_other_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_bg_other_txt_view));
            }
            columnReplyHeaderBg.child(columnReplyBody);
            columnReplyBg.child(columnReplyHeaderBg);

            columnReplyBody.child(Text.create(c)
                    .text(titleName)
                    .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext()))
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .build());
            Row.Builder rowPinMessage = Row.create(c);
            rowPinMessage.alignItems(YogaAlign.CENTER);
            rowPinMessage.child(Image.create(c)
                    .marginDip(YogaEdge.RIGHT, 7)
                    .widthDip(15)
                    .heightDip(15)
                    .drawableRes(R.drawable.ic_msg_reply_post_share_icon)
                    .build());
            rowPinMessage.child(Text.create(c)
                    .text("Explurge Post")
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .maxLines(1)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity)).build());
            columnReplyBody.child(rowPinMessage);
        } else if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Text + "")
                || messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Link_Preview + "")) {
            // Text and link-preview replies quote the replied-to text itself, passed through
            // ExMessageUtils.d1 and cut to one ellipsized row under the title.
            Column.Builder columnReplyHeaderBg = Column.create(c);
            if (!messageModel.is_is_message_self()) {
                columnReplyHeaderBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_hdr_bg_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_hdr_bg_txt_view));
            }
            Column.Builder columnReplyBody = Column.create(c);
            columnReplyBody.clickHandler(MsgConversationElement.onRepliedToClick(c));
            columnReplyBody.minWidthDip(100);
            columnReplyBody.heightDip(55);
            columnReplyBody.marginDip(YogaEdge.LEFT, 2);
            columnReplyBody.marginDip(YogaEdge.RIGHT, 2);
            columnReplyBody.marginDip(YogaEdge.TOP, 2);
            columnReplyBody.marginDip(YogaEdge.BOTTOM, 2);
            columnReplyBody.paddingDip(YogaEdge.LEFT, 11);
            columnReplyBody.paddingDip(YogaEdge.RIGHT, 11);
            columnReplyBody.paddingDip(YogaEdge.TOP, 7);
            columnReplyBody.paddingDip(YogaEdge.BOTTOM, 7);
            if (messageModel.is_is_message_self()) {
                columnReplyBody.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_txt_view));
            } else {
                columnReplyBody.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_bg_other_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_bg_other_txt_view));
            }
            columnReplyHeaderBg.child(columnReplyBody);
            columnReplyBg.child(columnReplyHeaderBg);

            columnReplyBody.child(Text.create(c)
                    .text(titleName)
                    .typeface(ExTextFontUtil.getRobotoMediumTextTypeface(c.getAndroidContext()))
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .build());
            columnReplyBody.child(Text.create(c)
                    .text(ExMessageUtils.d1(messageModel.get_reply_data_text()))
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textSizeDip(14)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .glyphWarming(true)
                    .maxLines(1)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .accessibleClickableSpans(true)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity)).build());
        } else if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
            // The audio quote shows a fixed "Audio" label with a mic icon. Its header has a 100
            // dip minimum width, while the text and post quotes set that minimum on the body
            // instead.
            Column.Builder columnReplyHeaderBg = Column.create(c);
            columnReplyHeaderBg.minWidthDip(100);
            if (!messageModel.is_is_message_self()) {
                columnReplyHeaderBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_hdr_bg_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_hdr_bg_txt_view));
            }
            Column.Builder columnReplyBody = Column.create(c);
            columnReplyBody.clickHandler(MsgConversationElement.onRepliedToClick(c));
            columnReplyBody.heightDip(50);
            columnReplyBody.marginDip(YogaEdge.LEFT, 2);
            columnReplyBody.marginDip(YogaEdge.RIGHT, 2);
            columnReplyBody.marginDip(YogaEdge.TOP, 2);
            columnReplyBody.marginDip(YogaEdge.BOTTOM, 2);
            columnReplyBody.paddingDip(YogaEdge.LEFT, 11);
            columnReplyBody.paddingDip(YogaEdge.RIGHT, 11);
            columnReplyBody.paddingDip(YogaEdge.TOP, 7);
            columnReplyBody.paddingDip(YogaEdge.BOTTOM, 7);
            if (messageModel.is_is_message_self()) {
                columnReplyBody.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_txt_view));
            } else {
                columnReplyBody.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_bg_other_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_bg_other_txt_view));
            }
            columnReplyHeaderBg.child(columnReplyBody);
            columnReplyBg.child(columnReplyHeaderBg);

            columnReplyBody.child(Text.create(c)
                    .text(titleName)
                    .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext()))
                    .textSizeDip(12)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .build());
            Row.Builder rowPinMessage = Row.create(c);
            rowPinMessage.child(Image.create(c)
                    .marginDip(YogaEdge.RIGHT, 7)
                    .widthDip(13)
                    .heightDip(13)
                    .marginDip(YogaEdge.TOP, 4)
                    .drawableRes(R.drawable.ic_msg_reply_mic_icon)
                    .build());
            rowPinMessage.child(Text.create(c)
                    .text("Audio")
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .maxLines(1)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity)).build());
            columnReplyBody.child(rowPinMessage);
        } else if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Pin_Message + "")) {
            // The pin quote places the title and a "Pin Message" label in the left 70% and a 50
            // dip thumbnail of the pinned media in the right 30%. The pin icon uses its white
            // variant only on incoming messages in dark mode.
            Column.Builder columnReplyHeaderBg = Column.create(c);
            if (!messageModel.is_is_message_self()) {
                columnReplyHeaderBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_hdr_bg_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_hdr_bg_txt_view));
            }
            Row.Builder rowPinMessage = Row.create(c);
            rowPinMessage.heightDip(50);
            rowPinMessage.clickHandler(MsgConversationElement.onRepliedToClick(c));
            rowPinMessage.marginDip(YogaEdge.LEFT, 2);
            rowPinMessage.marginDip(YogaEdge.RIGHT, 2);
            rowPinMessage.marginDip(YogaEdge.BOTTOM, 2);
            rowPinMessage.marginDip(YogaEdge.TOP, 2);
            rowPinMessage.paddingDip(YogaEdge.LEFT, 11);
            rowPinMessage.paddingDip(YogaEdge.RIGHT, 0);
            if (messageModel.is_is_message_self()) {
                rowPinMessage.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_txt_view));
            } else {
                rowPinMessage.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_bg_other_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_bg_other_txt_view));
            }
            Column.Builder colPinTextBg = Column.create(c);
            Column.Builder colPinImageBg = Column.create(c);
            if (mediaWidth > mediaHeight) {
                colPinTextBg.widthPercent(70);
                colPinImageBg.widthPercent(30);
            } else {
                colPinTextBg.widthPercent(70);
                colPinImageBg.widthPercent(30);
            }
            colPinImageBg.alignItems(YogaAlign.FLEX_END);
            colPinImageBg.alignSelf(YogaAlign.FLEX_END);
            rowPinMessage.child(colPinTextBg);
            rowPinMessage.child(colPinImageBg);
            colPinTextBg.child(Text.create(c)
                    .marginDip(YogaEdge.TOP, 7)
                    .text(titleName)
                    .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext()))
                    .textSizeDip(12)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .build());
            Row.Builder rowPinMessage2 = Row.create(c);
            rowPinMessage2.child(Image.create(c)
                    .widthDip(15)
                    .alignSelf(YogaAlign.CENTER)
                    .heightDip(15)
                    .marginDip(YogaEdge.RIGHT, 7)
                    .drawableRes(messageModel.is_is_message_self()
                            ? com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin
                            : ExSession.getInstance(activity).isScreenDarkMode()?
                            com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin_white
                            : com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin)
                    .build());
            rowPinMessage2.child(Text.create(c)
                    .text("Pin Message")
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .maxLines(1)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity)).build());
            colPinTextBg.child(rowPinMessage2);

            ImageRequest imageRequest;
            if (ExUtils.isValid(messageModel.get_reply_data_media_path()))
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_reply_data_media_path()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            else
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(messageModel.get_reply_data_media_path())))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(c.getAndroidContext())
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();

            RoundingParams roundingParameters = new RoundingParams();
            roundingParameters.setBorderColor(Color.LTGRAY);
            roundingParameters.setBorderWidth(1);
            roundingParameters.setRoundAsCircle(false);
            // setCornersRadii takes top-left, top-right, bottom-right and bottom-left in that
            // order, so only the thumbnail's top-right corner is rounded, by 10 dp converted to
            // pixels with ExUtils.dpToPx.
            roundingParameters.setCornersRadii(0,
                    ExUtils.dpToPx(c.getAndroidContext(), 10),
                    0, 0);

            colPinImageBg.child(FrescoImage.create(c)
                    .controller(controller)
                    .widthDip(50)
                    .alignSelf(YogaAlign.FLEX_END)
                    .heightDip(50)
                    .roundingParams(roundingParameters)
                    .build());

            // A pin status of "0" lays a lock icon over the thumbnail. Both the icon and its 50
            // dip holder are absolutely positioned, so they sit on top of the image.
            if (messageModel.getPin_Message_Status().equals("0")) {
                Column.Builder columnDisappearPinIcon = Column.create(c);
                columnDisappearPinIcon.child(Image.create(c)
                        .heightDip(15)
                        .widthDip(15)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
                        .marginDip(YogaEdge.TOP, 15)
                        .drawableRes(com.lorrenia.pinmessagemod.R.drawable.ic_pm_lock));
                colPinImageBg.child(columnDisappearPinIcon
                        .widthDip(50)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.FLEX_END)
                        .heightDip(50));
            }
            columnReplyHeaderBg.child(rowPinMessage);
            // When the reply's own body is audio or an image, the quoted header is fixed at 250
            // dip; the audio row below is also 250 dip wide.
            if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
                columnReplyHeaderBg.widthDip(250);
            } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Image + "")) {
                columnReplyHeaderBg.widthDip(250);
            }
            columnReplyBg.child(columnReplyHeaderBg);
        } else if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Image + "")) {
            // The image quote shows the title and a "Photo" label beside a 50 dip thumbnail of the
            // quoted media, loaded from get_reply_data_media_path.
            Column.Builder columnReplyHeaderBg = Column.create(c);
            if (!messageModel.is_is_message_self()) {
                columnReplyHeaderBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_hdr_bg_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_hdr_bg_txt_view));
            }
            Row.Builder rowImageMessage = Row.create(c);
            rowImageMessage.heightDip(50);
            rowImageMessage.clickHandler(MsgConversationElement.onRepliedToClick(c));
            rowImageMessage.marginDip(YogaEdge.LEFT, 2);
            rowImageMessage.marginDip(YogaEdge.RIGHT, 2);
            rowImageMessage.marginDip(YogaEdge.BOTTOM, 2);
            rowImageMessage.marginDip(YogaEdge.TOP, 2);
            rowImageMessage.paddingDip(YogaEdge.LEFT, 11);
            rowImageMessage.paddingDip(YogaEdge.RIGHT, 0);
            if (messageModel.is_is_message_self()) {
                rowImageMessage.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_txt_view));
            } else {
                rowImageMessage.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_bg_other_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_bg_other_txt_view));
            }

            Column.Builder colImageTextBg = Column.create(c);
            Column.Builder colImageBg = Column.create(c);
            if (mediaWidth > mediaHeight) {
                colImageTextBg.widthPercent(70);
                colImageBg.widthPercent(30);
            } else {
                colImageTextBg.widthPercent(70);
                colImageBg.widthPercent(30);
            }
            colImageBg.alignItems(YogaAlign.FLEX_END);
            colImageBg.alignSelf(YogaAlign.FLEX_END);
            rowImageMessage.child(colImageTextBg);
            rowImageMessage.child(colImageBg);
            colImageTextBg.child(Text.create(c)
                    .marginDip(YogaEdge.TOP, 7)
                    .text(titleName)
                    .typeface(ExTextFontUtil.getRobotoBoldTextTypeface(c.getAndroidContext()))
                    .textSizeDip(12)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .build());
            Row.Builder rowPinMessage2 = Row.create(c);
            rowPinMessage2.child(Image.create(c)
                    .widthDip(15)
                    .alignSelf(YogaAlign.CENTER)
                    .heightDip(15)
                    .marginDip(YogaEdge.RIGHT, 7)
                    .drawableRes(R.drawable.ic_msg_photo_icon)
                    .build());
            rowPinMessage2.child(Text.create(c)
                    .text("Photo")
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .maxLines(1)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true).typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .build());
            colImageTextBg.child(rowPinMessage2);

            ImageRequest imageRequest;
            if (ExUtils.isValid(messageModel.get_reply_data_media_path()))
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_reply_data_media_path()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            else
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(messageModel.get_reply_data_media_path())))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(c.getAndroidContext())
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();

            RoundingParams roundingParameters = new RoundingParams();
            roundingParameters.setBorderColor(Color.LTGRAY);
            roundingParameters.setBorderWidth(1);
            roundingParameters.setRoundAsCircle(false);
            roundingParameters.setCornersRadii(0,
                    ExUtils.dpToPx(c.getAndroidContext(), 10),
                    0, 0);

            colImageBg.child(FrescoImage.create(c)
                    .controller(controller)
                    .widthDip(50)
                    .alignSelf(YogaAlign.FLEX_END)
                    .heightDip(50)
                    .roundingParams(roundingParameters)
                    .build());

            columnReplyHeaderBg.child(rowImageMessage);
            if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
                columnReplyHeaderBg.widthDip(250);
            } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Image + "")) {
                columnReplyHeaderBg.widthDip(250);
            }
            columnReplyBg.child(columnReplyHeaderBg);
        } else if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Video + "")) {
            Column.Builder columnReplyHeaderBg = Column.create(c);
            if (!messageModel.is_is_message_self()) {
                columnReplyHeaderBg.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_hdr_bg_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_hdr_bg_txt_view));
            }

            Row.Builder rowVideoMessage = Row.create(c);
            rowVideoMessage.heightDip(50);
            rowVideoMessage.clickHandler(MsgConversationElement.onRepliedToClick(c));
            rowVideoMessage.marginDip(YogaEdge.LEFT, 2);
            rowVideoMessage.marginDip(YogaEdge.RIGHT, 2);
            rowVideoMessage.marginDip(YogaEdge.BOTTOM, 2);
            rowVideoMessage.marginDip(YogaEdge.TOP, 2);
            rowVideoMessage.paddingDip(YogaEdge.LEFT, 11);
            rowVideoMessage.paddingDip(YogaEdge.RIGHT, 0);
            if (messageModel.is_is_message_self()) {
                rowVideoMessage.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_txt_view));
            } else {
                rowVideoMessage.background(activity.getDrawable(ExSession.getInstance(activity).isScreenDarkMode()
                        ? R.drawable.ex_msg_reply_bg_other_txt_view_dark_mode
                        : R.drawable.ex_msg_reply_bg_other_txt_view));
            }

            Column.Builder colVideoTextBg = Column.create(c);
            Column.Builder colVideoBg = Column.create(c);
            if (mediaWidth > mediaHeight) {
                colVideoTextBg.widthPercent(70);
                colVideoBg.widthPercent(30);
            } else {
                colVideoTextBg.widthPercent(70);
                colVideoBg.widthPercent(30);
            }
            rowVideoMessage.child(colVideoTextBg);
            rowVideoMessage.child(colVideoBg);
            colVideoTextBg.child(Text.create(c)
                    .marginDip(YogaEdge.TOP, 7)
                    .text(titleName)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .textSizeDip(12)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true).build());
            Row.Builder rowPinMessage = Row.create(c);
            rowPinMessage.alignContent(YogaAlign.CENTER);
            rowPinMessage.alignItems(YogaAlign.CENTER);
            rowPinMessage.child(Image.create(c)
                    .marginDip(YogaEdge.RIGHT, 7)
                    .widthDip(12)
                    .heightDip(12)
                    .marginDip(YogaEdge.TOP, 3)
                    .alignSelf(YogaAlign.CENTER)
                    .drawableRes(R.drawable.ic_msg_video_icon)
                    .build());
            rowPinMessage.child(Text.create(c)
                    .text("Video")
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .maxLines(1)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#666666") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true).typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .build());
            colVideoTextBg.child(rowPinMessage);

            // The video quote loads the quoted placeholder image, not the video, and the isValid
            // test is made on that placeholder path. Its thumbnail's top-right corner uses a 7 dp
            // radius instead of 10.
            ImageRequest imageRequest;
            if (ExUtils.isValid(messageModel.get_reply_data_placeholder_path()))
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_reply_data_placeholder_path()))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            else
                imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(messageModel.get_reply_data_placeholder_path())))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(c.getAndroidContext())
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();

            RoundingParams roundingParameters = new RoundingParams();
            roundingParameters.setBorderColor(Color.LTGRAY);
            roundingParameters.setBorderWidth(1);
            roundingParameters.setRoundAsCircle(false);
            roundingParameters.setCornersRadii(0,
                    ExUtils.dpToPx(c.getAndroidContext(), 7),
                    0, 0);
            colVideoBg.child(FrescoImage.create(c)
                    .controller(controller)
                    .widthDip(50)
                    .alignSelf(YogaAlign.FLEX_END)
                    .heightDip(50)
                    .roundingParams(roundingParameters)
                    .build());

            columnReplyHeaderBg.child(rowVideoMessage);
            if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
                columnReplyHeaderBg.widthDip(250);
            }
            columnReplyBg.child(columnReplyHeaderBg);
        }
        // A text reply is drawn in full, with email, phone and URL spans and no more/less toggle,
        // followed by its own time label. textMoreLessState plays no part here.
        if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
            SpannableString extraText = new SpannableString(ExMessageUtils.d1(messageModel.get_user_message().trim()));
            ArrayList mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(extraText.toString(), 1));
            ExMessageUtils.setSpanForEmailString(activity, activity, extraText, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(extraText.toString(), 2));
            ExMessageUtils.setSpanForPhoneString(activity, activity, extraText, mSpanTrackList, "#", messageModel);

            mSpanTrackList = new ArrayList<>();
            mSpanTrackList.addAll(ExWallSpanUtils.getSpans(extraText.toString(), 3));
            ExMessageUtils.setMessageSpanForWebUrlString(activity, activity, extraText, mSpanTrackList, "#", messageModel);
            columnReplyBg.child(Text.create(c)
                    .text(extraText)
                    .textSizeDip(14)
                    .glyphWarming(true)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : ExSession.getInstance(activity)
                            .isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color) : Color.parseColor("#666666"))
                    .accessibleClickableSpans(true)
                    .typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .paddingDip(YogaEdge.LEFT, 15)
                    .paddingDip(YogaEdge.RIGHT, 15)
                    .paddingDip(YogaEdge.TOP, 3f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .build());
            columnReplyBg.child(Text.create(c)
                    .text(messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT) ? (getMessageRetryStatus(messageModel) ? "" : "sending...")
                            : (ExMessageUtils.convertDateToDuration(messageModel.get_user_message_duration())))
                    .textSizeDip(10).typeface(ExTextFontUtil.getRobotoRegularTextTypeface(activity))
                    .paddingDip(YogaEdge.TOP, 2f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .paddingDip(YogaEdge.LEFT, 15)
                    .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : getDurationColorForLeftView(c.getAndroidContext()))
                    .build());
        } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Image + "")) {
            // In dark mode, an incoming image reply replaces the whole bubble background with the
            // dark reply background before the image is added.
            if (!messageModel.is_is_message_self()){
                if (ExSession.getInstance(activity).isScreenDarkMode()){
                    mainBgColumn.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_other_main_view_dark_mode));
                }
            }
            makeImageMediaView(c, activity, messageModel, columnReplyBg,
                    msgListener, ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext()));
        } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Video + "")) {
            // The video body gets 1 dip side margins on the reply column and is then built inside
            // it.
            columnReplyBg.marginDip(YogaEdge.LEFT, 1f);
            columnReplyBg.marginDip(YogaEdge.RIGHT, 1f);
            makeVideoMediaView(c, activity, messageModel, columnReplyBg,
                    msgListener, ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext()));
        } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
            if (!messageModel.is_is_message_self()){
                if (ExSession.getInstance(activity).isScreenDarkMode()){
                    mainBgColumn.background(activity.getDrawable(R.drawable.ex_msg_reply_bg_other_main_view_dark_mode));
                }
            }
            // The audio row is added to mainBgColumn below columnReplyBg, not inside it, and keeps
            // the isAudioPlaying state and forward-mode click routing.
            makeAudioMediaView(c, activity, messageModel, mainBgColumn,
                    msgListener, ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext()), isAudioPlaying, mIsForwardBtnShow);
        } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Post_Share + "")) {
            // Post-share replies are fixed at 250 dip and passed msgType 10, which selects the
            // reply card backgrounds in makePostShareView.
            columnReplyBg.widthDip(250);
            makePostShareView(c, activity, messageModel, columnReplyBg,
                    10, mIsForwardBtnShow);
        } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Link_Preview + "")) {
            // The literal 1 keeps a link-preview reply's text collapsed whatever textMoreLessState
            // holds. The preview card and its time label go to mainBgColumn, below the reply
            // column.
            makeLinkPreviewMsgView(c, activity, messageModel, columnReplyBg,
                    1);
            parseLinkPreviewMetadata(c, mainBgColumn, activity, messageModel, 1);
            mainBgColumn.child(Text.create(c)
                    .paddingDip(YogaEdge.TOP, 2f)
                    .paddingDip(YogaEdge.BOTTOM, 7f)
                    .text(messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT) ? (getMessageRetryStatus(messageModel) ? "" : "sending...")
                            : (ExMessageUtils.convertDateToDuration(messageModel.get_user_message_duration())))
                    .textSizeDip(10f).typeface(ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext())).paddingDip(YogaEdge.LEFT,10f).textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : getDurationColorForLeftView(c.getAndroidContext()))
                    .build());
        }
    }

    /**
     * Passes a tap on the quoted block to the listener, which receives the reply's own model, not
     * the quoted message. With no listener the tap does nothing.
     */
    @OnEvent(ClickEvent.class)
    public static void onRepliedToClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity) {
        if (msgListener != null) {
            msgListener.onRepliedToClick(c, messageModel, view);
        }
    }

    /**
     * Toggles this user's kudos on an incoming message. After a short vibration it checks the join
     * status and then the host's blocked flag, and shows the conversation-request or unblock toast
     * when a check fails. The activity cast requires an ExMessagingTestActivity host. Nothing
     * changes when msgListener is null.
     */
    @OnEvent(ClickEvent.class)
    public static void onKudosClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity, @State Integer updateCount, @State Boolean isKudosGiven, @Prop(optional = true) DynamicValue<String> mSelfJoinStatusDV) {
        ExCommonMethods.setVibrateSort(c.getAndroidContext(), 100);
        // mSelfJoinStatusDV is an optional prop, but it is dereferenced here without a check.
        // Kudos work only when the caller supplies it, and only when it equals the accepted
        // status.
        if (mSelfJoinStatusDV.get().equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
            if (!((ExMessagingTestActivity) activity).isConversationBlocked) {
                ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "onKudosClick");
                if (msgListener != null) {
                    // The flag is flipped on the prop model itself, and the count is set to match:
                    // 1 when given, 0 when taken back, rather than added to. The model then goes
                    // into stateModel, which lays the card out with the new color and badge, and
                    // after that to the listener.
                    messageModel.setKudos_given(!messageModel.isKudos_given());
                    if (messageModel.isKudos_given()) {
                        messageModel.set_msg_kudos_count(1);
                    } else {
                        messageModel.set_msg_kudos_count(0);
                    }
                    MsgConversationElement.updateModelKudosCount(c, messageModel);
                    msgListener.onMessageKudoGiven(c, messageModel, view);
                }
            } else {
                ExToast.Smsg(c.getAndroidContext(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_UNBLOCK_MSG));
            }
        } else {
            ExToast.Smsg(c.getAndroidContext(), ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_CONVERSATION_REQ_MSG));
        }
    }

    /**
     * Passes a "Tap to Retry" tap and the model to the listener, which decides what a retry does.
     * With no listener the tap does nothing.
     */
    @OnEvent(ClickEvent.class)
    public static void onTapToRetryClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity){
        if (msgListener != null) {
            msgListener.onTapToRetryMessageClick(c, messageModel, view);
        }
    }

    /**
     * Passes the play or pause tap to the listener together with a handler for onAudioViewRefresh.
     * The player can then send audio state strings back to this card, and changeAudioPlayPauseView
     * maps them onto isAudioPlaying.
     */
    @OnEvent(ClickEvent.class)
    public static void onAudioClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity, @State Boolean isAudioPlaying) {
        if (msgListener != null) {
            msgListener.onAudioMessageClick(c, messageModel, view, MsgConversationElement.onAudioViewRefresh(c));
        }
    }

    /**
     * Receives a MsgRefresh event for this message through the handler registered in
     * onCreateLayout. _userId is not read, and the log line reads the kudos counts of both the
     * prop and the incoming model.
     */
    @OnEvent(MsgRefresh.class)
    public static void onCardRefresh(ComponentContext c, @FromEvent String _userId, @FromEvent MessageModel _model, @Prop MessageModel messageModel) {
        try {
            ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "onCardRefresh " + messageModel.get_message_id() + " / " + messageModel.get_msg_kudos_count() + " / " + _model.get_msg_kudos_count());
            // The incoming model becomes the new state model, so its kudos values are copied onto
            // the prop model on the next layout pass. A null _model throws inside the
            // try, and the card still refreshes below.
            MsgConversationElement.updateModelKudosCount(c, _model);
        } catch (Exception ex) {

        }
        MsgConversationElement.refreshUI(c);
    }

    /**
     * Receives audio state strings from the player through the handler created in onAudioClick and
     * passes each one on as a state update to changeAudioPlayPauseView.
     */
    @OnEvent(MsgRefresh.class)
    public static void onAudioViewRefresh(ComponentContext c, @FromEvent String _audio_state) {
        ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "onAudioViewRefresh " + _audio_state);
        MsgConversationElement.changeAudioPlayPauseView(c, _audio_state);
    }

    /**
     * Flips isHighlight: 0 becomes 1 and any other value becomes 0.
     */
    @OnUpdateState
    public static void updateMessageHighlight(StateValue<Integer> isHighlight) {
        if (isHighlight.get() == 0) {
            isHighlight.set(1);
        } else {
            isHighlight.set(0);
        }
    }

    /**
     * Replaces the whole state model. On the next layout, onCreateLayout copies its kudos flag and
     * count onto the prop model.
     */
    @OnUpdateState
    public static void updateModelKudosCount(StateValue<MessageModel> stateModel, @Param MessageModel updatedModel) {
        stateModel.set(updatedModel);
    }

    /**
     * Flips textMoreLessState: 0 (expanded) becomes 1 (collapsed), and 1 or any other value
     * becomes 0.
     */
    @OnUpdateState
    public static void updateTextMoreLess(StateValue<Integer> textMoreLessState) {
        if (textMoreLessState.get() == 0) {
            textMoreLessState.set(1);
        } else {
            textMoreLessState.set(0);
        }
    }

    /**
     * Initial state: text starts collapsed (1), the refresh counters start at 0, the kudos count
     * and flag come from the prop, audio is not playing and nothing is forward-checked. stateModel
     * starts as the prop model itself, so the kudos copy in onCreateLayout changes nothing until
     * an update arrives.
     */
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext c,
            StateValue<Integer> isHighlight,
            StateValue<Integer> textMoreLessState,
            StateValue<Integer> replyMsgMoreLessState,
            StateValue<Integer> Block_Status,
            StateValue<Boolean> isForwardChecked,
            StateValue<Integer> updateCount,
            StateValue<Integer> refreshCount,
            StateValue<Integer> kudosCount,
            StateValue<Boolean> isKudosGiven,
            StateValue<Boolean> isAudioPlaying,
            StateValue<MessageModel> stateModel,
            @Prop MessageModel messageModel,
            StateValue<String> audioEventName) {
        textMoreLessState.set(1);
        replyMsgMoreLessState.set(1);
        updateCount.set(0);
        refreshCount.set(0);
        kudosCount.set(messageModel.get_msg_kudos_count());
        isAudioPlaying.set(false);
        isKudosGiven.set(messageModel.isKudos_given());
        isForwardChecked.set(false);
        stateModel.set(messageModel);
    }

    /**
     * Used as a re-render trigger after the prop model has been changed in place. It writes 0
     * every time, so updateCount never holds a running count.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> updateCount) {
        updateCount.set(0);
    }

    /**
     * Draws a video message as its placeholder image, with a centered play icon, an upload overlay
     * for temporary ids, and the time label. Taps open the media preview through onMessageClick,
     * and long presses go to onTxtLongClick. The size follows the parsed media dimensions, with
     * the same 240 x 240 default as the other builders.
     */
    public static void makeVideoMediaView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, MsgListener msgListener, Typeface typeface) {
        int mediaWidth = 240, mediaHeight = 240;
        float scale = 1;
        try {
            JSONObject mediaInfoDecode = new JSONObject(messageModel.get_media_info());
            float media_width = Float.parseFloat(mediaInfoDecode.optString("media_width"));
            float media_height = Float.parseFloat(mediaInfoDecode.optString("media_height"));

            mediaWidth = (int) media_width;
            mediaHeight = (int) media_height;

            scale = (float) mediaWidth / (float) mediaHeight;
        } catch (Exception e) {

        }

        ImageRequest imageRequest;
        ImageRequest imageRequest2;
        // Both requests load the placeholder image, never the video. The isValid test on the media
        // path only decides whether the placeholder is parsed as a URI or read as a local file.
        // imageRequest2 is a quick preview: resized to 200 x 200, blurred by
        // IterativeBoxBlurPostProcessor with radius 8, and limited to DISK_CACHE, so it is shown
        // only if already cached and is never fetched over the network.
        if (ExUtils.isValid(messageModel.get_message_media_path())) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_message_media_placeholder_path()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_message_media_placeholder_path()))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(200, 200))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(8))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();
        } else {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(messageModel.get_message_media_placeholder_path())))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            imageRequest2 = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(messageModel.get_message_media_placeholder_path())))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(200, 200))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(8))
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();
        }
        // setLowResImageRequest makes Fresco show the blurred preview while the full placeholder
        // is still loading.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(c.getAndroidContext())
                .setImageRequest(imageRequest)
                .setLowResImageRequest(imageRequest2)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(false)
                .build();

        RoundingParams roundingParameters = new RoundingParams();
        roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) : Color.parseColor("#E6E7E9"));
        roundingParameters.setBorderWidth(3);
        roundingParameters.setRoundAsCircle(false);
        roundingParameters.setCornersRadius(25);
        // The model's media background color, when set, fills the area behind the image.
        // Color.parseColor is outside the try, so a stored value must be in a format it accepts,
        // such as "#RRGGBB".
        String bgColor = "#FFFFFF";
        try {
            if (!TextUtils.isEmpty(messageModel.get_media_bg_color()))
                bgColor = messageModel.get_media_bg_color();
        } catch (Exception e) {

        }
        GradientDrawable mBackground = new GradientDrawable();
        mBackground.setColor(Color.parseColor(bgColor));
        mBackground.setCornerRadius(25);
        // Landscape video keeps its ratio through aspectRatio(scale). Portrait video is 310 dip
        // high and 310 * scale wide; for example 720 x 1280 gives scale 0.5625 and a width of
        // about 174 dip. Equal sizes, including the default after a parse failure, give 240 dip
        // high and 240 * scale wide, which is a 240 square at scale 1.
        if (mediaWidth > mediaHeight) {
            mainBgColumn.child(FrescoImage.create(c)
                    .controller(controller)
                    .background(mBackground)
                    .aspectRatio(scale)
                    .contentDescription("Chat_Video_Message")
                    .roundingParams(roundingParameters)
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                    .clickHandler(MsgConversationElement.onMessageClick(c))
                    .build());
        } else if (mediaWidth < mediaHeight) {
            // In a reply the video sits under the quoted header. The parent column is set to the
            // image width, only the two bottom corners are rounded (top-left and top-right are 0),
            // and the border is thinner at 1.
            if (messageModel.is_is_reply()) {
                mainBgColumn.widthDip(310 * scale);
                roundingParameters = new RoundingParams();
                roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) : Color.parseColor("#E6E7E9"));
                roundingParameters.setBorderWidth(1);
                roundingParameters.setRoundAsCircle(false);
                roundingParameters.setCornersRadii(0
                        , 0,
                        25,
                        25);
            }
            mainBgColumn.child(FrescoImage.create(c)
                    .controller(controller)
                    .background(mBackground)
                    .heightDip(310)
                    .widthDip(310 * scale)
                    .contentDescription("Chat_Video_Message")
                    .roundingParams(roundingParameters)
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                    .clickHandler(MsgConversationElement.onMessageClick(c))
                    .build());
        } else {
            if (messageModel.is_is_reply()) {
                mainBgColumn.widthDip(240 * scale);
                roundingParameters = new RoundingParams();
                roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) : Color.parseColor("#E6E7E9"));
                roundingParameters.setBorderWidth(1);
                roundingParameters.setRoundAsCircle(false);
                roundingParameters.setCornersRadii(0
                        , 0,
                        25,
                        25);
            }
            mainBgColumn.child(FrescoImage.create(c)
                    .controller(controller)
                    .background(mBackground)
                    .heightDip(240)
                    .contentDescription("Chat_Video_Message")
                    .widthDip(240 * scale)
                    .roundingParams(roundingParameters)
                    .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                    .clickHandler(MsgConversationElement.onMessageClick(c))
                    .build());
        }

        mainBgColumn.alignContent(YogaAlign.CENTER);
        mainBgColumn.justifyContent(YogaJustify.CENTER);
        mainBgColumn.child(Image.create(c)
                .backgroundRes(com.lorrenia.resources.R.drawable.ex_circle_gray_vedio_placeholder)
                .positionType(YogaPositionType.ABSOLUTE)
                .widthDip(50)
                .paddingDip(YogaEdge.ALL, 15)
                .heightDip(50)
                .alignSelf(YogaAlign.CENTER)
                .clickHandler(MsgConversationElement.onMessageClick(c))
                .drawableRes(com.lorrenia.resources.R.drawable.ic_vedio_play_x));

        // A temporary id is still uploading, so MessageMediaUpload is laid over the center, 63 dip
        // square, with the model and the listener.
        if (messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)) {
            mainBgColumn.child(MessageMediaUpload.create(c)
                    .positionType(YogaPositionType.ABSOLUTE)
                    .widthDip(63)
                    .activity(activity)
                    .model(messageModel)
                    .msgListener(msgListener)
                    .heightDip(63)
                    .alignSelf(YogaAlign.CENTER));
        }
        mainBgColumn.child(getDurationComponent(c, messageModel));
    }

    /**
     * Draws an image message. The path is passed through ExMessageUtils.d1 and loaded with Fresco,
     * and the image is sized by the parsed media ratio, with 33 radius corners, a border in the
     * sender's color, and the media background color behind it. Replies round only the bottom
     * corners so the image fits under the quoted header. Taps open the media preview, long presses
     * go to onTxtLongClick, and the time label is overlaid last.
     */
    public static void makeImageMediaView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, MsgListener msgListener, Typeface typeface) {
        int mediaWidth = 240, mediaHeight = 240;
        float scale = 1;
        try {
            JSONObject mediaInfoDecode = new JSONObject(messageModel.get_media_info());
            float media_width = Float.parseFloat(mediaInfoDecode.optString("media_width"));
            float media_height = Float.parseFloat(mediaInfoDecode.optString("media_height"));

            mediaWidth = (int) media_width;
            mediaHeight = (int) media_height;

            scale = (float) mediaWidth / (float) mediaHeight;
        } catch (Exception e) {

        }

        String imagePath = messageModel.get_message_media_path();
        imagePath = ExMessageUtils.d1(imagePath);
        ExLog.ShowELog(MsgConversationElement.class.getSimpleName(), imagePath);
        ImageRequest imageRequest;
        // Remote images are decoded with a 720 x 720 ResizeOptions hint; local files get no resize
        // hint.
        if (ExUtils.isValid(imagePath))
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(720, 720))
                    .build();
        else{
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(imagePath)))
                    .setProgressiveRenderingEnabled(true)
                    .build();
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(c.getAndroidContext())
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(false)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus ImageLoadStatus) {
                        switch (ImageLoadStatus) {
                            case ERROR:
                                ExWallLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), " ImageLoadStatus.ERROR");
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                    }
                })
                .build();

        RoundingParams roundingParameters = new RoundingParams();
        // Border color: app blue on own messages; on incoming ones, the divider color in dark mode
        // and a light grey otherwise.
        roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) :
                ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color) : Color.parseColor("#F2F3F6"));
        roundingParameters.setBorderWidth(3);
        roundingParameters.setRoundAsCircle(false);
        roundingParameters.setCornersRadii(33,
                33,
                33,
                33);
        String bgColor = "#FFFFFF";
        try {
            if (!TextUtils.isEmpty(messageModel.get_media_bg_color()))
                bgColor = messageModel.get_media_bg_color();
        } catch (Exception e) {

        }
        GradientDrawable mBackground = new GradientDrawable();
        mBackground.setColor(Color.parseColor(bgColor));
        mBackground.setCornerRadius(33);
        mainBgColumn.alignContent(YogaAlign.CENTER);
        mainBgColumn.justifyContent(YogaJustify.CENTER);
        // Example: 1200 x 800 gives scale 1.5, which is landscape, and the image keeps its 3:2
        // shape through aspectRatio. In a reply it also gets 2 dip padding on the left, right and
        // bottom, and only its bottom corners are rounded.
        if (mediaWidth > mediaHeight) {
            if (messageModel.is_is_reply()) {
                roundingParameters = new RoundingParams();
                roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) : Color.parseColor("#F2F3F6"));
                roundingParameters.setBorderWidth(3);
                roundingParameters.setRoundAsCircle(false);
                roundingParameters.setCornersRadii(0
                        , 0,
                        33,
                        33);
            }
            mainBgColumn.child(Column.create(c)
                    .paddingDip(YogaEdge.LEFT, messageModel.is_is_reply() ? 2 : 0)
                    .paddingDip(YogaEdge.RIGHT, messageModel.is_is_reply() ? 2 : 0)
                    .paddingDip(YogaEdge.BOTTOM, messageModel.is_is_reply() ? 2 : 0)
                    .child(FrescoImage.create(c)
                            .controller(controller)
                            .background(mBackground)
                            .aspectRatio(scale)
                            .roundingParams(roundingParameters)
                            .contentDescription("Chat_Image_Message")
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                            .clickHandler(MsgConversationElement.onMessageClick(c))
                            .build()));
        } else if (mediaWidth < mediaHeight) {
            // A portrait reply sets the parent column width, rounds only the bottom corners, and
            // gives the image no explicit size of its own.
            if (messageModel.is_is_reply()) {
                mainBgColumn.widthDip((int) (310 * scale) + 2);
                roundingParameters = new RoundingParams();
                roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) : Color.parseColor("#F2F3F6"));
                roundingParameters.setBorderWidth(3);
                roundingParameters.setRoundAsCircle(false);
                roundingParameters.setCornersRadii(0
                        , 0,
                        33,
                        33);
                mBackground.setCornerRadius(30);
                mainBgColumn.widthDip(250);
                mainBgColumn.child(Column.create(c)
                        .marginDip(YogaEdge.LEFT, messageModel.is_is_reply() ? 1 : 0)
                        .marginDip(YogaEdge.RIGHT, messageModel.is_is_reply() ? 1 : 0)
                        .marginDip(YogaEdge.BOTTOM, messageModel.is_is_reply() ? 1 : 0)
                        .child(FrescoImage.create(c)
                                .controller(controller)
                                .background(mBackground)
                                .contentDescription("Chat_Image_Message")
                                .roundingParams(roundingParameters)
                                .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                                .clickHandler(MsgConversationElement.onMessageClick(c))
                                .build()));
            } else {
                // A portrait image that is not a reply uses aspectRatio(scale) with a 310 dip
                // height cap. For example 600 x 900 gives scale 0.667, so the image is two thirds
                // as wide as it is high.
                mBackground.setCornerRadius(30);
                try {
                    ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "scale " + scale + "," + Math.round(scale));
                } catch (Exception ex) {

                }
                mainBgColumn.child(Column.create(c)
                        .marginDip(YogaEdge.LEFT, messageModel.is_is_reply() ? 1 : 0)
                        .marginDip(YogaEdge.RIGHT, messageModel.is_is_reply() ? 1 : 0)
                        .marginDip(YogaEdge.BOTTOM, messageModel.is_is_reply() ? 1 : 0)
                        .child(FrescoImage.create(c)
                                .controller(controller)
                                .background(mBackground)
                                .maxHeightDip(310)
                                .imageAspectRatio(scale)
                                .aspectRatio(scale)
                                .contentDescription("Chat_Image_Message")
                                .roundingParams(roundingParameters)
                                .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                                .clickHandler(MsgConversationElement.onMessageClick(c))
                                .build()));
            }
        } else {
            // Square images, and any image whose size failed to parse, are 240 dip high and 240 *
            // scale wide, which is 240 x 240 at scale 1. A reply also sets the parent column to
            // that width plus 2, so 242 dip at scale 1.
            if (messageModel.is_is_reply()) {
                mainBgColumn.widthDip((int) (240 * scale) + 2);
                roundingParameters = new RoundingParams();
                roundingParameters.setBorderColor(messageModel.is_is_message_self() ? c.getColor(com.lorrenia.resources.R.color.app_blue_color) : Color.parseColor("#F2F3F6"));
                roundingParameters.setBorderWidth(3);
                roundingParameters.setRoundAsCircle(false);
                roundingParameters.setCornersRadii(0
                        , 0,
                        33,
                        33);
                mBackground.setCornerRadius(30);
            }
            mainBgColumn.child(Column.create(c)
                    .marginDip(YogaEdge.LEFT, messageModel.is_is_reply() ? 1 : 0)
                    .marginDip(YogaEdge.RIGHT, messageModel.is_is_reply() ? 1 : 0)
                    .marginDip(YogaEdge.BOTTOM, messageModel.is_is_reply() ? 1 : 0)
                    .child(FrescoImage.create(c)
                            .controller(controller)
                            .background(mBackground)
                            .heightDip((int)(240))
                            .contentDescription("Chat_Image_Message")
                            .widthDip((int) (240 * scale))
                            .roundingParams(roundingParameters)
                            .longClickHandler(MsgConversationElement.onTxtLongClick(c))
                            .clickHandler(MsgConversationElement.onMessageClick(c))
                            .build()));
        }

        mainBgColumn.child(getDurationComponent(c, messageModel));
    }

    /**
     * Draws a 250 x 60 dip audio row: a 35 dip play or pause icon chosen by isAudioPlaying, beside
     * the 215 dip MessageAudioProgress component, followed by the time label. In forward-select
     * mode the icon's tap goes to onMessageEmptyClick, which only logs, so playback cannot start
     * while messages are being selected; otherwise it goes to onAudioClick.
     */
    public static void makeAudioMediaView(ComponentContext c, Activity activity, MessageModel messageModel, Column.Builder mainBgColumn, MsgListener msgListener, Typeface typeface, boolean isAudioPlaying, DynamicValue<Boolean> mIsForwardBtnShow) {
        Row.Builder rowAudioView = Row.create(c);
        rowAudioView.longClickHandler(MsgConversationElement.onTxtLongClick(c));
        rowAudioView.widthDip(250);
        rowAudioView.heightDip(60);
        rowAudioView.alignContent(YogaAlign.CENTER);
        rowAudioView.alignItems(YogaAlign.CENTER);
        rowAudioView.justifyContent(YogaJustify.CENTER);
        rowAudioView.paddingDip(YogaEdge.ALL, 7);
        rowAudioView.contentDescription("Chat_Audio_Message");

        if (isAudioPlaying) {
            rowAudioView.child(Column.create(c)
                    .child((Image.create(c)
                            .drawableRes(messageModel.is_is_message_self()?R.drawable.ic_message_pause_icon:R.drawable.ic_message_pause_other_icon)
                            .widthDip(35)
                            .paddingDip(YogaEdge.LEFT, 5)
                            .alignSelf(YogaAlign.CENTER)
                            .clickHandler(mIsForwardBtnShow.get() ? MsgConversationElement.onMessageEmptyClick(c) : MsgConversationElement.onAudioClick(c))
                            .heightDip(35))
                            .build())
                    .widthDip(35));
        } else {
            rowAudioView.child(Column.create(c)
                    .child((Image.create(c)
                            .drawableRes(messageModel.is_is_message_self()?com.lorrenia.resources.R.drawable.ic_message_play_icon : R.drawable.ic_message_play_other_icon)
                            .widthDip(35)
                            .paddingDip(YogaEdge.LEFT, 5)
                            .alignSelf(YogaAlign.CENTER)
                            .clickHandler(mIsForwardBtnShow.get() ? MsgConversationElement.onMessageEmptyClick(c) : MsgConversationElement.onAudioClick(c))
                            .heightDip(35))
                            .build())
                    .widthDip(35));
        }
        rowAudioView.child(MessageAudioProgress.create(c)
                .widthDip(215)
                .heightDip(60)
                .alignSelf(YogaAlign.CENTER)
                .activity(activity)
                .model(messageModel)
                .marginDip(YogaEdge.LEFT, 5)
                .msgListener(msgListener)
                .marginDip(YogaEdge.RIGHT, 0));

        mainBgColumn.child(rowAudioView);
        // The -10 dip top margin pulls the time label 10 dip up into the bottom of the audio row
        // above it.
        mainBgColumn.child(Text.create(c)
                .heightDip(30)
                .clipToBounds(false)
                .verticalGravity(VerticalGravity.CENTER)
                .shadowElevationDip(15f)
                .shadowColor(Color.parseColor("#80000000"))
                .marginDip(YogaEdge.TOP, -10)
                .text(messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT) ? (getMessageRetryStatus(messageModel) ? "" : "sending...")
                        : (ExMessageUtils.convertDateToDuration(messageModel.get_user_message_duration())))
                .textSizeDip(10).typeface(typeface).paddingDip(YogaEdge.LEFT, 10)
                .textColor(messageModel.is_is_message_self() ? Color.parseColor("#FFFFFF") : getDurationColorForLeftView(c.getAndroidContext()))
                .build());
    }

    /**
     * Maps player event strings onto isAudioPlaying. Buffering shows the pause icon at once,
     * paused and completed show the play icon, and any string that matches none of the four leaves
     * the state unchanged. audioEvent must not be null, since equals is called on it.
     */
    @OnUpdateState
    public static void changeAudioPlayPauseView(StateValue<Boolean> isAudioPlaying, @Param String audioEvent) {
        if (audioEvent.equals(ExMessageUtils.AUDIO_EVENT_BUFFER)) {
            isAudioPlaying.set(true);
        } else if (audioEvent.equals(ExMessageUtils.AUDIO_EVENT_PLAYING)) {
            // playing keeps the current state
        } else if (audioEvent.equals(ExMessageUtils.AUDIO_EVENT_PAUSED)) {
            isAudioPlaying.set(false);
        } else if (audioEvent.equals(ExMessageUtils.AUDIO_EVENT_COMPLETED)) {
            isAudioPlaying.set(false);
        }
    }

    /**
     * Builds a transition keyed "msg_highlight" that animates X and alpha, both appearing from 0,
     * so a component with that key slides in from x 0 while fading in.
     */
    public static Transition onCreateTransition(ComponentContext c) {
        return Transition.create("msg_highlight")
                .animate(AnimatedProperties.X)
                .appearFrom(0f)
                .animate(AnimatedProperties.ALPHA)
                .appearFrom(0f);
    }

    /**
     * Opens the media preview for image and video taps, except in forward-select mode, where the
     * tap does nothing.
     */
    @OnEvent(ClickEvent.class)
    public static void onMessageClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity, @Prop DynamicValue<Boolean> mIsForwardBtnShow) {
        if (!mIsForwardBtnShow.get()) {
            ExMessageUtils.openMediaPreview(activity, messageModel);
        }
    }

    /**
     * Used wherever a tap must be caught without any action, such as forward-select mode or a
     * group sender's name. It only logs.
     */
    @OnEvent(ClickEvent.class)
    public static void onMessageEmptyClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel) {
        ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "onMessageEmptyClick");
    }

    @OnEvent(InvisibleEvent.class)
    public static void onChatMsgInVisible(ComponentContext c, @Prop  Activity activity, @Prop MsgListener msgListener, @Prop MessageModel messageModel, @Prop DynamicValue<String> mRepliedToClick) {

    }

    @OnEvent(VisibleEvent.class)
    public static void onChatMsgVisible(ComponentContext c, @Prop  Activity activity, @Prop MsgListener msgListener, @Prop MessageModel messageModel, @Prop DynamicValue<String> mRepliedToClick) {

    }

    /**
     * Opens the shared post. When msgInfo is empty, an empty JSON object, or not JSON at all, the
     * comment screen is started by class name with a blank FeedsModel, the post id and the
     * message-module screen type; a ClassNotFoundException only prints its stack trace. Otherwise
     * ExTrendUtils.startMediaStoryV1 opens the post using the session's token and private key. In
     * both cases the post id and owner details are then sent through ExMessageUtils.encryptApiCall
     * to Api_UpdateForwardedPostV2.
     */
    @OnEvent(ClickEvent.class)
    public static void onViewExplurgeClick(ComponentContext c, @FromEvent View view, @Prop MessageModel messageModel, @Prop MsgListener msgListener, @Prop Activity activity) {
        boolean isMsgInfoEmpty;
        try {
            // Example: a msgInfo of "" or "{}" counts as empty, and so does "abc", because the
            // JSONObject constructor throws on it.
            isMsgInfoEmpty = TextUtils.isEmpty(messageModel.getMsgInfo()) || new JSONObject(messageModel.getMsgInfo()).length() == 0;
        } catch (Exception ex) {
            isMsgInfoEmpty = true;
        }
        if (isMsgInfoEmpty) {
            try {
                // the comment screen is looked up by name
                Intent intent = new Intent(c.getAndroidContext(), Class.forName("com.lordador.activitys.say.views.ExPostCommentActivity"));
                intent.putExtra("feedsModel", new FeedsModel());
                intent.putExtra(ExIntentKeys.INTENT_POST_ID, messageModel.get_message_post_id());
                intent.putExtra(ExIntentKeys.INTENT_DATA3, ExPublicEnumVar.ScreenType.messageMod.toString());
                intent.putExtra(ExIntentKeys.INTENT_DATA5, "Explurge");
                activity.startActivity(intent);
                ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "INTENT_POST_ID " + messageModel.get_message_post_id());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ExTrendUtils.startMediaStoryV1(c.getAndroidContext(), messageModel.get_message_post_id(), ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_Private_Key), null);
        }

        // This runs after the post has been opened, so a failure while building or sending the
        // request is caught here and does not affect navigation. The response and error callbacks
        // take no action.
        try {
            String apiURL = ExApiUrls.Api_UpdateForwardedPostV2;
            JSONObject postOwnerDataObj = new JSONObject();
            postOwnerDataObj.put("Post_ID", messageModel.get_message_post_id());
            postOwnerDataObj.put("Post_Owner_User_ID", messageModel.get_message_Post_Owner_User_ID());
            postOwnerDataObj.put("Post_Owner_User_FirstName", messageModel.get_message_Post_Owner_User_FirstName());
            // The owner thumbnail path passes through ExMessageUtils.handleBaseUrlInMediaPath
            // before it is sent.
            postOwnerDataObj.put("Post_Owner_User_Thumb_ProfilePic", ExMessageUtils.handleBaseUrlInMediaPath(messageModel.get_message_Post_Owner_User_Thumb_ProfilePic()));
            ExLog.ShowELog(MsgConversationElementSpec.class.getSimpleName(), "onViewExplurgeClick updatePostOwnerDataObj " + " obj " + postOwnerDataObj);
            JsonObject postOwnerDataJsonObj = new JsonObject();
            postOwnerDataJsonObj = (JsonObject) JsonParser.parseString(postOwnerDataObj.toString());
            ExMessageUtils.encryptApiCall(c.getAndroidContext(), postOwnerDataObj, apiURL, apiURL, new ResponseListener() {
                @Override
                public void getResponse(String apiName, String response) throws JSONException {

                }

                @Override
                public void getResponseError(String apiName, String error) {

                }
            });
        } catch (Exception ex) {

        }
    }
}
