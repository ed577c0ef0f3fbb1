/*
 * Sets up a rewards screen: onCreate locks the orientation, inflates a dark or normal layout
 * according to ExSession, colors the toolbar and container, caches the container and styles the
 * status bar. Other code then calls setupToolbar with a title and toolbar type, which routes back,
 * next and info clicks to onClick. A local receiver for "ACTION_THEME_SWITCH" is registered in
 * onCreate and unregistered in onDestroy. The dark-mode flag is read afresh from ExSession in each
 * step rather than stored.
 */
package com.lorrenia.rewards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTextFontUtil;

public class RewardsBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public RelativeLayout relativeLayout;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Null until setupToolbar runs, after which it holds the title view.
     */
    TextView TXT_toolbar_center;
    boolean isTicViewActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API level 26 is the requested orientation left as declared; every other level is
        // forced to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // setContentView has to come first, because setupDarkThem and initViews find their views
        // in this layout, and both end in a NullPointerException if a view is absent.
        if (ExSession.getInstance(this).isScreenDarkMode())
            setContentView(R.layout.activity_rewards_base_dm);
        else
            setContentView(R.layout.activity_rewards_base);
       setupDarkThem();
        context = this;
        initViews();
        // Creates the receiver before registerLocalBroadcast runs, so there is an object to
        // register.
        initReceivers();
        registerLocalBroadcast();
        // The argument is passed in, but the color actually applied is chosen inside
        // setStatusBarColor from the dark-mode flag.
        setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.status_bar_color));
        // Passing true clears FLAG_FULLSCREEN, so the status bar shows.
        showHideStatusBar(true);
    }


    /**
     * Initialize views
     */
    public void initViews() {
        // Uses the container id from the resources package, not the one in this package's R.id;
        // may be null if the layout has no such view.
        relativeLayout = findViewById(com.lorrenia.resources.R.id.container);
    }

    /**
     * Public method to get relative layout
     *
     * @return relativeLayout
     */
    public RelativeLayout getFrameContainer() {
        // Returns null before initViews has run in onCreate, or if the layout has no such view.
        return relativeLayout;
    }

    /**
     * Setup toolbar With Params
     *
     * @param title          Title to show
     * @param appToolbarType Back type, check {@link ExPublicEnumVar.appToolbarType}
     */
    public void setupToolbar(String title, String appToolbarType) {
        // Must be called after onCreate has inflated the layout. appToolbarType must not be null,
        // because equals is called on it.
        findViewById(R.id.toolbar_back_icon).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_toolbar_title)).setText(title);
        ((TextView) findViewById(R.id.txt_toolbar_title)).setTypeface(ExTextFontUtil.getTextMediumTypeface(this));
        findViewById(R.id.txt_toolbar_next).setOnClickListener(this);
        findViewById(R.id.toolbar_info_icon).setOnClickListener(this);
        TXT_toolbar_center = findViewById(R.id.txt_toolbar_title);
        findViewById(R.id.toolbar_back_icon).setVisibility(View.VISIBLE);


        // Each match is done against the toString of an ExPublicEnumVar.appToolbarType constant;
        // an unmatched string sets only the back icon and title.
        if (appToolbarType.equals(ExPublicEnumVar.appToolbarType.backTitle.toString())) {
            findViewById(R.id.toolbar_info_icon).setVisibility(View.GONE);

        } else if (appToolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleRightInfo.toString())) {
            findViewById(R.id.toolbar_info_icon).setVisibility(View.VISIBLE);
        } else if (appToolbarType.equals(ExPublicEnumVar.appToolbarType.backTitleNextButton.toString())) {
            findViewById(R.id.txt_toolbar_next).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set status bar color
     * @param colorCode int Color Code
     */
    @SuppressWarnings("deprecation")
    private void setStatusBarColor(int colorCode) {
        // Any exception is swallowed, so a failure leaves the window's status bar as it was.
        try {
            Window w = getWindow();
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets setStatusBarColor take effect.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (ExSession.getInstance(this).isScreenDarkMode()) {

                w.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                // SYSTEM_UI_FLAG_VISIBLE drops the light-status-bar flag, giving light icons on
                // the dark bar; the normal branch sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark
                // icons.
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            } else {

                w.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.status_bar_color));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * When isShow is false, FLAG_FULLSCREEN is set and the status bar is hidden; any failure is
     * ignored.
     */
    public void showHideStatusBar(boolean isShow) {
        try {
            if (isShow) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ignored) {

        }
    }

    private void registerLocalBroadcast() {
        // Unregistering first means a second call does not leave the same receiver registered
        // twice.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        // The receiver is bound through the application context and matches only the
        // "ACTION_THEME_SWITCH" action.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("ACTION_THEME_SWITCH"));

    }

    @Override
    protected void onDestroy() {
        // The receiver is released before super.onDestroy, with a null check for the case where
        // onCreate never set it.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }


    private void initReceivers() {
        // Each call builds a new receiver and replaces the stored reference.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ACTION_THEME_SWITCH")) {

                }
            }
        };
    }

    /**
     * Colors R.id.container from this package, while initViews caches the container from the
     * resources package's R.
     */
    private void setupDarkThem() {
        if (ExSession.getInstance(this).isScreenDarkMode()) {

            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.toolbar_line).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line));
            findViewById(R.id.container).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
        } else {

            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.toolbar_line).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line));
            findViewById(R.id.container).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
        }
    }

    /**
     * Clicks on the back icon, the next text and the info icon, all wired up in setupToolbar,
     * arrive here; this implementation does nothing with them.
     */
    @Override
    public void onClick(View v) {

    }
}
