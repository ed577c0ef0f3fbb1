package com.lorrenia.messagemod.activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.sections.SectionContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {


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

    private AppCompatImageView IMG_send, IMG_send_disable;
    private Toolbar Messagetoolbar;
    private RelativeLayout RL_toolbar_center;
    private RelativeLayout RR_base_toolBar;
    private TextViewFont TXT_toolbar_msg_center;
    private DynamicValue<String> _mRepliedToClickDV;
    private JSONObject add_conversation_obj;
    String audiofilePath;
    private ComponentContext componentContext;
    private LinearLayout content_frame;
    private String conv_dataObj;
    private String conversation_group_name, conversation_members;
    public String conversation_names;
    private String conversation_profile_pic;
    private String conversation_token_key;
    private String conversation_user_friend_token_key;
    private String conversation_user_profile_ic;
    private MessageDataService dataService;
    private EditTextFont editMessageInput;
    private ExDialog exDialog;
    private ImageView imgAudioCancel, imgAudioRecordStop, imgCamera, imgMic;
    private ImageView imgRecordedAudioPause, imgRecordedAudioPlay;
    private ImageView img_toolbar_menu_dot;
    private ImageView img_toolbar_msg_back;
    private boolean is_conversation_group;
    private LinearLayout linAccountLockedView, linAddMedia;
    private RelativeLayout linAudioRecordView;
    private LinearLayout linBlockedStatusView;
    private RelativeLayout linForwardMsgView;
    private LinearLayout linRecordedAudioSendView, linRequestStatusView;
    private DynamicValue<Integer> mConversationTypeDV;
    private DynamicValue<Boolean> mIsForwardBtnShow;
    private DynamicValue<Integer> mPageNoDV, mScrollTypeDV;
    private DynamicValue<String> mSelfJoinStatusDV;
    Socket mSocket;
    private ImageView messageUserPic;
    private LinearLayout message_frame_loader;
    private RelativeLayout msg_convo_root;
    private MessageModel profileViewMessageModel;
    private RelativeLayout relAcceptBlockDeleteMenu, relAccountLockedHdrMenu, relAudioRecordRoot;
    private LinearLayout relMessageInputView;
    private RelativeLayout relUnblockHdrMenu;
    private FrameLayout reply_content_frame;
    private SectionContext sectionContext;
    private SeekBar seekRecordedAudio;
    private TextViewFont txtAcceptRequest, txtAccountLockedHdr1, txtAccountLockedHdr2, txtAudioTimer,
            txtBlockRequest, txtDeleteRequest, txtMsgSelectedForward, txtMsgSelectedForwardCancel;
    private ImageView txtMsgSelectedForwardSend;
    private TextViewFont txtRecordedAudioCurrentTime, txtRecordedAudioDuration, txtRecordedAudioSend,
            txtRecordedAudioSendCancel, txtRequestAcceptHdr, txtRequestAcceptHdr1, txtTyping;
    private TextViewFont txtUnblockHdr1, txtUnblockHdr2, txtUnblockHdr3, txtUnblockRequest;
    /**
     * Defaults are "", so string comparisons on these fields stay null-safe until an extra
     * overwrites them with null.
     */
    private String conversation_id = "";
    private String self_join_status = "";
    private int pageNo = 1;
    private String request_from = "";
    private String conversation_user_city_country = "";
    private String conv_mem_fellow_status_message = "";
    private boolean isPaginationLoaderToWork = false;
    private String UserVerifyBadgeStatus = "";
    private String Profile_Type = "";
    /**
     * "0" is the badge value used when the intent carries no Profile_Badge.
     */
    private String Profile_Badge = "0";
    /**
     * The filter's guard deadline, in ms since the epoch. 0 lets the first paste through.
     */
    long editorClickTimestamp = 0;
    boolean isSelfBadgeVerified = false;
    boolean isUserFollowingMe = false;
    /**
     * Idle time, in ms, after the last edit before input_finish_checker runs.
     */
    long delay = 1000;  //1 second of delay
    long last_text_edit = 0;
    /**
     * Bound to the thread that builds the activity, so typing checks run on the UI thread.
     */
    Handler typingHandler = new Handler();
    String conv_mem_User_ID = "";
    String conv_mem_Token_Key = "";
}
