package com.lorrenia.messagemod.activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.linkpreview_module.RichLinkView;
import com.lorrenia.messagemod.MsgAudioRecordService;
import com.lorrenia.messagemod.MsgMediaUploadService;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.facebook.litho.DynamicValue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

/**
 * Chat screen handling text, link-preview, audio and media messages for one conversation. It also
 * handles accept, delete and block actions on conversation requests, and pinned-message replies.
 */
public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {


    Socket mSocket;
    private ImageView img_toolbar_msg_back;
    private AppCompatImageView IMG_send;
    private ImageView img_toolbar_menu_dot;
    private ExDialog exDialog;
    private EditTextFont editMessageInput;
    private TextViewFont TXT_toolbar_msg_center;
    private RelativeLayout RL_toolbar_center;
    private FrameLayout reply_content_frame;
    private RelativeLayout relAudioRecordRoot;
    private ImageView imgAudioRecordStop;
    private TextViewFont txtAudioTimer;
    private LinearLayout linRecordedAudioSendView;
    private LinearLayout relMessageInputView;
    private TextViewFont txtRecordedAudioCurrentTime;
    private TextViewFont txtRecordedAudioDuration;
    private ImageView imgRecordedAudioPlay, imgRecordedAudioPause;
    private ConstraintLayout link_preview_constraint_layout;
    private RichLinkView richLinkView;
    private ProgressBar linkProgress;
    private RelativeLayout linAudioRecordView;
    private ImageView imgMic;
    private TextViewFont txtRecordedAudioSendCancel;
    private TextViewFont txtRecordedAudioSend, txtAcceptRequest, txtDeleteRequest, txtBlockRequest;
    private LinearLayout linAddMedia;
    private DynamicValue<String> mSelfJoinStatusDV;

    private String _current_view_click = "";
    private String _current_view_click_plus_media = "plus_media";
    private String conversation_id = "";
    private String conversation_token_key;
    public String conversation_names;
    private String conversation_profile_pic;
    private String conversation_user_profile_ic;
    private String conversation_members;
    private String conversation_group_name;
    private String self_join_status = "";
    private boolean is_conversation_group;
    private MediaPlayer mediaPlayer;
    private JSONObject add_conversation_obj;
    private String request_from = "";
    String conv_mem_User_ID = "";
    String conv_mem_Token_Key = "";
    String audiofilePath;
    /**
     * This array is used only for the mic button's request, code 200.
     */
    private String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_toolbar_menu_dot) {
            ExMessageUtils.messageLongClickThreeDotMenu(null, ExMessagingTestActivity.this, msgListener, null, null, mSelfJoinStatusDV);
        } else if (view.getId() == R.id.RL_toolbar_center) {
            // The detail screen opens only for an existing conversation whose join status equals
            // the accepted constant. In every other case the other member's profile opens, keyed
            // by conv_mem_Token_Key.
            if (!TextUtils.isEmpty(conversation_id) && self_join_status.equals("" + ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED)) {
                Intent intent1 = new Intent(ExMessagingTestActivity.this, ExConversationDetailActivity.class);
                intent1.putExtra("conversation_user_profile_ic", conversation_user_profile_ic);
                intent1.putExtra("is_conversation_group", is_conversation_group);
                intent1.putExtra("conversation_members", conversation_members);
                intent1.putExtra("conversation_id", conversation_id);
                intent1.putExtra("conversation_group_name", conversation_group_name);
                intent1.putExtra("conversation_token_key", conversation_token_key);
                intent1.putExtra("conversation_profile_pic", conversation_profile_pic);
                intent1.putExtra("conv_mem_User_ID", conv_mem_User_ID);
                intent1.putExtra("conv_mem_Token_Key", conv_mem_Token_Key);
                startActivity(intent1);
            } else {
                MessageModel msgModel = new MessageModel();
                msgModel.set_user_friends_token_key(conv_mem_Token_Key);
                ExMessageUtils.openUserProfileScreen(this, msgModel);
            }

        } else if (view.getId() == R.id.img_toolbar_msg_back) {
            // Conversation state is cleared before finish so none of it carries over.
            clearVariables();
            finish();
        } else if (view.getId() == R.id.imgRecordedAudioPlay) {
            try {
                // A player with a position above 0 was paused and is resumed. Otherwise playback
                // starts from scratch. If mediaPlayer is null, the exception also falls back to a
                // fresh playback.
                if (mediaPlayer.getCurrentPosition() > 0) mediaPlayer.start();
                else playRecordedAudioBeforeSend();
            } catch (Exception e) {
                playRecordedAudioBeforeSend();
            }
            imgRecordedAudioPlay.setVisibility(View.GONE);
            imgRecordedAudioPause.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.imgRecordedAudioPause) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
            }

            imgRecordedAudioPlay.setVisibility(View.VISIBLE);
            imgRecordedAudioPause.setVisibility(View.GONE);
        } else if (view.getId() == R.id.txtRecordedAudioSendCancel) {
            // Cancelling restores the text input, hides both audio views, and resets the timer
            // labels before the player state is cleared.
            relMessageInputView.setVisibility(View.VISIBLE);
            linRecordedAudioSendView.setVisibility(View.GONE);
            relAudioRecordRoot.setVisibility(View.GONE);
            txtRecordedAudioCurrentTime.setText("00:00");
            txtRecordedAudioDuration.setText("00:00");
            resetRecordedAudioPlayerAndLabels();

        } else if (view.getId() == R.id.txtRecordedAudioSend) {
            ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Audio_Send_Button);
            // The player and labels are reset before sending, so a preview that is still playing
            // stops before the message is built.
            resetRecordedAudioPlayerAndLabels();

            linRecordedAudioSendView.setVisibility(View.GONE);
            relMessageInputView.setVisibility(View.VISIBLE);
            relAudioRecordRoot.setVisibility(View.GONE);
            txtRecordedAudioCurrentTime.setText("00:00");
            txtRecordedAudioDuration.setText("00:00");
            JSONObject jobj = null;

            // The pinned variant is used only when the screen was opened from ExPinMessageFragment
            // and the reply frame still holds a view. Clearing request_from afterwards means only
            // the first message sent carries the pin data.
            if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {

                jobj = ExMessageUtils.makePinnedAudioMessageJSON(add_conversation_obj, mSocket, ExMessagingTestActivity.this, reply_content_frame, ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_token_key, conversation_id, ExMessageUtils.Message_Type_Audio, false, "", audiofilePath, conversation_names, getIntent().getStringExtra("User_ID"),
                        getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"), getIntent().getStringExtra("pinMesssageID"));

                request_from = "";
            } else {
                jobj = ExMessageUtils.makeAudioMessageJSON(add_conversation_obj, mSocket, ExMessagingTestActivity.this, reply_content_frame, ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_token_key, conversation_id, ExMessageUtils.Message_Type_Audio, false, "", audiofilePath);
            }
            // The message is shown locally first, using the temporary id from makeTempMsgId. The
            // audio file is then handed to MsgMediaUploadService instead of being sent over the
            // socket here.
            parseMessageSentResult(jobj + "", true);

            ArrayList<UploadImageModel> uploadImageModels = new ArrayList<>();
            UploadImageModel uploadImageModel = new UploadImageModel();
            uploadImageModel.set_mPath(audiofilePath);
            uploadImageModels.add(uploadImageModel);

            Intent audioUploadIntent = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
            audioUploadIntent.putExtra("conversation_id", conversation_id);
            audioUploadIntent.putExtra("conversation_token_key", conversation_token_key);
            // The service receives a single-item list holding only the recorded file path.
            audioUploadIntent.putExtra("mediaList", uploadImageModels);
            startService(audioUploadIntent);

            clearMsgLabels(true);
        } else if (view.getId() == R.id.imgAudioRecordStop) {
            Intent audioRecordIntent = new Intent(ExMessagingTestActivity.this, MsgAudioRecordService.class);
            audioRecordIntent.putExtra("audiofilePath", audiofilePath);
            audioRecordIntent.putExtra("isAudioRecordStart", false);
            startService(audioRecordIntent);
            // The stop request goes to the recording service first, and then the UI switches to
            // the send/preview state.
            audioRecordAutoStop();
        } else if (view.getId() == R.id.imgMic) {

            // Without RECORD_AUDIO, permission is requested with code 200. When it is already
            // granted, recording starts directly.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ExMessagingTestActivity.this, audioPermissions, 200);
            } else
                startMicBtnClickProcess();

        } else if (view.getId() == R.id.linAddMedia) {

            // This is recorded before any permission check, so it is already set when the handler
            // returns early to wait for a permission result.
            _current_view_click = _current_view_click_plus_media;
            boolean pin_status = reply_content_frame.getChildCount() > 0;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android U 14 supported
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the summed results are 0
                // only when every permission is granted. For example, camera granted (0) plus
                // audio denied (-1) gives -1, and the request is made.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) != 0) {
                    ActivityCompat.requestPermissions(ExMessagingTestActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 204);
                    return;
                }
                // Here the bottom sheet is not opened directly. After camera and audio are
                // granted, the media-read permissions are requested with code 205 on every tap.
                ActivityCompat.requestPermissions(ExMessagingTestActivity.this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 205);

            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //  Android T-13  supported
                // Same summed check as above, extended to the two media-read permissions. Any
                // denied permission makes the total negative and stops the bottom sheet from
                // opening.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO)) != 0) {
                    ActivityCompat.requestPermissions(ExMessagingTestActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 201);
                    return;
                }

                ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, pin_status);

            } else {
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != 0) {
                    // Below Android sdk 33 supported
                    ActivityCompat.requestPermissions(ExMessagingTestActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
                    return;
                }

                ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, pin_status);
            }

        } else if (view.getId() == R.id.txtAcceptRequest) {
            // "1" is the value passed to updateConversationRequest when the request is accepted.
            updateConversationRequest("1");
        } else if (view.getId() == R.id.txtDeleteRequest) {
            ExToast.alertDialogConfirm(ExMessagingTestActivity.this, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_DELETE_REQUEST_MSG), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isConfirm) {
                    try {
                        // The delete call and its progress dialog run only after confirmation and
                        // only when a network is available. Otherwise the dialog closes with no
                        // effect.
                        if (isConfirm && ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {
                            exDialog.ShowProgressDialog(false);
                            try {

                                ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Conversation_Request_Delete);
                                JSONObject params = new JSONObject();
                                params.put("Conversation_ID", conversation_id);
                                params.put("User_ID", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                params.put("status", true);
                                params.put("Request_Type", "1");

                                JsonObject jobj_new = new JsonObject();
                                jobj_new = (JsonObject) JsonParser.parseString(params.toString());

                                ExMessageUtils.encryptApiCall(ExMessagingTestActivity.this, params, ExApiUrls.Api_deleteConversation, ExApiUrls.Api_deleteConversation_TAG, responseListener);
                            } catch (Exception e) {
                                // If building the params or starting the call throws, the progress
                                // dialog is cancelled so it does not stay on screen.
                                exDialog.CancelProgressDialog();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } else if (view.getId() == R.id.txtBlockRequest) {
            // The button's current label decides the action. Unblocking runs immediately, while
            // blocking first asks for confirmation.
            if (txtBlockRequest.getText().toString().equals(ExMessageUtils.CONVERSATION_LABEL_UNBLOCK)) {
                exDialog.ShowProgressDialog(false);
                ExMessageUtils.blockUnblockConversation(ExMessagingTestActivity.this, ExMessageUtils.CONVERSATION_JOIN_STATUS_PENDING, mSocket, conv_mem_User_ID, conversation_id, false, responseListener);
            } else {
                // The "{USER’S NAME}" placeholder in the session text is replaced with the name
                // currently shown in the toolbar.
                ExToast.alertDialogConfirm(ExMessagingTestActivity.this, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_BLOCK_MSG).replace("{USER’S NAME}", TXT_toolbar_msg_center.getText().toString()), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirm) {
                        if (isConfirm)
                            try {
                                exDialog.ShowProgressDialog(false);
                                ExMessageUtils.blockUnblockConversation(ExMessagingTestActivity.this, ExMessageUtils.CONVERSATION_JOIN_STATUS_PENDING, mSocket, conv_mem_User_ID, conversation_id, true, responseListener);
                            } catch (Exception e) {
                            }
                    }
                });
            }

        } else if (view.getId() == R.id.IMG_send) {

            ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Send_button);
            ExResUtils.logAdjustCustomEvent(ExMessagingTestActivity.this, ExResUtils.ADJUST_EVENT_Exp_Chat_Send_Button);

            JSONObject jobj = null;
            String msg_input = editMessageInput.getText().toString().trim();
            if (richLinkView.getVisibility() == View.VISIBLE) {
                // Same pinned rule as the audio path: it needs the ExPinMessageFragment origin and
                // a non-empty reply frame, and it applies only once.
                if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {

                    jobj = ExMessageUtils.makePinnedLinkPreviewJSON(richLinkView, ExMessagingTestActivity.this, reply_content_frame, ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_id, ExMessageUtils.Message_Type_Link_Preview, msg_input, false, "", conversation_names, getIntent().getStringExtra("User_ID"),
                            getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"), getIntent().getStringExtra("pinMesssageID"));
                    request_from = "";
                } else {
                    jobj = ExMessageUtils.makeLinkPreviewJSON(richLinkView, ExMessagingTestActivity.this, reply_content_frame, ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_id, ExMessageUtils.Message_Type_Link_Preview, msg_input, false, "");
                }
            } else {
                if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {

                    jobj = ExMessageUtils.makePinnedMessageTextJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_id, ExMessageUtils.Message_Type_Text, msg_input, false, "", conversation_names, getIntent().getStringExtra("User_ID"),
                            getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"), getIntent().getStringExtra("pinMesssageID"));
                    request_from = "";
                } else {
                    jobj = ExMessageUtils.makeTextMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_id, ExMessageUtils.Message_Type_Text, msg_input, false, "");
                }
            }
            parseMessageSentResult(jobj + "", true);
            // Text and link-preview messages are both displayed and sent right away, unlike audio,
            // which goes through the upload service.
            sendMessage1(jobj);
            clearMsgLabels(true);
            link_preview_constraint_layout.setVisibility(View.GONE);
            richLinkView.setVisibility(View.GONE);
            linkProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses which media path is attached to a pinned message, using the intent extras. When
     * Pin_Message_Status is "1", it returns the video placeholder for mediaType "2" and the media
     * file path for any other type. For any other status it returns the blurred path.
     */
    public String getMediaPathForPinMessage(){
        try {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMediaPathForPinMessage Media_FilePath_Blur " + getIntent().getStringExtra("Media_FilePath_Blur"));
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMediaPathForPinMessage mediaType " + getIntent().getStringExtra("mediaType"));
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMediaPathForPinMessage mediaFilePath " + getIntent().getStringExtra("mediaFilePath"));
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMediaPathForPinMessage videoPlaceholder " + getIntent().getStringExtra("videoPlaceholder"));
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMediaPathForPinMessage Pin_Message_Status " + getIntent().getStringExtra("Pin_Message_Status"));

            // A missing Pin_Message_Status or mediaType extra makes equals throw, and the catch
            // then returns "".
            if (getIntent().getStringExtra("Pin_Message_Status").equals("1")) {
                if (getIntent().getStringExtra("mediaType").equals("2"))
                    return getIntent().getStringExtra("videoPlaceholder");
                else
                    return getIntent().getStringExtra("mediaFilePath");
            } else {
                return getIntent().getStringExtra("Media_FilePath_Blur");
            }
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Moves the screen from recording to the recorded-audio preview, fills in the duration, and
     * tells the other side that typing has stopped.
     */
    private void audioRecordAutoStop() {
        txtAudioTimer.setText("00:00:00");
        linAudioRecordView.setVisibility(View.GONE);
        linRecordedAudioSendView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the input row's space in the layout while the preview
        // is shown.
        relMessageInputView.setVisibility(View.INVISIBLE);

        try {
            // The duration is read 500 ms later on the current thread's looper, after the stop
            // request has been sent to the recording service. Any failure, such as missing
            // metadata, leaves the label at "00:00".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri uri = Uri.parse(audiofilePath);
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(ExMessagingTestActivity.this, uri);
                        long durationStr = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        // Minutes are taken modulo 60 and seconds modulo 60, so hours are dropped.
                        // For example, 125000 ms shows "02:05", and 3725000 ms (62 min 5 s) also
                        // shows "02:05".
                        txtRecordedAudioDuration.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationStr) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(durationStr) % TimeUnit.MINUTES.toSeconds(1)));
                    } catch (Exception e) {
                    }
                }
            }, 500);
        } catch (Exception e) {
        }

        ExMessageUtils.typingEmitter(ExMessagingTestActivity.this, false, conversation_id, mSocket, "");
        closeTypingHandler();
    }
}
