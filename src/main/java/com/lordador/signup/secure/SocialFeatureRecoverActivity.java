/*
 * Shows an informational step of the account securing or recovery flow, whose title, heading,
 * message and image all come from intent extras. Next logs an event and opens
 * SocialFeatureRecoverListActivity, passing on the account type and flow origin; this screen stays
 * open under it. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * finishes this screen when SecureSocialAccountFinalActivity sends the close action. Back shows a
 * confirm dialog, and the screen leaves only when the dialog callback reports true.
 */
package com.lordador.signup.secure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.activitys.ApplicationClass;

public class SocialFeatureRecoverActivity extends PermissionActivity {
    /**
     * The empty string is replaced in onCreate by the extra, which may be null; onBackPressed
     * calls equals on it, so callers must supply it.
     */
    String User_Account_Flow_From = "";
    private BroadcastReceiver myLocalBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //lock to portrait, except on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (ExSession.getInstance(SocialFeatureRecoverActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_social_feature_recover_dm);
        } else {
            setContentView(R.layout.activity_social_feature_recover);
        }
        // Only the status bar color is set here; this screen does not change the root background
        // in code.
        ExResUtils.setStatusBarColor(SocialFeatureRecoverActivity.this, getWindow());

        /////////////////// get passed values //////////////////////////////////////////////

        String User_Account_Type = getIntent().getStringExtra("User_Account_Type");

        User_Account_Flow_From = getIntent().getStringExtra("User_Account_Flow_From");

        String Page_Title = getIntent().getStringExtra("Page_Title");
        String Heading = getIntent().getStringExtra("Heading");
        String Message = getIntent().getStringExtra("Message");
        String Image_Path = getIntent().getStringExtra("Image_Path");

        ImageView IMG_login_logo = (ImageView) findViewById(R.id.IMG_login_logo);

        // Glide loads the image from the given path at a fixed 180 by 134 pixel size, whatever the
        // source image's size.
        Glide.with(SocialFeatureRecoverActivity.this)
                .load(Image_Path)
                .override(180, 134)
                .into(IMG_login_logo);

        // All three texts are set in one try, so if one view lookup or cast fails, the texts after
        // it are skipped.
        try {

            TextViewFont txt_account_toolbar_title = (TextViewFont) findViewById(R.id.txt_account_toolbar_title);
            txt_account_toolbar_title.setText(Page_Title);

            TextViewBoldFont txt_create_account_email_mobile_title = (TextViewBoldFont) findViewById(R.id.txt_create_account_email_mobile_title);
            txt_create_account_email_mobile_title.setText(Heading);


            TextViewFont txt_create_account_email_mobile_sub_title = (TextViewFont) findViewById(R.id.txt_create_account_email_mobile_sub_title);
            txt_create_account_email_mobile_sub_title.setText(Message);

        } catch (Exception e) {

        }

        /////////////////////    show next page        ////////////////////
        findViewById(R.id.txt_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ExResUtils.logFirebaseCustomEvent(SocialFeatureRecoverActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Recover_Account_Btn);

                // Opens the list screen on top without calling finish; this screen closes later
                // through the broadcast receiver.
                Intent intent = new Intent(SocialFeatureRecoverActivity.this, SocialFeatureRecoverListActivity.class);
                intent.putExtra("User_Account_Type", User_Account_Type);
                intent.putExtra("User_Account_Flow_From", User_Account_Flow_From);
                startActivity(intent);
            }
        });



        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /*registering local broadcast manager*/
        initReceivers();
        registerLocalBroadcast();
    }

    /**
     * Initiating the broadcast receiver
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only this action, so the check is always true for broadcasts
                // delivered through it.
                if (intent.getAction().equals("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE")) {

                    finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // LocalBroadcastManager.getInstance returns one shared instance based on the application
        // context, so this removes the receiver that was registered through the application
        // context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    /**
     * Register the local broadcasting
     */
    private void registerLocalBroadcast() {

        // Removing the receiver first means a repeat call cannot register it twice;
        // LocalBroadcastManager ignores removal of a receiver that is not registered.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }


        // register receiver that closes this screen when the secure account flow ends
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE"));
    }


    @Override
    public void onBackPressed() {

        // Logged on every back press, before the dialog, whatever the user chooses next.
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Feature_Unavailable_Back_Btn);

        try {
            // Only the message depends on the origin: login is told the step recovers the account,
            // and every other origin is told it secures the account.
            ExToast.alertDialogSecureAccountUpdateFacebook(SocialFeatureRecoverActivity.this,
                    "Going back will exit the process", User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString()) ? "It is highly recommended to complete this process to recover your account. " : "It is highly recommended to complete this process to secure your account. ",
                    "Continue", "Exit", new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean boolValue) {
                            // Each dialog result is logged with ExPostsFragment's simple name as
                            // the tag.
                            ExLog.ShowELog(ExPostsFragment.class.getSimpleName(), "accountUpdateForSocialFacebook alertDialogCallback value " + boolValue);

                            if (boolValue) {

                                ExResUtils.logFirebaseCustomEvent(SocialFeatureRecoverActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Alert_Exit_Btn);


                                // The qualified super call runs the default back action; calling
                                // this activity's own onBackPressed would show the dialog again.
                                SocialFeatureRecoverActivity.super.onBackPressed();

                            } else {

                                // When the callback reports false, only the continue event is
                                // logged and the screen stays open.
                                ExResUtils.logFirebaseCustomEvent(SocialFeatureRecoverActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Alert_Continue_Btn);
                            }
                        }
                    });
        } catch (Exception e) {

        }


    }
}
