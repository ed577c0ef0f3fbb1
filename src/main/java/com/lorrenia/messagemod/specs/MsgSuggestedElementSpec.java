/*
 * Builds one row of a Litho list of suggested message users: an avatar, name, optional handle, a
 * subtitle, a follow status and, where selection is allowed, a tick or plus icon with an add or
 * remove label. The subtitle is either the user's city and country or a preview of the
 * conversation's last message, depending on whether the model has a conversation id. Taps on the
 * avatar, the name or the row go to onUserClick, and taps on the icon column go to
 * onUserSelectedStatus, which enforces a recipient limit before flipping the model's selected
 * flag. Selection changes live on the shared MessageModel, and the refreshUI and
 * refreshSuggestedUserItem state updates make Litho redraw the row from it. onCreateLayout also
 * registers a MsgRefresh handler keyed by user id, so code elsewhere can toggle this row's
 * selection from outside.
 */
package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;
import com.lorrenia.messagemod.activity.ExMsgForwardActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

@LayoutSpec
public abstract class MsgSuggestedElementSpec {


    /**
     * Sets refreshUI and swipeActionTo to 1 and updateSwipe to 0. The other declared states are
     * not set here, so they start null in Litho; only updateSwipe is changed later, by the two
     * update methods.
     */
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext c,
            StateValue<Integer> isSuggestedUserSelected,
            StateValue<Integer> refreshUI,
            StateValue<Integer> swipeActionTo,
            StateValue<Integer> swipeActionToInitial,
            StateValue<Integer> updateSwipe,
            @Prop MessageModel model,
            StateValue<String> isMessageDeleted) {
        refreshUI.set(1);
        swipeActionTo.set(1);
        updateSwipe.set(0);
    }

    /**
     * Builds the row tree. Every call re-registers the MsgRefresh handler under the model's user
     * id, so the most recent layout's handler is the one stored in ExMessageUtils.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                    @State Integer isSuggestedUserSelected,
                                    @State String isMessageDeleted,
                                    @State Integer swipeActionTo,
                                    @State Integer swipeActionToInitial,
                                    @State Integer updateSwipe,
                                    @State Integer refreshUI,
                                    @Prop MessageModel model,
                                    @Prop Activity activity,
                                    @Prop SuggestedUsersClickListener suggestedUsersClickListener,
                                    @Prop(optional = true) Boolean isUserSelectionNotAllowed,
                                    @Prop(optional = true) ExDialog exDialog) {
        if (null == isUserSelectionNotAllowed) {
            isUserSelectionNotAllowed = false;
        }
        // The handler is keyed by the user id, so a MsgRefresh sent for that id reaches
        // onSuggestedRefresh and flips this row's selection.
        EventHandler<MsgRefresh> onSuggestedRefresh = MsgSuggestedElement.onSuggestedRefresh(c);
        ExMessageUtils.getInstance().addCardElementPinHandler(model.get_user_id(), onSuggestedRefresh);

        Column.Builder mainColumn = Column.create(c);

        ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        Typeface typefaceReg = ExTextFontUtil.getRobotoRegularTextTypeface(c.getAndroidContext());

        // The name text carries the verification and profile badges built by ExSpanUtils, and is
        // clickable with the same handler as the avatar and the whole row.
        Text.Builder userNameBuilder = Text.create(c)
                .text(ExSpanUtils.makeUserNameWithBadgeMsg(c.getAndroidContext(), model.get_user_name(), model.getUserVerifyBadgeStatus(), model.getProfile_Badge(), ExSpanUtils.BADGE_ICON_SMALL, model.getProfile_Type()))
                .typeface(typefaceReg)
                .maxLines(1)
                .textSizeDip(16)
                .clickHandler(MsgSuggestedElement.onUserClick(c));
        userNameBuilder = userNameBuilder.paddingDip(YogaEdge.LEFT, 5);
        userNameBuilder = userNameBuilder.paddingDip(YogaEdge.RIGHT, 5);
        userNameBuilder = userNameBuilder.marginDip(YogaEdge.BOTTOM, 1);
        userNameBuilder = userNameBuilder.marginDip(YogaEdge.HORIZONTAL, 2);

        userNameBuilder = userNameBuilder.textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"));
        Text userNameText = userNameBuilder.build();

        // lastMessageType and lastMessageFrom are dereferenced with equals below, so the model
        // must supply non-null values for both even when the row shows city and country instead.
        String lastMessageType = model.getConv_last_msg_Type();
        String lastMessageTypeText = model.getConv_last_msg_Text();
        String lastMessageFrom = model.getConv_last_msg_from();
        final SpannableStringBuilder lastMessage = new SpannableStringBuilder();
        CharSequence charSequence = lastMessage;

        // When the session user sent the last message, the preview starts with "You: ". The
        // typeface span covers offsets 0 to 4, which is the four characters "You:", so the
        // trailing space keeps the normal face.
        if (lastMessageFrom.equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {
            SpannableString mMessageDisplay = new SpannableString("You: ");
            CustomTypefaceSpan span = new CustomTypefaceSpan("", ExTextFontUtil.getRobotoMediumTextTypeface(c.getAndroidContext()));
            mMessageDisplay.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lastMessage.append(mMessageDisplay);
        }
        // Types are compared as strings, so the model's type must equal the constant's text form
        // exactly. Image, audio, video and post share each show a fixed label, and any other type
        // falls through to decrypted message text.
        if (lastMessageType.equals(ExMessageUtils.Message_Type_Image + "")) {
            String lastMessageText = "Image";
            // The media icon is added only when the other user sent the message. For messages you
            // sent, the "You: " prefix appears and no icon does.
            if (!lastMessageFrom.equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                int drawable = ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? com.lorrenia.messagemod.R.drawable.ic_msg_photo_dark_icon : com.lorrenia.messagemod.R.drawable.ic_msg_photo_icon;
                // The drawable span covers offsets 1 to 3 of "  . ", so it replaces the second
                // space and the dot and keeps one space on each side of the icon.
                SpannableString badgeSpan = new SpannableString("  . ");
                Object badge = ExSpanUtils.getBadgeSpannableDrawableForChatLastMessage(c.getAndroidContext(), 2, drawable);
                badgeSpan.setSpan(badge, 1, 3, 18);
                lastMessage.append(badgeSpan);
            }
            SpannableString mMessageDisplay = new SpannableString(lastMessageText);
            lastMessage.append(mMessageDisplay);
        } else if (lastMessageType.equals(ExMessageUtils.Message_Type_Audio + "")) {
            String lastMessageText = "Audio";
            if (!lastMessageFrom.equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                int drawable = ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? com.lorrenia.messagemod.R.drawable.ic_msg_reply_mic_dark_icon : com.lorrenia.messagemod.R.drawable.ic_msg_reply_mic_icon;
                SpannableString badgeSpan = new SpannableString("  . ");
                Object badge = ExSpanUtils.getBadgeSpannableDrawableForChatLastMessage(c.getAndroidContext(), 2, drawable);
                badgeSpan.setSpan(badge, 1, 3, 18);
                lastMessage.append(badgeSpan);
            }
            SpannableString mMessageDisplay = new SpannableString(lastMessageText);
            lastMessage.append(mMessageDisplay);
        } else if (lastMessageType.equals(ExMessageUtils.Message_Type_Video + "")) {
            String lastMessageText = "Video";
            if (!lastMessageFrom.equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {

                int drawable = ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? com.lorrenia.messagemod.R.drawable.ic_msg_video_dark_icon : com.lorrenia.messagemod.R.drawable.ic_msg_video_icon;
                SpannableString badgeSpan = new SpannableString("  . ");
                Object badge = ExSpanUtils.getBadgeSpannableDrawableForChatLastMessage(c.getAndroidContext(), 2, drawable);
                badgeSpan.setSpan(badge, 1, 3, 18);
                lastMessage.append(badgeSpan);
            }
            SpannableString mMessageDisplay = new SpannableString(lastMessageText);
            lastMessage.append(mMessageDisplay);
        } else if (lastMessageType.equals(ExMessageUtils.Message_Type_Post_Share + "")) {
            String lastMessageText = "Post Shared";
            if (!lastMessageFrom.equals(ExSession.getInstance(c.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                int drawable = ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? com.lorrenia.messagemod.R.drawable.ic_msg_reply_post_share_icon : com.lorrenia.messagemod.R.drawable.ic_msg_reply_post_share_icon;
                SpannableString badgeSpan = new SpannableString("  . ");
                Object badge = ExSpanUtils.getBadgeSpannableDrawableForChatLastMessage(c.getAndroidContext(), 2, drawable);
                badgeSpan.setSpan(badge, 1, 3, 18);
                lastMessage.append(badgeSpan);
            }
            SpannableString mMessageDisplay = new SpannableString(lastMessageText);
            lastMessage.append(mMessageDisplay);
        } else {
            // Plain text and any type not listed above land here. The stored text is passed
            // through ExMessageUtils.decryptString before it is shown.
            String lastMessageText = ExMessageUtils.decryptString(lastMessageTypeText);
            SpannableString mMessageDisplay = new SpannableString(lastMessageText);
            lastMessage.append(mMessageDisplay);
        }

        // An empty or null conversation id means there is no chat yet, so the subtitle shows the
        // user's city and country; otherwise it shows the last-message preview built above.
        Text.Builder userCityCountryBuilder = Text.create(c)
                .text(TextUtils.isEmpty(model.getConversation_id()) ? model.get_user_city_country() : charSequence)
                .textSizeDip(12)
                .typeface(typefaceReg)
                .maxLines(1)
                .ellipsize(TextUtils.TruncateAt.END)
                .paddingDip(YogaEdge.LEFT, 5)
                .paddingDip(YogaEdge.RIGHT, 5)
                .verticalGravity(VerticalGravity.TOP)
                .marginDip(YogaEdge.TOP, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2);
        userCityCountryBuilder = userCityCountryBuilder.typeface(typefaceReg);
        userCityCountryBuilder = userCityCountryBuilder.textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext()));
        Text userCityCountryText = userCityCountryBuilder.build();

        Text.Builder userFollowStatusBuilder = Text.create(c)
                .text(model.get_user_follow_status())
                .textSizeDip(12)
                .typeface(typefaceReg)
                .maxLines(1)
                .ellipsize(TextUtils.TruncateAt.END)
                .paddingDip(YogaEdge.LEFT, 5)
                .paddingDip(YogaEdge.RIGHT, 5)
                .verticalGravity(VerticalGravity.TOP)
                .marginDip(YogaEdge.BOTTOM, 3)
                .marginDip(YogaEdge.TOP, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2);
        userFollowStatusBuilder = userFollowStatusBuilder.typeface(typefaceReg);
        userFollowStatusBuilder = userFollowStatusBuilder.textColor(DarkModeOnOffUtils.getPostsDurationTextColor(c.getAndroidContext()));
        Text userFollowStatusText = userFollowStatusBuilder.build();
        Image isSelectedImage = null;
        if (!(c.getAndroidContext() instanceof ExMsgUserListActivity) && !isUserSelectionNotAllowed) {
            // The icon follows the model's selected flag: a tick when it is selected and a plus in
            // a circle when it is not. It changes when a state update makes this method run again.
            if (model.is_user_suggested_is_selected()) {
                isSelectedImage = Image.create(c)
                        .widthDip(25)
                        .heightDip(25)
                        .drawableRes(com.lorrenia.messagemod.R.drawable.ic_msg_user_selected_tick)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .marginDip(YogaEdge.BOTTOM, 3)
                        .marginDip(YogaEdge.TOP, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .build();
            } else {
                isSelectedImage = Image.create(c)
                        .widthDip(25)
                        .heightDip(25)
                        .drawableRes(com.lorrenia.resources.R.drawable.ic_circle_border_plus_blue)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .marginDip(YogaEdge.BOTTOM, 3)
                        .marginDip(YogaEdge.TOP, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .build();
            }
        }
        Row.Builder userDetailsRow = Row.create(c);
        // The avatar is 40 by 40 dip inside a column of the same size, and taps on it are routed
        // to onUserClick.
        ExMessageHexaView userImageView = ExMessageHexaView
                .create(c)
                .mediaPath(model.get_user_pic_path())
                .model(model)
                .widthDip(40)
                .heightDip(40)
                .hexType(2)
                .clickHandler(MsgSuggestedElement.onUserClick(c))
                .activity(activity)
                .build();
        Column userImageViewColumn = Column
                .create(c)
                .child(userImageView)
                .widthDip(40)
                .heightDip(40)
                .alignSelf(YogaAlign.FLEX_START)
                .marginDip(YogaEdge.LEFT, 4)
                .marginDip(YogaEdge.RIGHT, 4)
                .build();
        userDetailsRow.child(userImageViewColumn);

        Row.Builder userNameRow = Row.create(c);
        userNameRow.child(userNameText);

        Row.Builder userHandleRow = Row.create(c);
        // If decoding the handle throws, the exception is swallowed and the handle row stays
        // empty, so the rest of the row still renders.
        try {
            if (!TextUtils.isEmpty(model.getUserHandle())) {

                userHandleRow.alignItems(YogaAlign.CENTER);
                Text.Builder userHandleBuilder = Text.create(c)
                        .text(ExTermLayoutUtil.decryptionUM(model.getUserHandle()))
                        .textSizeDip(12)
                        .typeface(null)
                        .maxLines(1)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .verticalGravity(VerticalGravity.TOP)
                        .marginDip(YogaEdge.TOP, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2);
                userHandleBuilder = userHandleBuilder.typeface(null);
                userHandleBuilder = userHandleBuilder.textColor(DarkModeOnOffUtils.getTextColorColor(c.getAndroidContext()));
                Text userHandleText = userHandleBuilder.build();

                userHandleRow.child(userHandleText);
            }
        } catch (Exception ex) {
        }

        Row.Builder userCityCountryRow = Row.create(c);
        userCityCountryRow.alignItems(YogaAlign.CENTER);
        userCityCountryRow.child(userCityCountryText);

        Row.Builder userFollowStatusRow = Row.create(c);
        userFollowStatusRow.alignItems(YogaAlign.CENTER);
        userFollowStatusRow.child(userFollowStatusText);

        // The details column takes 75 percent of the row width and the selection column takes the
        // remaining 25 percent, so the name and subtitles ellipsize before they reach the icon.
        Column.Builder userNameAndHandleColumn = Column.create(c)
                .child(Column.create(c)
                        .child(userNameRow)
                        .child(userHandleRow)
                        .child(userCityCountryRow)
                        .child(userFollowStatusRow));

        userNameAndHandleColumn = userNameAndHandleColumn.marginDip(YogaEdge.TOP, 0);
        userDetailsRow.child(userNameAndHandleColumn.widthPercent(75));

        // The whole right column, icon and label together, is the tap target for
        // onUserSelectedStatus. The label switches between the remove and add strings using the
        // same selected flag as the icon.
        userDetailsRow.child(Column.create(c)
                .child(Column.create(c)
                        .child(isSelectedImage).alignItems(YogaAlign.FLEX_END))
                .child(isSelectedImage == null ? null : Text.create(c).textSizeSp(11)
                        .textColor(DarkModeOnOffUtils.getTextColorColor(c.getAndroidContext()))
                        .textRes(model.is_user_suggested_is_selected() ? com.lorrenia.resources.R.string.lay_w_remove : com.lorrenia.resources.R.string.lay_w_add))
                .marginDip(YogaEdge.TOP, 10)
                .contentDescription("Chat_New_Conversation_Add_User_Icon")
                .clickHandler(MsgSuggestedElement.onUserSelectedStatus(c))
                .alignItems(YogaAlign.FLEX_END)
                .widthPercent(25));

        userDetailsRow.marginDip(YogaEdge.TOP, 5);
        userDetailsRow.marginDip(YogaEdge.RIGHT, 3);

        mainColumn.child(userDetailsRow);
        // Taps anywhere on the row that are not handled by the selection column also go to
        // onUserClick.
        mainColumn.clickHandler(MsgSuggestedElement.onUserClick(c));
        return mainColumn.build();
    }

    /**
     * Forwards a tap to the listener with the row's model. A null listener makes the tap a no-op.
     */
    @OnEvent(ClickEvent.class)
    public static void onSuggestedUserCellClick(ComponentContext c, @FromEvent View view, @Prop MessageModel model, @Prop SuggestedUsersClickListener suggestedUsersClickListener) {
        if (null != suggestedUsersClickListener) {
            suggestedUsersClickListener.userSelectedStatus(model);
        }
    }

    /**
     * Flips the selected flag on the shared model and then queues refreshUI so the icon and label
     * are redrawn. The _userId from the event is not read; routing happened when the handler was
     * registered by user id.
     */
    @OnEvent(MsgRefresh.class)
    public static void onSuggestedRefresh(ComponentContext c, @FromEvent String _userId, @Prop MessageModel model) {
        if (model.is_user_suggested_is_selected()) {
            model.set_user_suggested_is_selected(false);
        } else {
            model.set_user_suggested_is_selected(true);
        }
        MsgSuggestedElement.refreshUI(c);
    }

    /**
     * Sets updateSwipe to 0. Changing this state is what makes Litho run onCreateLayout again and
     * read the updated model.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> updateSwipe) {
        updateSwipe.set(0);
    }

    /**
     * The forward screen allows up to 5 recipients. Other hosts allow 1 when selection is
     * permitted, and otherwise start the request flow through ExMessageUtils. Any exception thrown
     * here, including a failed activity cast in handleUserSelection, is swallowed, so the tap
     * simply has no effect.
     */
    @OnEvent(ClickEvent.class)
    public static void onUserSelectedStatus(ComponentContext c, @FromEvent View view, @Prop MessageModel model,@Prop Activity activity, @Prop SuggestedUsersClickListener suggestedUsersClickListener,
                                     @Prop(optional = true) Boolean isUserSelectionNotAllowed,@Prop(optional = true) ExDialog exDialog) {
        try {
            if (c.getAndroidContext() instanceof ExMsgForwardActivity) {
                handleUserSelection(c, view, model, suggestedUsersClickListener, 5, activity);
            } else {
                if (!Boolean.TRUE.equals(isUserSelectionNotAllowed)) {
                    handleUserSelection(c, view, model, suggestedUsersClickListener, 1, activity);
                } else {
                    ExMessageUtils.checkRequestFlowSuggestedUser(activity, exDialog, model);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Counts selected recipients from the chips in recipient_group_FL of the hosting screen (on
     * ExMessageSuggestedActivity the group also holds the search input, its last child). The
     * activity must be an ExMessageSuggestedActivity or an ExMsgForwardActivity, because any other
     * context falls through to the ExMsgForwardActivity cast.
     */
    public static void handleUserSelection(ComponentContext c, View view, MessageModel model, SuggestedUsersClickListener suggestedUsersClickListener, int userLimit, Activity activity) {
        // Example: on the suggested screen with three chips plus the search input, the group has 4
        // children, so selectedUser is 3.
        int selectedUser = (c.getAndroidContext() instanceof ExMessageSuggestedActivity)
                ? ((ExMessageSuggestedActivity) activity).recipient_group_FL.getChildCount() - 1
                : ((ExMsgForwardActivity) activity).recipient_group_FL.getChildCount();
        // Only an exact match with the limit blocks new selections. Example: on the forward screen
        // with 5 chips, tapping an unselected user shows the toast with "{userlimit}" replaced by
        // "5", while tapping a selected user deselects it.
        if (selectedUser == userLimit) {
            if (!model.is_user_suggested_is_selected()) {
                // Both branches fill the same session message with the limit. The single-recipient
                // branch also replaces one fixed word in it before showing the toast.
                if (userLimit > 1) {
                    String msg = ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_FORWARD_FELLOW_SELECT_MSG);
                    msg = msg.replace("{userlimit}", userLimit + "");
                    ExToast.showToast(c.getAndroidContext(), msg);
                } else {
                    String msg = ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.MsgMod_FORWARD_FELLOW_SELECT_MSG);
                    msg = msg.replace("{userlimit}", userLimit + "");
                    msg = msg.replace("explurgers", "Lorrenia");
                    ExToast.showToast(c.getAndroidContext(), msg);
                }
            } else {
                // At the limit, removing a recipient is still allowed. The listener is told after
                // the state update is queued, so it can remove that user's chip.
                model.set_user_suggested_is_selected(false);
                MsgSuggestedElement.refreshSuggestedUserItem(c, c.getAndroidContext());
                if (null != suggestedUsersClickListener) {
                    suggestedUsersClickListener.userSelectedStatus(model);
                }
            }
        } else {
            // Below the limit, the tap toggles selection both ways and then notifies the listener
            // with the updated model.
            if (model.is_user_suggested_is_selected()) {
                model.set_user_suggested_is_selected(false);
            } else {
                model.set_user_suggested_is_selected(true);
            }
            MsgSuggestedElement.refreshSuggestedUserItem(c, c.getAndroidContext());
            if (null != suggestedUsersClickListener) {
                suggestedUsersClickListener.userSelectedStatus(model);
            }
        }
    }

    /**
     * Sets updateSwipe to 1 so the row re-renders. The context parameter is required by the
     * generated call but is not read.
     */
    @OnUpdateState
    public static void refreshSuggestedUserItem(StateValue<Integer> updateSwipe, @Param Context context) {
        updateSwipe.set(1);
    }

    /**
     * Opening a profile goes through ClickManager.isClickable1s keyed by the view id, so repeated
     * quick taps on the same view do not open the profile more than once. Hosts other than the
     * suggested and forward screens pass the tap to the listener, if there is one.
     */
    @OnEvent(ClickEvent.class)
    public static void onUserClick(ComponentContext c, @FromEvent View view, @Prop MessageModel model,
                            @Prop Activity activity, @Prop SuggestedUsersClickListener suggestedUsersClickListener,
                            @Prop(optional = true) Boolean isUserSelectionNotAllowed,
                            @Prop(optional = true) ExDialog exDialog) {
        if (activity instanceof ExMessageSuggestedActivity) {
            if (Boolean.TRUE.equals(isUserSelectionNotAllowed)) {
                ExMessageUtils.checkRequestFlowSuggestedUser(activity, exDialog, model);
            } else {
                if (ClickManager.getInstance().isClickable1s(view.getId())) {
                    ExMessageUtils.openUserProfileScreen(activity, model);
                }
            }
        } else if (activity instanceof ExMsgForwardActivity) {
            // clicks on a user cell do nothing while forwarding
        } else {
            if (null != suggestedUsersClickListener) {
                suggestedUsersClickListener.userSelectedStatus(model);
            }
        }
    }
}
