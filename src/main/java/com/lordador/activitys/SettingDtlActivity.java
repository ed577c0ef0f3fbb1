/*
 * Shows the settings screen, opens the screen behind each menu row, and runs logout. Every
 * onResume calls setViews, which inflates the layout and calls makeDynamicSettingMenu; that method
 * has makeSettingMenuItem fill mDashboardModelList from resource arrays picked by profile type,
 * then inflates one row per model and tags it with its index, which menuItemClick later switches
 * on. A logout tap either cleans up locally at once, when the session has no token, or goes
 * through LogoutDialog, logoutApi and responseListener, which calls clearDataAndLogout only when
 * the server reports success. clearDataAndLogout signs out of each login provider, resets the
 * session while keeping a few keys, clears databases, caches, files and singletons, then starts
 * the login screen in a fresh task.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.businessmod.utils.SwitchAccountUtil;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExAppLogs;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.settingsmod.activity.DeleteDeactivateAccountActivity;
import com.lorrenia.shareprofilemod.ShareProfileUtils;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.wallmod.ExWall;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.UploadImageService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.LogoutUtil;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.activitys.setting.FeedbackSupportActivity;
import com.lordador.activitys.setting.PrivacySettingActivity;
import com.lordador.activitys.setting.TermServiceActivity;
import com.lordador.activitys.setting.VerifyAccountActivity;
import com.lordador.showcaseview.utils.ShowCaseUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * mySession and db are not declared in this class, so they come from BaseActivity; the logout code
 * reads the token, private key, account type and FCM values from mySession.
 */
public class SettingDtlActivity extends BaseActivity {

    /**
     * all fields and controls initialized after this
     */
    /*common Fields*/
    boolean isDarkMode = false;
    /**
     * Holds this activity so anonymous listeners, handlers and threads created here can use it as
     * their Context.
     */
    Activity mActivity;
    /**
     * Keeps the saved-state bundle passed to onCreate; setViews rebuilds the screen from the
     * session, not from this bundle.
     */
    Bundle onCreateBundle;

    /**
     * control variables
     */
    LinearLayout mSettingMenuLinearLayout;

    /*common Fields*/

    MyDialog myDialog = null;
    /**
     * Row models for the menu; a model's position in this list becomes its row's tag and the case
     * number in menuItemClick, so the list is emptied and refilled each time the menu is rebuilt.
     */
    List<DashboardResponse> mDashboardModelList = new ArrayList<>();

    /**
     * Request code for the theme screen, started in menuItemClick case 4 and matched in
     * onActivityResult.
     */
    int INTENT_THEME_MODES_CODE = 101;
    /**
     * all fields and controls initialized before this
     */

    private ResponseListener responseListener = new ResponseListener() {
        // Handles only the logout endpoint; responses for any other endpoint passed to this
        // listener are ignored.
        @Override
        public void getResponse(String response, String endPoint) {
            // The endpoint match ignores case, so the listener stays tied to Api_userLogout
            // however its casing appears.
            if (endPoint.equalsIgnoreCase(ExApiUrls.Api_userLogout)) {
                // The progress dialog opened in LogoutDialog closes before parsing, so it goes
                // away on both a true and a false status.
                myDialog.CancelProgressDialog();
                // The success event is logged for every response from this endpoint, before the
                // status is checked.
                ExResUtils.logFirebaseCustomEvent(mActivity, ExResUtils.FIREBASE_EVENT_Logout_Success);
                try {
                    JSONObject job = new JSONObject(response);
                    // optBoolean gives false when the status key is missing or not a boolean, so
                    // such a response counts as a failed logout.
                    if (job.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            // The socket is flagged as disconnected and then closed; any exception
                            // is swallowed so a socket problem cannot block the local cleanup that
                            // follows.
                            MessageLibrary.myMessageLib.updateSocketConnection(false);
                            MessageLibrary.myMessageLib.getAppSocket().disconnect();
                        } catch (Exception ignore) {

                        }
                        // Local data is wiped only after the server confirms the logout.
                        clearDataAndLogout();
                    } else {
                        // On a false status the server's message is logged and shown, and the user
                        // stays signed in.
                        MyLog.ShowLog(ExApiUrls.Api_userLogout, job.optString(ExApiKeys.Message));
                        ExToast.custSnackbar(mActivity, job.optString(ExApiKeys.Message));
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON only closes the dialog; the user stays signed
                    // in and sees no message.
                    myDialog.CancelProgressDialog();
                }
            }
        }

        @Override
        public void getResponseError(String errorMessage, String endPoint) {
            // Network or server errors close the progress dialog and show the error text; no local
            // cleanup happens.
            myDialog.CancelProgressDialog();
            ExToast.custSnackbar(mActivity, errorMessage);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The dialog exists before any click can reach LogoutDialog or responseListener, both of
        // which call it without a null check.
        myDialog = new MyDialog(mActivity);
        onCreateBundle = savedInstanceState;
        // Read once here; setViews and makeDynamicSettingMenu query the session again each time,
        // so they pick up a theme changed while this screen was hidden.
        isDarkMode = ExSession.getInstance(this).isScreenDarkMode();
        try {
            // Failures while fetching Firebase credentials are ignored so the screen still opens.
            ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
        } catch (Exception ignore) {
        }

    }

    /*
          (non-Javadoc)
          * @see android.app.Activity#onResume()
          */
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the whole screen on each resume applies a theme chosen on ThemeModesActivity
        // and reloads the menu arrays if the profile type changed while another screen was open.
        setViews();
    }

    public void setViews() {
        // setContentView inflates a new view hierarchy every call, so every lookup, colour and
        // listener below must be redone after it, and the old menu rows are discarded with the old
        // views.
        setContentView(R.layout.activity_setting_dtl);

        mSettingMenuLinearLayout = (LinearLayout) findViewById(R.id.ll_setting_menu);
        // Dark mode also tints the title and back arrow; the light branch leaves them alone
        // because the freshly inflated layout already carries its XML defaults.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.rl_toolbar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.toolbarLine).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line));
            findViewById(R.id.main_layout).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ((TextView) findViewById(R.id.txt_app_version)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            findViewById(R.id.bottom_line).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
            ((TextViewMediumFont) findViewById(R.id.txtSettingTitle)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            ((ImageView) findViewById(R.id.toolbar_back_button)).setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));

        } else {
            findViewById(R.id.rl_toolbar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.toolbarLine).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line));
            findViewById(R.id.main_layout).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
            ((TextView) findViewById(R.id.txt_app_version)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xx));
            findViewById(R.id.bottom_line).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_divider_line_color));
        }
        // The status bar colour is set after the theme colours so it matches the current mode.
        ExResUtils.setStatusBarColor(this, getWindow());
        // Attaches the Slidr left-edge swipe gesture; it is attached again on every resume because
        // the content view is replaced each time.
        Slidr.attachForLeftEdgeSwipe(this);
        findViewById(R.id.toolbar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through onBackPressed so it and the system back key take
                // the same path to the home screen.
                onBackPressed();
            }
        });


        ((TextView) findViewById(R.id.txt_app_version)).setText("App Version " + CommonMethods.getAppVersionName(this));

        // Must run after mSettingMenuLinearLayout is looked up above, since the menu rows are
        // added to it.
        makeDynamicSettingMenu();

        // Visibility is set explicitly in code each time the view is rebuilt.
        findViewById(R.id.txt_logout).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no token there is no server session to end, so cleanup runs locally;
                    // any exception while reading the session also falls back to local cleanup, so
                    // logout always completes.
                    if (TextUtils.isEmpty(mySession.getTokenId())) {
                        clearDataAndLogout();
                    } else {
                        LogoutDialog();
                    }
                } catch (Exception e) {
                    clearDataAndLogout();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then the slide-out animation is set and HomeSlideActivity
        // is started, so leaving settings always lands on the home screen whatever was below it;
        // failures starting it are ignored.
        super.onBackPressed();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        try {
            Intent intentMain = new Intent(this, HomeSlideActivity.class);
            startActivity(intentMain);
            finish();
        } catch (Exception e) {
        }
    }

    /*
     (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Make setting menu rows and attach click listener
     */
    private void makeDynamicSettingMenu() {
        // The layout here is freshly inflated, but mDashboardModelList is a field that survives
        // resumes; clearing it keeps models from piling up, for example ten titles becoming twenty
        // on the second resume.
        try {
            mSettingMenuLinearLayout.setVisibility(View.VISIBLE);
            if (mSettingMenuLinearLayout.getChildCount() > 0) {
                mSettingMenuLinearLayout.removeAllViews();
            }
            if (mDashboardModelList != null && mDashboardModelList.size() > 0) {
                mDashboardModelList.clear();
            }
        } catch (Exception e) {
        }

        // Fills mDashboardModelList in the order of the resource arrays; that order fixes each
        // row's index.
        makeSettingMenuItem();

        // One row is inflated per model, and i is both the list index and the tag read by the
        // click handler.
        for (int i = 0; i < mDashboardModelList.size(); i++) {
            DashboardResponse model = mDashboardModelList.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.drawer_item_row, null);

            RelativeLayout menuLayout = row.findViewById(R.id.rl_item_menu);
            ImageView menuIcon = row.findViewById(R.id.imageViewIcon1);
            TextView menuName = row.findViewById(R.id.textViewName);
            TextView menuNotificationCount = row.findViewById(R.id.textViewCount);
            ImageView arrowImage = row.findViewById(R.id.img_arrow);
            TextView dashboardCategory = row.findViewById(R.id.textHeading);
            TextView txtSubDesc = row.findViewById(R.id.text_dash_item_des);

            // Row text colours come from DarkModeOnOffUtils, which picks them for the current
            // mode.
            menuName.setTextColor(DarkModeOnOffUtils.getTextColorColor(mActivity));

            // The row at index 1, which menuItemClick treats as Switch Account, is drawn in app
            // blue, overriding the colour set just above.
            if (i == 1) {
                menuName.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            }
            menuNotificationCount.setTextColor(DarkModeOnOffUtils.getTextColorColor(mActivity));
            txtSubDesc.setTextColor(DarkModeOnOffUtils.getSubTextColor(mActivity));
            dashboardCategory.setTextColor(DarkModeOnOffUtils.getTextColorColor(mActivity));

            // The model's summary type is its title, so the divider is hidden only for a row whose
            // title matches the explurge enum name, ignoring case; every other row shows it.
            if (model.getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.explurge.toString())) {
                row.findViewById(R.id.drawer_divider).setVisibility(View.GONE);
            } else {
                row.findViewById(R.id.drawer_divider).setVisibility(View.VISIBLE);
            }
            // Dark mode recolours both dividers; in light mode they keep the colours from the row
            // layout.
            if (ExSession.getInstance(mActivity).isScreenDarkMode()) {
                row.findViewById(R.id.drawer_divider).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
                row.findViewById(R.id.drawer_divider_top).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
            }
            // Only the first model gets a description in makeSettingMenuItem; every other row has
            // an empty string, so its sub-text line is hidden.
            if (!TextUtils.isEmpty(model.getDescription())) {
                txtSubDesc.setVisibility(View.VISIBLE);
                txtSubDesc.setText(model.getDescription());
            } else {
                txtSubDesc.setVisibility(View.GONE);
            }
            boolean isDarkMode = ExSession.getInstance(mActivity).isScreenDarkMode();
            // Titles come from a string array, so this branch runs for every row unless a title
            // entry is empty.
            if (!TextUtils.isEmpty(model.getText())) {
                menuName.setText(model.getText());
                // Swaps which left-hand container is shown, so the icon and name sit in
                // layoutLeftOuter1 rather than layoutLeftOuter.
                row.findViewById(R.id.layoutLeftOuter).setVisibility(View.GONE);
                row.findViewById(R.id.layoutLeftOuter1).setVisibility(View.VISIBLE);
                menuNotificationCount.setText(model.getCount());

                // The icon comes from the resource id read out of the typed array; if that call
                // throws, the model's image path is loaded with Glide instead.
                try {
                    menuIcon.setImageResource(model.getLocalImageRec());
                } catch (Exception e) {
                    Glide.with(mActivity)
                            .load(model.getImagePath())
                            .into(menuIcon);
                }
            }

            menuLayout.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash));
            // The index tag is read back in the click handler and passed to menuItemClick.
            menuLayout.setTag(i);
            // findViewById checks the view itself first, so this returns menuLayout, and the
            // listener sits on the same view that holds the tag.
            menuLayout.findViewById(R.id.rl_item_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row's clickable view shares the id rl_item_menu, so this ClickManager
                    // gate, keyed by view id, applies to all rows together, not per row.
                    if (ClickManager.getInstance().isClickable1s(view.getId())) {
                        try {
                            if (view.getTag() != null) {
                                // The tag is an Integer boxed by setTag and unboxed here; a
                                // missing tag or any error in the handler is ignored.
                                menuItemClick((int) view.getTag());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            mSettingMenuLinearLayout.addView(row);
        }
    }

    /**
     * Builds row models from two parallel resource arrays, titles and icons, matched by position;
     * business profiles use their own pair of arrays.
     */
    private void makeSettingMenuItem() {
        String[] titles = null;
        TypedArray obtainIcons = null;
        try {

            if (ExSession.getInstance(this).isBusinessProfile()) {
                obtainIcons = this.getResources().obtainTypedArray(com.lorrenia.resources.R.array.app_setting_menu_icon_business);
                titles = this.getResources().getStringArray(com.lorrenia.resources.R.array.app_setting_menu_business);
            } else {
                obtainIcons = this.getResources().obtainTypedArray(com.lorrenia.resources.R.array.app_setting_menu_icon);
                titles = this.getResources().getStringArray(com.lorrenia.resources.R.array.app_setting_menu);
            }
        } catch (Exception ignore) {
        }

        // Runs once per title, so the title array decides the row count, and each icon is taken
        // from the same index in the icon array.
        for (int i = 0; i < titles.length; i++) {
            DashboardResponse model = new DashboardResponse();
            model.setText(titles[i]);
            model.setCategory(titles[i]);
            model.setSummaryType(titles[i]);
            // Only the first row, Verify your Account in menuItemClick, gets the verify sub-text.
            if (i == 0) {
                model.setDescription(getString(com.lorrenia.resources.R.string.verify_your_account_sub_text));
            } else {
                model.setDescription("");
            }
            // getResourceId returns -1 when the entry at index i is not a resource reference.
            model.setLocalImageRec(obtainIcons.getResourceId(i, -1));
            mDashboardModelList.add(model);
        }
        // The TypedArray is recycled only after every icon id has been read; reading it after
        // recycle is not allowed.
        obtainIcons.recycle();
    }

    /**
     * Click event of all menu item
     *
     * @param position index of the clicked menu row
     */
    private void menuItemClick(int position) {
        // Positions are the row indexes from makeDynamicSettingMenu, so the case numbers and their
        // comments assume the order of the menu resource array; reordering that array changes
        // which screen each row opens.
        switch (position) {
            case 0: // Verify your Account
                // Verification needs the network; offline taps only show the connection snackbar.
                boolean isInternet = ExCheckInternet.isNetwork(this);
                if (isInternet) {
                    // One of three analytics events is logged, chosen by the business flag first,
                    // then the creator flag, otherwise the third.
                    if (ExSession.getInstance(SettingDtlActivity.this).isBusinessProfile()) {
                        ExResUtils.logFirebaseCustomEvent(SettingDtlActivity.this, ExResUtils.SwitchAccountEvents.BA_Verify_Account_Button.getAction());
                    } else if (ExSession.getInstance(SettingDtlActivity.this).isCreatorProfile()) {
                        ExResUtils.logFirebaseCustomEvent(SettingDtlActivity.this, ExResUtils.SwitchAccountEvents.CA_Verify_Account_Button.getAction());
                    } else {
                        ExResUtils.logFirebaseCustomEvent(SettingDtlActivity.this, ExResUtils.SwitchAccountEvents.IA_Verify_Account_Button.getAction());
                    }
                    Intent verify = new Intent(this, VerifyAccountActivity.class);
                    // The current token is passed to the verify screen as INTENT_DATA1.
                    verify.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
                    startActivity(verify);
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
                break;
            case 1: // Switch Account
                ExResUtils.logFirebaseCustomEvent(SettingDtlActivity.this, ExResUtils.SwitchAccountEvents.Settings_SA_Button.getAction());
                // The master data lookup runs on AsyncTask's background executor, and everything
                // that touches the UI is posted back with runOnUiThread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MasterData masterData = ExDbClient.getInstance(SettingDtlActivity.this).getAppDatabase().masterDataDao()
                                    .getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                            // With no master data row, or an empty data string, the tap ends here
                            // and no screen or dialog opens.
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                SettingDtlActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {


                                        try {
                                            String json = masterData.getData();
                                            JSONObject jobj = new JSONObject(json);

                                            // optString returns an empty string for a missing key,
                                            // so a missing Switch_Account_Text key leads to the
                                            // switch screen below instead of the dialog.
                                            String title = jobj.optString("Switch_Account_Heading");
                                            String message = jobj.optString("Switch_Account_Text");
                                            // A non-empty message shows a confirm dialog in place
                                            // of the switch screen; Yes logs an event and opens
                                            // support, No only logs an event.
                                            if (message != null && message.length() > 0) {
                                                ExToast.alertDialogSwitchAccountConfirm(SettingDtlActivity.this, title, message, "Contact Support", "Skip", new ExToast.AlertDialogCallback() {
                                                    @Override
                                                    public void alertDialogCallback(boolean isYes) {
                                                        if (isYes) {
                                                            ExResUtils.logFirebaseCustomEvent(SettingDtlActivity.this, ExResUtils.SwitchAccountEvents.Disable_SA_Support_Btn.getAction());
                                                            Intent intentSupport = new Intent(SettingDtlActivity.this, FeedbackSupportActivity.class);
                                                            SettingDtlActivity.this.startActivity(intentSupport);
                                                            SettingDtlActivity.this.overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                                                        } else {
                                                            ExResUtils.logFirebaseCustomEvent(SettingDtlActivity.this, ExResUtils.SwitchAccountEvents.Disable_SA_Skip_Btn.getAction());
                                                        }
                                                    }
                                                });
                                            } else {
                                                // With no message the switch-account screen opens,
                                                // but only when the device is online.
                                                if (ExCheckInternet.isNetwork(SettingDtlActivity.this)) {
                                                    SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(SettingDtlActivity.this);
                                                } else {
                                                    ExToast.internetConnectionErrorSnackbar(SettingDtlActivity.this);
                                                }
                                            }
                                        } catch (Exception ignore) {
                                            // Invalid JSON in the stored data falls back to the
                                            // same path as an empty message, opening the switch
                                            // screen when online.
                                            ExLog.ShowELog("", "");
                                            if (ExCheckInternet.isNetwork(SettingDtlActivity.this)) {
                                                SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(SettingDtlActivity.this);
                                            } else {
                                                ExToast.internetConnectionErrorSnackbar(SettingDtlActivity.this);
                                            }
                                        }


                                    }
                                });
                            }
                        } catch (Exception e1) {
                            // Database failures are only printed, so the tap has no visible
                            // effect.
                            e1.printStackTrace();
                        }
                    }
                });

                break;
            case 2: // Privacy Settings

                // Privacy settings open without a network check.
                Intent privacySettingActivityIntent = new Intent(this, PrivacySettingActivity.class);
                startActivity(privacySettingActivityIntent);
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

                break;
            case 3: // Change Password
                // What happens depends on the account type stored in the session.
                clickChangePassword();
                break;
            case 4: // Theme Modes
                Intent themeModeIntent = new Intent(this, ThemeModesActivity.class);
                // Started for a result, but the new theme is applied by setViews in onResume,
                // which runs after onActivityResult when this screen returns.
                startActivityForResult(themeModeIntent, INTENT_THEME_MODES_CODE);
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                break;
            case 5: // Delete or deactivate account
                try {
                    // isInternet was declared in case 0; in a Java switch the declaration is in
                    // scope for later cases, but it must be assigned before use, as it is here.
                    isInternet = ExCheckInternet.isNetwork(this);
                    if (isInternet) {
                        Intent intent = new Intent(this, DeleteDeactivateAccountActivity.class);
                        startActivity(intent);
                        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                    } else {
                        ExToast.internetConnectionErrorSnackbar(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6: // Blocked users
                isInternet = ExCheckInternet.isNetwork(this);
                if (isInternet) {

                    // The blocked-users screen opens on the Blocked tab of the find-user flow
                    // after a 50 ms delay posted to this thread's handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtills.getInstance().findUserActivity(mActivity, ExPublicEnumVar.findUserTab.Blocked.toString());
                        }
                    }, 50);
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
                break;
            case 7:
                isInternet = ExCheckInternet.isNetwork(this);
                if (isInternet) {
                    // Cases 7 and 8 open the same TermServiceActivity and differ only in the
                    // INTENT_DATA1 value, "2" here and "1" in case 8, which the target screen
                    // reads.
                    Intent intentTermService = new Intent(mActivity, TermServiceActivity.class);
                    intentTermService.putExtra(ExIntentKeys.INTENT_DATA1, "2");
                    startActivity(intentTermService);
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
                break;
            case 8:
                isInternet = ExCheckInternet.isNetwork(this);
                if (isInternet) {
                    Intent intentPrivacyPolicy = new Intent(mActivity, TermServiceActivity.class);
                    intentPrivacyPolicy.putExtra(ExIntentKeys.INTENT_DATA1, "1");
                    startActivity(intentPrivacyPolicy);
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
                break;
            case 9:// Support
                // Support opens without a network check, the same screen the switch-account
                // dialog's Yes button opens.
                Intent intentSupport = new Intent(this, FeedbackSupportActivity.class);
                startActivity(intentSupport);
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing here applies the theme; the rebuild in onResume does that.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_THEME_MODES_CODE) {
            boolean isDarkModeStatus = ExSession.getInstance(mActivity).isScreenDarkMode();
        }
    }

    /**
     * Execute when user want to change user password
     */
    private void clickChangePassword() {

        // The account type string decides the outcome: "0" opens the change-password screen, "1",
        // "2", "3" and "6" show a dialog naming the social sign-in, and any other value does
        // nothing.
        String userAccount = mySession.getString(ExApiKeys.User_Account_Type);

        if (userAccount.equals("0")) {

            // Only type "0" has a password of its own to change.
            Intent ismiup = new Intent(this, ChangePasswordActivity.class);
            startActivity(ismiup);
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        } else if (userAccount.equals("1")) {
            // Informational dialog only; its callback does nothing whichever button is pressed.
            ExToast.alertMsgDialogTryAgainNotCancableV1(this, userAccount, "Change Password", "This feature is not available as you have logged in using your Facebook account ", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                }
            });
        } else if (userAccount.equals("2")) {
            ExToast.alertMsgDialogTryAgainNotCancableV1(this, userAccount, "Change Password", "This feature is not available as you have logged in using your Gmail account", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                }
            });
        } else if (userAccount.equals("3")) {
            ExToast.alertMsgDialogTryAgainNotCancableV1(this, userAccount, "Change Password", "This feature is not available as you have logged in using your Twitter account", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                }
            });
        } else if (userAccount.equals("6")) {
            ExToast.alertMsgDialogTryAgainNotCancableV1(this, userAccount, "Change Password", "This feature is not available as you have logged in using your Apple account", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                }
            });
        }
    }

    /**
     * clear all session and log out user
     */
    private void clearDataAndLogout() {


        try {
            // Each sign-out step sits in its own try so one provider's failure cannot stop the
            // rest of the cleanup.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
        } catch (Exception e1) {
        }
        try {
            // Clears the secure-account notification data held in the shared singleton.
            ExSingletonClass.getInstance().setNotificationSecureAccountData(null);
            try {
                // The Twitter session is cleared only if one is active; the same check runs again
                // later outside any try.
                TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (twitterSession != null) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
            } catch (Exception ignore) {

            }
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception ignore) {

            }
            try {
                // A Google client is built with the same options as sign-in so it can sign out;
                // revokeAccess is chained in signOut's completion so it runs after sign-out
                // finishes.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
                // Both Google tasks finish asynchronously; the rest of logout does not wait for
                // them.
                mGoogleSignInClient.signOut().addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                mGoogleSignInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                    }
                                });
                            }
                        });
            } catch (Exception ignore) {

            }

            if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)) {

            } else if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_INSTAGRAM)) {

            } else if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {

            } else if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {

            } else if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {

            } else if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {

            }
        } catch (Exception ignore) {

        }

        // Local profile image and common data are removed before the session reset.
        ImageUtil.deleteProfileImageFromLocal(mActivity);
        CommonMethods.clearData();
        // These values are read before clearAll and written back after it, so the FCM key, the
        // version-check values, the app-intro flag and the monetization-screen flag survive
        // logout.
        String devicetoken = mySession.getString(ExApiKeys.FCM_Device_Key);
        String appVersionJsonObject = mySession.getString(SessionKeys.appVersionCheckJson);
        String appVersionCheckLater = mySession.getString(SessionKeys.appVersionCheckLater);
        String appVersionCode = mySession.getString(SessionKeys.appVersionCode);
        String appIntro = mySession.getString(ExSessionKeys.AppIntro);
        String IsShowcaseViewComplete = mySession.getString(SessionKeys.Showcase);
        String ShowcaseCongratsOnFirstPost = mySession.getString(SessionKeys.ShowcaseCongratsOnFirstPost);
        Boolean firstTimeOpenMonetizationScreen = ExSession.getInstance(SettingDtlActivity.this).isFirstTimeOpenMonetizationScreen();
        // Wipes every session key; only the values restored below remain.
        mySession.clearAll();
        // Cover picture and password are saved as empty strings rather than restored.
        mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, "");
        mySession.SaveStringPref(ExApiKeys.FCM_Device_Key, devicetoken);
        mySession.SaveStringPref(SessionKeys.appVersionCheckJson, appVersionJsonObject);
        mySession.SaveStringPref(SessionKeys.appVersionCheckLater, appVersionCheckLater);
        mySession.SaveStringPref(SessionKeys.appVersionCode, appVersionCode);
        mySession.SaveStringPref(ExSessionKeys.AppIntro, appIntro);
        ExSession.getInstance(SettingDtlActivity.this).setFirstTimeOpenMonetizationScreen(firstTimeOpenMonetizationScreen);
        mySession.SaveStringPref(SessionKeys.Password, "");

        // The Facebook SDK is logged out again if it still holds an access token.
        if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }


        TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (twitterSession != null) {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
        //noinspection ConstantConditions
        try {
            // All notifications shown by the app are cancelled so none from the old account stay
            // visible.
            NotificationManager nMgr = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();
        } catch (Exception ignore) {
        }

        try {
            // Stops the upload service so it does not keep working for the signed-out user.
            Intent mIntent = new Intent(mActivity, UploadImageService.class);
            mActivity.stopService(mIntent);
        } catch (Exception ignore) {
        }

        // The local database is cleared on background threads; logout goes on without waiting, so
        // the login screen may open before the tables are empty.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ExDbClient.getInstance(mActivity).getAppDatabase().clearAllTables();
                } catch (Exception exc) {
                    ExTrendLog.ShowELog("MoreFragment trend logout new db ", exc.toString());
                }
            }
        }.start();

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ExDbClient.getInstance(mActivity).getAppDatabase().clearAllTables();
                } catch (Exception exc) {
                    ExTrendLog.ShowELog("MoreFragment wall logout new db ", exc.toString());
                }
            }
        }.start();

        try {
            // Fresco's memory and disk caches are cleared; errors are ignored.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearCaches();
        } catch (Exception ignore) {
        }


        try {
            // Deletes the profile QR image stored under the app's files directory.
            File dir = mActivity.getFilesDir();
            File file = new File(dir, ShareProfileUtils.QR_LOCAL_FILEPATH);
            file.delete();
        } catch (Exception ignore) {
        }
        try {
            // Glide's disk cache is cleared on a new thread because Glide requires clearDiskCache
            // to run off the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Glide.get(mActivity).clearDiskCache();
                }
            }.start();
        } catch (Exception ignore) {
        }

        // Removes cached media from known cache folders and the app's images and videos folders.
        clearAppCacheDirectory();
        try {
            // The singletons are reset so data held in memory for the signed-out user is not
            // reused.
            ExWall.clearInstance();
        } catch (Exception ignore) {
        }
        try {
            ExProfile.clearInstance();
        } catch (Exception ignore) {
        }
        try {
            ExRewards.clearInstance();
        } catch (Exception ignore) {
        }

        // App icon session data and showcase sequences are reset so onboarding hints start over.
        LogoutUtil.clearAppIconSession(this);
        ShowCaseUtils.getInstance().resetAllShowCaseViewSequence(this);

        Intent intentMain = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, so back
        // from the login screen cannot return to settings.
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentMain);
    }

    /**
     * Walks the cache directory and the files directory and deletes only folders it matches by
     * name; anything else is left in place, and each failure is ignored so the scan goes on.
     */
    public void clearAppCacheDirectory() {
        try {
            File dir = this.getCacheDir();
            if (dir != null && dir.exists()) {
                File[] files = dir.listFiles();
                for (File f : files) {
                    MyLog.ShowELog("cache dir", f.getName());
                    // The exoCache folder is emptied two levels deep: each child's contents first,
                    // then the child itself.
                    if (f.getName().equalsIgnoreCase("exoCache")) {
                        try {
                            File[] files_level1 = f.listFiles();
                            for (File file_level1 : files_level1) {
                                try {
                                    File[] files_level2 = file_level1.listFiles();
                                    for (File file_level2 : files_level2) {
                                        // Logs whether each delete succeeded; File.delete returns
                                        // false rather than throwing on failure.
                                        MyLog.ShowELog("cache dir delete " + f.getName() + " " + file_level1.getName() + " " + file_level2.getName(), "" + file_level2.delete());
                                    }
                                } catch (Exception ignore) {
                                }
                                try {
                                    // Each first-level entry is deleted after its children,
                                    // because File.delete removes a directory only when it is
                                    // empty.
                                    MyLog.ShowELog("cache dir delete " + f.getName() + " " + file_level1.getName(), "" + file_level1.delete());
                                } catch (Exception ignore) {
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    } else if (f.getName().equalsIgnoreCase("picasso-cache")
                            || f.getName().equalsIgnoreCase("volley")
                            || f.getName().equalsIgnoreCase("image_cache")
                            || f.getName().equalsIgnoreCase("image_manager_disk_cache")) {
                        // These four folders are emptied one level deep only; a subfolder that
                        // still has contents fails to delete and stays.
                        try {
                            File[] files_level1 = f.listFiles();
                            for (File file_level1 : files_level1) {
                                MyLog.ShowELog("cache dir delete " + f.getName(), "" + file_level1.getName());
                                MyLog.ShowELog("cache dir delete " + f.getName(), "" + file_level1.delete());
                            }
                        } catch (Exception ignore) {
                        }
                    }


                }
            }
        } catch (Exception ignore) {
        }
        try {
            // The second pass looks in the files directory, not the cache directory.
            File dir = this.getFilesDir();
            if (dir != null && dir.exists()) {
                File[] files = dir.listFiles();
                for (File f : files) {
                    MyLog.ShowELog("files dir", f.getName());
                    // The folder name is lowercased before comparing, so any casing of the name
                    // matches.
                    if (f.getName().toLowerCase().equals("lorrenia")) {

                        try {
                            File[] files_level1 = f.listFiles();
                            for (File file_level1 : files_level1) {
                                MyLog.ShowELog("files dir child", "" + file_level1);
                                MyLog.ShowELog("files dir child", "" + file_level1.getName());
                                // Only the files inside the images and videos subfolders are
                                // deleted; the folders themselves remain.
                                if (file_level1.getName().toLowerCase().equals("images")) {
                                    File[] files_level2 = file_level1.listFiles();
                                    for (File file_level2 : files_level2) {
                                        MyLog.ShowELog("files dir delete", "" + file_level2.delete());
                                    }
                                } else if (file_level1.getName().toLowerCase().equals("videos")) {
                                    File[] files_level2 = file_level1.listFiles();
                                    for (File file_level2 : files_level2) {
                                        MyLog.ShowELog("files dir delete", "" + file_level2.delete());
                                    }
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }

        try {
            // The inherited db field is set to null at the end of the cleanup.
            db = null;
        } catch (Exception ignore) {
        }
    }

    /**
     * Offline, only an error dialog is shown; online, a confirm dialog appears, and Yes shows the
     * progress dialog and calls logoutApi 500 ms later.
     */
    private void LogoutDialog() {
        if (!CheckInternet.isNetwork(mActivity)) {
            ExToast.alertInternetErrorDialog(mActivity, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                }
            });
        } else {
            ExToast.logoutAlertDialog(mActivity, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                    if (isYes) {
                        // This progress dialog is closed by responseListener, or by logoutApi when
                        // the network is gone by the time it runs.
                        myDialog.ShowProgressDialog(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                logoutApi();
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * Sends a trace string under the upload-media log type along with the session token, name and
     * private key; any error is ignored so logging cannot break logout.
     */
    private void sendLogsToServer(String logs) {
        try {
            ExAppLogs.getInstance().sendAppLogsToServer(this
                    , mySession.getTokenId()
                    , mySession.getName()
                    , mySession.getPrivateKey()
                    , ExAppLogs.LOG_TYPE_ACTION_UPLOAD_POST_MEDIA, "", logs);
        } catch (Exception ignore) {
        }
    }

    /**
     * Sends the logout request only after the FCM token lookup completes, since the token is part
     * of the request body.
     */
    private void logoutApi() {

        if (CheckInternet.isNetwork(mActivity)) {
            HashMap<String, String> mapBody = new HashMap<>();
            // Token and private key are read now and held in mapBody until the token callback
            // sends it.
            mapBody.put(ExApiKeys.User_TokenKey, mySession.getTokenId());
            mapBody.put(ExApiKeys.User_Private_Key, mySession.getPrivateKey());
            // Trace messages before and after the token fetch record whether the fetch finished
            // and succeeded.
            sendLogsToServer("logoutApi before firebase token fetch");
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            sendLogsToServer("logoutApi firebase token onComplete " + task.isSuccessful());
                            try {
                                // Get new FCM registration token
                                String token = task.getResult();
                                // getResult throws when the token task failed, which moves control
                                // to the catch block.
                                mapBody.put(ExApiKeys.FCM_Device_Key, token);
                                // The reply comes back through responseListener, keyed by
                                // Api_userLogout.
                                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(SettingDtlActivity.this, mapBody, ExApiUrls.userLogoutApiName, ExApiUrls.Api_userLogout, responseListener);
                            } catch (Exception ignore) {
                                // fall back to the FCM token saved in the session
                                ExLog.ShowELog(SettingDtlActivity.class.getSimpleName() + " catch ", "using saved FCM token");
                                // When the fresh token cannot be read, the FCM token saved in the
                                // session is sent instead, so the request still goes out.
                                mapBody.put(ExApiKeys.FCM_Device_Key, mySession.getFCMToken());
                                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(SettingDtlActivity.this, mapBody, ExApiUrls.userLogoutApiName, ExApiUrls.Api_userLogout, responseListener);
                            }

                        }
                    });

        } else {
            // The network can drop during the 500 ms delay, so the dialog opened in LogoutDialog
            // is closed here before the error dialog shows.
            myDialog.CancelProgressDialog();
            ExToast.alertInternetErrorDialog(mActivity, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                }
            });
        }

    }
}
