/*
 * Collects a mobile number or email address plus a new password, checks them on the device, and
 * sends them to the ValidateSocalAccount endpoint so a social-login account gets its own
 * credentials. onCreate fills the form either from the signed-in session or, when no session token
 * exists, from the decrypted "selectedUserObject" JSON extra, and picks the mobile or email mode
 * from what is stored. The Next button runs the local checks and then callValidateApi(true), whose
 * responseListener opens either SecureSocialAccountFinalActivity or the OTP screen, depending on
 * "OTP_Account_Type". Two local broadcasts drive the screen from outside: one re-sends the same
 * request quietly and forwards the reply code through another broadcast, and the other finishes
 * the screen. mEmailMobileType is the shared switch that the watchers, the validation, the request
 * body and the navigation extras all read.
 */
package com.lordador.signup.secure;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lordador.Camera.Utils;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.home.CountryListActivity;
import com.lordador.signup.CreateAccountActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen state lives in fields shared by the click listeners, text watchers and response
 * listeners below. The watchers and initTabSelection read the view fields, so the views must be
 * bound in onCreate before any listener can fire.
 */
public class SecureSocialAccountUpdateActivity extends PermissionActivity {
    private TextView txtCountryCode;
    private EditTextFont ET_c_Pass, ET_c_cPass;
    private EditText editEmailMobile;
    TextView txt_phone_email_toggle;
    int inPhoneEmailToggle = ExCommonVar.IS_MOBILE_TYPE;
    /**
     * Stays 0 until initTabSelection runs. After that it holds IS_MOBILE_TYPE or IS_EMAIL_ID_TYPE,
     * and it decides how the input is validated, how it is sent and which OTP verify type is used.
     */
    int mEmailMobileType = 0;
    /**
     * Keeps the text of the mode that is not showing, so switching mobile and email modes back and
     * forth gives back what the user typed in each one.
     */
    String sTeamMobile = "";
    String sTeamEmail = "";
    TextInputLayout til_email_mobile;
    boolean isOTPRequired = false;
    /**
     * Holds the last country chosen in CountryListActivity. Only its code2 and phone code are
     * used, to build the text shown in txtCountryCode.
     */
    CountryCodeMasterResponse masterDataModelList;
    /**
     * These contact fields are filled once in onCreate, from the session or from the intent JSON.
     * Their emptiness decides which input mode is selected first and what value is put into the
     * field.
     */
    String User_Primary_Email = "";
    String User_Primary_Mobile = "";
    String User_Secondry_Email = "";
    String USER_PROFILE_COUNTRY_CODE = "";
    String USER_COUNTRY_DIAL_CODE = "";
    /**
     * The token and private key go into every validation request. The private key stays empty when
     * the details come from the intent JSON rather than the session.
     */
    String User_TokenKey = "";
    String User_Private_Key = "";
    /**
     * Tracks whether the eye icon last switched the password fields to plain text. Each click
     * flips it.
     */
    boolean isPasswordVisible = false;
    TextInputLayout TIL_c_Pass, TIL_c_cPass;
    private ImageView img_eys, img_confirm_pass;
    private ExDialog dialog;
    /**
     * Both values come from intent extras. User_Account_Flow_From is compared with the login and
     * dashboard screen types to choose analytics events, the back-dialog wording and how the
     * screen is left.
     */
    private String User_Account_Type = "";
    private String User_Account_Flow_From = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked on every release except API level 26 (O). On that release the
        // orientation is left as the manifest or system sets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The dark-mode flag in the session picks between two layout files. Both must define every
        // view id looked up below, or the casts and listeners will fail.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_secure_social_account_dm);
        } else {
            setContentView(R.layout.activity_secure_social_account);
        }
        // Window styling is best effort. Any exception here is swallowed, so the form below is
        // still wired up even if the status bar or background call fails.
        try {
            // Child 0 of android.R.id.content is the root of the layout just inflated by
            // setContentView. That root gets the inset handling and the mode-specific background
            // colour.
            ViewGroup WindowLayout = (ViewGroup) findViewById(android.R.id.content);
            View view = WindowLayout.getChildAt(0);
            ExResUtils.applyAndroid35(this, this.getWindow(), view);
            ExResUtils.setStatusBarColor(this, this.getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                view.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                view.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {
        }
        User_Account_Type = getIntent().getStringExtra("User_Account_Type");
        User_Account_Flow_From = getIntent().getStringExtra("User_Account_Flow_From");
        ET_c_Pass = (EditTextFont) findViewById(R.id.ET_c_Pass);
        ET_c_cPass = (EditTextFont) findViewById(R.id.ET_c_cPass);
        txtCountryCode = findViewById(R.id.txtCountryCode);
        editEmailMobile = findViewById(R.id.et_email_mobile);
        til_email_mobile = findViewById(R.id.til_email_mobile);
        txt_phone_email_toggle = findViewById(R.id.txt_phone_email_toggle);
        // This ExDialog shows the progress spinner in callValidateApi, and both callbacks of
        // responseListener dismiss it.
        dialog = new ExDialog(this);

        ExResUtils.setStatusBarColor(this, this.getWindow());
        // The country row and the code text both open the same picker with the same request code.
        // onActivityResult handles the result for either one.
        findViewById(R.id.llCountryCode).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecureSocialAccountUpdateActivity.this, CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        // Any error is cleared before the mode flips. Otherwise the red underline and message for
        // the old mode would stay above the new, empty input.
        txt_phone_email_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showError(false, "");
                    mEmailMobileType = mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE ? ExCommonVar.IS_EMAIL_ID_TYPE : ExCommonVar.IS_MOBILE_TYPE;
                    initTabSelection(mEmailMobileType);
                } catch (Exception e) {
                }
            }
        });

        txtCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecureSocialAccountUpdateActivity.this, CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The checks run in a fixed order: blank input, mobile format, email format, password
        // length, then password match. The first one that fails shows its message and returns, so
        // at most one error is shown per tap, and the request is sent only when all of them pass.
        findViewById(R.id.txt_next_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String EmailMobile = editEmailMobile.getText().toString();
                String countryCode = txtCountryCode.getText().toString();

                // Blank is judged on the trimmed text, so input made only of spaces counts as
                // empty and gets the mode-specific "blank" message.
                if (EmailMobile.trim().length() == 0) {
                    if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                        showError(true, CommonMethods.getTextForBlankRecord(SecureSocialAccountUpdateActivity.this, getString(com.lorrenia.resources.R.string.lbl_mobile_number)));
                        editEmailMobile.requestFocus();
                    } else {
                        showError(true, CommonMethods.getTextForBlankRecord(SecureSocialAccountUpdateActivity.this, getString(com.lorrenia.resources.R.string.lbl_email_id)));
                        editEmailMobile.requestFocus();
                    }
                    return;
                }

                if (mEmailMobileType == 1) {
                    // The country code is passed as the text shown in txtCountryCode. After a pick
                    // that text looks like "US +1", and after prefill or geolocation it holds
                    // whatever those steps wrote.
                    boolean isValidNumber = CommonMethods.validateUsingGoogleLibPhoneNumber(countryCode, EmailMobile);
                    if (!isValidNumber) {
                        showError(true, getString(com.lorrenia.resources.R.string.invalid_mobile_no));
                        editEmailMobile.requestFocus();
                        return;
                    }
                }

                if (mEmailMobileType == 2) {
                    boolean isValidEmail = CommonMethods.isValidationEmailID(EmailMobile.trim());
                    if (!isValidEmail) {
                        showError(true, getString(com.lorrenia.resources.R.string.invalid_email));
                        editEmailMobile.requestFocus();
                        return;
                    }
                }

                // The password must be 6 to 15 characters inclusive. For example, "abc12" (5) and
                // a 16-character entry both get the digit-count message, while "abc123" passes on
                // to the match check. The input filter allows up to 20 characters, so lengths 16
                // to 20 can be typed but are refused here.
                if (ET_c_Pass.getText().toString().length() <= 15 && ET_c_Pass.getText().toString().length() >= 6) {

                    if (!ET_c_Pass.getText().toString().equals(ET_c_cPass.getText().toString())) {
                        setErrorConfirmPassword(getResources().getString(com.lorrenia.resources.R.string.password_mismatch));
                        return;
                    }
                    // callValidateApi already hides the keyboard at once. This second hide runs
                    // 180 ms later, after the request has started, on a Handler bound to the
                    // current thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.hideKeyboard(SecureSocialAccountUpdateActivity.this);
                        }
                    }, 180);
                    // The analytics event is chosen by the flow the screen was opened from: login,
                    // dashboard, or any other value, which falls to the notification event.
                    if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString())) {
                        ExResUtils.logFirebaseCustomEvent(SecureSocialAccountUpdateActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Recover_Account_UA_Next_Btn);
                    } else if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.dashboard.toString())) {
                        ExResUtils.logFirebaseCustomEvent(SecureSocialAccountUpdateActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Wall_UA_Next_Btn);
                    } else {
                        ExResUtils.logFirebaseCustomEvent(SecureSocialAccountUpdateActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Notification_UA_Next_Btn);
                    }
                    // Passing true shows the progress dialog and routes the reply to
                    // responseListener, which does the full navigation handling.
                    callValidateApi(true);
                } else {
                    setErrorNewPassword(getResources().getString(com.lorrenia.resources.R.string.alert_password_validation_digit));
                }
            }
        });

        // Only the green tick follows the text while typing. The blocking error messages come only
        // from the Next button, and any text change clears them through showError(false).
        editEmailMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() > 0) {
                        showError(false, "");
                        if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                            // While typing, the tick is checked against the code shown in
                            // txtCountryCode, the same code the Next button validates against.
                            boolean isValidNumber = CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(), s.toString());
                            if (isValidNumber) {
                                showHideEmailMobileTickAfterValidate(true);
                            } else {
                                showHideEmailMobileTickAfterValidate(false);
                            }
                        } else if (mEmailMobileType == ExCommonVar.IS_EMAIL_ID_TYPE) {
                            boolean isValidEmail = CommonMethods.isValidationEmailID(s.toString());
                            if (isValidEmail) {
                                showHideEmailMobileTickAfterValidate(true);
                            } else {
                                showHideEmailMobileTickAfterValidate(false);
                            }
                        }
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        try {
            // With no session token the user is not signed in, so the contact details and token
            // come from the JSON extra. Each value is passed through
            // ExTermLayoutUtil.decryptionUM. The country codes are read only on the session path
            // and stay empty otherwise.
            if (TextUtils.isEmpty(ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey))) {
                // If the extra is missing or not valid JSON, the exception reaches the empty catch
                // below. No mode is then selected, the field stays empty and mEmailMobileType
                // stays 0.
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("selectedUserObject"));
                User_Primary_Email = ExTermLayoutUtil.decryptionUM(jsonObject.optString("User_Primary_Email"));
                User_Secondry_Email = ExTermLayoutUtil.decryptionUM(jsonObject.optString("User_Secondry_Email"));
                User_Primary_Mobile = ExTermLayoutUtil.decryptionUM(jsonObject.optString("User_Primary_Mobile"));
                User_TokenKey = ExTermLayoutUtil.decryptionUM(jsonObject.optString("User_TokenKey"));
                User_Private_Key = "";
            } else {
                User_Primary_Email = ExSession.getInstance(this).getString(ExSessionKeys.User_Primary_Email);
                User_Primary_Mobile = ExSession.getInstance(this).getString(ExSessionKeys.User_Primary_Mobile);
                User_Secondry_Email = ExSession.getInstance(this).getString(ExSessionKeys.User_Secondry_Email);
                USER_PROFILE_COUNTRY_CODE = ExSession.getInstance(this).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                USER_COUNTRY_DIAL_CODE = ExSession.getInstance(this).getString(ExSessionKeys.USER_COUNTRY_DIAL_CODE);
                User_TokenKey = ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey);
                User_Private_Key = ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key);
            }
            ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "User_Primary_Email " + User_Primary_Email);
            ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "User_Primary_Mobile " + User_Primary_Mobile);
            ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "User_Secondry_Email " + User_Secondry_Email);
            ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "USER_PROFILE_COUNTRY_CODE " + USER_PROFILE_COUNTRY_CODE);
            ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "USER_COUNTRY_DIAL_CODE " + USER_COUNTRY_DIAL_CODE);
            // The first match wins. With no stored contact at all, mobile mode is shown and the
            // dial code is looked up from the saved location. Otherwise the stored mobile beats
            // the primary email, which beats the secondary email.
            if (TextUtils.isEmpty(User_Primary_Email) && TextUtils.isEmpty(User_Primary_Mobile) && TextUtils.isEmpty(User_Secondry_Email)) {
                isOTPRequired = true;
                initDefaultPhoneCode();
                initTabSelection(1);
            } else if (!TextUtils.isEmpty(User_Primary_Mobile)) {
                // initTabSelection is called before setText. It first writes the saved (empty)
                // mobile text and sets the mode, so the later setText is checked by the text
                // watcher as a phone number.
                initTabSelection(1);
                // The stored mobile is split on "-", and the part before the first "-" is the
                // country code used to look up the display text. deConcatGetCountryPhoneNo pulls
                // the national number from the same stored string.
                txtCountryCode.setText(CommonMethods.getCountryWithDialCodeByCountryCode(this, User_Primary_Mobile.split("-")[0]));
                editEmailMobile.setText(CommonMethods.deConcatGetCountryPhoneNo(User_Primary_Mobile));
                isOTPRequired = false;
            } else if (!TextUtils.isEmpty(User_Primary_Email)) {
                initTabSelection(2);
                editEmailMobile.setText(User_Primary_Email);
                isOTPRequired = false;
            } else if (!TextUtils.isEmpty(User_Secondry_Email)) {
                initTabSelection(2);
                editEmailMobile.setText(User_Secondry_Email);
                isOTPRequired = false;
            }
        } catch (Exception e) {
        }

        img_eys = findViewById(R.id.img_eys);
        TIL_c_Pass = (TextInputLayout) findViewById(R.id.TIL_c_Pass);
        TIL_c_cPass = (TextInputLayout) findViewById(R.id.TIL_c_cPass);
        img_confirm_pass = findViewById(R.id.img_confirm_pass);

        // The limit of 20 characters is above the 15 that the Next button accepts. The extra room
        // lets an over-long password be typed and then refused with a message instead of being cut
        // off silently.
        ET_c_Pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ET_c_cPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        initWatchers();

        // The eye switches the password field at once. The confirm field is switched only when it
        // has text, so an empty confirm field keeps its earlier transformation until the next
        // click. The cursor is then put back at the end of the password text.
        img_eys.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPasswordVisible) {
                    isPasswordVisible = true;
                    img_eys.setImageResource(com.lorrenia.resources.R.drawable.ic_password_visible);
                    ET_c_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if ((ET_c_Pass.getText() != null) && (ET_c_Pass.getText().length() > 0)) {
                        ET_c_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    if ((ET_c_cPass.getText() != null) && (ET_c_cPass.getText().length() > 0)) {
                        ET_c_cPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    ET_c_Pass.setSelection((ET_c_Pass.getText() != null) ? ET_c_Pass.getText().length() : 0);
                } else {
                    isPasswordVisible = false;
                    img_eys.setImageResource(com.lorrenia.resources.R.drawable.ic_password_hide);
                    ET_c_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if ((ET_c_Pass.getText() != null) && (ET_c_Pass.getText().length() > 0)) {
                        ET_c_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if ((ET_c_cPass.getText() != null) && (ET_c_cPass.getText().length() > 0)) {
                        ET_c_cPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    ET_c_Pass.setSelection((ET_c_Pass.getText() != null) ? ET_c_Pass.getText().length() : 0);
                }
            }
        });

        // initReceivers must run first, because registerLocalBroadcast registers whatever is in
        // myLocalBroadcastReceiver at that moment.
        initReceivers();
        registerLocalBroadcast();
    }

    /**
     * This builds the request from the current field values and the stored token and key, then
     * sends it through the user-module encrypted API with the ValidateSocalAccount URL. With true,
     * the spinner is shown and responseListener handles the reply. With false, which the
     * validate-user broadcast uses, no spinner is shown and resendOTPListener only forwards the
     * reply code. With no network, nothing is sent: BaseActivity.myDialog is cancelled and a
     * no-connection toast is shown.
     */
    public void callValidateApi(boolean isShowProgressDialog) {
        ExCommonMethods.hideKeyboard(this);
        if (CheckInternet.isNetwork(this)) {
            if (isShowProgressDialog) {
                dialog.ShowProgressDialog(false);
            }
            String FCM_Device_Key = "";
            try {
                // If the session lookup throws, the FCM key is sent as an empty string rather than
                // the request being dropped.
                FCM_Device_Key = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
            } catch (Exception ignored) {
            }

            HashMap<String, String> objHashMap = new HashMap<>();
            objHashMap.put(ExApiKeys.User_TokenKey, User_TokenKey);
            objHashMap.put(ExApiKeys.User_Private_Key, User_Private_Key);

            if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                // In mobile mode the number is sent joined with the shown country code by
                // concatUserCountryPhoneNo, not as the bare text in the field. In email mode the
                // field text is sent as typed.
                objHashMap.put(ExApiKeys.User_Email_Mobile, CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(), editEmailMobile.getText().toString(), ""));
            } else {
                objHashMap.put(ExApiKeys.User_Email_Mobile, editEmailMobile.getText().toString());
            }
            objHashMap.put(ExApiKeys.User_Password, ET_c_Pass.getText().toString());
            objHashMap.put(ExApiKeys.FCM_Device_Key, FCM_Device_Key);

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, objHashMap, ExApiUrls.ValidateSocalAccount, ExApiTags.API_TAG_VALIDATE_EXP_USER, isShowProgressDialog ? responseListener : resendOTPListener);
        } else {
            BaseActivity.myDialog.CancelProgressDialog();
            ExToast.Smsg(this, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * Built in initReceivers and registered for two actions. It is unregistered in onDestroy.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "VALIDATE_USER" re-sends the request without a spinner. "SCREEN_CLOSE" finishes
                // this screen, and this activity also sends that action itself when the user
                // leaves the login flow.
                if (intent.getAction().equals("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER")) {
                    callValidateApi(false);
                } else if (intent.getAction().equals("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE")) {
                    finish();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager keeps one instance per process, so unregistering through this
        // Activity reaches the same manager the receiver was registered on through the application
        // context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    /**
     * Any earlier registration is removed first, so a repeated call does not deliver each
     * broadcast twice. The same receiver is then registered once for each action.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE"));
    }

    private void initWatchers() {

        ET_c_Pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke clears both the layout error and the custom error text, so a
                // message from the last Next tap goes away as soon as the user edits.
                TIL_c_Pass.setError(null);
                setErrorNewPassword("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    img_eys.setVisibility(View.VISIBLE);
                } else {
                    img_eys.setVisibility(View.GONE);
                }

                // The confirm tick shows only when the confirm text has at least 6 characters and
                // equals the password. For example, "abcdef" in both fields shows it, and adding
                // "g" to the password hides it.
                if (ET_c_cPass.getText().toString().length() >= 6) {
                    if (s.toString().equals(ET_c_cPass.getText().toString())) {
                        img_confirm_pass.setVisibility(View.VISIBLE);
                    } else {
                        img_confirm_pass.setVisibility(View.GONE);
                    }
                } else {
                    img_confirm_pass.setVisibility(View.GONE);
                }
                // Going below 6 characters clears and disables the confirm field. For example,
                // deleting one character from "abcdef" empties the confirm field, and that change
                // runs its watcher, which hides the tick. The confirm field is enabled again only
                // once the password reaches 6.
                if (s.length() < 6) {
                    ET_c_Pass.setError(null);
                    ET_c_cPass.setText("");
                    ET_c_cPass.setError(null);
                    ET_c_cPass.setEnabled(false);
                } else if (s.length() >= 6) {
                    ET_c_Pass.setError(null);
                    ET_c_cPass.setEnabled(true);
                    ET_c_Pass.setError(null);
                }
            }
        });

        ET_c_cPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TIL_c_cPass.setError(null);
                setErrorConfirmPassword("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the same tick rule as the password watcher, checked from the confirm
                // side. The tick needs the password to be at least 6 characters and the two texts
                // to be equal.
                if (ET_c_Pass.getText().toString().length() >= 6) {
                    if (s.toString().equals(ET_c_Pass.getText().toString())) {
                        img_confirm_pass.setVisibility(View.VISIBLE);
                    } else {
                        img_confirm_pass.setVisibility(View.GONE);
                    }
                } else {
                    img_confirm_pass.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A non-empty message shows the text under the password with a red underline drawable. An
     * empty string hides the text and restores the normal underline, which is how the watcher
     * clears it on each keystroke.
     */
    private void setErrorNewPassword(String s) {
        if (!TextUtils.isEmpty(s)) {
            ((TextView) findViewById(R.id.txt_new_pass_error)).setText(s);
            ((TextView) findViewById(R.id.txt_new_pass_error)).setVisibility(View.VISIBLE);
            ET_c_Pass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator_error));
        } else {
            ((TextView) findViewById(R.id.txt_new_pass_error)).setText("");
            ((TextView) findViewById(R.id.txt_new_pass_error)).setVisibility(View.GONE);
            ET_c_Pass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator));
        }
    }

    /**
     * This mirrors setErrorNewPassword for the confirm field and its own error text view. Next
     * calls it with the mismatch message, and the confirm watcher clears it.
     */
    private void setErrorConfirmPassword(String s) {
        if (!TextUtils.isEmpty(s)) {
            ((TextView) findViewById(R.id.txt_confirm_pass_err)).setText(s);
            ((TextView) findViewById(R.id.txt_confirm_pass_err)).setVisibility(View.VISIBLE);
            ET_c_cPass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator_error));
        } else {
            ((TextView) findViewById(R.id.txt_confirm_pass_err)).setText("");
            ((TextView) findViewById(R.id.txt_confirm_pass_err)).setVisibility(View.GONE);
            ET_c_cPass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator));
        }
    }

    /**
     * This switches the email or mobile input between error and normal looks together: the error
     * row, the field background, the separator line colour and the floating-label colour. Any
     * exception is swallowed, so a missing view never stops the caller's flow.
     */
    private void showError(boolean isShown, String ErrorMsg) {
        try {
            if (isShown) {
                findViewById(R.id.LL_email_mobile_error).setVisibility(View.VISIBLE);
                // Both branches set the same error drawable, so an empty field and a filled field
                // look the same in the error state.
                if (TextUtils.isEmpty((editEmailMobile.getText().toString()))) {
                    editEmailMobile.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator_error));
                } else {
                    editEmailMobile.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator_error));
                }
                ((TextView) findViewById(R.id.txt_error_sms)).setText(ErrorMsg);
                findViewById(R.id.view_email_mobile_line).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.text_input_error_red));
                // The label colour is changed through setInputTextLayoutColor, which writes
                // private TextInputLayout fields. If that fails, only the label colour stays
                // unchanged.
                setInputTextLayoutColor(getResources().getColor(com.lorrenia.resources.R.color.red_delete), til_email_mobile);
            } else {
                findViewById(R.id.LL_email_mobile_error).setVisibility(View.GONE);
                til_email_mobile.setError("");
                editEmailMobile.setError(null);
                editEmailMobile.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator));
                ((TextView) findViewById(R.id.txt_error_sms)).setText("");
                findViewById(R.id.view_email_mobile_line).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
                setInputTextLayoutColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color), til_email_mobile);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the country picker is used. If the user backs out,
        // resultCode is not RESULT_OK and the shown code stays as it was.
        if (requestCode == ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE && resultCode == Activity.RESULT_OK) {
            try {
                masterDataModelList = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                // The display text is the upper-cased two-letter code, a space, then "+" and the
                // phone code. For example, code2 "us" with phone code 1 gives "US +1". A missing
                // extra throws into the ignored catch, and the old text stays.
                String countryCode = masterDataModelList.getCode2().toUpperCase() + " " + "+" + masterDataModelList.getPhoneCode();
                txtCountryCode.setText(countryCode);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * TextInputLayout has no public setter used here for these label colours, so reflection writes
     * its private mFocusedTextColor and mDefaultTextColor fields and then calls
     * updateLabelState(true) to redraw. If a field or method is not found, the stack trace is
     * printed and the label keeps its old colour.
     */
    private void setInputTextLayoutColor(int color, TextInputLayout textInputLayout) {
        try {
            java.lang.reflect.Field fFocusedTextColor = textInputLayout.getClass().getDeclaredField("mFocusedTextColor");
            fFocusedTextColor.setAccessible(true);
            // One state entry made from an empty state set matches every view state, so the
            // ColorStateList shows the given colour whether the field is focused or not.
            int[][] states = new int[][]{new int[0]};
            int[] colors = new int[]{color};
            ColorStateList myList = new ColorStateList(states, colors);
            fFocusedTextColor.set(textInputLayout, myList);

            final java.lang.reflect.Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            fDefaultTextColor.setAccessible(true);
            fDefaultTextColor.set(textInputLayout, myList);
            final java.lang.reflect.Method updateLabelState = textInputLayout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
            updateLabelState.setAccessible(true);
            updateLabelState.invoke(textInputLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This sets up the mode given by item (1 for mobile, 2 for email). It swaps the hint, toggle
     * text, logo and titles, saves the text of the mode being left and puts back the text saved
     * for the mode being entered. It then shows or hides the country row, sets the keyboard type
     * and re-checks the tick.
     */
    private void initTabSelection(int item) {
        switch (item) {
            case 1: {
                // The mode is set before setText below, because setText runs the text watcher,
                // which reads mEmailMobileType to decide whether to check a phone number or an
                // email.
                mEmailMobileType = ExCommonVar.IS_MOBILE_TYPE;
                til_email_mobile.setHint(getString(com.lorrenia.resources.R.string.lbl_mobile_number));
                txt_phone_email_toggle.setText(getString(com.lorrenia.resources.R.string.create_account_with_email_address));
                ((ImageView) findViewById(R.id.IMG_login_logo)).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_account_phone_3x);
                ((TextView) findViewById(R.id.txt_create_account_email_mobile_title)).setText(getString(com.lorrenia.resources.R.string.create_account_page1_title_mobile));
                ((TextView) findViewById(R.id.txt_create_account_email_mobile_sub_title)).setText(getString(com.lorrenia.resources.R.string.create_account_page1_sub_title_for_mobile));

                // An empty field does not overwrite a saved email. Leaving the email mode with
                // nothing typed keeps the earlier saved address.
                if (!editEmailMobile.getText().toString().isEmpty()) {
                    sTeamEmail = editEmailMobile.getText().toString();
                }
                editEmailMobile.setText(sTeamMobile);
                findViewById(R.id.txt_error_country_code).setVisibility(View.VISIBLE);
                findViewById(R.id.llcountryCode).setVisibility(View.VISIBLE);
                editEmailMobile.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                if (!TextUtils.isEmpty(editEmailMobile.getText().toString())) {
                    // This uses the same shown country code as the typing check and the Next
                    // button.
                    boolean isValidNumber = CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(), editEmailMobile.getText().toString());
                    if (isValidNumber) {
                        showHideEmailMobileTickAfterValidate(true);
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                } else {
                    showHideEmailMobileTickAfterValidate(false);
                }
            }
            break;
            case 2: {
                mEmailMobileType = ExCommonVar.IS_EMAIL_ID_TYPE;
                til_email_mobile.setHint(getString(com.lorrenia.resources.R.string.lbl_email_id));
                txt_phone_email_toggle.setText(getString(com.lorrenia.resources.R.string.create_account_with_mobile_number));

                ((ImageView) findViewById(R.id.IMG_login_logo)).setImageResource(com.lorrenia.resources.R.drawable.ic_ex_account_email_logo_3x);
                ((TextView) findViewById(R.id.txt_create_account_email_mobile_title)).setText(getString(com.lorrenia.resources.R.string.create_account_page1_title_email));
                ((TextView) findViewById(R.id.txt_create_account_email_mobile_sub_title)).setText(getString(com.lorrenia.resources.R.string.create_account_page1_sub_title_for_email));
                if (!TextUtils.isEmpty(editEmailMobile.getText().toString())) {
                    // Only all-digit text is saved as the mobile value. For example, "9876543210"
                    // is kept, while "98-76" or an email-looking string saves "".
                    sTeamMobile = CommonMethods.validationIsDigit(editEmailMobile.getText().toString()) ? editEmailMobile.getText().toString() : "";
                }
                editEmailMobile.setText(sTeamEmail);
                findViewById(R.id.txt_error_country_code).setVisibility(View.GONE);
                findViewById(R.id.llcountryCode).setVisibility(View.GONE);
                editEmailMobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS |
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // The tick is re-checked on the restored email text. An empty restore fails the
                // email check and hides the tick.
                if (CommonMethods.isValidationEmailID(editEmailMobile.getText().toString())) {
                    showHideEmailMobileTickAfterValidate(true);
                } else {
                    showHideEmailMobileTickAfterValidate(false);
                }
            }
            break;
            // Any item other than 1 or 2 changes nothing, including mEmailMobileType.
            default:
        }
    }

    /**
     * Only shows or hides the green tick. It blocks nothing; submission is still decided by the
     * Next button's own checks.
     */
    private void showHideEmailMobileTickAfterValidate(boolean isValidated) {
        try {
            if (isValidated) {
                findViewById(R.id.img_email_mobile_verified_check).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img_email_mobile_verified_check).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * This listener is used for the quiet re-send started by the validate-user broadcast. It
     * dismisses no dialog and only forwards the reply's "code" in a RESEND_OTP local broadcast,
     * and it ignores both parse failures and request errors.
     */
    ResponseListener resendOTPListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String urlTag) throws JSONException {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.optString("code");
                Intent intent = new Intent("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_RESEND_OTP");
                intent.putExtra("code", code);
                LocalBroadcastManager.getInstance(SecureSocialAccountUpdateActivity.this).sendBroadcast(intent);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void getResponseError(String error, String urlTag) {
        }
    };

    /**
     * The dialog is dismissed first, whatever the tag or code. The reply code is then compared as
     * a string: 422 shows the server's heading and message in an alert, 204 does nothing, and 200
     * moves on. Any other code, or any parse failure, leaves the user on the form.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String urlTag) throws JSONException {
            dialog.CancelProgressDialog();
            if (urlTag.equals(ExApiTags.API_TAG_VALIDATE_EXP_USER)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String msg_heading = jsonObject.optString("msg_heading");
                    String message = jsonObject.optString("message");
                    String OTP_Into = jsonObject.optString("OTP_Account_Type");
                    String KeyData = jsonObject.optString("data");
                    ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "OTP_Account_Type " + OTP_Into);

                    if (code.equals(ExApiKeys.Res_Code_422 + "")) {
                        ExToast.alertMsgDialog(SecureSocialAccountUpdateActivity.this, msg_heading, message, new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean IsPositiveButton) {
                                ExResUtils.logFirebaseCustomEvent(SecureSocialAccountUpdateActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_AE_Alert_Ok_Btn);
                            }
                        });
                    } else if (code.equals(ExApiKeys.Res_Code_204 + "")) {
                    } else if (code.equals(ExApiKeys.Res_Code_200 + "")) {
                        // An "OTP_Account_Type" of "1" means no OTP step. The login reply is saved
                        // into the session before SecureSocialAccountFinalActivity starts, and
                        // that screen gets the mode, the contact value (joined with the country
                        // code for mobile), the password and the flow origin.
                        if (OTP_Into.equals("1")) {
                            JsonParserUtil.parseLoginResponseModelSecure(SecureSocialAccountUpdateActivity.this, response, BaseActivity.mySession, User_Account_Type);
                            Intent intent = new Intent(SecureSocialAccountUpdateActivity.this, SecureSocialAccountFinalActivity.class);
                            if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                                intent.putExtra("SecureFinalEmailMobileType", "Mobile");
                            } else {
                                intent.putExtra("SecureFinalEmailMobileType", "Email");
                            }
                            intent.putExtra("SecureFinalEmailMobileValue", mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE ? CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(), editEmailMobile.getText().toString(), "") : editEmailMobile.getText().toString());
                            intent.putExtra("SecureFinalpassword", ET_c_Pass.getText().toString());
                            intent.putExtra("User_Account_Flow_From", User_Account_Flow_From);
                            startActivity(intent);
                        } else {
                            // The reply's "data" field must itself be a JSON object carrying
                            // User_Private_Key. If it cannot be parsed, the exception lands in the
                            // catch below.
                            JSONObject json = new JSONObject(KeyData);
                            String data = json.optString("User_Private_Key");
                            String decryptData = ExTermLayoutUtil.decryptionUM(data);
                            // Any other OTP_Account_Type opens the OTP screen with the decrypted
                            // private key from the reply. It passes the country-joined number, the
                            // verify type for the current mode, the raw field text, the password
                            // (in two argument slots), the token and the flow origin.
                            ActivityUtills.intentVerifyOTPActivityForSecureAccount(SecureSocialAccountUpdateActivity.this,
                                    "",
                                    ExPublicEnumVar.ScreenType.secureAccount.toString(),
                                    CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(), editEmailMobile.getText().toString(), ""),
                                    mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE ? ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString() : ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString(),
                                    txtCountryCode.getText().toString(),
                                    mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE ? "Mobile" : "Email",
                                    editEmailMobile.getText().toString(),
                                    ET_c_Pass.getText().toString(),
                                    User_TokenKey,
                                    decryptData,
                                    ET_c_Pass.getText().toString(),
                                    User_Account_Flow_From);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }

        @Override
        public void getResponseError(String error, String urlTag) {
            // On a request error only the spinner is dismissed. No message is shown, and the form
            // stays as it was for another try.
            dialog.CancelProgressDialog();
        }
    };

    /**
     * The dial code is looked up from the latitude and longitude saved in the session. It is
     * written into txtCountryCode only when the lookup succeeds with a non-empty code, so on
     * failure or an empty result the layout's default text stays.
     */
    private void initDefaultPhoneCode() {
        ExGeocoderUtils.getInstance().getCountryDialCode(this, ApplicationClass.getSession().getUserLatitude(), ApplicationClass.getSession().getUserLongitude(), new ExGeocoderUtils.ExGeocoderUtilsListener() {
            @Override
            public void OnSuccess(Address address, String countryDialCode) {
                try {
                    if (!TextUtils.isEmpty(countryDialCode)) {
                        ExLog.ShowELog(SecureSocialAccountUpdateActivity.class.getSimpleName(), "initDefaultPhoneCode countryDialCode " + countryDialCode);
                        txtCountryCode.setText(countryDialCode);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void OnFailure(String exceptionMsg, String errMsg) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // The back event is logged and the keyboard hidden before the dialog shows. The screen is
        // left only from the dialog callback, never right away.
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Exp_SSA_UA_Back_Btn);
        ExCommonMethods.hideKeyboard(this);
        try {
            String msgHeadingText = "Going back will exit the process";
            // Only the body text depends on the flow: login shows the "recover" wording, and every
            // other origin shows the "secure" wording.
            String msgText = User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString()) ?
                    "It is highly recommended to complete this process to recover your account. " :
                    "It is highly recommended to complete this process to secure your account. ";

            String btnPositiveText = "Continue";
            String btnNegativeText = "Exit";
            ExToast.alertDialogSecureAccountUpdateFacebook(this, msgHeadingText, msgText, btnPositiveText, btnNegativeText, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean IsPositiveButton) {
                    ExLog.ShowELog(ExPostsFragment.class.getSimpleName(), "accountUpdateForSocialFacebook alertDialogCallback value " + IsPositiveButton);
                    // A positive callback logs the Exit event and leaves the screen. From the
                    // login flow it leaves by sending the SCREEN_CLOSE broadcast, which this
                    // activity's own receiver turns into finish(). From other flows it calls the
                    // base onBackPressed. A negative callback only logs the Continue event and
                    // stays.
                    if (IsPositiveButton) {
                        ExResUtils.logFirebaseCustomEvent(SecureSocialAccountUpdateActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Alert_Exit_Btn);
                        if (User_Account_Flow_From.equals(ExCommonVar.ScreenType.login.toString())) {
                            Intent intent = new Intent("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE");
                            LocalBroadcastManager.getInstance(SecureSocialAccountUpdateActivity.this).sendBroadcast(intent);
                        } else {
                            SecureSocialAccountUpdateActivity.super.onBackPressed();
                        }
                    } else {
                        ExResUtils.logFirebaseCustomEvent(SecureSocialAccountUpdateActivity.this, ExResUtils.FIREBASE_EVENT_Exp_SSA_Alert_Continue_Btn);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}
