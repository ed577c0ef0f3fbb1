package com.lorrenia.messagemod.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.MsgMediaUploadService;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.fragments.ExMsgChatFragment;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.fragments.ExMsgUserListFragment;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.pinmessagemod.ExPinMessageFragment;
import com.lorrenia.pinmessagemod.PMCreateActivity;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.adopter.ViewPagerAdapter;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.listeners.DoubleClick;
import com.lorrenia.resources.listeners.DoubleClickListener;
import com.lorrenia.resources.location.ExLocationUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.activitys.HomeSlideActivity;
import com.google.android.material.tabs.TabLayout;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * This activity shows the PIN message and chat tabs.
 */
public class ExMsgUserListActivity extends ExBaseActivity implements ExMsgRequestsListFragment.RequestListActionsListener {
    ViewPager viewPager;
    TabLayout mTabLayout;
    private RelativeLayout rl_searchTab;
    ExMsgChatFragment exMsgChatFragment;
    private Toolbar Messagetoolbar;
    private RelativeLayout RR_base_toolBar;
    private ImageView img_toolbar_msg_back;
    private TextViewMediumFont TXT_toolbar_msg_center;
    private LinearLayoutCompat RL_toolbar_right;
    LinearLayoutCompat RL_toolbar_right_add_pm;
    private LinearLayout linConversationUserListRoot;
    private String request_from;
    private int Push_Type = -1;
    ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5,img3Add;
    TextView tabText1, tabText2, tabText3, tabText4, tabText5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every release except API 26, where a fixed orientation request is
        // skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (ExSession.getInstance(context).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_messaging_list_dm);
        } else {
            setContentView(R.layout.activity_ex_messaging_list);
        }

        RelativeLayout relPinMsgAndChatRoot = findViewById(R.id.relPinMsgAndChatRoot);

        try {
            // The first child of the content frame is the root inflated from the chosen layout, so
            // the insets and background below apply to the whole screen.
            View container = ((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), container);
            ExResUtils.setStatusBarColor(this,getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                container.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                container.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ignored) { }
        // The socket connection is kept on while this screen is alive; onDestroy turns it off
        // again unless a media upload is running.
        MessageLibrary.myMessageLib.updateSocketConnection(true);
        // show toolbar line as per mode
        try {
            View appBarLineView = findViewById(R.id.toolbarLine);
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                appBarLineView.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
            } else {
                appBarLineView.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {

        }
        RL_toolbar_right = findViewById(R.id.RL_toolbar_right);
        RL_toolbar_right_add_pm = findViewById(R.id.RL_toolbar_right_add_pm);

        RR_base_toolBar = findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = findViewById(R.id.Messagetoolbar);
        linConversationUserListRoot = findViewById(R.id.linConversationUserListRoot);
        img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExCommonMethods.hideKeyboard(ExMsgUserListActivity.this);
                ExMsgUserListActivity.this.finish();
            }
        });
        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);
        RL_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExResUtils.logFirebaseCustomEvent(ExMsgUserListActivity.this, ExResUtils.FIREBASE_EVENT_Chat_New_Conversation_Icon);
                Intent goToConversationScreen = new Intent(ExMsgUserListActivity.this, ExMessageSuggestedActivity.class);
                ExMsgUserListActivity.this.startActivity(goToConversationScreen);
            }
        });


        RL_toolbar_right_add_pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ExResUtils.logFirebaseCustomEvent(ExMsgUserListActivity.this, ExResUtils.PinMessageEvent.PM_Create_PM_Click.getAction());
                } catch (Exception e) {

                }
                try {
                    if (!ExLocationUtils.getInstance().checkUserAllowPermissionForLocationAndStorage(ExMsgUserListActivity.this)) {
                        // Request code 124 is matched in onActivityResult, which opens the PIN
                        // message creation screen once permissions come back as granted.
                        ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(ExMsgUserListActivity.this, ExLocationUtils.getInstance().screenTagPM, 124);
                    } else {
                        Intent i = new Intent(ExMsgUserListActivity.this, PMCreateActivity.class);
                        ExMsgUserListActivity.this.startActivity(i);
                    }
                } catch (Exception e) {

                }
            }
        });
        initTabViews();
        // Building the pager is deferred by 200 ms; the routing handler below uses the same delay
        // and relies on the adapter being set first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTabLayoutViewPager();
            }
        }, 200);
        // The caller tag drives the routing below; it is compared by exact string value.
        request_from = getIntent().getStringExtra("request_from");

        // Missing extra reads as 0, which matches none of the push types handled below.
        Push_Type = getIntent().getIntExtra("Push_Type", 0);

        final String Conversation_ID = getIntent().getStringExtra("conversation_id");

        // Normalised to an empty string so the equals checks below never see null.
        if (TextUtils.isEmpty(request_from)) {
            request_from = "";
        }
        try {
            ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "request_from " + request_from);
            ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "Push_Type " + Push_Type);
            ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "conversation_id " + Conversation_ID);
        } catch (Exception e) {

        }
        Handler mHandler = new Handler();

        // Launches from the user profile screen skip the delayed tab routing entirely, so they
        // always stay on the tab chosen when the pager is built.
        if (!request_from.equals("ExUserProfileActivity")) {
            // Runs 200 ms after onCreate, the same delay as setupTabLayoutViewPager, so the pager
            // adapter is normally attached before setCurrentItem is called; setCurrentItem only
            // moves to the Chat tab when that adapter holds two pages.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // A splash launch with Push_Type 100 opens the conversation itself when an id
                    // was supplied, and otherwise falls back to showing the Chat tab.
                    if (request_from.equals("SplashActivity") && Push_Type == 100) {
                        if (!TextUtils.isEmpty(Conversation_ID)) {
                            // The conversation row is read from the local database, so the lookup
                            // and parsing run on the app executor rather than the main thread.
                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "request_from " + request_from + " / " + Conversation_ID);
                                    MsgEventModel msgEventModel = new MsgEventModel();
                                    msgEventModel.feeds = new ArrayList<>();
                                    ExpMsgConversationList list = ExDbClient.getInstance(ExMsgUserListActivity.this).getAppDatabase().expMsgConversationListDao().getConversationById(Conversation_ID);
                                    // With no stored row for the id, nothing is opened and the
                                    // pager stays on its default tab.
                                    if (list != null) {
                                        try {
                                            JSONObject obj = new JSONObject(list.getData());
                                            ExMessageUtils.parseConversationDataObj(ExMsgUserListActivity.this, msgEventModel, obj, list);
                                            // Only the first parsed feed entry is used; a parse
                                            // that yields no entries throws here and is swallowed,
                                            // so no screen opens.
                                            MessageModel messageModelInfo = msgEventModel.feeds.get(0).getMessageModel();
                                            Intent goToConversationScreen = new Intent(ExMsgUserListActivity.this, ExMessagingTestActivity.class);
                                            goToConversationScreen.putExtra("request_from", "ExMsgUserListFragment");
                                            goToConversationScreen.putExtra("conversation_id", messageModelInfo.getConversation_id());
                                            goToConversationScreen.putExtra("self_join_status", messageModelInfo.getConversation_member_join_status());
                                            goToConversationScreen.putExtra("conversation_names",  messageModelInfo.get_user_name());
                                            goToConversationScreen.putExtra("conversation_group_name", messageModelInfo.getConversation_name());
                                            goToConversationScreen.putExtra("is_conversation_group", messageModelInfo.isIs_conversation_group());
                                            goToConversationScreen.putExtra("conversation_user_profile_ic", messageModelInfo.get_user_pic_path());
                                            goToConversationScreen.putExtra("conversation_profile_pic", messageModelInfo.getConversation_profile_pic());
                                            goToConversationScreen.putExtra("conversation_token_key", messageModelInfo.getConversation_token_key());
                                            // The members array is passed as its string form, so
                                            // the receiving screen gets text rather than a JSON
                                            // array.
                                            goToConversationScreen.putExtra("conversation_members", messageModelInfo.getConversation_members_array() + "");
                                            startActivity(goToConversationScreen);
                                        } catch (Exception je) {

                                        }
                                    }
                                }
                            });
                        } else {
                            viewPager.setCurrentItem(1);
                        }
                    } else {
                        // A splash launch with Push_Type 102 always lands on the Chat tab, with no
                        // conversation lookup.
                        if (request_from.equals("SplashActivity") && Push_Type == 102) {
                            viewPager.setCurrentItem(1);
                        } else {
                            // Push types 100, 101 and 103 from any other non-profile caller select
                            // the Chat tab; any other value, including the default 0, leaves the
                            // first tab showing.
                            if (!request_from.equals("ExUserProfileActivity")) {
                                if (Push_Type == 101) {
                                    viewPager.setCurrentItem(1);
                                } else if (Push_Type == 100) {
                                    viewPager.setCurrentItem(1);

                                } else if (Push_Type == 103) {
                                    viewPager.setCurrentItem(1);

                                }
                            }
                        }
                    }
                }
            }, 200);


        }
        try {
            startService(new Intent(this, MsgMediaUploadService.class));
        } catch (Exception ignored) {
        }

        // Paired with unregisterWifiReceiver in onDestroy; registering twice without that would
        // leak the receiver.
        registerWifiReceiver();
        try {
            Socket mSocket = MessageLibrary.myMessageLib.getAppSocket();
            // The connect listener is attached after connect is called, so a connection that
            // completes before on() is attached would not trigger onConnect.
            mSocket.connect();
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
        } catch (Exception e) {

        }
        // The token's event stays for the lists built later (the pager, 200 ms on): this screen's token, not an older one.
        EventBus.getDefault().removeStickyEvent(ExMsgBusEvent.class);
        ExMessageUtils.fetchAuthToken(this);

        // Firebase credentials are fetched only when none are stored yet; the connectivity
        // receiver repeats this check once the network comes back.
        try {
            String firebaseCredentials = ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this);
            if (TextUtils.isEmpty(firebaseCredentials)) {
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
            }
        } catch (Exception e){
        }

        ExResUtils.setStatusBarColor(this,getWindow());
        // This screen marks the notification slot as the active bottom tab.
        initTab(ExCommonVar.TAB_POSITION_NOTIFICATION);

    }

    /**
     * Looks up the shared bottom navigation views, stores the given position as the active tab,
     * and binds each slot's click handler.
     */
    public void initTab(int position) {
        imgTab1 = findViewById(com.lorrenia.resources.R.id.img1);
        imgTab2 = findViewById(com.lorrenia.resources.R.id.img2);
        imgTab3 = findViewById(com.lorrenia.resources.R.id.img3);
        imgTab4 = findViewById(com.lorrenia.resources.R.id.img4);
        imgTab5 = findViewById(com.lorrenia.resources.R.id.img5);
        img3Add = findViewById(com.lorrenia.resources.R.id.img3Add);
        tabText1 = findViewById(com.lorrenia.resources.R.id.txt1);
        tabText2 = findViewById(com.lorrenia.resources.R.id.txt2);
        tabText3 = findViewById(com.lorrenia.resources.R.id.txt3);
        tabText4 = findViewById(com.lorrenia.resources.R.id.txt4);
        tabText5 = findViewById(com.lorrenia.resources.R.id.txt5);


        // The stored position lets other screens know which bottom tab was last active.
        ExSession.getInstance(this).SaveIntPref(ExSessionKeys.App_Bottom_Tab_Position, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Positions outside 0 to 4 tint no icon but are still saved to preferences.
                switch (position) {
                    case 0:
                        setTintColor(imgTab1);
                        break;
                    case 1:
                        setTintColor(imgTab2);
                        break;
                    case 2:
                        setTintColor(imgTab3);
                        break;
                    case 3:
                        setTintColor(imgTab4);
                        break;
                    case 4:
                        setTintColor(imgTab5);
                        break;
                }
            }
        });


        // Tabs 1 to 4 tell the home screen which tab to show, bring it to the front and close this
        // screen, so the back stack does not keep this activity.
        findViewById(com.lorrenia.resources.R.id.frameimg1).setOnClickListener(
                new DoubleClick(new DoubleClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                        ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExMsgUserListActivity.this, ExCommonVar.TAB_POSITION_HOME);
                        bringHomeScreenToFront();
                        finish();

                    }

                    @Override
                    public void onDoubleClick(View v) {

                    }
                })
        );
        findViewById(com.lorrenia.resources.R.id.frameimg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExMsgUserListActivity.this, ExCommonVar.TAB_POSITION_TRENDING);
                bringHomeScreenToFront();
                finish();
            }
        });

        findViewById(com.lorrenia.resources.R.id.frameimg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExMsgUserListActivity.this, ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                bringHomeScreenToFront();
                finish();
            }
        });
        findViewById(com.lorrenia.resources.R.id.frameimg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExMsgUserListActivity.this, ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                bringHomeScreenToFront();
                finish();
            }
        });
        // Only a double tap on the fifth slot acts, rebuilding this activity; a single tap does
        // nothing.
        findViewById(com.lorrenia.resources.R.id.frameimg5).setOnClickListener(
                new DoubleClick(new DoubleClickListener() {
                    @Override
                    public void onDoubleClick(View v) {
                        recreate();

                    }

                    @Override
                    public void onSingleClick(View v) {

                    }
                })
        );
    }

    /**
     * CLEAR_TOP reuses an existing home screen instance in the task and finishes everything above
     * it, including this activity.
     */
    public void bringHomeScreenToFront() {
        try {
            DrawerLayout mDrawerLayout = HomeSlideActivity.mDrawerLayout;
            // bring home screen to front
            Intent intent = new Intent(this, HomeSlideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception ignored) {
        }

    }
    private void setTintColor(ImageView imageView) {
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(com.lorrenia.resources.R.id.customBottomNavigation).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_bottom_menu_background_color));
        } else {
            findViewById(com.lorrenia.resources.R.id.customBottomNavigation).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_bottom_menu_background_color));
        }
        DarkModeOnOffUtils.setBottomMenuIconsText(this, imageView, imgTab1, imgTab2, imgTab3, imgTab4, imgTab5,
                tabText1, tabText2, tabText3, tabText4, tabText5);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 124 is the one passed to the location and storage permission check in the add PIN
        // message handler.
        if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                try {
                    Intent i = new Intent(this, PMCreateActivity.class);
                    startActivity(i);
                } catch (Exception ignored) {
                }
            }

        }

    }


    /**
     * Colours are re-applied on each resume so the screen follows a dark mode change made
     * elsewhere while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        linConversationUserListRoot.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        rl_searchTab.setBackgroundColor(DarkModeOnOffUtils.getSearchBgColor(this));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
        // Reasserts the socket connection after returning from background or another screen.
        MessageLibrary.myMessageLib.updateSocketConnection(true);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
            ImageView IMG_toolbar_right = findViewById(R.id.IMG_toolbar_right);
            IMG_toolbar_right.setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.white));
        }


    }

    private void initTabViews() {
        viewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setVisibility(View.VISIBLE);
        rl_searchTab = findViewById(R.id.rl_searchTab);
        ExCommonMethods.getInstance().setTabLayoutDevider(this, mTabLayout);
        // Tabs are linked to the pager before it has an adapter; the titles are filled in by
        // createTabIcons once the adapter is attached.
        mTabLayout.setupWithViewPager(viewPager);
        tabIsEnable(true);
    }

    /**
     * When enable is false the tabs are greyed out and made unclickable; when true they take the
     * colours of the current mode.
     */
    private void tabIsEnable(boolean enable) {
        try {
            LinearLayout tabStrip = ((LinearLayout) mTabLayout.getChildAt(0));
            tabStrip.setEnabled(false);
            if (enable) {
                if (ExSession.getInstance(ExMsgUserListActivity.this).isScreenDarkMode()) {
                    mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.white), getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                    mTabLayout.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_tab_bg_color));
                } else {
                    mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_text_color), getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_selected_text_color));
                    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_selected_text_color));
                    mTabLayout.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            } else {
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
                mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx), getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setClickable(enable);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the two pages, PIN messages at index 0 and Chat at index 1, which the toolbar toggle
     * and routing code depend on.
     */
    private void setupTabLayoutViewPager() {

        tabIsEnable(true);
        int selectedTabPosition = getIntent().getIntExtra("selectedTabPosition", 0);
        String pinMessageId = "";
        try {
            pinMessageId = getIntent().getStringExtra("pinMessageId");
        } catch (Exception e) {
        }
        // Any missing share extra throws and is swallowed, so sharing happens only when status is
        // "3" and a non-empty link is present.
        try {
            String sendToStatus = getIntent().getStringExtra("sendToStatus");
            String deepLinkText = getIntent().getStringExtra("deepLinkText");
            String deepLinkUrl = getIntent().getStringExtra("deepLinkUrl");
            if (sendToStatus.equals("3") && deepLinkUrl.length() > 0) {
                shareLink(ExMsgUserListActivity.this, deepLinkText, deepLinkUrl);
            }
        } catch (Exception e) {
        }

        ExPinMessageFragment exPinMessageFragment = ExPinMessageFragment.Companion.newInstance(selectedTabPosition, pinMessageId, request_from);
        exMsgChatFragment = ExMsgChatFragment.newInstance("", "");
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        // With this behaviour only the visible page is moved to the resumed state; the other stays
        // started.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(exPinMessageFragment);
        adapter.addFragment(exMsgChatFragment);
        viewPager.setAdapter(adapter);
        createTabIcons();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "onPageSelected " + position);
                // The Chat page shows the new conversation button, the PIN message page shows the
                // add PIN message button; the two are never visible together.
                if (position == 1) {
                    RL_toolbar_right.setVisibility(View.VISIBLE);
                    RL_toolbar_right_add_pm.setVisibility(View.GONE);
                    try {
                        ExResUtils.logFirebaseCustomEvent(ExMsgUserListActivity.this,
                                ExResUtils.PinMessageEvent.Exp_Chat_Tab_Click.getAction());
                    } catch (Exception e) {

                    }

                } else {
                    RL_toolbar_right.setVisibility(View.GONE);
                    RL_toolbar_right_add_pm.setVisibility(View.VISIBLE);
                    try {
                        ExResUtils.logFirebaseCustomEvent(ExMsgUserListActivity.this,
                                ExResUtils.PinMessageEvent.PM_Tab_Click.getAction());
                    } catch (Exception e) {

                    }
                }
                // Tooltips are cleared again after each page change in case the tab views restored
                // them.
                removeTabToolTip();
            }
        });

    }

    /**
     * Opens the system chooser with the link as plain text; the subject is used only as the
     * chooser title, and a null or empty link does nothing.
     */
    private void shareLink(Activity activity, String deepLinkSubject, String extraMessage) {
        try {

            if (extraMessage != null && !TextUtils.isEmpty(extraMessage.toString())) {
                Intent sendIntent = new Intent();
                String msg = extraMessage.toString();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, deepLinkSubject));
                return;
            }
        } catch (Exception throwable) {
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the message module as active while this screen is started; onDestroy clears the
        // flag back to an empty string.
        ExMessageUtils.Message_Mod_Active_Inactive = ExMessageUtils.Message_Mod;
        // Guarded because onStart runs again after each return from background while the
        // subscriber stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExResUtils.clearAdaptiveBannerUsageForChat();
        ExMessageUtils.Message_Mod_Active_Inactive = "";
        unregisterWifiReceiver();
        ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "onDestroy");
        EventBus.getDefault().unregister(this);
        try {
            MessageLibrary.myMessageLib.getAppSocket().off(Socket.EVENT_CONNECT, onConnect);
        } catch (Exception e) {
        }
        // The socket stays connected while media is still uploading so the upload service can
        // finish.
        if (!ExMessageUtils.is_Message_Media_Uploading) {
            MessageLibrary.myMessageLib.updateSocketConnection(false);
        }

    }

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiReceiver, intentFilter);
    }

    private void unregisterWifiReceiver() {
        unregisterReceiver(mWifiReceiver);
    }

    /**
     * Only the connectivity action is acted on; the Wi-Fi actions are received and logged but
     * otherwise ignored.
     */
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, final Intent intent) {
            ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), " mWifiReceiver onReceive ");
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // On regained network the socket is reconnected and an internet-available event is
                // posted so subscribers can resume pending work.
                if (ExCheckInternet.isNetwork(ExMsgUserListActivity.this)) {
                    ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), " mWifiReceiver onReceive true");
                    MessageLibrary.myMessageLib.updateSocketConnection(true);
                    ExMsgBusEvent _ExBusEvent = new ExMsgBusEvent();
                    _ExBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_INTERNET_AVAILABLE);
                    EventBus.getDefault().post(_ExBusEvent);
                    try {
                        String firebaseCredentials = ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(ExMsgUserListActivity.this);
                        if (TextUtils.isEmpty(firebaseCredentials)) {
                            ExFirebaseUtil.getInstance().fetchFirebaseCredentials(ExMsgUserListActivity.this);
                        }
                    } catch (Exception e){

                    }

                } else {
                    ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), " mWifiReceiver onReceive false");
                }
            }
        }

    };


    /**
     * Each socket connect, including reconnects, schedules the one-time worker.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "socket onConnect call");
            try {
                ExMessageUtils.callOneTimeWorker(ExMsgUserListActivity.this);
            } catch (Exception e) {

            }
        }
    };


    @Subscribe
    public void onConversationListBusEvent(ExMsgBusEvent busEvent) {

        // The token event is only logged here.
        if (busEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_GET_TOKEN)) {

            ExLog.ShowELog(ExMsgUserListActivity.class.getSimpleName(), "onConversationListBusEvent GET_TOKEN ");

        } else if (busEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_UPDATE_TAB_CONVERSATIONS_UNREAD_COUNT)) {
            try {
                if (exMsgChatFragment.mTabLayout != null) {
                    // The unread total comes from the database, so it is read off the main thread
                    // and the tab text is set back on the UI thread.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                            // The DAO returns the count as a string; a non-numeric value throws
                            // inside the executor task.
                            int unreadCount = Integer.parseInt(ExDbClient.getInstance(ExMsgUserListActivity.this)
                                    .getAppDatabase().expMsgConversationListDao().getTotalUnreadCount().getUnreadCount());

                            ExMsgUserListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (unreadCount > 0) {
                                        // Tab 0 of the chat fragment's inner tab layout shows the
                                        // total, for example 3 gives "3 Messages"; zero or less
                                        // shows the bare label.
                                        exMsgChatFragment.mTabLayout.getTabAt(0).setText(unreadCount + " Messages");
                                    } else {
                                        exMsgChatFragment.mTabLayout.getTabAt(0).setText("Messages");
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {

            }

        } else if (busEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_UPDATE_TAB_CONVERSATIONS_REQUEST_UNREAD_COUNT)) {
            try {
                if (exMsgChatFragment.mTabLayout != null) {
                    // The request count arrives as text in the event payload; a non-numeric value
                    // is swallowed and the label stays unchanged.
                    int unreadCount = Integer.parseInt(busEvent.get_msgObj());
                    if (unreadCount > 0) {
                        exMsgChatFragment.mTabLayout.getTabAt(1).setText("Requests (" + unreadCount + ")");

                    } else {
                        exMsgChatFragment.mTabLayout.getTabAt(1).setText("Requests");
                    }
                    // Font size is re-applied because setting a tab's text can reset its styling.
                    setTabFont();
                }

            } catch (Exception je) {

            }
        }
    }

    /**
     * Titles are set only after the adapter exists, since getTabAt returns null before the pager
     * has pages.
     */
    private void createTabIcons() {
        try {

            if (mTabLayout != null) {
                mTabLayout.getTabAt(0).setText("PIN Message (PM)");
                mTabLayout.getTabAt(1).setText("Chat");
            }
        } catch (Exception e) {

        }
        setTabFont();
        removeTabToolTip();


    }

    /**
     * Removes the long-press tooltip that TabLayout adds to each tab view.
     */
    public void removeTabToolTip() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            Objects.requireNonNull(tab);
            TooltipCompat.setTooltipText(tab.view, null);
        }
    }


    /**
     * Walks the tab strip's child views, since TabLayout exposes no direct text size setting.
     */
    public void setTabFont() {
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            tabViewChild.getResources().getDimension(com.lorrenia.resources.R.dimen.text_12));
                }
            }
        }

    }


    /**
     * Forwards a new request list to every user list fragment nested in the second top-level
     * fragment, which is expected to be the Chat page; any other fragment order is swallowed by
     * the catch.
     */
    @Override
    public void getRequestList(MsgEventModel msgEventModel) {
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            Fragment mFragment = fragments.get(1);
            List<Fragment> fragments31 = mFragment.getChildFragmentManager().getFragments();
            if (fragments31.size() > 0) {
                for (int i = 0; i < fragments31.size(); i++) {
                    if (fragments31.get(i) instanceof ExMsgUserListFragment) {
                        ((ExMsgUserListFragment) fragments31.get(i)).updateRequestList(msgEventModel);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
