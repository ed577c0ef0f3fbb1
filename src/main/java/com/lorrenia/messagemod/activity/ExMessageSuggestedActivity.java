/*
 * Lets the user pick people from a paged list of suggested users, shows each pick as a chip in a
 * flexbox in front of the group's last child, and then opens the messaging screen for the people
 * picked. Each page of suggestions comes from the network. The first page builds a Litho recycler,
 * and later pages reach that recycler through the data service's event handler. Typed text starts
 * a search after a 500 ms pause, and its reply comes back through the shared response listener.
 * The start button turns the chips and the session user into a conversation object, then either
 * opens a cached conversation or asks the server first, and finishes. With a non-zero requestType
 * extra the screen becomes a read-only conversation search list instead. pageNo and isLoading are
 * shared by the loaders, the text watcher and the scroll listener so the scroll listener does not
 * ask for another page while a load is pending.
 */
package com.lorrenia.messagemod.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgSuggestedList;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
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
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.facebook.litho.widget.SnapUtil.SNAP_NONE;

/**
 * Activity and click handler for the back arrow. The same instance is passed to each list section
 * as its activity, and its listeners react to picks made in that section.
 */
public class ExMessageSuggestedActivity extends MsgBaseActivity implements View.OnClickListener {

    private ImageView img_toolbar_msg_back;
    private ComponentContext context;
    /**
     * Footer progress flag shared with the list section. The scroll listener raises it when it
     * asks for a further suggestion page while online, and the shared response listener lowers it
     * when a reply arrives.
     */
    private DynamicValue<Boolean> mShowProgressBar;
    private FrameLayout content_frame;
    private Toolbar Messagetoolbar;
    private AppCompatImageView img_search_placeholder;
    private AppCompatImageView img_search_cancel_placeholder;
    /**
     * Debounce timer for typed searches. Each edit cancels the previous timer and schedules a new
     * 500 ms task, so only the last pause in typing sends a search request.
     */
    private Timer mApplyDelayer;
    private LinearLayout linMsgSuggestedRoot;
    private RelativeLayout RR_base_toolBar,relSearchV1;
    private LinearLayout searchView;
    public EditText recipient_input_ET;
    /**
     * Holds one LinearLayout chip per picked user, tagged with that user's id, plus a last child
     * that new chips are always inserted in front of. Its child count drives the start button's
     * opacity and the group flag of the conversation.
     */
    public FlexboxLayout recipient_group_FL;
    /**
     * Created together with the first page's LithoView and handed to the list section. Later pages
     * do not touch it and reach the section through data service events.
     */
    private SectionContext sectionContext;
    /**
     * One-based page of the current list or search. It is reset to 1 on each reload, on each new
     * search text and on resume with an empty field, and the scroll listener raises it by one when
     * the end of the list is reached.
     */
    private int pageNo = 1;
    /**
     * True while a page request is pending. The scroll listener asks for another page only when
     * this is false, and every reply, error and parse path sets it back to false.
     */
    private boolean isLoading = false;
    private ExDialog exDialog;
    private TextViewMediumFont TXT_toolbar_msg_center;
    private TextViewFont TXT_toolbar_start_msg,txtSuggestedLabel;

    Socket mSocket;
    private MessageDataService dataService;
    /**
     * Picked users keyed by user id. An entry is added when a chip is added and removed when that
     * chip is removed. The start button reads each chip's details from here, and the suggestion
     * parser also receives this map.
     */
    private Map<String, MessageModel> userIdTokenKey = new HashMap<>();
    /**
     * Conversations keyed by user id. If the last chip's user has an entry, the start button opens
     * that conversation straight away without asking the server.
     */
    Map<String, MessageModel> recentMap = new HashMap<>();
    /**
     * Conversations found by parseConversationsRequestResult, keyed by the other member's user id.
     * The map is synchronized because that parser writes it on an executor thread while the start
     * button reads it on the UI thread.
     */
    Map<String, MessageModel> recentRequestsMap = Collections.synchronizedMap(new HashMap<String, MessageModel>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_ex_message_suggested);
        Slidr.attach(this);

        // Inset handling is wrapped so that a failure there, such as an empty content view, never
        // stops the rest of the screen from being built.
        try {
            ViewGroup mContainerView = findViewById(android.R.id.content);
            View rootView = mContainerView.getChildAt(0);

            ExResUtils.applyAndroid35InsetsSettings(rootView, false);
        }catch (Exception e){}

        // One dialog instance serves as the blocking progress indicator for the first page, the
        // conversation check and the add flow, and every reply path cancels this same instance.
        exDialog = new ExDialog(ExMessageSuggestedActivity.this);

        img_search_placeholder = (AppCompatImageView) findViewById(R.id.img_search_placeholder);
        img_search_cancel_placeholder = (AppCompatImageView) findViewById(R.id.img_search_cancel_placeholder);
        txtSuggestedLabel = (TextViewFont) findViewById(R.id.txtSuggestedLabel);
        linMsgSuggestedRoot = (LinearLayout) findViewById(R.id.linMsgSuggestedRoot);
        RR_base_toolBar = (RelativeLayout) findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = (Toolbar) findViewById(R.id.Messagetoolbar);
        TXT_toolbar_start_msg = (TextViewFont) findViewById(R.id.TXT_toolbar_start_msg);

        img_toolbar_msg_back = (ImageView) findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(this);

        relSearchV1 = (RelativeLayout) findViewById(R.id.relSearchV1);

        searchView = (LinearLayout) findViewById(R.id.searchView);

        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);

        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Clearing the text fires the text watcher's empty branch, which cancels any
               // pending search, reloads the first page of suggestions and hides this icon again.
               recipient_input_ET.setText("");
            }
        });
        // Builds the conversation from the chips and opens it. A click does nothing while the
        // button is half transparent, and userSelectedStatus and removeLabelsFromView set that
        // state whenever only the group's last child is left.
        TXT_toolbar_start_msg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "SimpleDateFormat"})
            @Override
            public void onClick(View view) {

                // The button only acts when fully opaque and the recipient group holds a chip
                // besides its trailing input.
                if (TXT_toolbar_start_msg.getAlpha() == 1.0F && recipient_group_FL.getChildCount() > 1) {

                    // The analytics event is logged before any data is gathered, so it is recorded
                    // even when a later step fails and the chat never opens.
                    ExResUtils.logFirebaseCustomEvent(ExMessageSuggestedActivity.this,ExResUtils.FIREBASE_EVENT_Chat_Conversation_Start_Button);
                    String selfUser_ID ="";
                    String selfUser_Token_key ="";String User_FirstName="",City_Country="",
                            User_Handle="",User_Thumb_ProfilePic="",Profile_Type="";
                    String Fellow_Status = "",Fellow_Status_Msg = "",Profile_Badge="",Badge_Status= "";
                    String mConversation_Group="",conv_mem_User_ID="";
                    String conversation_user_city_country="",conversation_user_follow_status="",Conversation_Date= "",
                    conversation_user_friend_token_key="",conv_mem_thumb_ProfilePic="";
                    String conv_mem_profile_badge="0",conv_mem_profile_type = "0",
                            conv_mem_badge_status="";

                    // Request body for the conversation. It is filled only after the member loop,
                    // because the group flag and Fellow_UserID depend on how many chips were
                    // found.
                    JSONObject conv_Object = new JSONObject();
                    // Member list that starts with the session user as admin with join status 1,
                    // followed by one entry per chip as a non-admin member with join status 2.
                    JSONArray conversation_members_array = new JSONArray();

                    try {

                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.getDefault());

                        Date nowDate = new Date();
                        sdfDate.format(nowDate);

                        /**
                         * create conversation data
                         *
                         * conversation_members_array
                         * conv_Object
                         */
                        JSONObject memberObj = new JSONObject();
                        /**
                         * User_Join_Status
                         * 1:admin
                         * 2:member
                         */
                        selfUser_ID = ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID);
                        selfUser_Token_key = ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_TokenKey);
                        User_FirstName=ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_FirstName);
                        User_Handle=ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExSessionKeys.ProfileHandle);
                        User_Thumb_ProfilePic=ExMessageUtils.handleBaseUrlInMediaPath(ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExSessionKeys.UserProfilePic));
                        City_Country=ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_City_Country_Str);
                        Profile_Badge = ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExSessionKeys.User_Verify_Badge_Status);

                        Profile_Type = ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExSessionKeys.PROFILE_TYPE);

                        // The session user's entry has admin set to true, join status 1 and
                        // notifications unmuted. Fellow_Status and Fellow_Status_Msg are sent as
                        // the empty strings declared above.
                        memberObj.put("User_ID", selfUser_ID);
                        memberObj.put(ExApiKeys.User_TokenKey, selfUser_Token_key);
                        memberObj.put("User_Handle", User_Handle);
                        memberObj.put("User_Converstaion_Admin", true);
                        memberObj.put("User_Join_Status", 1);
                        memberObj.put("User_Notification_Mute_Status", false);
                        memberObj.put("User_Thumb_ProfilePic", User_Thumb_ProfilePic);
                        memberObj.put("User_FirstName", User_FirstName);
                        memberObj.put("City_Country", City_Country);
                        memberObj.put("Fellow_Status", Fellow_Status);
                        memberObj.put("Fellow_Status_Msg", Fellow_Status_Msg);
                        memberObj.put("Profile_Type", Profile_Type);
                        // Badge_Status carries the verify-badge value read from the session, while
                        // the separate Profile_Badge key is added below only if reading it
                        // succeeds.
                        memberObj.put("Badge_Status", Profile_Badge);

                        try{
                            Badge_Status = ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExSessionKeys.Profile_Badge);
                            memberObj.put(ExApiKeys.Profile_Badge, Badge_Status);
                        }catch (Exception e){}

                        conversation_members_array.put(memberObj);

                        boolean is_conversation_group = false;
                        String conv_mem_User_Namess = "";
                        try {
                            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "getChildCount() " + recipient_group_FL.getChildCount());
                        }catch (Exception e){}

                        // mTotalMembers counts chips and mCount counts the names that fit into the
                        // display string. Their difference becomes the "+N" suffix shown after a
                        // cut name list.
                        int mCount = 0,mTotalMembers=0;
                        for (int i=0;i<recipient_group_FL.getChildCount();i++) {

                            // Only LinearLayout children are treated as chips. Any other child in
                            // the group is skipped and does not count as a member.
                            if (recipient_group_FL.getChildAt(i) instanceof LinearLayout) {
                                mTotalMembers++;
                                LinearLayout bodyView = (LinearLayout) recipient_group_FL.getChildAt(i);
                                // Each chip's tag is the user id set when the chip was added.
                                // After the loop this variable keeps the last chip's id, which the
                                // cache lookups and the one-to-one extras below use.
                                conv_mem_User_ID = (String) bodyView.getTag();

                                if (recentMap.get(conv_mem_User_ID) != null ){
                                    ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(),"conversation available ");
                                }else{
                                    ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(),"conversation not available ");
                                }

                                // Collects ids as "id1,id2,". Later the trailing comma is removed
                                // for a one-to-one chat, or the whole value is replaced by "0" for
                                // a group.
                                mConversation_Group = mConversation_Group+conv_mem_User_ID+",";
                                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "getToolbaRightImg 123" + conv_mem_User_ID);

                                JSONObject memberObj1 = new JSONObject();
                                memberObj1.put("User_ID", conv_mem_User_ID);
                                // Member details come from the model stored when the chip was
                                // added, so every chip id must have an entry in userIdTokenKey at
                                // this point.
                                memberObj1.put(ExApiKeys.User_TokenKey, userIdTokenKey.get(conv_mem_User_ID).get_user_friends_token_key());
                                memberObj1.put("User_Converstaion_Admin", false);
                                memberObj1.put("User_Join_Status", 2);
                                memberObj1.put("User_Notification_Mute_Status", false);
                                memberObj1.put("User_Thumb_ProfilePic", ExMessageUtils.handleBaseUrlInMediaPath(userIdTokenKey.get(conv_mem_User_ID).get_user_pic_path()));
                                memberObj1.put("User_FirstName", userIdTokenKey.get(conv_mem_User_ID).get_user_name());
                                memberObj1.put("City_Country", userIdTokenKey.get(conv_mem_User_ID).get_user_city_country());
                                memberObj1.put("Fellow_Status", userIdTokenKey.get(conv_mem_User_ID).getConvUserFellowStatus());
                                memberObj1.put("Fellow_Status_Msg", userIdTokenKey.get(conv_mem_User_ID).get_user_follow_status());
                                memberObj1.put("Badge_Status", userIdTokenKey.get(conv_mem_User_ID).getUserVerifyBadgeStatus());
                                memberObj1.put("Profile_Type", userIdTokenKey.get(conv_mem_User_ID).getProfile_Type());
                                memberObj1.put("User_Handle", userIdTokenKey.get(conv_mem_User_ID).getUserHandle());
                                try {
                                    memberObj1.put(ExApiKeys.Profile_Badge, userIdTokenKey.get(conv_mem_User_ID).getProfile_Badge());
                                } catch (Exception e){}
                                conversation_members_array.put(memberObj1);

                                // These single-value fields are overwritten on every pass, so
                                // after the loop they describe the last chip's user and fill the
                                // one-to-one extras of the chat intent.
                                try {
                                    conversation_user_city_country = userIdTokenKey.get(conv_mem_User_ID).get_user_city_country();
                                    conversation_user_follow_status = userIdTokenKey.get(conv_mem_User_ID).get_user_follow_status();
                                    conversation_user_friend_token_key = userIdTokenKey.get(conv_mem_User_ID).get_user_friends_token_key();
                                    Conversation_Date = userIdTokenKey.get(conv_mem_User_ID).get_user_id();
                                    conv_mem_badge_status = userIdTokenKey.get(conv_mem_User_ID).getUserVerifyBadgeStatus();
                                } catch(Exception e){}
                                
                                try {
                                    conv_mem_profile_badge = userIdTokenKey.get(conv_mem_User_ID).getProfile_Badge();
                                    conv_mem_profile_type = userIdTokenKey.get(conv_mem_User_ID).getProfile_Type();
                                } catch(Exception e){}

                                try {
                                    // Names are added only while the string is shorter than 28
                                    // characters. Example with Alexander, Benjamin, Christopher
                                    // and Dan: "Alexander, " is 11, adding Benjamin gives 21,
                                    // adding Christopher gives 34, so Dan is skipped and mCount is
                                    // 3.
                                    if (conv_mem_User_Namess.length() < 28) {
                                        conv_mem_User_Namess = conv_mem_User_Namess + userIdTokenKey.get(conv_mem_User_ID).get_user_name() + ", ";
                                        mCount++;
                                    }
                                }catch(Exception e){}

                                // Only the first chip with a picture path fills this value, and it
                                // becomes the conversation thumbnail sent to the chat screen.
                                if (TextUtils.isEmpty(conv_mem_thumb_ProfilePic)) {
                                    conv_mem_thumb_ProfilePic = userIdTokenKey.get(conv_mem_User_ID).get_user_pic_path();
                                }
                            }
                        }

                        try {
                            // Drops the final ", " left by the loop, so the example becomes
                            // "Alexander, Benjamin, Christopher" with 32 characters.
                            if (conv_mem_User_Namess.length() > 0) {
                                conv_mem_User_Namess = conv_mem_User_Namess.substring(0, conv_mem_User_Namess.length() - 2);
                            }
                        }catch(Exception e){}

                        try {
                            // Over 26 characters the list is cut to 22 characters plus "...", and
                            // the names that never made it in are counted. The example gives
                            // "Alexander, Benjamin, C...", and since mCount 3 is below 4 chips, "
                            // +1" is added.
                            if (conv_mem_User_Namess.length() > 26) {
                                conv_mem_User_Namess = conv_mem_User_Namess.substring(0, 22) + "...";
                                if (mCount < mTotalMembers) {
                                    conv_mem_User_Namess += " +" + (mTotalMembers - mCount);
                                }
                            }
                        }catch(Exception e){}
                        final String converationMembers = conv_mem_User_Namess;

                        // The group always keeps its last non-chip child, so more than two
                        // children means at least two chips and therefore a group conversation.
                        if (recipient_group_FL.getChildCount() > 2) {
                            is_conversation_group = true;
                        } else {
                            is_conversation_group = false;
                        }

                        conv_Object.put("Conversation_Group", is_conversation_group);
                        conv_Object.put("User_ID", ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID));
                        conv_Object.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_TokenKey));
                        // With one chip, "id1," becomes "id1". With several chips the server gets
                        // "0" as Fellow_UserID. An empty value is sent as an empty string.
                        if(!TextUtils.isEmpty(mConversation_Group)) {
                            if(!is_conversation_group){
                                mConversation_Group=mConversation_Group.substring(0,mConversation_Group.length() - 1);
                            }else {
                                mConversation_Group="0";
                            }
                        }

                        conv_Object.put("Fellow_UserID", TextUtils.isEmpty(mConversation_Group) ? "":mConversation_Group);
                        conv_Object.put("Conversation_Name", "");
                        conv_Object.put("Conversation_Profile_Pic", "");
                        conv_Object.put("Members", conversation_members_array);


                        // Lookups run in order: recentMap first, then recentRequestsMap, and only
                        // when both miss is the server asked. Each lookup uses the last chip's
                        // user id.
                        try {
                            if (recentMap.get(conv_mem_User_ID) != null ) {

                                /**
                                 * direct start activty using cache value
                                 */
                                    MessageModel messageModel = recentMap.get(conv_mem_User_ID);
                                    // Opens the chat straight from the cached model and finishes,
                                    // so going back does not return to this picker.
                                    Intent intent = new Intent(ExMessageSuggestedActivity.this, ExMessagingTestActivity.class);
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
                                    intent.putExtra("UserVerifyBadgeStatus", "" + messageModel.getUserVerifyBadgeStatus());

                                    startActivity(intent);
                                    finish();
                            }else{
                                /**
                                 * check the conversation with the server
                                 * start activty after reponse
                                 */
                                if (recentRequestsMap.get(conv_mem_User_ID) == null) {

                                    // Shows the blocking dialog before the request. If building
                                    // the check request throws, the dialog is cancelled and the
                                    // click ends without calling the server.
                                    try {
                                        exDialog.ShowProgressDialog(false);

                                        JSONObject ConversationRequest_obj = new JSONObject();

                                        ConversationRequest_obj.put("User_ID", ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID));
                                        ConversationRequest_obj.put("Fellow_UserID", ExMessageUtils.d1(conv_mem_User_ID));

                                        JsonObject ConversationRequest_MainObj = new JsonObject();
                                        ConversationRequest_MainObj = (JsonObject) JsonParser.parseString(ConversationRequest_obj.toString());
                                    } catch (Exception e) {
                                        exDialog.CancelProgressDialog();
                                        return;
                                    }


                                    // A copy of conv_Object is sent to the conversation check.
                                    // conv_Object itself is passed to the chat later as
                                    // add_conversation_obj.
                                    JSONObject Conversation_obj = new JSONObject(conv_Object.toString());

                                    // Final copies for the callback, which runs after this click
                                    // handler has returned and can only capture effectively final
                                    // locals.
                                    final String finalConversation_user_city_country = conversation_user_city_country;
                                    final String finalConversation_user_follow_status = conversation_user_follow_status;
                                    final String finalConversation_user_friend_token_key = conversation_user_friend_token_key;
                                    final String finalConv_mem_badge_status = conv_mem_badge_status;
                                    final String finalConv_mem_profile_badge = conv_mem_profile_badge;
                                    final String finalConv_mem_profile_type = conv_mem_profile_type;
                                    final int finalmTotalMembers = mTotalMembers;
                                    final JSONArray finalConversation_members_array = conversation_members_array;
                                    final String finalConv_mem_thumb_ProfilePic = conv_mem_thumb_ProfilePic;
                                    final String finalConv_mem_User_ID = conv_mem_User_ID;
                                    // Asks the server whether a conversation with these members
                                    // exists. The reply code decides whether to show a message or
                                    // open the chat.
                                    ExMessageUtils.encryptApiCall(ExMessageSuggestedActivity.this, Conversation_obj, ExApiUrls.Api_checkConversationForUser, ExApiUrls.Api_checkConversationForUser, new ResponseListener() {
                                        @Override
                                        public void getResponse(String response, String request) throws JSONException {
                                            // The dialog is cancelled before the reply is parsed,
                                            // so it closes on every response, including codes 201
                                            // and 205 and bodies that fail to parse.
                                            exDialog.CancelProgressDialog();
                                            try {
                                                String self_join_status = "1";
                                                JSONObject mObject = new JSONObject(response);
                                                int responseCode = mObject.optInt(ExApiKeys.code);
                                                // Codes 201 and 205 only show the server's message
                                                // and keep the picker open. Any other code is
                                                // treated as success and opens the chat.
                                                if (responseCode == 201) {
                                                    ExToast.Smsg(ExMessageSuggestedActivity.this, mObject.optString("message"));
                                                }else if (responseCode == 205) {
                                                    ExToast.Smsg(ExMessageSuggestedActivity.this, mObject.optString("message"));
                                                }else {

                                                    try {
                                                        new JSONObject(mObject.optString("fellow_userOnlineData"));
                                                    }catch (Exception e){}
                                                    // The conversation id is read from data._id and
                                                    // passed through ExMessageUtils.d1 before it goes
                                                    // into the intent.
                                                    JSONObject conv1 = new JSONObject(mObject.optString("data"));
                                                    String _id = ExMessageUtils.d1(conv1.optString("_id"));

                                                    // Looks for the session user among the returned
                                                    // members to read its join status. If no member
                                                    // matches, or the array cannot be parsed, the
                                                    // default "1" stays.
                                                    try {
                                                        JSONArray members = new JSONArray(conv1.optString("Members"));
                                                        if (members.length() > 0) {
                                                            for (int i = 0; i < members.length(); i++) {
                                                                JSONObject members1 = members.getJSONObject(i);

                                                                String User_ID = ExMessageUtils.d1(members1.optString("User_ID"));

                                                                if (User_ID.equals(ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID))) {

                                                                    self_join_status = ExMessageUtils.d1(members1.optString("User_Join_Status"));
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    } catch(Exception e) {}


                                                    // The chat receives the names from the chip loop,
                                                    // the group flag from the chip count, and the
                                                    // one-to-one details of the last chip.
                                                    Intent intent = new Intent(ExMessageSuggestedActivity.this, ExMessagingTestActivity.class);

                                                    intent.putExtra("request_from", "ExMessageSuggestedActivity");
                                                    intent.putExtra("add_conversation_obj", conv_Object.toString());
                                                    intent.putExtra("conversation_id", _id);
                                                    intent.putExtra("self_join_status", self_join_status);
                                                    intent.putExtra("conversation_names", converationMembers);
                                                    // Group flag here uses the chip count itself, so it
                                                    // needs two or more picked users, matching the
                                                    // child-count test used for conv_Object.
                                                    intent.putExtra("is_conversation_group", finalmTotalMembers>1);
                                                    intent.putExtra("conversation_user_profile_ic", finalConv_mem_thumb_ProfilePic);
                                                    intent.putExtra("conversation_token_key", ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_TokenKey));
                                                    intent.putExtra("conversation_members", "" + String.valueOf(finalConversation_members_array));
                                                    intent.putExtra("conversation_user_city_country", "" + finalConversation_user_city_country);
                                                    intent.putExtra("conversation_user_follow_status", "" + finalConversation_user_follow_status);
                                                    // Reads the last chip's model again when the reply
                                                    // arrives, so that chip's entry must still be in
                                                    // userIdTokenKey at that time.
                                                    intent.putExtra("conv_mem_fellow_status_message", "" + userIdTokenKey.get(finalConv_mem_User_ID).get_user_follow_status());
                                                    intent.putExtra("conversation_user_friend_token_key", "" + finalConversation_user_friend_token_key);
                                                    intent.putExtra("conv_mem_User_ID", "" + finalConv_mem_User_ID);
                                                    intent.putExtra("UserVerifyBadgeStatus", "" + finalConv_mem_badge_status);
                                                    intent.putExtra("Profile_Badge", "" + finalConv_mem_profile_badge);
                                                    intent.putExtra("Profile_Type", "" + finalConv_mem_profile_type);
                                                    startActivity(intent);
                                                    finish();

                                                }
                                            }catch (Exception e){ }
                                        }

                                        @Override
                                        public void getResponseError(String response, String request) {
                                            // On a request error only the dialog closes. The chips
                                            // stay in place so the user can press start again.
                                            exDialog.CancelProgressDialog();
                                        }
                                    });


                                }
                                /**
                                 * direct start activty using cache value
                                 */
                                else {
                                    // Opens the chat from the model saved by
                                    // parseConversationsRequestResult. This path also passes the
                                    // city, follow status, fellow status message and friend token
                                    // extras that the recentMap path does not set.
                                    MessageModel messageModel = recentRequestsMap.get(conv_mem_User_ID);
                                    Intent intent = new Intent(ExMessageSuggestedActivity.this, ExMessagingTestActivity.class);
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
                                    intent.putExtra("conversation_user_city_country", "" + messageModel.get_user_city_country());
                                    intent.putExtra("conversation_user_follow_status", "" + messageModel.get_user_follow_status());
                                    intent.putExtra("conv_mem_fellow_status_message", "" + messageModel.getConvUserFellowStatusMsg());
                                    intent.putExtra("conversation_user_friend_token_key", "" + messageModel.get_user_friends_token_key());
                                    intent.putExtra("UserVerifyBadgeStatus", "" + messageModel.getUserVerifyBadgeStatus());

                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (Exception e) { }

                    }catch (Exception e){ }
                }

            }
        });
        // The data service's event handler is the path by which later pages reach the list section
        // that was already built.
        dataService = new MessageDataService();
        // Litho context used both for the section context and for the LithoView created with the
        // first page.
        context = new ComponentContext(this);

        content_frame = (FrameLayout) findViewById(R.id.suggested_content_frame);
        recipient_group_FL = findViewById(R.id.recipient_group_FL);
        recipient_input_ET = (EditTextFont) findViewById(R.id.editSearchKey);
        // The watcher drives search. Each edit either reloads the suggestions or schedules a
        // delayed search, as described on afterTextChanged.
        recipient_input_ET.addTextChangedListener(textWatcher);
        recipient_input_ET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {
                    ExResUtils.logFirebaseCustomEvent(ExMessageSuggestedActivity.this,ExResUtils.FIREBASE_EVENT_Chat_New_Search);
                }
            }
        });

        // Socket setup is wrapped so that a missing or failing app socket is only logged and does
        // not stop the screen.
        try {
            mSocket = MessageLibrary.myMessageLib.getAppSocket();
            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "socket " + mSocket.id());

            if (mSocket.connected()) {
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "socket connected");

                // The connect listener is attached only when the socket is already connected.
                // onDestroy calls off whenever the socket is not null.
                mSocket.on(Socket.EVENT_CONNECT, onConnect);

            } else {
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "socket not connected");
            }
        } catch (Exception ex) {
            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName() + "socket fail", "Failed to connect");
        }

        // Starts hidden. It is created before onResume first builds the list, which passes this
        // value to the section.
        mShowProgressBar = new DynamicValue<>(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            // Detaches the connect listener registered in onCreate. The call depends only on the
            // socket being non-null, so it also runs when the listener was never attached.
            mSocket.off(Socket.EVENT_CONNECT, onConnect);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colours are set on every resume rather than once, so a dark-mode change made elsewhere
        // shows when the user comes back.
        linMsgSuggestedRoot.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(this));
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        txtSuggestedLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this, ""));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
        findViewById(R.id.toolbarLine).setBackgroundColor(DarkModeOnOffUtils.getToolbarDividerLine(this));
        recipient_input_ET.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this,""));
        recipient_input_ET.setHintTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this,""));

        // The search and cancel icons switch between dark and light drawables following the
        // session's dark-mode flag.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            img_search_placeholder.setImageResource(R.drawable.ic_msg_search_dark_icon_new);
            img_search_cancel_placeholder.setImageResource(R.drawable.ic_msg_cancel_dark_icon_new);
        } else {
            img_search_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_search_icon_new);
            img_search_cancel_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel_icon_new);
        }

        if(ExSession.getInstance(this).isScreenDarkMode()) {
            // Tints the search box's existing background instead of replacing it. The back arrow
            // is tinted only in dark mode.
            relSearchV1.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
            ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(this,com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        } else {
            relSearchV1.getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
        }

        // Reloads the first page only when the field is empty, so a typed search and its results
        // survive a resume. The screen's first load also happens here, after onCreate.
        if(TextUtils.isEmpty(recipient_input_ET.getText().toString())) {
            pageNo = 1;
            suggestedUserList();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back arrow is registered with this listener, so any other id is ignored.
        if (id == R.id.img_toolbar_msg_back){
            finish();
        }
    }

    /**
     * Loads one page for pageNo. With a non-zero requestType extra, the search bar, label and
     * start button are hidden, the header comes from the intent and a conversation search is sent.
     * Otherwise the along-with suggestion list is requested. Without a network connection nothing
     * is sent and isLoading is left unchanged.
     */
    private void suggestedUserList()
    {
        if (ExCheckInternet.isNetwork(ExMessageSuggestedActivity.this)) {
            isLoading = true;

            // The blocking dialog is shown only for the first page. Later pages use the footer
            // progress flag instead.
            if (pageNo == 1) {
                exDialog.ShowProgressDialog(false);
            }

            ArrayList<ExRequestModel> params = new ArrayList<>();
            params.add(new ExRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_TokenKey)));
            params.add(new ExRequestModel(ExApiKeys.User_Private_Key, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_Private_Key)));
            params.add(new ExRequestModel(ExApiKeys.Page_No, "" + pageNo));
            try {
                // requestType chooses both the request and, in parseSuggestedListSeeAllSearch, the
                // response array: 1 for following, 2 for followers, 3 for along-with results.
                final int requestType = getIntent().getIntExtra("requestType", 0);
                if(requestType != 0) {
                    searchView.setVisibility(View.GONE);
                    txtSuggestedLabel.setText("");
                    txtSuggestedLabel.setVisibility(View.GONE);
                    TXT_toolbar_msg_center.setText(getIntent().getStringExtra("headerText"));
                    TXT_toolbar_start_msg.setVisibility(View.GONE);

                    String API_URL = ExApiUrls.devDeepLinkDomain + ExApiUrls.Api_ConversationSearch;
                    JSONObject requestObj = new JSONObject();

                    String apiKey = ExApiUrls.Api_ConversationSearch;
                    requestObj.put("Request_Type", requestType+"");
                    requestObj.put("User_ID",ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID));
                    requestObj.put("Page_No",pageNo+"");
                    requestObj.put("searchText",getIntent().getStringExtra("searchText"));
                    requestObj.put("Recent_User_IDs",new JSONArray(getIntent().getStringExtra("Recent_User_IDs")));
                    JsonObject requestObjMain = new JsonObject();
                    requestObjMain = (JsonObject) JsonParser.parseString(requestObj.toString());
                    // Only replies with code 200 are parsed. On any reply or error the dialog
                    // closes and isLoading is cleared.
                    ExMessageUtils.encryptApiCall(ExMessageSuggestedActivity.this, requestObj,apiKey,ExApiUrls.Api_ConversationSearch,new ResponseListener() {
                        @Override
                        public void getResponse(String response, String request) throws JSONException {
                            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "Api_ConversationSearch AndroidNetworking " + response);
                            exDialog.CancelProgressDialog();
                            isLoading = false;

                            try {
                                JSONObject mObject = new JSONObject(response);
                                int responseCode = mObject.optInt("code");
                                if (responseCode == 200) {
                                    parseSuggestedListSeeAllSearch(requestType,"" + mObject);
                                }
                            } catch (Exception e) { }
                        }

                        @Override
                        public void getResponseError(String response, String request) {
                            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "Api_ConversationSearch AndroidNetworking " + response);
                            exDialog.CancelProgressDialog();
                            isLoading = false;
                        }
                    });
                }else {
                    String API_URL = ExApiUrls.devDeepLinkDomain + ExApiUrls.Api_userAlongwithList_URL;
                    HashMap<String, String> params1 = new HashMap<>();
                    params1.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_TokenKey));
                    params1.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_Private_Key));
                    params1.put(ExApiKeys.Page_No, "" + pageNo);
                    // The request tag is the along-with tag followed by the current input text,
                    // and the inline listener parses any reply with code 200.
                    UserModuleApiRequest.requestAlongWithAPIV1(ExMessageSuggestedActivity.this, pageNo, ExApiUrls.Api_userAlongwithList_TAG + recipient_input_ET.getText().toString(), new ResponseListener() {
                        @Override
                        public void getResponse(String response, String request) throws JSONException {
                            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "Api_userAlongwithList_URL AndroidNetworking " + response);
                            exDialog.CancelProgressDialog();
                            isLoading = false;

                            try {
                                JSONObject mObject = new JSONObject(response);
                                int responseCode = mObject.optInt("code");
                                if (responseCode == 200) {
                                    parseSuggestedList("" + mObject);
                                }
                            } catch (Exception e) { }
                        }

                        @Override
                        public void getResponseError(String response, String request) {
                            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "Api_userAlongwithList_URL AndroidNetworking " + response);
                            exDialog.CancelProgressDialog();
                            isLoading = false;
                        }
                    });
                }
            }catch (Exception e){}
        }
    }

    /**
     * Runs on the app executor. It parses each returned conversation and caches, for every member
     * other than the session user, the model last added to the feed list, keyed by that member's
     * id. Example: a conversation with A (the session user) and B is stored under B, while one
     * with A, B and C is parsed twice and stored under both B and C. Any error ends parsing and is
     * only logged.
     */
    private void parseConversationsRequestResult(String response) {

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MsgEventModel mMsgEventModel = new MsgEventModel();
                mMsgEventModel.feeds = new ArrayList<>();

                try {
                    JSONObject mObject = new JSONObject(response);
                    JSONArray mData = new JSONArray(mObject.optString("data"));
                    if (mData.length() > 0) {

                        for (int i=0;i<mData.length();i++){

                            JSONObject auditModelObj = mData.getJSONObject(i);
                            JSONArray Members1 = new JSONArray(auditModelObj.optString("Members"));
                            for (int j=0;j<Members1.length();j++){

                                JSONObject members = Members1.getJSONObject(j);
                                String User_ID = members.optString("User_ID");
                                User_ID = ExMessageUtils.d1(User_ID);
                                // The session user is compared by decoded id, so only the other
                                // members become cache keys.
                                if(!User_ID.equals(ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID))) {
                                    ExMessageUtils.parseConversationDataObj(ExMessageSuggestedActivity.this,mMsgEventModel,auditModelObj,null);
                                    // Takes the last item in the feed list as this conversation's
                                    // model.
                                    recentRequestsMap.put(User_ID,mMsgEventModel.feeds.get(mMsgEventModel.feeds.size()-1).getMessageModel());
                                }
                            }
                        }
                    }
                } catch (Exception e){ ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(),"parseConversationsRequestResult "+e.toString()); }
            }
        });
    }


    /**
     * Builds the chat intent from an add-conversation reply. It walks the members, takes the
     * session user's decoded join status, lists the other members' first names and uses the first
     * other member's picture as the thumbnail, then opens the chat and finishes. If the reply
     * cannot be parsed, the picker stays open.
     */
    private void parseaddConversationsResult(String response) {

        try {
            String User_Request_DateTime = "";String User_Join_DateTime = "";String User_Last_Open_DateTime = "";
            String self_join_status = "";int mTotalMembers = 0; String conv_mem_In_Between_Status = "";
            String conv_mem_User_ID = "",conv_mem_Token_Key = "",conv_mem_Conversation_Admin = "",
                    conv_mem_Join_Status = "",conv_mem_Notification_Mute_Stat = "",conv_mem_User_First_Name = "";
            String conv_mem_User_Thumb_ProfilePic = "",member_Thumb_ProfilePic = "";
            JSONObject mObject = new JSONObject(response);
            // Both the data field and its Members field must hold JSON text, otherwise the outer
            // catch ends this method before any intent is built.
            final JSONObject data = new JSONObject(mObject.optString("data"));
            final String Members = data.optString("Members");
            final String Conversation_recent_date_time = data.optString("Last_Msg");
            final JSONArray jsonArray = new JSONArray(Members);
            String converationMembers = "";

            int mCount = 0;
            try {
                // mTotalMembers includes the session user, which is why the suffix below subtracts
                // one.
                mTotalMembers = jsonArray.length();
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "mTotalMembers " + mTotalMembers);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    conv_mem_In_Between_Status = jsonObject.optString("_id");
                    conv_mem_User_ID = jsonObject.optString("User_ID");
                    conv_mem_User_ID = ExMessageUtils.d1(conv_mem_User_ID);
                    conv_mem_Token_Key = jsonObject.optString("User_TokenKey");
                    conv_mem_Token_Key = ExMessageUtils.d1(conv_mem_Token_Key);
                    conv_mem_Conversation_Admin = jsonObject.optString("User_Converstaion_Admin");
                    conv_mem_Join_Status = jsonObject.optString("User_Join_Status");
                    conv_mem_Join_Status = ExMessageUtils.d1(conv_mem_Join_Status);
                    User_Request_DateTime = jsonObject.optString("User_Request_DateTime");
                    User_Join_DateTime = jsonObject.optString("User_Join_DateTime");
                    conv_mem_Notification_Mute_Stat = jsonObject.optString("User_Notification_Mute_Status");
                    User_Last_Open_DateTime = jsonObject.optString("User_Last_Open_DateTime");
                    member_Thumb_ProfilePic = jsonObject.optString("User_Thumb_ProfilePic");
                    conv_mem_User_First_Name = jsonObject.optString("User_FirstName");
                    // The session user is matched by decoded id and contributes only the join
                    // status, not a name.
                    if (conv_mem_User_ID.equals(ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_ID))) {
                        self_join_status = conv_mem_Join_Status;
                    } else {
                        try{
                            // The same 28-character rule as the start button decides which first
                            // names fit into the display string.
                            if (converationMembers.length() < 28) {
                                converationMembers = converationMembers + conv_mem_User_First_Name + ", ";
                                mCount++;
                            }
                        }catch(Exception e){}

                        // first other member's picture is the conversation picture
                        if (TextUtils.isEmpty(conv_mem_User_Thumb_ProfilePic)) {
                            conv_mem_User_Thumb_ProfilePic = member_Thumb_ProfilePic;
                        }
                    }
                }
            }catch (Exception e){}

            try{
                if (converationMembers.length() > 0) {
                    converationMembers = converationMembers.substring(0, converationMembers.length() - 2);
                }
            }catch (Exception e){}

            try{
                if (converationMembers.length() > 26) {
                    // Here the cut keeps 25 characters before "..."; mTotalMembers includes the
                    // current user, so one is subtracted to count only the hidden names.
                    converationMembers = converationMembers.substring(0, 25) + "...";
                    // Example with the session user plus Alexander, Benjamin, Christopher and Dan:
                    // the list stops after Christopher (mCount 3) and is cut to "Alexander,
                    // Benjamin, Chri...". Since 3 is below 5 - 1, " +1" is added.
                    if (mCount < mTotalMembers - 1) {
                        converationMembers += " +" + (mTotalMembers - 1 - mCount);
                    }
                }
            }catch (Exception e){}

            Intent intent = null;
            intent = new Intent(ExMessageSuggestedActivity.this, ExMessagingTestActivity.class);
            intent.putExtra("conversation_id", data.optString("_id"));
            intent.putExtra("self_join_status", self_join_status);
            intent.putExtra("conversation_names", converationMembers);
            // The group flag is passed as the reply's string value, unlike the boolean extras set
            // by the start button.
            intent.putExtra("is_conversation_group", data.optString("Conversation_Group"));
            intent.putExtra("conversation_user_profile_ic", conv_mem_User_Thumb_ProfilePic);
            intent.putExtra("conversation_token_key", ExMessageUtils.d1(data.optString("User_TokenKey")));
            intent.putExtra("conversation_members", "" + String.valueOf(jsonArray));
            startActivity(intent);
            finish();
        }catch (Exception e){ }
    }

    /**
     * Parses a conversation-search page. The array key follows requestType. A non-empty page
     * clears the frame on page 1, then either goes to the existing list as an event or, if the
     * frame is empty, builds the list with user selection disabled. An empty page clears the list
     * only on page 1 with search text present. isLoading is cleared at the end in every case.
     */
    private void parseSuggestedListSeeAllSearch(int requestType,String response) {
        JSONArray jsonArray = null;
        try {
            JSONObject mObject = new JSONObject(response);
            if(requestType == 1) {
                jsonArray = new JSONArray(mObject.optString("followingSearchResult"));
            }else if(requestType == 2) {
                jsonArray = new JSONArray(mObject.optString("followerSearchResult"));

            }else if(requestType == 3) {
                jsonArray = new JSONArray(mObject.optString("alongWithSearch"));
            }
            if (jsonArray.length() > 0) {
                if(pageNo ==1 ) {
                    content_frame.removeAllViews();
                }

                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "loop start");
                ExMessageUtils.parseSuggestedDataObj("MessageMod",msgEventModel, jsonArray, userIdTokenKey);
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "loop end");
                // The frame only ever receives the list's LithoView when it is empty, so a child
                // means the list already exists and this page is sent as an event through the data
                // service.
                if (content_frame.getChildCount() > 0) {
                    dataService.getEventHandler().dispatchEvent(msgEventModel);
                } else {
                    // First page after a clear: a new section context and LithoView are built and
                    // added. Later pages take the event path above.
                    sectionContext = new SectionContext(context);
                    final RecyclerCollectionComponent.Builder builder = getRecyclerComp(msgEventModel,true);
                    final RecyclerCollectionComponent recyclerCollectionComponent = builder.build();
                    final LithoView rcLithoView = LithoView.create(context, recyclerCollectionComponent);

                    content_frame.addView(rcLithoView);
                }
            } else {
                // An empty first page clears the list only while searching, so an empty suggestion
                // page with no search text leaves the current rows in place.
                if(!TextUtils.isEmpty(recipient_input_ET.getText().toString())) {
                    if (pageNo == 1) {
                        content_frame.removeAllViews();
                    }
                }
            }
        } catch (Exception e){}

        isLoading = false;
    }

    /**
     * Same flow as parseSuggestedListSeeAllSearch, but it reads the data array and builds the list
     * with selection allowed. It is called from the first-page loader and from the shared response
     * listener for searches and later pages.
     */
    private void parseSuggestedList(String response1) {
        try {
            JSONObject mObject = new JSONObject(response1);
            JSONArray jsonArray = new JSONArray(mObject.optString("data"));
            if (jsonArray.length() > 0) {
                if(pageNo ==1 ) {
                    content_frame.removeAllViews();
                }

                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "loop start");
                ExMessageUtils.parseSuggestedDataObj("UserModule",msgEventModel, jsonArray, userIdTokenKey);
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "loop end");
                if (content_frame.getChildCount() > 0) {
                    dataService.getEventHandler().dispatchEvent(msgEventModel);
                } else {
                    sectionContext = new SectionContext(context);
                    final RecyclerCollectionComponent.Builder builder = getRecyclerComp(msgEventModel,false);
                    final RecyclerCollectionComponent recyclerCollectionComponent = builder.build();
                    final LithoView rcLithoView = LithoView.create(context, recyclerCollectionComponent);

                    content_frame.addView(rcLithoView);
                }
            } else {
                if(!TextUtils.isEmpty(recipient_input_ET.getText().toString())) {
                    if (pageNo == 1) {
                        content_frame.removeAllViews();
                    }
                }
            }
        } catch (Exception e){}

        isLoading = false;
    }

    /**
     * Builds a vertical, non-snapping list with pull-to-refresh disabled around a MsgSuggestedList
     * section. The section receives the feed items, data service, dialog, progress flag and chip
     * click listener. isUserSelectionNotAllowed is true only in the conversation search mode.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel msgEventModel,boolean isUserSelectionNotAllowed) {
        final ListRecyclerConfiguration listRecyclerConfiguration =
                ListRecyclerConfiguration.create()
                        .orientation(RecyclerView.VERTICAL)
                        .reverseLayout(false)
                        .snapMode(SNAP_NONE)
                        .recyclerBinderConfiguration(RecyclerBinderConfiguration
                                .create()
                                .build())
                        .build();

        final RecyclerCollectionComponent.Builder builder =
                RecyclerCollectionComponent
                        .create(context)
                        .disablePTR(true)
                        .canMeasureRecycler(true)
                        .recyclerConfiguration(listRecyclerConfiguration)
                        .section(
                                MsgSuggestedList
                                        .create(sectionContext)
                                        .activity(this)
                                        .mItems(msgEventModel.feeds)
                                        .dataService(dataService)
                                        .exDialog(exDialog)
                                        .isUserSelectionNotAllowed(isUserSelectionNotAllowed)
                                        .mShowProgressBar(mShowProgressBar)
                                        .suggestedUsersClickListener(suggestedUsersClickListener)
                                        .build()
                        )

                        .onScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                try {
                                    // Paging is skipped while a load is pending, while the list is
                                    // at its very top, and for upward or one-pixel scroll steps.
                                    if (!isLoading) {
                                        if (recyclerView.canScrollVertically(-1)) {
                                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                                            // totalItemCount is the number of attached child views
                                            // and LoadPerItemCount is the total item count. The
                                            // next page loads when visible views plus the first
                                            // visible position reach the total. Example: 10 views
                                            // starting at position 40 of 50 items gives 50 >= 50.
                                            int totalItemCount = linearLayoutManager.getChildCount();
                                            int LoadPerItemCount = linearLayoutManager.getItemCount();
                                            int pastItemCount  = linearLayoutManager.findFirstVisibleItemPosition();

                                            // If it is scrolling down and last item is reached
                                            if (dy > 1) {
                                                if ((totalItemCount + pastItemCount) >= LoadPerItemCount) {
                                                    // With no search text the next suggestion page
                                                    // loads, and the footer shows when online. With text
                                                    // the next search page is fetched, and its reply
                                                    // goes through responseListener.
                                                    pageNo = pageNo + 1;
                                                    String recipient_input = recipient_input_ET.getText().toString();
                                                    if (TextUtils.isEmpty(recipient_input)) {
                                                        suggestedUserList();

                                                        if (ExCheckInternet.isNetwork(ExMessageSuggestedActivity.this)) {
                                                            mShowProgressBar.set(true);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // The search path sets isLoading itself, as
                                                        // suggestedUserList does on the other path, so
                                                        // further scrolls wait for this reply.
                                                        isLoading = true;
                                                        ExMessageUtils.searchSuggestedUserList(ExMessageSuggestedActivity.this, recipient_input, pageNo,recipient_input_ET, responseListener);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){ }
                            }
                        });
        return builder;
    }

    /**
     * Only logs. It is registered in onCreate when the socket is already connected and removed in
     * onDestroy.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "socket Emitter.Listener onConnect");
        }
    };

    public Emitter.Listener needreceived = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Logs the first argument the socket event delivers.
            ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "socket Emitter.Listener needreceived " + args[0]);
        }
    };

    /**
     * Shared reply router for searches, later pages and conversation calls. The first two tags
     * include the current input text, so a search reply is parsed only when its tag matches the
     * field's text when the reply arrives. Errors clear isLoading and close the dialog.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String request) throws JSONException {
            exDialog.CancelProgressDialog();
            mShowProgressBar.set(false);
            if (request.equalsIgnoreCase(ExApiUrls.Api_userAlongwithList_TAG+ recipient_input_ET.getText().toString())) {
                parseSuggestedList(response);
            }else if(request.equalsIgnoreCase(ExApiUrls.Api_alongwithSearchResult_TAG +recipient_input_ET.getText().toString())){
                parseSuggestedList(response);
            }else if(request.equalsIgnoreCase(ExApiUrls.Api_addConversations_TAG)) {
                parseaddConversationsResult(response);
            }else if(request.equals(ExApiUrls.Api_getConversationRequest_TAG)) {
                parseConversationsRequestResult(response);
            }
        }

        @Override
        public void getResponseError(String response, String request) {
            isLoading = false;
            exDialog.CancelProgressDialog();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including edits made in code such as the cancel icon clearing
            // the field.
            final String searchWord = editable.toString();
            // Empty text stops any pending search, clears the list, reloads page 1 of suggestions
            // and hides the cancel icon.
            if (TextUtils.isEmpty(searchWord)) {
                if(mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                }
                content_frame.removeAllViews();
                pageNo = 1;

                suggestedUserList();

                img_search_cancel_placeholder.setVisibility(View.INVISIBLE);
                return;
            }
            pageNo = 1;

            // Blocks scroll paging from the time of the keystroke until the search reply has been
            // parsed.
            isLoading = true;
            if(mApplyDelayer != null) {
                mApplyDelayer.cancel();
                mApplyDelayer.purge();
            }

            // A cancelled Timer cannot take new tasks, so a new one is made for each edit, and its
            // task runs on the timer's own thread after 500 ms. Example: typing "abc" quickly
            // sends one search, for "abc".
            mApplyDelayer = new Timer();
            mApplyDelayer.schedule(new TimerTask() {
                @Override
                public void run() {

                    ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "AndroidNetworking afterTextChanged " + ExApiUrls.Api_Along_With_SearchResult_URL);

                    HashMap<String, String> params = new HashMap<>();
                    params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_TokenKey));
                    params.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExMessageSuggestedActivity.this).getString(ExApiKeys.User_Private_Key));
                    params.put(ExApiKeys.Page_No, "" + pageNo);
                    params.put(ExApiKeys.Search_Keywords, searchWord);
                    // The tag is built from the field text when the task runs, and the response
                    // listener compares it with the field text when the reply arrives.
                    UserModuleApiRequest.getAlongWithSearchResultApi(ExMessageSuggestedActivity.this, pageNo, searchWord,ExApiUrls.Api_alongwithSearchResult_TAG+recipient_input_ET.getText().toString(), responseListener);
                }
            },500);

            // The cancel icon shows as soon as there is text, without waiting for the delayed
            // search.
            img_search_cancel_placeholder.setVisibility(View.VISIBLE);

            ExCheckInternet.isNetwork(ExMessageSuggestedActivity.this);
        }
    };

    /**
     * Called by the list when a user is toggled. Selecting adds a chip and stores the model, and
     * deselecting removes the chip. The start button's opacity is then updated.
     */
    SuggestedUsersClickListener suggestedUsersClickListener = new SuggestedUsersClickListener() {
        @Override
        public void userSelectedStatus(MessageModel messageModel) {
            if(messageModel.is_user_suggested_is_selected()) {
                LinearLayout userNameLabelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.msg_suggested_input_label_view, null);
                TextViewFont txtMsgSuggestedLabelUser = (TextViewFont) userNameLabelLL.findViewById(R.id.txtMsgSuggestedLabelUser);
                txtMsgSuggestedLabelUser.setText(messageModel.get_user_name());

                userNameLabelLL.setTag(messageModel.get_user_id());
                // Inserting at childCount - 1 keeps the existing last child at the end, so chips
                // appear in the order they were picked.
                recipient_group_FL.addView(userNameLabelLL, recipient_group_FL.getChildCount()-1);

                // The model stored here is what the start button later reads for this user's
                // member entry.
                userIdTokenKey.put(messageModel.get_user_id(), messageModel);

                // Tapping a chip removes it and sends a MsgRefresh with the user id to that user's
                // card handler. If getting the handler or dispatching throws, the exception is
                // ignored.
                userNameLabelLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userId1 = (String) view.getTag();
                        removeLabelsFromView(userId1);

                        MsgRefresh msgRefresh = new MsgRefresh();
                        msgRefresh._userId = userId1;
                        try{
                            ExMessageUtils.getInstance().getCardElementPinHandler(userId1).dispatchEvent(msgRefresh);
                        }catch (Exception e){ }
                    }
                });
            } else {
                String userId = messageModel.get_user_id();
                removeLabelsFromView(userId);
            }
            // The group always holds the input child, so the button turns opaque only while a chip
            // remains besides it, the same count removeLabelsFromView uses.
            if (recipient_group_FL.getChildCount() > 1) {
                TXT_toolbar_start_msg.setAlpha(1.0f);
            } else {
                TXT_toolbar_start_msg.setAlpha(0.5f);
            }
        }

        @Override
        public void requestNextPage() {

        }
    };

    /**
     * Removes the first chip whose tag equals userId and forgets that user's model. It then sets
     * the start button to full opacity while a chip remains, or to half opacity otherwise. An id
     * with no matching chip changes only the opacity.
     */
    public void removeLabelsFromView(String userId) {
        try {
            for (int i = 0; i < recipient_group_FL.getChildCount(); i++) {

                LinearLayout bodyView = (LinearLayout) recipient_group_FL.getChildAt(i);
                String userId1 = (String) bodyView.getTag();
                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "removeLabelsFromView " + userId1);
                if (userId1.equals(userId)) {
                    userIdTokenKey.remove(userId);
                    recipient_group_FL.removeView(bodyView);
                    break;
                }
            }
        }catch (Exception e){}

        // The count includes the group's last non-chip child, so any value above one means at
        // least one picked user remains.
        if (recipient_group_FL.getChildCount() > 1) {
            TXT_toolbar_start_msg.setAlpha(1.0f);
        } else {
            TXT_toolbar_start_msg.setAlpha(0.5f);
        }
    }
}
