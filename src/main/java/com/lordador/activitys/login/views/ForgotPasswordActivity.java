/*
 * sendOtp reads either the typed text or a radio choice and posts the forgot-password request.
 * parseForgetData handles the reply, fed by the response listener or by a response passed in the
 * intent. It either fills a radio list of the account's identifiers and waits for another tap, or
 * saves the returned keys in the session and hands off to OTP verification. The fields
 * forgetEmailMobile and forgetEmailMobileType carry what was sent over to that reply handling.
 */
package com.lordador.activitys.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrenia.models_module.login.ForgetEmailMobileBaseResponse;
import com.lorrenia.models_module.login.ForgetEmailMobileListResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Forgot password: the user gives the email or mobile of the account, or picks one when the account
 * has several; the server sends an OTP there and OTPVerifyActivity follows, then the new password.
 * Opened from login (INTENT_DATA2 forgetPassword) and from the settings, which pass the
 * forgot-password response they already have ("forgotPasswordResponce", Settings_Forgot_Password).
 */
public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Passed on to the OTP screen so later steps know which flow started; it defaults to
     * forgetPassword when the intent gives none.
     */
    private String screenType;
    private EditText ED_fP;
    private TextView TXT_forgot_button, txt_error;
    private RadioGroup rgSelectForTOP;
    /**
     * Filled by parseForgetData; index i matches the id given to the i-th radio button, and
     * sendOtp relies on this.
     */
    private List<ForgetEmailMobileListResponse> emailMobileList = new ArrayList<>();
    /**
     * Set by sendOtp and read by parseForgetData; both are still empty when a response from the
     * intent is parsed before any tap.
     */
    private String forgetEmailMobile = "", forgetEmailMobileType = "";

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            myDialog.CancelProgressDialog();
            parseForgetData(response);
        }

        @Override
        public void getResponseError(String error, String tag) {
            myDialog.CancelProgressDialog();
            showError(getString(R.string.something_went_wrong_try_again_1));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExSession.getInstance(this).isScreenDarkMode() ? R.layout.activity_forgot_password_dark_mode : R.layout.activity_forgot_password);
        screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        if (TextUtils.isEmpty(screenType)) {
            screenType = ExPublicEnumVar.ScreenType.forgetPassword.toString();
        }
        ED_fP = findViewById(R.id.ED_fP);
        TXT_forgot_button = findViewById(R.id.TXT_forgot_button);
        txt_error = findViewById(R.id.txt_error);
        rgSelectForTOP = findViewById(R.id.rgSelectForTOP);
        TXT_forgot_button.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        // A response passed in is parsed at once, so the screen may open straight on the radio
        // list or go directly on to OTP verification.
        String response = getIntent().getStringExtra("forgotPasswordResponce");
        if (response != null) {
            parseForgetData(response);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.TXT_forgot_button) {
            sendOtp();
        } else {
            super.onClick(view);
        }
    }

    /**
     * A picked entry of the account's list is sent with code "0", a typed email or mobile with "1".
     */
    private void sendOtp() {
        String code;
        // The radio group becomes visible only after a verify_status 1 reply, so its visibility
        // decides which input is read.
        if (rgSelectForTOP.getVisibility() == View.VISIBLE) {
            int checked = rgSelectForTOP.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked; ids are list indexes, so
            // this bound check also catches an id outside the current list.
            if (checked < 0 || checked >= emailMobileList.size()) {
                showError("Please select email or mobile no for send OTP.");
                return;
            }
            forgetEmailMobile = emailMobileList.get(checked).getEmailMobile();
            forgetEmailMobileType = emailMobileList.get(checked).getType();
            code = "0";
        } else {
            String input = ED_fP.getText().toString().trim();
            if (input.isEmpty()) {
                showError(CommonMethods.getTextForBlankRecord(this, "Mobile or Email"));
                return;
            }
            // Any text with an @ is judged as an email, anything else as a mobile number; e.g.
            // "98765@x" fails the email pattern rather than being tried as a number.
            if (input.contains("@") ? !Patterns.EMAIL_ADDRESS.matcher(input).matches() : !CommonMethods.isValidMobile(input)) {
                showError(getString(R.string.invalid_mobile_or_email));
                return;
            }
            forgetEmailMobile = input;
            // A typed value has no known type, so parseForgetData later infers email or mobile
            // from the @.
            forgetEmailMobileType = "";
            code = "1";
        }
        if (!CheckInternet.isNetwork(this)) {
            ExToast.internetConnectionErrorSnackbar(this);
            return;
        }
        showError("");
        myDialog.ShowProgressDialog(true);
        // A successful reply goes through responseListener to parseForgetData; a network error
        // shows only the generic message.
        UserRequestApi.requestForgetPassword(this, forgetEmailMobile, forgetEmailMobileType, code, ApplicationClass.getSession().getFCMToken(), ExApiUrls.Api_ForgotPassword, responseListener);
    }

    /**
     * verify_status "1": the account has several emails/mobiles, shown to pick from (masked);
     * "0": the OTP was sent, and the OTP screen opens for it.
     */
    private void parseForgetData(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            if (!mObj.optBoolean(ExApiKeys.Key_status)) {
                showError(mObj.optString(ExApiKeys.Message));
            } else if (mObj.optString(ExApiKeys.Key_verify_status).equals("1")) {
                ForgetEmailMobileBaseResponse baseResponse = (ForgetEmailMobileBaseResponse) JsonUtil.convertJsonToModel(response, ForgetEmailMobileBaseResponse.class);
                emailMobileList = baseResponse.getData();
                // The token is kept in the session before the user picks an entry, replacing any
                // stored one.
                mySession.SaveStringPref(ExApiKeys.User_TokenKey, baseResponse.getUserTokenKey());
                // Old buttons are removed first, so a second list reply does not append duplicates
                // and break the id-to-index match.
                rgSelectForTOP.removeAllViews();
                for (int i = 0; i < emailMobileList.size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    rb.setId(i);
                    // Only the masked form is shown; the unmasked value stays in emailMobileList
                    // and is what sendOtp sends.
                    rb.setText(CommonMethods.maskingEmailOrMobile(emailMobileList.get(i).getEmailMobile()));
                    rgSelectForTOP.addView(rb);
                }
                ED_fP.setVisibility(View.GONE);
                rgSelectForTOP.setVisibility(View.VISIBLE);
            } else if (mObj.optString(ExApiKeys.Key_verify_status).equals("0")) {
                JSONObject data = mObj.optJSONObject(ExApiKeys.Data);
                // optJSONObject returns null when data is absent; the exception that follows lands
                // in the catch and shows the generic message.
                mySession.SaveStringPref(ExApiKeys.User_Private_Key, data.optString(ExApiKeys.User_Private_Key));
                mySession.SaveStringPref(ExApiKeys.User_TokenKey, data.optString(ExApiKeys.User_TokenKey));
                mySession.SaveStringPref(ExApiKeys.User_Email_Mobile, data.optString(ExApiKeys.User_Email_Mobile));
                // Prefers what this screen sent; for a response parsed straight from the intent,
                // forgetEmailMobile is still empty, so the server's value is used.
                String emailMobile = TextUtils.isEmpty(forgetEmailMobile) ? data.optString(ExApiKeys.User_Email_Mobile) : forgetEmailMobile;
                // A picked entry's type is mapped by StaticMethods; a typed value, or a null
                // mapping, falls back to the @ test below.
                String verifyType = TextUtils.isEmpty(forgetEmailMobileType) ? null : StaticMethods.getVerifyOTPTypeInStr(forgetEmailMobileType);
                if (verifyType == null) {
                    verifyType = emailMobile.contains("@") ? ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString() : ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();
                }
                Intent intent = new Intent(this, OTPVerifyActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, data.optString(ExApiKeys.Key_Ver_OTP));
                intent.putExtra(ExIntentKeys.INTENT_DATA2, screenType);
                intent.putExtra(ExIntentKeys.INTENT_DATA3, emailMobile);
                intent.putExtra(ExIntentKeys.INTENT_DATA4, verifyType);
                startActivity(intent);
                finish();
            } else {
                showError(mObj.optString(ExApiKeys.Message));
            }
        } catch (Exception e) {
            showError(getString(R.string.something_went_wrong_try_again_1));
        }
    }

    private void showError(String msg) {
        txt_error.setText(msg);
        // An empty message hides the error line entirely, so showError("") is how an error is
        // cleared.
        txt_error.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
