/*
 * Shows the last screen of the account-securing flow: a thank-you line, the email or mobile value
 * and a masked password, all read from intent extras. The flow origin, also read from an extra,
 * picks the analytics event, the close broadcasts and the next screen when the user taps Done or
 * goes back. Both exits send the broadcast that closes SocialFeatureRecoverActivity, then either
 * open the contacts screen for the login flow or ask CallMasterAPIService to reload the dashboard,
 * and finally finish this activity.
 */
package com.lordador.signup.secure;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.R;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.Utils.CommonMethods;

public class SecureSocialAccountFinalActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and read by the Done handler and onBackPressed; the caller must supply
     * this extra, because equals is called on it there.
     */
    private String User_Account_Flow_From;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //lock to portrait, except on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The check is for SDK_INT equal to O only, so API 27 (8.1) is still locked to
            // portrait and only API 26 is left free.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The session's dark mode flag picks the layout here and is read again for the root
        // background and for the details card fill, so all three always match.
        if (ExSession.getInstance(SecureSocialAccountFinalActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_secure_social_account_final_dm);
        } else {
            setContentView(R.layout.activity_secure_social_account_final);
        }


        try {

            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root of the layout just inflated, so
            // this has to come after setContentView.
            View mChildView = mContentView.getChildAt(0);
            ExResUtils.applyAndroid35(SecureSocialAccountFinalActivity.this, getWindow(), mChildView);
            ExResUtils.setStatusBarColor(SecureSocialAccountFinalActivity.this, getWindow());

            // The root background is set in code for both modes, so it replaces any background the
            // layout sets; if anything in this try throws, the later steps in it are skipped.
            if (ExSession.getInstance(SecureSocialAccountFinalActivity.this).isScreenDarkMode()) {
                mChildView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                mChildView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }

        } catch (Exception e) {
        }
        /////////////////// get passed values //////////////////////////////////////////////

        String ssEmailMobileType = getIntent().getStringExtra("SecureFinalEmailMobileType");
        // The type extra must be present, because equals is called on it below; the value and
        // password extras are only concatenated or passed on.
        String ssEmailMobileValue = getIntent().getStringExtra("SecureFinalEmailMobileValue");
        String ssPassword = getIntent().getStringExtra("SecureFinalpassword");

        User_Account_Flow_From = getIntent().getStringExtra("User_Account_Flow_From");

        //////////////////////// sub title   //////////////
        TextViewFont txt_create_account_email_mobile_sub_title = (TextViewFont) findViewById(R.id.txt_create_account_email_mobile_sub_title);

        try {
            // The first name is wrapped in <b> so only it renders bold; if this throws, the
            // layout's own text stays.
            txt_create_account_email_mobile_sub_title.setText(Html.fromHtml("Thank you <b>" + ExSession.getInstance(SecureSocialAccountFinalActivity.this).getString(ExApiKeys.User_FirstName) + "</b>" + " for securing your account. ", Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {

        }
        //////////////////////////////   email or mobile    ////////////////////
        TextViewFont txtSocialAccountEmailMobile = (TextViewFont) findViewById(R.id.txtSocialAccountEmailMobile);

        // The match is exact and case-sensitive: any type other than "Mobile", including "mobile",
        // is labelled as an email.
        if(ssEmailMobileType.equals("Mobile")){
            txtSocialAccountEmailMobile.setText("Mobile Number: " + ssEmailMobileValue);
        }else {
            txtSocialAccountEmailMobile.setText("Email ID: " + ssEmailMobileValue);
        }

        //////////////////////////////   password    ////////////////////
        TextViewFont txtSocialAccountPassword = (TextViewFont) findViewById(R.id.txtSocialAccountPassword);
        // Only the result of CommonMethods.passwordMasking is shown; the raw password from the
        // extra is never put into a view here.
        txtSocialAccountPassword.setText("Password: " + CommonMethods.passwordMasking(ssPassword));


        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so it gets the same close broadcast
                // and navigation as the system back key.
                onBackPressed();
            }
        });

        /////////////////////    done button        ////////////////////
        findViewById(R.id.txt_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Analytics event by origin: login gets the recover event, dashboard gets the wall
                // event, and any other value, including an unexpected one, gets the notification
                // event.
                if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString())){
                    ExResUtils.logFirebaseCustomEvent(SecureSocialAccountFinalActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Recover_Account_UA_Done_Btn);
                } else if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.dashboard.toString())){
                    ExResUtils.logFirebaseCustomEvent(SecureSocialAccountFinalActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Wall_Done_Btn);
                } else {
                    ExResUtils.logFirebaseCustomEvent(SecureSocialAccountFinalActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Notification_Done_Btn);
                }

                // SocialFeatureRecoverActivity listens for this action and finishes on it, so that
                // earlier step of the flow closes too.
                Intent intentClose = new Intent("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE");
                LocalBroadcastManager.getInstance(SecureSocialAccountFinalActivity.this).sendBroadcast(intentClose);

                //close validate screen opened from login
                Intent intentLoginClose = new Intent("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE_LOGIN");
                LocalBroadcastManager.getInstance(SecureSocialAccountFinalActivity.this).sendBroadcast(intentLoginClose);


                // The login flow goes on to the contacts screen; every other origin stays in the
                // app's home screens, switches to the home tab, refreshes the notification view
                // and reloads dashboard data.
                if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString())) {

                    //getting matching contacts list
                    Intent intent = new Intent(SecureSocialAccountFinalActivity.this, ExContactsActivity.class);
                    startActivity(intent);
                } else {  //login done

                    //Goto Wall
                    try {

                        Intent intentPass = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");
                        // The extra tells the receiver which tab to select; here it is always the
                        // home tab.
                        intentPass.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_HOME);
                        LocalBroadcastManager.getInstance(SecureSocialAccountFinalActivity.this).sendBroadcast(intentPass);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //update the secure account view on the notification screen
                    try {

                        Intent intentPass1 = new Intent("ACTION_EVENT_NOTIFICATION_SOCIAL_SECURE_VIEW_CHANGE");
                        LocalBroadcastManager.getInstance(SecureSocialAccountFinalActivity.this).sendBroadcast(intentPass1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Re Load Dashboard
                    Intent intent = new Intent(SecureSocialAccountFinalActivity.this, CallMasterAPIService.class);
                    // The dashboard name comes from ExPublicEnumVar.ScreenType here, while the
                    // origin checks above use ExCommonVar.ScreenType.
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
                    startService(intent);
                }

                // Runs after either branch, so this screen never stays on the back stack behind
                // the screen it opened.
                finish();
            }
        });


        LinearLayout linSocialAccountRecoverDetails = (LinearLayout) findViewById(R.id.linSocialAccountRecoverDetails);

        // The details card background is built in code: a 1-pixel stroke and a corner radius of 16
        // pixels, with fill set only in dark mode.
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(1, getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line));
        shape.setCornerRadius(16);

        // In light mode no fill color is set, so only the stroke outline is drawn.
        if (ExSession.getInstance(SecureSocialAccountFinalActivity.this).isScreenDarkMode()) {
            shape.setColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_posts_background_color));
        }


        linSocialAccountRecoverDetails.setBackground(shape);

    }

    @Override
    public void onBackPressed() {

        // Back sends only the general close broadcast; unlike Done it sends no login-close
        // broadcast, logs no event and sends no tab or notification broadcasts.
        Intent intentClose = new Intent("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE");
        LocalBroadcastManager.getInstance(SecureSocialAccountFinalActivity.this).sendBroadcast(intentClose);

        // Branches on the same origin test as Done, so login users still reach the contacts screen
        // when they leave by back.
        if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString())) {
            //getting matching contacts list
            Intent intentSharedPostContacts = new Intent(SecureSocialAccountFinalActivity.this, ExContactsActivity.class);

            startActivity(intentSharedPostContacts);
        } else {  //login done

            Intent intent = new Intent(SecureSocialAccountFinalActivity.this, CallMasterAPIService.class);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
            startService(intent);
        }


        // finish() is called in place of super.onBackPressed(), so leaving is the same whichever
        // branch ran.
        finish();
    }
}
