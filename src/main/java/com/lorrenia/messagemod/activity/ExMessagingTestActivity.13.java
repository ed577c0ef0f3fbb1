package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.messagemod.utils.ExMsgWorker;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.widget.RecyclerBinder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    private LinearLayout content_frame;
    private TextViewFont txtBlockRequest,
            txtDeleteRequest,
            txtAcceptRequest;

    Socket mSocket;

    RecyclerBinder recyclerBinder;
    private ExDialog exDialog;

    //Conversation Data
    private String conversation_id = "";
    //User Token Key of the Conversation
    private String conversation_token_key;
    private String self_join_status = "";
    private int pageNo = 1;
    private JSONObject add_conversation_obj;
    public boolean isConversationBlocked = false;
    private String conv_dataObj;
    final MsgEventModel _msgEventModelMain = new MsgEventModel();
    List<String> messageIdsList = new ArrayList<>();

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
}
