package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.ExMessageUserProfileView;
import com.lorrenia.messagemod.specs.MsgConversationElement;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.widget.RecyclerBinder;
import com.facebook.yoga.YogaEdge;

import io.socket.client.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    RecyclerBinder recyclerBinder;
    private ComponentContext componentContext;

    private LinearLayout relMessageInputView;
    Socket mSocket;
    private ExDialog exDialog;

    private LinearLayout content_frame;
    private String conversation_id = "";
    private String self_join_status = "";
    private int pageNo = 1;
    private boolean isLoading = false;
    boolean isPaginationLoaderNeeded = false;

    private LinearLayout linRequestStatusView;
    private LinearLayout linBlockedStatusView;
    private TextViewFont txtUnblockRequest;
    private String request_from = "";
    public boolean isConversationBlocked = false;
    private String conversation_user_profile_ic;
    private String conversation_user_friend_token_key;
    private String conversation_user_city_country = "";
    private String conv_mem_fellow_status_message = "";
    private String UserVerifyBadgeStatus = "";
    private String Account_Status = "";
    public int Block_Status = 0;
    private String Profile_Type = "";
    private String Profile_Badge = "0";

    public String conversation_names;

    private DynamicValue<String> _mRepliedToClickDV;
    private DynamicValue<Integer> mConversationTypeDV;
    private DynamicValue<Boolean> mIsForwardBtnShow;
    private DynamicValue<Integer> mPageNoDV;
    private DynamicValue<String> mSelfJoinStatusDV;

    private MessageModel profileViewMessageModel;
    final MsgEventModel _msgEventModelMain = new MsgEventModel();
    List<String> messageIdsList = new ArrayList<String>();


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
                                            txtUnblockRequest.setOnClickListener(new OnClickListener() {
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
                                                .model(model)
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
                                                    .model(model)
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

                                                                    txtUnblockRequest.setOnClickListener(new OnClickListener() {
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
}
