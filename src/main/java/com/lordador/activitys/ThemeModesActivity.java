/*
 * Lets the user choose a dark, light or system-following theme and applies the choice at once.
 * onCreate enables swipe-to-close and calls setViews. setViews inflates the dark or normal layout
 * from the session's current dark-mode flag, checks the radio button that matches the stored
 * dark_mode_on_off value ("1" dark, "0" light, "2" system) and wires the three option rows. Each
 * row click saves its value, shows a "Switching to …" overlay through showHideModeChangeView,
 * sends the theme-switch broadcast, logs an analytics event and calls
 * DarkModeOnOffUtils.setupNightMode. One second later the overlay is hidden and setViews runs
 * again, so the screen is rebuilt in the new theme.
 */
package com.lordador.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExResUtils;

public class ThemeModesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached only here; setViews runs again after each switch but does not attach it again.
        Slidr.attachForLeftSwipe(this);
        setViews();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the closing screen slides out to the right while the previous one
        // slides in from the left.
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }


    /**
     * Rebuilds the whole screen and is called from onCreate and again from each option's delayed
     * runnable. Because setContentView replaces every view, the toolbar and row listeners below
     * are attached again on each call.
     */
    public void setViews() {

        boolean isDarkMode = ExSession.getInstance(this).isScreenDarkMode();


        // The layout follows the session's resolved dark-mode flag, not the stored option string,
        // so with the system option it matches whatever that flag currently reports.
        if (isDarkMode)
            setContentView(R.layout.activity_theme_modes_dark_mode);
        else
            setContentView(R.layout.activity_theme_modes);


        // Any failure while styling, such as a failed cast of the content view, is swallowed so
        // the screen still shows with its default bars and background.
        try {
            View contentView = findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root of the layout just inflated, so
            // insets go to that layout rather than to the system container.
            View child = ((ViewGroup) contentView).getChildAt(0);
            ExResUtils.applyAndroid35InsetsSettings(child, false);
            ExResUtils.setStatusBarColor(ThemeModesActivity.this, getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode())
                contentView.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            else
                contentView.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));

        } catch (Exception ee) {

        }


        // The toolbar arrow goes through onBackPressed, so it gets the same slide-out transition
        // as the system back key.
        findViewById(R.id.toolbarback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        RelativeLayout darkModeOnLayout, darkModeOffLayout;
        RadioButton rdBtn_dark_mode_on, rdBtn_dark_mode_off, rdBtn_dark_mode_system;
        RelativeLayout darkModeSystemLayout;


        darkModeOnLayout = (RelativeLayout) findViewById(R.id.lin_dark_mode_on);
        darkModeOffLayout = (RelativeLayout) findViewById(R.id.lin_dark_mode_off);
        darkModeSystemLayout = (RelativeLayout) findViewById(R.id.lin_dark_mode_system);
        rdBtn_dark_mode_on = (RadioButton) findViewById(R.id.rdBtn_dark_mode_on);
        rdBtn_dark_mode_off = (RadioButton) findViewById(R.id.rdBtn_dark_mode_off);
        rdBtn_dark_mode_system = (RadioButton) findViewById(R.id.rdBtn_dark_mode_system);

        try {
            // Example: a stored "2" checks only the system button. Any value other than "1", "0"
            // or "2" falls to the last branch, which checks system and writes "2" back so later
            // reads find a known value. If getString yields null, equals throws and the empty
            // catch leaves the buttons as the layout inflated them, with nothing saved.
            String dark_mode_on_off = ExSession.getInstance(ThemeModesActivity.this).getString(ExSessionKeys.dark_mode_on_off);
            ExLog.ShowELog(ThemeModesActivity.class.getSimpleName(), "onActivityCreated dark_mode_on_off " + dark_mode_on_off);
            if (dark_mode_on_off.equals("1")) {
                rdBtn_dark_mode_on.setChecked(true);
                rdBtn_dark_mode_off.setChecked(false);
                rdBtn_dark_mode_system.setChecked(false);
            } else if (dark_mode_on_off.equals("0")) {
                rdBtn_dark_mode_on.setChecked(false);
                rdBtn_dark_mode_off.setChecked(true);
                rdBtn_dark_mode_system.setChecked(false);
            } else if (dark_mode_on_off.equals("2")) {
                rdBtn_dark_mode_on.setChecked(false);
                rdBtn_dark_mode_off.setChecked(false);
                rdBtn_dark_mode_system.setChecked(true);
            } else {
                rdBtn_dark_mode_on.setChecked(false);
                rdBtn_dark_mode_off.setChecked(false);
                rdBtn_dark_mode_system.setChecked(true);
                ExSession.getInstance(ThemeModesActivity.this).SaveStringPref(ExSessionKeys.dark_mode_on_off, "2");
            }
        } catch (Exception e) {
        }


        // Tapping an option that is already checked returns at once, so repeated taps do not save,
        // broadcast or restart the overlay.
        darkModeOnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rdBtn_dark_mode_on.isChecked())
                    return;
                // All three buttons are set explicitly so that exactly one stays checked.
                rdBtn_dark_mode_on.setChecked(true);
                rdBtn_dark_mode_off.setChecked(false);
                rdBtn_dark_mode_system.setChecked(false);


                // The value is saved before the overlay and night-mode calls, so the setViews run
                // one second later reads the new value when it checks the buttons.
                ExSession.getInstance(ThemeModesActivity.this).SaveStringPref(ExSessionKeys.dark_mode_on_off, "1");

                showHideModeChangeView(View.VISIBLE, 1);

                // new Handler() posts to the current thread's looper. After 1000 ms the overlay is
                // hidden and the screen rebuilt. The runnable holds this activity, so it still
                // runs even if the user leaves within that second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHideModeChangeView(View.GONE, 1);
                        setViews();
                    }
                }, 1000);


                // A failing broadcast is ignored so the local switch still completes.
                try {
                    ExBroadcastUtil.getInstance().sendAppThemeSwitchBroadcast(ThemeModesActivity.this, "1");
                } catch (Exception e) {

                }


                ExResUtils.logFirebaseCustomEvent(ThemeModesActivity.this, ExResUtils.FIREBASE_EVENT_Theme_Dark_Request);

                // Applies the chosen mode with the same value that was just saved.
                DarkModeOnOffUtils.setupNightMode(ThemeModesActivity.this, "1");


            }
        });


        darkModeOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Light option: the same sequence as the dark row, with value "0" and the
                // light-styled overlay.
                if (rdBtn_dark_mode_off.isChecked())
                    return;
                rdBtn_dark_mode_on.setChecked(false);
                rdBtn_dark_mode_off.setChecked(true);
                rdBtn_dark_mode_system.setChecked(false);

                ExSession.getInstance(ThemeModesActivity.this).SaveStringPref(ExSessionKeys.dark_mode_on_off, "0");

                showHideModeChangeView(View.VISIBLE, 0);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHideModeChangeView(View.GONE, 0);
                        setViews();
                    }
                }, 1000);

                try {
                    ExBroadcastUtil.getInstance().sendAppThemeSwitchBroadcast(ThemeModesActivity.this, "1");
                } catch (Exception e) {

                }


                ExResUtils.logFirebaseCustomEvent(ThemeModesActivity.this, ExResUtils.FIREBASE_EVENT_Theme_Light_Request);


                DarkModeOnOffUtils.setupNightMode(ThemeModesActivity.this, "0");
            }
        });

        darkModeSystemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // System option: stores "2", which is also the value setViews falls back to for an
                // unknown setting.
                if (rdBtn_dark_mode_system.isChecked())
                    return;

                rdBtn_dark_mode_on.setChecked(false);
                rdBtn_dark_mode_off.setChecked(false);
                rdBtn_dark_mode_system.setChecked(true);

                ExSession.getInstance(ThemeModesActivity.this).SaveStringPref(ExSessionKeys.dark_mode_on_off, "2");


                showHideModeChangeView(View.VISIBLE, 2);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHideModeChangeView(View.GONE, 2);
                        setViews();
                    }
                }, 1000);

                try {
                    ExBroadcastUtil.getInstance().sendAppThemeSwitchBroadcast(ThemeModesActivity.this, "1");
                } catch (Exception e) {

                }


                ExResUtils.logFirebaseCustomEvent(ThemeModesActivity.this, ExResUtils.FIREBASE_EVENT_Theme_Default_Request);


                DarkModeOnOffUtils.setupNightMode(ThemeModesActivity.this, "2");
            }
        });


    }

    /**
     * mode is a View visibility constant for the overlay, and fromType picks its styling: 1 dark,
     * 0 light, 2 system. The progress bar is always made visible and the mode image hidden, even
     * when the overlay itself is being hidden.
     */
    private void showHideModeChangeView(int mode, int fromType) {
        findViewById(R.id.rl_mode_change).setVisibility(mode);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        findViewById(R.id.img_mode).setVisibility(View.GONE);


        // System (2) reuses the dark styling. Any other fromType leaves the overlay's previous
        // colours, text and drawable untouched.
        if (fromType == 1) {

            findViewById(R.id.rl_mode_change).setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));

            ((TextView) findViewById(R.id.txt_mode)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));


            ((TextView) findViewById(R.id.txt_mode)).setText("Switching to Dark mode");

            ((ProgressBar) findViewById(R.id.progressBar)).setIndeterminateDrawable(getDrawable(R.drawable.indeterminate_brightness));


        } else if (fromType == 0) {

            // Light styling uses the normal card and text colours and the black progress drawable.
            findViewById(R.id.rl_mode_change).setBackgroundColor(getResources().getColor(R.color.normal_mode_card_background_color));

            ((TextView) findViewById(R.id.txt_mode)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));


            ((TextView) findViewById(R.id.txt_mode)).setText("Switching to Light mode");


            ((ProgressBar) findViewById(R.id.progressBar)).setIndeterminateDrawable(getDrawable(R.drawable.indeterminate_brightness_black));

        } else if (fromType == 2) {

            findViewById(R.id.rl_mode_change).setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));

            ((TextView) findViewById(R.id.txt_mode)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));


            ((TextView) findViewById(R.id.txt_mode)).setText("Switching to System setting");

            ((ProgressBar) findViewById(R.id.progressBar)).setIndeterminateDrawable(getDrawable(R.drawable.indeterminate_brightness));

        }


    }


}
