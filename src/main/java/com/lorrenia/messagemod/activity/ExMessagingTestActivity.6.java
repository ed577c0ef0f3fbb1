package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.MsgAudioRecordService;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventHandler;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat screen for one conversation. It reads the stored conversation on a background executor,
 * then shows the input, request, blocked or account-locked panel on the UI thread, based on the
 * other member's status and the user's own status.
 */
public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {

    private ImageView img_toolbar_msg_back;
    private ImageView img_toolbar_menu_dot;
    private TextViewFont TXT_toolbar_msg_center;
    private RelativeLayout RR_base_toolBar;
    private RelativeLayout msg_convo_root;
    private RelativeLayout relAudioRecordRoot;
    private Toolbar Messagetoolbar;
    private TextViewFont txtTyping;

    private String conv_dataObj;
    private String conversation_id = "";
    private String self_join_status = "";
    private String request_from = "";
    public boolean isConversationBlocked = false;
    private String conv_user_LastSeen_DateTime = "";
    private String conversation_profile_pic;


    private Timer timer;
    private EditTextFont editMessageInput;


    private LinearLayout relMessageInputView;
    private RelativeLayout linForwardMsgView;

    private LinearLayout linRequestStatusView;
    private TextViewFont txtRequestAcceptHdr;
    private TextViewFont txtRequestAcceptHdr1;
    private RelativeLayout relAcceptBlockDeleteMenu;


    private LinearLayout linBlockedStatusView;

    private TextViewFont txtUnblockHdr1;
    private TextViewFont txtUnblockHdr2;
    private TextViewFont txtUnblockHdr3;
    private TextViewFont txtMsgSelectedForward;
    private RelativeLayout relUnblockHdrMenu;

    private LinearLayout linAccountLockedView;
    private TextViewFont txtAccountLockedHdr1;
    private TextViewFont txtAccountLockedHdr2;
    private RelativeLayout relAccountLockedHdrMenu;


    private String Account_Status = "";
    public int Block_Status = 0;

    private TextViewFont txtRecordedAudioSendCancel;
    Handler typingHandler = new Handler();
    private MediaPlayer mediaPlayer;
    String audiofilePath;
    String conv_mem_User_ID = "";
    String conv_mem_Token_Key = "";
    private String conversation_members;

    private DynamicValue<String> mSelfJoinStatusDV;
    String member_join_status = "0";

    boolean self_blocked_status = false;

    private Map<String, EventHandler<MsgRefresh>> audioPlayEventMap = new HashMap<>();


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

}
