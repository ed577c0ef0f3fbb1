/*
 * Runs as a started Android service that listens on the app's shared chat socket. It turns
 * incoming JSON payloads into local database writes and delivery acknowledgements, and passes them
 * to the UI as ExMsgBusEvent posts on the default EventBus. onCreate takes the socket from
 * MessageLibrary. onStartCommand then subscribes convIdListener to each conversation id in the
 * intent's "typingListeners" list and userIdListener to the logged-in user's id, recording each
 * name in registeredEvents so onDestroy can detach them. Message payloads go through parseMessage,
 * delivery and seen payloads through parseMsgDeliverNSeen and parseDeliverSeenObj, and other
 * socket types become bus events. Each listener with a body first checks that the session holds a
 * non-empty User_ID.
 */
package com.lorrenia.messagemod;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgInfo;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The platform calls onCreate before the first onStartCommand, so mSocket is assigned before
 * onStartCommand subscribes anything to it. Listener objects are fields so that onDestroy can pass
 * the same instances to Socket.off.
 */
public class MsgSocketServiceProvider extends Service {
    /**
     * Shared socket taken from MessageLibrary in socketListenerConnection; if that lookup throws,
     * it keeps its previous value, and onDestroy checks it for null before detaching.
     */
    Socket mSocket;
    /**
     * Event names this service subscribed in onStartCommand. The list does not record which
     * listener went with which name, so onDestroy removes both convIdListener and userIdListener
     * from every entry.
     */
    private final ArrayList<String> registeredEvents = new ArrayList<>();
    /**
     * Handles events named after the session user's id. The payload is parsed on the app executor,
     * so JSON parsing and the database work in parseMessage run off the socket callback thread.
     * Only payloads whose SocketType equals SOCKET_LISTENER_MESSAGE_RECEIVED are processed; every
     * other type is dropped here.
     */
    private Emitter.Listener userIdListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            ExLog.ShowELog("ApplicationClass", "userIdListener ");
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The user id is read from the session on every event, so once it becomes
                        // empty, later payloads are ignored without unsubscribing.
                        String userId = ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID);
                        if (!TextUtils.isEmpty(userId)) {
                            // An empty args array throws here and is swallowed by the catch below,
                            // like any malformed JSON.
                            String userIdMsg = String.valueOf(args[0]);
                            JSONObject userIdMsgObj = new JSONObject("" + userIdMsg);
                            String call_from = userIdMsgObj.optString("SocketType");
                            if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_MESSAGE_RECEIVED)) {
                                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "userIdListener msg " + String.valueOf(args[0]));
                                // parseMessage receives the whole args array and parses args[0]
                                // again, this time with its fields decrypted.
                                parseMessage(args);
                            }
                        }


                    } catch (Exception e) {

                    }
                }
            });


        }
    };
    /**
     * Handles events named after a conversation id and dispatches on the payload's SocketType
     * field. A payload without that field yields an empty string from optString and falls through
     * to the final else branch, which posts EVENT_BUS_GET_ALL_MESSAGES. The message-received and
     * block-response types are deliberately ignored on this channel.
     */
    private Emitter.Listener convIdListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                            String Response = "" + String.valueOf(args[0]);
                            JSONObject response_object = new JSONObject("" + Response);
                            String call_from = response_object.optString("SocketType");
                            if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_MESSAGE_RECEIVED)) {
                                // no action for this socket type here
                            } else if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_NOTIFY_TYPING)) {
                                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket typing " + String.valueOf(args[0]));
                                ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                                mineEvent.set_msgObj("" + String.valueOf(args[0]));
                                mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_MESSAGE_TYPING);
                                // Posted straight from the executor thread, so subscribers using
                                // EventBus's default posting thread mode run on that thread. The
                                // kudos and fallback branches instead post through the main
                                // looper.
                                EventBus.getDefault().post(mineEvent);
                            } else if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_RECEIVE_MSG_DELIVER_N_SEEN)) {

                                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket msgDelSeen " + String.valueOf(args[0]));
                                // The payload is passed as a single string, so inside
                                // parseMsgDeliverNSeen args[0] is this string rather than the
                                // original socket object.
                                parseMsgDeliverNSeen("" + String.valueOf(args[0]));
                            } else if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_RECEIVE_KUDOS)) {
                                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket Kudos " + String.valueOf(args[0]));
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                                        mineEvent.set_msgObj("" + String.valueOf(args[0]));
                                        mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_RECEIVE_KUDOS);
                                        EventBus.getDefault().post(mineEvent);
                                    }
                                });

                            } else if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_BLOCK_USER_CONVERSATION_RESPONSE)) {
                                // no action for this socket type here
                            } else if (call_from.equals(ExMessageUtils.SOCKET_LISTENER_USER_ACTIVE_INACTIVE_RESPONSE)) {
                                // Tracks presence per user in
                                // ExMessageUtils.chatActiveInactiveMap. The newest payload is
                                // always stored, but a bus event is posted only when Online_Status
                                // differs from the stored one and the user is not the session
                                // user. Example: the map holds U with status "1" and a payload for
                                // U arrives with "0", so it is stored and an event carrying the
                                // decrypted conversation id is posted. A second "0" is stored with
                                // no event. A user's first appearance is stored without an event.
                                try {
                                    JSONObject response_onject = new JSONObject("" + String.valueOf(args[0]));
                                    String User_ID = ExMessageUtils.decryptString(response_onject.optString("User_ID"));
                                    String onlineStatus = response_onject.optString("Online_Status");
                                    String ConversationId = ExMessageUtils.decryptString(response_onject.optString("Conversation_ID"));
                                    String LastSeen_DateTime = response_onject.optString("LastSeen_DateTime");
                                    try {
                                        if (ExMessageUtils.chatActiveInactiveMap.get(User_ID) != null) {
                                            JSONObject oldObj = ExMessageUtils.chatActiveInactiveMap.get(User_ID);
                                            String oldStatue = oldObj.optString("Online_Status");
                                            if (!onlineStatus.equals(oldStatue)) {
                                                ExMessageUtils.chatActiveInactiveMap.put(User_ID, response_onject);
                                                if (!User_ID.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                                                    ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket activeInactive other " + response_onject);
                                                    ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                                                    mineEvent.set_event_conversation_id(ConversationId);
                                                    mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_USER_ACTIVE_INACTIVE);
                                                    EventBus.getDefault().post(mineEvent);
                                                }
                                            } else {
                                                ExMessageUtils.chatActiveInactiveMap.put(User_ID, response_onject);
                                            }
                                        } else {
                                            ExMessageUtils.chatActiveInactiveMap.put(User_ID, response_onject);
                                        }
                                    } catch (Exception e) {
                                        // If reading or comparing the old entry throws, the latest
                                        // payload is still stored so the map does not keep a stale
                                        // status.
                                        ExMessageUtils.chatActiveInactiveMap.put(User_ID, response_onject);
                                    }

                                } catch (Exception e) {
                                }


                            } else {

                                // Any SocketType not matched above is forwarded as a full
                                // message-list refresh event, carrying the raw payload.
                                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket testGetMessageSocket " + String.valueOf(args[0]));
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                                        mineEvent.set_msgObj("" + String.valueOf(args[0]));
                                        mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_GET_ALL_MESSAGES);
                                        EventBus.getDefault().post(mineEvent);
                                    }
                                });
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            });

        }
    };


    private Emitter.Listener userActiveInactiveResponse = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
        }
    };

    /**
     * Stores a block-status change for a conversation and then notifies the UI. The database call
     * runs directly on the socket callback thread, not on the executor.
     */
    private Emitter.Listener BlockUserConversationResponse = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket Emitter.Listener BlockUserConversationResponse " + args[0]);
                try {
                    JSONObject user_onject = new JSONObject("" + args[0]);
                    // Updates the conversation row keyed by the payload's "_id". It stores the
                    // whole payload text plus its name, profile picture and unread count as they
                    // arrive, without decryption.
                    ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgConversationListDao().updateConversationDataById(user_onject.optString("_id"), "" + user_onject, user_onject.optString("Conversation_Name"), user_onject.optString("Conversation_Profile_Pic"), user_onject.optString("UnRead_Message_Count"));

                } catch (Exception e) {

                }
                // This post sits outside the try above, so the UI is notified even when parsing or
                // the database update failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                        mineEvent.set_msgObj("" + String.valueOf(args[0]));
                        mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS);
                        EventBus.getDefault().post(mineEvent);
                    }
                });
            }
        }
    };

    /**
     * Forwards the raw payload to the main looper as a bus event without touching the database.
     */
    private Emitter.Listener removeFromGroupResponse = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket Emitter.Listener removeFromGroupResponse " + args[0]);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                        mineEvent.set_msgObj("" + String.valueOf(args[0]));
                        mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_RECEIVE_KUDOS);
                        EventBus.getDefault().post(mineEvent);
                    }
                });
            }
        }
    };


    private Emitter.Listener receiveMsgDeliverNSeen = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "receiveMsgDeliverNSeen " + args[0]);


            }

        }
    };
    /**
     * Forwards the raw payload as an EVENT_BUS_RECEIVE_KUDOS event on the main thread; nothing is
     * stored.
     */
    private Emitter.Listener receiveKudos = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket Emitter.Listener receiveKudos " + args[0]);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                        mineEvent.set_msgObj("" + String.valueOf(args[0]));
                        mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_RECEIVE_KUDOS);
                        EventBus.getDefault().post(mineEvent);
                    }
                });


            }

        }
    };
    /**
     * Follows the same store, acknowledge and notify steps as parseMessage, with three
     * differences. Fields are used as received without decryptString, there is no "code" check,
     * and the acknowledgement goes to the literal "MsgDeliverNSeen" event without a
     * Conversation_ID.
     */
    private Emitter.Listener messageReceived = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                try {
                    ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket Emitter.Listener messageReceived " + args[0]);
                } catch (Exception e) {

                }
                try {
                    JSONObject data = new JSONObject("" + args[0]);

                    String From = data.optString("From");
                    String Message_ID = data.optString("_id");
                    String Conversation_ID = data.optString("Conversation_ID");
                    String Type = data.optString("Type");
                    String Text = data.optString("Text");
                    String Message_DateTime = data.optString("Message_DateTime");
                    String Temp_Msg_ID = data.optString("Temp_Msg_ID");
                    String Msg_Block_User_IDs = data.optString("Msg_Block_User_IDs");
                    // Msg_Block_User_IDs must be JSON array text. A missing field gives an empty
                    // string, which makes the JSONArray constructor throw, so the whole message is
                    // dropped by the outer catch.
                    JSONArray jsonArray = new JSONArray(Msg_Block_User_IDs);
                    boolean isMsgReadAllowed = true;
                    if (jsonArray.length() > 0) {
                        // Membership is a substring search on the raw array text with the session
                        // id wrapped in quotes, so only string elements match. Example: with
                        // ["a1","b2"] and session user b2, the text contains "\"b2\"", so the
                        // message is skipped. An empty array keeps the default of true.
                        if (Msg_Block_User_IDs.contains("\"" + ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID) + "\"")) {
                            isMsgReadAllowed = false;
                        } else {
                            isMsgReadAllowed = true;
                        }
                    }
                    ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "emit isMsgReadAllowed " + isMsgReadAllowed);
                    if (isMsgReadAllowed) {

                        // The sender's own message replaces its optimistic local row, found by
                        // Temp_Msg_ID, with the server id, timestamp and payload, marked as seen.
                        // Messages from others are inserted or updated with delivered status.
                        if (!TextUtils.isEmpty(Conversation_ID)) {
                            if (From.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                                if (!TextUtils.isEmpty(Temp_Msg_ID)) {

                                    ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(Temp_Msg_ID, "" + ExMessageUtils.getTimeInMillis(Message_DateTime), "" + data, "" + ExMessageUtils.Socket_Message_Seen, Message_ID, Conversation_ID);
                                }
                            } else {

                                ExMessageUtils.insertUpdateMessage(MsgSocketServiceProvider.this, data, ExMessageUtils.Socket_Message_Deliver);

                            }

                        }

                        // A delivery acknowledgement goes back only for messages from other users
                        // in conversations already stored locally.
                        if (!From.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))
                                && ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgConversationListDao().getConversationById(Conversation_ID) != null) {

                            JSONObject object = new JSONObject();
                            object.put("_id", Message_ID);
                            object.put("User_ID", ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID));
                            object.put("User_TokenKey", ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_TokenKey));
                            object.put("Request_Type", "" + ExMessageUtils.Socket_Message_Deliver);

                            ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "emit MsgDeliverNSeen " + Message_ID);
                            mSocket.emit("MsgDeliverNSeen", new Object[]{object});

                        }

                        // The conversation's date-time is moved to this message's time in
                        // milliseconds whoever sent it, so the conversation list can order by
                        // latest activity.
                        ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgConversationListDao().updateDateTimeById(Conversation_ID, "" + ExMessageUtils.getTimeInMillis(Message_DateTime));


                        // The UI event is posted on the main looper 200 ms after the database
                        // calls above have been issued.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                                mineEvent.set_msgObj("" + String.valueOf(args[0]));
                                mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_MESSAGE_RECEIVED);
                                EventBus.getDefault().post(mineEvent);
                            }
                        }, 200);

                    }

                } catch (Exception e) {
                    ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "messageReceived " + e.toString());
                }
            }
        }
    };


    private Emitter.Listener notifyTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (!TextUtils.isEmpty(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket Emitter.Listener notifyTyping " + args[0]);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                        mineEvent.set_msgObj("" + String.valueOf(args[0]));
                        mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_MESSAGE_TYPING);
                        EventBus.getDefault().post(mineEvent);
                    }
                });


            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Fetches the socket once per service instance, before any start command arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        socketListenerConnection();

    }

    /**
     * Takes the socket owned by MessageLibrary instead of creating one, and adds the global
     * active/inactive listener. Any exception is only logged, leaving mSocket unchanged.
     */
    public void socketListenerConnection() {

        try {
            mSocket = MessageLibrary.myMessageLib.getAppSocket();
            ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "socket connected");

            mSocket.on(ExMessageUtils.SOCKET_LISTENER_USER_ACTIVE_INACTIVE_RESPONSE, userActiveInactiveResponse);
        } catch (Exception e) {
            ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName() + "socket fail", "Failed to connect");
        }
    }

    /**
     * Runs on every startService call. The hasListeners checks keep repeated starts from attaching
     * the same listener to a name twice. They skip a name that already has any listener, not only
     * this service's.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "MsgSocketServiceProvider onStartCommand");
        try {
            // The extra holds encrypted conversation ids that are decrypted before being used as
            // event names. A null intent or missing extra throws inside this try, skipping every
            // conversation subscription while the user-id subscription below still runs.
            ArrayList<String> typingListeners = intent.getStringArrayListExtra("typingListeners");
            for (int i = 0; i < typingListeners.size(); i++) {
                String conversationId = ExMessageUtils.decryptString(typingListeners.get(i));
                if (!mSocket.hasListeners(conversationId)) {
                    mSocket.on(conversationId, convIdListener);
                    registeredEvents.add(conversationId);
                }
            }
        } catch (Exception e) {
        }

        String userId = ExSession.getInstance(this).getString(ExApiKeys.User_ID);
        ExLog.ShowELog("ApplicationClass", "onStartCommand " + userId);
        if (!mSocket.hasListeners(userId)) {
            mSocket.on(userId, userIdListener);
            // Recorded so onDestroy can remove userIdListener from this name.
            registeredEvents.add(userId);
        }

        // START_STICKY asks the platform to recreate the service after it is killed; the recreated
        // start may deliver a null intent, which the try above absorbs.
        return Service.START_STICKY;
    }

    /**
     * Applies one delivery/seen report. The conversation's unread count is updated only when the
     * report's From is not the session user. Each entry of Deliver_Seen_Status is then upserted
     * through parseDeliverSeenObj. The bus event below is outside the try, so the UI is notified
     * even when parsing fails partway.
     */
    private void parseMsgDeliverNSeen(final Object... args) {
        try {
            String response = "" + args[0];
            JSONObject deliverSeenInfo = new JSONObject("" + response);
            // optString returns the JSON text of the value, so this parses whether the server sent
            // the array directly or as a string.
            JSONArray Deliver_Seen_Status = new JSONArray(deliverSeenInfo.optString("Deliver_Seen_Status"));
            String From = ExMessageUtils.decryptString(deliverSeenInfo.optString("From"));
            // The Request_Type value is held in To and later compared with Socket_Message_Deliver
            // and Socket_Message_Seen to choose which timestamp to store.
            String To = ExMessageUtils.decryptString(deliverSeenInfo.optString("Request_Type"));
            String Message_ID = ExMessageUtils.decryptString(deliverSeenInfo.optString("_id"));
            String Conversation_ID = ExMessageUtils.decryptString(deliverSeenInfo.optString("Conversation_ID"));
            String UnRead_Message_Count = deliverSeenInfo.optString("UnRead_Message_Count");

            if (!From.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                // The unread count is stored as the raw string from the payload, without
                // decryption.
                ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgConversationListDao().updateUnReadCountById(Conversation_ID, UnRead_Message_Count);

            }
            if (Deliver_Seen_Status.length() > 0) {
                for (int i = 0; i < Deliver_Seen_Status.length(); i++) {
                    // getJSONObject throws for a non-object element, which stops the remaining
                    // entries; the UI event is still posted afterwards.
                    JSONObject temp_deliver_Seen_Status = Deliver_Seen_Status.getJSONObject(i);
                    parseDeliverSeenObj(To, Message_ID, Conversation_ID, temp_deliver_Seen_Status);
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "receiveMsgDeliverNSeen err" + e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                mineEvent.set_msgObj("" + String.valueOf(args[0]));
                mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_RECEIVE_MSG_DELIVER_SEEN);
                EventBus.getDefault().post(mineEvent);
            }
        });

    }

    /**
     * Synchronized, so parallel executor tasks handle one message at a time on this service
     * instance. A "code" of 200 means an accepted message: analytics logging for the sender's own
     * sends, then the block check, storage, acknowledgement and UI event. A code of 201 shows the
     * server's message as a toast and deletes the optimistic row named by the nested Temp_Msg_ID.
     * Any other code, including a missing one that reads as 0, does nothing.
     */
    private synchronized void parseMessage(final Object... args) {
        final JSONObject data;
        try {

            data = new JSONObject("" + args[0]);

            int code = data.optInt("code");
            if (code == 200) {
                String From = ExMessageUtils.decryptString(data.optString("From"));
                String Message_ID = ExMessageUtils.decryptString(data.optString("_id"));
                String Conversation_ID = ExMessageUtils.decryptString(data.optString("Conversation_ID"));
                String Type = data.optString("Type");
                String Text = ExMessageUtils.decryptString(data.optString("Text"));
                String Message_DateTime = data.optString("Message_DateTime");
                String Temp_Msg_ID = ExMessageUtils.decryptString(data.optString("Temp_Msg_ID"));
                String Msg_Block_User_IDs = data.optString("Msg_Block_User_IDs");
                try {
                    // Logs a custom analytics event per message type, only for the sender's own
                    // messages. Failures here are swallowed so they cannot stop the message from
                    // being stored.
                    if (From.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                        if (Type.equals(ExMessageUtils.Message_Type_Text + "")) {
                            ExResUtils.logFirebaseCustomEvent(MsgSocketServiceProvider.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Text_Success);
                        } else if (Type.equals(ExMessageUtils.Message_Type_Image + "")) {
                            ExResUtils.logFirebaseCustomEvent(MsgSocketServiceProvider.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Image_Success);
                        } else if (Type.equals(ExMessageUtils.Message_Type_Video + "")) {
                            ExResUtils.logFirebaseCustomEvent(MsgSocketServiceProvider.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Video_Success);
                        } else if (Type.equals(ExMessageUtils.Message_Type_Audio + "")) {
                            ExResUtils.logFirebaseCustomEvent(MsgSocketServiceProvider.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Audio_Success);
                        } else if (Type.equals(ExMessageUtils.Message_Type_Post_Share + "")) {
                            ExResUtils.logFirebaseCustomEvent(MsgSocketServiceProvider.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Posts_Success);
                        } else if (Type.equals(ExMessageUtils.Message_Type_Link_Preview + "")) {
                            ExResUtils.logFirebaseCustomEvent(MsgSocketServiceProvider.this, ExResUtils.FIREBASE_EVENT_Chat_Send_Message_Link_Success);
                        }
                    }
                } catch (Exception e) {
                }

                // Same block-list check as in messageReceived: the raw array text is searched for
                // the quoted session id, and an empty or missing list behaves as described there.
                JSONArray jsonArray = new JSONArray(Msg_Block_User_IDs);
                boolean isMsgReadAllowed = true;
                if (jsonArray.length() > 0) {
                    if (Msg_Block_User_IDs.contains("\"" + ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID) + "\"")) {
                        isMsgReadAllowed = false;
                    } else {
                        isMsgReadAllowed = true;
                    }
                }
                ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "emit isMsgReadAllowed " + isMsgReadAllowed);
                if (isMsgReadAllowed) {

                    if (!TextUtils.isEmpty(Conversation_ID)) {
                        if (From.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))) {
                            if (!TextUtils.isEmpty(Temp_Msg_ID)) {

                                // The stored payload is the undecrypted JSON text of data, while
                                // the ids passed alongside it have been decrypted.
                                ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgDataListDao().updateMsgDataById(Temp_Msg_ID, "" + ExMessageUtils.getTimeInMillis(Message_DateTime), "" + data, "" + ExMessageUtils.Socket_Message_Seen, Message_ID, Conversation_ID);
                            }
                        } else {

                            ExMessageUtils.insertUpdateMessage(MsgSocketServiceProvider.this, data, ExMessageUtils.Socket_Message_Deliver);

                        }

                    }

                    if (!From.equals(ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID))
                            && ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgConversationListDao().getConversationById(Conversation_ID) != null) {

                        // The acknowledgement carries the decrypted conversation and message ids
                        // plus the session credentials, and is emitted on
                        // ExMessageUtils.SOCKET_EMIT_MSG_DELIVER_N_SEEN.
                        JSONObject object = new JSONObject();
                        object.put("Conversation_ID", Conversation_ID);
                        object.put("_id", Message_ID);
                        object.put("User_ID", ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_ID));
                        object.put("User_TokenKey", ExSession.getInstance(MsgSocketServiceProvider.this).getString(ExApiKeys.User_TokenKey));
                        object.put("Request_Type", "" + ExMessageUtils.Socket_Message_Deliver);

                        ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "emit MsgDeliverNSeen " + Message_ID);
                        mSocket.emit(ExMessageUtils.SOCKET_EMIT_MSG_DELIVER_N_SEEN, new Object[]{object});

                    }
                    // Runs for every accepted message, whoever sent it, so the conversation's
                    // date-time follows the newest message.
                    ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgConversationListDao().updateDateTimeById(Conversation_ID, "" + ExMessageUtils.getTimeInMillis(Message_DateTime));


                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExMsgBusEvent mineEvent = new ExMsgBusEvent();
                            mineEvent.set_msgObj("" + String.valueOf(args[0]));
                            mineEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_MESSAGE_RECEIVED);
                            EventBus.getDefault().post(mineEvent);
                        }
                    }, 200);

                }
            } else if (code == 201) {
                // A toast has to be shown from the main thread. The data variable is final so this
                // runnable can capture it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ExToast.Smsg(MsgSocketServiceProvider.this, data.optString("message"));
                    }
                });

                try {
                    // The nested "data" field is read as JSON text; its Temp_Msg_ID is decrypted
                    // and the matching optimistic row is deleted on the executor, so the failed
                    // local message disappears.
                    JSONObject userIdMsgObj = new JSONObject("" + data.optString("data"));
                    String Temp_Msg_ID = ExMessageUtils.decryptString(userIdMsgObj.optString("Temp_Msg_ID"));
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                            ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgDataListDao().deleteMsgData(Temp_Msg_ID);
                        }
                    });

                } catch (Exception e) {

                }

            }

        } catch (Exception e) {
            ExLog.ShowELog(MsgSocketServiceProvider.class.getSimpleName(), "messageReceived err " + e.toString());
        }
    }

    /**
     * Upserts one user's delivery or seen record for a message, keyed by message id and user id.
     * The stored timestamp depends on To: if it equals Socket_Message_Deliver, Deliver_DateTime is
     * kept. If it equals Socket_Message_Seen, the decrypted Seen_DateTime is used. Any other value
     * stores an empty string. Example: a seen report stores Seen_DateTime even when
     * Deliver_DateTime is present.
     */
    private synchronized void parseDeliverSeenObj(String To, String msgId, String convId, JSONObject DeliverSeenObj) {
        String User_ID = ExMessageUtils.decryptString(DeliverSeenObj.optString("User_ID"));
        String Seen_DateTime = ExMessageUtils.decryptString(DeliverSeenObj.optString("Seen_DateTime"));
        String User_Name = DeliverSeenObj.optString("User_FirstName");
        String User_Thumb_ProfilePic = DeliverSeenObj.optString("User_Thumb_ProfilePic");
        String City_Country = DeliverSeenObj.optString("City_Country");
        String dateTime = DeliverSeenObj.optString("Deliver_DateTime");
        if (!To.equals("" + ExMessageUtils.Socket_Message_Deliver)) {
            if (To.equals("" + ExMessageUtils.Socket_Message_Seen)) {
                dateTime = Seen_DateTime;
            } else {
                dateTime = "";
            }
        }
        // This object is built for the insert path; the update path below passes the same values
        // individually and leaves the token key and conversation id as they were.
        ExpMsgInfo msgData = new ExpMsgInfo();
        msgData.setConversationId(convId);
        msgData.setMsgId(msgId);
        msgData.setUserId(User_ID);
        msgData.setRequestType(To);
        msgData.setDateTime(dateTime);
        msgData.setUserTokenKey(ExMessageUtils.decryptString(DeliverSeenObj.optString("User_TokenKey")));
        msgData.setData("" + DeliverSeenObj);
        msgData.setUserFirstName(User_Name);
        msgData.setUserProfilePic(User_Thumb_ProfilePic);

        // Check-then-write: this synchronized method keeps two calls on this instance from both
        // seeing no row and inserting twice.
        if (ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgInfoDao().getMsgInfoByMsgId(msgId, User_ID) == null) {

            ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgInfoDao().insertMessage(msgData);
        } else {

            ExDbClient.getInstance(MsgSocketServiceProvider.this).getAppDatabase().expMsgInfoDao().updateMsgData(msgId, User_ID, To, "" + DeliverSeenObj, dateTime, User_Name, User_Thumb_ProfilePic);
        }
    }


    /**
     * Removes only the listeners this service added and clears the list, so a recreated service
     * starts with an empty registry. No disconnect is called here on the shared socket.
     */
    @Override
    public void onDestroy() {
        if (mSocket != null) {
            mSocket.off(ExMessageUtils.SOCKET_LISTENER_USER_ACTIVE_INACTIVE_RESPONSE, userActiveInactiveResponse);
            for (String event : registeredEvents) {
                mSocket.off(event, convIdListener);
                mSocket.off(event, userIdListener);
            }
            registeredEvents.clear();
        }
        super.onDestroy();
    }
}
