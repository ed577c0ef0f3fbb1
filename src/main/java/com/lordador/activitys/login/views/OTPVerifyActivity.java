/*
 * Collects a six-digit code and checks it on one of two paths. For a server-issued OTP,
 * verifyOnServer sends the code directly. For a mobile verified through Firebase,
 * firebaseGenerateOTP requests an SMS and signInWithPhoneAuthCredential checks the code with
 * FirebaseAuth, calling verifyOnServer with byFirebase true only after that succeeds. Both paths
 * end in responseListener, whose success case runs afterVerification to route by screen type. A
 * countdown service broadcasts ticks that the registered receiver turns into a timer and a resend
 * link, and allowMaxTimeResendOtp is shared by resends and failed codes.
 */
package com.lordador.activitys.login.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.TorveNex.otpview.OnCompleteListener;
import com.TorveNex.otpview.OtpEditText;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.OtpResendSpannableStringCallback;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Services.BroadcastCountDownOTPResendService;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.SetPasswordActivity;
import com.lordador.signup.secure.SecureSocialAccountFinalActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Verifies the OTP sent for a login, a sign-up, a forgotten password, a new profile email/mobile or
 * a secured social account. Extras: INTENT_DATA1 the OTP the server issued (empty when a mobile is
 * verified through Firebase), INTENT_DATA2 the screen type, INTENT_DATA3 the email or mobile,
 * INTENT_DATA4 the VerifyTypeForOTP name, INTENT_DATA8 the phone country code.
 */
public class OTPVerifyActivity extends Activity implements View.OnClickListener {

    /**
     * The tags let the one responseListener tell a resend reply from a verify reply.
     */
    private static final String TAG_VERIFY = "OTPVerifyActivity_verify";
    private static final String TAG_RESEND = "OTPVerifyActivity_resend";

    MyDialog myDialog;
    MySession mySession;
    OtpEditText edtOtp;
    private TextView txt_Continue, TXT_Resend, txt_otp_resend_timer;
    private String screenType, emailMobile, verifyType, countryCode;
    /**
     * Set by onCodeSent; the manual Continue path builds the Firebase credential from it.
     */
    private String mVerificationId;
    /**
     * Set as soon as a Firebase request starts, so from then on Continue and resend both take the
     * Firebase path.
     */
    boolean isFirebaseOTP = false;
    /**
     * Remaining attempts: resends and wrong codes both use one up.
     */
    int allowMaxTimeResendOtp = 3;

    /**
     * One listener serves verify and resend replies alike, and the progress dialog is dismissed on
     * each reply.
     */
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            myDialog.CancelProgressDialog();
            try {
                JSONObject json = new JSONObject(response);
                // A resend reply only reports in a dialog; it never advances the flow, and its
                // attempt was already counted in onClickOtpResend.
                if (tag.equals(TAG_RESEND)) {
                    ExToast.alertMsgDialog(OTPVerifyActivity.this, "", json.optBoolean(ExApiKeys.Key_status) ? getString(R.string.otp_re_sent_successfully) : json.optString(ExApiKeys.Message), status -> {
                    });
                } else if (json.optBoolean(ExApiKeys.Key_status)) {
                    afterVerification();
                } else {
                    // A wrong code clears the box and uses one attempt; e.g. starting at 3, two
                    // wrong codes and one resend leave 0, and the next resend tap ends the screen.
                    showErrorSms(TextUtils.isEmpty(json.optString(ExApiKeys.Message)) ? getString(R.string.invalid_otp) : json.optString(ExApiKeys.Message));
                    edtOtp.setText("");
                    allowMaxTimeResendOtp--;
                }
            } catch (Exception e) {
                showErrorSms(getString(R.string.something_went_wrong_try_again_1));
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            myDialog.CancelProgressDialog();
            showErrorSms(getString(R.string.something_went_wrong_try_again_1));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ExSession.getInstance(this).isScreenDarkMode() ? R.layout.activity_otp_verify_dark_mode : R.layout.activity_otp_verify);
        myDialog = new MyDialog(this);
        mySession = new MySession(this);
        screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
        emailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        verifyType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        countryCode = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA8);

        txt_Continue = findViewById(R.id.txt_ContinueActive);
        TXT_Resend = findViewById(R.id.TXT_Resend);
        txt_otp_resend_timer = findViewById(R.id.txt_otp_resend_timer);
        edtOtp = findViewById(R.id.otp_edit_text);
        txt_Continue.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // Continue starts disabled, and the listener below enables it only at exactly six
        // characters.
        setContinueEnabled(false);
        edtOtp.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onTextChanged(Editable text, int length) {
                if (length > 0) {
                    // Any typing hides an error that is showing.
                    showErrorSms("");
                }
                if (length == 6) {
                    Utils.hideKeyboard(OTPVerifyActivity.this);
                }
                setContinueEnabled(length == 6);
            }
        });

        // The country code is joined on only when both it and the target are present; otherwise
        // the target is shown as given.
        String target = countryCode == null || emailMobile == null ? emailMobile : CommonMethods.concatUserCountryPhoneNo(countryCode, emailMobile, "");
        ((TextView) findViewById(R.id.txt_verify_otp_sub_title)).setText(String.format(getString(R.string.otp_verify_sub_title_text), (emailMobile != null && emailMobile.contains("@") ? "email " : "mobile ") + target));
        ((TextView) findViewById(R.id.txt_copyright)).setText(String.format(getString(R.string.copyright_text), "" + Calendar.getInstance().get(Calendar.YEAR)));
        setResendText(false);
        // The service runs the resend countdown; its broadcasts reach broadcastReceiverCountdown
        // while the screen is resumed.
        startService(new Intent(this, BroadcastCountDownOTPResendService.class));

        // No OTP from the server: a mobile number is verified through Firebase.
        if (TextUtils.isEmpty(getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1)) && emailMobile != null && !emailMobile.contains("@")) {
            firebaseGenerateOTP(CommonMethods.deConcatUserCountryPhoneNoForFirebasOTP(emailMobile));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.txt_ContinueActive) {
            // A null text counts as empty and fails the six-digit check.
            String otp = edtOtp.getText() == null ? "" : edtOtp.getText().toString();
            if (otp.length() != 6) {
                showErrorSms(getString(R.string.invalid_otp));
            } else if (!CheckInternet.isNetwork(this)) {
                ExToast.Smsg(this, getString(R.string.alert_no_connection));
            } else if (isFirebaseOTP) {
                myDialog.ShowProgressDialog(true);
                // The typed code and the id from onCodeSent form the credential; the server is
                // told only after FirebaseAuth accepts it.
                signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId, otp));
            } else {
                myDialog.ShowProgressDialog(true);
                verifyOnServer(otp, false);
            }
        }
    }

    /**
     * The server checks the code (or, after Firebase, only records that the number is verified).
     */
    private void verifyOnServer(String otp, boolean byFirebase) {
        // verifyType names a VerifyTypeForOTP value; StaticMethods maps it to the code that the
        // requests send as text.
        String verifyCode = String.valueOf(StaticMethods.getVerifyOTPType(verifyType));
        // Secured social accounts also send the secure token, key and password their launcher put
        // in the intent; the other flows send only the code, target and OTP.
        if (ExPublicEnumVar.ScreenType.secureAccount.toString().equals(screenType)) {
            Intent i = getIntent();
            if (byFirebase) {
                UserRequestApi.requestUserAccountSocialSecureOTPVerifyStatusByFcm(this, i.getStringExtra("SecureTokenKey"), i.getStringExtra("Secure_User_Private_Key"), i.getStringExtra("Secure_Social_Password"), verifyCode, emailMobile, otp, TAG_VERIFY, responseListener);
            } else {
                UserRequestApi.requestUserAccountSecureSocialOTPVerifyStatus(this, i.getStringExtra("SecureTokenKey"), i.getStringExtra("Secure_User_Private_Key"), i.getStringExtra("Secure_Social_Password"), emailMobile, "1", verifyCode, otp, TAG_VERIFY, responseListener);
            }
        } else if (byFirebase) {
            UserRequestApi.requestUserAccountOTPVerifyStatusByFcm(this, verifyCode, emailMobile, otp, TAG_VERIFY, responseListener);
        } else {
            UserRequestApi.requestUserAccountOTPVerifyStatus(this, emailMobile, "1", verifyCode, otp, TAG_VERIFY, responseListener);
        }
    }

    /**
     * Login and sign-up go on into the app, a forgotten password to the new password, a profile
     * change back to the profile with the result, a secured account on to its final screen.
     */
    private void afterVerification() {
        // The countdown is no longer needed once the code is accepted.
        stopService(new Intent(this, BroadcastCountDownOTPResendService.class));
        if (ExPublicEnumVar.ScreenType.forgetPassword.toString().equals(screenType) || ExPublicEnumVar.ScreenType.Settings_Forgot_Password.toString().equals(screenType)) {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, screenType);
            intent.putExtra(ExIntentKeys.INTENT_DATA2, emailMobile);
            intent.putExtra(ExIntentKeys.INTENT_DATA3, verifyType);
            startActivity(intent);
            finish();
        } else if (ExPublicEnumVar.ScreenType.secureAccount.toString().equals(screenType)) {
            Intent intent = new Intent(this, SecureSocialAccountFinalActivity.class);
            // All incoming extras, including the secure token, key and password, are passed on to
            // the final screen.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        } else if (ExPublicEnumVar.ScreenType.editProfile.toString().equals(screenType)) {
            Intent result = new Intent();
            result.putExtra(ExIntentKeys.INTENT_RESPONSE, true);
            // The caller gets RESULT_OK with INTENT_RESPONSE true; in the profile case this screen
            // starts nothing itself.
            setResult(RESULT_OK, result);
            finish();
        } else {
            // Any other screen type, such as login or sign-up, marks the user verified in the
            // session before moving on.
            mySession.saveUserOTPVerifyStatus("1");
            CommonMethods.intentForContactsOrWall(mySession, this);
        }
    }

    /**
     * A new code goes out the way the first one did: Firebase for a mobile without a server OTP, the
     * pending email/mobile update for a profile change, else the forgot-password request.
     */
    private void onClickOtpResend() {
        // The limit is checked before the decrement, so with 1 left a resend still goes out and
        // leaves 0.
        if (allowMaxTimeResendOtp <= 0) {
            ExToast.alertMsgDialogTryAgain(this, "", getString(R.string.maximum_attempts_otp_exceeded), status -> finish());
            return;
        }
        if (!CheckInternet.isNetwork(this)) {
            ExToast.Smsg(this, getString(R.string.alert_no_connection));
            return;
        }
        allowMaxTimeResendOtp--;
        // The box is cleared, the link deactivated and the countdown restarted before the request,
        // so a second tap cannot resend during the wait.
        edtOtp.setText("");
        setResendText(false);
        startService(new Intent(this, BroadcastCountDownOTPResendService.class));
        if (isFirebaseOTP) {
            firebaseGenerateOTP(CommonMethods.deConcatUserCountryPhoneNoForFirebasOTP(emailMobile));
        } else if (ExPublicEnumVar.ScreenType.editProfile.toString().equals(screenType) && ExProfile.getInstance().getUserEmailMobileUpdateReqData() != null) {
            myDialog.ShowProgressDialog(true);
            // The stored update request is resent unchanged and tagged as a resend.
            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, ExProfile.getInstance().getUserEmailMobileUpdateReqData(), ExApiUrls.userEmailMobileUpdateApiName, TAG_RESEND, responseListener);
        } else {
            myDialog.ShowProgressDialog(true);
            // Code "0" is passed, as for a picked entry on the forgot-password screen, with the
            // mapped verify type as the type.
            UserRequestApi.requestForgetPassword(this, emailMobile, String.valueOf(StaticMethods.getVerifyOTPType(verifyType)), "0", mySession.getFCMToken(), TAG_RESEND, responseListener);
        }
    }

    private void firebaseGenerateOTP(String sMobile) {
        isFirebaseOTP = true;
        // An empty number cannot be verified, so the screen closes.
        if (TextUtils.isEmpty(sMobile)) {
            finish();
            return;
        }
        try {
            // Firebase waits 30 seconds for automatic retrieval; if the code is detected,
            // onVerificationCompleted signs in without the user typing.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(sMobile, 30L, TimeUnit.SECONDS, this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                    signInWithPhoneAuthCredential(credential);
                }

                @Override
                public void onVerificationFailed(@NonNull FirebaseException e) {
                    // Any Firebase failure shows the blocked alert and finishes the screen when
                    // the dialog reports back.
                    ExToast.alertMsgDialogTryAgain(OTPVerifyActivity.this, "", getString(R.string.otp_blocked_alert), status -> finish());
                }

                @Override
                public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                    mVerificationId = verificationId;
                }
            });
        } catch (Exception e) {
            showErrorSms(getString(R.string.something_went_wrong_try_again_1));
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                // Only after Firebase accepts the credential is the server told, through the ByFcm
                // requests.
                verifyOnServer(credential.getSmsCode(), true);
            } else {
                myDialog.CancelProgressDialog();
                showErrorSms(getString(R.string.invalid_otp));
                edtOtp.setText("");
                // A rejected Firebase code costs an attempt just as a wrong server code does.
                allowMaxTimeResendOtp--;
            }
        });
    }

    private final BroadcastReceiver broadcastReceiverCountdown = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", 0);
            if (status == 1) {
                // countdown is in milliseconds; e.g. 95000 gives 95 seconds, shown as 01:35.
                long seconds = intent.getLongExtra("countdown", 0) / 1000;
                txt_otp_resend_timer.setVisibility(View.VISIBLE);
                txt_otp_resend_timer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                setResendText(false);
            } else if (status == 2) {
                txt_otp_resend_timer.setVisibility(View.INVISIBLE);
                setResendText(true);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver must declare whether it is exported; this one
            // only takes broadcasts from this app.
            registerReceiver(broadcastReceiverCountdown, new IntentFilter("com.lordador.countdown_OtpResend_br"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiverCountdown, new IntentFilter("com.lordador.countdown_OtpResend_br"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered in onResume and unregistered here, so ticks sent while the
        // screen is paused are not seen.
        unregisterReceiver(broadcastReceiverCountdown);
    }

    @Override
    public void onDestroy() {
        myDialog.CancelProgressDialog();
        // Stopping the service here ends the countdown if the screen closes before verification.
        stopService(new Intent(this, BroadcastCountDownOTPResendService.class));
        super.onDestroy();
    }

    /**
     * The resend link only reacts once the countdown is over.
     */
    private void setResendText(boolean isResendOption) {
        TXT_Resend.setText(ExSpanUtils.getOtpResendSpannableString(this, isResendOption, emailMobile, new OtpResendSpannableStringCallback() {
            @Override
            public void onOTPResend() {
                // The flag captured when the text was built decides; a link built as inactive
                // ignores taps.
                if (isResendOption) {
                    showErrorSms("");
                    onClickOtpResend();
                }
            }
        }));
        // LinkMovementMethod lets clickable spans in a TextView receive taps.
        TXT_Resend.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setContinueEnabled(boolean enabled) {
        txt_Continue.setEnabled(enabled);
        // Half alpha marks the disabled state.
        txt_Continue.setAlpha(enabled ? 1f : 0.5f);
    }

    private void showErrorSms(String errorMsg) {
        TextView txtError = findViewById(R.id.txt_otp_error);
        txtError.setText(errorMsg);
        // INVISIBLE rather than GONE keeps the layout from shifting when an error appears.
        txtError.setVisibility(TextUtils.isEmpty(errorMsg) ? View.INVISIBLE : View.VISIBLE);
    }
}
