package com.lorrenia.messagemod.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.linkpreview_module.RichLinkView;
import com.lorrenia.linkpreview_module.ViewListener;
import com.lorrenia.messagemod.adapter.ExMsgReasonReportAdapter;
import com.lorrenia.messagemod.models.ExMsgReasonResponseModel;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExDialog;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventHandler;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.widget.LinearLayoutInfo;
import com.facebook.litho.widget.RecyclerBinder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    private TextViewFont txtRecordedAudioCurrentTime, txtRecordedAudioDuration, txtRecordedAudioSendCancel, txtRecordedAudioSend;
    private MessageDataService dataService;
    private SeekBar seekRecordedAudio;
    private ImageView imgMic, imgCamera, img_toolbar_msg_back, img_toolbar_menu_dot, messageUserPic, imgAudioRecordStop;
    private AppCompatImageView IMG_send, IMG_send_disable;
    private EditTextFont editMessageInput;
    private LinearLayout linAddMedia, linRecordedAudioSendView, linRequestStatusView, linBlockedStatusView, linAccountLockedView, relMessageInputView;
    private JSONObject add_conversation_obj;
    private Toolbar Messagetoolbar;
    private RelativeLayout RL_toolbar_center, RR_base_toolBar;
    private TextViewFont TXT_toolbar_msg_center;
    private MediaPlayer mediaPlayer;
    private TextViewFont txtMsgSelectedForwardCancel, txtMsgSelectedForward, txtTyping;
    private RelativeLayout linForwardMsgView, linAudioRecordView, msg_convo_root, relAccountLockedHdrMenu, relUnblockHdrMenu, relAcceptBlockDeleteMenu;
    private TextViewFont txtAcceptRequest, txtBlockRequest, txtDeleteRequest, txtRequestAcceptHdr, txtUnblockRequest, txtRequestAcceptHdr1,
            txtUnblockHdr1, txtUnblockHdr2, txtUnblockHdr3, txtAccountLockedHdr1, txtAccountLockedHdr2;
    /**
     * These fields start as empty strings rather than null, so they can be compared or joined
     * before the conversation data loads.
     */
    private String conversation_id = "", self_join_status = "",  conversation_user_city_country = "", conv_mem_fellow_status_message = "", conv_user_LastSeen_DateTime = "";
    private boolean isLoading = false, is_conversation_group = false;
    boolean isReportActive = false;
    /**
     * Page numbers start at 1.
     */
    private int pageNo = 1;
    private boolean isPaginationLoaderToWork = false;
    boolean isPaginationLoaderNeeded = false;
    public boolean isConversationBlocked = false;
    public String conversation_names;
    private String conversation_group_name, conversation_user_friend_token_key, conversation_members, conv_dataObj;
    private String conversation_profile_pic, conversation_user_profile_ic, UserVerifyBadgeStatus = "", conversation_token_key;
    private JSONArray conversation_delete_user_ids = new JSONArray();
    private Timer timer, mApplyDelayer;
    Socket mSocket;
    private LinearLayout content_frame, message_frame_loader;
    LinearLayoutInfo linearLayoutInfo;
    RecyclerBinder.Builder recyclerBinderBuilder;
    RecyclerBinder recyclerBinder;
    /**
     * This map is static, so its entries outlive any single instance of this screen and are shared
     * by all of them.
     */
    public static Map<String, Boolean> uploadedMediaMap = new HashMap<>();
    /**
     * -1 marks that no scroll state has been recorded yet.
     */
    private int RECYCLERVIEW_SCROLL_STATE = -1;
    private String request_from = "";
    /**
     * Profile_Badge defaults to "0".
     */
    private String Profile_Type = "", Profile_Badge = "0";
    private String Account_Status = "";
    public int Block_Status = 0;
    private FrameLayout reply_content_frame;
    EditTextFont editOtherReason;
    private SectionContext sectionContext;
    private MessageModel profileViewMessageModel;
    private DynamicValue<Boolean> mIsForwardBtnShow;
    private DynamicValue<Integer> mScrollTypeDV;
    private DynamicValue<String> _mRepliedToClickDV;
    private DynamicValue<String> mSelfJoinStatusDV;
    private DynamicValue<Integer> mConversationTypeDV;
    private DynamicValue<Integer> mPageNoDV;
    long editorClickTimestamp = 0;

    private ConstraintLayout link_preview_constraint_layout;
    private RichLinkView richLinkView;
    private ProgressBar linkProgress;

    /**
     * Single-thread pool, so link-preview fetches run one at a time and never overlap.
     */
    private ExecutorService mExecutorLinkPreviewService = Executors.newFixedThreadPool(1);
    private Handler mHandler = new Handler();
    /**
     * The preview callbacks can arrive off the main thread, so each one posts its view changes
     * through runOnUiThread. Any exception during that posting is swallowed, which leaves the
     * views in their previous state.
     */
    ViewListener linkPreviewListener = new ViewListener() {
        @Override
        public void onSuccess(boolean status) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName()+" LinkPreviewRunnable ", "onSuccess "+status);
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        link_preview_constraint_layout.setVisibility(View.VISIBLE);
                        richLinkView.setVisibility(View.VISIBLE);
                        linkProgress.setVisibility(View.GONE);
                    }
                });
            }catch (Exception e){}

        }

        @Override
        public void onError(Exception e) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName()+" LinkPreviewRunnable", "onError "+e.toString());
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        link_preview_constraint_layout.setVisibility(View.GONE);
                        richLinkView.setVisibility(View.GONE);
                        linkProgress.setVisibility(View.GONE);
                    }
                });
            }catch (Exception c){}
        }

        @Override
        public void onLinkPreviewCancelled() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        link_preview_constraint_layout.setVisibility(View.GONE);
                        richLinkView.setVisibility(View.GONE);
                        linkProgress.setVisibility(View.GONE);
                    }
                });
            }catch (Exception e){}
        }
    };
    List<Message> _scrollFeed = new ArrayList<>();
    /**
     * Event and Logic to find whether User started typing and based upon that activity of typing is generated
     */

    long delay = 1000;  // 1 seconds after user stops typing
    long last_text_edit = 0;
    Handler typingHandler = new Handler();
    private ImageView txtMsgSelectedForwardSend;

    /**
     * Fires after typing pauses and sends a "stopped typing" event through the socket. It compares
     * against last_text_edit, so the code that schedules it must update that field on every edit.
     * Otherwise the event goes out while the user is still typing.
     */
    private Runnable input_finish_checker = new Runnable() {
        public void run() {
            // The check allows 500 ms of slack, so it passes once the current time exceeds
            // last_text_edit + 500. For example, with an edit at t=10000 and a run at t=11000,
            // 11000 > 10500 is true and the event is sent. A run at t=10400 sends nothing.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                ExMessageUtils.typingEmitter(ExMessagingTestActivity.this,false,conversation_id,mSocket,"");
            }
        }
    };

    String conv_mem_User_ID = "";
    String conv_mem_Token_Key = "";
    /**
     * Join status defaults to "0" until member data is read.
     */
    String member_join_status = "0";
    boolean self_blocked_status = false, isSelfBadgeVerified = false, isUserFollowingMe = false;
    RelativeLayout rl_other_reason_edittext_box;
    BottomSheetDialog reportBottomSheetDialog;
    TextViewFont toolbar_reportSubmit;
    ExMsgReasonReportAdapter mRecycaleAdapter;
    String strReason;
    String strReasonId = "";
    private List<ExMsgReasonResponseModel> mReasonList = new ArrayList<>();

    /*
    lorrenia_camera_feature
     */
    String currentPhotoPath;
    /**
     * These two strings are the values _current_view_click can hold. They record whether the
     * plus-media control or the camera icon started the current camera or permission flow, and
     * _current_view_click is empty when neither did.
     */
    private String _current_view_click = "", _current_view_click_plus_media = "plus_media", _current_view_click_camera_icon = "camera_icon";
    private ComponentContext componentContext;
    private boolean permissionToRecordAccepted = false;
    /**
     * The audio path asks only for the microphone permission. The camera path also asks for it,
     * because capture can record sound.
     */
    private String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
    private String[] cameraPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code used when returning from the app-details settings screen, so the result can be
     * matched to that request.
     */
    int REQUEST_ACTION_APPLICATION_DETAILS_SETTINGS = 101;
    // Only logs when a broadcast is received
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), " mWifiReceiver onReceive ");
        }
    };
    final ArrayList<UploadImageModel> uploadList = new ArrayList<>();
    private RelativeLayout relAudioRecordRoot;
    private ImageView imgRecordedAudioPause, imgAudioCancel, imgRecordedAudioPlay;
    private TextViewFont txtAudioTimer;
    String audiofilePath;
    private ExDialog exDialog;
    /**
     * Maps a message id to the refresh handler of its audio row, so playback changes can redraw
     * that row.
     */
    private Map<String, EventHandler<MsgRefresh>> audioPlayEventMap = new HashMap<>();
    /**
     * Empty when no audio message is playing.
     */
    private String audioPlayingMessageId = "";
}
