/*
 * Shows the screen that starts messaging, colours its toolbar and labels from the session's
 * dark-mode flag, and offers two tap targets that both send the add-chat-user request. The flow
 * runs from addChatUser through ExMessageUtils.addChatUser to responseListener, with exDialog
 * shown before the request and cancelled in each outcome. When a success response carries the
 * add-chat-user tag, a registration flag is saved, ExMessageSuggestedActivity is opened and this
 * screen closes. onCreate also reads the shared app socket from MessageLibrary and logs whether it
 * is connected. The socket listeners only write logs.
 */
package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewLightFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;

public class ExMsgStartActivity extends MsgBaseActivity {
    private TextViewMediumFont txtMessageLabel;
    private LinearLayout linMessageStartRoot;
    private Toolbar Messagetoolbar;
    private RelativeLayout RL_toolbar_right, RR_base_toolBar;
    private ImageView img_toolbar_msg_back;
    private TextViewFont TXT_toolbar_msg_center;
    private TextViewLightFont txtMessageLabel1,txtMessageLabel2;
    private TextViewMediumFont txtStartMessaging;
    /**
     * Shared by addChatUser and responseListener: it is shown before a request and cancelled on
     * success, on error, or when there is no network.
     */
    ExDialog exDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ex_message_start);

        // This has to exist before either click listener can reach addChatUser, which uses it
        // straight away.
        exDialog = new ExDialog(this);

        txtMessageLabel = (TextViewMediumFont) findViewById(R.id.txtMessageLabel);
        txtMessageLabel1 = (TextViewLightFont) findViewById(R.id.txtMessageLabel1);
        txtMessageLabel2 = (TextViewLightFont) findViewById(R.id.txtMessageLabel2);
        linMessageStartRoot = (LinearLayout) findViewById(R.id.linMessageStartRoot);
        RL_toolbar_right = (RelativeLayout) findViewById(R.id.RL_toolbar_right);
        RR_base_toolBar = (RelativeLayout) findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = (Toolbar) findViewById(R.id.Messagetoolbar);
        img_toolbar_msg_back = (ImageView) findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TXT_toolbar_msg_center = (TextViewFont) findViewById(R.id.TXT_toolbar_msg_center);

        // The toolbar, its base layout and the root all take one colour from DarkModeOnOffUtils,
        // with white passed as the argument, so the three surfaces match.
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(R.color.white)));
        linMessageStartRoot.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(R.color.white)));

        txtMessageLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(this,""));

        // In dark mode both secondary labels use a grey. In light mode they use black at half
        // opacity, so they look muted either way.
        if(ExSession.getInstance(this).isScreenDarkMode()){
            txtMessageLabel1.setTextColor(Color.parseColor("#B6B6B7"));
            txtMessageLabel2.setTextColor(Color.parseColor("#B6B6B7"));
        }else {
            txtMessageLabel1.setTextColor(Color.parseColor("#000000"));
            txtMessageLabel2.setTextColor(Color.parseColor("#000000"));
            txtMessageLabel1.setAlpha(0.5f);
            txtMessageLabel2.setAlpha(0.5f);
        }

        txtStartMessaging = (TextViewMediumFont) findViewById(R.id.txtStartMessaging);
        // The start-messaging text and the toolbar's right area both call the same registration
        // method.
        txtStartMessaging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChatUser();
            }
        });

        RL_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChatUser();
            }
        });

        // Everything here is in the try, so a failing getAppSocket, or a null socket that makes
        // mSocket.id() throw, is only logged and onCreate still finishes.
        try {
            mSocket = MessageLibrary.myMessageLib.getAppSocket();
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket " + mSocket.id());
            if (mSocket.connected())
                ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket connected");
            else
                ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket not connected");
        } catch (Exception e) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName() + "socket fail", "Failed to connect");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the title colour and the icon
        // tints follow the current dark-mode setting when the user comes back to this screen.
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
        if(ExSession.getInstance(this).isScreenDarkMode()){
            ImageView menu_back = (ImageView) findViewById(R.id.img_toolbar_msg_back);
            menu_back.setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));
            ImageView img_toolbar_right = (ImageView) findViewById(R.id.IMG_toolbar_right);
            img_toolbar_right.setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));
        }
    }

    /**
     * Set in onCreate. It stays null if the socket lookup throws before the assignment.
     */
    Socket mSocket;

    /**
     * Shows the progress dialog, then sends the request only when ExCheckInternet reports a
     * network. Without a network the dialog is cancelled at once and nothing is sent.
     */
    private void addChatUser() {
        exDialog.ShowProgressDialog(false);
        if (ExCheckInternet.isNetwork(this)) {
            exDialog.ShowProgressDialog(false);
            ExMessageUtils.addChatUser(this, responseListener);
        } else {
            exDialog.CancelProgressDialog();
        }
    }

    /**
     * Only a success whose second argument matches Api_addChatUser_TAG, compared ignoring case,
     * moves the user on. Errors just close the dialog and leave the user on this screen.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String s, String s1) throws JSONException {
            exDialog.CancelProgressDialog();
            if (s1.equalsIgnoreCase(ExApiUrls.Api_addChatUser_TAG))
                parseAddChatUserResult(s);

        }

        @Override
        public void getResponseError(String s, String s1) {
            exDialog.CancelProgressDialog();
        }
    };

    /**
     * The response body is not read, so any tagged success counts as registered. "1" is stored
     * under is_Message_Mod_User_Registered, and finish() takes this screen off the back stack, so
     * Back from the suggested screen does not return here.
     */
    private void parseAddChatUserResult(String s) {
        ExSession.getInstance(this).SaveStringPref(ExSessionKeys.is_Message_Mod_User_Registered, "1");
        startActivity(new Intent(this, ExMessageSuggestedActivity.class));
        finish();
    }


    /**
     * Seven of these socket listeners log their first argument. onConnect and onConnectError log
     * fixed text.
     */
    public Emitter.Listener needreceived = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener needreceived " + args[0]);
        }
    };

    public Emitter.Listener needmessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener needmessage " + args[0]);
        }
    };

    public Emitter.Listener nigammessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener nigammessage " + args[0]);
        }
    };

    public Emitter.Listener join = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener join " + args[0]);
        }
    };

    public Emitter.Listener messagedetection = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener messagedetection " + args[0]);
        }
    };

    public Emitter.Listener userjoinedthechat = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener userjoinedthechat " + args[0]);
        }
    };

    public Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener onMessage " + args[0]);
        }
    };

    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener onConnect");
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            ExLog.ShowELog(ExMsgStartActivity.class.getSimpleName(), "socket Emitter.Listener onConnectError");
        }
    };
}
