/*
 * Verifies a one-time code sent to the email or mobile number given in the launching intent, and
 * returns RESULT_OK with a true response extra once the server accepts it. onCreate reads the
 * target from intent extras, starts the resend countdown service and calls mobileEmailOtpSend.
 * That method asks the monetize API to send the code for emails and "+91" numbers, and starts
 * Firebase phone verification for other numbers. isFirebaseOTP decides whether Continue first
 * checks the code through Firebase sign-in or sends it straight to the verify API, and both routes
 * end in MonetizeApiRepo.apiMobileEmailOtpVerify with responseListener as the callback.
 * allowMaxTimeResendOtp starts at 3 and is spent by resends and rejected codes, while a countdown
 * broadcast switches the resend link between inactive and clickable.
 */
package com.lordador.activitys.login.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.TorveNex.otpview.OnCompleteListener;
import com.TorveNex.otpview.OtpEditText;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.OtpResendSpannableStringCallback;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Services.BroadcastCountDownOTPResendService;
import com.lordador.Services.BroadcastCountDownService;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.admin.AppSingleton;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPVerifyMonitizeActivity extends Activity implements View.OnClickListener {


    /**
     * mCountryPhoneCode comes from INTENT_DATA8 and is only used to build the subtitle;
     * sMobileOTPFormatForFirbase is set in onCreate only when the target is not a valid email.
     */
    String mCountryPhoneCode, sMobileOTPFormatForFirbase;

    Handler mHandler;
    Runnable mRunnable;

    private FirebaseAuth mAuth;
    /**
     * Filled by onCodeSent and paired with the typed code in verifyVerificationCode to build the
     * Firebase credential.
     */
    private String mVerificationId;
    /**
     * Target address or number (INTENT_DATA3), its code (INTENT_DATA5) and its verification type
     * (INTENT_DATA4); onClickOtpResend overwrites the type with "0" to "3" and the code with "0".
     */
    private String forgetEmailMobileCode, forgetEmailMobile, sVerificationEmailOrMobileType;

    MyDialog myDialog;
    Activity mContext;
    MySession mySession;
    OtpEditText edtOtp;
    /**
     * Receives the auto-retrieved SMS code in onVerificationCompleted and is otherwise "".
     */
    private String OTP = "";
    TextView txtSubTitle;
    TextView txt_copyright;
    private TextView TXT_log, TXT_Resend, txt_Continue, TXT_err, txt_otp_resend_timer;
    private String activity = "";
    /**
     * Attempt budget shared by resends and rejected codes; onCodeSent treats any value below 3 as
     * a later send.
     */
    int allowMaxTimeResendOtp = 0;
    /**
     * True when onCreate finds a non-null target that is not a valid email; it selects the mobile
     * branch in mobileEmailOtpSend.
     */
    boolean isVerifyForMobile = false;

    long iOtpResendTimeInterval = 30000L;

    /**
     * Captured from the box when Continue is pressed and sent to the verify API on both the
     * Firebase and the direct route.
     */
    String mUserInputOTP = "";

    /**
     * Shared callback for the send and verify requests, dispatched by the API name that the
     * request was tagged with.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiName) throws JSONException {
            // Every reply closes the progress dialog first, whichever branch handles it.
            myDialog.CancelProgressDialog();

            if (apiName.equals(ExApiUrls.MonetizationEAN.mobileEmailOtpSend.name())) {

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // On a successful send nothing else changes, because the countdown was already
                    // started before the request.
                    if (jsonResponse.optInt("code") == ExApiKeys.Res_Code_200) {

                        // A data field that is not JSON throws here, and the empty catch below
                        // swallows it.
                        JSONObject jsonObject = new JSONObject(jsonResponse.optString("data"));

                    } else {
                        // The Firebase fallback fires only when the counter is exactly 0 and then
                        // drives it to -1, which onClickOtpResend's limit check still treats as
                        // exhausted.
                        if (allowMaxTimeResendOtp == 0) {
                            allowMaxTimeResendOtp--;
                            firebaseGenerateOTP(sMobileOTPFormatForFirbase);
                        }

                    }
                } catch (Exception e) {
                }
            } else if (apiName.equalsIgnoreCase(ExApiUrls.MonetizationEAN.mobileEmailCheckAndOtpVerify.name())) {

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Server accepted the code: the caller receives RESULT_OK with INTENT_RESPONSE
                    // set to true, and the screen closes.
                    if (jsonResponse.optInt("code") == ExApiKeys.Res_Code_200) {
                        JSONObject jsonObject = new JSONObject(jsonResponse.optString("data"));

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, true);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        showErrorSms("Invalid OTP !");
                        resetOTPBox();
                        // A rejected code costs one attempt, the same as a resend, so three bad
                        // codes use up the budget.
                        allowMaxTimeResendOtp--;
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void getResponseError(String response, String apiName) {
            // Transport errors only close the dialog; no attempt is spent and no message is shown.
            myDialog.CancelProgressDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both layouts must contain the same view ids, because initView and the other methods look
        // them up without null checks.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_otp_verify_dark_mode);
        } else {
            setContentView(R.layout.activity_otp_verify);
        }
        mContext = OTPVerifyMonitizeActivity.this;
        mAuth = FirebaseAuth.getInstance();
        // Makes Firebase send its SMS in the app's current language.
        mAuth.useAppLanguage();
        // Must run before the intent block below, which calls TXT_log.setVisibility.
        initView();

        try {
            ExLog.eLog("OTPVerify", "OTP is : " + OTP);
            activity = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
            // OTP is still "" at this point, so this block only logs it and reads the screen type,
            // which the next block reads again.
            if (OTP.equalsIgnoreCase(null)) {
                OTP = "";
            }
        } catch (Exception e) {
            OTP = "";
            activity = "";
        }

        try {
            activity = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
            // A missing INTENT_DATA3 leaves forgetEmailMobile null, which sends onCreate to the
            // email branch below.
            forgetEmailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
            sVerificationEmailOrMobileType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
            forgetEmailMobileCode = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
            TXT_log.setVisibility(View.INVISIBLE);
            mCountryPhoneCode = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA8);
        } catch (Exception e) {
            activity = "";
        }
        if (forgetEmailMobile != null && !CommonMethods.isValidationEmailID(forgetEmailMobile)) {
            isVerifyForMobile = true;
            // Only mobile targets get a Firebase-formatted number; firebaseGenerateOTP closes the
            // screen if this value is empty.
            sMobileOTPFormatForFirbase = CommonMethods.deConcatUserCountryPhoneNoForFirebasOTP(forgetEmailMobile);
        } else {
            isVerifyForMobile = false;
        }


        // Set before any send, so the first onCodeSent sees 3 and shows no "re-sent" dialog.
        allowMaxTimeResendOtp = 3;
        startCountDownOTPService();


        makeSubtextOfOtp();

        // initReceivers has to come first, otherwise registerLocalBroadcast would register a null
        // receiver.
        initReceivers();
        registerLocalBroadcast();

        // The send request goes out last, after the timer and receivers are in place to react to
        // it.
        mobileEmailOtpSend();
    }

    /**
     * Builds "Kindly enter the 6 digits OTP sent on your <label> <target>", where the label
     * depends on whether the target contains '@'; a null target throws and is swallowed, leaving
     * the layout's text.
     */
    private void makeSubtextOfOtp() {
        try {
            String sMASkedMobileEmailID = "";
            String sSubtextOfOtp = "Kindly enter the 6 digits OTP sent on your ";
            if (forgetEmailMobile.contains("@")) {
                sSubtextOfOtp = sSubtextOfOtp + getResources().getString(R.string.lbl_email_id);
            } else {
                sSubtextOfOtp = sSubtextOfOtp + getResources().getString(R.string.lbl_mobile_number);
            }
            sMASkedMobileEmailID = CommonMethods.concatUserCountryPhoneNo(mCountryPhoneCode, forgetEmailMobile, "");
            ((TextView) findViewById(R.id.txt_verify_otp_sub_title)).setText(sSubtextOfOtp + " " + sMASkedMobileEmailID);


        } catch (Exception e) {
        }
        // Kept outside the try so the resend text is shown in its inactive form even when the
        // subtitle fails.
        setResendText(false, forgetEmailMobile);
    }

    private void initView() {
        myDialog = new MyDialog(this);
        mySession = new MySession(this);
        TXT_log = (TextView) findViewById(R.id.TXT_log);
        txt_Continue = (TextView) findViewById(R.id.txt_ContinueActive);
        TXT_Resend = (TextView) findViewById(R.id.TXT_Resend);
        TXT_err = (TextView) findViewById(R.id.TXT_err);
        txt_otp_resend_timer = (TextView) findViewById(R.id.txt_otp_resend_timer);

        TXT_log.setOnClickListener(OTPVerifyMonitizeActivity.this);
        txt_Continue.setOnClickListener(this);

        // Continue stays disabled until the box reports exactly 6 characters.
        setSaveButtonEnabled(false);

        edtOtp = (OtpEditText) findViewById(R.id.otp_edit_text);
        edtOtp.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onTextChanged(Editable text, int length) {
                // Any input clears the error line. Length 6 hides the keyboard and enables
                // Continue, while any other length, for example 5 after a deletion, disables it
                // again.
                if (length > 0) {
                    showErrorSms("");
                }

                if (length == 6) {
                    Utils.hideKeyboard(OTPVerifyMonitizeActivity.this);
                    setSaveButtonEnabled(true);
                } else {
                    setSaveButtonEnabled(false);
                }
            }
        });

        edtOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtOtp, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Focus and the keyboard request are delayed 100 ms so the box is laid out and focused
        // before the keyboard is asked for.
        edtOtp.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtOtp.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtOtp, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() without setResult, so the caller receives RESULT_CANCELED.
                backLoginActivity();
            }
        });


        setCopyRightText();
    }


    /**
     * Only the clickable variant runs onClickOtpResend when tapped; the inactive one gets an empty
     * callback. Each call also scrolls so the text is visible.
     */
    private void setResendText(boolean isResendOption, String mobileOrEmail) {
        TXT_Resend.setVisibility(View.VISIBLE);
        scrollToBottom();
        if (isResendOption) {
            TXT_Resend.setText(ExSpanUtils.getOtpResendSpannableString(mContext, isResendOption, mobileOrEmail, new OtpResendSpannableStringCallback() {
                @Override
                public void onOTPResend() {
                    showErrorSms("");
                    onClickOtpResend();
                }
            }));
        } else {
            TXT_Resend.setText(ExSpanUtils.getOtpResendSpannableString(mContext, isResendOption, mobileOrEmail, new OtpResendSpannableStringCallback() {
                @Override
                public void onOTPResend() {
                }
            }));
        }
        // LinkMovementMethod is needed for the clickable span in the text to receive taps.
        TXT_Resend.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only TXT_log and txt_ContinueActive are given this listener in initView; the TXT_change
        // and TXT_Resend branches do nothing.
        if (v.getId() == R.id.TXT_change) {

        } else if (v.getId() == R.id.TXT_log) {
            backLoginActivity();
        } else if (v.getId() == R.id.TXT_Resend) {

        } else if (v.getId() == R.id.txt_ContinueActive) {
            // validation() returns true, so Continue always submits whatever the box holds.
            if (validation()) {
                mUserInputOTP = Objects.requireNonNull(edtOtp.getText()).toString();
                // isFirebaseOTP picks the route: a Firebase credential sign-in first, or a direct
                // server check.
                if (isFirebaseOTP) {
                    verifyVerificationCode(mUserInputOTP);
                } else {
                    apiMobileEmailOtpVerify(mUserInputOTP);
                }
            } else {
                showErrorSms(getString(R.string.invalid_otp));
            }
        }
    }

    /**
     * An empty message hides the error line with INVISIBLE, so the layout keeps its space and does
     * not shift.
     */
    private void showErrorSms(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            findViewById(R.id.txt_otp_error).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_otp_error)).setText(errorMsg);
        } else {
            findViewById(R.id.txt_otp_error).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.txt_otp_error)).setText("");
        }
    }


    private void initReceivers() {
        // Listens for the resend result broadcast and shows the "re-sent" dialog only when its
        // code extra equals "200".
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                myDialog.CancelProgressDialog();

                if (intent.getAction().equals("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_RESEND_OTP")) {
                    if (intent.getStringExtra("code").equals(ExApiKeys.Res_Code_200 + "")) {
                        ExToast.alertMsgDialog(OTPVerifyMonitizeActivity.this, "", getString(R.string.otp_re_sent_successfully), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean status) {
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Unregistering first stops a second call from registering the same receiver twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_RESEND_OTP"));
    }

    /**
     * The resend span calls this. A resend text of "Skip" leaves for the next screen instead of
     * resending.
     */
    private void onClickOtpResend() {
        if (TXT_Resend.getText().toString().equalsIgnoreCase("Skip")) {
            CommonMethods.intentForContactsOrWall(mySession, OTPVerifyMonitizeActivity.this);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.hideKeyboard(OTPVerifyMonitizeActivity.this);
                }
            }, 100);

            // The budget is checked before it is spent. Example: start 3, one rejected code gives
            // 2, two resends give 0, and the next press shows the limit dialog, whose callback
            // closes the screen.
            if (allowMaxTimeResendOtp <= 0) {
                ExToast.alertMsgDialogTryAgain(OTPVerifyMonitizeActivity.this, "", getString(R.string.maximum_attempts_otp_exceeded), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean status) {
                        backLoginActivity();
                    }
                });
                return;
            }

            if (CheckInternet.isNetwork(this)) {
                myDialog.ShowProgressDialog(true);
                // An attempt is spent as soon as the request starts, whether or not the send
                // succeeds.
                allowMaxTimeResendOtp--;
                forgetEmailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
                sVerificationEmailOrMobileType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
                forgetEmailMobileCode = "0";
                // Maps the type name to the numeric code the forgot-password request takes:
                // primaryEmail "0", primaryMobile "1", secondaryEmail "2", secondaryMobile "3";
                // any other value is left as it was.
                if (sVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString())) {
                    sVerificationEmailOrMobileType = "0";
                } else if (sVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString())) {
                    sVerificationEmailOrMobileType = "1";
                } else if (sVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryEmail.toString())) {
                    sVerificationEmailOrMobileType = "2";
                } else if (sVerificationEmailOrMobileType.equalsIgnoreCase(ExPublicEnumVar.VerifyTypeForOTP.secondaryMobile.toString())) {
                    sVerificationEmailOrMobileType = "3";
                }

                String sFCM = "";
                try {
                    // If the token cannot be read, sFCM stays "" and the resend still goes ahead.
                    sFCM = getFCMToken();
                } catch (Exception e) {
                }

                // Clears the old code, re-enables the digit inputs and restarts the countdown
                // before the new code is requested.
                resetOTPBox();

                enableDisableOTPInput(true);
                startCountDownOTPService();

                // Email targets resend through the path chosen by the screen type in INTENT_DATA2.
                // Mobile targets always resend through Firebase, even "+91" numbers that
                // mobileEmailOtpSend sent through the API.
                if (CommonMethods.isValidationEmailID(forgetEmailMobile)) {
                    String sActivityName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
                    if (sActivityName.equalsIgnoreCase(ExPublicEnumVar.ScreenType.secureAccount.toString())) {
                        // Another component handles this broadcast; this screen reacts only if a
                        // RESEND_OTP broadcast with code 200 comes back.
                        Intent intent = new Intent("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else if (sActivityName.equalsIgnoreCase(ExPublicEnumVar.ScreenType.monetization.toString())) {
                        mobileEmailOtpSend();
                    } else if (sActivityName.equalsIgnoreCase(ExPublicEnumVar.ScreenType.editProfile.toString())) {
                        try {
                            if (ExProfile.getInstance().getUserEmailMobileUpdateReqData() != null) {
                                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, ExProfile.getInstance().getUserEmailMobileUpdateReqData(), ExApiUrls.userEmailMobileUpdateApiName, ExApiTags.TAG_userEmailMobileUpdate, responseListener);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        UserRequestApi.requestForgetPassword(this, forgetEmailMobile, sVerificationEmailOrMobileType, forgetEmailMobileCode, sFCM, ExApiUrls.Api_ForgotPassword, responseListener);
                    }
                } else {
                    try {
                        String sActivityName = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
                        if (sActivityName.equalsIgnoreCase(ExPublicEnumVar.ScreenType.signup.toString())) {
                            ExResUtils.logAdjustCustomEvent(OTPVerifyMonitizeActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP5_RESEND_OTP_SIGNUP_PHONE);
                            ExResUtils.logFirebaseCustomEvent(OTPVerifyMonitizeActivity.this, ExResUtils.FIREBASE_EVENT_SIGNUP_STEP5_RESEND_OTP_SIGNUP_PHONE);
                        } else {
                            ExResUtils.logFirebaseCustomEvent(OTPVerifyMonitizeActivity.this, ExResUtils.FIREBASE_EVENT_FORGOT_PASSWORD_RESEND_LOGIN_OTP);
                        }
                    } catch (Exception e) {
                    }
                    firebaseGenerateOTP(sMobileOTPFormatForFirbase);
                }
            } else {
                // No network: the dialog is closed and no attempt is spent, because the decrement
                // is inside the network branch.
                myDialog.CancelProgressDialog();
                ExToast.Smsg(OTPVerifyMonitizeActivity.this, getResources().getString(R.string.alert_no_connection));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backLoginActivity();
    }

    /**
     * Set Email or Mobile id cpyright, country year etc
     */
    private void setCopyRightText() {
        // The subtitle says "email" when the target contains '@' and "mobile" otherwise; with no
        // target it is left unchanged.
        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        try {
            String emailOrMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
            if (emailOrMobile != null) {
                if (emailOrMobile.contains("@")) {
                    txtSubTitle.setText(String.format(getResources().getString(R.string.otp_verify_sub_title_text), "email"));
                } else {
                    txtSubTitle.setText(String.format(getResources().getString(R.string.otp_verify_sub_title_text), "mobile"));
                }
            }
        } catch (Exception e) {
        }

        int year = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
        txt_copyright = (TextView) findViewById(R.id.txt_copyright);
        txt_copyright.setText(String.format(getResources().getString(R.string.copyright_text), "" + year));
    }

    private String getFCMToken() {
        MySession mySession = new MySession(this);
        // Task.getResult throws if the token task has not finished yet; onClickOtpResend catches
        // this and continues with an empty token.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    /**
     * Continue is disabled explicitly, so a cleared box cannot be submitted.
     */
    private void resetOTPBox() {
        edtOtp.setText("");
        setSaveButtonEnabled(false);
    }

    private void backLoginActivity() {
        finish();
    }

    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * A tap outside the focused EditText clears its focus and hides the keyboard; the event is
     * still passed on through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private String OTP_ENCRYPTED_GUPSHUP = "0";
    /**
     * Set to true by firebaseGenerateOTP and the Firebase callbacks, and reset to false only by
     * the email branch of mobileEmailOtpSend; "+91" sends keep the default false.
     */
    boolean isFirebaseOTP = false;

    private void firebaseGenerateOTP(String sMobile) {
        myDialog.CancelProgressDialog();
        // The flag is set before the empty-number check, so the next Continue takes the Firebase
        // route even if no code was requested.
        isFirebaseOTP = true;
        try {
            if (TextUtils.isEmpty(sMobile)) {
                backLoginActivity();
                return;
            }
        } catch (Exception e) {
            ExLog.ShowELog(OTPVerifyMonitizeActivity.class.getSimpleName() + " sFCM firebaseGenerateOTP ", "sMobile " + sMobile);
            return;
        }

        try {
            // 30 seconds is the SMS auto-retrieval timeout, and passing the Activity ties the
            // callbacks to its lifecycle.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(sMobile, 30L, TimeUnit.SECONDS, // Timeout and unit
                    OTPVerifyMonitizeActivity.this,               // Activity (for callback binding)
                    mCallbacks);
        } catch (Exception e) {
        }
        try {
            ExLog.ShowELog(OTPVerifyMonitizeActivity.class.getSimpleName() + " sFCM firebaseGenerateOTP ", "sMobile " + sMobile);
        } catch (Exception e) {
        }
    }


    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential credential) {
                    isFirebaseOTP = true;
                    String smsCode = credential.getSmsCode();
                    if (smsCode != null) {
                        OTP = smsCode;
                        verifyVerificationCode(smsCode);
                        MyLog.ShowDebuggerLog("FCM OTP ", OTP);
                    } else {
                        signInWithPhoneAuthCredential(credential);
                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    ExLog.ShowELog(OTPVerifyMonitizeActivity.class.getSimpleName(), "FCM onVerificationFailed " + e.getMessage());
                    ExLog.ShowELog(OTPVerifyMonitizeActivity.class.getSimpleName(), "FCM onVerificationFailed " + e.getClass().getSimpleName());
                    String sBlockedMSG = "";
                    sBlockedMSG = "<b>" + forgetEmailMobile + "</b><br/><br/>" + mContext.getResources().getString(R.string.otp_blocked_alert);
                    Spanned sPanOTPBlockedAlert = Html.fromHtml(sBlockedMSG, Html.FROM_HTML_MODE_COMPACT);
                    try {
                        ExToast.alertMsgDialogTryAgainV1(OTPVerifyMonitizeActivity.this, sPanOTPBlockedAlert, new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean status) {
                                backLoginActivity();
                            }
                        });
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                    // The SMS verification code has been sent to the provided phone number, we
                    // now need to ask the user to enter the code and then construct a credential
                    // by combining the code with a verification ID.
                    super.onCodeSent(verificationId, token);
                    isFirebaseOTP = true;

                    // Save verification ID so we can use it later
                    mVerificationId = verificationId;
                    ExLog.ShowELog("FCM onCodeSent ", verificationId);
                    // startCountDownService only logs; the visible timer comes from the service
                    // that startCountDownOTPService starts.
                    startCountDownService();
                    // Below 3 means an attempt has already been spent, so this send is a resend.
                    // Example: the first send in onCreate sees 3 and shows no dialog; after one
                    // resend it sees 2 and shows one.
                    if (allowMaxTimeResendOtp < 3) {
                        try {
                            ExToast.alertMsgDialog(OTPVerifyMonitizeActivity.this, "", getString(R.string.otp_re_sent_successfully), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean status) {
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            };

    private void verifyVerificationCode(String sOTPByUser) {
        try {
            // Any exception while building or using the credential is shown as a raw toast instead
            // of on the error line.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, sOTPByUser);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            Toast.makeText(OTPVerifyMonitizeActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Passing the Activity to addOnCompleteListener removes the listener when the activity
        // stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(OTPVerifyMonitizeActivity.this, new com.google.android.gms.tasks.OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        try {
                            // The phone provider is unlinked from the signed-in user whatever the
                            // outcome; if there is no current user, the null access is swallowed.
                            FirebaseAuth.getInstance().getCurrentUser().unlink(PhoneAuthProvider.PROVIDER_ID);
                        } catch (Exception e1) {

                        }

                        if (task.isSuccessful()) {
                            // A Firebase sign-in only proves the code;
                            // afterSuccuseFullOTPVarification still has to get the server to
                            // accept it.
                            splitOTP(credential.getSmsCode());
                            afterSuccuseFullOTPVarification();


                        } else {
                            // Sign in failed, display a message and update the UI
                            String sErrorMSG = "Something is wrong, we will fix it soon...";
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                sErrorMSG = "Invalid OTP !";
                            }
                            showErrorSms(sErrorMSG);
                            resetOTPBox();
                            // A rejected Firebase code costs one attempt, and the box gets focus
                            // and the keyboard back after 100 ms.
                            allowMaxTimeResendOtp--;
                            edtOtp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    edtOtp.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(edtOtp, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }, 100);
                        }
                    }
                });
    }

    private void splitOTP(String code) {
    }


    /**
     * Stops the resend countdown and re-reads the target and type from the intent, so changes made
     * by onClickOtpResend do not reach the request.
     */
    private void afterSuccuseFullOTPVarification() {
        stopService(new Intent(this, BroadcastCountDownOTPResendService.class));

        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            forgetEmailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
            sVerificationEmailOrMobileType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
            // Both the target and the type must be non-empty; otherwise only a debug toast appears
            // and the progress dialog stays open.
            if (forgetEmailMobile != null && !forgetEmailMobile.equalsIgnoreCase("") && sVerificationEmailOrMobileType != null && !sVerificationEmailOrMobileType.equalsIgnoreCase("")) {

                // Sends mUserInputOTP with isFirebaseOTP, which is true on this path, and routes
                // the reply to responseListener.
                new MonetizeApiRepo().apiMobileEmailOtpVerify(OTPVerifyMonitizeActivity.this, ExSession.getInstance(OTPVerifyMonitizeActivity.this).getUserId(), 2, 3, forgetEmailMobile, mUserInputOTP,isFirebaseOTP, responseListener);
            } else {
                ExToast.showToastDebug(mContext, "Email/Mobile No not found..");
            }
        } else {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Direct server check; the request reads mUserInputOTP, which onClick sets to the same text
     * just before calling this method.
     */
    private void apiMobileEmailOtpVerify(String sUnderInputOTP) {
        try {
            if (CheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(true);
                forgetEmailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
                sVerificationEmailOrMobileType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
                if (forgetEmailMobile != null && !forgetEmailMobile.equalsIgnoreCase("") && sVerificationEmailOrMobileType != null && !sVerificationEmailOrMobileType.equalsIgnoreCase("")) {
                    // The verify status is saved as "1" before the server has replied.
                    mySession.saveUserOTPVerifyStatus("1");
                    activity = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);

                    new MonetizeApiRepo().apiMobileEmailOtpVerify(OTPVerifyMonitizeActivity.this, ExSession.getInstance(OTPVerifyMonitizeActivity.this).getUserId(), 2, 3, forgetEmailMobile, mUserInputOTP,isFirebaseOTP, responseListener);
                } else {
                    ExToast.showToastDebug(mContext, "Email/Mobile No not found..");
                }
            } else {
                myDialog.CancelProgressDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always true, so no input is refused on the client side.
     */
    private boolean validation() {
        return true;
    }


    private void startCountDownService() {
        MyLog.ShowELog("TAG", "Started service");
    }

    private void startCountDownOTPService() {
        // The general countdown service is stopped before the resend countdown service starts; a
        // failure to start is swallowed and the timer text is not updated.
        stopService(new Intent(this, BroadcastCountDownService.class));
        try {
            startService(new Intent(this, BroadcastCountDownOTPResendService.class));
        } catch (Exception e) {
        }
        MyLog.ShowELog("TAG", "Started service");
    }

    @Override
    public void onStart() {
        super.onStart();
        ExLog.eLog("OTP Screen", "onStart ");

        // AppSingleton holds the shared remaining time; at 0 the resend link becomes clickable at
        // once, which also covers a countdown that ended while the receiver was unregistered.
        if (AppSingleton.getInstance().getOtpResendCountDown() == 0) {
            ExLog.eLog("OTP Screen", "onStart getOtpResendCountDown " + AppSingleton.getInstance().getOtpResendCountDown());
            txt_otp_resend_timer.setVisibility(View.INVISIBLE);
            setResendText(true, forgetEmailMobile);
        }

    }


    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onResume() {
        super.onResume();
        ExLog.eLog("OTP Screen", "onResume ");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; it is active only between onResume and onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiverCountdown, new IntentFilter("com.lordador.countdown_OtpResend_br"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiverCountdown, new IntentFilter("com.lordador.countdown_OtpResend_br"));
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (myDialog != null) {
            myDialog.CancelProgressDialog();
        }
        // Removed here so countdown ticks stop updating a screen that is not in the foreground.
        unregisterReceiver(broadcastReceiverCountdown);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }// Remove any runnable posted by handler
        try {
            // onPause has already removed the receiver, and a second unregister throws
            // IllegalArgumentException, hence the catch.
            unregisterReceiver(broadcastReceiverCountdown);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (myDialog != null) {
            myDialog.CancelProgressDialog();
        }
        stopService(new Intent(this, BroadcastCountDownOTPResendService.class));
        // LocalBroadcastManager.getInstance works on the application context, so this reaches the
        // same instance the receiver was registered on.
        LocalBroadcastManager.getInstance(OTPVerifyMonitizeActivity.this).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver broadcastReceiverCountdown = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Only the OtpResend action is in the registered filter; the countdown_br branch does
            // nothing.
            if (intent.getAction().equals("com.lordador.countdown_br")) {
            } else if (intent.getAction().equals("com.lordador.countdown_OtpResend_br")) {
                try {
                    ExLog.ShowELog(OTPVerifyMonitizeActivity.class.getSimpleName(), "COUNTDOWN_OTP_RESEND_BR" + intent.getIntExtra("status", 0));
                } catch (Exception e) {
                }
                updateGUIOTPResend(intent);
            }

        }
    };
    /**
     * Last status received from the countdown broadcast; -1 until the first one arrives.
     */
    int timerCountDownStatus = -1;

    /**
     * Status 1 shows the remaining time as mm:ss and keeps the link inactive; status 2 hides the
     * timer and makes the link clickable. Intents without extras and other statuses change
     * nothing.
     */
    private void updateGUIOTPResend(Intent intent) {
        if (intent.getExtras() != null) {
            timerCountDownStatus = intent.getIntExtra("status", 0);
            // status 1: countdown running, status 2: countdown finished
            if (timerCountDownStatus == 1) {
                long millisUntilFinished = intent.getLongExtra("countdown", 0);

                // Whole seconds, rounded down. Example: 95000 ms gives 95 s, shown as 01:35, and
                // 29999 ms shows 00:29.
                int timeInMiliSec = (int) (millisUntilFinished / 1000);
                int tmpSec = timeInMiliSec;
                int minutes = tmpSec / 60;
                int seconds = tmpSec % 60;

                txt_otp_resend_timer.setVisibility(View.VISIBLE);
                txt_otp_resend_timer.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                TXT_Resend.setVisibility(View.VISIBLE);
                isCountDown = true;
                setResendText(false, forgetEmailMobile);
            } else if (timerCountDownStatus == 2) {
                txt_otp_resend_timer.setVisibility(View.INVISIBLE);
                setResendText(true, forgetEmailMobile);
            }
        }
    }

    /**
     * Set to true when a running-countdown tick arrives.
     */
    boolean isCountDown = false;

    /**
     * Enable and Disable Input
     *
     * @param isTrue whether the OTP input fields are enabled
     */
    public void enableDisableOTPInput(boolean isTrue) {
        // Only EditText views that are direct children of LL_code are switched; anything nested
        // deeper is left alone.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LL_code);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setEnabled(isTrue);
            }
        }
    }

    private void setSaveButtonEnabled(boolean success) {
        if (success) {
            txt_Continue.setEnabled(true);
            txt_Continue.setAlpha(1f);
        } else {
            // Half alpha gives the disabled Continue button its dimmed look.
            txt_Continue.setEnabled(false);
            txt_Continue.setAlpha(0.5f);
        }
    }

    /**
     * Sends the OTP to the mobile number or e-mail
     */
    private void mobileEmailOtpSend() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(OTPVerifyMonitizeActivity.this).getString(ExApiKeys.User_TokenKey));
            jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(OTPVerifyMonitizeActivity.this).getString(ExApiKeys.User_Private_Key));
            jsonObject.put(ExApiKeys.User_ID, ExSession.getInstance(OTPVerifyMonitizeActivity.this).getUserId());
            if (isVerifyForMobile) {
                String sCountryCode = "+91";
                if (forgetEmailMobile.split("-")[0].equals(sCountryCode)) {
                    jsonObject.put(ExApiKeys.User_Email_Mobile, forgetEmailMobile);
                    jsonObject.put(ExApiKeys.Request_Type, "1");
                    ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(OTPVerifyMonitizeActivity.this, jsonObject, ExApiUrls.MonetizationEAN.mobileEmailOtpSend.getAction(), ExApiUrls.MonetizationEAN.mobileEmailOtpSend.name(), responseListener);
                } else {
                    firebaseGenerateOTP(sMobileOTPFormatForFirbase);
                }
            } else {
                jsonObject.put(ExApiKeys.User_Email_Mobile, forgetEmailMobile);
                jsonObject.put(ExApiKeys.Request_Type, "0");
                ExApiRequestUtil.getInstance().requestMonetizeModuleEncryptedApi(OTPVerifyMonitizeActivity.this, jsonObject, ExApiUrls.MonetizationEAN.mobileEmailOtpSend.getAction(), ExApiUrls.MonetizationEAN.mobileEmailOtpSend.name(), responseListener);
                // Set after the request is queued; it points Continue at the direct server check.
                isFirebaseOTP = false;
            }


        } catch (Exception e) {
        }
    }

    /**
     * Scroll to Bottom after otp resend view shown
     */
    private void scrollToBottom() {
        final ScrollView scroll = (ScrollView) findViewById(R.id.scroll_view);
        // Posted so the scroll runs after the resend text has been laid out, and the bottom of the
        // screen comes into view.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
