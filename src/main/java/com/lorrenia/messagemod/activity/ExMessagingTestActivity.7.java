package com.lorrenia.messagemod.activity;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgConversationElement;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExDialog;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RecyclerBinder;
import com.facebook.litho.widget.SmoothScrollAlignmentType;
import com.facebook.yoga.YogaEdge;

import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    /**
     * This map is static, so upload completion outlives this activity and is shared by every
     * instance.
     */
    public static Map<String, Boolean> uploadedMediaMap = new HashMap<>();
    private DynamicValue<String> _mRepliedToClickDV;
    private DynamicValue<Boolean> mIsForwardBtnShow;
    private DynamicValue<String> mSelfJoinStatusDV;

    private ComponentContext componentContext;

    private ExDialog exDialog;

    private boolean is_conversation_group;

    Socket mSocket;

    private String conversation_id = "";
    private String self_join_status = "";
    public boolean isConversationBlocked = false;
    private boolean isPaginationLoaderToWork = false;

    boolean self_blocked_status = false;

    String member_join_status = "0";

    private String conv_user_LastSeen_DateTime = "";

    private LinearLayout content_frame;

    private LinearLayout linRequestStatusView;
    private LinearLayout linBlockedStatusView;
    private TextViewFont txtAudioTimer;
    private TextViewFont txtAcceptRequest;
    private TextViewFont txtBlockRequest;
    private TextViewFont txtUnblockRequest;

    private LinearLayout relMessageInputView;

    private TextViewFont txtTyping;

    RecyclerBinder recyclerBinder;
    List<String> messageIdsList = new ArrayList<>();

    /**
     * This model's feeds list runs parallel to the recycler rows and is the source used to find a
     * row by message id.
     */
    final MsgEventModel _msgEventModelMain = new MsgEventModel();

    String conv_mem_User_ID = "";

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
                                    .model(mExistingMessageModel)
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
}
