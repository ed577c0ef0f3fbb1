/*
 * Lets the user pick recipients and then, depending on the caller named in the "request_from"
 * extra, forwards chat messages, adds members to an existing conversation, or shares a post into
 * chats. onCreate reads the extras, picks a layout, wires the views and starts getConversations,
 * which loads local conversations on a background thread and then requests server suggestions
 * through suggestedUserList. Server replies come back through responseListener and are rendered by
 * parseSuggestedList into a Litho list inside content_frame. Taps in that list reach
 * suggestedUsersClickListener, which keeps the label row recipient_group_FL and the userIdTokenKey
 * map in step. The three send methods read both in label order. Typing in the search box is
 * debounced by a 500 ms Timer, and scrolling to the end of the list raises pageNo to fetch the
 * next page.
 */
package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgForwardToList;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.trending_module.fragment.ExTrendingFragment;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.SnapUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recipient picker screen. Its selection state lives in two places that must change together: the
 * labels in recipient_group_FL, each tagged with a user id, and userIdTokenKey, which maps those
 * ids to their models.
 */
public class ExMsgForwardActivity extends ExBaseActivity implements View.OnClickListener {
    private ComponentContext context;
    private SectionContext sectionContext;
    private MessageDataService dataService;
    /**
     * Page of suggestions to request next. Typing or clearing the search text resets it to 1, and
     * scrolling to the end increments it.
     */
    private int pageNo = 1;
    /**
     * Set while a suggestion request is in flight, so scrolling does not start a second page
     * request. Cleared by parseSuggestedList or by an error response.
     */
    private boolean isLoading = false;
    /**
     * Selected users keyed by user id. userSelectedStatus adds entries, removeLabelsFromView
     * removes them, and the send methods look models up by each label's tag, so every label needs
     * a matching entry here.
     */
    private Map<String, MessageModel> userIdTokenKey = new HashMap<>();
    private Toolbar Messagetoolbar;
    private FrameLayout content_frame;
    private ImageView img_toolbar_msg_back;
    private Socket mSocket;
    private TextViewFont TXT_toolbar_msg_center, TXT_toolbar_start_msg;
    private RelativeLayout RR_base_toolBar;
    /**
     * Decides which action the start button runs. Add-member mode also uses it to filter existing
     * members out of the suggestions.
     */
    private String request_from = "", conversation_id;
    private HorizontalScrollView scrollHorizontalSelectedUsers;
    /**
     * One inflated label per selected user, in the order of selection. Its child count drives the
     * start button's alpha, which serves as the enabled flag.
     */
    public LinearLayout recipient_group_FL;
    private EditText recipient_input_ET;
    private ExDialog exDialog;
    private RelativeLayout relSearchV1;
    private AppCompatImageView img_search_placeholder, img_search_cancel_placeholder;
    /**
     * Messages to send. In forward mode they come from the "messageArray" extra; the post-share
     * path replaces them with a single built message.
     */
    private JSONArray messageToForwardArray;
    /**
     * Debounce timer for search. Each keystroke cancels the previous one so that only the last
     * pending search runs.
     */
    private Timer mApplyDelayer;
    /**
     * Member ids of the conversation in add-member mode. parseSuggestedList looks for the pattern
     * "," + id + ",", so ids must be wrapped in commas on both sides.
     */
    private String conversation_members_Ids = "";
    private LinearLayout linMsgForwardRoot;
    /**
     * Only attached in the non-sheet layout, where a left swipe closes the screen.
     */
    private SlidrInterface slidrInterface;

    /**
     * Reads the mode, applies window styling, binds the views and starts loading recipients. The
     * window feature has to be requested before super.onCreate and setContentView, which is why
     * requestType is read first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A missing "requestType" extra makes getStringExtra return null, so equals throws and the
        // catch sets requestType to "". Every later equals check on it then takes the non-sheet
        // branch.
        try {
            requestType = getIntent().getStringExtra("requestType");
            if (requestType.equals("Spread_On_Chat")) {
                requestWindowFeature((int) Window.FEATURE_NO_TITLE);
            }
        } catch (Exception e) {
            requestType = "";
        }

        // Called only after the optional no-title feature request, because window features cannot
        // be requested once content exists.
        super.onCreate(savedInstanceState);

        try {
            // The "Spread_On_Chat" mode shows a sheet that slides up. Every other mode uses the
            // full-screen layout with swipe-to-close.
            if (requestType.equals("Spread_On_Chat")) {
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_up, com.lorrenia.animation.R.anim.ex_anim_slide_out_down);
                setContentView(R.layout.activity_ex_msg_forward_spread_chat);
            } else {
                setContentView(R.layout.activity_ex_msg_forward);
                // init slider
                slidrInterface = Slidr.attachForLeftSwipe(this);
            }
        } catch (Exception e) {
            // Fallback if choosing or inflating the layout threw, so the views looked up below
            // still exist.
            setContentView(R.layout.activity_ex_msg_forward);
        }

//------------------------------------------------------------------------------------------------------------------------------

        try {

            // The first child of android.R.id.content is the inflated layout root, which the
            // window-inset helper needs.
            ViewGroup contentView = findViewById(android.R.id.content); // The activity root view
            View rootView = contentView.getChildAt(0);

            ExResUtils.applyAndroid35(ExMsgForwardActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(ExMsgForwardActivity.this, getWindow());

            ExSession.getInstance(ExMsgForwardActivity.this).isScreenDarkMode();

        } catch (Exception e) {
        }

        //---------------------------------------------------------

        if (requestType.equals("Spread_On_Chat")) {

            // Sheet mode: draws its own status bar background, dims whatever is behind by 30%, and
            // uses dark status-bar icons only outside dark mode.
            try {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (ExSession.getInstance(ExMsgForwardActivity.this).isScreenDarkMode()) {
                    window.getDecorView().setSystemUiVisibility(0);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

                WindowManager.LayoutParams w = getWindow().getAttributes();
                w.dimAmount = 0.3f;      //0.0 for no dim to 1.0 for completely opaque

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
            }

            // Sets the status bar colour to match the theme: the dark toolbar colour in dark mode,
            // transparent with light-status-bar icons otherwise.
            try {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (ExSession.getInstance(ExMsgForwardActivity.this).isScreenDarkMode()) {
                    window.setStatusBarColor(this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                    window.getDecorView().setSystemUiVisibility(0);
                } else {
                    window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

            } catch (Exception e) {
            }
        }

//------------------------------------------------------------------------------------------------------------------------------

        exDialog = new ExDialog(this);
        scrollHorizontalSelectedUsers = findViewById(R.id.scrollHorizontalSelectedUsers);

        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);
        img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);

        img_toolbar_msg_back.setOnClickListener(this);

        dataService = new MessageDataService();
        context = new ComponentContext(this);

        img_search_placeholder = findViewById(R.id.img_search_placeholder);
        img_search_cancel_placeholder = findViewById(R.id.img_search_cancel_placeholder);
        relSearchV1 = findViewById(R.id.relSearchV1);


        // Emptying the field fires textWatcher's empty-text branch, which clears the list and
        // reloads recent conversations and suggestions.
        img_search_cancel_placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recipient_input_ET.setText("");
            }
        });


        linMsgForwardRoot = findViewById(R.id.linMsgForwardRoot);
        RR_base_toolBar = findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = findViewById(R.id.Messagetoolbar);
        content_frame = findViewById(R.id.suggested_content_frame);
        recipient_group_FL = findViewById(R.id.recipient_group_FL);
        recipient_input_ET = findViewById(R.id.editSearchKey);
        TXT_toolbar_start_msg = findViewById(R.id.TXT_toolbar_start_msg);

        // The watcher is attached before any text is set, so only later user edits or the cancel
        // button trigger searches.
        recipient_input_ET.addTextChangedListener(textWatcher);

        // The background task posts its UI work with runOnUiThread from another thread, so that
        // work only runs after onCreate returns. By then request_from and conversation_members_Ids
        // below have been set.
        getConversations();

        request_from = getIntent().getStringExtra("request_from");
        // Forward mode: the messages to forward arrive as a JSON string. If parsing fails,
        // messageToForwardArray stays null.
        if (request_from.equals(ExMessagingTestActivity.class.getSimpleName())) {
            try {
                messageToForwardArray = new JSONArray(getIntent().getStringExtra("messageArray"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request_from.equals(ExConversationDetailActivity.class.getSimpleName())) {
            conversation_id = getIntent().getStringExtra("conversation_id");
            conversation_members_Ids = getIntent().getStringExtra("conversation_members_Ids");
            TXT_toolbar_msg_center.setText("Add Member");
            TXT_toolbar_start_msg.setText("Add");
            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
        }

        // Alpha is 1 only while at least one label exists, as set in removeLabelsFromView and
        // userSelectedStatus. A tap at any other alpha does nothing. Post sharing from either the
        // posts or the trending screen uses the same method.
        TXT_toolbar_start_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TXT_toolbar_start_msg.getAlpha() == 1) {

                    if (request_from.equals(ExMessagingTestActivity.class.getSimpleName())) {
                        makeForwardMessageJSON();
                    } else if (request_from.equals(ExConversationDetailActivity.class.getSimpleName())) {
                        makeAddMemberJSON();
                    } else if (request_from.equals(ExPostsFragment.class.getSimpleName())) {
                        makePostSpreadOnChatMessageJSON();
                    } else if (request_from.equals(ExTrendingFragment.class.getSimpleName())) {
                        makePostSpreadOnChatMessageJSON();
                    }

                }

            }
        });

        // The listener is registered only if the socket is already connected at this moment.
        // onDestroy removes the same instance.
        try {
            mSocket = MessageLibrary.myMessageLib.getAppSocket();
            if (mSocket.connected()) {
                ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "socket connected");
                mSocket.on("ReceivedForwardedMsg", receivedForwardedMsg);
            } else {
                ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "socket not connected");
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName() + "socket fail", "Failed to connect");
        }

        // Sheet mode hides the back arrow, since the sheet has its own cancel control, and keeps
        // the raw "requestData" extra.
        if (requestType.equals("Spread_On_Chat")) {

            TXT_toolbar_msg_center.setText("Spread on Chat");
            img_toolbar_msg_back.setVisibility(View.GONE);
            requestData = getIntent().getStringExtra("requestData");

        }

    }

    /**
     * Closes the screen. The View parameter gives it the signature of a click handler.
     */
    public void cancelSpreadOnChatSheet(View v) {

        finish();

    }

    /**
     * Reapplies theme colours on every resume, so a dark-mode change made elsewhere shows when the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        linMsgForwardRoot.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(this));
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
        recipient_input_ET.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this, ""));
        recipient_input_ET.setHintTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this, ""));

        if (ExSession.getInstance(this).isScreenDarkMode()) {

            img_search_placeholder.setImageResource(R.drawable.ic_msg_search_dark_icon_new);
            img_search_cancel_placeholder.setImageResource(R.drawable.ic_msg_cancel_dark_icon_new);

            // Wrapped so that a layout without this view only skips this step instead of failing
            // the resume.
            try {
                findViewById(R.id.rl_preview_post_close).setBackground(getDrawable(com.lorrenia.resources.R.drawable.top_corner_white_dark_mode));
            } catch (Exception e) {
            }

            try {
                // Both branches tint the sheet's cancel text and title the same way; only sheet
                // mode also switches the root to the dark card background.
                if (requestType.equals("Spread_On_Chat")) {
                    ((TextViewFont) findViewById(R.id.txtSpreadonChatCancelbtn)).setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
                    ((TextViewFont) findViewById(R.id.txtSpreadonChatTitle)).setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
                    linMsgForwardRoot.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                } else {
                    ((TextViewFont) findViewById(R.id.txtSpreadonChatCancelbtn)).setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
                    ((TextViewFont) findViewById(R.id.txtSpreadonChatTitle)).setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
                }
            } catch (Exception e) {
            }

        } else {
            img_search_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_search_icon_new);
            img_search_cancel_placeholder.setImageResource(com.lorrenia.resources.R.drawable.ic_cancel_icon_new);
            try {
                findViewById(R.id.rl_preview_post_close).setBackground(getDrawable(com.lorrenia.resources.R.drawable.top_corner_white));
            } catch (Exception e) {
            }

        }

        // Tints the search box background in place with SRC_ATOP, keeping its shape while
        // replacing its colour.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            relSearchV1.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color), PorterDuff.Mode.SRC_ATOP);
            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        } else {
            relSearchV1.getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
        }


        MessageLibrary.myMessageLib.updateSocketConnection(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the same listener instance that onCreate registered, so the socket holds no
     * reference to this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            mSocket.off("ReceivedForwardedMsg", receivedForwardedMsg);
        }
    }

    /**
     * Data of up to five recent conversations, keyed by user id. parseSuggestedList skips
     * suggested users found here, so those people are not listed twice. getConversations replaces
     * the whole map on the main thread.
     */
    Map<String, JSONObject> recentMap = new HashMap<>();

    /**
     * Loads recent conversations from the local database on a background thread, filters them,
     * shows them, and then asks the server for suggestions. The map and the feed list are rebuilt
     * from scratch, because this also runs every time the search text is emptied.
     */
    private void getConversations() {

        // Emptied here on the main thread; the task below builds the new list on its own.
        _recent_msgEventModel.feeds = new ArrayList<>();

        // Database reads and JSON parsing run on the shared executor. Only the hand-off of results
        // and the view changes go back to the main thread.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // Built privately on this thread and published in one step at the end, so the
                    // fields the list reads never hold a half-built list.
                    final Map<String, JSONObject> newRecentMap = new HashMap<>();
                    final MsgEventModel newRecentModel = new MsgEventModel();
                    newRecentModel.feeds = new ArrayList<>();

                    List<ExpMsgConversationList> conversationLists = ExDbClient.getInstance(ExMsgForwardActivity.this).getAppDatabase().expMsgConversationListDao().getAll();
                    // With no stored conversations nothing is parsed and no recent list is shown,
                    // but suggestions are still requested below.
                    if (conversationLists.size() > 0) {
                        int conver_count = 0;
                        MsgEventModel tempMsgEventModel = new MsgEventModel();
                        tempMsgEventModel.feeds = new ArrayList<>();

                        for (int l = 0; l < conversationLists.size(); l++) {
                            try {
                                ExpMsgConversationList expMsgConversationList = conversationLists.get(l);

                                // Each row has its own try, so a row whose stored data is not
                                // valid JSON is skipped without ending the loop.
                                JSONObject data_obj = new JSONObject(expMsgConversationList.getData());

                                ExMessageUtils.parseConversationDataObj(ExMsgForwardActivity.this, newRecentModel, data_obj, expMsgConversationList);
                                ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "getMessagesFromDb " + ExMessageUtils.decryptString(data_obj.optString("_id")));

                                // The code treats the last feed entry as the one that
                                // parseConversationDataObj just appended for this row.
                                MessageModel mModel = newRecentModel.feeds.get(newRecentModel.feeds.size() - 1).getMessageModel();

                                try {
                                    // Restores the selected mark for users already picked, so
                                    // reloading after the search is cleared keeps their
                                    // checkmarks.
                                    mModel.set_user_suggested_is_selected(userIdTokenKey.get(mModel.get_user_id()) != null);
                                } catch (Exception e) {
                                }

                                // Blocked conversations are removed again right away. So are those
                                // whose account status is "2" or whose admin block status is
                                // positive.
                                if (!mModel.isIs_conversation_blocked()) {
                                    if (mModel.getConv_Account_Status().equals("2") || mModel.getAdmin_Block_Status() > 0) {
                                        newRecentModel.feeds.remove(newRecentModel.feeds.size() - 1);
                                    } else {
                                        // Every remaining conversation stays in the feed, but only
                                        // the first five go into recentMap. With eight valid rows,
                                        // the feed holds eight and the map five, so the other
                                        // three users can also appear among the suggestions.
                                        if (conver_count < 5) {
                                            newRecentMap.put(newRecentModel.feeds.get(newRecentModel.feeds.size() - 1).getMessageModel().get_user_id(), data_obj);
                                            conver_count++;
                                        }
                                    }
                                } else {
                                    newRecentModel.feeds.remove(newRecentModel.feeds.size() - 1);
                                }

                            } catch (Exception e) {
                            }
                        }

                    }

                    // Posted before the render step below; both are posted to the main thread in
                    // order, so the render sees the new feed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recentMap = newRecentMap;
                            _recent_msgEventModel.feeds = newRecentModel.feeds;
                        }
                    });

                    if (newRecentModel.feeds.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    // If a list view already exists, the new recent feed is
                                    // dispatched to it through the data service. Otherwise a new
                                    // list is built with an empty page of suggestions and the
                                    // recent items taken from _recent_msgEventModel.feeds.
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(_recent_msgEventModel);
                                    } else {

                                        MsgEventModel msgEventModel = new MsgEventModel();
                                        msgEventModel.feeds = new ArrayList<>();
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent.Builder builder = getRecyclerComp(msgEventModel);
                                        LithoView view = LithoView.create(context, builder.build());
                                        content_frame.addView(view);

                                    }

                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    // Suggestions are requested whether or not any recent conversations were
                    // found.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            suggestedUserList();
                        }
                    });

                } catch (Exception e) {
                    // Any failure outside the per-row handling ends the load, and only a log entry
                    // is left.
                    ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "forward getConversations " + e.toString());
                }
            }
        });

    }

    /**
     * Requests one page of users matching the keyword. The request tag ends with the field's
     * current text, and responseListener compares it with the text at reply time. A reply for "an"
     * that arrives after the user has typed "ann" therefore matches no branch and is not parsed.
     */
    private void searchSuggestedUserList(String searchKeyword) {

        if (ExCheckInternet.isNetwork(this)) {

            isLoading = true;

            Map<String, String> request_param = new HashMap();
            request_param.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            request_param.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
            request_param.put(ExApiKeys.Page_No, "" + pageNo);
            request_param.put(ExApiKeys.Search_Keywords, searchKeyword);

            UserModuleApiRequest.getAlongWithSearchResultApi(this, pageNo, searchKeyword, ExApiUrls.Api_alongwithSearchResult_TAG + recipient_input_ET.getText().toString(), responseListener);

        }

    }
    
    /**
     * Requests one page of suggested users when the search is empty. Nothing is sent without a
     * network connection.
     */
    private void suggestedUserList() {

        if (ExCheckInternet.isNetwork(this)) {

            isLoading = true;

            // The blocking progress dialog is shown only for the first page, so loading more while
            // scrolling does not interrupt the user.
            if (pageNo == 1)
                exDialog.ShowProgressDialog(false);

            ArrayList<ExRequestModel> request_param = new ArrayList<>();

            request_param.add(new ExRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey)));
            request_param.add(new ExRequestModel(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key)));
            request_param.add(new ExRequestModel(ExApiKeys.Page_No, "" + pageNo));

            Map<String, String> request_param2 = new HashMap();
            request_param2.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            request_param2.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
            request_param2.put(ExApiKeys.Page_No, "" + pageNo);

            // The tag carries the current search text, normally empty here, and must match the
            // string responseListener rebuilds when the reply arrives.
            UserModuleApiRequest.requestAlongWithAPIV1(this, pageNo, ExApiUrls.Api_userAlongwithList_TAG + recipient_input_ET.getText().toString(), responseListener);

        }

    }

    /**
     * Deselects one user: finds the first label whose tag equals user_id, then drops it from the
     * map and the row. It then resets the start button's alpha from the remaining label count. An
     * unknown id changes nothing except that alpha update.
     */
    public void removeLabelsFromView(String user_id) {

        try {
            String getItemId = "";
            for (int i = 0; i < recipient_group_FL.getChildCount(); i++) {
                LinearLayout rowRoot = (LinearLayout) recipient_group_FL.getChildAt(i);

                getItemId = (String) rowRoot.getTag();
                ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "removeLabelsFromView " + getItemId);

                if ((getItemId.equals(user_id))) {
                    userIdTokenKey.remove(getItemId);
                    recipient_group_FL.removeView(rowRoot);
                    break;
                }

            }

        } catch (Exception e) {
        }

        if (recipient_group_FL.getChildCount() > 0) {
            TXT_toolbar_start_msg.setAlpha(1);
        } else {
            TXT_toolbar_start_msg.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back arrow is registered with this handler; it closes the screen
        // without setting a result.
        if (v.getId() == R.id.img_toolbar_msg_back) {
            finish();
        }
    }

//-------------------------------------------------------------------------------------------------------------------------------

    private void makePostSpreadOnChatMessageJSON() {

        // Shares a post into the chosen chats. For each label in selection order it collects
        // recipient JSON, builds a single post-share message from this activity's intent, and
        // posts both through encryptApiCall to the forward endpoint.
        JSONObject _ResultforwardObj;

        try {

            exDialog.ShowProgressDialog(false);

            JSONArray forwardList = new JSONArray();
            JSONArray suggestedUserList = new JSONArray();
            JSONArray suggestedUserJSON = new JSONArray();

            // Children that are not LinearLayouts are skipped. Each label's tag is the user id
            // that keys userIdTokenKey.
            for (int i = 0; i < recipient_group_FL.getChildCount(); i++) {

                if (recipient_group_FL.getChildAt(i) instanceof LinearLayout) {
                    String user_id = (String) ((LinearLayout) recipient_group_FL.getChildAt(i)).getTag();

                    MessageModel mModel = userIdTokenKey.get(user_id);

                    suggestedUserJSON.put(ExMessageUtils.makeSuggestedUsersJSON(ExMsgForwardActivity.this, mModel, user_id, userIdTokenKey));

                    // Users without a conversation id also go to suggestedUserList as new chats.
                    // The others go to forwardList with an accepted self-join status.
                    if (TextUtils.isEmpty(mModel.getConversation_id())) {
                        suggestedUserList.put(ExMessageUtils.makeSuggestedUsersJSON(ExMsgForwardActivity.this, mModel, user_id, userIdTokenKey));

                        try {
                            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "makeForwardMessageJSON suggestedUsersArray " + suggestedUserList);
                        } catch (Exception e) {
                        }

                    } else {
                        JSONObject selfJoinStatus = new JSONObject();
                        selfJoinStatus.put("userName", mModel.get_user_name());
                        selfJoinStatus.put("conversationID", mModel.getConversation_id());
                        selfJoinStatus.put("is_conversation_group", mModel.isIs_conversation_group());
                        selfJoinStatus.put("conversation_names", mModel.get_user_name());
                        selfJoinStatus.put("conversation_names", mModel.get_user_name());
                        selfJoinStatus.put("conversation_group_name", mModel.getConversation_name());
                        selfJoinStatus.put("conversation_user_profile_ic", mModel.get_user_pic_path());
                        selfJoinStatus.put("conversation_token_key", mModel.get_user_friends_token_key());
                        selfJoinStatus.put("self_join_status", "" + ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED);

                        forwardList.put(selfJoinStatus);
                    }

                    ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "makeForwardMessageJSON " + mModel.get_user_name() + " / " + mModel.getConversation_id());

                }
            }

            // A failure while building the message is caught here, so the request still goes out
            // with conversationArray and Request_Type but no messageArray.
            _ResultforwardObj = new JSONObject();
            try {

                messageToForwardArray = new JSONArray();

                FrameLayout tempLL = new FrameLayout(this);
                // The message content comes from the intent extras. The temporary id comes from
                // makeTempMsgId, and the throwaway FrameLayout satisfies the view parameter.
                JSONObject msgObj = ExMessageUtils.makePostShareMessageJSON(mSocket, this, tempLL, getIntent(), ExMessageUtils.makeTempMsgId(this), "", ExMessageUtils.Message_Type_Post_Share, false, "");

                // Shares from the trending screen carry an extra Msg_Info object with Request_Type
                // 1 and media serial number 0.
                if (request_from.equals(ExTrendingFragment.class.getSimpleName())) {
                    JSONObject msgInfoJson = new JSONObject();
                    msgInfoJson.put("Request_Type", 1);
                    msgInfoJson.put("Request_Media_Serial_No", 0);
                    msgObj.put("Msg_Info", msgInfoJson);
                }

                messageToForwardArray.put(msgObj);
                _ResultforwardObj.put("messageArray", messageToForwardArray);
            } catch (Exception e) {
            }

            _ResultforwardObj.put("conversationArray", suggestedUserJSON);
            _ResultforwardObj.put("Request_Type", "1");

            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "_ResultforwardObj " + _ResultforwardObj);
            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "AndroidNetworking " + ExApiUrls.Api_forward);
            
        } catch (Exception e) {
            // A failure in the recipient loop, for example a label with no map entry, closes the
            // dialog and returns before any request is sent.
            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), e.toString());
            exDialog.CancelProgressDialog();
            return;
        }

        try {

            new JsonObject();
            JsonObject newObj = null;

            newObj = (JsonObject) JsonParser.parseString(_ResultforwardObj.toString());

            String requestTag = ExApiUrls.Api_forward;

            // The success callback logs an analytics event for the caller, hides the keyboard,
            // shows the server's message and closes the screen, whatever the status flag says.
            ExMessageUtils.encryptApiCall(ExMsgForwardActivity.this, _ResultforwardObj, ExApiUrls.Api_forward, requestTag, new ResponseListener() {
                @Override
                public void getResponse(String response, String tag) throws JSONException {

                    if (request_from.equals(ExPostsFragment.class.getSimpleName())) {
                        ExResUtils.logFirebaseCustomEvent(ExMsgForwardActivity.this, ExResUtils.FIREBASE_EVENT_Spread_On_Chat_Wall);
                    } else if (request_from.equals(ExTrendingFragment.class.getSimpleName())) {
                        ExResUtils.logFirebaseCustomEvent(ExMsgForwardActivity.this, ExResUtils.FIREBASE_EVENT_Spread_On_Chat_Trending);
                    }

                    ExCommonMethods.hideKeyboard(ExMsgForwardActivity.this);

                    exDialog.CancelProgressDialog();

                    try {

                        ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "Api_forward getResponse " + response);

                        JSONObject mainObj = new JSONObject(response);

                        boolean status = mainObj.optBoolean(ExApiKeys.Key_status);
                        String dataObj = mainObj.optString("data");

                        ExToast.Smsg(ExMsgForwardActivity.this, mainObj.optString("message"));
                        finish();

                    } catch (Exception e) {
                    }

                }

                @Override
                public void getResponseError(String error, String tag) {

                    // On error only the dialog closes, so the screen stays open and the user can
                    // tap the start button again.
                    exDialog.CancelProgressDialog();

                }
            });

        } catch (Exception e) {
        }

    }
    
//-------------------------------------------------------------------------------------------------------------------------------

    private void makeForwardMessageJSON() {

        // Forwards messageToForwardArray to the chosen users. forwardList and suggestedUserList
        // are declared outside the try because the response callback needs them later to match ids
        // and to build the result intent.
        JSONObject _ResultforwardObj;
        JSONArray forwardList;
        JSONArray suggestedUserList;

        try {

            exDialog.ShowProgressDialog(false);

            forwardList = new JSONArray();
            suggestedUserList = new JSONArray();
            JSONArray suggestedUserJSON = new JSONArray();

            for (int i = 0; i < recipient_group_FL.getChildCount(); i++) {

                if (recipient_group_FL.getChildAt(i) instanceof LinearLayout) {
                    String user_id = (String) ((LinearLayout) recipient_group_FL.getChildAt(i)).getTag();

                    MessageModel mModel = userIdTokenKey.get(user_id);

                    // conversationArray receives every selected user. The partition below decides
                    // which list, new chats or existing conversations, each user also joins.
                    suggestedUserJSON.put(ExMessageUtils.makeSuggestedUsersJSON(ExMsgForwardActivity.this, mModel, user_id, userIdTokenKey));

                    if (TextUtils.isEmpty(mModel.getConversation_id())) {
                        suggestedUserList.put(ExMessageUtils.makeSuggestedUsersJSON(ExMsgForwardActivity.this, mModel, user_id, userIdTokenKey));

                        try {
                            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "makeForwardMessageJSON suggestedUsersArray " + suggestedUserList);
                        } catch (Exception e) {
                        }

                    } else {
                        JSONObject selfJoinStatus = new JSONObject();
                        selfJoinStatus.put("userName", mModel.get_user_name());
                        selfJoinStatus.put("conversationID", mModel.getConversation_id());
                        selfJoinStatus.put("is_conversation_group", mModel.isIs_conversation_group());
                        selfJoinStatus.put("conversation_names", mModel.get_user_name());
                        selfJoinStatus.put("conversation_names", mModel.get_user_name());
                        selfJoinStatus.put("conversation_group_name", mModel.getConversation_name());
                        selfJoinStatus.put("conversation_user_profile_ic", mModel.get_user_pic_path());
                        selfJoinStatus.put("conversation_token_key", mModel.get_user_friends_token_key());
                        selfJoinStatus.put("self_join_status", "" + ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED);

                        forwardList.put(selfJoinStatus);
                    }

                    ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "makeForwardMessageJSON " + mModel.get_user_name() + " / " + mModel.getConversation_id());

                }
            }

            _ResultforwardObj = new JSONObject();
            // The messages are the ones the caller passed in the "messageArray" extra.
            _ResultforwardObj.put("messageArray", messageToForwardArray);
            _ResultforwardObj.put("conversationArray", suggestedUserJSON);


            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "_ResultforwardObj " + _ResultforwardObj);
            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "AndroidNetworking " + ExApiUrls.Api_forward);
        } catch (Exception e) {
            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), e.toString());
            exDialog.CancelProgressDialog();
            return;
        }

        try {

            new JsonObject();
            JsonObject newObj = null;

            newObj = (JsonObject) JsonParser.parseString(_ResultforwardObj.toString());

            String requestTag = ExApiUrls.Api_forward;

            // On success the callback resolves server ids for new chats, emits each forwarded
            // message over the socket, and returns the lists to the caller when status is true.
            ExMessageUtils.encryptApiCall(ExMsgForwardActivity.this, _ResultforwardObj, ExApiUrls.Api_forward, requestTag, new ResponseListener() {
                @Override
                public void getResponse(String response, String tag) throws JSONException {

                    ExResUtils.logFirebaseCustomEvent(ExMsgForwardActivity.this, ExResUtils.FIREBASE_EVENT_Chat_Forward_Icon_Conversation_Send);

                    exDialog.CancelProgressDialog();

                    try {

                        ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "Api_forward getResponse " + response);

                        JSONObject mainObj = new JSONObject(response);

                        boolean status = mainObj.optBoolean(ExApiKeys.Key_status);
                        String dataObj = mainObj.optString("data");

                        // A toast is shown only when the response code is 201.
                        if (mainObj.optInt("code") == 201) {

                            ExToast.Smsg(ExMsgForwardActivity.this, mainObj.optString("message"));
                        }

                        // a failure while matching conversation ids must not stop the forwarded messages from being sent
                        try {
                            // Each pair is stored under both concatenation orders. User_ID "a",
                            // Fellow_UserID "b" and _id "c1" give the keys "ab" and "ba", both
                            // mapped to "c1", so the lookup does not depend on member order.
                            Map<String, String> conversationIDs = new LinkedHashMap();
                            JSONArray conversationIDsArray = new JSONArray(mainObj.optString("conversationIDs"));
                            if (conversationIDsArray.length() > 0) {
                                for (int i = 0; i < conversationIDsArray.length(); i++) {
                                    JSONObject convJSON = conversationIDsArray.getJSONObject(i);
                                    String convUserID = ExMessageUtils.decryptString(convJSON.optString("User_ID"));
                                    String convFellowID = ExMessageUtils.decryptString(convJSON.optString("Fellow_UserID"));
                                    String convID = ExMessageUtils.decryptString(convJSON.optString("_id"));
                                    ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "conversationIDsArray members " + convUserID + " , " + convFellowID + " , " + convID);
                                    conversationIDs.put(convUserID + convFellowID, convID);
                                    conversationIDs.put(convFellowID + convUserID, convID);
                                }
                            }

                            // For each new chat the member User_IDs are joined one by one, and the
                            // map is checked after every append. With members "a" then "b", the
                            // key "a" is tried first and then "ab", which matches and sets "_id"
                            // to "c1".
                            if (suggestedUserList.length() > 0) {

                                for (int i = 0; i < suggestedUserList.length(); i++) {
                                    JSONObject suggestedUserObj = suggestedUserList.getJSONObject(i);
                                    StringBuilder convUserIDs = new StringBuilder();

                                    JSONArray membersArray = new JSONArray(suggestedUserObj.optString("Members"));

                                    for (int u = 0; u < membersArray.length(); u++) {
                                        JSONObject userJSON = membersArray.getJSONObject(u);
                                        convUserIDs.append(userJSON.optString("User_ID"));

                                        ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "suggestedUsersArray members " + convUserIDs.toString());

                                        if (conversationIDs.get(convUserIDs.toString()) != null) {
                                            suggestedUserObj.put("_id", conversationIDs.get(convUserIDs.toString()));
                                        }
                                    }
                                }
                            }

                            try {
                                ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "makeForwardMessageJSON suggestedUsersArray " + suggestedUserList);
                            } catch (Exception e) {
                            }

                            // Posts the new-chat list, now carrying any matched server ids, on the
                            // default EventBus as a conversation-from-forward event.
                            try {
                                ExMsgBusEvent busEvent = new ExMsgBusEvent();
                                busEvent.set_msgObj("" + suggestedUserList);
                                busEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_FROM_FORWARD);
                                EventBus.getDefault().post(busEvent);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }

                        // Each forwarded message returned by the server has four fields decrypted
                        // and is then emitted on the socket, one emit per message.
                        JSONArray forwardedMsgList = new JSONArray(dataObj);
                        if (forwardedMsgList.length() > 0) {

                            for (int fm = 0; fm < forwardedMsgList.length(); fm++) {
                                JSONObject forwardedMsgJSON = forwardedMsgList.getJSONObject(fm);

                                forwardedMsgJSON.put("From", ExMessageUtils.decryptString(forwardedMsgJSON.optString("From")));
                                forwardedMsgJSON.put("Msg_Creater_ID", ExMessageUtils.decryptString(forwardedMsgJSON.optString("Msg_Creater_ID")));

                                forwardedMsgJSON.put("User_TokenKey", ExMessageUtils.decryptString(forwardedMsgJSON.optString("User_TokenKey")));
                                forwardedMsgJSON.put("Temp_Msg_ID", ExMessageUtils.decryptString(forwardedMsgJSON.optString("Temp_Msg_ID")));

                                ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), mSocket.connected() + " getResponse emit " + forwardedMsgJSON);

                                mSocket.emit(ExMessageUtils.SOCKET_EMIT_SEND_MESSAGE, new JSONArray().put(forwardedMsgJSON).getJSONObject(0));
                            }
                        }

                        String conversationIDs_str = mainObj.optString("conversationIDs");
                        ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "conversationIDs " + conversationIDs_str);

                        // Only a true status sets the result and closes the screen. The caller
                        // receives both lists as JSON strings, their sizes, and the raw
                        // conversationIDs string.
                        if (status) {
                            Intent intent = new Intent();
                            intent.putExtra("forwardList", "" + forwardList);
                            intent.putExtra("forwardSuggestedList", "" + suggestedUserList);
                            intent.putExtra("forwardListCount", forwardList.length());
                            intent.putExtra("forwardSuggestedListCount", suggestedUserList.length());
                            intent.putExtra("conversationIDs", conversationIDs_str);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    } catch (Exception e) {
                    }

                }

                @Override
                public void getResponseError(String error, String tag) {

                    // On error only the progress dialog is closed and the selection stays, so the
                    // user can retry.
                    exDialog.CancelProgressDialog();

                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Adds the selected users to conversation_id. Each label becomes a member object that is not
     * an admin, has join status 2, is not muted and has empty timestamps. A failure while building
     * is caught, and whatever was built is still sent.
     */
    private void makeAddMemberJSON() {
        JSONObject newConvJSON = new JSONObject();
        JSONArray newParticipantsJSONArray = new JSONArray();

        try {

            for (int i = 0; i < recipient_group_FL.getChildCount(); i++) {

                if (recipient_group_FL.getChildAt(i) instanceof LinearLayout) {

                    JSONObject suggestedUserJSON = new JSONObject();

                    String user_id = (String) ((LinearLayout) recipient_group_FL.getChildAt(i)).getTag();

                    MessageModel mModel = userIdTokenKey.get(user_id);

                    JSONObject membersJSON = new JSONObject();
                    membersJSON.put("User_ID", mModel.get_user_id());
                    membersJSON.put(ExApiKeys.User_TokenKey, mModel.get_user_friends_token_key());
                    membersJSON.put("User_Converstaion_Admin", false);
                    membersJSON.put("User_Join_Status", 2);
                    membersJSON.put("User_Request_DateTime", "");
                    membersJSON.put("User_Join_DateTime", "");
                    membersJSON.put("User_Notification_Mute_Status", false);
                    membersJSON.put("User_Last_Open_DateTime", "");
                    membersJSON.put("User_Thumb_ProfilePic", mModel.get_user_pic_path());
                    membersJSON.put("User_FirstName", mModel.get_user_name());
                    newParticipantsJSONArray.put(membersJSON);



                }

            }

            newConvJSON.put("Conversation_ID", conversation_id);
            newConvJSON.put("users", newParticipantsJSONArray);

        } catch (Exception e) {
        }

        // Nothing is sent and no message is shown when there is no network connection.
        if (ExCheckInternet.isNetwork(this)) {
            exDialog.ShowProgressDialog(true);
            new JsonObject();
            JsonObject newObj = null;

            // The endpoint takes a Gson body, so the org.json object is serialised and parsed back
            // as a Gson JsonObject.
            newObj = (JsonObject) JsonParser.parseString(newConvJSON.toString());


            String requestTag = ExApiUrls.Api_userAddToConversation_TAG;
            // Its tag routes the reply to parseAddMemberToConversationResult through
            // responseListener.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, ExMessageUtils.Message_Mod, ExApiUrls.Api_userAddToConversation, newObj), requestTag, responseListener);

        }
    }

    /**
     * Shared callback for the suggestion, search and add-member requests. It closes the progress
     * dialog and then routes the reply by its tag.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {

            exDialog.CancelProgressDialog();

            // The tag is rebuilt from the search field's current text and compared ignoring case.
            // A reply for older text matches neither branch.
            if (tag.equalsIgnoreCase(ExApiUrls.Api_userAlongwithList_TAG + recipient_input_ET.getText().toString()))
                parseSuggestedList(response);
            else if (tag.equalsIgnoreCase(ExApiUrls.Api_alongwithSearchResult_TAG + recipient_input_ET.getText().toString()))
                parseSuggestedList(response);
            else if (tag.equals(ExApiUrls.Api_getConversations_TAG)) {

            } else if (tag.equals(ExApiUrls.Api_multiForward_TAG))
                parseForwardMessageResult(response);
            else if (tag.equals(ExApiUrls.Api_userAddToConversation_TAG)) {
                // Hands the add-member reply to the method that returns the updated member list to
                // the caller.
                parseAddMemberToConversationResult(response);
            }
        }


        @Override
        public void getResponseError(String error, String tag) {
            // Clearing isLoading lets a later scroll try the same page again, since pageNo has
            // already been incremented.
            exDialog.CancelProgressDialog();
            isLoading = false;
        }
    };

    /**
     * Returns the updated "Members" string from the reply's data object to the caller as
     * "conversation_members".
     */
    private void parseAddMemberToConversationResult(String response) {
        try {

            JSONObject mainObj = new JSONObject(response);
            boolean status = mainObj.optBoolean(ExApiKeys.Key_status);
            String dataObj = mainObj.optString("data");

            JSONObject addMemberObj = new JSONObject(dataObj);
            String conversationMembers_str = addMemberObj.optString("Members");

            Intent intent=new Intent();
            intent.putExtra("conversation_members",conversationMembers_str);
            setResult(RESULT_OK, intent);
            finish();

        } catch (Exception e) {
        }
        // Reached on both paths. If parsing failed, the screen closes without setting a result.
        finish();
    }

    /**
     * Closes the screen without reading the reply.
     */
    private void parseForwardMessageResult(String response) {
        finish();
    }

    /**
     * Turns one page of server users into list items, skipping anyone already shown among the five
     * recent conversations. Page 1 replaces the existing list view; later pages are dispatched to
     * it.
     */
    private void parseSuggestedList(String response) {

        try {

            JSONObject mainObj = new JSONObject(response);

            JSONArray dataArray = new JSONArray(mainObj.optString("data"));

            if (dataArray.length() > 0) {

                // Clearing on page 1 also removes the recent-conversations view, so the new view
                // built below receives the recent items again through getRecyclerComp.
                if (pageNo == 1)
                    content_frame.removeAllViews();

                MsgEventModel msgEventModel = new MsgEventModel();
                msgEventModel.feeds = new ArrayList<>();

                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "loop start");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObj = dataArray.getJSONObject(i);

                    String User_FirstName = dataObj.optString("User_FirstName");
                    // Several fields arrive encoded and are passed through decryptionUM before
                    // use. The user id also serves as the key into recentMap and userIdTokenKey.
                    String User_City = ExTermLayoutUtil.decryptionUM(dataObj.optString("User_City"));
                    String User_Country = ExTermLayoutUtil.decryptionUM(dataObj.optString("User_Country"));
                    String Status_Msg1 = dataObj.optString("Status_Msg1");
                    String User_Thumb_ProfilePic = dataObj.optString("User_Thumb_ProfilePic");
                    String User_Friends_TokenKey = ExTermLayoutUtil.decryptionUM(dataObj.optString("User_Friends_TokenKey"));
                    String Fellow_UserID = ExTermLayoutUtil.decryptionUM(dataObj.optString("Fellow_UserID"));
                    String Miles_Explurged = ExTermLayoutUtil.decryptionUM(dataObj.optString("Miles_Explurged"));
                    String Badge_Status = dataObj.optString("Badge_Status");
                    String Profile_Type = dataObj.optString("Profile_Type");

                    String User_Handle = "";

                    try {
                        User_Handle = dataObj.optString(ExApiKeys.User_Handle);
                    } catch (Exception e) {
                    }

                    ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "parseSuggestedList recentMap " + recentMap.size());

                    if (recentMap.get(Fellow_UserID) == null) {

                        String myLocation = "";
                        if (TextUtils.isEmpty(User_City)) {
                            User_City = "";
                        }
                        // Builds the location text from whichever parts are present: city "Oslo"
                        // with country "Norway" gives "Oslo, Norway", and an empty country gives
                        // just "Oslo".
                        if (TextUtils.isEmpty(User_Country)) {
                            myLocation = User_City;
                        } else if (TextUtils.isEmpty(User_City)) {
                            myLocation = User_Country;
                        } else {
                            myLocation = User_City + ", " + User_Country;
                        }

                        MessageModel _messageModel = new MessageModel();
                        _messageModel.set_user_message("");
                        _messageModel.set_user_name(EncodeUtils.decodeString(User_FirstName));
                        _messageModel.set_user_city_country(myLocation);
                        _messageModel.set_user_follow_status(Status_Msg1);
                        _messageModel.set_user_message_duration("");
                        _messageModel.set_user_unread_msg_count("");
                        _messageModel.set_user_id(Fellow_UserID);
                        _messageModel.set_user_pic_path(User_Thumb_ProfilePic);
                        _messageModel.set_user_friends_token_key(User_Friends_TokenKey);
                        _messageModel.set_user_miles_explurged(Miles_Explurged);
                        _messageModel.setUserVerifyBadgeStatus(Badge_Status);
                        _messageModel.setUserHandle(User_Handle);
                        _messageModel.setProfile_Type(Profile_Type);

                        try {
                            _messageModel.setProfile_Badge(dataObj.optString(ExApiKeys.Profile_Badge));
                        } catch (Exception e) {
                        }

                        // Keeps users who are already selected marked as selected when their row
                        // appears again in a later page or search.
                        if (userIdTokenKey.get(Fellow_UserID) != null) {
                            _messageModel.set_user_suggested_is_selected(true);
                        }

                        Message msg = new Message();
                        msg.setMessageModel(_messageModel);

                        if (request_from.equals(ExConversationDetailActivity.class.getSimpleName())) {
                            // In add-member mode, existing members are left out. With
                            // conversation_members_Ids ",u1,u2,", the user "u2" is skipped and
                            // "u3" is added.
                            if (!conversation_members_Ids.contains("," + Fellow_UserID + ",")) {
                                msgEventModel.feeds.add(msg);
                            }
                        } else {
                            msgEventModel.feeds.add(msg);
                        }

                    }

                }

                ExLog.ShowELog(ExMessageSuggestedActivity.class.getSimpleName(), "loop end");

                // An existing list view receives the page as an event through the data service.
                // Otherwise the first list view is created with this page as its items.
                if (content_frame.getChildCount() > 0) {
                    dataService.getEventHandler().dispatchEvent(msgEventModel);
                } else {

                    sectionContext = new SectionContext(context);
                    RecyclerCollectionComponent.Builder builder = getRecyclerComp(msgEventModel);
                    LithoView view = LithoView.create(context, builder.build());
                    content_frame.addView(view);

                }

            } else if (!TextUtils.isEmpty(recipient_input_ET.getText().toString())) {

                // An empty page 1 for a non-empty search clears the list, so results for older
                // text disappear. An empty reply with no search text leaves the list unchanged.
                if (pageNo == 1) {
                    content_frame.removeAllViews();
                }

            }
        } catch (Exception e) {
        }

        // Runs even after a parse failure, so paging is never left blocked by a bad reply.
        isLoading = false;

    }

//-------------------------------------------------------------------------------------------------------------------------------

    MsgEventModel _recent_msgEventModel = new MsgEventModel();

    /**
     * Builds the vertical list component without pull-to-refresh. MsgForwardToList receives the
     * page items and the recent feed, and the data service whose event handler later receives new
     * pages. It also gets the click listener that reports selections and the request type.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel msgEventModel) {

        ListRecyclerConfiguration recyclerConfiguration =
                ListRecyclerConfiguration.create()
                        .orientation(LinearLayout.VERTICAL)
                        .reverseLayout(false)
                        .snapMode(SnapUtil.SNAP_NONE)
                        .recyclerBinderConfiguration(
                                RecyclerBinderConfiguration.create().build())
                        .build();

        return RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(recyclerConfiguration)
                .section(MsgForwardToList.create(sectionContext)
                        .activity(this)
                        .mItems(msgEventModel.feeds)
                        .dataService(dataService)
                        .mRecentItems(_recent_msgEventModel.feeds)
                        .suggestedUsersClickListener(suggestedUsersClickListener)
                        .requestType(requestType)
                        .build())
                .onScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        try {
                            // Loads the next page only when no request is pending, the list is
                            // scrolled away from the top, the scroll moved down more than one
                            // pixel, and the last item is visible. With 20 items, the first
                            // visible at position 12 and 8 visible, 12 + 8 = 20 reaches the total
                            // and pageNo advances.
                            if (!isLoading && recyclerView.canScrollVertically(-1)) {

                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int visibleItemCount = layoutManager.getChildCount();
                                int totalItemCount = layoutManager.getItemCount();
                                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                                if (dy > 1) {
                                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                        pageNo++;
                                        String searchKeyword = recipient_input_ET.getText().toString();
                                        // The current search text decides whether the next page
                                        // comes from suggestions or from search results.
                                        if (TextUtils.isEmpty(searchKeyword)) {
                                            suggestedUserList();
                                        } else {
                                            searchSuggestedUserList(searchKeyword);
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }

//-------------------------------------------------------------------------------------------------------------------------------

    String requestType = "", requestData = "";

    SuggestedUsersClickListener suggestedUsersClickListener = new SuggestedUsersClickListener() {
        @Override
        public void requestNextPage() {

        }

        // Mirrors a model's selected flag into the label row and the map. Selecting appends a
        // tagged label; deselecting removes it through removeLabelsFromView.
        @Override
        public void userSelectedStatus(MessageModel messageModel) {

            if (messageModel.is_user_suggested_is_selected()) {

                // The label is inflated without a parent and added at the end, so labels stay in
                // selection order, which is also the order the send methods use.
                LinearLayout textShow = (LinearLayout) getLayoutInflater().inflate(R.layout.msg_suggested_input_label_view, null);

                TextViewFont txtMsgSuggestedLabelUser = textShow.findViewById(R.id.txtMsgSuggestedLabelUser);
                txtMsgSuggestedLabelUser.setText(messageModel.get_user_name());

                textShow.setTag(messageModel.get_user_id());
                recipient_group_FL.addView(textShow, recipient_group_FL.getChildCount());

                userIdTokenKey.put(messageModel.get_user_id(), messageModel);

                textShow.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {

                        // Tapping a label deselects that user here and then dispatches MsgRefresh
                        // to the list card for that id, so the card clears its own selected state.
                        String user_id = (String) v.getTag();

                        removeLabelsFromView(user_id);

                        MsgRefresh msgRefresh = new MsgRefresh();
                        msgRefresh._userId = user_id;

                        ExMessageUtils.getInstance().getCardElementPinHandler(user_id).dispatchEvent(msgRefresh);

                    }
                });

                // The row's new width is only known after the next layout pass, so the scroll to
                // the newest label waits for it. The listener removes itself and runs once.
                scrollHorizontalSelectedUsers.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scrollHorizontalSelectedUsers.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scrollHorizontalSelectedUsers.scrollTo(recipient_group_FL.getWidth(), 0);
                    }
                });

            } else {
                removeLabelsFromView(messageModel.get_user_id());
            }

            // Same enabling rule as in removeLabelsFromView: the start button is fully opaque only
            // while at least one label exists.
            if (recipient_group_FL.getChildCount() > 0) {
                TXT_toolbar_start_msg.setAlpha(1);
            } else {
                TXT_toolbar_start_msg.setAlpha(0.5f);
            }

        }
    };

//----------------------------------------------------------------------------------------

    public Emitter.Listener receivedForwardedMsg = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Only logs the first argument; a call with no arguments would throw here.
            ExLog.ShowELog(ExMsgForwardActivity.class.getSimpleName(), "socket Emitter.Listener receivedForwardedMsg " + args[0]);
        }
    };

//-------------------------------------------------------------------------------------------------------------------------------

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Handles search input. Empty text restores the default view, and any other text schedules
        // a search for the latest text 500 ms later on the Timer's own thread.
        @Override
        public void afterTextChanged(Editable s) {

            final String searchWord = s.toString();
            if (TextUtils.isEmpty(searchWord)) {

                // Cancelling first stops a search that was scheduled for the previous text from
                // running after the field was cleared.
                if (mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                }
                // Clears the list and restarts from page 1 before reloading recent conversations
                // and suggestions.
                content_frame.removeAllViews();
                pageNo = 1;

                getConversations();

                img_search_cancel_placeholder.setVisibility(View.INVISIBLE);

            } else {
                // A new search starts at page 1 and drops the recent items, so the list shows only
                // matches.
                pageNo = 1;
                _recent_msgEventModel.feeds.clear();

                // Typing "a", "an" and "ann" less than 500 ms apart cancels the first two timers,
                // so only "ann" is searched.
                if (mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                    mApplyDelayer.purge();
                }

                mApplyDelayer = new Timer();
                mApplyDelayer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        searchSuggestedUserList(searchWord);
                    }
                }, 500);

                img_search_cancel_placeholder.setVisibility(View.VISIBLE);

            }
        }
    };

//-------------------------------------------------------------------------------------------------------------------------------


}
