package com.lorrenia.messagemod.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.linkpreview_module.RichLinkView;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgConversationElement;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.PushTypeUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.LithoView;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RecyclerBinder;
import com.facebook.yoga.YogaEdge;

import io.socket.client.Socket;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Chat screen; the listener below handles reply, forward, copy, info, delete, audio playback
// and kudos actions on messages.
public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {
    private ExDialog exDialog;

    public String conversation_names;
    private String conversation_id = "";
    private String conversation_user_profile_ic;
    private String self_join_status = "";

    private DynamicValue<Boolean> mIsForwardBtnShow;
    private DynamicValue<String> mSelfJoinStatusDV;
    private DynamicValue<String> _mRepliedToClickDV;
    private ConstraintLayout link_preview_constraint_layout;
    private ProgressBar linkProgress;
    private RichLinkView richLinkView;

    private RelativeLayout linForwardMsgView;
    private TextViewFont txtMsgSelectedForward;
    private TextViewFont txtMsgSelectedForwardCancel;
    private ImageView txtMsgSelectedForwardSend;

    //socket
    Socket mSocket;
    //track Page Number for Loading
    private int pageNo = 1;
    private boolean isLoading = false;
    public boolean isConversationBlocked = false;

    private MediaPlayer mediaPlayer;
    private Map<String, EventHandler<MsgRefresh>> audioPlayEventMap = new HashMap<>();
    private String audioPlayingMessageId = "";
    //forward message
    public Map<String, MessageModel> forwardMsgMap = new HashMap<>();
    public Map<String, MessageModel> forwardMediaMsgMap = new HashMap<>();
    private FrameLayout reply_content_frame;
    private boolean is_conversation_group;
    RecyclerBinder recyclerBinder;

    final MsgEventModel _msgEventModelMain = new MsgEventModel();
    private ComponentContext componentContext;

    MsgListener msgListener = new MsgListener() {
        @Override
        public void onMessageLongClick(ComponentContext context, MessageModel messageModel, View view, String mode) {
            // The mode string picks the action. Each string must match the one sent by the message
            // row or menu exactly, and an unknown mode does nothing.
            if (mode.equals("MsgThreeDotReport")) {
                ExMessageUtils.conversationReportBottomSheet(ExMessagingTestActivity.this, ExMessagingTestActivity.this, getLayoutInflater(), conversation_id, responseListener);
            } else if (mode.equals("EventMsgLongClick")) {
                // A blocked conversation shows a warning instead of the long-press menu. The
                // blocked flag is still passed to the menu.
                if (!isConversationBlocked) {
                    ExMessageUtils.messageLongClickMenu(context, ExMessagingTestActivity.this, msgListener, messageModel, view, isConversationBlocked, mSelfJoinStatusDV);
                } else {
                    ExToast.Smsg(context.getAndroidContext(), context.getString(R.string.conversation_blocked_click_warning));
                }
            } else if (mode.equals("MsgReport")) {
                showBottomSheetDialog(messageModel.get_message_id());
            } else if (mode.equals("MsgReply")) {
                // clearMsgLabels(true) here and clearMsgLabels(false) in forward mode separate the
                // reply and forward label states. Old reply views are removed so only one reply
                // preview is shown at a time.
                clearMsgLabels(true);
                reply_content_frame.removeAllViews();
                View reply_view = getLayoutInflater().inflate(R.layout.ex_message_reply_text_input_view, null);

                TextViewFont txtReplyUserName = reply_view.findViewById(R.id.txtMsgReplyUserName);
                TextViewFont txtReplyText = reply_view.findViewById(R.id.txtMsgReplyText);
                ImageView imgMsgReplyCancel = reply_view.findViewById(R.id.imgMsgReplyCancel);
                ImageView txtMsgReplyMediaIcon = reply_view.findViewById(R.id.txtMsgReplyMediaIcon);
                FrameLayout frame_reply_media_preview = reply_view.findViewById(R.id.frameReplyMediaPreview);

                reply_content_frame.addView(reply_view);
                // apply dark mode and light mode
                txtReplyText.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExMessagingTestActivity.this, ""));
                if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
                    imgMsgReplyCancel.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel);
                } else {
                    imgMsgReplyCancel.setImageResource(R.drawable.ic_msg_reply_close);
                }
                txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_photo_icon);
                //set ui
                if (messageModel.is_is_message_self()) {
                    // The name shown is the conversation name, not the sender's own name, when the
                    // message is not from this user.
                    txtReplyUserName.setText("You");
                } else {
                    txtReplyUserName.setText(conversation_names);
                }
                // Message types are compared as strings, so each int constant is turned into a
                // string with + "". Unknown types leave only the name and cancel icon set.
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Post_Share + "")) {
                    txtReplyText.setText("Explurge Post");
                    txtMsgReplyMediaIcon.setVisibility(View.VISIBLE);
                    txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_reply_post_share_icon);
                } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    txtReplyText.setText(ExMessageUtils.d1(messageModel.get_user_message()));
                    txtMsgReplyMediaIcon.setVisibility(View.GONE);
                } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Link_Preview + "")) {
                    txtReplyText.setText(ExMessageUtils.d1(messageModel.get_user_message()));
                    txtMsgReplyMediaIcon.setVisibility(View.GONE);
                } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
                    txtReplyText.setText("Audio");
                    txtMsgReplyMediaIcon.setVisibility(View.GONE);
                    frame_reply_media_preview.setVisibility(View.VISIBLE);
                    txtMsgReplyMediaIcon.setVisibility(View.VISIBLE);
                    txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_reply_mic_icon);
                    // apply dark mode and light mode
                    if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
                        txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_reply_mic_dark_icon);
                    } else {
                        txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_reply_mic_icon);
                    }
                    ImageView imageView = new ImageView(ExMessagingTestActivity.this);
                    imageView.setImageResource(R.drawable.ic_msg_reply_audio_icon);
                    // apply dark mode and light mode
                    if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
                        imageView.setImageResource(R.drawable.ic_msg_reply_audio_dark_icon);
                    } else {
                        imageView.setImageResource(R.drawable.ic_msg_reply_audio_icon);
                    }

                    frame_reply_media_preview.addView(imageView);
                    // The layout params come from the FrameLayout after addView, which is why the
                    // image must be added before they are cast and changed.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.height = ExUtils.dpToPx(ExMessagingTestActivity.this, 40);
                    layoutParams.width = ExUtils.dpToPx(ExMessagingTestActivity.this, 40);
                } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Image + "")) {
                    txtReplyText.setText("Photo");
                    txtMsgReplyMediaIcon.setVisibility(View.VISIBLE);
                    frame_reply_media_preview.setVisibility(View.VISIBLE);
                    // apply dark mode and light mode
                    if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
                        txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_photo_dark_icon);
                    } else {
                        txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_photo_icon);
                    }

                    ImageRequest request;
                    // Image replies use the media path as a URI when it is valid, and otherwise as
                    // a local file path.
                    if (ExUtils.isValid(messageModel.get_message_media_path())) {
                        request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_message_media_path())).setProgressiveRenderingEnabled(true).build();
                    } else {
                        String localImagePath = messageModel.get_message_media_path();
                        request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(localImagePath))).setProgressiveRenderingEnabled(true).build();
                    }

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setTapToRetryEnabled(true).setAutoPlayAnimations(false).build();
                    RoundingParams roundingParams = new RoundingParams();
                    // Both media previews use a 40x40 dip thumbnail with a 1px light-grey border
                    // and 5dp corners on all sides.
                    roundingParams.setBorderColor(0xFFCCCCCC);
                    roundingParams.setBorderWidth(1f);
                    roundingParams.setRoundAsCircle(false);
                    roundingParams.setCornersRadii(
                            ExUtils.dpToPx(context.getAndroidContext(), 5),//topleft
                            ExUtils.dpToPx(context.getAndroidContext(), 5),// topright
                            ExUtils.dpToPx(context.getAndroidContext(), 5),//bottomRight
                            ExUtils.dpToPx(context.getAndroidContext(), 5));//bottomLeft

                    frame_reply_media_preview.addView(LithoView.create(context, FrescoImage.create(context).controller(controller).widthDip(40).heightDip(40).roundingParams(roundingParams).build()));
                } else if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Video + "")) {
                    txtReplyText.setText("Video");
                    txtMsgReplyMediaIcon.setVisibility(View.VISIBLE);
                    frame_reply_media_preview.setVisibility(View.VISIBLE);
                    // apply dark mode and light mode
                    txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_video_icon);
                    if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
                        txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_video_dark_icon);
                    } else {
                        txtMsgReplyMediaIcon.setImageResource(R.drawable.ic_msg_video_icon);
                    }
                    ImageRequest request;
                    if (ExUtils.isValid(messageModel.get_message_media_placeholder_path())) {
                        request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(messageModel.get_message_media_placeholder_path())).setProgressiveRenderingEnabled(true).build();
                    } else {
                        String localImagePath = messageModel.get_message_media_placeholder_path();
                        request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(localImagePath))).setProgressiveRenderingEnabled(true).build();
                    }

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setTapToRetryEnabled(true).setAutoPlayAnimations(false).build();
                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setBorderColor(0xFFCCCCCC);
                    roundingParams.setBorderWidth(1f);
                    roundingParams.setRoundAsCircle(false);
                    roundingParams.setCornersRadii(
                            ExUtils.dpToPx(context.getAndroidContext(), 5),//topleft
                            ExUtils.dpToPx(context.getAndroidContext(), 5),// topright
                            ExUtils.dpToPx(context.getAndroidContext(), 5),//bottomRight
                            ExUtils.dpToPx(context.getAndroidContext(), 5));//bottomLeft

                    frame_reply_media_preview.addView(LithoView.create(context, FrescoImage.create(context).controller(controller).widthDip(40).heightDip(40).roundingParams(roundingParams).build()));
                }
                // The message being replied to is kept as the frame's tag. Cancel resets the tag
                // to an empty string, so readers must check the tag's type before using it.
                reply_content_frame.setTag(messageModel);
                imgMsgReplyCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reply_content_frame.removeAllViews();
                        reply_content_frame.setTag("");

                    }
                });
            } else if (mode.equals("MsgForward")) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);

                clearMsgLabels(false);
                // Forward mode starts fresh with only the long-pressed message selected. Text
                // messages go in forwardMsgMap and every other type in forwardMediaMsgMap. The
                // selected count is always the sum of both maps.
                forwardMsgMap.clear();
                forwardMediaMsgMap.clear();
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    forwardMsgMap.put(messageModel.get_message_id(), messageModel);
                } else {
                    forwardMediaMsgMap.put(messageModel.get_message_id(), messageModel);
                }
                linForwardMsgView.setVisibility(View.VISIBLE);
                // An empty click listener keeps taps on the forward bar from reaching the views
                // behind it.
                linForwardMsgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                txtMsgSelectedForwardCancel.setVisibility(View.VISIBLE);
                int total_msgs = forwardMsgMap.size() + forwardMediaMsgMap.size();
                txtMsgSelectedForward.setText("" + total_msgs + " Selected");
                mIsForwardBtnShow.set(true);
                // Each row is rebuilt so its radio state matches the selection. Only the
                // long-pressed message is checked. The top padding of 20 applies only when the
                // list has exactly one item.
                for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                    MessageModel msgModel = _msgEventModelMain.feeds.get(i).getMessageModel();
                    if (msgModel.get_message_id().equals(messageModel.get_message_id())) {
                        msgModel.set_isForwardRadioChecked(true);
                    } else {
                        msgModel.set_isForwardRadioChecked(false);
                    }

                    Component component = MsgConversationElement.create(componentContext)
                            .model(msgModel)
                            .activity(ExMessagingTestActivity.this)
                            .mRepliedToClick(_mRepliedToClickDV)
                            .paddingDip(YogaEdge.BOTTOM, 25)
                            .paddingDip(YogaEdge.TOP, (recyclerBinder.getItemCount() == 1? 20 : 0))
                            .mIsForwardBtnShow(mIsForwardBtnShow)
                            .isConversationGroup(false)
                            .mSelfJoinStatusDV(mSelfJoinStatusDV)
                            .msgListener(msgListener)
                            .build();
                    recyclerBinder.updateItemAt(i, ComponentRenderInfo.create().component(component).build());
                    recyclerBinder.getInternalAdapter().notifyItemChanged(i);
                }

                linForwardMsgView.setVisibility(View.VISIBLE);
                int total_msgs1 = forwardMsgMap.size() + forwardMediaMsgMap.size();
                txtMsgSelectedForward.setText("" + total_msgs1 + " Selected");
                // The cancel and send handlers are attached again every time forward mode opens.
                // They look up the views by id rather than through the fields.
                findViewById(R.id.txtMsgSelectedForwardCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMessageLabels(false);
                        mIsForwardBtnShow.set(false);
                        stopAndReleaseMediaPlayer();
                        // Cancelling clears every radio and rebuilds every row, so no checked
                        // state remains when forward mode opens again.
                        for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                            MessageModel msgModel = _msgEventModelMain.feeds.get(i).getMessageModel();
                            msgModel.set_isForwardRadioChecked(false);
                            Component component = MsgConversationElement.create(componentContext)
                                    .model(msgModel)
                                    .activity(ExMessagingTestActivity.this)
                                    .mRepliedToClick(_mRepliedToClickDV)
                                    .paddingDip(YogaEdge.BOTTOM, 25)
                                    .paddingDip(YogaEdge.TOP, (recyclerBinder.getItemCount() == 1? 20 : 0))
                                    .mIsForwardBtnShow(mIsForwardBtnShow)
                                    .isConversationGroup(false)
                                    .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                    .msgListener(msgListener)
                                    .build();
                            recyclerBinder.updateItemAt(i, ComponentRenderInfo.create().component(component).build());
                            recyclerBinder.getInternalAdapter().notifyItemChanged(i);
                        }
                        linForwardMsgView.setVisibility(View.GONE);
                        txtMsgSelectedForwardCancel.setVisibility(View.GONE);
                        txtMsgSelectedForward.setText("");
                    }
                });
                findViewById(R.id.txtMsgSelectedForwardSend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // log custom event
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Forward_Icon_Conversation);

                        // Sending needs at least one selected message. Text ids are added to the
                        // JSON array before media ids, and the order within each map is not
                        // defined.
                        if ((forwardMsgMap.size() + forwardMediaMsgMap.size()) > 0) {
                            stopAndReleaseMediaPlayer();
                            JSONArray jsonArray = new JSONArray();
                            try {
                                for (Map.Entry<String, MessageModel> mapElement : forwardMsgMap.entrySet()) {
                                    MessageModel msg_model = (MessageModel) mapElement.getValue();
                                    jsonArray.put(msg_model.get_message_id());
                                }
                                for (Map.Entry<String, MessageModel> mapElement : forwardMediaMsgMap.entrySet()) {
                                    MessageModel msg_model = (MessageModel) mapElement.getValue();
                                    jsonArray.put(msg_model.get_message_id());
                                }
                            } catch (Exception e) {
                            }

                            Intent intent = new Intent(ExMessagingTestActivity.this, ExMsgForwardActivity.class);
                            intent.putExtra("request_from", "ExMessagingTestActivity");
                            // The id array is sent as its JSON string, and the forward screen
                            // returns through ACTIVITY_RESULT_MESSAGE_FORWARD.
                            intent.putExtra("messageArray", "" + jsonArray);
                            startActivityForResult(intent, ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD);

                            linForwardMsgView.setVisibility(View.GONE);
                            txtMsgSelectedForwardCancel.setVisibility(View.GONE);
                            txtMsgSelectedForward.setText("");
                            mIsForwardBtnShow.set(false);
                            // refresh every message row
                            for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                                MessageModel msgModel = _msgEventModelMain.feeds.get(i).getMessageModel();
                                ExMessageUtils.getInstance().refreshMsgUIHandler(msgModel.get_message_id());
                            }
                        } else {
                            ExToast.Smsg(ExMessagingTestActivity.this, ExSession.getInstance(context.getAndroidContext()).getString(ExSessionKeys.MsgMod_MESSAGE_FORWARD_SELECT_MSG));
                        }
                    }
                });
            } else if (mode.equals("MsgForward1")) {
                // This toggles the forward-radio visibility rather than forcing it on, so calling
                // it twice turns it off again.
                if (mIsForwardBtnShow.get()) {
                    mIsForwardBtnShow.set(false);
                } else {
                    mIsForwardBtnShow.set(true);
                }

                messageModel.set_isForwardRadioChecked(true);
                ExMessageUtils.getInstance().refreshMsgUIHandler(messageModel.get_message_id());
                // As with MsgForward, the selection is reset to this single message before the bar
                // is shown.
                forwardMsgMap.clear();
                forwardMediaMsgMap.clear();
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    forwardMsgMap.put(messageModel.get_message_id(), messageModel);
                } else {
                    forwardMediaMsgMap.put(messageModel.get_message_id(), messageModel);
                }

                linForwardMsgView.setVisibility(View.VISIBLE);
                linForwardMsgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                txtMsgSelectedForwardCancel.setVisibility(View.VISIBLE);
                int total_msgs = forwardMsgMap.size() + forwardMediaMsgMap.size();
                txtMsgSelectedForward.setText("" + total_msgs + " Selected");
                // The visible range is only logged. All rows are refreshed no matter what is
                // visible.
                int lastItemPosition = recyclerBinder.findLastVisibleItemPosition();
                int firstItemPosition = recyclerBinder.findFirstVisibleItemPosition();

                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "findLastVisibleItemPosition " + lastItemPosition + " / " + "findFirstVisibleItemPosition " + firstItemPosition);
                for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                    MessageModel msgModel = _msgEventModelMain.feeds.get(i).getMessageModel();
                    ExMessageUtils.getInstance().refreshMsgUIHandler(msgModel.get_message_id());
                }

                // handle Forward Btn Click
                handleForwardClick(messageModel);

            } else if (mode.equals("MsgCopy")) {
                // Only text messages can be copied. For any other type the action does nothing.
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    ClipboardManager clipboard = (ClipboardManager) context.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", ExMessageUtils.d1(messageModel.get_user_message()));
                    clipboard.setPrimaryClip(clip);
                    //Toast Button
                    Toast.makeText(context.getAndroidContext(), "Text copied", Toast.LENGTH_SHORT).show();
                }
            } else if (mode.equals("MsgInfo")) {
                //Start Next Activity
                Intent intent = new Intent(ExMessagingTestActivity.this, ExMsgInfoActivity.class);
                intent.putExtra("conversation_names", conversation_names);
                intent.putExtra("conversation_user_profile_ic", conversation_user_profile_ic);
                intent.putExtra("conversation_id", conversation_id);
                // The raw message data object and id are sent as strings. The group flag lets the
                // info screen change its layout for group chats.
                intent.putExtra("msgDataObj", "" + messageModel.get_msgDataObj());
                intent.putExtra("msgId", "" + messageModel.get_message_id());
                intent.putExtra("is_conversation_group", is_conversation_group);
                startActivity(intent);
            } else if (mode.equals("MsgDelete")) {
                // confirm before deleting
                ExToast.alertDialogConfirm(ExMessagingTestActivity.this, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_DELETE_MESSAGE_MSG), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean response) {
                        if (response) {
                            try {
                                // A message whose id contains the temp format was never confirmed
                                // by the server. It is removed locally by passing the same shape
                                // the delete response carries, with no network call.
                                if (messageModel.get_message_id().contains(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT)) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("_id", messageModel.get_message_id());
                                    parseDeleteSingleMessagesResult("" + jsonObject);
                                } else {
                                    //check Internet
                                    boolean isConnect = ExCheckInternet.isNetwork(ExMessagingTestActivity.this);
                                    if (isConnect) {
                                        isLoading = true;
                                        // The blocking dialog only shows on the first page.
                                        // isLoading is set before the request and is expected to
                                        // be reset by the response handler.
                                        if (pageNo == 1) {
                                            exDialog.ShowProgressDialog(false);
                                        }
                                        String url = ExApiUrls.devDeepLinkDomain;
                                        String msgId = messageModel.get_message_id();
                                        String conId = conversation_id;
                                        String userId = ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID);

                                        JSONObject obj = new JSONObject();
                                        obj.put("_id", messageModel.get_message_id());
                                        obj.put("Conversation_ID", "" + conversation_id);
                                        obj.put("User_ID", "" + ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));

                                        //Encrypt API URL
                                        ExMessageUtils.encryptApiCall(ExMessagingTestActivity.this, obj, ExApiUrls.Api_deleteSingleMessage, ExApiUrls.Api_deleteSingleMessage_TAG, new ResponseListener() {
                                            @Override
                                            public void getResponse(String res, String tag) throws JSONException {
                                                ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "MsgDelete AndroidNetworking " + res);

                                                // define Parse response
                                                try {
                                                    JSONObject obj = new JSONObject(res);
                                                    int apiRes = obj.optInt("code");
                                                    // Only code 200 is passed on as a delete. A 403
                                                    // refreshes the auth token without retrying, and any
                                                    // other code is ignored.
                                                    if (apiRes == 200) {
                                                        responseListener.getResponse(res, ExApiUrls.Api_deleteSingleMessage_TAG);
                                                    } else if (apiRes == 403) {
                                                        ExMessageUtils.fetchAuthToken(ExMessagingTestActivity.this);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void getResponseError(String res, String tag) {
                                                try {
                                                    // Error responses are sent to the same listener and
                                                    // tag, so the handler must accept error bodies as
                                                    // well as success.
                                                    responseListener.getResponse("" + res, ExApiUrls.Api_deleteSingleMessage_TAG);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e1) {
                            }

                            try {
                                // Deleting an audio message also stops whatever is playing,
                                // whether or not that message is the one playing. This runs even
                                // when the network is down and the delete was skipped.
                                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Audio + "")) {
                                    stopAndReleaseMediaPlayer();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void onAudioMessageClick(ComponentContext context, MessageModel messageModel, View view, EventHandler<MsgRefresh> mAudioPlayandPauseEvent) {

            //pause all other audio
            try {
                // Every row stored in audioPlayEventMap gets PAUSED except the tapped one, so at
                // most one row shows a playing state. This runs before the player is touched, so
                // the rows update even if the stop below throws.
                for (Map.Entry<String, EventHandler<MsgRefresh>> audioMap : audioPlayEventMap.entrySet()) {
                    if (!messageModel.get_message_id().equals(audioMap.getKey())) {
                        MsgRefresh _audioActionModel = new MsgRefresh();
                        _audioActionModel._userId = audioMap.getKey();
                        _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_PAUSED;
                        audioMap.getValue().dispatchEvent(_audioActionModel);
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (audioPlayEventMap.size() > 0) {
                    // the same message was tapped again: toggle its playback
                    if (audioPlayingMessageId.equals(messageModel.get_message_id())) {
                        try {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    timer.cancel();
                                    MsgRefresh _audioActionModel = new MsgRefresh();
                                    _audioActionModel._userId = messageModel.get_message_id();
                                    _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_PAUSED;
                                    mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);
                                }
                            } else {
                                mediaPlayer = null;
                                // A new player is built for each play. Data source errors are only
                                // printed, and prepareAsync then fails and is caught, so the row
                                // remains in BUFFER unless the error listener fires.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                Uri myUri = Uri.parse(messageModel.get_message_media_path());
                                try {
                                    mediaPlayer.setDataSource(context.getAndroidContext(), myUri);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                mediaPlayer.prepareAsync();
                                timer = new Timer();
                                MsgRefresh _audioActionModel = new MsgRefresh();
                                _audioActionModel._userId = messageModel.get_message_id();
                                // BUFFER is dispatched right away so the row shows loading until
                                // onPrepared starts playback.
                                _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_BUFFER;
                                mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);
                            }
                        } catch (Exception e) {
                        }


                    } else {

                        // Another message was tapped. The current player is stopped and released
                        // first so two players never run at once. The catch absorbs a null player
                        // or timer, which happens when the last clip already finished.
                        try {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            timer.cancel();
                        } catch (Exception e) {
                        }

                        // start playing the newly tapped message
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        Uri myUri = Uri.parse(messageModel.get_message_media_path());
                        try {
                            mediaPlayer.setDataSource(context.getAndroidContext(), myUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.prepareAsync();
                        timer = new Timer();
                        MsgRefresh _audioActionModel = new MsgRefresh();
                        _audioActionModel._userId = messageModel.get_message_id();
                        _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_BUFFER;
                        mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);

                    }


                } else {
                    //Normal Action
                    try {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                                timer.cancel();
                                MsgRefresh _audioActionModel = new MsgRefresh();
                                _audioActionModel._userId = messageModel.get_message_id();
                                _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_PAUSED;
                                mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);
                            }

                        } else {
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            Uri myUri = Uri.parse(messageModel.get_message_media_path());
                            try {
                                mediaPlayer.setDataSource(context.getAndroidContext(), myUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.prepareAsync();
                            timer = new Timer();
                            MsgRefresh _audioActionModel = new MsgRefresh();
                            _audioActionModel._userId = messageModel.get_message_id();
                            _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_BUFFER;
                            mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);
                        }
                    } catch (Exception e) {
                    }
                }
                // Recorded after any branch runs, so the next tap on the same message takes the
                // toggle path above. The map keeps every audio row's handler, keyed by message id,
                // so later taps can send PAUSED to each row that is not the tapped one.
                ExMessagingTestActivity.this.audioPlayingMessageId = messageModel.get_message_id();
                ExMessagingTestActivity.this.audioPlayEventMap.put(messageModel.get_message_id(), mAudioPlayandPauseEvent);

                // The listeners are attached after prepareAsync. The only branch that leaves
                // mediaPlayer null at this point is the same-message stop, and there the call
                // throws and is swallowed by the outer catch, so no listeners are set on a
                // released player.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), " audio onPrepared " + mp.isPlaying());
                        mp.start();

                        try {
                            // The SeekBar is reached through the tapped view's grandparent
                            // LithoView. If the row layout changes depth, this cast fails and the
                            // catch silently skips progress updates.
                            LithoView lithoView = (LithoView) view.getParent().getParent();
                            SeekBar seekMsgAudio = lithoView.findViewById(R.id.seekMsgAudio);
                            seekMsgAudio.setMax(mp.getDuration());

                            // Progress is polled every 100 ms from the Timer thread, starting at
                            // once. The timer is cancelled on stop, completion, or when another
                            // clip is started.
                            timer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        seekMsgAudio.setProgress(mp.getCurrentPosition());
                                    } catch (Exception e) {
                                    }
                                }
                            }, 0, 100);
                        } catch (Exception e) {
                        }
                    }
                });
                // Add On Completion Listener for the Media Player ( It will be called when Sound ends )
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            LithoView lithoView = (LithoView) view.getParent().getParent();
                            SeekBar seekMsgAudio = lithoView.findViewById(R.id.seekMsgAudio);
                            seekMsgAudio.setProgress(0);
                            // The shared field is released here, not mp, so a completion must
                            // belong to the current player. Afterwards mediaPlayer is null, which
                            // makes the next tap on this row build a fresh player.
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            timer.cancel();
                        } catch (Exception e) {
                        }
                        MsgRefresh _audioActionModel = new MsgRefresh();
                        _audioActionModel._userId = messageModel.get_message_id();
                        _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_COMPLETED;
                        mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int i, int i1) {
                        MsgRefresh _audioActionModel = new MsgRefresh();
                        _audioActionModel._userId = messageModel.get_message_id();
                        _audioActionModel._audio_state = ExMessageUtils.AUDIO_EVENT_ERROR;
                        mAudioPlayandPauseEvent.dispatchEvent(_audioActionModel);
                        // Returning false means the framework also calls the completion listener,
                        // so the row's player and timer are cleaned up there after ERROR is
                        // dispatched.
                        return false;
                    }
                });
            } catch (Exception e) {
            }
        }


        @Override
        public void onTapToRetryMessageClick(ComponentContext context, MessageModel messageModel, View view) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTapToRetryMessageClick " + messageModel.get_msgDataObj());
            // reset the retry status of unsent temp messages and resend them in the background
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Retry runs on the background executor and needs both a connected socket and
                    // network access. It resets the retry status of every temp message, not just
                    // the tapped one, and then starts the worker.
                    if (mSocket.connected()) {
                        if (ExCheckInternet.isNetwork(getApplicationContext())) {
                            ExDbClient.getInstance(getApplicationContext()).getAppDatabase().expMsgDataListDao().updateAllTempMsgRetryStatusById(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT, 0);
                            callMsgWorker();
                        }
                    }
                }
            });
        }

        @Override
        public void onRepliedToClick(ComponentContext c, MessageModel messageModel, View v) {
            try {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onRepliedToClick " + messageModel.get_message_id() + " / " + messageModel.get_reply_data_message_id());
                // Only replies to pinned messages are handled. The push type depends on whether
                // the pinned message came from this user, and it reuses the push routing with a
                // null intent.
                if (messageModel.get_reply_data_type().equals(ExMessageUtils.Message_Type_Pin_Message + "")) {
                    JSONObject jsonObject = new JSONObject();
                    String userId = ExSession.getInstance(context).getString(ExApiKeys.User_ID);
                    if (messageModel.get_reply_data_from().equals(userId)) {
                        jsonObject.put("Push_Type", ExCommonVar.NotifyPushType.pinMessageSent.getAction());
                    } else {
                        jsonObject.put("Push_Type", ExCommonVar.NotifyPushType.pinMessageReceived.getAction());
                    }
                    jsonObject.put("Pin_Message_ID", messageModel.getPin_Message_ID());
                    PushTypeUtil.handlePushTypeRequest(ExMessagingTestActivity.this, null, jsonObject);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onMessageKudoGiven(ComponentContext c, MessageModel messageModel, View v) {
            if (!isConversationBlocked) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("_id", messageModel.get_message_id());
                    // Request_Type sends 1 when kudos is already given and 0 otherwise, so the
                    // server toggles the state. The update comes back through the socket, not from
                    // this call.
                    jsonObject.put("Request_Type", (messageModel.isKudos_given() ? 1 : 0));
                    jsonObject.put("User_ID", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                    jsonObject.put("User_TokenKey", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));
                    jsonObject.put("Temp_Msg_ID", "");
                    jsonObject.put("Conversation_ID", conversation_id);
                    jsonObject.put("Fellow_UserID", messageModel.get_from());
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onMessageKudoGiven " + jsonObject);
                    mSocket.emit(ExMessageUtils.SOCKET_EMIT_ADD_KUDOS, jsonObject);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onForwardRadioClick(ComponentContext c, MessageModel messageModel, View v, boolean isChecked) {
            // Selection is keyed by message id, so checking the same message twice keeps a single
            // entry.
            if (isChecked) {
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    forwardMsgMap.put(messageModel.get_message_id(), messageModel);
                } else {
                    forwardMediaMsgMap.put(messageModel.get_message_id(), messageModel);
                }
            } else {
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    forwardMsgMap.remove(messageModel.get_message_id());
                } else {
                    forwardMediaMsgMap.remove(messageModel.get_message_id());
                }
            }

            // handle Forward Btn Click
            handleForwardClick(messageModel);
        }

        @Override
        public void onForwardIconClick(ComponentContext c, MessageModel messageModel, View v, boolean isChecked) {
            // Direct forward is allowed only when this user's join status is accepted. It forwards
            // just this one message, which replaces any existing selection.
            if (self_join_status.equals("" + ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED)) {
                forwardMsgMap.clear();
                forwardMediaMsgMap.clear();
                if (messageModel.get_user_message_type().equals(ExMessageUtils.Message_Type_Text + "")) {
                    forwardMsgMap.put(messageModel.get_message_id(), messageModel);
                } else {
                    forwardMediaMsgMap.put(messageModel.get_message_id(), messageModel);
                }
                JSONArray jsonArray = new JSONArray();
                try {
                    for (Map.Entry<String, MessageModel> mapElement : forwardMsgMap.entrySet()) {
                        MessageModel msg_model = (MessageModel) mapElement.getValue();
                        jsonArray.put(msg_model.get_message_id());
                    }
                    for (Map.Entry<String, MessageModel> mapElement : forwardMediaMsgMap.entrySet()) {
                        MessageModel msg_model = (MessageModel) mapElement.getValue();
                        jsonArray.put(msg_model.get_message_id());
                    }
                } catch (Exception e) {

                }

                // log custom event
                ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Forward_Icon_Conversation);

                Intent intent = new Intent(ExMessagingTestActivity.this, ExMsgForwardActivity.class);
                intent.putExtra("request_from", "ExMessagingTestActivity");
                intent.putExtra("messageArray", "" + jsonArray);
                startActivityForResult(intent, ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD);
            } else {
                ExToast.Smsg(c.getAndroidContext(), c.getString(R.string.conversation_request_message_inactive));
            }
        }

    };

    /**
     * This Timer is shared by every audio row and replaced on each new play. It must be cancelled
     * before it is replaced, or the old seek updates keep running.
     */
    private Timer timer;
}
