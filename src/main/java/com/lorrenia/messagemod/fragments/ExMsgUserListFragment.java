/*
 * Shows the session user's conversation list in a Litho recycler, loading pages from the server
 * or, when offline, from the local conversation table, and applies row actions such as open, mute,
 * pin, delete and block. Server replies and bus events arrive through the shared responseListener
 * and the sticky EventBus subscriber. Both turn them into MsgEventModel events sent on
 * dataService's event handler, or into a MsgRefresh for one row. The paths share mDynamicPageNo,
 * isLoading, isPageDataEmpty, convListMap and the two pin counters. onViewCreated creates
 * dataService, exDialog and the dynamic values that the listeners and replies read, so it has to
 * run before any of them.
 */
package com.lorrenia.messagemod.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.activity.ExConversationDetailActivity;
import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.ConversationList;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewLightFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.fragments.ExInternetErrorFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExMsgUserListFragment extends Fragment {
    /**
     * Sentinel stored in mDynamicPageNo once the list has been filled from the local database
     * instead of the server. Real page numbers here start at 1 and go up by one per page, so -10
     * cannot be mistaken for one. While it is set, onScrolled requests no more pages, offline
     * search text is sent as a Spec_Conversation_Search_For_DB event, and
     * EVENT_BUS_INTERNET_AVAILABLE reloads through swipeRefreshHandle.
     */
    public static int DATA_FROM_DB = -10;
    private Socket mSocket;
    /**
     * Guards pagination: onScrolled sets it before asking for the next page and skips while it is
     * true. Both callbacks of getConversations clear it, as do parseSuggestedList and the shared
     * listener's error callback, so a failed request does not block later scrolling.
     */
    private boolean isLoading = false;
    /**
     * Upper limit on pinned conversations, copied from the Pinned_Conversation_Count field of each
     * conversation page reply in parseConversationsResult. The Pin option compares
     * Pinned_Conversation_Count with it. Before the first reply both values are 0 and therefore
     * equal.
     */
    private int Pinned_Conversation_Count_Threshold = 0;
    /**
     * This fragment's count of pinned conversations; parsePinnedConversationResult sets it to the
     * length of the pinned list the server returns.
     */
    int Pinned_Conversation_Count = 0;
    ExInternetErrorFragment exInternetErrorFragment;
    /**
     * Holds the conversations handed in through updateRequestList. userSelectedStatus scans its
     * feeds by user id to decide whether a suggested user already has a conversation or the server
     * must be asked.
     */
    MsgEventModel reqMsgEventModel = new MsgEventModel();
    EditTextFont editSearchKey;
    /**
     * Created in onViewCreated and passed to the ConversationList section. Its event handler is
     * the channel through which this class sends MsgEventModel updates (new rows, pin, mute,
     * block, delete, search results) to the list.
     */
    MessageDataService dataService;
    ExDialog exDialog;
    /**
     * Holds whatever fills the list area: the LithoView recycler, the internet error child
     * fragment or the empty start-messaging view. loadDatFromDB builds a recycler only while it
     * has no children, and row views are looked up in it by the tag Conversation_last_msg followed
     * by the conversation id.
     */
    FrameLayout content_frame;
    private SwipeRefreshLayout swipeConvListRefresh;
    private LinearLayout linUserListFragRoot;
    SectionContext sectionContext;
    /**
     * Page number sent as Page_No and shared with the section through pageNo, so both sides read
     * the same value. A refresh or new search text resets it to 1, onScrolled raises it, and
     * loadDatFromDB sets it to DATA_FROM_DB.
     */
    DynamicValue<Integer> mDynamicPageNo;
    /**
     * True from the moment new search text is typed until search results reach parseSuggestedList
     * or the cancel icon is tapped.
     */
    private DynamicValue<Boolean> mIsSuggestedInitListLoading;
    RecyclerCollectionComponent.Builder recycler;
    ComponentContext context;

    private String mParam1;
    private String mParam2;

    boolean isPageDataEmpty = false;
    /**
     * Conversation ids already known to this fragment, in insertion order. The
     * Spec_Conversation_Not_Available_Add_Top path adds a placeholder per new id.
     * parseDeleteConversationResult removes one and reloads when the map becomes empty.
     * clearOnDestroy empties it on refresh and on destroy.
     */
    Map<String, Message> convListMap = new LinkedHashMap<>();

    /**
     * Random number drawn once per view creation and handed to the section as
     * randomSectionKeyNumber.
     */
    private DynamicValue<Integer> randomSectionKeyNumber;

    LinearLayout searchView;

    private AppCompatImageView img_search_placeholder,img_search_cancel_placeholder;
    private RelativeLayout relSearchV1;

    /**
     * Row callbacks handed to the ConversationList section. A tap opens the chat screen; a
     * long-press option name is applied to the model first and then sent to the server.
     */
    MsgUserListClickListener msgUserListClickListener = new MsgUserListClickListener() {
        @Override
        public void onUserClick(MessageModel messageModel) {
            // The unread count is reset only when a network is available, on the app executor. It
            // sends Spec_Conversation_Unread_Count_To_Zero with a count of 0 to the list, and a
            // MsgRefresh redraws that row. The chat screen below starts whether or not this runs
            // and without waiting for it. Exceptions in either part are swallowed.
            try {
                if (ExCheckInternet.isNetwork(getContext())) {
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MsgEventModel msgEventModel = new MsgEventModel();
                                msgEventModel.eventType = "Spec_Conversation_Unread_Count_To_Zero";
                                msgEventModel._ConversationId = messageModel.getConversation_id();
                                msgEventModel._Conversation_last_msg = messageModel.getConv_last_msg_Text();
                                msgEventModel._conv_msg_unread_count = 0;
                                dataService.getEventHandler().dispatchEvent(msgEventModel);

                                MsgRefresh headEvnt = new MsgRefresh();
                                ExMessageUtils.getInstance().getConverssationElementHandler(messageModel.getConversation_id()).dispatchEvent(headEvnt);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }

            // The chat screen's data is passed as extras. Values joined with "" become strings, so
            // a JSON array or object arrives as its text form and a null arrives as the four
            // letters null.
            Intent intent = new Intent(getContext(), ExMessagingTestActivity.class);
            intent.putExtra("request_from", "ExMsgUserListFragment");
            intent.putExtra("conversation_id", messageModel.getConversation_id());
            intent.putExtra("self_join_status", messageModel.getConversation_member_join_status());
            intent.putExtra("conversation_names", messageModel.get_user_name());
            intent.putExtra("conversation_group_name", messageModel.getConversation_name());
            intent.putExtra("is_conversation_group", messageModel.isIs_conversation_group());
            intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
            intent.putExtra("conversation_profile_pic", messageModel.getConversation_profile_pic());
            intent.putExtra("conversation_token_key", messageModel.getConversation_token_key());
            intent.putExtra("conversation_members", "" + messageModel.getConversation_members_array());
            intent.putExtra("conv_dataObj", "" + messageModel.getConversation_dataObj());
            intent.putExtra("conv_mem_fellow_status_message", "" + messageModel.getConvUserFellowStatusMsg());
            intent.putExtra("UserVerifyBadgeStatus", "" + messageModel.getUserVerifyBadgeStatus());
            intent.putExtra("Profile_Type", "" + messageModel.getProfile_Type());
            intent.putExtra("conversation_user_friend_token_key", "" + messageModel.get_user_friends_token_key());
            try {
                // Kept in its own try so that a failure reading the badge still lets the activity
                // start.
                intent.putExtra(ExApiKeys.Profile_Badge, messageModel.getProfile_Badge());
            } catch (Exception e) {
            }

            startActivity(intent);
        }

        @Override
        public void onconversationLongClick(ComponentContext componentContext, MessageModel messageModel, View v, String strSelectedOption) {
            // The option text is matched exactly against Unmute, Mute, Unpin, Pin, Delete, Block
            // and Unblock; any other text does nothing. The outer catch swallows exceptions raised
            // on this thread, including a null option. A failure while building a request
            // therefore leaves in place any model change already made.
            try {
                if (strSelectedOption.equals("Unmute")) {
                    // Unmute updates the in-memory model and refreshes the row handlers first, so
                    // the row changes at once. The server call and the database write then run
                    // independently of each other.
                    messageModel.setIs_conversation_mute(false);
                    ExMessageUtils.getInstance().refreshConversationHandler();
                    if (ExCheckInternet.isNetwork(componentContext.getAndroidContext())) {
                        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_UnMute_Conversation);
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("Conversation_ID", messageModel.getConversation_id());
                        // In the requests built in this class, Request_Type is "0" for unmute, "1"
                        // for mute and "2" for delete.
                        requestJson.put("Request_Type", "0");
                        requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                        JsonObject requestObject = new JsonObject();
                        requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());
                        // Only a code 200 reply is forwarded to the shared responseListener, whose
                        // Api_muteConversations_TAG branch calls parseMuteConversationResult. A
                        // 201 shows the server's message; 403 and any other code are ignored.
                        ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_muteConversations, ExApiUrls.Api_muteConversations_TAG, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String responseTag) throws JSONException {
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "Mute AndroidNetworking " + response);
                                try {
                                    JSONObject objRes = new JSONObject(response);
                                    int code = objRes.optInt("code");
                                    if (code == 200) {
                                        responseListener.getResponse(response, responseTag);
                                    } else if (code == 403) {

                                    } else if (code == 201) {
                                        ExToast.Smsg(getContext(), objRes.optString("message"));
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void getResponseError(String response, String responseTag) {

                            }

                        });
                    }

                    // Mirrors the change into the stored conversation JSON on the executor. The
                    // member whose User_ID, after d1, equals the session user gets
                    // User_Notification_Mute_Status false, and the whole object is written back.
                    // If the lookup returns null, getData throws and the catch leaves the row
                    // untouched.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                            try {
                                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Unmute 1 " + dbData.getData());
                            } catch (Exception e) {
                            }

                            try {
                                JSONObject dataObj = new JSONObject(dbData.getData());
                                JSONArray usersArrayInner = new JSONArray(dataObj.optString("Members"));
                                for (int i = 0; i < usersArrayInner.length(); i++) {
                                    JSONObject mcobj = usersArrayInner.getJSONObject(i);
                                    String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));
                                    boolean isUserMuted = mcobj.optBoolean("User_Notification_Mute_Status");

                                    if (User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                        usersArrayInner.getJSONObject(i).put("User_Notification_Mute_Status", false);
                                    }

                                }

                                dataObj.put("Members", usersArrayInner);


                                // The full object, with Members replaced, is stored as text; its
                                // other fields keep the values just read.
                                ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataById(messageModel.getConversation_id(), "" + dataObj);


                            } catch (Exception e) {

                            }

                            // Read again only so the log shows the stored value after the write.
                            dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                            try {
                                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Unmute 2 " + dbData.getData());
                            } catch (Exception e) {
                            }

                        }
                    });


                } else if (strSelectedOption.equals("Mute")) {
                    // Mute follows the same steps as Unmute, with true for the flag and
                    // Request_Type "1".
                    messageModel.setIs_conversation_mute(true);
                    ExMessageUtils.getInstance().refreshConversationHandler();
                    if (ExCheckInternet.isNetwork(componentContext.getAndroidContext())) {
                        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_Mute_Conversation);
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("Conversation_ID", messageModel.getConversation_id());
                        requestJson.put("Request_Type", "1");
                        requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                        JsonObject requestObject = new JsonObject();
                        requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());
                        ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_muteConversations, ExApiUrls.Api_muteConversations_TAG, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String responseTag) throws JSONException {
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "Mute AndroidNetworking " + response);
                                try {
                                    JSONObject objRes = new JSONObject(response);
                                    int code = objRes.optInt("code");
                                    if (code == 200) {
                                        responseListener.getResponse(response, responseTag);
                                    } else if (code == 403) {

                                    } else if (code == 201) {
                                        ExToast.Smsg(getContext(), objRes.optString("message"));
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void getResponseError(String response, String responseTag) {

                            }

                        });
                    }

                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                            try {
                                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Mute 1 " + dbData.getData());
                            } catch (Exception e) {
                            }

                            try {
                                JSONObject dataObj = new JSONObject(dbData.getData());
                                JSONArray usersArrayInner = new JSONArray(dataObj.optString("Members"));
                                for (int i = 0; i < usersArrayInner.length(); i++) {
                                    JSONObject mcobj = usersArrayInner.getJSONObject(i);
                                    String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));
                                    boolean isUserMuted = mcobj.optBoolean("User_Notification_Mute_Status");

                                    if (User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                        usersArrayInner.getJSONObject(i).put("User_Notification_Mute_Status", true);
                                    }

                                }

                                dataObj.put("Members", usersArrayInner);


                                ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataById(messageModel.getConversation_id(), "" + dataObj);


                            } catch (Exception e) {

                            }

                            dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                            try {
                                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Mute 2 " + dbData.getData());
                            } catch (Exception e) {
                            }
                        }
                    });

                } else if (strSelectedOption.equals("Unpin")) {
                    // Unpin updates the model and row first, then rewrites the stored row on the
                    // executor, then sends the request. The request leaves this thread right away
                    // and does not wait for the database task.
                    messageModel.setIs_conversation_pinned(false);
                    ExMessageUtils.getInstance().refreshConversationHandler();
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                                try {
                                    ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Unpin 1 " + dbData.getData());
                                } catch (Exception e) {
                                }
                                // The pinned-status column is set to "0" before the JSON copy
                                // changes, so both places agree once this task finishes without
                                // error.
                                ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updatePinnedConversationStatusById(messageModel.getConversation_id(), "0");

                                // The flag is cleared at the top level of the stored JSON and,
                                // below, on the session user's own member entry.
                                JSONObject dataObj = new JSONObject(dbData.getData());
                                dataObj.put("Conversation_Pind_Status", false);

                                JSONArray usersArrayInner = new JSONArray(dataObj.optString("Members"));
                                JSONArray newArray = new JSONArray();
                                // Members are copied into a new array in their original order.
                                // Only the session user's entry has its Conversation_Pind_Status
                                // replaced; the others pass through unchanged.
                                for (int i = 0; i < usersArrayInner.length(); i++) {
                                    JSONObject mcobj = usersArrayInner.getJSONObject(i);
                                    String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));


                                    if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                        newArray.put(mcobj);
                                    } else {
                                        mcobj.remove("Conversation_Pind_Status");
                                        mcobj.put("Conversation_Pind_Status", false);
                                        newArray.put(mcobj);
                                    }

                                }

                                // Removing before putting swaps the old Members array for the
                                // rebuilt one.
                                dataObj.remove("Members");
                                dataObj.put("Members", newArray);


                                ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataById(messageModel.getConversation_id(), "" + dataObj);

                                dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                                try {
                                    ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Unpin 2 " + dbData.getData());
                                } catch (Exception e) {
                                }


                                refreshUI(false);


                            } catch (Exception e) {

                            }

                        }
                    });

                    if (ExCheckInternet.isNetwork(componentContext.getAndroidContext())) {
                        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_UnPin_Conversation);
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                        requestJson.put("Conversation_ID", messageModel.getConversation_id());
                        requestJson.put("status", false);
                        JsonObject requestObject = new JsonObject();
                        requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());
                        // The reply goes straight to the shared responseListener. Its
                        // Api_updatePinnedConversation_TAG branch runs
                        // parsePinnedConversationResult, which reloads every stored conversation.
                        ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_updatePinnedConversation, ExApiUrls.Api_updatePinnedConversation_TAG, responseListener);
                    }

                } else if (strSelectedOption.equals("Pin")) {
                    // Pinning is checked against the limit from the last conversation page. When
                    // Pinned_Conversation_Count equals Pinned_Conversation_Count_Threshold, the
                    // model and database stay as they are: with a limit of 3 and 3 pinned, nothing
                    // changes locally. The request below sits outside this check, and
                    // parsePinnedConversationResult shows a 405 reply as a toast.
                    if (Pinned_Conversation_Count == Pinned_Conversation_Count_Threshold) {

                    } else {

                        messageModel.setIs_conversation_pinned(true);
                        ExMessageUtils.getInstance().refreshConversationHandler();
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                                    try {
                                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Pin 1 " + dbData.getData());
                                    } catch (Exception e) {
                                    }
                                    // Same steps as Unpin, with "1" in the column and true in the
                                    // JSON.
                                    ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updatePinnedConversationStatusById(messageModel.getConversation_id(), "1");

                                    try {
                                        JSONObject dataObj = new JSONObject(dbData.getData());

                                        dataObj.put("Conversation_Pind_Status", true);
                                        JSONArray usersArrayInner = new JSONArray(dataObj.optString("Members"));
                                        JSONArray newArray = new JSONArray();
                                        for (int i = 0; i < usersArrayInner.length(); i++) {
                                            JSONObject mcobj = usersArrayInner.getJSONObject(i);
                                            String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));


                                            if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                                newArray.put(mcobj);
                                            } else {
                                                mcobj.remove("Conversation_Pind_Status");
                                                mcobj.put("Conversation_Pind_Status", true);
                                                newArray.put(mcobj);
                                            }

                                        }

                                        dataObj.remove("Members");
                                        dataObj.put("Members", newArray);


                                        ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataById(messageModel.getConversation_id(), "" + dataObj);


                                    } catch (Exception e) {

                                    }

                                    dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                                    try {
                                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Pin 2 " + dbData.getData());
                                    } catch (Exception e) {
                                    }


                                    refreshUI(false);


                                } catch (Exception e) {

                                }

                            }
                        });


                    }
                    if (ExCheckInternet.isNetwork(componentContext.getAndroidContext())) {
                        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_Pin_Conversation);
                        JSONObject requestJson = new JSONObject();
                        requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                        requestJson.put("Conversation_ID", messageModel.getConversation_id());
                        requestJson.put("status", true);
                        JsonObject requestObject = new JsonObject();
                        requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());
                        ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_updatePinnedConversation, ExApiUrls.Api_updatePinnedConversation_TAG, responseListener);
                    }

                } else if (strSelectedOption.equals("Delete")) {
                    // Delete asks for confirmation with a text kept in the session, and nothing
                    // changes locally at this point. The row and stored data go only when the
                    // reply reaches parseDeleteConversationResult through the shared listener.
                    // With no network, nothing is sent.
                    ExToast.alertDialogConfirm(getActivity(), ExSession.getInstance(componentContext.getAndroidContext()).getString(ExSessionKeys.MsgMod_CONVERSATION_DEL_MSG), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean status) {
                            try {
                                if (status) {
                                    if (ExCheckInternet.isNetwork(componentContext.getAndroidContext())) {
                                        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_Delete_Conversation);
                                        JSONObject requestJson = new JSONObject();
                                        JSONArray Conversation_IDs = new JSONArray();
                                        Conversation_IDs.put(messageModel.getConversation_id());

                                        requestJson.put("Conversation_ID", messageModel.getConversation_id());
                                        requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                                        requestJson.put("status", true);
                                        requestJson.put("Request_Type", "2");
                                        JsonObject requestObject = new JsonObject();
                                        requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());
                                        ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_deleteConversation, ExApiUrls.Api_deleteConversation_TAG, responseListener);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else if (strSelectedOption.equals("Block")) {
                    // The block prompt comes from the session. The exact placeholder {USER’S
                    // NAME}, written with a typographic apostrophe, is replaced by the user's
                    // name; a template without that exact text is shown unchanged.
                    String msg = ExSession.getInstance(getContext()).getString(ExSessionKeys.MsgMod_BLOCK_MSG);
                    String nick_name = messageModel.get_user_name();
                    msg = msg.replace("{USER’S NAME}", nick_name);

                    ExToast.alertDialogConfirm(getActivity(), msg, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean status) {
                            if (status) {
                                try {
                                    // The first member whose User_ID, after d1, differs from the
                                    // session user is the one blocked, and the loop stops there.
                                    // In a group only that first other member is sent.
                                    JSONArray usersArrayInner = messageModel.getConversation_members_array();
                                    for (int i = 0; i < usersArrayInner.length(); i++) {
                                        JSONObject mcobj = usersArrayInner.getJSONObject(i);
                                        String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));

                                        if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                            ExMessageUtils.blockUnblockConversation(getContext(), ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED, MessageLibrary.myMessageLib.getAppSocket(), User_ID, messageModel.getConversation_id(), true, responseListener);
                                            break;
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                    });


                } else if (strSelectedOption.equals("Unblock")) {

                    // Unblock picks the other member the same way but runs without a confirmation
                    // dialog.
                    JSONArray usersArrayInner = messageModel.getConversation_members_array();
                    for (int i = 0; i < usersArrayInner.length(); i++) {
                        JSONObject mcobj = usersArrayInner.getJSONObject(i);
                        String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));

                        if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                            ExMessageUtils.blockUnblockConversation(getContext(), ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED, MessageLibrary.myMessageLib.getAppSocket(), User_ID, messageModel.getConversation_id(), false, responseListener);
                            break;
                        }
                    }


                }
            } catch (Exception e) {

            }

        }
    };
    /**
     * Shared reply handler for this class's API calls and section events. Each reply first
     * dismisses the progress dialog and stops the refresh spinner, then is routed by tag. The
     * three Spec_ tags carry event payloads; the rest are API tags.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String responseTag) throws JSONException {
            exDialog.CancelProgressDialog();
            swipeConvListRefresh.setRefreshing(false);
            // A message arrived for a conversation not in convListMap. A placeholder is stored
            // first, and the socket service starts with that id as a typing listener. When the
            // sender is the session user, the row data is fetched as conversation details.
            // Otherwise the server is asked for the conversation with that sender, and a non-201
            // reply goes to parseConversationForUserObj.
            if (responseTag.equals("Spec_Conversation_Not_Available_Add_Top")) {
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getResponse Spec_Conversation_Not_Available_Add_Top");
                try {
                    JSONObject obj = new JSONObject(response);
                    String fromField = obj.optString("From");
                    fromField = ExMessageUtils.d1(fromField);
                    String msgId = obj.optString("_id");
                    msgId = ExMessageUtils.d1(msgId);
                    String msg_event_conversation_id = ExMessageUtils.d1(obj.optString("Conversation_ID"));
                    String msgType = obj.optString("Type");
                    String msgText = obj.optString("Text");
                    String msgDate = obj.optString("Message_DateTime");
                    // Checking and filling the map here means a second message for the same id,
                    // arriving before the fetch returns, skips this block instead of fetching
                    // again.
                    if (convListMap.get(msg_event_conversation_id) == null) {
                        convListMap.put(msg_event_conversation_id, new Message());

                        Intent intent = new Intent(getContext(), MsgSocketServiceProvider.class);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(msg_event_conversation_id);
                        intent.putExtra("typingListeners", list);
                        getActivity().startService(intent);


                        if (fromField.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                            ExMessageUtils.callConversationDetails(getContext(), msg_event_conversation_id, responseListener);
                        } else {
                            JSONObject requestJson = new JSONObject();
                            requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                            requestJson.put("Fellow_UserID", fromField);
                            JsonObject requestObject = new JsonObject();
                            requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());
                            ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_checkConversationForUser, ExApiUrls.Api_checkConversationForUser, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String responseTag) throws JSONException {
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        int code = obj.optInt(ExApiKeys.code);
                                        if (code == 201) {
                                        } else {
                                            parseConversationForUserObj(obj, msg_event_conversation_id);
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void getResponseError(String response, String responseTag) {
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            } else if (responseTag.equals("Spec_Message_Received")) {
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getResponse Spec_Message_Received");
                try {
                    MsgRefresh msgRefresh = new MsgRefresh();
                    // For this tag and the next, the response is a conversation id, and the
                    // MsgRefresh redraws that one row.
                    ExMessageUtils.getInstance().getConverssationElementHandler(response).dispatchEvent(msgRefresh);
                } catch (Exception e) {
                }
            } else if (responseTag.equals("Spec_Message_Deliver_N_Seen")) {
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getResponse Spec_Message_Deliver_N_Seen");
                try {
                    MsgRefresh msgRefresh = new MsgRefresh();
                    ExMessageUtils.getInstance().getConverssationElementHandler(response).dispatchEvent(msgRefresh);
                } catch (Exception e) {
                }
            } else {
                if (responseTag.equals(ExApiUrls.Api_conversationDetails)) {
                    ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getResponse Api_conversationDetails");
                    addNewConversationAtTop(response);
                } else if (responseTag.equals(ExApiUrls.Api_deleteConversation_TAG)) {
                    parseDeleteConversationResult(response);
                } else if (responseTag.equals(ExApiUrls.Api_updatePinnedConversation_TAG)) {
                    parsePinnedConversationResult(response);
                } else if (responseTag.equals(ExApiUrls.Api_muteConversations_TAG)) {
                    parseMuteConversationResult(response);
                } else if (responseTag.equalsIgnoreCase(ExApiUrls.Api_alongwithSearchResult_TAG + editSearchKey.getText().toString())) {
                    // For the first page, an empty event of type "15" is dispatched before
                    // parseSuggestedList sends the results as type "14".
                    if (mDynamicPageNo.get() == 1) {
                        try {
                            mIsSuggestedInitListLoading.set(false);
                            MsgEventModel msgEventModel = new MsgEventModel();
                            msgEventModel.feeds = new ArrayList<>();
                            msgEventModel.eventType = "15";
                            dataService.getEventHandler().dispatchEvent(msgEventModel);
                        } catch (Exception e) {

                        }
                    }
                    parseSuggestedList(response);
                } else if (responseTag.equals(ExApiUrls.Api_getConversations_TAG)) {
                    parseConversationsResult(response);
                } else if (responseTag.equals(ExApiUrls.Api_userConversationBlockUnBlockV2)) {
                    userConversationBlockUnblockResult(response);
                } else if (responseTag.equals(ExApiUrls.Api_getActiveUserData)) {
                }

            }

        }


        @Override
        public void getResponseError(String response, String responseTag) {
            // On failure isLoading is cleared too, so scrolling can ask for a page again.
            exDialog.CancelProgressDialog();
            swipeConvListRefresh.setRefreshing(false);
            isLoading = false;
        }

    };

    public ExMsgUserListFragment() {
        // Required empty public constructor
    }

    /**
     * Debounce timer for search input. Each text change cancels the previous one, and onDestroy
     * cancels the last so no search starts after the fragment is gone.
     */
    private Timer mApplyDelayer;

    /**
     * The two values go into the arguments Bundle, which the fragment framework keeps across
     * recreation; onCreate reads them back.
     */
    public static ExMsgUserListFragment newInstance(String param1, String param2) {
        ExMsgUserListFragment fragment = new ExMsgUserListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ex_messages_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dataService and the Litho context are created again with each new view, and the section
        // built later receives these instances.
        dataService = new MessageDataService();
        context = new ComponentContext(getContext());
        exDialog = new ExDialog(getContext());
        img_search_placeholder = view.findViewById(R.id.img_search_placeholder);
        img_search_cancel_placeholder = view.findViewById(R.id.img_search_cancel_placeholder);
        searchView = view.findViewById(R.id.searchView);
        relSearchV1 = view.findViewById(R.id.relSearchV1);
        linUserListFragRoot = view.findViewById(R.id.linUserListFragRoot);
        content_frame = view.findViewById(R.id.message_content_frame);
        swipeConvListRefresh = view.findViewById(R.id.swipeConvListRefresh);

        editSearchKey = (EditTextFont) view.findViewById(R.id.editSearchKey);
        // Logs an analytics event when the finger lifts. Returning false lets the EditText go on
        // handling the touch for focus and cursor.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_Conversation_Search);
                }
                return false;
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a network, each text change restarts the list. The list area is cleared,
                // and the cancel icon and word show only for non-empty text. Pull-to-refresh is
                // disabled while text is present, because swipeRefreshHandle ignores it then. The
                // page and empty-page flags go back to their first-page values.
                if (ExCheckInternet.isNetwork(getContext())) {
                    content_frame.removeAllViews();

                    if (TextUtils.isEmpty(s.toString())) {
                        img_search_cancel_placeholder.setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.txtSearchCancelWord).setVisibility(View.INVISIBLE);
                        swipeConvListRefresh.setEnabled(true);
                    } else {
                        img_search_cancel_placeholder.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.txtSearchCancelWord).setVisibility(View.VISIBLE);
                        swipeConvListRefresh.setEnabled(false);
                    }

                    mIsSuggestedInitListLoading.set(true);
                    mDynamicPageNo.set(1);
                    isPageDataEmpty = false;
                    swipeConvListRefresh.setRefreshing(true);
                    // Typing a, ab and abc within 500 ms of each other cancels the first two
                    // timers, so getConversations runs once, for abc. The TimerTask runs on the
                    // Timer's own background thread, not the main thread.
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                        mApplyDelayer.purge();
                    }
                    //calls the API after delay
                    mApplyDelayer = new Timer();
                    mApplyDelayer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getConversations();
                        }
                    }, 500);
                } else {
                    try {
                        // Offline, the text filters the stored list only when that list came from
                        // the database. Otherwise the change has no effect and the list area is
                        // kept.
                        if (mDynamicPageNo.get() == DATA_FROM_DB) {
                            ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), s.toString());
                            MsgEventModel msgEventModel = new MsgEventModel();
                            msgEventModel.eventType = "Spec_Conversation_Search_For_DB";
                            msgEventModel.searchWord = s.toString();
                            dataService.getEventHandler().dispatchEvent(msgEventModel);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        try {
            // Checks the app socket only: when connected, MessageLibrary is told so. Any exception
            // is logged and view setup continues.
            mSocket = MessageLibrary.myMessageLib.getAppSocket();
            if (mSocket.connected()) {
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "socket connected");
                MessageLibrary.myMessageLib.updateSocketConnection(true);
            } else {
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "socket not connected");
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName() + "socket fail", "Failed to connect");
        }


        swipeConvListRefresh.setColorSchemeColors(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        swipeConvListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshHandle();
            }
        });
        // Setting empty text fires afterTextChanged synchronously. With a network, that sets the
        // loading flag and schedules a page-1 load of the plain list; the next line then sets the
        // flag back to false.
        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setText("");
                mIsSuggestedInitListLoading.set(false);
            }
        });

        // These DynamicValues are created after the listeners above are registered. The listeners
        // read them only when a user event fires, which happens after this method returns.
        mIsSuggestedInitListLoading = new DynamicValue<>(false);

        randomSectionKeyNumber = new DynamicValue<>(ExMessageUtils.getRandomNumber());
        mDynamicPageNo = new DynamicValue<>(1);
        reqMsgEventModel.feeds = new ArrayList<>();
    }

    /**
     * Pull-to-refresh works only on the plain list; with search text it just stops the spinner.
     * With a network it resets paging and the known-conversation maps, requests page 1, and
     * empties the local conversation table on the executor. Offline it stops the spinner and shows
     * the connection toast.
     */
    public void swipeRefreshHandle() {
        if (TextUtils.isEmpty(editSearchKey.getText().toString())) {
            if (ExCheckInternet.isNetwork(getContext())) {
                ExResUtils.clearAdaptiveBannerUsageForChat();
                isPaginationAllowed = true;
                swipeConvListRefresh.setRefreshing(true);
                mDynamicPageNo.set(1);
                isPageDataEmpty = false;
                clearOnDestroy();
                getConversations();
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().deleteAllConversation();
                    }
                });
            } else {
                swipeConvListRefresh.setRefreshing(false);
                ExToast.internetConnectionErrorToast(getActivity(), editSearchKey);
            }
        } else {
            swipeConvListRefresh.setRefreshing(false);
        }
    }

    /**
     * Copies the given feeds into a new list, so later changes to the caller's list do not alter
     * reqMsgEventModel. The Message objects themselves are shared.
     */
    public void updateRequestList(MsgEventModel model) {
        reqMsgEventModel.feeds = new ArrayList<>();
        reqMsgEventModel.feeds.addAll(model.feeds);
        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "updateRequestList " + reqMsgEventModel.feeds.size());
    }


    /**
     * Clears this fragment's map and two maps held by ExMessageUtils. swipeRefreshHandle uses it
     * as well as onDestroy, and exceptions are ignored.
     */
    public void clearOnDestroy() {
        try {
            convListMap.clear();
            ExMessageUtils.chatActiveInactiveMap.clear();
            ExMessageUtils.getInstance().clearConversationMap();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, cancels any pending debounced search so it does not start
        // afterwards, and clears the maps.
        super.onDestroy();
        exDialog.CancelProgressDialog();
        EventBus.getDefault().unregister(this);
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        clearOnDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress dialog is dismissed whenever the fragment pauses.
        exDialog.CancelProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on each start only if not registered yet, and unregisters only in onDestroy,
        // so events keep arriving while the fragment is stopped. Because the subscriber is sticky,
        // EventBus delivers the most recent sticky ExMsgBusEvent right at registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(sticky = true)
    public void onConversationEvent(final ExMsgBusEvent myEvent) {
        if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REFRESH_FOR_PIN_MESSAGE_SENT)) {
            ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "onConversationEvent EVENT_BUS_CONVERSATION_REFRESH_FOR_PIN_MESSAGE_SENT ");
            // A pinned message was sent, so the whole list reloads through swipeRefreshHandle.
            swipeRefreshHandle();
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_FROM_FORWARD)) {
            try {
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                msgEventModel.eventType = "Spec_Conversation_From_Forward";
                // The payload is a JSON array of conversations. Each is parsed into the same
                // model's feeds with a throwaway database row, and one event carries them all.
                JSONArray usersArray = new JSONArray(myEvent.get_msgObj());
                for (int i = 0; i < usersArray.length(); i++) {
                    JSONObject obj = usersArray.getJSONObject(i);
                    ExpMsgConversationList dbObj = new ExpMsgConversationList();
                    ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, obj, dbObj);
                }
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "CONVERSATION_FROM_FORWARD " + msgEventModel.feeds.size());
                dataService.getEventHandler().dispatchEvent(msgEventModel);
            } catch (Exception e) {

            }

        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_CLEAR_MESSAGES)) {
            // Besides the list event, the row's last-message view and its saved last-message tag
            // are blanked. The typing handler restores that tag when typing stops, so clearing it
            // keeps the old message from coming back.
            MsgEventModel msgEventModel = new MsgEventModel();
            msgEventModel.feeds = new ArrayList<>();
            msgEventModel.eventType = "Spec_Conversation_Clear_Last_Message";
            msgEventModel._ConversationId = myEvent.get_event_conversation_id();
            dataService.getEventHandler().dispatchEvent(msgEventModel);
            try {
                TextViewFont conversation_last_msg = (TextViewFont) content_frame.findViewWithTag("Conversation_last_msg" + myEvent.get_event_conversation_id());
                conversation_last_msg.setText("");
                conversation_last_msg.setTag(R.string.conversation_list_last_msg_key, "");

            } catch (Exception e) {
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS)) {
            try {
                // The payload is the updated conversation. After the list event, the row's
                // MsgRefresh is sent from the executor after a 300 ms sleep, so this thread does
                // not wait.
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                JSONObject conv_obj = new JSONObject(myEvent.get_msgObj());
                ExpMsgConversationList dbObj = new ExpMsgConversationList();
                ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, conv_obj, dbObj);
                msgEventModel._ConversationId = myEvent.get_event_conversation_id();
                msgEventModel.eventType = "Spec_Conversation_Block_Unblock";
                dataService.getEventHandler().dispatchEvent(msgEventModel);
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            MsgRefresh headEvnt = new MsgRefresh();
                            ExMessageUtils.getInstance().getConverssationElementHandler(myEvent.get_event_conversation_id()).dispatchEvent(headEvnt);
                        } catch (Exception e) {

                        }
                    }
                });

            } catch (Exception e) {
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_MUTE_UNMUTE)) {
            try {
                // Same as the block case, but the row refresh is sent at once.
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                JSONObject conv_obj = new JSONObject(myEvent.get_msgObj());
                ExpMsgConversationList dbObj = new ExpMsgConversationList();
                ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, conv_obj, dbObj);
                msgEventModel._ConversationId = myEvent.get_event_conversation_id();
                msgEventModel.eventType = "Spec_Conversation_Mute_Unmute";
                dataService.getEventHandler().dispatchEvent(msgEventModel);

                MsgRefresh headEvnt = new MsgRefresh();
                ExMessageUtils.getInstance().getConverssationElementHandler(myEvent.get_event_conversation_id()).dispatchEvent(headEvnt);
            } catch (Exception e) {
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_USER_ACTIVE_INACTIVE)) {
            try {
                // For this event the conversation-id field holds a user id, which is used directly
                // as the element handler key.
                String userId = myEvent.get_event_conversation_id();
                MsgRefresh headEvnt = new MsgRefresh();
                ExMessageUtils.getInstance().getConverssationElementHandler(userId).dispatchEvent(headEvnt);
            } catch (Exception e) {
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_ACCEPTED)) {

        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_INTERNET_AVAILABLE)) {
            // When the network returns, the list is reloaded only if it came from the database.
            if (mDynamicPageNo.get() == DATA_FROM_DB) {
                swipeRefreshHandle();
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_NEW_CONVERSATION_CREATED)) {
            // The details reply comes back tagged Api_conversationDetails, and
            // addNewConversationAtTop adds it at the top.
            ExMessageUtils.callConversationDetails(getContext(), myEvent.get_event_conversation_id(), responseListener);
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_GET_TOKEN)) {
            ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "onConversationEvent GET_TOKEN ");
            // The dialog shows only for the first page; getConversations then requests the current
            // page.
            if (mDynamicPageNo.get() == 1) {
                exDialog.ShowProgressDialog(false);
            }
            getConversations();
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_MESSAGE_RECEIVED)) {
            // Received messages, and delivered or seen notices, are forwarded to the list as
            // events with the message JSON attached.
            try {
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.eventType = "Spec_Message_Received";
                msgEventModel.convMsgObj = new JSONObject(myEvent.get_msgObj());
                dataService.getEventHandler().dispatchEvent(msgEventModel);
            } catch (Exception e) {
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_RECEIVE_MSG_DELIVER_SEEN)) {
            try {
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.eventType = "Spec_Message_Deliver_N_Seen";
                msgEventModel.convMsgObj = new JSONObject(myEvent.get_msgObj());
                dataService.getEventHandler().dispatchEvent(msgEventModel);
            } catch (Exception e) {
            }
        } else if (myEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_MESSAGE_TYPING)) {


            // Typing updates run on the executor because they read the stored conversation.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject dataObj = new JSONObject(myEvent.get_msgObj());

                        final String sender = dataObj.optString("sender");
                        final String message = dataObj.optString("message");
                        String need = dataObj.optString("need");

                        final String Conversation_ID = ExMessageUtils.d1(dataObj.optString("Conversation_ID"));
                        String receiver = dataObj.optString("receiver");
                        // Handled only when receiver differs from the session user id.
                        if (!ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID).equals(receiver)) {

                            ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(Conversation_ID);
                            JSONObject convDatObj = new JSONObject(dbData.getData());

                            boolean isConversationBlockedForUser = false;

                            // Block status comes from the other members, and each one overwrites
                            // the flag, so the last non-self member decides. With members self, A
                            // blocked and B not blocked, the result is not blocked and the
                            // indicator is shown.
                            try {
                                JSONArray usersArrayInner = new JSONArray(convDatObj.optString("Members"));
                                for (int i = 0; i < usersArrayInner.length(); i++) {
                                    JSONObject mcobj = usersArrayInner.getJSONObject(i);

                                    String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));
                                    if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                        isConversationBlockedForUser = mcobj.optBoolean("Conversation_Block_Status");
                                    }
                                }
                            } catch (Exception e) {

                            }

                            if (!isConversationBlockedForUser) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            // Empty message text means typing stopped: the saved
                                            // last message is restored from the view's tag in the
                                            // normal color. Otherwise a group row prefixes the
                                            // sender name, and the text turns blue.
                                            if (TextUtils.isEmpty(message)) {
                                                TextViewFont conversation_last_msg = (TextViewFont) content_frame.findViewWithTag("Conversation_last_msg" + Conversation_ID);
                                                conversation_last_msg.setText((String) conversation_last_msg.getTag(R.string.conversation_list_last_msg_key));
                                                conversation_last_msg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_posts_duration_text_color));
                                            } else {
                                                TextViewFont conversation_last_msg = (TextViewFont) content_frame.findViewWithTag("Conversation_last_msg" + Conversation_ID);

                                                // The group flag is read from the view's tag. If the
                                                // tag is missing, unboxing null throws and the catch
                                                // leaves the row unchanged.
                                                boolean isConvGroup = (boolean) conversation_last_msg.getTag(R.string.conversation_is_group);
                                                if (isConvGroup) {
                                                    conversation_last_msg.setText(sender + " " + message + need);
                                                } else {
                                                    conversation_last_msg.setText(message + need);
                                                }

                                                conversation_last_msg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * The fetched conversation is added only while the search box is empty; during a search the
     * reply is ignored.
     */
    public void addNewConversationAtTop(String response) {
        if (TextUtils.isEmpty(editSearchKey.getText().toString())) {
            try {
                JSONObject mainObj = new JSONObject(response);
                JSONObject dataObj = new JSONObject(mainObj.optString("data"));
                String Conversation_ID = ExMessageUtils.d1(dataObj.optString("_id"));
                try {
                    JSONArray usersArrayInner = new JSONArray(dataObj.optString("Members"));
                    for (int i = 0; i < usersArrayInner.length(); i++) {
                        JSONObject mcobj = usersArrayInner.getJSONObject(i);
                        String User_ID = ExMessageUtils.d1(mcobj.optString("User_ID"));
                        String User_TokenKey = ExMessageUtils.d1(mcobj.optString("User_TokenKey"));
                        if (!User_ID.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                            break;
                        }
                    }
                } catch (Exception e) {

                }
                // The whole reply is passed on, and parseConversationForUserObj reads its data
                // field.
                parseConversationForUserObj(mainObj, Conversation_ID);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Colors come from the session on every resume, so a dark mode change made elsewhere shows
        // when the user returns.
        linUserListFragRoot.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(getContext()));

        editSearchKey.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(getContext(), ""));
        editSearchKey.setHintTextColor(DarkModeOnOffUtils.getPostsSayTextColor(getContext(), ""));

        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            img_search_placeholder.setImageResource(R.drawable.ic_msg_search_dark_icon_new);
            img_search_cancel_placeholder.setImageResource(R.drawable.ic_msg_cancel_dark_icon_new);
        } else {
            img_search_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_search_icon_new);
            img_search_cancel_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel_icon_new);
        }

        // The search box tint is applied as a color filter on its background drawable.
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            relSearchV1.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            relSearchV1.getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Online, it shows the progress dialog and loads. Offline with isNet false, it shows the error
     * view, whose retry calls this again with the same flag.
     */
    private void callConvListApi(boolean isNet) {
        try {
            if (ExCheckInternet.isNetwork(getContext())) {
                exDialog.ShowProgressDialog(true);
                getConversations();
            } else {
                if (!isNet) {
                    loadInternetError(isNet);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Acts only while offline. The list area is replaced by an error child fragment whose retry
     * clears the area and calls callConvListApi.
     */
    private void loadInternetError(boolean isNet) {
        if (!ExCheckInternet.isNetwork(getContext())) {
            try {
                if (exInternetErrorFragment == null) {

                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    ExInternetErrorFragment internetErrorFragment = ExInternetErrorFragment.newInstance("", "");
                    fragmentTransaction.replace(R.id.message_content_frame, internetErrorFragment);
                    fragmentTransaction.commit();

                    internetErrorFragment.setNetworkErrorRetry(new ExInternetErrorFragment.InternetError() {
                        @Override
                        public void internetRetryClick() {
                            content_frame.removeAllViews();
                            callConvListApi(isNet);
                        }
                    });
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds the Litho list as a vertical, non-reversed recycler with the component's own
     * pull-to-refresh disabled, since SwipeRefreshLayout provides it. The ConversationList section
     * receives the shared service, listeners, page value and search box, so it dispatches and
     * reads the same state as this fragment. loadDatFromDB passes null feeds and empty headers.
     */
    final RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel msgEventModel, List<Message> alongWithFeeds, List<Message> followingFeeds, List<Message> followerFeeds, String searchDataHeader, String followingSearchDataHeader, String followerSearchDataHeader, String alongWithSearchDataHeader, String Following_Read_More, String Follower_Read_More, String alongWith_Read_More, String Recent_User_IDs) {

        ListRecyclerConfiguration listRecyclerConfiguration = ListRecyclerConfiguration.create()
                .orientation(LinearLayoutManager.VERTICAL)
                .reverseLayout(false).snapMode(Integer.MIN_VALUE)
                .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build()).build();
        recycler = RecyclerCollectionComponent.create(context).disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(listRecyclerConfiguration)
                .section(ConversationList.create(sectionContext)
                        .activity(getActivity())
                        .dataService(dataService)
                        .content_frame(content_frame)
                        .responseListener(responseListener)
                        .mItems(msgEventModel.feeds)
                        .alongWithFeeds(alongWithFeeds)
                        .followingFeeds(followingFeeds)
                        .followerFeeds(followerFeeds)
                        .Following_Read_More(Following_Read_More)
                        .Follower_Read_More(Follower_Read_More)
                        .alongWith_Read_More(alongWith_Read_More)
                        .Recent_User_IDs(Recent_User_IDs)
                        .dataService(dataService)
                        .editSearchKey(editSearchKey)
                        .Items_Per_Page(Items_Per_Page)
                        .pageNo(mDynamicPageNo)
                        .dataHeader(searchDataHeader)
                        .followingSearchResultHeader(followingSearchDataHeader)
                        .followerSearchResultHeader(followerSearchDataHeader)
                        .alongWithSearchHeader(alongWithSearchDataHeader)
                        .randomSectionKeyNumber(randomSectionKeyNumber)
                        .msgUserListClickListener(msgUserListClickListener)
                        .suggestedUsersClickListener(suggestedUsersClickListener)
                        .build());
        return recycler.onScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ExCommonMethods.hideKeyboard(getActivity());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Next-page trigger. It runs only when no page is loading, the list did not
                    // come from the database, the list is not at its top, and the scroll moved
                    // down by more than 1 pixel. With 8 visible rows, the first at position 12,
                    // and 20 items, 8 + 12 >= 20, so the page number goes up and isLoading is set.
                    // The request goes out only with an empty search box and isPaginationAllowed.
                    if (!isLoading && mDynamicPageNo.get() != DATA_FROM_DB) {
                        if (recyclerView.canScrollVertically(-1)) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                            if (dy > 1) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    if (!isPageDataEmpty) {
                                        mDynamicPageNo.set(mDynamicPageNo.get() + 1);
                                        isLoading = true;
                                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "onScrolled " + isLoading);
                                        if (TextUtils.isEmpty(editSearchKey.getText().toString())) {
                                            if (isPaginationAllowed) {
                                                getConversations();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Page size passed to the section.
     */
    int Items_Per_Page = 20;
    int conversation_list_count = 0;
    /**
     * swipeRefreshHandle sets it true again; onScrolled requests more pages only while it is true.
     */
    boolean isPaginationAllowed = true;

    /**
     * Online, empty search text selects the conversation list endpoint, and non-empty text the
     * search endpoint with Request_Type "0". The request carries the user id, the page number as a
     * string and the search text, empty for the plain list. Offline, it dismisses the dialog and
     * falls back to loadDatFromDB.
     */
    private void getConversations() {
        String apiUrl = "";
        String searchKeyword = "";
        if (ExCheckInternet.isNetwork(getContext())) {
            apiUrl = ExApiUrls.devDeepLinkDomain;
            try {
                JSONObject requestJson = new JSONObject();
                if (TextUtils.isEmpty(editSearchKey.getText().toString())) {
                    apiUrl = ExApiUrls.Api_getConversations;
                } else {
                    apiUrl = ExApiUrls.Api_ConversationSearch;
                    requestJson.put("Request_Type", "0");
                }

                requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
                requestJson.put("Page_No", "" + String.valueOf(mDynamicPageNo.get()));
                requestJson.put("searchText", (!TextUtils.isEmpty(editSearchKey.getText().toString())) ? editSearchKey.getText().toString() : searchKeyword);
                JsonObject requestObject = new JsonObject();
                requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());

                // This call has its own listener instead of the shared one. A 200 reply goes to
                // parseConversationsResult, and a 403 asks fetchAuthToken for a new token. Both
                // the success and error paths clear isLoading and the spinner.
                ExMessageUtils.encryptApiCall(getContext(), requestJson, apiUrl, ExApiUrls.Api_getConversations, new ResponseListener() {
                    @Override
                    public void getResponse(String response, String responseTag) throws JSONException {
                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);
                        try {
                            isLoading = false;
                            swipeConvListRefresh.setRefreshing(false);
                            JSONObject obj = new JSONObject(response);
                            int code = obj.optInt("code");
                            if (code == 200) {
                                parseConversationsResult("" + obj);
                            } else if (code == 403) {
                                ExMessageUtils.fetchAuthToken(getActivity());
                            }
                            exDialog.CancelProgressDialog();
                        } catch (Exception e) {
                            exDialog.CancelProgressDialog();
                            swipeConvListRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void getResponseError(String response, String responseTag) {
                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);
                        exDialog.CancelProgressDialog();
                        isLoading = false;
                        swipeConvListRefresh.setRefreshing(false);
                    }

                });
            } catch (Exception e) {
            }
        } else {
            try {
                exDialog.CancelProgressDialog();
            } catch (Exception e) {

            }
            loadDatFromDB();
        }
    }

    /**
     * Acts only when page 1 is requested, and sets the page to DATA_FROM_DB so later offline calls
     * and scrolls do nothing. With rows stored, each is parsed into a feed, its id collected, and
     * its unread count copied from the database. With no rows, the internet error view is shown.
     */
    private void loadDatFromDB() {
        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getConversations() net not available " + mDynamicPageNo.get());
        if (mDynamicPageNo.get() == 1) {
            mDynamicPageNo.set(DATA_FROM_DB);
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ExpMsgConversationList> list = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getAll();
                        if (list.size() > 0) {
                            List<String> list1 = new ArrayList<>();
                            MsgEventModel msgEventModel = new MsgEventModel();
                            msgEventModel.feeds = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject convDatObj = new JSONObject(list.get(i).getData());
                                ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, convDatObj, list.get(i));

                                list1.add(ExMessageUtils.d1(convDatObj.optString("_id")));

                                try {
                                    // The feed just appended by parseConversationDataObj is the
                                    // last one in the list; its unread count is taken from the
                                    // stored row.
                                    MessageModel messageModel = msgEventModel.feeds.get(msgEventModel.feeds.size() - 1).getMessageModel();
                                    ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                                    messageModel.setConvUnreadCount(dbData.getUnreadCount());
                                    msgEventModel.feeds.get(msgEventModel.feeds.size() - 1).setMessageModel(messageModel);
                                } catch (Exception e) {

                                }

                            }


                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        exDialog.CancelProgressDialog();
                                    } catch (Exception eInner) {
                                    }
                                    try {
                                        // A recycler is built only into an empty list area, so a
                                        // list already on screen is kept. The socket service then
                                        // starts with every stored conversation id as a typing
                                        // listener.
                                        if (content_frame.getChildCount() == 0) {
                                            ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "loop end");
                                            sectionContext = new SectionContext(context);
                                            recycler = getRecyclerComp(msgEventModel, null, null, null, "", "", "", "", "", "", "", "");
                                            RecyclerCollectionComponent mRecyclerCollectionComponent = recycler.build();
                                            LithoView mRecyclerCollectionView = LithoView.create(context, mRecyclerCollectionComponent);
                                            content_frame.addView(mRecyclerCollectionView);
                                        }

                                        Intent intent = new Intent(getContext(), MsgSocketServiceProvider.class);
                                        ArrayList<String> list2 = new ArrayList<String>();
                                        list2.addAll(list1);
                                        intent.putExtra("typingListeners", list2);
                                        getActivity().startService(intent);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        } else {
                            loadInternetError(false);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }
    }


    private void parseConversationForUserObj(JSONObject mainObj, String Conversation_ID) {
        // Runs on the executor because it reads and inserts database rows. One conversation from
        // the reply's data field becomes a single-feed event tagged
        // Spec_Conversation_Not_Available_Add_Top.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MsgEventModel msgEventModel = new MsgEventModel();
                    msgEventModel.feeds = new ArrayList<>();
                    JSONObject dataObj = new JSONObject(mainObj.optString("data"));
                    ExpMsgConversationList dbObj = new ExpMsgConversationList();
                    ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, dataObj, dbObj);
                    msgEventModel.eventType = "Spec_Conversation_Not_Available_Add_Top";
                    msgEventModel._ConversationId = Conversation_ID;
                    dbObj.setData("" + dataObj);
                    dbObj.setConversationId(ExMessageUtils.d1(dataObj.optString("_id")));
                    dbObj.setConversationName(dataObj.optString("Conversation_Name"));
                    if (!TextUtils.isEmpty(dataObj.optString("Conversation_Profile_Pic"))) {
                        dbObj.setConversationImage(dataObj.optString("Conversation_Profile_Pic"));
                    } else {
                        dbObj.setConversationImage("");
                    }

                    // Inserted only when no row with that id is stored, so existing stored data is
                    // not overwritten.
                    if (ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(ExMessageUtils.d1(dataObj.optString("_id"))) == null) {
                        ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().insert(dbObj);
                    }

                    // The row goes to the list only when the first feed's
                    // conversation_member_join_status equals CONVERSATION_JOIN_STATUS_ACCEPTED as
                    // a string. Otherwise it is stored but not dispatched.
                    if (msgEventModel.feeds.get(0).getMessageModel().getConversation_member_join_status().equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                        dataService.getEventHandler().dispatchEvent(msgEventModel);
                    }

                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * A 201 reply shows the server's message. Otherwise, on the executor, the reply's data text
     * replaces the stored row, and the list gets a block/unblock event for that conversation.
     * After a 300 ms sleep, the row receives a MsgRefresh.
     */
    private void userConversationBlockUnblockResult(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            int code = mainObj.optInt("code");
            if (code == 201) {
                ExToast.Smsg(getContext(), mainObj.optString("message"));
            } else {
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject main = new JSONObject(response);
                            String dataObj = main.optString("data");
                            JSONObject conv_obj = new JSONObject(dataObj);
                            String conversationId = ExMessageUtils.d1(conv_obj.optString("_id"));
                            ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataById(conversationId, "" + dataObj);

                            MsgEventModel msgEventModel = new MsgEventModel();
                            msgEventModel.feeds = new ArrayList<>();
                            ExpMsgConversationList dbObj = new ExpMsgConversationList();
                            ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, conv_obj, dbObj);
                            msgEventModel.eventType = "Spec_Conversation_Block_Unblock";
                            msgEventModel._ConversationId = conversationId;
                            dataService.getEventHandler().dispatchEvent(msgEventModel);

                            Thread.sleep(300);
                            MsgRefresh headEvnt = new MsgRefresh();
                            ExMessageUtils.getInstance().getConverssationElementHandler(conversationId).dispatchEvent(headEvnt);
                        } catch (Exception e) {

                        }
                    }
                });


            }
        } catch (Exception e) {

        }
    }

    /**
     * Cleared and refilled with only the chosen user before each makeSuggestedUsersJSON call.
     */
    private Map<String, MessageModel> userIdSuggestedTokenKey = new HashMap<>();
    /**
     * Suggested-user callbacks handed to the section.
     */
    SuggestedUsersClickListener suggestedUsersClickListener = new SuggestedUsersClickListener() {
        @Override
        public void requestNextPage() {

        }

        @Override
        public void userSelectedStatus(MessageModel messageModel) {
            // Looks for a conversation with the chosen user among reqMsgEventModel's feeds, by
            // user id. On the first match, the chat opens with that conversation's id and join
            // status. With no match, or no feeds at all, checkRequestFlowSuggestedUser asks the
            // server.
            if (reqMsgEventModel.feeds.size() > 0) {
                boolean isConvExists = false;
                for (int i = 0; i < reqMsgEventModel.feeds.size(); i++) {
                    MessageModel messageModel1 = reqMsgEventModel.feeds.get(i).getMessageModel();
                    if (messageModel1.get_user_id().equals(messageModel.get_user_id())) {
                        isConvExists = true;

                        userIdSuggestedTokenKey.clear();
                        userIdSuggestedTokenKey.put(messageModel.get_user_id(), messageModel);
                        JSONObject specChatSuggUsersObj = ExMessageUtils.makeSuggestedUsersJSON(getContext(), messageModel, messageModel.get_user_id(), userIdSuggestedTokenKey);
                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "userSelectedStatus " + specChatSuggUsersObj);
                        Intent intent = new Intent(getContext(), ExMessagingTestActivity.class);


                        intent.putExtra("request_from", "ExMessageSuggestedActivity");
                        intent.putExtra("add_conversation_obj", specChatSuggUsersObj.toString());

                        intent.putExtra("conversation_id", messageModel1.getConversation_id());
                        intent.putExtra("self_join_status", messageModel1.getConversation_member_join_status());
                        intent.putExtra("conversation_names", messageModel.get_user_name());
                        intent.putExtra("is_conversation_group", false);
                        intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
                        // Here the token key is the session user's own, while onUserClick sends
                        // the conversation's key.
                        intent.putExtra("conversation_token_key", ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                        intent.putExtra("conversation_members", "" + specChatSuggUsersObj.optString("Members"));
                        intent.putExtra("conversation_user_city_country", "" + messageModel.get_user_city_country());
                        intent.putExtra("conv_mem_fellow_status_message", "" + messageModel.get_user_follow_status());

                        intent.putExtra("conversation_user_follow_status", "" + messageModel.get_user_follow_status());
                        intent.putExtra("conversation_user_friend_token_key", "" + messageModel.get_user_friends_token_key());
                        intent.putExtra("conv_mem_User_ID", "" + messageModel.get_user_id());

                        intent.putExtra("UserVerifyBadgeStatus", "" + messageModel.getUserVerifyBadgeStatus());
                        intent.putExtra("Profile_Type", "" + messageModel.getProfile_Type());


                        startActivity(intent);
                        break;
                    }
                }

                if (!isConvExists) {
                    checkRequestFlowSuggestedUser(messageModel);
                }
            } else {
                checkRequestFlowSuggestedUser(messageModel);
            }

        }
    };

    /**
     * Asks the server for the conversation between the session user and the chosen one, with
     * Fellow_UserID passed through d1. The progress dialog shows until a reply or an error. A 201
     * reply shows the server message; any other code opens the chat with the returned conversation
     * id.
     */
    private void checkRequestFlowSuggestedUser(MessageModel messageModel) {
        try {
            exDialog.ShowProgressDialog(false);
            JSONObject requestJson = new JSONObject();
            requestJson.put("User_ID", ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID));
            requestJson.put("Fellow_UserID", ExMessageUtils.d1(messageModel.get_user_id()));
            JsonObject requestObject = new JsonObject();
            requestObject = (JsonObject) JsonParser.parseString(requestJson.toString());

            ExMessageUtils.encryptApiCall(getContext(), requestJson, ExApiUrls.Api_checkConversationForUser, ExApiUrls.Api_checkConversationForUser, new ResponseListener() {
                @Override
                public void getResponse(String response, String responseTag) throws JSONException {
                    exDialog.CancelProgressDialog();
                    try {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.optInt(ExApiKeys.code);
                        if (code == 201) {
                            ExToast.Smsg(getContext(), "" + obj.optString("message"));
                        } else {
                            JSONObject dataObj = null;
                            try {
                                dataObj = new JSONObject(obj.optString("fellow_userOnlineData"));
                            } catch (Exception e) {
                            }
                            JSONObject dataObj1 = new JSONObject(obj.optString("data"));
                            String dec_conversationId = ExMessageUtils.d1(dataObj1.optString("_id"));
                            // The join status defaults to "1". It is replaced by the session
                            // user's own member entry, after d1, when Members lists that user;
                            // missing or unreadable Members keep "1".
                            String User_Join_Status = "1";
                            try {
                                JSONArray usersArrayInner = new JSONArray(dataObj1.optString("Members"));
                                if (usersArrayInner.length() > 0) {
                                    for (int i = 0; i < usersArrayInner.length(); i++) {
                                        JSONObject mcobj = usersArrayInner.getJSONObject(i);
                                        String dec_userId = ExMessageUtils.d1(mcobj.optString("User_ID"));
                                        if (dec_userId.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                                            User_Join_Status = ExMessageUtils.d1(mcobj.optString("User_Join_Status"));
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }


                            userIdSuggestedTokenKey.clear();
                            userIdSuggestedTokenKey.put(messageModel.get_user_id(), messageModel);
                            JSONObject specChatSuggUsersObj = ExMessageUtils.makeSuggestedUsersJSON(getContext(), messageModel, messageModel.get_user_id(), userIdSuggestedTokenKey);
                            ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "userSelectedStatus " + specChatSuggUsersObj);
                            Intent intent = new Intent(getContext(), ExMessagingTestActivity.class);

                            intent.putExtra("request_from", "ExMessageSuggestedActivity");
                            intent.putExtra("add_conversation_obj", specChatSuggUsersObj.toString());

                            intent.putExtra("conversation_id", dec_conversationId);
                            intent.putExtra("self_join_status", User_Join_Status);
                            intent.putExtra("conversation_names", messageModel.get_user_name());
                            intent.putExtra("is_conversation_group", false);
                            intent.putExtra("conversation_user_profile_ic", messageModel.get_user_pic_path());
                            intent.putExtra("conversation_token_key", ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey));
                            intent.putExtra("conversation_members", "" + specChatSuggUsersObj.optString("Members"));
                            intent.putExtra("conversation_user_city_country", "" + messageModel.get_user_city_country());
                            intent.putExtra("conversation_user_follow_status", "" + messageModel.get_user_follow_status());
                            intent.putExtra("conv_mem_fellow_status_message", "" + messageModel.get_user_follow_status());
                            intent.putExtra("conversation_user_friend_token_key", "" + messageModel.get_user_friends_token_key());
                            intent.putExtra("conv_mem_User_ID", "" + messageModel.get_user_id());

                            intent.putExtra("UserVerifyBadgeStatus", "" + messageModel.getUserVerifyBadgeStatus());
                            intent.putExtra("Profile_Type", "" + messageModel.getProfile_Type());
                            intent.putExtra(ExApiKeys.Profile_Badge, "" + messageModel.getProfile_Badge());


                            startActivity(intent);

                        }
                    } catch (Exception e) {

                    }


                }

                @Override
                public void getResponseError(String response, String responseTag) {
                    exDialog.CancelProgressDialog();
                }
            });
        } catch (Exception e) {
            exDialog.CancelProgressDialog();
        }
    }


    private void parseSuggestedList(String response) {
        // Both loading flags are cleared before parsing, so even an unreadable reply releases
        // them.
        isLoading = false;
        mIsSuggestedInitListLoading.set(false);
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONArray dataArray = new JSONArray(mainObj.optString("data"));
            // Both branches dispatch type "14"; with an empty data array, the feeds list stays
            // empty.
            if (dataArray.length() > 0) {
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                msgEventModel.eventType = "14";
                ExMessageUtils.parseSuggestedDataObj("MessageMod", msgEventModel, dataArray, null);
                dataService.getEventHandler().dispatchEvent(msgEventModel);
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "showSuggestedData " + dataArray.length());
            } else {
                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                msgEventModel.eventType = "14";
                dataService.getEventHandler().dispatchEvent(msgEventModel);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Only parses the reply; the mute state was applied to the model and the database when the
     * option was chosen.
     */
    private void parseMuteConversationResult(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject dataObj = new JSONObject(mainObj.optString("data"));

        } catch (Exception e) {

        }
    }

    private void parsePinnedConversationResult(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            String msg = mainObj.optString("message");
            String dataStr = mainObj.optString("data");
            int code = mainObj.optInt("code");
            // A 405 or 201 reply shows the server message, and the method goes on.
            if (code == 405) {
                ExToast.Smsg(getContext(), msg);
            } else if (code == 201) {
                ExToast.Smsg(getContext(), mainObj.optString("message"));
            }

            // The count is set only for a non-empty array, so an empty list keeps the previous
            // value; three pinned entries give 3. If data is not an array, this throws and the
            // reload below is skipped.
            JSONArray dataArray = new JSONArray(dataStr);
            if (dataArray.length() > 0) {
                Pinned_Conversation_Count = dataArray.length();
            }

            // Rebuilds the list from every stored row on the executor, unread counts included, and
            // sends it as one Spec_Conversation_Pin_Unpin event. With no stored rows, nothing is
            // sent.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ExpMsgConversationList> list = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getAll();
                        if (list.size() > 0) {
                            List<String> list1 = new ArrayList<>();
                            MsgEventModel msgEventModel = new MsgEventModel();
                            msgEventModel.feeds = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject convDatObj = new JSONObject(list.get(i).getData());
                                ExMessageUtils.parseConversationDataObj(getContext(), msgEventModel, convDatObj, list.get(i));

                                list1.add(ExMessageUtils.d1(convDatObj.optString("_id")));

                                try {
                                    MessageModel messageModel = msgEventModel.feeds.get(msgEventModel.feeds.size() - 1).getMessageModel();
                                    ExpMsgConversationList dbData = ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(messageModel.getConversation_id());
                                    messageModel.setConvUnreadCount(dbData.getUnreadCount());
                                    msgEventModel.feeds.get(msgEventModel.feeds.size() - 1).setMessageModel(messageModel);
                                } catch (Exception e) {

                                }

                            }

                            MsgEventModel msgEventModelNew = new MsgEventModel();
                            msgEventModelNew.feeds = new ArrayList<>();
                            msgEventModelNew.eventType = "Spec_Conversation_Pin_Unpin";
                            msgEventModelNew.feeds.addAll(msgEventModel.feeds);
                            dataService.getEventHandler().dispatchEvent(msgEventModelNew);


                        }
                    } catch (Exception e) {
                    }
                }
            });


            refreshUI(false);
        } catch (Exception e) {

        }
    }


    /**
     * The id is dropped from convListMap, and its stored row is deleted on the executor at once.
     * The list event is sent only when Conversation_Delete_User_IDs contains the session user's
     * id, compared as an object. With [u1, u2] and session id u2, the second entry matches and the
     * loop stops. When convListMap is then empty, the current page is fetched again.
     */
    private void parseDeleteConversationResult(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONObject dataObj = new JSONObject(mainObj.optString("data"));
            String Conversation_Delete_User_IDs = dataObj.optString("Conversation_Delete_User_IDs");
            final String _id = ExMessageUtils.d1(dataObj.optString("_id"));

            convListMap.remove(_id);
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ExDbClient.getInstance(getContext()).getAppDatabase().expMsgConversationListDao().deleteConversation(_id);
                }
            });
            try {
                JSONArray jsonarray = new JSONArray(Conversation_Delete_User_IDs);


                for (int i = 0; i < jsonarray.length(); i++) {
                    Object delete_user_id = jsonarray.get(i);
                    if (delete_user_id.equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_ID))) {
                        MsgEventModel msgEventModel = new MsgEventModel();
                        msgEventModel.eventType = "Spec_Delete_Conversation";
                        msgEventModel._deleteConversationId = _id;
                        dataService.getEventHandler().dispatchEvent(msgEventModel);
                        break;
                    }
                }
            } catch (Exception e) {

            }
            if (convListMap.size() == 0) {
                getConversations();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Replaces the list area with the empty-state view, colors its labels for the current mode,
     * links its button to the suggested-users screen and hides the search bar. If anything fails,
     * the progress dialog is dismissed.
     */
    public void showStartMessagingView() {
        try {
            content_frame.removeAllViews();
            View convEmptyStartMessaging = (View) getLayoutInflater().inflate(R.layout.view_conv_empty_start_messaging, null);
            content_frame.addView(convEmptyStartMessaging);
            TextViewMediumFont txtStartMessaging = convEmptyStartMessaging.findViewById(R.id.txtStartMessaging);
            TextViewMediumFont txtMessageLabel = convEmptyStartMessaging.findViewById(R.id.txtMessageLabel);
            TextViewLightFont txtMessageLabel1 = convEmptyStartMessaging.findViewById(R.id.txtMessageLabel1);
            TextViewLightFont txtMessageLabel2 = convEmptyStartMessaging.findViewById(R.id.txtMessageLabel2);

            txtMessageLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(getContext(), ""));
            if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                txtMessageLabel1.setTextColor(Color.parseColor("#B6B6B7"));
                txtMessageLabel2.setTextColor(Color.parseColor("#B6B6B7"));
            } else {
                txtMessageLabel1.setTextColor(Color.parseColor("#000000"));
                txtMessageLabel2.setTextColor(Color.parseColor("#000000"));
                txtMessageLabel1.setAlpha(0.5f);
                txtMessageLabel2.setAlpha(0.5f);
            }
            txtStartMessaging.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Chat_Start_Messaging);
                    ExResUtils.logAdjustCustomEvent(getContext(), ExResUtils.ADJUST_EVENT_Exp_Chat_Start_Messaging);
                    Intent intent = new Intent(getContext(), ExMessageSuggestedActivity.class);
                    startActivity(intent);
                }
            });

            searchView.setVisibility(View.GONE);
        } catch (Exception e) {
            try {
                exDialog.CancelProgressDialog();
            } catch (Exception eInner) {
            }
        }
    }

    /**
     * Handles a conversation list page from the server. The pin threshold, and for the first page
     * the cleared pin count, are set here on the calling thread, before any parsing. The rows
     * themselves are parsed on the app executor, because each one also reads and writes the local
     * database. Any UI work is posted back with runOnUiThread.
     */
    private void parseConversationsResult(String response) {
        // A fresh model per reply, with an empty feeds list and two empty ordered maps, is handed
        // to ConversationResultRunnable.
        MsgEventModel msgEventModel = new MsgEventModel();
        msgEventModel.feeds = new ArrayList<>();
        msgEventModel.feedsMap = new LinkedHashMap<>();
        msgEventModel.convListMap = new LinkedHashMap<>();

        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "loop start");
        try {
            JSONObject obj = new JSONObject(response);
            // optInt gives 0 when the field is missing, and the limit then becomes 0.
            Pinned_Conversation_Count_Threshold = obj.optInt("Pinned_Conversation_Count");
            // The pin count goes back to 0 with the first page only; ConversationResultRunnable
            // adds the pinned rows of each page, and a pin result whose data array is non-empty
            // sets it.
            if (mDynamicPageNo.get() == 1) {
                Pinned_Conversation_Count = 0;
            }
            // The reply's CONST_MSG text is passed to saveToastMessages before the rows are
            // parsed.
            String msgMod_MessageModCONST_MSG = obj.optString("CONST_MSG");
            ExMessageUtils.saveToastMessages(getContext(), msgMod_MessageModCONST_MSG);
            ExThreadsUtil.getAppExecutor().execute(new ConversationResultRunnable(this, obj, msgEventModel));

        } catch (Exception e) {
            // A failure to parse the reply only dismisses the progress dialog.
            try {
                exDialog.CancelProgressDialog();
            } catch (Exception eInner) {
            }
        }
    }

    public void refreshUI(boolean needReset) {

    }
}
