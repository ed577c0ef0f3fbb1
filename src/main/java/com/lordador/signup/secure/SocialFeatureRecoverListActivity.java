/*
 * Shows a list of accounts returned by the secure-social users endpoint and lets the user pick one
 * to carry into the account update screen. onCreate builds a request from session keys and the
 * incoming User_Account_Type, shows a progress dialog and sends the request. responseListener then
 * fills the header texts and inflates one row per account into a RadioGroup placed in
 * feature_recover_frame. The first row starts checked, and each row's check listener keeps
 * selectedUserObject current; the Next button sends that object as JSON text to
 * SecureSocialAccountUpdateActivity. A local broadcast with the screen-close action finishes the
 * activity, and onDestroy removes that receiver.
 */
package com.lordador.signup.secure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.R;
import com.lordador.activitys.ApplicationClass;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeatureRecoverListActivity extends AppCompatActivity {

    /**
     * Progress dialog opened just before the request is sent and cancelled in both the success and
     * the error callback.
     */
    ExDialog dialog;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private FrameLayout feature_recover_frame;
    /**
     * Holds each row's RadioButton keyed by row index, in insertion order. The check listener
     * walks this map to uncheck every row other than selectedPos. That walk is needed because the
     * buttons sit inside inflated row views rather than directly under the RadioGroup, so the
     * group does not keep them mutually exclusive by itself.
     */
    Map<Integer, RadioButton> userMap = new LinkedHashMap<>();
    /**
     * Account chosen for recovery. It stays null until a non-empty list arrives, and while it is
     * null the Next button does nothing.
     */
    JSONObject selectedUserObject;
    /**
     * Index of the checked row. It starts at 0 to match the first row, which is checked by default
     * when the list is built.
     */
    int selectedPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If build version is Android O (8) then not change the orientation
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //portrait mode
        }

        // The same dark-mode flag is read again for each row, so the row colours follow the layout
        // chosen here.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_social_feature_recover_list_dm);
        } else {
            setContentView(R.layout.activity_social_feature_recover_list);
        }

        dialog = new ExDialog(this);

        ExResUtils.setStatusBarColor(this, getWindow());

        feature_recover_frame = findViewById(R.id.feature_recover_frame);

        // Both extras are passed on unchanged to the next screen, and the account type is also
        // sent as a request parameter.
        String User_Account_Type = getIntent().getStringExtra("User_Account_Type");
        String User_Account_Flow_From = getIntent().getStringExtra("User_Account_Flow_From");

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.txt_next_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a selection, either because the response has not arrived or because it
                // held no accounts, a tap is ignored.
                if (selectedUserObject != null) {

                    ExResUtils.logFirebaseCustomEvent(SocialFeatureRecoverListActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Recover_Account_Next_Btn);

                    Intent intent = new Intent(SocialFeatureRecoverListActivity.this, SecureSocialAccountUpdateActivity.class);
                    // The string concatenation stores JSONObject.toString(), so the next screen
                    // receives the account as JSON text rather than as an object.
                    intent.putExtra("selectedUserObject", "" + selectedUserObject);
                    intent.putExtra("User_Account_Type", User_Account_Type);
                    intent.putExtra("User_Account_Flow_From", User_Account_Flow_From);
                    startActivity(intent);
                }

            }
        });


        // The dialog stays up until responseListener receives either callback.
        dialog.ShowProgressDialog(false);

        String FCM_Device_Key;
        // If reading the FCM key from the application session throws, an empty key is sent instead
        // so the request still goes out.
        try {
            FCM_Device_Key = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
        } catch (Exception e) {
            FCM_Device_Key = "";
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
        map.put(ExApiKeys.FCM_Device_Key, FCM_Device_Key);
        map.put(ExApiKeys.User_Account_Type, User_Account_Type);


        // The result arrives later in responseListener, and the tag passed here is the one
        // getResponse checks before parsing.
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, map, ExApiUrls.secureSocialUsersByDeviceId, ExApiTags.API_TAG_VALIDATE_EXP_USER, responseListener);

        // initReceivers must run first so that registerLocalBroadcast has a non-null receiver to
        // register.
        initReceivers();
        registerLocalBroadcast();
    }

    private void initReceivers() {

        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                // Any other action reaching this receiver is ignored; only the close action
                // finishes this screen.
                if (action.equals("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE")) {
                    SocialFeatureRecoverListActivity.this.finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager.getInstance keeps one manager per application, so this activity
        // context reaches the same manager that registerLocalBroadcast used through the
        // application context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    /**
     * Used to registered LocalBroadcast Receiver
     */
    private void registerLocalBroadcast() {

        // Unregistering the same receiver object first ensures it is never registered twice if
        // this method runs again.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE"));

    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {

            // The dialog is cancelled before the tag is checked, so it closes for any tag.
            dialog.CancelProgressDialog();

            if (tag.equals(ExApiTags.API_TAG_VALIDATE_EXP_USER)) {

                JSONObject responseObject = new JSONObject(response);

                String page_title = responseObject.optString("page_title");
                String msg_heading = responseObject.optString("msg_heading");
                String app_msg = responseObject.optString("app_msg");
                // *** header section
                TextViewFont txt_account_toolbar_title = findViewById(R.id.txt_account_toolbar_title);
                txt_account_toolbar_title.setText(page_title);
                TextViewBoldFont txt_create_account_email_mobile_title = findViewById(R.id.txt_create_account_email_mobile_title);
                txt_create_account_email_mobile_title.setText(msg_heading);
                TextViewFont txt_create_account_email_mobile_sub_title = findViewById(R.id.txt_create_account_email_mobile_sub_title);
                txt_create_account_email_mobile_sub_title.setText(app_msg);


                // optString returns an empty string when "data" is missing, and new JSONArray("")
                // throws JSONException. That exception leaves getResponse after the header texts
                // are already set.
                JSONArray jsonArray = new JSONArray(responseObject.optString("data"));

                // For an empty array nothing is added to the frame, and selectedUserObject stays
                // null.
                if (jsonArray.length() > 0) {

                    // Rows are stacked vertically inside this group, which is attached to the
                    // frame only after every row is built.
                    RadioGroup rdoGroup = new RadioGroup(SocialFeatureRecoverListActivity.this);
                    rdoGroup.setOrientation(LinearLayout.VERTICAL);

                    for (int pos = 0; pos < jsonArray.length(); pos++) {


                        JSONObject UserObject = jsonArray.getJSONObject(pos);
                        String User_Primary_Email = UserObject.optString("User_Primary_Email");
                        String User_Secondry_Email = UserObject.optString("User_Secondry_Email");
                        String User_Primary_Mobile = UserObject.optString("User_Primary_Mobile");
                        String User_TokenKey = UserObject.optString("User_TokenKey");
                        String User_ID = UserObject.optString("User_ID");
                        String Miles_Explurged = UserObject.optString("Miles_Explurged");
                        String User_City = UserObject.optString("User_City");
                        String User_Country = UserObject.optString("User_Country");
                        String User_FirstName = UserObject.optString("User_FirstName");
                        String User_Handle = UserObject.optString("User_Handle");
                        String User_Pict_MediaPath = UserObject.optString("User_Pict_MediaPath");
                        String Badge_Status = UserObject.optString("Badge_Status");
                        String User_Account_Type = UserObject.optString("User_Account_Type");

                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "-------------------");
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "User_FirstName " + User_FirstName);
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "User_Primary_Email " + User_Primary_Email);
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "User_Secondry_Email " + User_Secondry_Email);
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "User_Primary_Mobile " + User_Primary_Mobile);
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "Use_Miles_Count " + Miles_Explurged);
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "Badge_Status " + Badge_Status);
                        ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "User_ID " + User_ID);


                        // The row is inflated with no parent, so the root's layout parameters take
                        // effect only once the row is added to the group.
                        View singleRowView = getLayoutInflater().inflate(R.layout.view_social_feature_recover_list, null);

                        CardView rowContainer = singleRowView.findViewById(R.id.rowContainer);
                        TextViewBoldFont txtProfileName = singleRowView.findViewById(R.id.txtProfileName);
                        TextViewFont txtHandle = singleRowView.findViewById(R.id.txtHandle);
                        HexagonImageView imgProfilePic = singleRowView.findViewById(R.id.imgProfilePic);
                        TextViewFont txtProfileAddress = singleRowView.findViewById(R.id.txtProfileAddress);
                        RadioButton rdbtnUserSocialRecover = singleRowView.findViewById(R.id.rdbtnUserSocialRecover);

                        // The name, badge status and miles count are combined into one styled text
                        // by ExWallUtils.makeSecureAccountPostString.
                        CharSequence postString = ExWallUtils.makeSecureAccountPostString(SocialFeatureRecoverListActivity.this, User_FirstName, Badge_Status, Miles_Explurged);

                        txtProfileName.setText(postString);
                        txtHandle.setText(ExTermLayoutUtil.decryptionUM(User_Handle));

                        if (ExSession.getInstance(SocialFeatureRecoverListActivity.this).isScreenDarkMode()) {
                            singleRowView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));
                            rowContainer.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));
                            txtProfileName.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                            txtHandle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                            txtProfileAddress.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                            rdbtnUserSocialRecover.setButtonTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.settingsmod.R.color.black_text_xxx)));
                        } else {
                            singleRowView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                            rowContainer.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                            txtProfileName.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                            txtHandle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                            txtProfileAddress.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                            rdbtnUserSocialRecover.setButtonTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.settingsmod.R.color.black_text_xxx)));
                        }

                        StringBuffer stringBuffer = new StringBuffer();
                        String User_City_, User_Country_;

                        // Example: a city of "Lyon" and a country of "France" give "Lyon, France".
                        // An empty city gives ", France", and when both are empty the text is ",
                        // ".
                        if (TextUtils.isEmpty(User_City)) {
                            User_City_ = "";
                        } else {
                            User_City_ = User_City;
                        }
                        if (TextUtils.isEmpty(User_Country)) {
                            User_Country_ = "";
                        } else {
                            User_Country_ = "" + User_Country;
                        }

                        stringBuffer.append(User_City_ + ", " + User_Country_);


                        txtProfileAddress.setText(stringBuffer.toString());

                        // The map key and the plain view tag both hold pos, so the listener can
                        // turn a button back into its row index.
                        userMap.put(pos, rdbtnUserSocialRecover);
                        rdbtnUserSocialRecover.setTag(pos);

                        // This keyed tag carries the row's whole JSON object, which the listener
                        // reads back into selectedUserObject.
                        rdbtnUserSocialRecover.setTag(R.string.secure_social_user_data, UserObject);


                        rdoGroup.addView(singleRowView);

                        // The first row is preselected with the blue tint, and selectedUserObject
                        // is set here, so Next works without any tap.
                        if (pos == 0) {

                            rdbtnUserSocialRecover.setChecked(true);
                            rdbtnUserSocialRecover.setButtonTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color)));
                            selectedUserObject = UserObject;
                        }

                        rdbtnUserSocialRecover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean selected_Check) {

                                ExLog.ShowELog(SocialFeatureRecoverListActivity.class.getSimpleName(), "rdbtnUserSocialRecover onCheckedChanged " + selected_Check + " , tag = " + buttonView.getTag() + " , selectedPos = " + selectedPos);

                                // Example with three rows and row 0 checked: tapping row 2 fires
                                // this with true. selectedPos becomes 2, selectedUserObject
                                // becomes row 2's object and the button turns blue. The loop below
                                // then unchecks rows 0 and 1. Row 0's own listener runs with false
                                // and resets its tint to black; row 1 was already unchecked, so it
                                // fires nothing.
                                if (selected_Check) {

                                    selectedPos = (int) buttonView.getTag();

                                    selectedUserObject = (JSONObject) buttonView.getTag(R.string.secure_social_user_data);
                                    rdbtnUserSocialRecover.setButtonTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.settingsmod.R.color.app_blue_color)));
                                } else {
                                    rdbtnUserSocialRecover.setButtonTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.settingsmod.R.color.black_text_xxx)));
                                }

                                // Any exception thrown while unchecking the other rows is
                                // swallowed, so the new selection is kept even if the loop stops
                                // early.
                                try {
                                    for (Map.Entry<Integer, RadioButton> entry : userMap.entrySet()) {
                                        int key = entry.getKey();
                                        RadioButton value = entry.getValue();
                                        if (key != selectedPos) {
                                            value.setChecked(false);
                                        }
                                    }
                                } catch (Exception e) {
                                }


                            }
                        });


                        // The picture path passes through ExTermLayoutUtil.decryptionUM before
                        // Glide loads it at 80 by 80. The same placeholder drawable is shown while
                        // the image loads and when loading fails.
                        Glide.with(SocialFeatureRecoverListActivity.this).load(ExTermLayoutUtil.decryptionUM(User_Pict_MediaPath)).override(80, 80).placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user)).error(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user)).into(imgProfilePic);


                    }


                    // The group is added only once, after every row has been inflated and wired.
                    feature_recover_frame.addView(rdoGroup);

                }


            }

        }

        @Override
        public void getResponseError(String response, String tag
        ) {

            // On error only the dialog closes. The list stays empty, so the Next button has
            // nothing to send.
            dialog.CancelProgressDialog();

        }
    };


}
