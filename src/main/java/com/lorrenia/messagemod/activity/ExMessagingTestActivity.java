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
import com.lorrenia.pinmessagemod.model.ReasonResponseModel;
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgConversationElement;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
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
import com.facebook.litho.LithoView;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.yoga.YogaEdge;
import java.io.File;
import java.io.IOException;
import java.util.TimerTask;
import org.json.JSONException;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.utils.ExMsgWorker;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.resources.utils.ExSpanUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.PorterDuff;
import android.text.Spanned;
import androidx.core.content.ContextCompat;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MsgAudioRecordService;
import org.greenrobot.eventbus.EventBus;
import android.animation.ObjectAnimator;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.facebook.litho.widget.SmoothScrollAlignmentType;
import org.greenrobot.eventbus.Subscribe;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import com.lorrenia.messagemod.MsgMediaUploadService;
import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.networking.retrofit.ExpApiClient;
import java.io.FileOutputStream;
import android.view.MotionEvent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.messagemod.specs.ExMessageUserProfileView;
import java.util.Locale;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lorrenia.wallmod.specs.ProgressCircularLayout;
import com.facebook.litho.Row;
import com.facebook.litho.widget.Recycler;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaJustify;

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
    private List<ReasonResponseModel> mReasonList = new ArrayList<>();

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
    //forward message
    public Map<String, MessageModel> forwardMsgMap = new HashMap<>();
    public Map<String, MessageModel> forwardMediaMsgMap = new HashMap<>();

    final MsgEventModel _msgEventModelMain = new MsgEventModel();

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
                            .messageModel(msgModel)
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
                                    .messageModel(msgModel)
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
     * Watches the messaging work request and re-queues unsent messages when that work is
     * cancelled.
     */
    Observer<WorkInfo> observer = new Observer<WorkInfo>() {
        @Override
        public void onChanged(WorkInfo workInfo) {

            if (workInfo != null) {
                workInfo.getProgress();
                ExLog.ShowELog(ExMessageUtils.class.getSimpleName(), "WorkManager onChanged " + workInfo.getState().toString());
                // Only a CANCELLED state triggers a retry of pending messages; every other state
                // is only logged.
                if (workInfo.getState() == WorkInfo.State.CANCELLED) {
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The retry runs on the app executor instead of the observer's
                            // callback thread. It uses the shared library socket at the moment the
                            // task runs.
                            ExMsgWorker.retryMessages(ExMessagingTestActivity.this, MessageLibrary.myMessageLib.getAppSocket());

                        }
                    });
                }

            }
        }
    };

    /**
     * Routes each network response to its handler by comparing the request tag.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String method_name) throws JSONException {

            // Every response first dismisses the progress dialog and hides the loader. This
            // happens before routing, so each branch below starts with the UI already unblocked,
            // even when parsing later fails.
            exDialog.CancelProgressDialog();
            message_frame_loader.setVisibility(View.GONE);

            if (method_name.equalsIgnoreCase(ExApiUrls.Api_updateUserConversationStatus_TAG)) {
                parseConversationUpdateResult(response);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_addMessage_TAG)) {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMessages() AndroidNetworking0 " + response);
                parseMessageSentResult(response, true);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_getMessage_TAG)) {
                parseGetMessagesResult(response);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_deleteSingleMessage_TAG)) {
                parseDeleteSingleMessagesResult(response);

            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_addConversations_TAG)) {
                parseaddConversationsResult(response);

            } else if (method_name.equals(ExApiUrls.Api_deleteConversation_TAG)) {
                parseDeleteConversationResult(response);

            }
            else if (method_name.equals(ExApiUrls.Api_userConversationBlockUnBlockV2)) {
                userConversationBlockUnblockResult(response);
            }

            else if (method_name.equalsIgnoreCase(ExApiUrls.Api_reportPostReason_TAG)) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        // The data field is read as a string and parsed again as an array. A
                        // missing or non-array value throws, is caught below, and leaves the
                        // reason list as it was.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReasonResponseModel exModel = new ReasonResponseModel();
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                exModel.setReportID(jsonObject1.optString("Report_ID"));
                                exModel.setReportReason(jsonObject1.optString("Report_Reason"));

                                // Reasons are appended to the existing list, so each successful
                                // response adds its entries after any already loaded.
                                mReasonList.add(exModel);
                            }
                        }

                        // The adapter is refreshed only when the list holds at least one reason.
                        if (mReasonList.size() > 0) {
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }
            } else if (method_name.equalsIgnoreCase(ExApiUrls.Api_addReport_TAG)) {

                ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Conversation_Request_Report);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.Smsg(ExMessagingTestActivity.this, jsonObject.optString(ExApiKeys.Message));
                    }
                    // This check does not depend on the status flag. A response with a true status
                    // and code 201 shows two toasts, read from different keys.
                    if(jsonObject.optInt("code") == 201)
                    {
                        ExToast.Smsg(ExMessagingTestActivity.this, jsonObject.optString("message"));
                    }
                } catch (Exception e) {

                }

            }

        }

        @Override
        public void getResponseError(String error, String method_name) {

            exDialog.CancelProgressDialog();
            // The loading flag is cleared in the error path; the success path above leaves it
            // unchanged.
            isLoading = false;
            message_frame_loader.setVisibility(View.GONE);


        }
    };
    List<String> messageIdsList = new ArrayList<>();
    String tempMessageId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide transition is set before the layout is attached, so it applies to this
        // activity's entry.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_ex_messaging_test);

        Slidr.attach(this);


        try {
            ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
            View rootView = parent.getChildAt(0);
        } catch (Exception e) {
        }


        try {
            // With adjust-resize, the IME inset reaches the root listener below and can drive the
            // bottom padding.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            View toolbar = findViewById(R.id.Messagetoolbar);
            View rootView = findViewById(android.R.id.content);

            if (toolbar != null) {
                ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
                    // Insets of the system bars
                    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                    // Only push left/right, no top padding

                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    // Margins are applied only when the toolbar's parent gives margin params.
                    // Otherwise the insets are ignored for the toolbar.
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                        mlp.leftMargin = systemInsets.left;
                        mlp.rightMargin = systemInsets.right;
                        v.setLayoutParams(mlp);
                    }


                    // The insets are returned unconsumed so the other views still receive them.
                    return insets;
                });

                ViewCompat.requestApplyInsets(toolbar);
            }

            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());

                    // bottom padding follows the keyboard when shown, else the system bars
                    int bottomPadding = insets.isVisible(WindowInsetsCompat.Type.ime())
                            ? ime.bottom
                            : systemBars.bottom;

                    // The sides and top always take the system-bar insets. Only the bottom
                    // switches to the IME.
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, bottomPadding);
                    return insets;
                });
                ViewCompat.requestApplyInsets(rootView);
            }
        } catch (Exception e) {
        }

        try {
            conversation_members = getIntent().getStringExtra("conversation_members");
            conversation_token_key = getIntent().getStringExtra("conversation_token_key");
            conversation_user_profile_ic = getIntent().getStringExtra("conversation_user_profile_ic");
            conversation_names = getIntent().getStringExtra("conversation_names");
            conversation_id = getIntent().getStringExtra("conversation_id");
            self_join_status = getIntent().getStringExtra("self_join_status");
            is_conversation_group = getIntent().getBooleanExtra("is_conversation_group", false);
            conversation_group_name = getIntent().getStringExtra("conversation_group_name");
            conversation_profile_pic = getIntent().getStringExtra("conversation_profile_pic");
            conversation_user_friend_token_key = getIntent().getStringExtra("conversation_user_friend_token_key");
            conv_mem_User_ID = getIntent().getStringExtra("conv_mem_User_ID");
            conv_dataObj = getIntent().getStringExtra("conv_dataObj");
            conversation_user_city_country = getIntent().getStringExtra("conversation_user_city_country");
            conv_mem_fellow_status_message = getIntent().getStringExtra("conv_mem_fellow_status_message");
            conv_mem_Token_Key = ExMessageUtils.d1(conversation_user_friend_token_key);

            UserVerifyBadgeStatus = getIntent().getStringExtra("UserVerifyBadgeStatus");
            Profile_Type = getIntent().getStringExtra("Profile_Type");

            try {
                Profile_Badge = getIntent().getStringExtra(ExApiKeys.Profile_Badge);
            } catch (Exception e) {
            }

        } catch (Exception e) {
            // Any failure while reading the extras leaves conv_dataObj empty. Fields read before
            // the failure keep their values.
            conv_dataObj = "";
        }

        try {
            request_from = getIntent().getStringExtra("request_from");
            // A missing extra is normalised to "", so the equals calls below and in the push
            // branches never hit null.
            if (TextUtils.isEmpty(request_from)) request_from = "";
            if (request_from.equals(ExMessageSuggestedActivity.class.getSimpleName())) {
                // A suggested-user entry gets its pending conversation object from the intent. For
                // any other source it stays null unless a profile fetch fills it.
                add_conversation_obj = new JSONObject(getIntent().getStringExtra("add_conversation_obj"));
            }
        } catch (Exception e) {
        }


        registerWifiReceiver();
        exDialog = new ExDialog(this);
        dataService = new MessageDataService();
        componentContext = new ComponentContext(this);
        sectionContext = new SectionContext(this);
        messageUserPic = (ImageView) findViewById(R.id.messageUserPic);
        txtRecordedAudioSendCancel = (TextViewFont) findViewById(R.id.txtRecordedAudioSendCancel);
        txtRecordedAudioSend = (TextViewFont) findViewById(R.id.txtRecordedAudioSend);
        txtTyping = (TextViewFont) findViewById(R.id.txtTyping);
        RR_base_toolBar = (RelativeLayout) findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = (Toolbar) findViewById(R.id.Messagetoolbar);
        txtRequestAcceptHdr =  (TextViewFont) findViewById(R.id.txtRequestAcceptHdr);
        txtRequestAcceptHdr1 =  (TextViewFont)findViewById(R.id.txtRequestAcceptHdr1);

        linAccountLockedView =  (LinearLayout)findViewById(R.id.linAccountLockedView);
        txtAccountLockedHdr1 =  (TextViewFont) findViewById(R.id.txtAccountLockedHdr1);
        txtAccountLockedHdr2 =  (TextViewFont) findViewById(R.id.txtAccountLockedHdr2);
        relAccountLockedHdrMenu =  (RelativeLayout)findViewById(R.id.relAccountLockedHdrMenu);

        txtUnblockHdr1 =  (TextViewFont) findViewById(R.id.txtUnblockHdr1);
        txtUnblockHdr2 =  (TextViewFont) findViewById(R.id.txtUnblockHdr2);
        txtUnblockHdr3 =  (TextViewFont) findViewById(R.id.txtUnblockHdr3);
        relUnblockHdrMenu =  (RelativeLayout)findViewById(R.id.relUnblockHdrMenu);


        RL_toolbar_center = (RelativeLayout) findViewById(R.id.RL_toolbar_center);
        img_toolbar_msg_back = (ImageView) findViewById(R.id.img_toolbar_msg_back);
        TXT_toolbar_msg_center = (TextViewFont) findViewById(R.id.TXT_toolbar_msg_center);
        img_toolbar_menu_dot = (ImageView) findViewById(R.id.img_toolbar_menu_dot);
        img_toolbar_menu_dot.setOnClickListener(this);
        img_toolbar_msg_back.setOnClickListener(this);
        RL_toolbar_center.setOnClickListener(this);
        message_frame_loader = (LinearLayout) findViewById(R.id.message_frame_loader);
        reply_content_frame = (FrameLayout) findViewById(R.id.reply_content_frame);

        content_frame = (LinearLayout) findViewById(R.id.message_content_frame);
        linRequestStatusView = (LinearLayout) findViewById(R.id.linRequestStatusView);
        relAcceptBlockDeleteMenu = (RelativeLayout) findViewById(R.id.relAcceptBlockDeleteMenu);
        linBlockedStatusView = (LinearLayout) findViewById(R.id.linBlockedStatusView);
        linForwardMsgView = (RelativeLayout) findViewById(R.id.linForwardMsgView);
        txtMsgSelectedForwardCancel = (TextViewFont) findViewById(R.id.txtMsgSelectedForwardCancel);
        txtUnblockRequest = (TextViewFont) findViewById(R.id.txtUnblockRequest);
        txtMsgSelectedForward = (TextViewFont) findViewById(R.id.txtMsgSelectedForward);
        txtMsgSelectedForwardSend = (ImageView) findViewById(R.id.txtMsgSelectedForwardSend);
        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        imgMic = (ImageView) findViewById(R.id.imgMic);
        relAudioRecordRoot = (RelativeLayout) findViewById(R.id.relAudioRecordRoot);
        linAudioRecordView = (RelativeLayout) findViewById(R.id.linAudioRecordView);
        linRecordedAudioSendView = (LinearLayout) findViewById(R.id.linRecordedAudioSendView);
        relMessageInputView = (LinearLayout) findViewById(R.id.relMessageInputView);
        txtAudioTimer = (TextViewFont) findViewById(R.id.txtAudioTimer);
        imgAudioCancel = (ImageView) findViewById(R.id.imgAudioCancel);
        imgAudioRecordStop = (ImageView) findViewById(R.id.imgAudioRecordStop);
        txtRecordedAudioCurrentTime = (TextViewFont) findViewById(R.id.txtRecordedAudioCurrentTime);
        txtRecordedAudioDuration = (TextViewFont) findViewById(R.id.txtRecordedAudioDuration);
        imgRecordedAudioPause = (ImageView) findViewById(R.id.imgRecordedAudioPause);
        imgRecordedAudioPlay = (ImageView) findViewById(R.id.imgRecordedAudioPlay);
        seekRecordedAudio = (SeekBar) findViewById(R.id.seekRecordedAudio);


        msg_convo_root = (RelativeLayout) findViewById(R.id.msg_convo_root);
        IMG_send = (AppCompatImageView) findViewById(R.id.IMG_send);
        IMG_send_disable = (AppCompatImageView) findViewById(R.id.IMG_send_disable);
        editMessageInput = (EditTextFont) findViewById(R.id.editMessageInput);
        linAddMedia = (LinearLayout) findViewById(R.id.linAddMedia);
        txtAcceptRequest = (TextViewFont) findViewById(R.id.txtAcceptRequest);
        txtDeleteRequest = (TextViewFont) findViewById(R.id.txtDeleteRequest);
        txtBlockRequest = (TextViewFont) findViewById(R.id.txtBlockRequest);

        imgRecordedAudioPlay.setOnClickListener(this);
        imgRecordedAudioPause.setOnClickListener(this);
        txtRecordedAudioSendCancel.setOnClickListener(this);
        txtRecordedAudioSend.setOnClickListener(this);
        imgAudioCancel.setOnClickListener(this);
        imgAudioRecordStop.setOnClickListener(this);

        imgMic.setOnClickListener(this);
        IMG_send.setOnClickListener(this);
        txtAcceptRequest.setOnClickListener(this);
        txtDeleteRequest.setOnClickListener(this);
        txtBlockRequest.setOnClickListener(this);
        linAddMedia.setOnClickListener(this);

        // The group picture wins. The member icon is used only when no conversation picture was
        // passed.
        String userImagePath="";
        try{
            if(TextUtils.isEmpty(conversation_profile_pic)){
                userImagePath=conversation_user_profile_ic;
            }else{
                userImagePath=conversation_profile_pic;
            }
        }catch (Exception e){}
        setPic(userImagePath);
        setToolbarText();
        try {
            mConversationTypeDV = new DynamicValue<>(0);
            profileViewMessageModel = new MessageModel();

            // Only status "1" opens the input bar and pagination. Every other value shows the
            // request view with a profile card. If self_join_status is null, equals throws, and
            // the catch leaves the views as the layout set them.
            if (self_join_status.equals("1")) {
                mConversationTypeDV.set(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED);
                linRequestStatusView.setVisibility(View.GONE);
                relMessageInputView.setVisibility(View.VISIBLE);
                isPaginationLoaderToWork = true;
            } else {
                // This fixed id marks the model as the profile-view item, not a real message.
                profileViewMessageModel.set_message_id("ExMessagingProfileView");
                profileViewMessageModel.set_user_name(conversation_names);
                profileViewMessageModel.set_user_pic_path(userImagePath);
                profileViewMessageModel.set_user_friends_token_key(conversation_user_friend_token_key);
                profileViewMessageModel.set_user_city_country(conversation_user_city_country);
                profileViewMessageModel.set_user_follow_status(conv_mem_fellow_status_message);
                profileViewMessageModel.setUserVerifyBadgeStatus(UserVerifyBadgeStatus);
                profileViewMessageModel.setProfile_Badge(Profile_Badge);
                profileViewMessageModel.setProfile_Type(Profile_Type);
                linRequestStatusView.setVisibility(View.VISIBLE);
                relMessageInputView.setVisibility(View.GONE);
                setAcceptMessageText();
                setTypingText("");
            }
        } catch (Exception e) {
        }

        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "conversation_id " + conversation_id);
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "self_join_status " + self_join_status);
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "conversation_names " + conversation_names);
        setLinkView();
        //Text Change listener

        editMessageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any pending typing check is cleared first. Only the timer posted by the latest
                // change stays live.
                closeTypingHandler();

                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTextChanged start " + start + " , before " + before+"count "+count+ " ,  s= " + s);
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTextChanged start " + start + " , selection start " + editMessageInput.getSelectionStart());

                // Without a verified badge or a follower, pasted text and links are taken out again
                try {
                    // isSelfBadgeVerified and isUserFollowingMe are set at the end of onCreate.
                    // Changes made before then see both as false.
                    if (!isSelfBadgeVerified && !isUserFollowingMe) {

                        // A change that inserts more than one character at once is treated as a
                        // paste. For example, pasting "ab" gives count 2 and before 0, so 2 > 1
                        // and the filter runs. A single typed key gives 1 - 0 = 1 and is never
                        // filtered.
                        if ((count - before) > 1) {


                            // The setText calls below fire this watcher again from inside itself.
                            // The 20 ms window blocks that nested call from filtering the text a
                            // second time.
                            if (editorClickTimestamp < System.currentTimeMillis()) {

                                editorClickTimestamp = System.currentTimeMillis() + 20;
                                String newString = "";

                                // These words run from the insert start to the end of the field,
                                // split on single spaces.
                                String[] newWords = s.toString().substring(start, editMessageInput.length()).split(" ");
                                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTextChanged newWords " + newWords);
                                // More than two words are removed whether or not they hold a link.
                                // For example, "see you soon" splits into 3 words and is taken
                                // out.
                                if (newWords.length > 2) {
                                    // This keeps the text before start and after start + count,
                                    // which drops exactly the inserted span. The result is trimmed
                                    // before it is set.
                                    newString = s.toString().substring(0, start)
                                            + s.toString().substring(start + count, editMessageInput.length());
                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTextChanged newString " + newString);
                                    editMessageInput.setText(newString.trim());
                                    editMessageInput.setSelection(newString.length());

                                } else {
                                    boolean isUrlFound = false;
                                    for (int x = 0; x < newWords.length; x++) {
                                        String newString1 = newWords[x];
                                        if (!newString1.startsWith("http://") && !newString1.startsWith("https://")) {
                                            // A scheme is added so that a bare domain like
                                            // "example.com" is tested as a URL too.
                                            newString1 = "https://" + newString1;
                                        }
                                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTextChanged newString1 " + newString1);
                                        if (ExUtils.isValid(newString1)) {
                                            isUrlFound = true;
                                        }
                                    }

                                    // With two words or fewer, the inserted span is removed only
                                    // when at least one word passes the URL check.
                                    if (isUrlFound) {
                                        String newString1 = "";
                                        newString1 = s.toString().substring(0, start)
                                                + s.toString().substring(start + count, editMessageInput.length());
                                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onTextChanged newString1 " + newString1);
                                        editMessageInput.setText(newString1.trim());
                                        editMessageInput.setSelection(newString1.length());
                                    }


                                }

                            }
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    // A link preview is started when the change ends in a space or a newline,
                    // checked at several positions. Any of these substring calls can throw on odd
                    // ranges, and the catch then still starts a preview at start.
                    if (s.toString().substring(start, start + count).equalsIgnoreCase(" ")) {
                        startUrlpreview(s, start, before, count);
                    } else if (s.toString().substring(start, start + count).equalsIgnoreCase("\n")) {
                        startUrlpreview(s, start, before, count);
                    } else if (s.toString().substring(before).equalsIgnoreCase(" ")) {
                        startUrlpreview(s, before, before, count);
                    } else if (s.toString().substring(before).equalsIgnoreCase("\n")) {
                        startUrlpreview(s, before, before, count);
                    } else if (s.toString().substring(s.toString().length() - 1).equalsIgnoreCase(" ")) {
                        startUrlpreview(s, s.toString().length() - 1, before, count);
                    } else if (s.toString().substring(s.toString().length() - 1).equalsIgnoreCase("\n")) {
                        startUrlpreview(s, s.toString().length() - 1, before, count);
                    } else if (s.toString().substring(start + before, start + count).equalsIgnoreCase(" ")) {
                        startUrlpreview(s, start + before, before, count);
                    } else if (s.toString().substring(start, start + count).equalsIgnoreCase("")) {
                        startUrlpreview(s, start, before, count);
                    }
                } catch (Exception e) {
                    try {
                        startUrlpreview(s, start, before, count);
                    } catch (Exception e1) {
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "afterTextChanged s " + s.toString());
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "afterTextChanged editMessageInput " + editMessageInput.getText().toString());
                String sToString = editMessageInput.getText().toString();
                try {
                    sToString = sToString.trim();
                } catch (Exception e) {
                }

                // The text is trimmed, so input made only of whitespace counts as empty. It then
                // shows camera and mic, not send, and emits "not typing".
                if (TextUtils.isEmpty(sToString)) {

                    IMG_send.setVisibility(View.GONE);
                    imgCamera.setVisibility(View.VISIBLE);
                    imgMic.setVisibility(View.VISIBLE);
                    IMG_send_disable.setVisibility(View.GONE);
                    ExMessageUtils.typingEmitter(ExMessagingTestActivity.this, false, conversation_id, mSocket, "");
                } else {
                    imgMic.setVisibility(View.GONE);
                    imgCamera.setVisibility(View.GONE);
                    IMG_send.setVisibility(View.VISIBLE);
                    IMG_send_disable.setVisibility(View.GONE);
                    ExMessageUtils.typingEmitter(ExMessagingTestActivity.this, true, conversation_id, mSocket, "is typing");
                }
                // Each non-empty change posts input_finish_checker after delay (1000 ms). Because
                // onTextChanged removed the earlier callback, the check fires about 1 s after the
                // last keystroke.
                if (s.length() > 0) {
                    last_text_edit = System.currentTimeMillis();
                    typingHandler.postDelayed(input_finish_checker, delay);

                }

            }
        });

        try {
            // The socket is owned by MessageLibrary and shared. If it is null, connected() throws
            // and only a log line results, so mSocket may stay null for the typing emitter.
            mSocket = MessageLibrary.myMessageLib.getAppSocket();
            if (mSocket.connected()) {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "socket connected");
            } else {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "socket not connected");
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + "socket fail", "Failed to connect");
        }

        try {
            // The timestamp makes the recording path unique per opening of this screen, in the
            // external cache directory. If that directory is missing, audiofilePath stays null.
            audiofilePath = getExternalCacheDir().getAbsolutePath();
            audiofilePath += "/audiorecordtest_" + System.currentTimeMillis() + ".m4a";
        } catch (Exception e) {
        }


        mPageNoDV = new DynamicValue<>(pageNo);
        mScrollTypeDV = new DynamicValue<>(0);
        _mRepliedToClickDV = new DynamicValue<>("");
        mSelfJoinStatusDV = new DynamicValue<>(self_join_status);
        mIsForwardBtnShow = new DynamicValue<>(false);
        setRecyclerBinderView();
        getMessagesFromDb();
        getMessages();


        try {
            // For accepted conversations, the member object from "extra_request_from" is stored in
            // chatActiveInactiveMap under its decoded User_ID, before the active time is shown.
            if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                JSONObject dataObj = new JSONObject(getIntent().getStringExtra("extra_request_from"));
                ExMessageUtils.chatActiveInactiveMap.put(ExMessageUtils.d1(dataObj.optString("User_ID")), dataObj);
                setUserActiveTime("");
            }
        } catch (Exception e) {
        }
        try {
            int Push_Type = getIntent().getIntExtra("Push_Type", 0);
            String Msg_Label = getIntent().getStringExtra("Msg_Label");
            String User_ID = getIntent().getStringExtra("User_ID");
            String Fellow_UserID = getIntent().getStringExtra("Fellow_UserID");
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Push_Type = " + Push_Type + " , Msg_Label = " + Msg_Label);

            // Opening from a pin forces the accepted state before the network call. The list
            // therefore shows as a joined chat while the profile loads.
            if (request_from.equals("ExPinMessageFragment")) {
                mConversationTypeDV.set(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED);
                self_join_status = ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "";
                mSelfJoinStatusDV.set(self_join_status);

                // Without a network, no request is sent and the state stays forced to accepted
                // with the values from the intent.
                if (ExCheckInternet.isNetwork(context)) {
                    exDialog.ShowProgressDialog(false);
                    String friends_request_tokenKey = getIntent().getStringExtra("User_TokenKey");
                    HashMap<String, String> bodyMap = new HashMap<String, String>();

                    bodyMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
                    bodyMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
                    bodyMap.put(ExApiKeys.User_Friends_TokenKey, friends_request_tokenKey);
                    ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context,
                            bodyMap,
                            ExApiUrls.userProfileDetailsApiName,
                            ExApiTags.USER_PROFILE_DETAILS, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String API_TAG) throws JSONException {
                                    try {
                                        ProfileDetailsBaseModel baseModel = (ProfileDetailsBaseModel) ExJsonUtil.convertJsonToModel(response, ProfileDetailsBaseModel.class);
                                        if (baseModel != null) {
                                            if (baseModel.getStatus()) {
                                                String userCity = "";
                                                // The prebuilt city string wins. Otherwise city and
                                                // country are both decoded and joined as "City,
                                                // Country", and only when both are non-empty. If
                                                // neither applies, the value stays "".
                                                if (baseModel.getData().getCountryCityStr() != null && baseModel.getData().getCountryCityStr().length() > 0) {
                                                    userCity = baseModel.getData().getCountryCityStr();
                                                } else if (baseModel.getData().getUserCity() != null && baseModel.getData().getUserCity().length() > 0
                                                        && baseModel.getData().getUserCountry() != null && baseModel.getData().getUserCountry().length() > 0) {
                                                    userCity = ExTermLayoutUtil.decryptionUM(baseModel.getData().getUserCity()) + ", " + ExTermLayoutUtil.decryptionUM(baseModel.getData().getUserCountry());
                                                }

                                                try {
                                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getResponse userCity " + userCity);
                                                } catch (Exception e) {
                                                }
                                                String userFName = baseModel.getData().getUserFirstName();
                                                Map<String, MessageModel> suggestedMsgObject = new HashMap<>();

                                                MessageModel messageModel = new MessageModel();
                                                messageModel.set_user_id(ExTermLayoutUtil.decryptionUM(baseModel.getData().getUser_ID()));
                                                messageModel.set_user_friends_token_key(friends_request_tokenKey);
                                                messageModel.set_user_city_country(userCity);
                                                messageModel.set_user_name(userFName);
                                                messageModel.setUserVerifyBadgeStatus(baseModel.getData().getBadgeStatus());
                                                messageModel.setProfile_Type(baseModel.getData().getProfileType());
                                                messageModel.setProfile_Badge(baseModel.getData().getProfileBadge());


                                                String profPicPath = baseModel.getData().getUserThumbProfilePic();
                                                try {
                                                    // Only the part from "media/" onward is kept. For
                                                    // example, "x/y/media/a.jpg" becomes "media/a.jpg".
                                                    // Without "media/", index 1 is out of range and the
                                                    // full value is kept.
                                                    profPicPath = "media/" + profPicPath.split("media/")[1];

                                                } catch (Exception e) {
                                                    profPicPath = baseModel.getData().getUserThumbProfilePic();
                                                }
                                                messageModel.set_user_pic_path(profPicPath);
                                                // A one-entry map keyed by the decoded user id is
                                                // passed so makeSuggestedUsersJSON can build the
                                                // pending conversation for just this user.
                                                suggestedMsgObject.put(messageModel.get_user_id(), messageModel);
                                                add_conversation_obj = ExMessageUtils.makeSuggestedUsersJSON(ExMessagingTestActivity.this,
                                                        messageModel,
                                                        messageModel.get_user_id(),
                                                        suggestedMsgObject);

                                                try {
                                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getResponse add_conversation_obj " + add_conversation_obj);
                                                } catch (Exception e) {
                                                }

                                                // The conversation id is cleared, and the request
                                                // below asks for messages with Conversation_ID "0"
                                                // and self_join_status "1".
                                                conversation_id = "";
                                                self_join_status = "1";
                                                UserVerifyBadgeStatus = baseModel.getData().getBadgeStatus();
                                                conv_mem_User_ID = ExTermLayoutUtil.decryptionUM(baseModel.getData().getUser_ID());
                                                conversation_user_friend_token_key = friends_request_tokenKey;
                                                conversation_user_city_country = userCity;

                                                conversation_token_key = ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey);
                                                conv_mem_Token_Key = friends_request_tokenKey;
                                                conversation_user_profile_ic = baseModel.getData().getUserThumbProfilePic();
                                                conversation_names = userFName;
                                                conv_mem_fellow_status_message = baseModel.getData().getStatusMsg1();
                                                setPic(conversation_user_profile_ic);
                                                setToolbarText();
                                                JSONObject paramJSON1 = new JSONObject();
                                                // The Gson copy of paramJSON1 is parsed, but only
                                                // the org.json object is sent.
                                                paramJSON1.put("Conversation_ID", "0");
                                                paramJSON1.put("User_ID", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                                paramJSON1.put("self_join_status", "1");
                                                paramJSON1.put("Fellow_UserID", ExTermLayoutUtil.decryptionUM(baseModel.getData().getUser_ID()));

                                                JsonObject parsedJson = new JsonObject();
                                                String convertedJson = paramJSON1.toString();
                                                parsedJson = (JsonObject) JsonParser.parseString(convertedJson);
                                                ExMessageUtils.encryptApiCall(ExMessagingTestActivity.this, paramJSON1,
                                                        ExApiUrls.Api_getMessagesV3, ExApiUrls.Api_getMessage_TAG, responseListener);

                                            }
                                        }

                                    } catch (Exception e) {
                                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "profileDtls exception = " + e.toString());
                                        // On a parse or model failure the progress dialog is
                                        // closed here. On success it is left to responseListener.
                                        exDialog.CancelProgressDialog();
                                    }

                                }

                                @Override
                                public void getResponseError(String errorResponse, String API_TAG) {
                                    exDialog.CancelProgressDialog();
                                }
                            });

                }

            } else if (request_from.equals("SplashActivity")) {
                // The splash route fetches the profile only for push type 103. Other push types
                // keep the state read from the extras.
                if (Push_Type == 103) {
                    mConversationTypeDV.set(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED);
                    self_join_status = ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "";
                    mSelfJoinStatusDV.set(self_join_status);
                    if (ExCheckInternet.isNetwork(context)) {
                        exDialog.ShowProgressDialog(false);
                        String friends_request_tokenKey = getIntent().getStringExtra("User_TokenKey");
                        HashMap<String, String> bodyMap = new HashMap<String, String>();

                        bodyMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
                        bodyMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
                        bodyMap.put(ExApiKeys.User_Friends_TokenKey, friends_request_tokenKey);
                        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context,
                                bodyMap,
                                ExApiUrls.userProfileDetailsApiName,
                                ExApiTags.USER_PROFILE_DETAILS, new ResponseListener() {
                                    @Override
                                    public void getResponse(String response, String API_TAG) throws JSONException {
                                        try {
                                            ProfileDetailsBaseModel baseModel = (ProfileDetailsBaseModel) ExJsonUtil.convertJsonToModel(response, ProfileDetailsBaseModel.class);
                                            if (baseModel != null) {
                                                if (baseModel.getStatus()) {
                                                    String userCity = "";
                                                    if (baseModel.getData().getCountryCityStr() != null && baseModel.getData().getCountryCityStr().length() > 0) {
                                                        userCity = baseModel.getData().getCountryCityStr();
                                                    } else if (baseModel.getData().getUserCity() != null && baseModel.getData().getUserCity().length() > 0
                                                            && baseModel.getData().getUserCountry() != null && baseModel.getData().getUserCountry().length() > 0) {
                                                        userCity = ExTermLayoutUtil.decryptionUM(baseModel.getData().getUserCity()) + ", " + ExTermLayoutUtil.decryptionUM(baseModel.getData().getUserCountry());
                                                    }

                                                    try {
                                                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getResponse userCity " + userCity);
                                                    } catch (Exception e) {
                                                    }
                                                    String userFName = baseModel.getData().getUserFirstName();
                                                    Map<String, MessageModel> suggestedMsgObject = new HashMap<>();

                                                    MessageModel messageModel = new MessageModel();
                                                    messageModel.set_user_id(ExTermLayoutUtil.decryptionUM(baseModel.getData().getUser_ID()));
                                                    messageModel.set_user_friends_token_key(friends_request_tokenKey);
                                                    messageModel.set_user_city_country(userCity);
                                                    messageModel.set_user_name(userFName);
                                                    messageModel.setUserVerifyBadgeStatus(baseModel.getData().getBadgeStatus());
                                                    messageModel.setProfile_Type(baseModel.getData().getProfileType());
                                                    messageModel.setProfile_Badge(baseModel.getData().getProfileBadge());


                                                    String profPicPath = baseModel.getData().getUserThumbProfilePic();
                                                    try {
                                                        profPicPath = "media/" + profPicPath.split("media/")[1];

                                                    } catch (Exception e) {
                                                        profPicPath = baseModel.getData().getUserThumbProfilePic();
                                                    }
                                                    messageModel.set_user_pic_path(profPicPath);
                                                    suggestedMsgObject.put(messageModel.get_user_id(), messageModel);
                                                    add_conversation_obj = ExMessageUtils.makeSuggestedUsersJSON(ExMessagingTestActivity.this,
                                                            messageModel,
                                                            messageModel.get_user_id(),
                                                            suggestedMsgObject);

                                                    try {
                                                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getResponse add_conversation_obj " + add_conversation_obj);
                                                    } catch (Exception e) {
                                                    }

                                                    // Unlike the pin route, conversation_id keeps its
                                                    // value from the intent here.
                                                    self_join_status = "1";
                                                    UserVerifyBadgeStatus = baseModel.getData().getBadgeStatus();
                                                    conv_mem_User_ID = ExTermLayoutUtil.decryptionUM(baseModel.getData().getUser_ID());
                                                    conversation_user_friend_token_key = friends_request_tokenKey;
                                                    conversation_user_city_country = userCity;

                                                    conversation_token_key = ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey);
                                                    conv_mem_Token_Key = friends_request_tokenKey;
                                                    conversation_user_profile_ic = baseModel.getData().getUserThumbProfilePic();
                                                    conversation_names = userFName;
                                                    conv_mem_fellow_status_message = baseModel.getData().getStatusMsg1();
                                                    setPic(conversation_user_profile_ic);
                                                    setToolbarText();
                                                    JSONObject paramJSON1 = new JSONObject();
                                                    paramJSON1.put("Conversation_ID", "0");
                                                    paramJSON1.put("User_ID", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                                    paramJSON1.put("self_join_status", "1");
                                                    paramJSON1.put("Fellow_UserID", ExTermLayoutUtil.decryptionUM(baseModel.getData().getUser_ID()));

                                                    JsonObject parsedJson = new JsonObject();
                                                    String convertedJson = paramJSON1.toString();
                                                    parsedJson = (JsonObject) JsonParser.parseString(convertedJson);
                                                    ExMessageUtils.encryptApiCall(ExMessagingTestActivity.this, paramJSON1,
                                                            ExApiUrls.Api_getMessagesV3, ExApiUrls.Api_getMessage_TAG, responseListener);

                                                }
                                            }

                                        } catch (Exception e) {
                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "profileDtls exception = " + e.toString());
                                            exDialog.CancelProgressDialog();
                                        }

                                    }

                                    @Override
                                    public void getResponseError(String errorResponse, String API_TAG) {
                                        exDialog.CancelProgressDialog();
                                    }
                                });

                    }
                    // The shared socket is fetched again after the request is queued. Its return
                    // value is not kept.
                    MessageLibrary.myMessageLib.getAppSocket();
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "labelTxtView onClick exception = " + e.toString());
        }

        ExResUtils.setStatusBarColor(ExMessagingTestActivity.this, getWindow());




        try {
            // Only the exact session value "1" marks the own badge as verified. A null value
            // throws and falls back to false.
            if(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.User_Verify_Badge_Status).equals("1")){
                isSelfBadgeVerified = true;
            }else{
                isSelfBadgeVerified = false;
            }
        } catch (Exception e) {
            isSelfBadgeVerified = false;
        }

        try {
            String request_from1 = "";

            try {
                request_from1 = getIntent().getStringExtra("request_from1");
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(request_from1)) request_from1 = "";
            // A null or malformed member list throws here. The paste lock below is then skipped,
            // and isUserFollowingMe stays false.
            JSONArray conversationMembersJSON = new JSONArray(conversation_members);

            if (conversationMembersJSON.length() > 0) {
                for (int x = 0; x < conversationMembersJSON.length(); x++) {

                    JSONObject memObj = conversationMembersJSON.getJSONObject(x);
                    String User_FirstName = memObj.optString("User_FirstName");
                    String Badge_Status = memObj.optString("Badge_Status");
                    String Fellow_Status = memObj.optString("Fellow_Status");
                    String Fellow_Status_Msg = memObj.optString("Fellow_Status_Msg");
                    String User_ID = ExMessageUtils.d1(memObj.optString("User_ID"));


                    try {
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "memObj " + memObj);
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "request_from " + request_from);

                    } catch (Exception e) {
                    }


                    // The own entry is skipped, so only the other members' statuses decide
                    // isUserFollowingMe. One matching member is enough.
                    if (!User_ID.equals(ExSession.getInstance(ExMessagingTestActivity.this).getUserId())) {
                        // Which Fellow_Status codes count depends on the source screen: "2" or "4"
                        // from ExUserProfileActivity, and "1" or "4" otherwise.
                        if (request_from1.equals("ExUserProfileActivity")) {
                            if (Fellow_Status.equals("2")) {
                                isUserFollowingMe = true;
                            } else if (Fellow_Status.equals("4")) {
                                isUserFollowingMe = true;
                            }
                        } else {
                            if (Fellow_Status.equals("1")) {
                                isUserFollowingMe = true;
                            } else if (Fellow_Status.equals("4")) {
                                isUserFollowingMe = true;
                            }
                        }
                    }


                }
            }
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(),
                    "isSelfBadgeVerified " + isSelfBadgeVerified + " , isUserFollowingMe " + isUserFollowingMe);

            // Unless the own badge is verified or another member follows, long press and paste are
            // turned off. The text watcher then filters multi-character inserts as well.
            if (isSelfBadgeVerified || isUserFollowingMe) {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "isSelfBadgeVerified 11");
            } else {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "isSelfBadgeVerified 12");
                editMessageInput.setLongClickable(false);
                editMessageInput.cancelLongPress();
                editMessageInput.setPasteAllowed(false);
            }
        } catch (Exception e) {

        }
    }

    private void setLinkView() {
        richLinkView = findViewById(R.id.link_preview);
        linkProgress = findViewById(R.id.linkProgress);
        link_preview_constraint_layout = findViewById(R.id.link_preview_constraint_layout);
    }


    /**
     * Each keystroke cancels the pending timer and starts a new one, so a preview is requested
     * only after 100 ms with no further edits. Of the parameters, only start is passed on.
     */
    private void startUrlpreview(CharSequence s, int start, int before, int count) {
        try {
            if (mApplyDelayer != null) {
                mApplyDelayer.cancel();
                mApplyDelayer.purge();
            }
            // A Timer that has been cancelled cannot schedule again, which is why a fresh one is
            // made every time.
            mApplyDelayer = new Timer();
            mApplyDelayer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The text is read when the timer fires, not when the key is pressed. This
                    // makes start refer to an older edit if the text changed in between. The
                    // single-thread executor runs preview jobs one at a time, in order.
                    mExecutorLinkPreviewService.execute(new LinkPreviewRunnable(editMessageInput.getText().toString(), start));
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    private ArrayList<String> pullLinks(String text, int start) {
        ArrayList<String> links = new ArrayList<String>();
        Pattern p = Pattern.compile("\\(?\\b((?i)http://www[.]|(?i)http://|(?i)https://|(?i)www[.])[-A-ZÀ-ÿa-z0-9+&@#/%?=~_()|!:,.;]*[-A-ZÀ-ÿa-z0-9+&@#/%=~_()|]");
        Matcher m = p.matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            // A URL wrapped in parentheses is matched with both of them, and they are stripped so
            // the check below sees the bare address. A URL ending in ")" without a leading "("
            // keeps its bracket.
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            if (isValid(urlStr)) {
                // indexOf finds the first occurrence, so a URL repeated earlier in the text is
                // measured at that earlier spot and its later copy never matches start.
                int charCount = text.indexOf(urlStr) + urlStr.length();
                // Only a link that ends exactly at the edit offset is kept, so a preview fires
                // when the cursor sits just past a typed URL and not for links elsewhere in the
                // text.
                if (start == charCount) {
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " pullLinks", urlStr + " / " + charCount + " / " + start);
                    links.add(urlStr);
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " pullLinks", urlStr);
                }
            }
        }
        return links;
    }

    private boolean isValid(String url) {
        if (!url.toLowerCase().startsWith("http")) {
            url = "https://" + url;
        }
        try {
            if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    private void showPinMessageView(boolean fromOnCreate) {
        try {
            // Clearing first keeps a repeated call from stacking a second pin bar in the frame.
            reply_content_frame.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.ex_message_reply_text_input_view, null);
            TextView replyUserNameTxtView = view.findViewById(R.id.txtMsgReplyUserName);
            TextView replyTextTxtView = view.findViewById(R.id.txtMsgReplyText);
            ImageView imgMsgReplyCancel = view.findViewById(R.id.imgMsgReplyCancel);
            ImageView txtMsgReplyMediaIcon = view.findViewById(R.id.txtMsgReplyMediaIcon);
            FrameLayout frameReplyMediaPreview = view.findViewById(R.id.frameReplyMediaPreview);
            reply_content_frame.addView(view);
            replyUserNameTxtView.setText(conversation_names);
            replyTextTxtView.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this, ""));
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                imgMsgReplyCancel.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel);
            } else {
                imgMsgReplyCancel.setImageResource(R.drawable.ic_msg_reply_close);
            }
            replyTextTxtView.setText("Pin Message");
            txtMsgReplyMediaIcon.setVisibility(View.VISIBLE);
            frameReplyMediaPreview.setVisibility(View.VISIBLE);
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                txtMsgReplyMediaIcon.setImageResource(com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin_white);
            } else {
                txtMsgReplyMediaIcon.setImageResource(com.lorrenia.pinmessagemod.R.drawable.ex_pm_pointer_pin);
            }
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(getMediaPathForPinMessage()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.LTGRAY);
            roundingParams.setBorderWidth(1f);
            roundingParams.setRoundAsCircle(false);
            roundingParams.setCornersRadii(
                    ExUtils.dpToPx(this, 5f),
                    ExUtils.dpToPx(this, 5f),
                    ExUtils.dpToPx(this, 5f),
                    ExUtils.dpToPx(this, 5f));
            frameReplyMediaPreview.addView(LithoView.create(
                    this, // the android context to be used to build the ComponentTree
                    FrescoImage.create(componentContext)
                            .controller(draweeController)
                            .widthDip(40)
                            .heightDip(40)
                            .roundingParams(roundingParams)
                            .build()));
            // A "0" status marks the pinned message as locked
            if(getIntent().getStringExtra("Pin_Message_Status").equals("0"))
            {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(com.lorrenia.pinmessagemod.R.drawable.ic_pm_lock);
                frameReplyMediaPreview.addView(imageView);
                // The layout params exist only after addView, so the size and gravity are set
                // after the view is attached.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                params.width = ExResUtils.dpToPx(this, 15f);
                params.height = ExResUtils.dpToPx(this, 15f);
                params.gravity = Gravity.CENTER;
            }
            imgMsgReplyCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply_content_frame.removeAllViews();
                    // An empty tag on the frame stands for "no reply or pin attached".
                    reply_content_frame.setTag("");
                }
            });
            // The keyboard is raised only when the screen first opens, not on later refreshes.
            if (fromOnCreate) {
                editMessageInput.setFocusable(true);
                editMessageInput.setCursorVisible(true);
                editMessageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editMessageInput, 0);
            }
        } catch (Exception e) {
        }
    }

    private void showMessageLabels(boolean fromOnCreate) {
        try {
            ConstraintLayout labels_constraint_layout = findViewById(R.id.labels_constraint_layout);
            FrameLayout labels_content_frame = findViewById(R.id.labels_content_frame);

            HorizontalScrollView horizontal_scrollView = new HorizontalScrollView(this);
            horizontal_scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout linearLayoutLabels = new LinearLayout(this);
            horizontal_scrollView.addView(linearLayoutLabels);
            String label = getIntent().getStringExtra("Msg_Label");
            // A null or non-array extra throws here. The catch at the end only logs it, and no
            // labels are shown.
            JSONArray jsonArrayLabel = new JSONArray(label);
            // With an empty array the method returns before anything is attached, so the label
            // area keeps its current visibility.
            if (jsonArrayLabel.length() <= 0) {
                return;
            }
            int count = 0;
            for (int i = 0; i < jsonArrayLabel.length(); i++) {
                String labelText = jsonArrayLabel.getJSONObject(i).optString("Msg");
                TextViewFont labelTxtView = new TextViewFont(this);
                labelTxtView.setGravity(Gravity.CENTER);
                labelTxtView.setTextSize(12);
                labelTxtView.setPadding(
                        ExResUtils.dpToPx(this, 10f), 0, ExResUtils.dpToPx(this, 10f), 0);
                labelTxtView.setText(labelText);
                // The label text is kept as the tag so the click handler can send it without
                // capturing loop variables.
                labelTxtView.setTag(labelText);
                // count always equals i, so labels keep their JSON order.
                linearLayoutLabels.addView(labelTxtView, count);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labelTxtView.getLayoutParams();
                layoutParams.setMargins(ExResUtils.dpToPx(this, 8f), 0,
                        ExResUtils.dpToPx(this, 8f), 0);

                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    labelTxtView.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_round_button_blue_border_dm_v));
                } else {
                    labelTxtView.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_unselect));
                }
                labelTxtView.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                labelTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Birthday_Notification_Label_Click);
                        String label = (String) v.getTag();
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "labelTxtView onClick label = " + label);
                        String uuid = ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this);
                        JSONObject param = ExMessageUtils.makeTextMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, uuid,
                                conversation_id, ExMessageUtils.Message_Type_Text, label, false, "");

                        // The message is inserted locally as if already sent and then posted
                        // through the API. Labels are cleared right after, so each set can be used
                        // only once.
                        parseMessageSentResult("" + param, true);
                        addConversationAPICall(param);
                        clearMsgLabels(true);
                        link_preview_constraint_layout.setVisibility(View.GONE);
                        richLinkView.setVisibility(View.GONE);
                        linkProgress.setVisibility(View.GONE);
                    }
                });
                count++;
            }
            labels_content_frame.addView(horizontal_scrollView);
            labels_constraint_layout.setVisibility(View.VISIBLE);
            if (fromOnCreate) {
                try {
                    editMessageInput.setFocusable(true);
                    editMessageInput.setCursorVisible(true);
                    editMessageInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editMessageInput, 0);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "showMessageLabels " + e.toString());
        }
    }

    /**
     * The views are removed even when isSendMessage is false. Only the stored extra survives that
     * case.
     */
    private void clearMsgLabels(boolean isSendMessage) {
        try {
            if (isSendMessage) {
                // Blanking the extra stops the labels from coming back if the intent is read
                // again. Later parsing of "" fails and is caught.
                getIntent().putExtra("Msg_Label", "");
            }
        } catch (Exception e) {
        }

        ConstraintLayout labels_constraint_layout = findViewById(R.id.labels_constraint_layout);
        FrameLayout labels_content_frame = findViewById(R.id.labels_content_frame);
        labels_content_frame.removeAllViews();
        labels_constraint_layout.setVisibility(View.GONE);
    }


    private void setToolbarText() {

        try {
            SpannableStringBuilder linkMessage = new SpannableStringBuilder();
            SpannableString name = new SpannableString(conversation_names);
            name.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(this), 0, name.length(), 0);
            name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkMessage.append(name);
            // This first plain bold name is shown at once and then replaced by the badge version
            // below. If that badge call throws, the plain name stays.
            TXT_toolbar_msg_center.setText(linkMessage);
            CharSequence spannableStringBuilderS = ExSpanUtils.makeUserNameWithBadgeMsg(this, conversation_names, UserVerifyBadgeStatus, Profile_Badge, ExSpanUtils.BADGE_ICON_SMALL, Profile_Type);
            TXT_toolbar_msg_center.setText(spannableStringBuilderS);
        } catch (Exception e) {
        }
    }

    private void setTypingText(String typingText) {
        if (txtTyping != null) {
            // Null or empty text hides the typing line rather than leaving a blank row.
            if (TextUtils.isEmpty(typingText)) {
                txtTyping.setVisibility(View.GONE);
            } else {
                txtTyping.setVisibility(View.VISIBLE);
            }
            txtTyping.setText(typingText);
        }
    }

    public void setRecyclerBinderView() {
        recyclerBinderBuilder = new RecyclerBinder.Builder();
        linearLayoutInfo = new LinearLayoutInfo(this, RecyclerView.VERTICAL, false);
        recyclerBinderBuilder.layoutInfo(linearLayoutInfo);
        recyclerBinder = recyclerBinderBuilder.build(componentContext);
        // The feed list is reset together with the binder so the model and the list start out
        // empty together.
        _msgEventModelMain.feeds = new ArrayList<>();
    }
    public void setAcceptMessageText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("Accept message request from ");
        SpannableString name = new SpannableString(conversation_names);
        name.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(name);
        text.append("?");
        txtRequestAcceptHdr.setText(text);
    }

    private void setUserActiveTime(String Conversation_ID) {

        try {
            // The result is discarded. The call only throws when the user has no map entry, which
            // skips the status update.
            ExMessageUtils.chatActiveInactiveMap.get(conv_mem_User_ID).optBoolean("Online_Status");

            String lastSeen = ExMessageUtils.chatActiveInactiveMap.get(conv_mem_User_ID).optString("LastSeen_DateTime");
            try {
                // optString turns a JSON null into the text "null", which is treated here as "no
                // last-seen time".
                if (lastSeen.equals("null")) {
                    lastSeen = "";
                }
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(lastSeen)) {
                String result = ExMessageUtils.convertDateToDuration(lastSeen);
                // The duration text is computed twice. The "Just now" result is reworded as
                // "active now", and anything else is shown with an "active " prefix.
                if (result.equals("Just now")) {
                    setTypingText("active now");
                } else {
                    setTypingText("active " + ExMessageUtils.convertDateToDuration(lastSeen));
                }
            }
        } catch (Exception e) {
        }
        // This runs outside the try block, so it throws if txtTyping is null.
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "setUserActiveTime " + txtTyping.getText().toString());

    }

    private void setPic(String path) {
        RequestOptions options = new RequestOptions();
        options.placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user);
        options.error(com.lorrenia.resources.R.drawable.placeholder_circle_user);
        // The image is decoded at 240 by 240 pixels whatever the source size, and the placeholder
        // also serves as the error image.
        options.override(240, 240);

        Glide.with(ExMessagingTestActivity.this).
                load(path)
                .apply(options)
                .into(messageUserPic);
    }


    /**
     * Colours are reapplied on every resume so a dark-mode change made elsewhere takes effect on
     * return. After that, the title, picture and block state are reloaded from the database.
     */
    @Override
    public void onResume() {
        super.onResume();

        msg_convo_root.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(this));
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this, ""));

        txtTyping.setTextColor(DarkModeOnOffUtils.getPostsDurationTextColor(this));
        // Some input and background views get colours only in dark mode. Light mode relies on
        // their layout defaults.
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            findViewById(R.id.mainRelView).setBackgroundResource(R.drawable.chat_dark_mode_bg);
            txtRecordedAudioSendCancel.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_round_button_blue_border_dm));
            findViewById(R.id.relMessageInputView).setBackgroundColor(DarkModeOnOffUtils.getMsgBottomMenurBgColor(this));
            findViewById(R.id.relMsgInput).setBackground(getDrawable(com.lorrenia.resources.R.drawable.search_edittext_bg_dark_mode));
            findViewById(R.id.relMsgInput).getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color, null), PorterDuff.Mode.SRC_IN);
            editMessageInput.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        } else {
            findViewById(R.id.mainRelView).setBackgroundResource(R.drawable.chat_light_mode_bg);
            txtRecordedAudioSendCancel.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_round_button_blue_border));
        }
        findViewById(R.id.toolbarLine).setBackgroundColor(DarkModeOnOffUtils.getToolbarDividerLine(this));
        findViewById(R.id.toolbarLineRequestAccept).setBackgroundColor(DarkModeOnOffUtils.getToolbarDividerLine(this));

        relAudioRecordRoot.setBackgroundColor(DarkModeOnOffUtils.getCardBackgroundColor(context));


        if (ExSession.getInstance(this).isScreenDarkMode()) {
            linRequestStatusView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            linBlockedStatusView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            relAcceptBlockDeleteMenu.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            relUnblockHdrMenu.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            linForwardMsgView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));

            txtRequestAcceptHdr1.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_sub_item_text_color));
            txtRequestAcceptHdr.setTextColor(Color.parseColor("#FFFFFF"));
            txtUnblockHdr1.setTextColor(Color.parseColor("#FFFFFF"));
            txtUnblockHdr2.setTextColor(Color.parseColor("#FFFFFF"));
            txtUnblockHdr3.setTextColor(Color.parseColor("#FFFFFF"));
            txtMsgSelectedForward.setTextColor(Color.parseColor("#FFFFFF"));
            linAccountLockedView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            txtAccountLockedHdr1.setTextColor(Color.parseColor("#FFFFFF"));
            txtAccountLockedHdr2.setTextColor(Color.parseColor("#FFFFFF"));
            relAccountLockedHdrMenu.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));

            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
            ((ImageView) findViewById(R.id.img_toolbar_menu_dot)).setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));

            findViewById(R.id.inputDividerLine).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));

        } else {
            linRequestStatusView.setBackgroundColor(Color.parseColor("#F2F3F6"));
            linBlockedStatusView.setBackgroundColor(Color.parseColor("#F2F3F6"));
            linForwardMsgView.setBackgroundColor(Color.parseColor("#F2F3F6"));

            relAcceptBlockDeleteMenu.setBackgroundColor(Color.parseColor("#FFFFFF"));
            relUnblockHdrMenu.setBackgroundColor(Color.parseColor("#FFFFFF"));

            txtRequestAcceptHdr1.setTextColor(Color.parseColor("#3D3D3D"));
            txtRequestAcceptHdr.setTextColor(Color.parseColor("#3D3D3D"));
            txtUnblockHdr1.setTextColor(Color.parseColor("#3D3D3D"));
            txtUnblockHdr2.setTextColor(Color.parseColor("#3D3D3D"));
            txtUnblockHdr3.setTextColor(Color.parseColor("#3D3D3D"));
            txtMsgSelectedForward.setTextColor(Color.parseColor("#3D3D3D"));

            linAccountLockedView.setBackgroundColor(Color.parseColor("#F2F3F6"));
            relAccountLockedHdrMenu.setBackgroundColor(Color.parseColor("#FFFFFF"));
            txtAccountLockedHdr1.setTextColor(Color.parseColor("#3D3D3D"));
            txtAccountLockedHdr2.setTextColor(Color.parseColor("#3D3D3D"));

        }
        // refresh the toolbar title and picture from the stored conversation
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ExpMsgConversationList conv = ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().
                            expMsgConversationListDao().getConversationById(conversation_id);

                    // If no row exists, conv is null and getData throws. The empty catch then
                    // leaves the title and picture unchanged.
                    JSONObject socket_data_obj = new JSONObject(conv.getData());

                    JSONArray memberArray = new JSONArray(socket_data_obj.optString("Members"));
                    // Kept as the array's JSON text, not the array object.
                    conversation_members = "" + memberArray;

                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onResume memberArray " + memberArray.length());
                    final String Conversation_Name = socket_data_obj.optString("Conversation_Name");
                    conversation_profile_pic = socket_data_obj.optString("Conversation_Profile_Pic");

                    // An empty name leaves the previous title and picture, so a missing field
                    // doesn't blank the toolbar.
                    if (!TextUtils.isEmpty(Conversation_Name)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                SpannableString firstname = new SpannableString(Conversation_Name);
                                firstname.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(ExMessagingTestActivity.this), 0, firstname.length(), 0);
                                firstname.setSpan(new StyleSpan(Typeface.BOLD), 0, firstname.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                ssb.append(firstname);

                                TXT_toolbar_msg_center.setText(ssb);

                                setPic(conversation_profile_pic);

                            }
                        });
                    }

                } catch (Exception e) {
                }
            }
        });


        // Block state is loaded every time the screen resumes, not only once at creation.
        getBlockStatusFromDB(conv_dataObj);

        MessageLibrary.myMessageLib.updateSocketConnection(true);

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Removes the pending input_finish_checker, so a typing timeout queued before the screen
     * stopped never fires afterwards.
     */
    private void closeTypingHandler() {
        try {

            typingHandler.removeCallbacks(input_finish_checker);

        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after each onStop, so the check prevents registering twice.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Called from onStop, onBackPressed and onDestroy, so it can run two or three times per exit.
     * Every step tolerates being repeated, because the player and recorder steps swallow their
     * errors.
     */
    public void clearVariables() {
        audioPlayEventMap.clear();
        closeTypingHandler();
        ExMessageUtils.getInstance().clearAllMaps();
        stopAndReleaseMediaPlayer();
        try {
            // Sends isAudioRecordStart=false with the current file path to the recording service.
            // This asks it to end any recording whenever the screen goes away.
            Intent serviceIntent = new Intent(this, MsgAudioRecordService.class);
            serviceIntent.putExtra("audiofilePath", audiofilePath);
            serviceIntent.putExtra("isAudioRecordStart", false);
            startService(serviceIntent);
        } catch (Exception e) {
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onStop()");
        clearVariables();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onBackPressed()");
        clearVariables();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
        EventBus.getDefault().unregister(this);
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onDestroy()");
        clearVariables();
    }


    /**
     * The order matters: stop before release. After release the field is nulled, so a second call
     * throws at stop() and is caught. Because timer.cancel() comes after stop() inside the same
     * try, it is skipped whenever mediaPlayer is already null.
     */
    public void stopAndReleaseMediaPlayer() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            timer.cancel();
        } catch (Exception e) {
        }
    }


    /**
     * Takes the per-member status from the stored row for conversation_id. If no row exists, it
     * parses socketConvObj instead. Nothing changes unless the decrypted "_id" equals
     * conversation_id, so data from another conversation is dropped.
     */
    private void getBlockStatusFromDB(String socketConvObj) {
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getBlockStatusFromDB");
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getBlockStatusFromDB run");
                JSONObject exp_msg_convObj = null;
                try {
                    ExpMsgConversationList conv = ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().
                            expMsgConversationListDao().getConversationById(conversation_id);

                    if (conv != null) {
                        exp_msg_convObj = new JSONObject(conv.getData());
                    } else {
                        // Throws a JSONException if socketConvObj is null or not JSON. The outer
                        // catch then only syncs the menu dot.
                        exp_msg_convObj = new JSONObject(socketConvObj);
                    }

                    String socket_conversation_id = ExMessageUtils.decryptString(exp_msg_convObj.optString("_id"));

                    // conversation_id defaults to "", so a decrypted empty "_id" would also pass
                    // this check.
                    if (socket_conversation_id.equals(conversation_id)) {

                        // a failure while reading the members still lets the views update
                        try {
                            JSONArray memberArray = new JSONArray(exp_msg_convObj.optString("Members"));
                            for (int j = 0; j < memberArray.length(); j++) {
                                JSONObject conv_memObj = memberArray.getJSONObject(j);
                                String User_ID = ExMessageUtils.decryptString(conv_memObj.optString("User_ID"));
                                String User_TokenKey = ExMessageUtils.decryptString(conv_memObj.optString("User_TokenKey"));

                                // A member whose User_ID matches the session user fills the self_*
                                // fields. Any other member fills the conv_mem_* fields and the
                                // block, account and join fields. With several other members, the
                                // last one in the array wins.
                                boolean is_sender_receiver = User_ID.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                if (!is_sender_receiver) {
                                    conv_mem_User_ID = User_ID;
                                    conv_mem_Token_Key = User_TokenKey;
                                    isConversationBlocked = conv_memObj.optBoolean("Conversation_Block_Status");
                                    conv_user_LastSeen_DateTime = conv_memObj.optString("LastSeen_DateTime");

                                    member_join_status = ExMessageUtils.decryptString(conv_memObj.optString("User_Join_Status"));
                                    // Kept as a string so that isAccountStatusDeleted can compare
                                    // it with "2". A missing key gives optInt's default of 0,
                                    // stored as "0".
                                    Account_Status = "" + conv_memObj.optInt("Account_Status");
                                    Block_Status = conv_memObj.optInt("Block_Status");


                                } else {
                                    self_join_status = ExMessageUtils.decryptString(conv_memObj.optString("User_Join_Status"));
                                    // mSelfJoinStatusDV is updated here on the executor thread,
                                    // not the UI thread.
                                    mSelfJoinStatusDV.set(self_join_status);
                                    self_blocked_status = conv_memObj.optBoolean("Conversation_Block_Status");
                                }
                            }
                        } catch (Exception e) {
                        }


                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getBlockStatusFromDB isConversationBlocked " +
                                isConversationBlocked);
                        // The lambda body needs an effectively final reference, and
                        // exp_msg_convObj is reassigned above.
                        final JSONObject convObj = exp_msg_convObj;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The steps after this one may override visibility, so they must
                                // stay in order. The push check may show the request panel.
                                // processAccountStatus may then hide it again along with the
                                // input. The menu-dot sync runs last so it reads the final state.
                                showBottomViewsBasedOnBlock(convObj);

                                // opened from a push through the splash screen: show the request view until accepted
                                try {
                                    int push_type = getIntent().getIntExtra("Push_Type", 0);
                                    String msg_label = getIntent().getStringExtra("Msg_Label");
                                    String user_id = getIntent().getStringExtra("User_ID");
                                    String fellow_user_id = getIntent().getStringExtra("Fellow_UserID");

                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Push_Type = " + push_type + " , Msg_Label = " + msg_label);

                                    if (request_from.equals("SplashActivity")) {
                                        // The request panel is forced only when the screen is
                                        // opened from SplashActivity with Push_Type 103 and the
                                        // user's own join status is not accepted. Push_Type
                                        // defaults to 0 when the extra is missing.
                                        if (push_type == 103) {

                                            if (!self_join_status.equals(String.valueOf(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED))) {
                                                linRequestStatusView.setVisibility(View.VISIBLE);
                                                linBlockedStatusView.setVisibility(View.GONE);
                                                relMessageInputView.setVisibility(View.GONE);
                                                setTypingText("");
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                }

                                // deleted or blocked account
                                processAccountStatus();

                                // Runs after all panel visibility is settled, because the layout
                                // rules for the block and unblock views depend on which panels are
                                // shown.
                                handleStatusViewRelativeRulesForBlockUnblock();

                                // menu dot only shown with the request view
                                try {
                                    // The overflow menu is shown only while the request panel is
                                    // visible.
                                    if (linRequestStatusView.getVisibility() == View.GONE) {
                                        img_toolbar_menu_dot.setVisibility(View.GONE);
                                    } else {
                                        img_toolbar_menu_dot.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), " " + e.toString());
                    // On failure, the dot is still synced with the current request panel. This
                    // code runs on the executor thread, not the UI thread.
                    try {
                        if (linRequestStatusView.getVisibility() == View.GONE) {
                            img_toolbar_menu_dot.setVisibility(View.GONE);
                        } else {
                            img_toolbar_menu_dot.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception ee) {

                    }
                }
                // This is reached on success, on failure, and when the ids don't match. While
                // audio recording is visible, the input row stays INVISIBLE, which keeps its
                // space. It runs off the UI thread, so it can race with the UI runnable posted
                // above.
                if (relAudioRecordRoot.getVisibility() == View.VISIBLE) {
                    relMessageInputView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Returns true when the other member's account is deleted (Account_Status "2") or Block_Status
     * is positive. In that case only the account-locked panel stays visible, and the input,
     * request and blocked panels are hidden.
     */
    private boolean processAccountStatus() {
        txtAccountLockedHdr1.setText(ExSession.getInstance(this).getString(ExSessionKeys.MsgMod_DELETE_USER_ACCOUNT_MSG_TITLE));
        txtAccountLockedHdr2.setText(ExSession.getInstance(this).getString(ExSessionKeys.MsgMod_DELETE_USER_ACCOUNT_MSG_BODY));
        // An empty listener consumes taps on the locked panel so they don't reach the views
        // beneath it.
        linAccountLockedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        boolean isDeleted = false;
        try {
            isDeleted = isAccountStatusDeleted() || (Block_Status > 0);
            if (isDeleted) {
                linAccountLockedView.setVisibility(View.VISIBLE);
                relMessageInputView.setVisibility(View.GONE);
                linRequestStatusView.setVisibility(View.GONE);
                linBlockedStatusView.setVisibility(View.GONE);
            } else {
                linAccountLockedView.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {
        }

        return isDeleted;
    }

    /**
     * Account_Status holds the other member's status as text, so "2" is compared as a string. The
     * default "" counts as not deleted.
     */
    public boolean isAccountStatusDeleted() {
        if (Account_Status.equals("2")) {
            return true;
        }
        return false;
    }

    /**
     * The layout depends on whether the current user has accepted the conversation, on
     * self_blocked_status and on isConversationBlocked. Each branch sets every bottom view, so it
     * does not rely on any earlier state.
     */
    private void showBottomViewsBasedOnBlock(JSONObject convObj) {
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getBlockStatusFromDB runOnUiThread");
        if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
            linRequestStatusView.setVisibility(View.GONE);
            linBlockedStatusView.setVisibility(View.GONE);
            // With no block, the unblock button's listener is removed so a stale click cannot send
            // an unblock request.
            txtUnblockRequest.setOnClickListener(null);
            if (self_blocked_status && !isConversationBlocked) {
                setTypingText("");
                relMessageInputView.setVisibility(View.VISIBLE);
            } else if (!self_blocked_status && !isConversationBlocked) {
                if (member_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                    // Last-seen is shown only when the other member has also accepted. Otherwise
                    // the status line is left empty.
                    setUserActiveTime(conv_user_LastSeen_DateTime);
                } else {
                    setTypingText("");
                }
                relMessageInputView.setVisibility(View.VISIBLE);
            } else if (!self_blocked_status && isConversationBlocked) {
                setTypingText("");
                linBlockedStatusView.setVisibility(View.VISIBLE);
                relMessageInputView.setVisibility(View.GONE);
                txtUnblockRequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Members are read from convObj when the button is clicked. The first
                            // member whose id differs from the current user is taken as the other
                            // party. Exactly one unblock request is sent, then the loop stops.
                            JSONArray mMembersArray = new JSONArray(convObj.optString("Members"));
                            for (int i = 0; i < mMembersArray.length(); i++) {
                                String mMemberId = ExMessageUtils.d1(mMembersArray.getJSONObject(i).optString("User_ID"));
                                if (!mMemberId.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                                    // The progress dialog is shown only when a request is actually
                                    // sent. If the parse fails or no other member is found,
                                    // nothing happens.
                                    exDialog.ShowProgressDialog(false);
                                    ExMessageUtils.blockUnblockConversation(ExMessagingTestActivity.this, ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED, mSocket, mMemberId, conversation_id, false, responseListener);
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }

                    }
                });
            } else if (self_blocked_status && isConversationBlocked) {
                setTypingText("");
                linBlockedStatusView.setVisibility(View.VISIBLE);
                relMessageInputView.setVisibility(View.GONE);
                txtUnblockRequest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONArray mMembersArray = new JSONArray(convObj.optString("Members"));
                            for (int i = 0; i < mMembersArray.length(); i++) {
                                String mMemberId = ExMessageUtils.d1(mMembersArray.getJSONObject(i).optString("User_ID"));
                                if (!mMemberId.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                                    exDialog.ShowProgressDialog(false);
                                    ExMessageUtils.blockUnblockConversation(ExMessagingTestActivity.this, ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED, mSocket, mMemberId, conversation_id, false, responseListener);
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }

                    }
                });
            }

        } else {
            // Before the user accepts, the request bar is shown. In a blocked conversation the
            // accept button is hidden and the block button reads as unblock.
            if (isConversationBlocked) {
                linBlockedStatusView.setVisibility(View.GONE);
                txtUnblockRequest.setOnClickListener(null);
                linRequestStatusView.setVisibility(View.VISIBLE);
                setAcceptMessageText();
                txtAcceptRequest.setVisibility(View.GONE);
                txtBlockRequest.setText(ExMessageUtils.CONVERSATION_LABEL_UNBLOCK);
            } else {
                linBlockedStatusView.setVisibility(View.GONE);
                txtUnblockRequest.setOnClickListener(null);
                linRequestStatusView.setVisibility(View.VISIBLE);
                setAcceptMessageText();
                txtAcceptRequest.setVisibility(View.VISIBLE);
                txtBlockRequest.setText(ExMessageUtils.CONVERSATION_LABEL_BLOCK);
            }
        }
    }

    @Subscribe
    public void onMessageBusEvent(ExMsgBusEvent event) {
        if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_GET_TOKEN)) {
            ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "onConversationEvent GET_TOKEN ");
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_GET_ALL_MESSAGES)) {
            try {
                JSONObject getMessageJson = new JSONObject(event.get_msgObj());
                // Results are taken only when they are for this conversation and were requested by
                // the signed-in user. Other screens' message fetches come through the same bus.
                if (getMessageJson.optString("Conversation_ID").equals(conversation_id) && ExMessageUtils.d1(getMessageJson.optString("User_ID")).equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                    parseGetMessagesResult(event.get_msgObj());
                }
            } catch (Exception ignored) {
            }

        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS)) {
            getBlockStatusFromDB(event.get_msgObj());
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_CLEAR_MESSAGES)) {
            // Pagination is switched off before the lists are cleared. This stops a scroll
            // callback from loading an old page in the middle of the reset. After the reset, the
            // socket listener is set up again and the first page is reloaded.
            isPaginationLoaderToWork = false;
            clearVariables();
            resetPageVal();
            testGetMessageSocket();
            getMessages();
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_AUDIO_RECORD_TIMER_TEXT)) {
            String mTimerText = event.get_event_audio_record_timer_text();
            txtAudioTimer.setText(mTimerText);
            // The recording status is sent on every timer tick, which keeps the other side's
            // indicator showing for as long as recording goes on.
            ExMessageUtils.typingEmitter(this, true, conversation_id, mSocket, "recording");
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_AUDIO_RECORD_TIMER_TEXT_STOP)) {
            audioRecordAutoStop();
            // Stopping the recorder also clears the remote typing indicator by sending false with
            // an empty status.
            ExMessageUtils.typingEmitter(this, false, conversation_id, mSocket, "");
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_COMPRESSION_PROGRESS)) {
            double progress = event.get_event_firebase_upload_progress();
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "EVENT_BUS_FIREBASE_UPLOAD_COMPRESSION_PROGRESS progress " + progress);
            try {
                String mediaId = event.get_event_firebase_upload_msg_id();
                ProgressBar progressBar = content_frame.findViewWithTag(mediaId);

                // A zero report starts a new run, so the bar is set to empty first and the
                // animation starts from 0 rather than from an earlier upload's value.
                if (progress == 0.0) {
                    progressBar.setProgress(0);
                }

                // Compression reports its progress as the first half of the bar, so the value is
                // halved. For example, 60 from compression sets the bar to 30. Math.abs keeps a
                // negative report from moving the bar backwards.
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", (int) Math.abs(progress / 2));
                progressBar.setVisibility(View.VISIBLE);
                animation.setDuration(300);
                animation.start();
            } catch (Exception ignored) {
            }
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_PROGRESS)) {
            double progress = event.get_event_firebase_upload_progress();
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "EVENT_BUS_FIREBASE_UPLOAD_PROGRESS progress " + progress);

            try {
                String mediaId = event.get_event_firebase_upload_msg_id();
                ProgressBar progressBar = content_frame.findViewWithTag(mediaId);
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), progress + " , " + progressBar.getProgress() + Math.abs(progress / 2));

                // Upload progress is halved and added to the bar's current value. For example, a
                // bar at 30 with a report of 40 animates to 30 + 20 = 50.
                double progressChange = progressBar.getProgress() + Math.abs(progress / 2);

                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", (int) progressChange);
                progressBar.setVisibility(View.VISIBLE);
                animation.setDuration(300);
                animation.start();
            } catch (Exception ignored) {
            }

        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_SUCCESS)) {
            try {
                String mediaId = event.get_event_firebase_upload_msg_id();
                ProgressBar progressBar = content_frame.findViewWithTag(mediaId);

                // On success the bar is animated to 100 and then hidden right away. The media id
                // is recorded in uploadedMediaMap so other code can tell the upload has finished.
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 100);
                animation.setDuration(1000); // 1 second
                animation.start();
                uploadedMediaMap.put(mediaId, true);
                progressBar.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            event.get_event_firebase_upload_type();
            event.get_event_firebase_media_info();
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_MESSAGE_RECEIVED)) {
            try {
                JSONObject getMessageJson = new JSONObject(event.get_msgObj());

                // A message that echoes one of our temp ids while conversation_id is still empty
                // is the first message of a new conversation. The server's Conversation_ID is
                // adopted here, so later events match this screen.
                if (messageIdsList.contains(ExMessageUtils.d1(getMessageJson.optString("Temp_Msg_ID"))) && TextUtils.isEmpty(conversation_id)) {
                    conversation_id = ExMessageUtils.d1(getMessageJson.optString("Conversation_ID"));
                    if (ExMessageUtils.d1(getMessageJson.optString("Conversation_ID")).equals(conversation_id)) {
                        String mMessageSender_ID = ExMessageUtils.d1(getMessageJson.optString("From"));
                        String mMessageID = ExMessageUtils.d1(getMessageJson.optString("_id"));
                        parseMessageSentResult(event.get_msgObj(), false);
                        // The message is stored locally as seen before the receipt is emitted,
                        // because this screen is already showing it.
                        ExMessageUtils.insertUpdateMessage(this, getMessageJson, ExMessageUtils.Socket_Message_Seen);
                        // Only messages from other users are acknowledged as seen. Our own sent
                        // messages need no receipt.
                        if (!mMessageSender_ID.equals(ExSession.getInstance(this).getString(ExApiKeys.User_ID))) {
                            JSONObject mSocketObj = new JSONObject();
                            mSocketObj.put("Conversation_ID", conversation_id);
                            mSocketObj.put("_id", mMessageID);
                            mSocketObj.put("User_ID", ExSession.getInstance(this).getString(ExApiKeys.User_ID));
                            mSocketObj.put("User_TokenKey", ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
                            mSocketObj.put("Request_Type", ExMessageUtils.Socket_Message_Seen + "");
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "socket Emitter.Listener MsgDeliverNSeen " + mSocketObj);
                            mSocket.emit(ExMessageUtils.SOCKET_EMIT_MSG_DELIVER_N_SEEN, mSocketObj);
                        }
                    }
                } else if (ExMessageUtils.d1(getMessageJson.optString("Conversation_ID")).equals(conversation_id) && !messageIdsList.contains(ExMessageUtils.d1(getMessageJson.optString("_id")))) {
                    String mMessageSender_ID = ExMessageUtils.d1(getMessageJson.optString("From"));
                    String mMessageID = ExMessageUtils.d1(getMessageJson.optString("_id"));
                    parseMessageSentResult(event.get_msgObj(), false);
                    ExMessageUtils.insertUpdateMessage(this, getMessageJson, ExMessageUtils.Socket_Message_Seen);
                    if (!mMessageSender_ID.equals(ExSession.getInstance(this).getString(ExApiKeys.User_ID))) {
                        JSONObject mSocketObj = new JSONObject();
                        mSocketObj.put("Conversation_ID", conversation_id);
                        mSocketObj.put("_id", mMessageID);
                        mSocketObj.put("User_ID", ExSession.getInstance(this).getString(ExApiKeys.User_ID));
                        mSocketObj.put("User_TokenKey", ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
                        mSocketObj.put("Request_Type", ExMessageUtils.Socket_Message_Seen + "");
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "socket Emitter.Listener MsgDeliverNSeen " + mSocketObj);
                        mSocket.emit(ExMessageUtils.SOCKET_EMIT_MSG_DELIVER_N_SEEN, mSocketObj);
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_MESSAGE_TYPING)) {
            if (!isConversationBlocked) {
                try {
                    JSONObject getMessageJson = new JSONObject(event.get_msgObj());
                    String mSenderType = getMessageJson.optString("sender");
                    String mTypeEventStatus = getMessageJson.optString("message");
                    String mTypeEventHeader = getMessageJson.optString("need");
                    String mTypeEventConvertedID = ExMessageUtils.d1(getMessageJson.optString("Conversation_ID"));
                    String mTypeEventReceiverID = ExMessageUtils.d1(getMessageJson.optString("receiver"));

                    // Typing events whose receiver is the current user are ignored here.
                    if (!ExSession.getInstance(this).getString(ExApiKeys.User_ID).equals(mTypeEventReceiverID)) {

                        try {
                            // The other member may have no entry in chatActiveInactiveMap. The
                            // exception is swallowed so that a missing entry does not stop the
                            // typing text from updating.
                            ExMessageUtils.chatActiveInactiveMap.get(conv_mem_User_ID).put("LastSeen_DateTime", ExMessageUtils.getDateTimeInFormat());
                            ExMessageUtils.chatActiveInactiveMap.get(conv_mem_User_ID).put("Online_Status", true);
                        } catch (Exception ignored) {
                        }

                        if (mTypeEventConvertedID.equals(conversation_id)) {
                            // Bus events may arrive off the main thread, so the view changes are
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "MsgTyping runOnUiThread");
                                    // Typing is shown only once the current user has accepted the
                                    // conversation.
                                    if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                                        // In group chats, the sender's name goes before the
                                        // status, because several members can be typing.
                                        if (is_conversation_group) {
                                            setTypingText(mSenderType + " " + mTypeEventStatus + mTypeEventHeader);
                                        } else {
                                            setTypingText(mTypeEventStatus + mTypeEventHeader);
                                        }
                                        // An empty status means the other member stopped typing,
                                        // so the last-seen text is shown again.
                                        if (TextUtils.isEmpty(mTypeEventStatus)) {
                                            setUserActiveTime(conv_user_LastSeen_DateTime);
                                        }
                                    }

                                }
                            });
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "msgBusEvent " + txtTyping.getText().toString());
                        }

                    }

                } catch (Exception ignored) {
                }
            }
        } else if (event.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_RECEIVE_KUDOS)) {
            if (!isConversationBlocked) {
                try {
                    JSONObject getMessageJson = new JSONObject(event.get_msgObj());
                    String mKudosArrayString = getMessageJson.optString("Kudos");
                    // throws and skips the update when the kudos list is not a valid array
                    new JSONArray(mKudosArrayString);

                    MsgEventModel mMsgEventModelObj = new MsgEventModel();
                    mMsgEventModelObj._serverMsgId = ExMessageUtils.d1(getMessageJson.optString("_id"));
                    mMsgEventModelObj._tempMsgId = ExMessageUtils.d1(getMessageJson.optString("Temp_Msg_ID"));
                    mMsgEventModelObj.eventType = "10";

                    MsgEventModel msgEventModelObj = new MsgEventModel();
                    msgEventModelObj.feeds = new ArrayList<>();

                    ExMessageUtils.parseGetMessagesResult(this, msgEventModelObj, getMessageJson);

                    MsgConversationElement mConversationElement;

                    try {
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "kudos recyclerBinder.getItemCount() " + recyclerBinder.getItemCount());
                    } catch (Exception ignored) {
                    }


                    for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                        if (_msgEventModelMain.feeds.get(i).getMessageModel().get_message_id().equals(getMessageJson.optString("_id"))) {
                            try {
                                // When the last id in messageIdsList is "ExMessagingProfileView",
                                // the binder row sits one position past the feed index, so the
                                // index is moved by one before the row is updated. If the list is
                                // empty, the exception leaves the index as it is.
                                if (messageIdsList.get(messageIdsList.size() - 1).equals("ExMessagingProfileView")) {
                                    i++;
                                }
                            } catch (Exception ignored) {
                            }

                            // The kudos payload parses into a single feed entry, and that entry
                            // replaces the existing row's model.
                            MessageModel mExistingMessageModel = msgEventModelObj.feeds.get(0).getMessageModel();
                            mConversationElement = MsgConversationElement.create(componentContext)
                                    .messageModel(mExistingMessageModel)
                                    .activity(this)
                                    .mRepliedToClick(_mRepliedToClickDV)
                                    .paddingDip(YogaEdge.TOP, i == 0 ? 20 : 0)
                                    .paddingDip(YogaEdge.BOTTOM, 25)
                                    .mIsForwardBtnShow(mIsForwardBtnShow)
                                    .isConversationGroup(false)
                                    .key(mExistingMessageModel.get_msg_kudos_count() + "")
                                    .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                    .msgListener(msgListener)
                                    .build();
                            // The binder row and _msgEventModelMain.feeds are updated at the same
                            // index so that later lookups by message id keep finding this row.
                            recyclerBinder.updateItemAt(i, ComponentRenderInfo.create().component(mConversationElement).build());
                            _msgEventModelMain.feeds.get(i).setMessageModel(msgEventModelObj.feeds.get(0).getMessageModel());
                            recyclerBinder.getInternalAdapter().notifyItemChanged(i);
                            recyclerBinder.getInternalAdapter().notifyItemChanged(i, null);
                            recyclerBinder.scrollSmoothToPosition(recyclerBinder.findLastFullyVisibleItemPosition(), 0, SmoothScrollAlignmentType.DEFAULT);
                            // Message ids are unique in the feed, so the search stops after the
                            // first match.
                            break;
                        }
                    }


                } catch (Exception ignored) {
                }
            }
        }
    }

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

    /**
     * This switches the input area to recording mode, stops any audio playback, chooses a new
     * output file and asks the recording service to start. It runs only after the record
     * permission result (request 200) is granted.
     */
    private void startMicBtnClickProcess() {

            try {
                // Every registered audio item is told it is paused before recording starts, so no
                // message playback shows as active while the mic is in use.
                for (Map.Entry<String, EventHandler<MsgRefresh>> entry : audioPlayEventMap.entrySet()) {
                    MsgRefresh msgRefresh = new MsgRefresh();
                    msgRefresh._userId = entry.getKey();
                    msgRefresh._audio_state = ExMessageUtils.AUDIO_EVENT_PAUSED;
                    entry.getValue().dispatchEvent(msgRefresh);
                }
                // Any local preview playback is released too. A failure here is swallowed, so
                // recording still starts.
                stopAndReleaseMediaPlayer();
            } catch (Exception e) {

            }

            relMessageInputView.setVisibility(View.INVISIBLE);
            relAudioRecordRoot.setVisibility(View.VISIBLE);
            linAudioRecordView.setVisibility(View.VISIBLE);
            linRecordedAudioSendView.setVisibility(View.GONE);
            // This empty listener consumes taps on the recording overlay, so they do not reach the
            // views beneath it.
            relAudioRecordRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            try {
                // The recording goes to the external cache directory. The millisecond timestamp
                // gives each recording its own file name. If the directory is unavailable, the
                // path stays unchanged.
                audiofilePath = getExternalCacheDir().getAbsolutePath();
                audiofilePath += "/audiorecordtest_" + System.currentTimeMillis() + ".m4a";
            } catch (Exception e) {

            }
            try {
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "audiofilepath " + audiofilePath);
                Intent intent = new Intent(ExMessagingTestActivity.this, MsgAudioRecordService.class);
                // The service reads this path and the start flag from these extras. The names must
                // match what MsgAudioRecordService expects.
                intent.putExtra("audiofilePath", audiofilePath);
                intent.putExtra("isAudioRecordStart", true);
                startService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Other participants in the conversation are notified over the socket that this user
            // is recording.
            ExMessageUtils.typingEmitter(ExMessagingTestActivity.this, true, conversation_id, mSocket, "recording");
        }


    private void resetRecordedAudioPlayerAndLabels() {
        try {
            // The player is released only while it is playing. A paused or finished player is left
            // as is, and any exception, including a null player, is swallowed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                timer.cancel();//stop the timer
            }
        } catch (Exception ex) {

        }

        try {
            seekRecordedAudio.setProgress(0);
            txtRecordedAudioCurrentTime.setText("00:00");
            txtRecordedAudioDuration.setText("00:00");
            // The timer is cancelled again here, because the block above skips cancelling when
            // nothing is playing.
            timer.cancel();//stop the timer
        } catch (Exception ex) {

        }
    }

    private void playRecordedAudioBeforeSend() {
        // Any earlier playback and its timer are stopped first, so two players or two progress
        // timers never run at once.
        resetRecordedAudioPlayerAndLabels();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Uri myUri = Uri.parse(audiofilePath);
        try {
            mediaPlayer.setDataSource(ExMessagingTestActivity.this, myUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Preparation is asynchronous. Playback starts only in the prepared listener below,
            // not when this call returns.
            mediaPlayer.prepareAsync();//prepare async to not block main thread
        } catch (Exception e) {

        }

        // The timer is created before preparation finishes so that the reset and completion paths
        // always have a timer to cancel.
        timer = new Timer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                try {
                    seekRecordedAudio.setMax(mp.getDuration());
                    // This formats the total duration as mm:ss. For example, 125000 ms gives 2
                    // minutes % 60 = 2 and 125 seconds % 60 = 5, shown as "02:05". Minutes wrap at
                    // 60, so an hour or more loses its hours.
                    txtRecordedAudioDuration.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(mp.getDuration()) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(mp.getDuration()) % TimeUnit.MINUTES.toSeconds(1)));
                    // The task first runs at once, then every 100 ms, and mirrors the playback
                    // position into the seek bar and the elapsed label. It starts only after
                    // prepare, so getDuration and getCurrentPosition refer to a prepared player.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                seekRecordedAudio.setProgress(mp.getCurrentPosition());
                                txtRecordedAudioCurrentTime.setText(String.format("%02d:%02d",
                                        TimeUnit.MILLISECONDS.toMinutes(mp.getCurrentPosition()) % TimeUnit.HOURS.toMinutes(1),
                                        TimeUnit.MILLISECONDS.toSeconds(mp.getCurrentPosition()) % TimeUnit.MINUTES.toSeconds(1)));
                            } catch (Exception ex) {

                            }
                        }
                    }, 0, 100);

                } catch (Exception ex) {

                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    // The field is cleared so that later resets see no player. Errors are ignored,
                    // since the player may already have been released.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception ex) {

                }

                try {
                    imgRecordedAudioPlay.setVisibility(View.VISIBLE);
                    imgRecordedAudioPause.setVisibility(View.GONE);
                    seekRecordedAudio.setProgress(0);
                    // A cancelled Timer cannot be rescheduled, which is why
                    // playRecordedAudioBeforeSend creates a new one on each play.
                    timer.cancel();//stop the timer
                    txtRecordedAudioCurrentTime.setText("00:00");
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * This shows a permission notice that only its buttons can close. Both buttons just dismiss
     * it, and nothing else runs.
     */
    private void showParmissionDialog(String alert_message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExMessagingTestActivity.this);
        alertDialog.setMessage(alert_message);
        alertDialog.setTitle("Permissions");
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        alertDialog.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // consume every key so the dialog can only be closed by its buttons
                return true;
            }
        });
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * The result is reported through the callback: true for Settings, and false for Cancel or
     * Back. Outside touches are ignored, so one of those three paths is the only way out.
     */
    public void alertPermissionSettingConfirmDialog(Activity activity, String title, String alert_message, final ExToast.AlertDialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(alert_message);
        alertDialog.setTitle(title);
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        callback.alertDialogCallback(true);
                    }
                });
        alertDialog.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        callback.alertDialogCallback(false);
                    }
                });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Keys other than Back are left to the default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Only the key release of Back reports a cancel, so one press triggers the
                // callback once and not twice.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    callback.alertDialogCallback(false);
                    return true;
                }
                return false;
            }
        });
        Dialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Request codes 200 to 205 each name one permission request made by this screen. 204 chains
     * into 205 when its first two permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                try {
                    // This expects at least one result. An empty array throws inside the try and
                    // leaves the flag unchanged.
                    permissionToRecordAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
                    if (permissionToRecordAccepted) {
                        startMicBtnClickProcess();
                    } else {
                        // When the rationale can still be shown, a plain notice is enough.
                        // Otherwise the user is offered the app's system settings page, since the
                        // system dialog will not appear again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            String permission_denied_alert_message = "Please allow audio permission to send audio meesage";
                            showParmissionDialog(permission_denied_alert_message);
                        } else {
                            String permission_denied_alert_message = "Please allow audio permission to send audio message";
                            alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access to Audio", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean hasConfirmed) {
                                    if (hasConfirmed) {
                                        // This opens this app's detail page in system settings,
                                        // identified by a package URI.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {

                }
                break;
            case 201:
                // Each result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so a sum of
                // results equals PERMISSION_GRANTED only when every summed entry is granted. For
                // example, 0 + (-1) + 0 = -1 fails. On API 34 and above only entries 0 and 3 must
                // be granted. The three-entry sum is an alternative that passes on any API level.
                if (grantResults.length > 0 && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        && grantResults[0]
                        + grantResults[3]
                        == PackageManager.PERMISSION_GRANTED)
                        || grantResults[0]
                        + grantResults[1]
                        + grantResults[2]
                        == PackageManager.PERMISSION_GRANTED)) {
                    permissionToRecordAccepted = true;
                    // This tells the bottom sheet whether a reply preview is currently attached.
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    // The action that follows depends on which control started the request, the
                    // media button or the camera icon. Any other value does nothing.
                    if (_current_view_click.equals(_current_view_click_plus_media)) {
                        ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);
                    } else if (_current_view_click.equals(_current_view_click_camera_icon)) {
                        openCamera();
                    }

                } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO))) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 202:
                // This uses the same sum rule as request 201: entries 0, 1 and 2 must all be 0
                // (granted) for the sum to equal PERMISSION_GRANTED. The result array must hold at
                // least three entries, or indexing throws.
                if (grantResults.length > 0 && (grantResults[0]
                        + grantResults[1]
                        + grantResults[2]
                        == PackageManager.PERMISSION_GRANTED)) {
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 203:
                // Success here needs API 34 or above and a granted first entry. On older levels
                // this branch is always skipped, even when the permission is granted.
                if (grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    permissionToRecordAccepted = true;
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    if (_current_view_click.equals(_current_view_click_plus_media)) {
                        ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);
                    } else if (_current_view_click.equals(_current_view_click_camera_icon)) {
                        openCamera();
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 204:
                // Entries 0 and 1 must both be granted (0 + 0). Any denial makes the sum negative
                // and falls through to the rationale or settings branches.
                if (grantResults.length > 0 && ((grantResults[0]
                        + grantResults[1]
                        == PackageManager.PERMISSION_GRANTED))) {
                    // ask next for the media permissions, answered under request code 205
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                            205);

                } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO))) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 205:
                // Only the first requested permission has to be granted. The other entries of this
                // request are ignored.
                if (grantResults.length > 0 && (grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    permissionToRecordAccepted = true;
                    boolean is_reply_data_array_available = reply_content_frame.getChildCount() > 0 ? true : false;
                    if (_current_view_click.equals(_current_view_click_plus_media)) {
                        ExMessageUtils.messageAddBottomsheet(ExMessagingTestActivity.this, is_reply_data_array_available);
                    } else if (_current_view_click.equals(_current_view_click_camera_icon)) {
                        openCamera();
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    showParmissionDialog(permission_denied_alert_message);
                } else {
                    String permission_denied_alert_message = getResources().getString(com.lorrenia.resources.R.string.permission_camera_storage);
                    alertPermissionSettingConfirmDialog(ExMessagingTestActivity.this, "Allow Access", permission_denied_alert_message, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean hasConfirmed) {
                            if (hasConfirmed) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks every stored message of this conversation as seen on a background executor, so the
     * database write stays off the main thread; it is skipped while the conversation id is empty.
     */
    private void getMessagesFromDb() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(conversation_id))
                    ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgDataListDao().updateMsgSeenDataByConversationId(ExMessageUtils.Socket_Message_Seen, conversation_id);
            }
        });
    }

    /**
     * Fetches one page of messages for the current conversation. Nothing is sent without a
     * conversation id or a network connection, and with no conversation id the pagination loader
     * is switched off.
     */
    private void getMessages() {
        if (!TextUtils.isEmpty(conversation_id)) {

            if (ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {

                isLoading = true;
                message_frame_loader.setVisibility(View.GONE);

                // An empty join status is sent as "0" both in the logged url and in the request
                // body.
                if (TextUtils.isEmpty(self_join_status)) {
                    self_join_status = "0";
                }

                // This url is only logged; the request itself goes through encryptApiCall with the
                // JSON body and the bare Api_getMessagesV2 endpoint, so query parameters added
                // here never reach the server.
                String url = ExApiUrls.Api_getMessagesV2 + "/" + conversation_id + "/" + ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID) + "?self_join_status=" + self_join_status ;
                try {
                    // messageIdsList.get(0) throws on an empty list, so the catch below treats "no
                    // loaded messages yet" like an empty id: it shows the progress dialog and
                    // sends no _id, which requests the first page.
                    String last_msg_id = messageIdsList.get(0);
                    if(!TextUtils.isEmpty(last_msg_id)){
                        url+="&_id="+last_msg_id;
                    }else {
                        exDialog.ShowProgressDialog(Boolean.FALSE);
                    }
                } catch (Exception e) {
                    exDialog.ShowProgressDialog(Boolean.FALSE);
                }

                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMessages() AndroidNetworking0 " + url);

                JSONObject object = new JSONObject();
                try {
                    object.put("User_ID", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                    object.put("Conversation_ID", conversation_id);
                    object.put("self_join_status", self_join_status);
                } catch (Exception e) {
                }

                try {
                    // The same first id is read again for the request body, where it is sent
                    // decrypted under "_id"; an empty list or a failed decrypt falls into the
                    // catch and the body goes without an _id.
                    String last_msg_id = messageIdsList.get(0);
                    if(!TextUtils.isEmpty(last_msg_id)){
                        object.put("_id",  ExMessageUtils.decryptString(last_msg_id));
                    }else {
                        exDialog.ShowProgressDialog(Boolean.FALSE);
                    }
                } catch (Exception e) {
                    exDialog.ShowProgressDialog(Boolean.FALSE);
                }

                ExMessageUtils.encryptApiCall(ExMessagingTestActivity.this, object, ExApiUrls.Api_getMessagesV2, ExApiUrls.Api_getMessage_TAG, new ResponseListener() {
                    @Override
                    public void getResponse(String response, String ApiTag) throws JSONException {
                        ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);

                        try {
                            exDialog.CancelProgressDialog();
                            JSONObject response_JSONObject = new JSONObject(response);
                            int code = response_JSONObject.optInt("code");
                            String decryptResponse = response_JSONObject.optString("data");
                            if (code == 200) {
                                JSONArray data_JSONArray = new JSONArray(decryptResponse);
                                if (data_JSONArray.length() > 0) {

                                    responseListener.getResponse(response, ExApiUrls.Api_getMessage_TAG);

                                } else {
                                    //empty state
                                    isLoading = false;
                                    // On a later page the first row of the binder is removed when
                                    // nothing more comes back, so the list stays without that top
                                    // row once the end of the history is reached.
                                    if (pageNo > 1) {
                                        recyclerBinder.removeItemAt(0);
                                    }
                                }
                            } else if (code == 403) {
                                isLoading = false;
                                ExMessageUtils.fetchAuthToken(ExMessagingTestActivity.this);
                            } else if (code == 204) {
                                JSONArray data_JSONArray = new JSONArray(decryptResponse);
                                if (data_JSONArray.length() <= 0) {
                                    //empty state
                                    isLoading = false;
                                    if (pageNo > 1) {
                                        recyclerBinder.removeItemAt(0);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void getResponseError(String apiresponse, String ApiTag) {
                        try {
                            exDialog.CancelProgressDialog();
                            responseListener.getResponse("" + apiresponse, ExApiUrls.Api_getMessage_TAG);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            isPaginationLoaderNeeded = false;
        }
    }

    /**
     * Listens for Wi-Fi state and connectivity changes; each register call has to be matched by
     * unregisterWifiReceiver, or the receiver leaks when the activity is destroyed.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, filter);
    }

    private void unregisterWifiReceiver() {
        unregisterReceiver(mWifiReceiver);
    }

    /**
     * Creates a uniquely named empty .jpg in the app-specific Pictures directory and keeps its
     * absolute path in currentPhotoPath so the result handler can find the captured image.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), currentPhotoPath);
        return image;
    }

    /**
     * Starts the system camera with an output Uri from the FileProvider. Nothing is launched when
     * no camera app can handle the intent or when the file cannot be created; the authority string
     * has to match the provider declared for the app.
     */
    public void cameraIconClick1(View v) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.lordador.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Records which control was tapped before asking for permissions, so the permission result can
     * tell which action to resume. The permission set depends on the Android version: on API 33
     * the media read permissions replace the storage ones, and below that write storage is
     * requested.
     */
    public void cameraIconClick(View v) {

        _current_view_click = _current_view_click_camera_icon;

        // The permission sum equals PERMISSION_GRANTED (0) only when every checked permission is
        // granted, since each denial adds -1; for example, camera granted plus storage denied
        // gives 0 + -1 = -1, so the request is made again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            int calculate_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (calculate_permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 203);
            } else {
                openCamera();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            int calculate_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) + ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);

            if (calculate_permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 201);
            } else {
                openCamera();
            }
        } else {
            int calculate_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) + ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) + ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (calculate_permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            } else {
                openCamera();
            }
        }
    }

    public void openCamera() {

        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Camera_Button);

        Intent camera_intent = new Intent(context, ExMsgCameraActivity.class);
        // The custom camera screen is allowed to return up to 10 media items.
        camera_intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
        camera_intent.putExtra("requestFrom", "message_mod");

        startActivityForResult(camera_intent, ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera capture sends a single image. Link-preview views and message labels are hidden
        // first so the composer is empty before the new message appears.
        if (requestCode == ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            link_preview_constraint_layout.setVisibility(View.GONE);
            richLinkView.setVisibility(View.GONE);
            linkProgress.setVisibility(View.GONE);
            clearMsgLabels(true);
            try {
                String mediaPath = data.getStringExtra("mediaPath");

                // The bitmap is decoded at no more than 720x720 and kept out of Glide's memory
                // cache. It is then written to a new JPEG file, and that file is both shown
                // locally and uploaded.
                Glide.with(ExMessagingTestActivity.this)
                        .asBitmap()
                        .load(mediaPath)
                        .override(720, 720)
                        .skipMemoryCache(true)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                try {
                                    String mFileName = MakeFileUtils.getDestinationImageFile(ExMessagingTestActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES);
                                    try (FileOutputStream out = new FileOutputStream(mFileName)) {
                                        // Quality 100 means the size limit comes from the 720x720
                                        // decode, not from JPEG compression.
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult " + mFileName);

                                    JSONObject messageObject = new JSONObject();
                                    // A pinned reply is built only when this screen was opened
                                    // from the pin fragment and the reply frame still holds a
                                    // view. Otherwise a plain image message is built.
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        messageObject = ExMessageUtils.makePinnedImageMessageJSON(add_conversation_obj, false, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "",
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));

                                        // This clears request_from so that later images from the
                                        // same screen are sent as plain messages and not as pinned
                                        // replies.
                                        request_from = "";
                                    } else {
                                        messageObject = ExMessageUtils.makeImageMessageJSON(add_conversation_obj, false, mSocket,
                                                ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "");
                                    }

                                    // The sender's first name is added after the builder returns,
                                    // so the locally shown message carries it even though the
                                    // builder was not passed the name.
                                    messageObject.put("User_FirstName", ExSession.getInstance(context).getString(ExApiKeys.User_FirstName));

                                    // The second argument true makes the message appear in the
                                    // list before the upload service has the file.
                                    parseMessageSentResult("" + messageObject, true);

                                    // The service expects a list, so the one captured file is
                                    // wrapped in a list of a single item.
                                    ArrayList<UploadImageModel> list = new ArrayList<>();
                                    UploadImageModel model = new UploadImageModel();
                                    model.set_mPath(mFileName);
                                    list.add(model);

                                    Intent intent1 = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
                                    intent1.putExtra("conversation_id", conversation_id);
                                    intent1.putExtra("conversation_token_key", conversation_token_key);
                                    intent1.putExtra("mediaList", list);
                                    startService(intent1);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } catch (Exception e) {
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD) {
            if (resultCode == Activity.RESULT_OK) {
                // Both counts default to 0 when the extra is missing, so a result with no counts
                // matches neither branch below and does nothing.
                int forwardToUsersCount = data.getIntExtra("forwardListCount", 0);
                int forwardToSuggestedUsersCount = data.getIntExtra("forwardSuggestedListCount", 0);
                try {
                    int totalForwardToUsersCount = forwardToUsersCount + forwardToSuggestedUsersCount;
                    // This branch covers exactly one recipient who already has a conversation. The
                    // screen reopens on that conversation and this instance finishes.
                    if (totalForwardToUsersCount == 1 && forwardToUsersCount == 1) {
                        JSONArray forwardList = new JSONArray(data.getStringExtra("forwardList"));
                        if (forwardList.length() > 0) {
                            for (int i = 0; i < forwardList.length(); i++) {
                                // Index 0 is read on every pass. The branch is entered only when
                                // the count is 1, so the list is expected to hold a single entry.
                                JSONObject object = forwardList.getJSONObject(0);
                                MessageModel messageModel = new MessageModel();
                                messageModel.setConversation_id(object.optString("conversationID"));
                                messageModel.setIs_conversation_group(object.optBoolean("is_conversation_group"));
                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));
                                messageModel.set_user_name("" + object.optString("conversation_names"));
                                messageModel.set_user_pic_path("" + object.optString("conversation_user_profile_ic"));
                                messageModel.setConversation_token_key("" + object.optString("conversation_token_key"));
                                // The join status is set twice with the same value. Either call
                                // alone gives the same result.
                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));

                                Intent intent = new Intent(ExMessagingTestActivity.this, ExMessagingTestActivity.class);
                                intent.putExtra("request_from", "ExMessagingTestActivity");
                                intent.putExtra("conversation_id", messageModel.getConversation_id());
                                intent.putExtra("self_join_status", messageModel.getConversation_member_join_status());
                                intent.putExtra("conversation_names", messageModel.get_user_name());
                                intent.putExtra("conversation_group_name", messageModel.getConversation_name());
                                intent.putExtra("is_conversation_group", messageModel.isIs_conversation_group());
                                intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
                                intent.putExtra("conversation_profile_pic", messageModel.getConversation_profile_pic());
                                intent.putExtra("conversation_token_key", messageModel.getConversation_token_key());
                                intent.putExtra("conversation_members", "" + messageModel.getConversation_members_array());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else if (totalForwardToUsersCount == 1 && forwardToSuggestedUsersCount == 1) {
                        JSONArray forwardSuggestedList = new JSONArray(data.getStringExtra("forwardSuggestedList"));
                        if (forwardSuggestedList.length() > 0) {
                            for (int i = 0; i < forwardSuggestedList.length(); i++) {
                                JSONObject object = forwardSuggestedList.getJSONObject(i);
                                JSONArray memberList = new JSONArray(object.optString("Members"));
                                JSONArray conversationIDs = new JSONArray(data.getStringExtra("conversationIDs"));
                                // This local variable hides the field of the same name. Only the
                                // intent below uses it.
                                String conversation_id = "";

                                if (conversationIDs.length() > 0) {
                                    // Every entry overwrites conversation_id, so the decrypted _id
                                    // of the last entry is the one passed on. If the array is
                                    // empty, "" is passed on.
                                    for (int j = 0; j < conversationIDs.length(); j++) {
                                        JSONObject idObject = conversationIDs.getJSONObject(j);
                                        ExMessageUtils.decryptString(idObject.optString("Fellow_UserID"));
                                        conversation_id = ExMessageUtils.decryptString(idObject.optString("_id"));
                                    }
                                }

                                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardSuggestedList " + object);
                                Intent intent = new Intent(ExMessagingTestActivity.this, ExMessagingTestActivity.class);
                                intent.putExtra("request_from", "ExMessageSuggestedActivity");
                                intent.putExtra("add_conversation_obj", "" + object);
                                intent.putExtra("conversation_id", conversation_id);
                                intent.putExtra("self_join_status", "1");
                                // Member index 1 is taken as the other user. A members array with
                                // fewer than two entries throws here, the empty catch below
                                // swallows it, and nothing opens.
                                intent.putExtra("conversation_names", memberList.getJSONObject(1).optString("User_FirstName"));
                                intent.putExtra("is_conversation_group", false);
                                intent.putExtra("conversation_user_profile_ic", memberList.getJSONObject(1).optString("User_Thumb_ProfilePic"));
                                // The conversation token key here is the signed-in user's own
                                // token from the session, not a value taken from the suggestion.
                                intent.putExtra("conversation_token_key", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));
                                intent.putExtra("conversation_members", "" + memberList);
                                intent.putExtra("conversation_user_city_country", "" + memberList.getJSONObject(1).optString("City_Country"));
                                intent.putExtra("conversation_user_friend_token_key", "" + object.optString("Fellow_User_TokenKey"));
                                intent.putExtra("conv_mem_User_ID", "" + ExMessageUtils.decryptString(memberList.getJSONObject(1).optString("User_ID")));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD_TEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Forwarding runs on the app executor because it sleeps between recipients and
                // emits on the socket once per recipient. Activity calls made from here run off
                // the main thread.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (forwardMediaMsgMap.size() > 0) {
                                // Text and media forwards are merged so that a single loop sends
                                // both kinds.
                                forwardMsgMap.putAll(forwardMediaMsgMap);
                            }

                            int forwardToUsersCount = data.getIntExtra("forwardListCount", 0);
                            int forwardToSuggestedUsersCount = data.getIntExtra("forwardSuggestedListCount", 0);
                            int totalForwardToUsersCount = forwardToUsersCount + forwardToSuggestedUsersCount;
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardListCount " + forwardToUsersCount);
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardSuggestedListCount " + forwardToSuggestedUsersCount);
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "totalForwardToUsersCount " + totalForwardToUsersCount);

                            // Iterating over Map
                            for (Map.Entry<String, MessageModel> entry : forwardMsgMap.entrySet()) {
                                MessageModel forwardJSON = entry.getValue();
                                // The server-assigned id, timestamp and delivery state are removed
                                // so that each copy is sent as a new message. Is_Reply is forced
                                // to false, so a forwarded reply arrives without its reply link.
                                forwardJSON.get_msgDataObj().remove("_id");
                                forwardJSON.get_msgDataObj().remove("Message_DateTime");
                                forwardJSON.get_msgDataObj().remove("Deliver_Seen_Status");
                                forwardJSON.get_msgDataObj().put("Is_Reply", false);
                                try {
                                    // The forwardList extra is parsed again for every map entry. A
                                    // missing or malformed extra throws JSONException, which is
                                    // caught just below, and only the existing-conversation part
                                    // is skipped for that entry.
                                    JSONArray forwardList = new JSONArray(data.getStringExtra("forwardList"));
                                    if (forwardList.length() > 0) {
                                        for (int i = 0; i < forwardList.length(); i++) {
                                            JSONObject object = forwardList.getJSONObject(i);

                                            String userName = object.optString("userName");
                                            String conversationID = object.optString("conversationID");
                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult " + userName + " / " + conversationID);
                                            // This pauses 10 ms on the executor thread before each
                                            // temp id is made. Ids for back-to-back recipients are
                                            // therefore created at least 10 ms apart.
                                            Thread.sleep(10);
                                            String mTempMsgId = ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this);

                                            // The same msgDataObj is reused for every recipient.
                                            // Temp_Msg_ID, Conversation_ID and the sender fields
                                            // are overwritten each time before the emit.
                                            forwardJSON.get_msgDataObj().put("Temp_Msg_ID", mTempMsgId);
                                            forwardJSON.get_msgDataObj().put("Conversation_ID", conversationID);
                                            forwardJSON.get_msgDataObj().put("Is_Forwarded", true);
                                            // Seen and Kudos are reset to empty arrays so that the
                                            // copy starts with none of the original's reactions.
                                            forwardJSON.get_msgDataObj().put("Seen", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("Kudos", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("From", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                            // Each copy is sent as the current user, using the
                                            // session user id and token rather than the original
                                            // sender's.
                                            forwardJSON.get_msgDataObj().put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));

                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult forwardJSON " + forwardJSON.get_msgDataObj());
                                            mSocket.emit(ExMessageUtils.SOCKET_EMIT_SEND_MESSAGE, forwardJSON.get_msgDataObj());
                                        }

                                        // When exactly one recipient was picked in total, the
                                        // screen moves to that conversation after the emits. This
                                        // check sits inside the loop over map entries.
                                        if (totalForwardToUsersCount == 1) {
                                            // Failures while opening the single conversation are ignored
                                            try {
                                                JSONObject object = forwardList.getJSONObject(0);
                                                MessageModel messageModel = new MessageModel();
                                                messageModel.setConversation_id(object.optString("conversationID"));
                                                messageModel.setIs_conversation_group(object.optBoolean("is_conversation_group"));
                                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));
                                                messageModel.set_user_name("" + object.optString("conversation_names"));
                                                messageModel.set_user_pic_path("" + object.optString("conversation_user_profile_ic"));
                                                messageModel.setConversation_token_key("" + object.optString("conversation_token_key"));
                                                messageModel.setConversation_member_join_status("" + object.optString("self_join_status"));

                                                Intent intent = new Intent(ExMessagingTestActivity.this, ExMessagingTestActivity.class);
                                                intent.putExtra("request_from", "ExMessagingTestActivity");
                                                intent.putExtra("conversation_id", messageModel.getConversation_id());
                                                intent.putExtra("self_join_status", messageModel.getConversation_member_join_status());
                                                intent.putExtra("conversation_names", messageModel.get_user_name());
                                                intent.putExtra("conversation_group_name", messageModel.getConversation_name());
                                                intent.putExtra("is_conversation_group", messageModel.isIs_conversation_group());
                                                intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
                                                intent.putExtra("conversation_profile_pic", messageModel.getConversation_profile_pic());
                                                intent.putExtra("conversation_token_key", messageModel.getConversation_token_key());
                                                intent.putExtra("conversation_members", "" + messageModel.getConversation_members_array());
                                                startActivity(intent);
                                                finish();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardJSON " + e.toString());
                                }

                                try {
                                    // Suggested users have no conversation yet. Their copies go to
                                    // the add-conversation API instead of the socket, and
                                    // responses come back through responseListener under the
                                    // addConversations tag.
                                    JSONArray forwardSuggestedList = new JSONArray(data.getStringExtra("forwardSuggestedList"));
                                    if (forwardSuggestedList.length() > 0) {
                                        for (int i = 0; i < forwardSuggestedList.length(); i++) {
                                            JSONObject object = forwardSuggestedList.getJSONObject(i);

                                            String mTempMsgId = ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this);
                                            forwardJSON.get_msgDataObj().put("Temp_Msg_ID", mTempMsgId);
                                            // Conversation_ID is sent empty because the
                                            // conversation does not exist until the
                                            // add-conversation call creates it.
                                            forwardJSON.get_msgDataObj().put("Conversation_ID", "");
                                            forwardJSON.get_msgDataObj().put("Is_Forwarded", true);
                                            forwardJSON.get_msgDataObj().put("Seen", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("Kudos", new JSONArray());
                                            forwardJSON.get_msgDataObj().put("From", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                            forwardJSON.get_msgDataObj().put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));

                                            JSONObject langJsonObj = new JSONObject();
                                            // The request body pairs the message with the
                                            // suggestion object, so the message and the new
                                            // conversation travel in one call.
                                            langJsonObj.put("messageData", forwardJSON.get_msgDataObj());
                                            langJsonObj.put("conversationData", object);
                                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "onActivityResult forwardSuggestedJSON " + langJsonObj);

                                            JsonObject gsonObject = new JsonObject();
                                            // The API service takes a Gson JsonObject, so the
                                            // org.json object is converted through its string
                                            // form. The object assigned on the line above is
                                            // discarded.
                                            gsonObject = (JsonObject) JsonParser.parseString(langJsonObj.toString());
                                            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                                                            .getApiPOSTResult(0, ExMessageUtils.Message_Mod, ExApiUrls.Api_addConversationSocket, gsonObject),
                                                    ExApiUrls.Api_addConversations_TAG, responseListener);
                                        }
                                    }
                                } catch (JSONException e) {
                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardSuggestedJSON " + e.toString());
                                }
                            }

                        } catch (Exception e) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "final forwardSuggestedJSON " + e.toString());
                        }
                    }
                });
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_POST_SHARE) {
            if (resultCode == Activity.RESULT_OK) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);
                clearMsgLabels(true);
                try {
                    JSONObject msgObject = new JSONObject();
                    // Post shares follow the same rule as images: the pin applies to one message
                    // only and then request_from is cleared.
                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                        msgObject = ExMessageUtils.makePinnedPostShareMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, data,
                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                conversation_id,
                                ExMessageUtils.Message_Type_Post_Share, false, "",
                                conversation_names, getIntent().getStringExtra("User_ID"),
                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                getIntent().getStringExtra("pinMesssageID"));

                        request_from = "";
                    } else {
                        msgObject = ExMessageUtils.makePostShareMessageJSON(mSocket, ExMessagingTestActivity.this, reply_content_frame, data,
                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this), conversation_id,
                                ExMessageUtils.Message_Type_Post_Share, false, "");
                    }

                    parseMessageSentResult("" + msgObject, true);
                    // A post share carries no local file. It is sent directly through sendMessage1
                    // and never goes to the upload service.
                    sendMessage1(msgObject);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_EXPLURGE_IMAGES) {
            if (resultCode == Activity.RESULT_OK) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);

                clearMsgLabels(true);

                // The "result" extra is loaded by Glide as a path or URI string. Unlike camera
                // capture, no override is set, so the bitmap is decoded at Glide's default size.
                String stringExtra = data.getStringExtra("result");

                try {
                    Glide.with(ExMessagingTestActivity.this)
                            .asBitmap()
                            .load(stringExtra)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    String mFileName = MakeFileUtils.getDestinationImageFile(ExMessagingTestActivity.this, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES);

                                    try (FileOutputStream out = new FileOutputStream(mFileName)) {
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    JSONObject msgObj = new JSONObject();
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        msgObj = ExMessageUtils.makePinnedImageMessageJSON(add_conversation_obj, false, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "",
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));

                                        request_from = "";
                                    } else {
                                        msgObj = ExMessageUtils.makeImageMessageJSON(add_conversation_obj, false, mSocket,
                                                ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mFileName), mFileName, "");
                                    }

                                    // Unlike the camera branch, no User_FirstName is added to this
                                    // message.
                                    parseMessageSentResult("" + msgObj, true);

                                    Intent intent = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
                                    intent.putExtra("conversation_id", conversation_id);
                                    intent.putExtra("conversation_token_key", conversation_token_key);
                                    // The service receives uploadList rather than a list built
                                    // from mFileName, so the saved file is not added to what is
                                    // uploaded here.
                                    intent.putExtra("mediaList", uploadList);
                                    startService(intent);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExMessageUtils.ACTIVITY_RESULT_PHONE_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                link_preview_constraint_layout.setVisibility(View.GONE);
                richLinkView.setVisibility(View.GONE);
                linkProgress.setVisibility(View.GONE);
                clearMsgLabels(true);
                // The shared list is cleared before the new selection is added, so items from an
                // earlier pick are not uploaded again.
                uploadList.clear();
                uploadList.addAll((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "" + uploadList.size());

                // Messages are built on the executor. Each item becomes its own message, and the
                // upload service is started only once, after the loop, with the whole list.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < uploadList.size(); i++) {
                            try {
                                JSONObject messageObject = new JSONObject();
                                messageObject.put("From", ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                                String mediaPath = uploadList.get(i).get_mPath();
                                // The item's capture type decides between video and image. Any
                                // type other than video is sent as an image.
                                if (uploadList.get(i).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                                    // The Type written into messageObject is not used afterwards.
                                    // The message that is shown is msgObj.
                                    messageObject.put("Type", ExMessageUtils.Message_Type_Video);
                                    JSONObject msgObj = new JSONObject();
                                    // Only the first item of a multi-item pick can become a pinned
                                    // reply, because request_from is cleared once that message is
                                    // built.
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        msgObj = ExMessageUtils.makePinnedVideoMessageJSON(add_conversation_obj, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_token_key, conversation_id,
                                                ExMessageUtils.Message_Type_Video, false, "",
                                                mediaPath, mediaPath,
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));
                                        request_from = "";
                                    } else {
                                        msgObj = ExMessageUtils.makeVideoMessageJSON(add_conversation_obj, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_token_key, conversation_id,
                                                ExMessageUtils.Message_Type_Video, false, "",
                                                mediaPath, mediaPath);
                                    }
                                    msgObj.put("User_FirstName", ExSession.getInstance(context).getString(ExApiKeys.User_FirstName));

                                    parseMessageSentResult("" + msgObj, true);
                                } else {
                                    JSONObject msgObj = new JSONObject();
                                    if (request_from.equals("ExPinMessageFragment") && reply_content_frame.getChildCount() > 0) {
                                        msgObj = ExMessageUtils.makePinnedImageMessageJSON(add_conversation_obj, false, mSocket, ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image,
                                                "", false, "",
                                                ExMessageUtils.makeMediaInfo(mediaPath), mediaPath, "",
                                                conversation_names, getIntent().getStringExtra("User_ID"),
                                                getMediaPathForPinMessage(), getIntent().getStringExtra("Pin_Message_Status"),
                                                getIntent().getStringExtra("pinMesssageID"));
                                        request_from = "";
                                    } else {
                                        msgObj = ExMessageUtils.makeImageMessageJSON(add_conversation_obj, false, mSocket,
                                                ExMessagingTestActivity.this, reply_content_frame,
                                                ExMessageUtils.makeTempMsgId(ExMessagingTestActivity.this),
                                                conversation_id, conversation_token_key,
                                                ExMessageUtils.Message_Type_Image, "", false, "",
                                                ExMessageUtils.makeMediaInfo(mediaPath), mediaPath, "");
                                    }
                                    msgObj.put("User_FirstName", ExSession.getInstance(context).getString(ExApiKeys.User_FirstName));

                                    parseMessageSentResult("" + msgObj, true);
                                }
                            } catch (Exception e) {
                            }
                        }

                        Intent intent = new Intent(ExMessagingTestActivity.this, MsgMediaUploadService.class);
                        intent.putExtra("conversation_id", conversation_id);
                        intent.putExtra("conversation_token_key", conversation_token_key);
                        // The service is given the live uploadList field, so a later gallery
                        // result that clears and refills it changes the same list object.
                        intent.putExtra("mediaList", uploadList);
                        startService(intent);
                    }
                });
            }
        }
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new ExMsgReasonReportAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                List<ReasonResponseModel> mFilteredList = mRecycaleAdapter.mFilteredList;
                if (mFilteredList != null && position >= 0 && mFilteredList.size() > position) {
                    // Only the filtered list's size is checked, but the reason is read from
                    // mReasonList at that index, so the two lists must stay in the same order and
                    // length or this reads the wrong entry.
                    strReasonId = mReasonList.get(position).getReportID();
                    strReason = mReasonList.get(position).getReportReason();
                    // Reason "0" is the free-text "other" reason
                    if (mReasonList.get(position).getReportID().equalsIgnoreCase("0")) {
                        rl_other_reason_edittext_box.setVisibility(View.VISIBLE);
                        editOtherReason.requestFocus();
                        editOtherReason.setText("");
                        editOtherReason.setHint(getResources().getString(R.string.letusknow));
                        isReportActive = false;
                        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
                        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));
                    } else {
                        rl_other_reason_edittext_box.setVisibility(View.INVISIBLE);
                        editOtherReason.setText("");
                        // A fixed reason writes its own text into the hidden box, which also fires
                        // the TextWatcher and leaves submit enabled because the text is non-empty.
                        editOtherReason.setText(mReasonList.get(position).getReportReason());
                        isReportActive = true;
                        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button);
                        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    }

                    mReasonList.get(position).setSelected(true);

                    // Exactly one reason stays selected; every other entry is cleared before the
                    // adapter redraws.
                    for (int i = 0; i < mReasonList.size(); i++) {
                        if (position == i) {
                            mReasonList.get(i).setSelected(true);
                        } else {
                            mReasonList.get(i).setSelected(false);
                        }
                    }
                    mRecycaleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void reportPostReasonApi() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_TokenKey));
        headerMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_Private_Key));

        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, ExMessageUtils.Message_Mod, ExApiUrls.Api_reportPostReason_URL, headerMap),
                ExApiUrls.Api_reportPostReason_TAG, new ResponseListener() {
            @Override
            public void getResponse(String response, String whichApi) throws JSONException {
                ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // Only a 200 code is passed on to the shared responseListener. A 403
                        // refreshes the auth token and nothing retries the call, and any other
                        // code is dropped without notice.
                        responseListener.getResponse(response, ExApiUrls.Api_reportPostReason_TAG);
                    } else if (code == 403) {
                        ExMessageUtils.fetchAuthToken(ExMessagingTestActivity.this);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void getResponseError(String response, String whichApi) {
                try {
                    // The error body goes to the same responseListener under a different tag, so
                    // that listener tells success from failure by the tag alone.
                    responseListener.getResponse("" + response, ExApiUrls.userProfileDetails);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showBottomSheetDialog(String _message_id) {
        // The reason list is cleared on every open, so the adapter built below starts empty until
        // the reasons request fills it.
        mReasonList.clear();
        reportBottomSheetDialog = new BottomSheetDialog(this, R.style.MsgReportDialogStyle);
        View sheetView = getLayoutInflater().inflate(com.lorrenia.messagemod.R.layout.ex_msg_report_bottom_sheet_dialog_layout_v1, null);
        reportBottomSheetDialog.setContentView(sheetView);
        // Opened in full: the sheet is taller than its collapsed height, which hid "Other" and Submit.
        reportBottomSheetDialog.getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);

        TextView textTitle = sheetView.findViewById(com.lorrenia.messagemod.R.id.txtMsgModReportTitle);
        textTitle.setText("Report this Message");
        final TextView txtSubPreview = sheetView.findViewById(com.lorrenia.messagemod.R.id.txtSubPreview);

        RecyclerView recyclerView = sheetView.findViewById(com.lorrenia.messagemod.R.id.recyclerView);
        editOtherReason = sheetView.findViewById(com.lorrenia.messagemod.R.id.editOtherReason);

        toolbar_reportSubmit = sheetView.findViewById(com.lorrenia.messagemod.R.id.toolbar_reportSubmit);

        rl_other_reason_edittext_box = sheetView.findViewById(com.lorrenia.messagemod.R.id.rl_other_reason_edittext_box);
        editOtherReason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from stealing scroll gestures while the reason box is touched
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // The mask strips the pointer index, so the check also works for multi-touch
                // actions. Interception is handed back to the parent only on ACTION_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText go on handling the touch itself, including
                // focus and cursor moves.
                return false;
            }
        });
        // The free-text box starts hidden and submit starts disabled until a reason is chosen.
        rl_other_reason_edittext_box.setVisibility(View.INVISIBLE);

        toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
        toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));

        AppCompatImageView toolbar_cross = sheetView.findViewById(com.lorrenia.messagemod.R.id.toolbar_cross);
        if (ExSession.getInstance(ExMessagingTestActivity.this).isScreenDarkMode()) {
            sheetView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            textTitle.setTextColor(context.getResources().getColor(R.color.dark_mode_toolbar_title));
            toolbar_cross.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_toolbar_icons_color));

            rl_other_reason_edittext_box.setBackground(getResources().getDrawable(R.drawable.edittext_feadback_dark_mode));
            editOtherReason.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            editOtherReason.setHintTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
        } else {
            sheetView.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
            rl_other_reason_edittext_box.setBackground(getResources().getDrawable(R.drawable.edittext_search));
            editOtherReason.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            editOtherReason.setHintTextColor(getResources().getColor(R.color.normal_mode_text_sub_main_color));
        }

        txtSubPreview.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExMessagingTestActivity.this, ""));
        txtSubPreview.setText(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_REPORT_MESSAGES_MSG));

        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        recyclerView.setItemAnimator(itemAnimator);
        FlowLayoutManager fllm = new FlowLayoutManager();
        fllm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(fllm);

        //set adapter
        mRecycaleAdapter = new ExMsgReasonReportAdapter(mReasonList, ExMessagingTestActivity.this);
        recyclerView.setAdapter(mRecycaleAdapter);

        // The sheet is shown before the reasons request is sent, so it appears with an empty list
        // and fills in when the response arrives.
        reportBottomSheetDialog.show();

        reportPostReasonApi();

        // The item listener is attached after setAdapter because it is set on this new adapter
        // instance; each open builds a new adapter.
        setAdaptorListener();

        editOtherReason.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // After trimming, whitespace-only input counts as empty and keeps submit disabled.
                // toString never returns null, so the null check has no effect.
                String strReportText = s.toString().trim();
                if (strReportText != null && strReportText.length() >= 1) {
                    isReportActive = true;
                    toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isReportActive = false;
                    toolbar_reportSubmit.setBackgroundResource(R.drawable.round_report_submit_button_non_select);
                    toolbar_reportSubmit.setTextColor(getResources().getColor(R.color.black_text));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        toolbar_reportSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while isReportActive is false, that is, until a fixed reason is
                // chosen or the free-text box holds non-whitespace text.
                if (isReportActive) {
                    submitReportValidation(_message_id);
                }
            }
        });

        toolbar_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBottomSheetDialog.dismiss();
            }
        });
    }

    private void submitReportValidation(String _message_id) {
        // For reason "0" the typed text is sent untrimmed, and nothing is sent if it is empty. Any
        // other id sends an empty Report_Msg.
        if (strReasonId.equalsIgnoreCase("0")) {
            String strOther = editOtherReason.getText().toString();
            if (!strOther.isEmpty()) {
                callApiReportOnPost(strReasonId, strOther, _message_id);
            }
        } else {
            callApiReportOnPost(strReasonId, "", _message_id);
        }
    }

    private void callApiReportOnPost(String reportType, String child, String _message_id) {
        Map<String, String> headerMap = new HashMap();
        headerMap.put(ExApiKeys.User_ID, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
        headerMap.put("Conversation_ID", conversation_id);
        headerMap.put("Message_ID", _message_id);

        String strDeviceInfo = "";
        try {
            strDeviceInfo = "";
            JSONObject jsonDeviceInfo = new JSONObject();
            jsonDeviceInfo.put("Device_ID", MessageLibrary.myMessageLib.getAppDeviceId());
            jsonDeviceInfo.put("App_Version", "" + MessageLibrary.myMessageLib.getVersionName());
            jsonDeviceInfo.put("OS_Version", android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
            // Device_Type is always sent as "2".
            jsonDeviceInfo.put("Device_Type", "2");
            // The device info is turned into a JSON string here because header values must be
            // strings; in params below the same data is nested as an object.
            strDeviceInfo = "" + jsonDeviceInfo;
            headerMap.put(ExApiKeys.Device_Info, "" + strDeviceInfo);
        } catch (Exception ex) {
        }

        headerMap.put("Report_Type", reportType);
        headerMap.put("Report_Msg", child);

        JSONObject params = new JSONObject();

        try {
            params.put(ExApiKeys.User_ID, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
            params.put("Conversation_ID", conversation_id);
            params.put("Message_ID", _message_id);

            JSONObject jsonDeviceInfo = new JSONObject();
            jsonDeviceInfo.put("Device_ID", MessageLibrary.myMessageLib.getAppDeviceId());
            jsonDeviceInfo.put("App_Version", "" + MessageLibrary.myMessageLib.getVersionName());
            jsonDeviceInfo.put("OS_Version", android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
            jsonDeviceInfo.put("Device_Type", "2");
            params.put(ExApiKeys.Device_Info, jsonDeviceInfo);

            params.put("Report_Type", reportType);
            params.put("Report_Msg", child);

        } catch (Exception ex) {
        }

        JsonObject gsonObject = new JsonObject();
        gsonObject = (JsonObject) JsonParser.parseString(params.toString());

        // The sheet is dismissed right after the request is queued, without waiting for its
        // result.
        ExMessageUtils.encryptApiCall(context, params, ExApiUrls.Api_addReport, ExApiUrls.Api_addReport_TAG, responseListener);
        reportBottomSheetDialog.dismiss();
    }

    private void handleForwardClick(MessageModel messageModel) {
        try {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "forwardMsgMap " + forwardMsgMap.size() + " / " + forwardMediaMsgMap.size());
        } catch (Exception ex) {
        }
        linForwardMsgView.setVisibility(View.VISIBLE);
        // The count shown is the sum of text and media selections. For example, 2 text and 1 media
        // message give "3 Selected".
        int selectedMsg = forwardMsgMap.size() + forwardMediaMsgMap.size();
        txtMsgSelectedForward.setText(selectedMsg + " Selected");

        // The click listeners are set again on every forward tap, replacing the earlier ones, so
        // they always read the current maps.
        findViewById(com.lorrenia.messagemod.R.id.txtMsgSelectedForwardCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsForwardBtnShow.set(false);
                stopAndReleaseMediaPlayer();
                // Each feed message is refreshed so its per-message selection UI redraws after
                // leaving forward mode.
                for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                    ExMessageUtils.getInstance().refreshMsgUIHandler(_msgEventModelMain.feeds.get(i).getMessageModel().get_message_id());
                }
                linForwardMsgView.setVisibility(View.GONE);
                txtMsgSelectedForwardCancel.setVisibility(View.GONE);
                txtMsgSelectedForward.setText("");
            }
        });

        findViewById(com.lorrenia.messagemod.R.id.txtMsgSelectedForwardSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Forward_Icon_Conversation);
                // Forwarding needs at least one selected message; with none, the user is only
                // shown a toast.
                if ((forwardMsgMap.size() + forwardMediaMsgMap.size()) > 0) {
                    stopAndReleaseMediaPlayer();
                    JSONArray jArray = new JSONArray();
                    try {
                        // Text ids come first and media ids follow. The order within each group
                        // follows HashMap iteration, so it is not the order in which messages were
                        // selected.
                        for (Map.Entry<String, MessageModel> entry : forwardMsgMap.entrySet()) {
                            MessageModel mMissedCallMessageModel = entry.getValue();
                            jArray.put(mMissedCallMessageModel.get_message_id());
                        }
                        for (Map.Entry<String, MessageModel> entry : forwardMediaMsgMap.entrySet()) {
                            MessageModel mMissedCallMessageModel = entry.getValue();
                            jArray.put(mMissedCallMessageModel.get_message_id());
                        }
                    } catch (Exception ex) {
                    }

                    Intent intent = new Intent(ExMessagingTestActivity.this, ExMsgForwardActivity.class);
                    intent.putExtra("request_from", "ExMessagingTestActivity");
                    // The id array is passed as its JSON string form, so the receiving activity
                    // has to parse it back.
                    intent.putExtra("messageArray", "" + jArray);
                    startActivityForResult(intent, ExMessageUtils.ACTIVITY_RESULT_MESSAGE_FORWARD);

                    //Reset Variable
                    linForwardMsgView.setVisibility(View.GONE);
                    txtMsgSelectedForwardCancel.setVisibility(View.GONE);
                    txtMsgSelectedForward.setText("");
                    // This toggles the flag rather than clearing it, so it ends up true if it was
                    // false before the send.
                    if (mIsForwardBtnShow.get()) {
                        mIsForwardBtnShow.set(false);
                    } else {
                        mIsForwardBtnShow.set(true);
                    }

                    for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                        ExMessageUtils.getInstance().refreshMsgUIHandler(_msgEventModelMain.feeds.get(i).getMessageModel().get_message_id());
                    }

                } else {
                    ExToast.Smsg(ExMessagingTestActivity.this, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExSessionKeys.MsgMod_MESSAGE_FORWARD_SELECT_MSG));
                }
            }
        });
    }

    private void sendMessage1(JSONObject object) {
        try {
            // A missing or malformed extra throws here, and the catch falls back to a normal send.
            conversation_delete_user_ids = new JSONArray(getIntent().getStringExtra("conversation_delete_user_ids"));
            if (conversation_delete_user_ids.length() > 0) {
                for (int k = 0; k < conversation_delete_user_ids.length(); k++) {
                    // If the current user is among the ids that deleted the conversation, the
                    // conversation is created again before sending, instead of sending into the
                    // existing one.
                    if (conversation_delete_user_ids.getString(k).equals(ExSession.getInstance(context).getString(ExApiKeys.User_ID))) {
                        addConversationAPICall(object);
                        break;
                    } else {
                        // Only the last index triggers the normal send, so it runs once, after no
                        // id matched.
                        if (k == conversation_delete_user_ids.length() - 1) {
                            sendMessage2(object, conversation_id);
                            break;
                        }
                    }
                }
            } else {
                sendMessage2(object, conversation_id);
            }
        } catch (Exception e) {
            sendMessage2(object, conversation_id);
        }
        // The input and reply preview are cleared on every path, including after an exception,
        // once the send has been started.
        editMessageInput.setText("");
        reply_content_frame.removeAllViews();
        reply_content_frame.setTag("");
    }

    /**
     * Creates the conversation together with the given message when no conversation exists yet,
     * otherwise sends the message to the existing conversation.
     */
    private void addConversationAPICall(final JSONObject conversation) {
        try {

            // An empty conversation_id means no conversation exists yet, so the first message is
            // sent together with add_conversation_obj to create one.
            if (TextUtils.isEmpty(conversation_id)) {

                if (ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {

                    final JSONObject msgJObj = new JSONObject();
                    msgJObj.put("messageData", conversation);
                    msgJObj.put("conversationData", add_conversation_obj);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject = (JsonObject) JsonParser.parseString(msgJObj.toString());

                    ExMessageUtils.encryptApiCall(this, msgJObj, ExApiUrls.Api_addConversations, ExApiUrls.Api_addConversations_TAG, new ResponseListener() {
                        @Override
                        public void getResponse(String response, String TAG) throws JSONException {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Unmute AndroidNetworking " + response);

                            try {

                                final JSONObject object = new JSONObject(response);
                                int code = object.optInt("code");
                                String msg = object.optString("msg");

                                // Code 200 is passed to the shared responseListener, where
                                // parseaddConversationsResult takes over.
                                if (code == 200) {
                                    responseListener.getResponse(response, TAG);
                                } else if (code == 201) {

                                    ExToast.Smsg(ExMessagingTestActivity.this, object.optString("message"));
                                    // A 201 reply means the message was not accepted; the toast
                                    // shows the server text and the local temp copy is removed.
                                    handleAddConv201Code(object);

                                }

                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void getResponseError(String response, String TAG) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMedia() AndroidNetworking " + response);
                        }
                    });
                }
            } else {
                // conversation_id is passed as the second argument, so sendMessage2 skips its
                // add-conversation branch and retries stored messages.
                sendMessage2(conversation, conversation_id);
            }
        } catch (Exception e) {

        }
    }

    private void sendMessage2(JSONObject data, String attatchement) {
        try {

            // Only the first page with an empty id goes through the add-conversation API; every
            // other case falls through to retrying stored temp messages.
            if (pageNo == 1 && TextUtils.isEmpty(attatchement)) {

                if (ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {

                    final JSONObject msgJObj = new JSONObject();
                    msgJObj.put("messageData", data);
                    msgJObj.put("conversationData", add_conversation_obj);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject = (JsonObject) JsonParser.parseString(msgJObj.toString());

                    ExMessageUtils.encryptApiCall(this, msgJObj, ExApiUrls.Api_addConversations, ExApiUrls.Api_addConversations_TAG, new ResponseListener() {
                        @Override
                        public void getResponse(String response, String TAG) throws JSONException {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Unmute AndroidNetworking " + response);

                            try {
                                //Parse API Result
                                final JSONObject object = new JSONObject(response);
                                int code = object.optInt("code");
                                String msg = object.optString("msg");

                                JSONObject con_dataobj = null;
                                if (code == 200) {
                                    responseListener.getResponse(response, TAG);
                                } else if (code == 205) {
                                    con_dataobj = new JSONObject(object.optString("data"));
                                    final JSONObject messageObj = new JSONObject(object.optString("message"));

                                    // On code 205 the screen state is cleared and the list reset
                                    // before the dialog closes the activity, so nothing stale is
                                    // shown meanwhile.
                                    clearVariables();
                                    resetPageVal();

                                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The temp id comes back from the server in the form
                                            // ExMessageUtils.d1 takes, and it must be passed
                                            // through d1 to match the stored key before the local
                                            // temp row is deleted.
                                            String TempMsgID = ExMessageUtils.d1(messageObj.optString("Temp_Msg_ID"));
                                            ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgDataListDao().deleteMsgData(TempMsgID);
                                        }
                                    });

                                    ExToast.alertMsgDialog(ExMessagingTestActivity.this, "", msg, new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean isRight) {
                                            // The activity closes whichever button the user
                                            // presses.
                                            finish();
                                        }
                                    });
                                    // Returns right away so that nothing else in this handler runs
                                    // after the activity is told to finish.
                                    return;

                                } else if (code == 403) {
                                    //Nothing to handle for 403
                                } else if (code == 201) {
                                    ExToast.Smsg(ExMessagingTestActivity.this, object.optString("message"));
                                    handleAddConv201Code(object);
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void getResponseError(String response, String TAG) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMedia() AndroidNetworking " + response);
                        }
                    });
                }
            } else {

                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        //Mark All Temp Messages to Retry
                        ExDbClient.getInstance(getApplicationContext()).getAppDatabase().expMsgDataListDao().updateAllTempMsgRetryStatusById(ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT, 0);

                        // callMsgWorker does nothing while conversation_id is empty.
                        callMsgWorker();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    private void callMsgWorker() {
        // The socket service and message retry are only started once a conversation id exists,
        // since retried messages need a target conversation.
        if (!TextUtils.isEmpty(conversation_id)) {

            Intent intent = new Intent(ExMessagingTestActivity.this, MsgSocketServiceProvider.class);
            startService(intent);
            ExMsgWorker.retryMessages(ExMessagingTestActivity.this, mSocket);
        }
    }

    private void updateConversationRequest(final String request_type) {

        if (ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {

            // The progress dialog is shown before the request; without a network nothing is shown
            // and nothing is sent.
            exDialog.ShowProgressDialog(false);
            ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Conversation_Request_Accept);

            HashMap<String, String> mapDB = new HashMap<>();
            // mapDB holds the same three values as the JSON body, which is the only one sent.
            mapDB.put(ExApiKeys.User_ID, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
            mapDB.put(ExApiKeys._id, conversation_id);
            mapDB.put(ExApiKeys.Request_Type, request_type);

            try {
                final org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put(ExApiKeys.User_ID, ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID));
                jsonObject.put(ExApiKeys._id, conversation_id);
                jsonObject.put(ExApiKeys.Request_Type, request_type);
                // The reply goes to the shared responseListener, which routes it by tag.
                ExMessageUtils.encryptApiCall(this, jsonObject, ExApiUrls.Api_updateUserConversationStatus, ExApiUrls.Api_updateUserConversationStatus_TAG, responseListener);

            } catch (Exception e) {

            }
        }
    }

    public void handleStatusViewRelativeRulesForBlockUnblock() {

        // When blocked, the accept button is hidden and delete is aligned to the right edge;
        // otherwise accept is shown and delete is centred with the right alignment cleared.
        if (isConversationBlocked) {

            txtAcceptRequest.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParamsBtnBlock = (RelativeLayout.LayoutParams) txtBlockRequest.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsBtnDelete = (RelativeLayout.LayoutParams) txtDeleteRequest.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsBtnAccept = (RelativeLayout.LayoutParams) txtAcceptRequest.getLayoutParams();

            layoutParamsBtnDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        } else {

            txtAcceptRequest.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParamsBtnBlock = (RelativeLayout.LayoutParams) txtBlockRequest.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsBtnDelete = (RelativeLayout.LayoutParams) txtDeleteRequest.getLayoutParams();
            RelativeLayout.LayoutParams layoutParamsBtnAccept = (RelativeLayout.LayoutParams) txtAcceptRequest.getLayoutParams();

            // A rule value of 0 removes ALIGN_PARENT_RIGHT, so the two branches can switch back
            // and forth without leftover rules.
            layoutParamsBtnDelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParamsBtnDelete.addRule(RelativeLayout.CENTER_IN_PARENT);
            txtDeleteRequest.setLayoutParams(layoutParamsBtnDelete);

        }
    }

    private void userConversationBlockUnblockResult(final String response) {
        try {

            final JSONObject object = new JSONObject(response);
            int code = object.optInt("code");

            // A 201 reply only shows the server message; the block layout and stored data are left
            // unchanged.
            if (code == 201)
                ExToast.Smsg(this, object.optString("message"));
            else {

                //Handle UI Condition
                handleStatusViewRelativeRulesForBlockUnblock();

                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            //Update Data String on Conversation DB Object
                            JSONObject object = new JSONObject(response);
                            String conv_data = object.optString("data");

                            // The "data" string is stored with + "" so that a missing field is
                            // saved as an empty string rather than null.
                            ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao().updateConversationDataById(conversation_id, conv_data + "");

                            // conv_dataObj is written on the executor thread, not the UI thread.
                            conv_dataObj = conv_data;

                            //Handle Block UI Condition
                            getBlockStatusFromDB(conv_data);

                            //EventBus Refresh Conversation List
                            ExMsgBusEvent exBus = new ExMsgBusEvent();
                            exBus.set_msgObj(object.optString("data"));
                            exBus.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS);
                            // The block status event carries the raw "data" string, the same one
                            // written to the database.
                            EventBus.getDefault().post(exBus);

                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void parseDeleteConversationResult(String response) {
        try {

            JSONObject object = new JSONObject(response);
            boolean status = object.optBoolean(ExApiKeys.Key_status);
            // The conversation is only reported deleted and the screen closed when status is true;
            // any other reply is ignored.
            if (status) {

                ExMsgBusEvent exBus = new ExMsgBusEvent();
                // The event carries the conversation id so that listeners can drop that
                // conversation.
                exBus.set_msgObj(conversation_id);
                exBus.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_DELETED);
                EventBus.getDefault().post(exBus);

                finish();
            }

        } catch (Exception e) {

        }
    }

    public void parseaddConversationsResult(String response) {

        try {

            final JSONObject object = new JSONObject(response);
            int code = object.optInt("code");
            final int isNewCONV_INT = object.optInt("createdStatus");
            String msg = object.optString("message");

            // The CONST_MSG text is saved before the code is checked, so it is stored for every
            // reply that parses.
            ExMessageUtils.saveToastMessages(ExMessagingTestActivity.this, object.optString("CONST_MSG"));

            if (code == 200) {

                boolean status = object.optBoolean(ExApiKeys.Key_status);
                JSONObject conv_dataObj = new JSONObject(object.optString("data"));
                final JSONObject messageDbObj = new JSONObject(object.optString("message"));

                String Conv_Name = conv_dataObj.optString("Conversation_Name");
                String Conv_Pic = conv_dataObj.optString("Conversation_Profile_Pic");
                final String Conv_ID = ExMessageUtils.d1(conv_dataObj.optString("_id"));
                final String Temp_Msg_ID = ExMessageUtils.d1(messageDbObj.optString("Temp_Msg_ID"));
                final String _serverMsgId = ExMessageUtils.d1(messageDbObj.optString("_id"));

                //Setting Conversation ID Globally
                conversation_id = Conv_ID;
                conversation_token_key = ExMessageUtils.d1(conv_dataObj.optString("User_TokenKey"));

                //Push EventBus to Refresh the Conversation List
                ExMsgBusEvent exBus = new ExMsgBusEvent();
                exBus.set_event_conversation_id(conversation_id);
                exBus.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_NEW_CONVERSATION_CREATED);
                EventBus.getDefault().post(exBus);

                //Updating Temp Entry for Msg ID in Database Background Thread
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The temp row keyed by Temp_Msg_ID is rewritten with the server
                            // message, its server id and the conversation id, and its status is
                            // set to Socket_Message_Seen.
                            ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(Temp_Msg_ID, System.currentTimeMillis() + "", messageDbObj + "", ExMessageUtils.Socket_Message_Seen + "", _serverMsgId, conversation_id);

                        } catch (Exception e) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), e.toString());
                        }
                    }
                });

                //Service Call Listen Connection UserID Typing on Chat
                Intent serviceIntent = new Intent(ExMessagingTestActivity.this, MsgSocketServiceProvider.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(conversation_id);
                // The new conversation id is passed to the socket service as the only entry in the
                // typingListeners list.
                serviceIntent.putExtra("typingListeners", list);
                startService(serviceIntent);

                // The retry worker is started one second after the service start request, not at
                // once; the Handler is bound to the thread running this method.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callMsgWorker();
                    }
                }, 1000);

                //Remove UnWanted Keys and Mark Message as Not a Reply
                messageDbObj.remove("_id");
                messageDbObj.remove("Message_DateTime");
                messageDbObj.remove("__v");
                if (messageDbObj.has("Deliver_Seen_Status"))
                    messageDbObj.remove("Deliver_Seen_Status");
                if (messageDbObj.has("Msg_Publish_Status"))
                    messageDbObj.remove("Msg_Publish_Status");
                if (messageDbObj.has("Msg_Publish_Status"))
                    messageDbObj.remove("Msg_Publish_Status");
                messageDbObj.remove("Group_Left_User_IDs");
                messageDbObj.remove("Message_Clear_IDs");
                messageDbObj.remove("Deliver");

                messageDbObj.remove("Reply_Data");
                // The sent copy is always marked as not a reply, whatever the server returned.
                messageDbObj.put("Is_Reply", false);

                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseaddConversationsResult messageDbObj " + messageDbObj);

                String MsgType = messageDbObj.optString("Type");
                if (MsgType.equals(ExMessageUtils.Message_Type_Text + "")) {

                    // A createdStatus of 1 marks a newly created conversation, and only then are
                    // the add-conversation events logged along with the send event.
                    if (isNewCONV_INT == 1) {
                        //Send Firebase Event for Adding New Conversation
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation);
                        //Send Firebase Event for Adding New Conversation: Text
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation_Text);
                        //Send Adjust Event for Adding New Conversation: Text
                        ExResUtils.logAdjustCustomEvent(ExMessagingTestActivity.this, ExResUtils.ADJUST_EVENT_Exp_Chat_Add_New_Conversation_Text);
                    }

                    //Send Firebase Event for Sending Message: Text
                    ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Text);
                } else if (MsgType.equals(ExMessageUtils.Message_Type_Post_Share + "")) {

                    if (isNewCONV_INT == 1) {
                        //Send Firebase Event for Adding New Conversation
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation);
                        //Send Firebase Event for Adding New Conversation: Posts
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation_Posts);
                    }

                    //Send Firebase Event for Sending Message: Posts
                    ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Posts);
                } else if (MsgType.equals(ExMessageUtils.Message_Type_Link_Preview + "")) {

                    if (isNewCONV_INT == 1) {
                        //Send Firebase Event for Adding New Conversation
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation);
                        //Send Firebase Event for Adding New Conversation_Link
                        ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Add_New_Conversation_Link);
                    }

                    //Send Firebase Event for Sending Message: Link
                    ExResUtils.logFirebaseCustomEvent(ExMessagingTestActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Link);
                }

                //Decrypt Message Obj Fields before Emitting to Socket
                messageDbObj.put("Conversation_ID", ExMessageUtils.d1(messageDbObj.optString("Conversation_ID")));
                messageDbObj.put("From", ExMessageUtils.d1(messageDbObj.optString("From")));
                messageDbObj.put("User_TokenKey", ExMessageUtils.d1(messageDbObj.optString("User_TokenKey")));
                messageDbObj.put("Temp_Msg_ID", ExMessageUtils.d1(messageDbObj.optString("Temp_Msg_ID")));
                messageDbObj.put("Msg_Creater_ID", ExMessageUtils.d1(messageDbObj.optString("Msg_Creater_ID")));

                //Send Message Result to Socket from UI Layer
                mSocket.emit(ExMessageUtils.SOCKET_EMIT_SEND_MESSAGE, messageDbObj);

                //Parse the Sent Message Result
                parseMessageSentResult(object.optString("message"), false);

            } else if (code == 201) {

                handleAddConv201Code(object);

            } else {
                // Any code other than 200 or 201 only shows the server message.
                ExToast.Smsg(ExMessagingTestActivity.this, msg);
            }
        } catch (Exception e) {
        }
    }

    private void handleAddConv201Code(JSONObject object) {
        try {
            // The temp message id is read from the "data" field of the reply, not from "message".
            JSONObject _messageObj = new JSONObject(object.optString("data"));
            final String Temp_Msg_ID = ExMessageUtils.d1(_messageObj.optString("Temp_Msg_ID"));

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The delete runs on the app executor off the UI thread; a parse failure above
                    // skips it silently.
                    ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgDataListDao().deleteMsgData(Temp_Msg_ID);
                }
            });
        } catch (Exception e) {
        }
    }

    private void parseDeleteSingleMessagesResult(String response) {
        try {

            final MsgEventModel _updateMsgEventModelMain = new MsgEventModel();
            _updateMsgEventModelMain.feeds = new ArrayList<>();

            JSONObject json = new JSONObject(response);
            final String msgId = ExMessageUtils.d1(json.optString("_id"));

            int pos = -1;

            for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {

                MessageModel rowdata = _msgEventModelMain.feeds.get(i).getMessageModel();
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), msgId + " / " + rowdata.get_message_id());
                // The scan stops at the first matching message id, so only the first occurrence of
                // a duplicate id is picked.
                if (rowdata.get_message_id().equals(msgId)) {
                    pos = i;
                    break;
                }
            }

            // The same position is removed from the binder, from feeds and from messageIdsList, in
            // that order, so the three stay aligned by index.
            recyclerBinder.removeItemAt(pos);

            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), pos + " / " + messageIdsList.indexOf(msgId));

            _msgEventModelMain.feeds.remove(pos);
            // Removes by index, not by value, because pos is an int; this relies on messageIdsList
            // being in the same order as feeds.
            messageIdsList.remove(pos);
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), pos + " / " + _msgEventModelMain.feeds.size() + " / " + messageIdsList.size());

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The local row is deleted on the app executor so the database is not touched
                    // on the UI thread; msgId is final so the Runnable can capture it.
                    ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgDataListDao().deleteMsgData(msgId);
                }
            });

        } catch (Exception e) {

        }
    }

    public void resetPageVal() {
        // feeds and messageIdsList are cleared together so that their indexes stay aligned, and
        // paging restarts at page 1.
        _msgEventModelMain.feeds.clear();
        messageIdsList.clear();

        pageNo = 1;
        content_frame.removeAllViews();
        try {
            // clearAsync failures are ignored, so a reset still finishes if the binder cannot be
            // cleared.
            recyclerBinder.clearAsync();
        } catch (Exception e) {

        }
    }

    /**
     * This method is for checking and handling the positions of the messages in Conversation window considering status of the Conversation(which might be pending or accepted)
     */
    public void updateMainModelList(MsgEventModel msgEventModel, int msgListSiz, int index) {

        // An index of -1 appends the first entry of the incoming model to the end; any other index
        // picks that entry and inserts it at a position that depends on the join status.
        if (index == -1) {
            _msgEventModelMain.feeds.add(msgEventModel.feeds.get(0));
            messageIdsList.add(msgEventModel.feeds.get(0).getMessageModel().get_message_id());
        } else {
            //Self Join Status Condition
            if (!self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                // When the user's own join status is anything but accepted, the new entry goes one
                // slot further down than the accepted case, at msgListSiz + 1 instead of
                // msgListSiz; for example with msgListSiz 3 it lands at index 4 rather than 3.
                // List.add throws if that slot is past the current size.
                _msgEventModelMain.feeds.add(msgListSiz + 1, msgEventModel.feeds.get(index));
                // messageIdsList gets the same insert as feeds, so that one index finds the same
                // message in both lists.
                messageIdsList.add(msgListSiz + 1, msgEventModel.feeds.get(index).getMessageModel().get_message_id());
            } else {
                _msgEventModelMain.feeds.add(msgListSiz, msgEventModel.feeds.get(index));
                messageIdsList.add(msgListSiz, msgEventModel.feeds.get(index).getMessageModel().get_message_id());
            }
        }
    }


    private void parseGetMessagesResult(final String response) {
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseGetMessagesResult mainMap " + _msgEventModelMain.feeds.size());
        // Parsing and database writes run on the app executor; every view change is posted back
        // with runOnUiThread. isLoading is cleared at the end of this background task, which can
        // happen before the posted UI work has run.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            public void run() {
                try {
                    String currentDateandTime = new SimpleDateFormat("hh:mm aaa", Locale.getDefault()).format(new Date());
                    final JSONObject mainObj = new JSONObject(response);
                    boolean status = mainObj.optBoolean(ExApiKeys.Key_status);

                    // A conversation id of "0" is treated as no id, so the checks below can fill
                    // it from the response.
                    if (conversation_id.equals("0")) {
                        conversation_id = "";
                    }

                    try {
                        String CONST_MSG_DATA = mainObj.optString("CONST_MSG");
                        ExMessageUtils.saveToastMessages(ExMessagingTestActivity.this, CONST_MSG_DATA);

                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "CONST_MSG " + CONST_MSG_DATA);
                    } catch (Exception ignore) {
                    }

                    try {
                        int Push_Type = getIntent().getIntExtra("Push_Type", 0);
                        String Msg_Label = getIntent().getStringExtra("Msg_Label");
                        String User_ID = getIntent().getStringExtra("User_ID");
                        String Fellow_UserID = getIntent().getStringExtra("Fellow_UserID");

                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Push_Type = " + Push_Type + " , Msg_Label = " + Msg_Label);

                        // Only when opened from SplashActivity with Push_Type 103 and a known
                        // conversation id is the stored conversation row replaced with the
                        // "conversation" object from this response.
                        if (request_from.equals("SplashActivity") && Push_Type == 103 && !TextUtils.isEmpty(conversation_id)) {
                            ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase()
                                    .expMsgConversationListDao().updateDataObjById(conversation_id, mainObj.optString("conversation") + "");
                        }

                    } catch (Exception ignore) {
                    }

                    // A missing "data" key gives an empty string, which the JSONArray constructor
                    // rejects; the outer catch then logs it and skips both branches.
                    JSONArray responseArr = new JSONArray(mainObj.optString("data"));
                    if (responseArr.length() > 0) {

                        try {
                            // The id is taken from the first message only when none came in, so an
                            // id already set is never replaced by one from the data.
                            if (TextUtils.isEmpty(conversation_id)) {
                                JSONObject obj = responseArr.getJSONObject(0);
                                conversation_id = ExMessageUtils.decryptString(obj.optString("Conversation_ID"));
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // The typing listener service is started only for a real id; an empty
                            // or "0" id leaves it unstarted.
                            if (TextUtils.isEmpty(conversation_id) || conversation_id.equals("0")) {

                            } else {
                                Intent intent3 = new Intent(ExMessagingTestActivity.this, MsgSocketServiceProvider.class);
                                ArrayList<String> typingListeners = new ArrayList<>();
                                typingListeners.add(conversation_id);
                                intent3.putExtra("typingListeners", typingListeners);
                                startService(intent3);
                            }
                        } catch (Exception e) {
                        }

                        // Set only when this page held messages; an empty page leaves the flag as
                        // it was.
                        isPaginationLoaderNeeded = true;

                        MsgEventModel _msgEventModel = new MsgEventModel();
                        _msgEventModel.feeds = new ArrayList<>();

                        // Each message is added to the local model and also written to the
                        // database marked as seen, on this background thread before any UI work.
                        for (int i = 0; i < responseArr.length(); i++) {
                            JSONObject responseObj = responseArr.getJSONObject(i);

                            ExMessageUtils.parseGetMessagesResult(ExMessagingTestActivity.this, _msgEventModel, responseObj);
                            ExMessageUtils.insertUpdateMessage(ExMessagingTestActivity.this, responseObj, ExMessageUtils.Socket_Message_Seen);
                        }

                        _msgEventModel.eventType = "1";
                        _msgEventModel._pageNo = pageNo;
                        // The dynamic value gets the page just loaded; pageNo itself is only
                        // incremented later on the UI thread.
                        mPageNoDV.set(pageNo);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    JSONObject conObj = new JSONObject(mainObj.optString("conversation"));
                                    JSONArray Members = new JSONArray(conObj.optString("Members"));
                                    // The current user's entry sets the join status; every other
                                    // member overwrites the block and account fields, so with
                                    // several other members the last one wins.
                                    for (int j = 0; j < Members.length(); j++) {
                                        JSONObject object = Members.getJSONObject(j);

                                        String User_ID = ExMessageUtils.decryptString(object.optString("User_ID"));
                                        String User_TokenKey = ExMessageUtils.decryptString(object.optString("User_TokenKey"));

                                        if (User_ID.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                                            self_join_status = ExMessageUtils.decryptString(object.optString("User_Join_Status"));
                                        } else {
                                            isConversationBlocked = object.optBoolean("Conversation_Block_Status");
                                            Account_Status = object.optInt("Account_Status") + "";
                                            Block_Status = object.optInt("Block_Status");

                                        }
                                    }

                                    try {
                                        // processAccountStatus returning false means the
                                        // conversation stays usable; the pin view is shown only
                                        // for the ExPinMessageFragment entry.
                                        boolean statusCheck = processAccountStatus();
                                        if (!statusCheck) {
                                            if (request_from.equals("ExPinMessageFragment")) {
                                                showPinMessageView(true);
                                            }
                                        }
                                    } catch (Exception ignore) {
                                    }

                                    // Online data for the other user is cached and block handling
                                    // applies only once the current user has accepted the
                                    // conversation.
                                    if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {

                                        try {
                                            JSONObject fellow_userOnlineData = new JSONObject(mainObj.optString("fellow_userOnlineData"));
                                            String User_ID = ExMessageUtils.decryptString(fellow_userOnlineData.optString("User_ID"));

                                            ExMessageUtils.chatActiveInactiveMap.put(User_ID, fellow_userOnlineData);
                                            setUserActiveTime("");
                                        } catch (Exception ignore) {
                                        }

                                        if (isConversationBlocked) {
                                            linBlockedStatusView.setVisibility(View.VISIBLE);
                                            relMessageInputView.setVisibility(View.GONE);

                                            // The unblock click reparses the members and sends one
                                            // unblock for the first member who is not the current
                                            // user, then returns.
                                            txtUnblockRequest.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    try {
                                                        JSONArray Members = new JSONArray(conObj.optString("Members"));
                                                        for (int j = 0; j < Members.length(); j++) {
                                                            JSONObject object = Members.getJSONObject(j);
                                                            String User_ID = ExMessageUtils.decryptString(object.optString("User_ID"));

                                                            if (!User_ID.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                                                                exDialog.ShowProgressDialog(false);
                                                                ExMessageUtils.blockUnblockConversation(ExMessagingTestActivity.this, ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED,
                                                                        mSocket, User_ID, conversation_id, false, responseListener);

                                                                return;
                                                            }
                                                        }
                                                    } catch (Exception ignore) {
                                                    }
                                                }
                                            });

                                            showMessageLabels(false);
                                        } else {
                                            showMessageLabels(true);
                                        }
                                    } else {
                                        // For a conversation not yet accepted, type 0 and the
                                        // profile model are set here so the first page can place
                                        // the profile header at position 0.
                                        mConversationTypeDV.set(0);
                                        profileViewMessageModel.set_message_id("ExMessagingProfileView");

                                        profileViewMessageModel.set_user_name(conversation_names);
                                        profileViewMessageModel.set_user_pic_path(conversation_user_profile_ic);
                                        profileViewMessageModel.set_user_friends_token_key(conversation_user_friend_token_key);
                                        profileViewMessageModel.set_user_city_country(conversation_user_city_country);
                                        profileViewMessageModel.set_user_follow_status(conv_mem_fellow_status_message);
                                        profileViewMessageModel.setUserVerifyBadgeStatus(UserVerifyBadgeStatus);
                                        profileViewMessageModel.setProfile_Badge(Profile_Badge);
                                        profileViewMessageModel.setProfile_Type(Profile_Type);

                                        linRequestStatusView.setVisibility(View.VISIBLE);
                                        relMessageInputView.setVisibility(View.GONE);
                                        setAcceptMessageText();
                                        setTypingText("");

                                        // The conversation JSON is passed as a string; string
                                        // concatenation keeps a null from throwing here.
                                        getBlockStatusFromDB(conObj + "");
                                        showMessageLabels(false);
                                    }
                                } catch (Exception e) {
                                }

                                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "getMessage msg history runOnUiThread");
                                // A non-empty frame means an earlier page is already shown, so
                                // this response holds older messages to prepend.
                                if (content_frame.getChildCount() > 0) {
                                    // On later pages the item at position 0 is removed before the
                                    // older messages are inserted.
                                    if (pageNo > 1) {
                                        recyclerBinder.removeItemAt(0);
                                    }

                                    // Inserting from the last feed to the first at position 0
                                    // keeps their order: for feeds A, B, C the inserts are C, then
                                    // B, then A, giving A, B, C above the existing rows.
                                    for (int i = _msgEventModel.feeds.size() - 1; i >= 0; i--) {
                                        MessageModel model = _msgEventModel.feeds.get(i).getMessageModel();
                                        MsgConversationElement conversationElement = MsgConversationElement.create(componentContext)
                                                .messageModel(model)
                                                .activity(ExMessagingTestActivity.this)
                                                .mRepliedToClick(_mRepliedToClickDV)
                                                .paddingDip(YogaEdge.BOTTOM, 25)
                                                .mIsForwardBtnShow(mIsForwardBtnShow)
                                                .isConversationGroup(false)
                                                .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                                .msgListener(msgListener)
                                                .build();

                                        recyclerBinder.insertItemAt(0, conversationElement);
                                        // Each inserted message is also placed at index 0 of the
                                        // main model list so it matches the recycler positions.
                                        updateMainModelList(_msgEventModel, 0, i);
                                    }

                                } else {
                                    try {
                                        // The profile header is added only for a conversation that
                                        // is not accepted, and both the main feed list and the id
                                        // list get it at the front so they line up with the
                                        // recycler.
                                        if (!mConversationTypeDV.get().equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED)) {

                                            Message _message = new Message();

                                            _message.setMessageModel(profileViewMessageModel);
                                            _msgEventModelMain.feeds.add(0, _message);
                                            messageIdsList.add(_message.getMessageModel().get_message_id());

                                            recyclerBinder.insertItemAt(0, ExMessageUserProfileView.create(componentContext)
                                                    .model(profileViewMessageModel)
                                                    .activity(ExMessagingTestActivity.this)
                                                    .widthPercent(100f)
                                                    .heightDip(300f)
                                                    .build());
                                        }

                                        // Maps each message's temporary id to its server id so
                                        // that local placeholder rows for messages already
                                        // confirmed can be removed.
                                        Map<String, String> tempIdMap = new HashMap<String, String>();
                                        for (int i = 0; i < _msgEventModel.feeds.size(); i++) {

                                            MessageModel model = _msgEventModel.feeds.get(i).getMessageModel();

                                            try {
                                                // A model without a temporary id is skipped by the
                                                // catch instead of stopping the loop.
                                                tempIdMap.put(model.get_temp_message_id(), model.get_message_id());
                                            } catch (Exception ignore) {
                                            }

                                            MsgConversationElement conversationElement = MsgConversationElement.create(componentContext)
                                                    .messageModel(model)
                                                    .activity(ExMessagingTestActivity.this)
                                                    .paddingDip(YogaEdge.TOP, (i == 0 ? 20 : 0))
                                                    .mRepliedToClick(_mRepliedToClickDV)
                                                    .paddingDip(YogaEdge.BOTTOM, 25)
                                                    .mIsForwardBtnShow(mIsForwardBtnShow)
                                                    .isConversationGroup(false)
                                                    .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                                    .msgListener(msgListener)
                                                    .build();

                                            // the profile view, when shown, takes position 0
                                            recyclerBinder.insertItemAt(mConversationTypeDV.get().equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED) ? i : i + 1
                                                    , conversationElement);

                                            // On the first page the main model list is filled in
                                            // the same order as the feeds.
                                            updateMainModelList(_msgEventModel, i, i);
                                        }

                                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                            public void run() {
                                                try {
                                                    List<String> idList = new ArrayList<>();
                                                    // Only pairs with both ids set are deleted. idList
                                                    // grows with each pair, so each call also repeats
                                                    // earlier keys: for keys t1 and t2 the calls get
                                                    // [t1], then [t1, t2].
                                                    for (Map.Entry<String, String> entry : tempIdMap.entrySet()) {
                                                        String key = entry.getKey();
                                                        String value = entry.getValue();

                                                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                                            idList.add(key);
                                                            ExDbClient.getInstance(ExMessagingTestActivity.this.getApplicationContext()).getAppDatabase()
                                                                    .expMsgDataListDao().deleteTempMsgByConversationId(conversation_id, idList);
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }

                                                try {

                                                    // Any temporary messages still stored after that
                                                    // cleanup are unsent; each is shown again as a sent
                                                    // result with its retry count, then the message
                                                    // worker is started to send them.
                                                    List<ExpMsgDataList> data = ExDbClient.getInstance(getApplicationContext()).getAppDatabase()
                                                            .expMsgDataListDao().getAllTempMessages(conversation_id, ExMessageUtils.MESSAGE_TEMP_MSG_ID_FORMAT);

                                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "show tempMsgs " + data.size());
                                                    if (data.size() > 0) {

                                                        for (int i = 0; i < data.size(); i++) {
                                                            JSONObject response = null;
                                                            response = new JSONObject(data.get(i).getData());

                                                            try {
                                                                // The retry count is copied into the payload so the
                                                                // rebuilt item can show how many attempts were made;
                                                                // a failure here still shows the message.
                                                                response.put("msgRetry", data.get(i).getMsgRetry());
                                                            } catch (Exception ignore) {
                                                            }

                                                            parseMessageSentResult(response + "", true);
                                                        }

                                                        callMsgWorker();
                                                    }
                                                } catch (Exception ex) {
                                                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "show tempMsgs " + ex.toString());
                                                }

                                            }
                                        });

                                        // setRecycler runs only on the first page, after all items
                                        // are inserted.
                                        setRecycler(_msgEventModel);
                                    } catch (Exception ex) {
                                    }
                                }

                                // Incremented only when the page held messages, so an empty
                                // response asks for the same page again next time.
                                pageNo++;
                                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseGetMessagesResult mainMap after " + _msgEventModelMain.feeds.size());
                            }
                        });
                    } else {
                        // An empty page after the first still removes the item at position 0, as
                        // the non-empty branch does.
                        if (pageNo > 1) {
                            recyclerBinder.removeItemAt(0);
                        }

                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // The User_ID extra is read but not kept; Push_Type and the
                                    // request source decide whether the conversation is restored
                                    // below.
                                    int Push_Type = getIntent().getIntExtra("Push_Type", 0);
                                    String Msg_Label = getIntent().getStringExtra("Msg_Label");
                                    getIntent().getStringExtra("User_ID");
                                    String Fellow_UserID = getIntent().getStringExtra("Fellow_UserID");

                                    try {
                                        boolean statusCheck = processAccountStatus();
                                        if (!statusCheck) {
                                            if (request_from.equals("ExPinMessageFragment")) {
                                                showPinMessageView(true);
                                            } else {

                                                // With no messages, the conversation header is used
                                                // only for the SplashActivity entry with Push_Type
                                                // 103; here the id comes from the conversation's
                                                // "_id", not from a message.
                                                if (request_from.equals("SplashActivity") && Push_Type == 103) {

                                                    try {
                                                        if (TextUtils.isEmpty(conversation_id)) {
                                                            JSONObject conObj = new JSONObject(mainObj.optString("conversation"));
                                                            conversation_id = ExMessageUtils.decryptString(conObj.optString("_id"));

                                                            if (TextUtils.isEmpty(conversation_id)) {

                                                            } else {
                                                                Intent intent3 = new Intent(ExMessagingTestActivity.this, MsgSocketServiceProvider.class);
                                                                ArrayList<String> typingListeners = new ArrayList<>();
                                                                typingListeners.add(conversation_id);
                                                                intent3.putExtra("typingListeners", typingListeners);
                                                                startService(intent3);
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                    JSONObject conObj = new JSONObject(mainObj.optString("conversation"));
                                                    // An empty conversation object has no members to
                                                    // check, so the labels are shown with the input left
                                                    // as it is.
                                                    if (conObj.length() == 0) {
                                                        showMessageLabels(true);
                                                    } else {
                                                        JSONArray Members = new JSONArray(conObj.optString("Members"));
                                                        for (int j = 0; j < Members.length(); j++) {
                                                            JSONObject object = Members.getJSONObject(j);

                                                            String User_ID = ExMessageUtils.decryptString(object.optString("User_ID"));
                                                            String User_TokenKey = ExMessageUtils.decryptString(object.optString("User_TokenKey"));

                                                            // The current user is skipped; only the first other
                                                            // member decides the blocked view, after which the
                                                            // loop breaks.
                                                            if (User_ID.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                                                                continue;
                                                            } else {
                                                                if (object.optBoolean("Conversation_Block_Status")) {
                                                                    linBlockedStatusView.setVisibility(View.VISIBLE);
                                                                    relMessageInputView.setVisibility(View.GONE);

                                                                    txtUnblockRequest.setOnClickListener(new View.OnClickListener() {
                                                                        public void onClick(View v) {
                                                                            try {
                                                                                JSONArray Members = new JSONArray(conObj.optString("Members"));
                                                                                for (int j = 0; j < Members.length(); j++) {
                                                                                    JSONObject object = Members.getJSONObject(j);
                                                                                    String User_ID = ExMessageUtils.decryptString(object.optString("User_ID"));

                                                                                    if (!User_ID.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                                                                                        exDialog.ShowProgressDialog(false);
                                                                                        ExMessageUtils.blockUnblockConversation(ExMessagingTestActivity.this, ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED,
                                                                                                mSocket, User_ID, conversation_id, false, responseListener);

                                                                                        return;
                                                                                    }
                                                                                }
                                                                            } catch (Exception ignore) {
                                                                            }
                                                                        }
                                                                    });
                                                                    showMessageLabels(false);
                                                                } else {
                                                                    showMessageLabels(true);
                                                                }
                                                                break;
                                                            }
                                                        }

                                                        // self_join_status is not read in this branch, so
                                                        // this check uses whatever value an earlier load
                                                        // left, or the empty default.
                                                        if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                                                            JSONObject fellow_userOnlineData = new JSONObject(mainObj.optString("fellow_userOnlineData"));
                                                            String User_ID1 = ExMessageUtils.decryptString(fellow_userOnlineData.optString("User_ID"));
                                                            ExMessageUtils.chatActiveInactiveMap.put(User_ID1, fellow_userOnlineData);
                                                            setUserActiveTime("");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ignore) {
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseGetMessagesResult " + ex.toString());
                }
                // Reset in every case, including parse failures, so the next page request is not
                // blocked.
                isLoading = false;
            }
        });
    }

    public class LinkPreviewRunnable implements Runnable {

        String linkText;
        int spaceStartIdx;

        public LinkPreviewRunnable(String linkText, int spaceStartIdx) {
            this.linkText = linkText;
            this.spaceStartIdx = spaceStartIdx;
        }

        @Override
        public void run() {
            // The lookup is skipped while a preview is already visible, so only the first link
            // gets a preview until the preview view is hidden again.
            if (richLinkView.getVisibility() == View.GONE) {

                ArrayList<String> linksList = pullLinks(linkText, spaceStartIdx);
                if (linksList.size() > 0) {
                    String testurl = linksList.get(0);
                    if (!testurl.toLowerCase().startsWith("http")) {
                        testurl = "https://" + linksList.get(0);
                    }
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " LinkPreviewRunnable", linksList.get(0));
                    try {
                        // The progress bar is shown through runOnUiThread because run() may
                        // execute off the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linkProgress.setVisibility(View.VISIBLE);
                            }
                        });
                        richLinkView.setLink(testurl, linkPreviewListener);
                    } catch (Exception e) {
                        try {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " LinkPreviewRunnable", e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    linkProgress.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }

                }
            }
        }
    }


    /**
     * Builds the Litho recycler over recyclerBinder and adds it to content_frame. Calling this
     * twice adds a second view, so callers first check that content_frame has no child.
     */
    private void setRecycler(MsgEventModel model) {
        LithoView lithoView = LithoView.create(
                this,
                Recycler.create(componentContext)
                        .binder(recyclerBinder)
                        .onScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                RECYCLERVIEW_SCROLL_STATE = newState;
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                try {
                                    // Pagination only runs when no load is in flight and the list
                                    // can still scroll up. isLoading is set here and is not
                                    // cleared in this method.
                                    if (!isLoading && recyclerView.canScrollVertically(-1)) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        layoutManager.getChildCount();
                                        layoutManager.getItemCount();
                                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                                        layoutManager.findLastVisibleItemPosition();
                                        // Scrolling up near the top: load older messages
                                        if (pastVisibleItems <= 6 && dy < 0 && isPaginationLoaderToWork && ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {
                                            isLoading = true;
                                            if (isPaginationLoaderNeeded) {
                                                // A spinner row is put at index 0, ahead of the
                                                // oldest message, while getMessages runs. Every
                                                // existing position shifts up by one until the
                                                // spinner is removed.
                                                recyclerBinder.insertItemAt(0, Row.create(componentContext).justifyContent(YogaJustify.CENTER).child(ProgressCircularLayout.create(componentContext).cardBGColor("DFDDE1").widthDip(60).heightDip(60).alignSelf(YogaAlign.CENTER).build()).build());
                                                getMessages();
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        })
                        .build()
        );
        content_frame.addView(lithoView);
        // Starts the view at the newest message. With an empty feeds list, the target position is
        // -1.
        recyclerBinder.scrollToPosition(model.feeds.size() - 1);

    }

    /**
     * Handles the server's answer to a sent message. If it is this user's own non-radius message,
     * the matching temporary row is replaced in place. Otherwise the message is appended as a new
     * row at the bottom.
     */
    private void parseMessageSentResult(String response, boolean forRadiChat) {
        try {
        boolean isSocketConnected = mSocket.connected();
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseMessageSentResult socket connected " + isSocketConnected );
        }catch (Exception ignored){}
        try {
            JSONObject object = new JSONObject(response);
            String fromId = ExMessageUtils.decryptString(object.optString("From"));
            if (fromId.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID)) && !forRadiChat) {
                try {
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "recyclerBinder.getItemCount() if " + recyclerBinder.getItemCount());
                } catch (Exception ignored) {

                }
                String message_id = ExMessageUtils.decryptString(object.optString("_id"));
                String tempMsgId = ExMessageUtils.decryptString(object.optString("Temp_Msg_ID"));
                // Replace the temporary message with the one confirmed by the server
                int feedPosition = -1;
                for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                    MessageModel mmodel = _msgEventModelMain.feeds.get(i).getMessageModel();
                    try {
                        if (mmodel.get_message_id().equals(tempMsgId)) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), message_id + " / " + tempMsgId + " / " + mmodel.get_message_id());
                            try {
                                MsgEventModel _msgEventModel = new MsgEventModel();
                                _msgEventModel.feeds = new ArrayList<>();
                                ExMessageUtils.parseGetMessagesResult(this, _msgEventModel, object);
                                // The server object holds a single message, so the parsed model is
                                // always at index 0.
                                MessageModel messagemodel = _msgEventModel.feeds.get(0).getMessageModel();
                                MsgConversationElement.Builder builder = MsgConversationElement.create(componentContext)
                                        .messageModel(messagemodel)
                                        .activity(ExMessagingTestActivity.this)
                                        .mRepliedToClick(_mRepliedToClickDV)
                                        .paddingDip(YogaEdge.BOTTOM, 25)
                                        .paddingDip(YogaEdge.TOP, recyclerBinder.getItemCount() == 1 ? 20 : 0)

                                        ;
                                MsgConversationElement msgConversationElement = builder
                                        .mIsForwardBtnShow(mIsForwardBtnShow)
                                        .isConversationGroup(false)
                                        .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                        .msgListener(msgListener)
                                        .build();
                                // updateItemAt swaps the component, and notifyItemChanged asks the
                                // adapter to redraw the same position.
                                recyclerBinder.updateItemAt(i, ComponentRenderInfo.create().component(msgConversationElement).build());
                                recyclerBinder.getInternalAdapter().notifyItemChanged(i);
                                feedPosition = i;
                                break;
                            } catch (Exception ignored) {
                                // If the rebuild fails, the position is still recorded so the id
                                // swap below applies to this row. The loop then keeps scanning.
                                feedPosition = i;
                            }
                        }
                    } catch (Exception ignored) {

                    }

                }
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseMessageSentResult update " + messageIdsList.get(feedPosition) + " / " + message_id + " / " + messageIdsList.size());
                // After the swap, the model and the id list carry the server id, so later lookups
                // by the real id find this row.
                _msgEventModelMain.feeds.get(feedPosition).getMessageModel().set_message_id(message_id);
                messageIdsList.set(feedPosition, message_id);
                recyclerBinder.scrollToPosition(recyclerBinder.getItemCount() - 1);
                /* This method used to update status of UI element (if exists) */
                ExMessageUtils.getInstance().refreshMsgUIHandler(message_id);
                ExMessageUtils.getInstance().refreshMsgUIHandler(tempMsgId);
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseMessageSentResult update " + messageIdsList.get(feedPosition) + " / " + message_id + " / " + messageIdsList.size());
                return;
            }

            final MsgEventModel msgEventModel = new MsgEventModel();
            msgEventModel.feeds = new ArrayList<>();

            // Own messages that reach this branch clear the reply preview. The view work is posted
            // to the UI thread because this method does not assume it runs there.
            if (fromId.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                ExMessageUtils.makeReplyDataJSON(reply_content_frame, object);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        reply_content_frame.removeAllViews();
                        reply_content_frame.setTag("");
                    }
                });
            }
            ExMessageUtils.parseGetMessagesResult(this, msgEventModel, object);
            // Marks the parsed model as an event of type "4" before it is shown.
            msgEventModel.eventType = "4";

            mScrollTypeDV.set(ExMessageUtils.Scroll_For_Message_Sent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If content_frame has no child, the list has not been built yet, so it is
                    // created before inserting.
                    if (content_frame.getChildCount() == 0) {
                        setRecyclerBinderView();
                        setRecycler(msgEventModel);
                    }

                    try {
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "recyclerBinder.getItemCount() else " + recyclerBinder.getItemCount());
                    } catch (Exception ignored) {

                    }
                    try {
                        recyclerBinder.insertItemAt(recyclerBinder.getItemCount(), ComponentRenderInfo.create().component(
                                MsgConversationElement.create(componentContext)
                                        .messageModel(msgEventModel.feeds.get(0).getMessageModel())
                                        .activity(ExMessagingTestActivity.this)
                                        .mRepliedToClick(_mRepliedToClickDV)
                                        .paddingDip(YogaEdge.BOTTOM, 25)
                                        .paddingDip(YogaEdge.TOP, recyclerBinder.getItemCount() == 0 ? 20 : 0)
                                        .mIsForwardBtnShow(mIsForwardBtnShow)
                                        .isConversationGroup(false)
                                        .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                        .msgListener(msgListener)
                                        .build()

                        ).isFullSpan(true).build());
                        // Called only after a successful insert, so the model list stays
                        // index-aligned with the binder.
                        updateMainModelList(msgEventModel, -1, -1);
                        recyclerBinder.scrollToPosition(recyclerBinder.getItemCount() - 1);
                    } catch (Exception ignored) {

                    }

                }
            });

        } catch (Exception ex) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "ex2 " + ex.toString());
        }
    }

    /**
     * Applies a conversation status answer. Views are changed directly here, so this must be
     * called on the UI thread.
     */
    private void parseConversationUpdateResult(String response) {
        try {
            final JSONObject object = new JSONObject(response);
            if (object.optBoolean(ExApiKeys.Key_status)) {
                final JSONObject dataObj = new JSONObject(object.optString("data"));
                // Request_Type is read from the top-level object, not from data, and it drives
                // both the input bar visibility and mSelfJoinStatusDV.
                self_join_status = object.optString("Request_Type");
                mSelfJoinStatusDV.set(self_join_status);
                conversation_members = "" + new JSONArray(dataObj.optString("Members"));
                if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                    relMessageInputView.setVisibility(View.VISIBLE);
                    linRequestStatusView.setVisibility(View.GONE);

                    // Post Event Bus Message to inform if conversation request accepted
                    ExMsgBusEvent eventClass = new ExMsgBusEvent();
                    eventClass.set_event_conversation_id(conversation_id);
                    eventClass.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_ACCEPTED);
                    EventBus.getDefault().post(eventClass);

                } else if (self_join_status.equals("4")) {
                    finish();
                } else {
                    linRequestStatusView.setVisibility(View.GONE);
                }

                // Get Push details from intent
                try {
                    int pushType = getIntent().getIntExtra("Push_Type", 0);
                    String msg_label = getIntent().getStringExtra("Msg_Label");
                    getIntent().getStringExtra("User_ID");
                    getIntent().getStringExtra("Fellow_UserID");
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Push_Type = " + pushType + " , Msg_Label = " + msg_label);
                    // The label prompt is only for launches from SplashActivity with push type
                    // 103, and only once the request is accepted.
                    if (request_from.equals("SplashActivity")) {
                        if (pushType == 103) {
                            // Check conversation request status here
                            if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                                showMessageLabels(true);
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
                // Database reads and writes run on the app executor to keep them off the UI
                // thread.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {

                            // Inserts a new row the first time an accepted conversation is seen.
                            // Later calls only update its data, name, picture and unread count.
                            if (ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao().getConversationById(conversation_id) == null) {

                                final MsgEventModel model = new MsgEventModel();
                                model.feeds = new ArrayList<>();
                                ExpMsgConversationList conversation = new ExpMsgConversationList();
                        /* Parse Conversation data & Store 1 record to DB */
                                ExMessageUtils.parseConversationDataObj(ExMessagingTestActivity.this, model, dataObj, conversation);
                                conversation.setData(dataObj + "");
                                conversation.setConversationId(ExMessageUtils.decryptString(dataObj.optString("_id")));
                                conversation.setConversationName(dataObj.optString("Conversation_Name"));

                                // An empty or missing picture is stored as "" rather than left
                                // unset.
                                if (!TextUtils.isEmpty(dataObj.optString("Conversation_Profile_Pic")))
                                    conversation.setConversationImage(dataObj.optString("Conversation_Profile_Pic"));
                                else
                                    conversation.setConversationImage("");

                                try {
                                    if (dataObj.optBoolean("Conversation_Pind_Status")) {
                                        conversation.setIsPinnedConversation("1");
                                    } else {
                                        conversation.setIsPinnedConversation("0");
                                    }
                                } catch (Exception ex) {
                                    conversation.setIsPinnedConversation("0");
                                }
                                ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao().insert(conversation);
                            } else {

                                ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao()
                                        .updateConversationDataById(ExMessageUtils.decryptString(dataObj.optString("_id"))
                                                , dataObj + ""
                                                , dataObj.optString("Conversation_Name")
                                                , dataObj.optString("Conversation_Profile_Pic")
                                                , dataObj.optString("UnRead_Message_Count")
                                        );
                            }
                        }
                        // conv_dataObj is set on the executor thread, so it may still hold its old
                        // value when the UI thread reads it right after this method returns.
                        conv_dataObj = object.optString("data");
                        getBlockStatusFromDB(object.optString("data"));
                    }
                });
            }

            // Code 201 shows the server message whether or not the status flag was true.
            if (object.optInt("code") == 201) {
                ExToast.Smsg(this, object.optString("message"));
            }
        } catch (Exception ignored) {
        }
    }

    public void requestStatusViewClick(View view) {
    }

    public void linBlockedStatusViewClick(View view) {
    }

    public void testGetMessageSocket() {

    }
}
