/*
 * Lets the user enter a new password twice and submits it to the user-module set-password API.
 * onCreate picks the light or dark layout and reads the launching screen type from INTENT_DATA1
 * into activity. initView then wires text watchers that unlock the confirmation field and the
 * submit button step by step. A TXT_change click validates the input, shows a progress dialog and
 * sends the request, and responseListener passes the reply to the loginData task. That task parses
 * the JSON off the UI thread and posts all view and session work back with runOnUiThread. After
 * the success dialog, the stored activity value decides between finishing and a full login
 * hand-off, so activity, sEmailMobile, mySession and myDialog are shared by every stage.
 */
package com.lordador.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own keyboard-visibility listener, registered in onCreate, so it can hide the
 * logo while the soft keyboard is open.
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, OnKeyboardVisibilityListener {
    TextView txt_copyright;

    private EditText ET_c_Pass, ET_c_cPass;

    private VollyRequests vollyRequests;
    private TextInputLayout TIL_c_Pass, TIL_c_cPass;
    private MyDialog myDialog;
    CredentialsClient mCredentialsApiClient;
    private MySession mySession;
    private String OTP = "";
    private String pass = "";
    /**
     * Screen type from INTENT_DATA1. onCreate forces it to an empty string when it is missing, so
     * the equalsIgnoreCase checks in the success callback always have a value to call on.
     */
    private String activity = "";
    /**
     * Email or mobile from INTENT_DATA2. It is set in onCreate only for the settings flow and read
     * again on every submit, then compared with the stored identifier before a credential is
     * saved.
     */
    private String sEmailMobile;
    /**
     * Verification type from INTENT_DATA3. StaticMethods.getVerifyOTPType turns it into the number
     * sent as Verify_Type.
     */
    private String sVerificationEmailOrMobileType;
    private Context context;
    ImageView img_eys;
    private TextView txt_confirm_pass_error;
    private TextView txt_new_pass_error;
    private TextView TXT_change;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be chosen before any findViewById call, because every view used below is
        // looked up in whichever layout is set here.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_set_password_dark_mode);
        } else {
            setContentView(R.layout.activity_set_password);
        }
        try {
            // Passes the first child of the content frame to the ExResUtils window helpers. Any
            // exception is swallowed so that window styling cannot stop the rest of setup.
            ViewGroup group = findViewById(android.R.id.content);
            View myScrollView = group.getChildAt(0);
            ExResUtils.applyAndroid35(SetPasswordActivity.this, getWindow(), myScrollView);
            ExResUtils.setStatusBarColor(SetPasswordActivity.this, getWindow());
        } catch (Exception e) {

        }
        try {
            // getStringExtra returns null when the extra is absent. TextUtils.isEmpty covers that
            // case, and both the else branch and the catch reset the value to an empty string.
            activity = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
            try {
                ExLog.ShowELog(SetPasswordActivity.class.getSimpleName(), "onCreate activity " + activity);
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(activity)) {
                // The settings flow hides the login link and takes the email or mobile from the
                // intent right away.
                if (activity.equals(ExPublicEnumVar.ScreenType.Settings_Forgot_Password.toString())) {
                    findViewById(R.id.txt_login).setVisibility(View.GONE);
                    sEmailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
                }
            } else {
                activity = "";
            }
        } catch (Exception e) {
            activity = "";
        }
        // initView must run before clickLisnter, because it assigns TXT_change. The credentials
        // client is created last and is used only in the success callback, after a network round
        // trip.
        initView();
        clickLisnter();
        setKeyboardVisibilityListener(this);
        mCredentialsApiClient = Credentials.getClient(this);
    }

    private void clickLisnter() {
        TXT_change.setOnClickListener(this);
        // The login link goes through backLoginActivity, which clears the stored token and private
        // key before opening LoginActivity.
        findViewById(R.id.txt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backLoginActivity();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(SetPasswordActivity.this);
        mySession = new MySession(SetPasswordActivity.this);

        context = SetPasswordActivity.this;

        ET_c_cPass = findViewById(R.id.ET_c_cPass);
        ET_c_Pass = findViewById(R.id.ET_c_Pass);
        TXT_change = findViewById(R.id.TXT_change);
        txt_confirm_pass_error = findViewById(R.id.txt_confirm_pass_error);
        txt_new_pass_error = findViewById(R.id.txt_new_pass_error);
        TIL_c_Pass = (TextInputLayout) findViewById(R.id.TIL_c_Pass);
        TIL_c_cPass = (TextInputLayout) findViewById(R.id.TIL_c_cPass);
        // Submit starts disabled. Only the confirmation watcher enables it, once that field holds
        // at least 6 characters.
        setSaveButtonEnabled(false);
        // Both fields stop accepting input after 20 characters. Validation separately rejects a
        // confirmation longer than 15 characters after trimming.
        ET_c_Pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ET_c_cPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


        img_eys = findViewById(R.id.img_eys);
        findViewById(R.id.img_eys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isPasswordVisible and swaps the transformation on the new password field,
                // moving the cursor back to the end. The confirmation field changes only when it
                // has text, so an empty confirmation keeps its previous transformation.
                if (!isPasswordVisible) {
//                Start Showing Password
                    isPasswordVisible = true;
                    ET_c_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_eys.setImageResource(com.lorrenia.resources.R.drawable.ic_password_visible);
                    ET_c_Pass.setSelection(ET_c_Pass.getText() != null ? ET_c_Pass.getText().length() : 0);
                    if (ET_c_cPass.getText() != null && ET_c_cPass.getText().length() > 0) {
                        ET_c_cPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                } else {
                    isPasswordVisible = false;
                    img_eys.setImageResource(com.lorrenia.resources.R.drawable.ic_password_hide);
                    ET_c_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ET_c_Pass.setSelection(ET_c_Pass.getText() != null ? ET_c_Pass.getText().length() : 0);
                    if (ET_c_cPass.getText() != null && ET_c_cPass.getText().length() > 0) {
                        ET_c_cPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            }
        });
        ET_c_Pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ET_c_Pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the new password clears both error messages and restores both normal
                // backgrounds.
                ET_c_Pass.setError(null);
                setErrorNewPassword("");
                setErrorConfirmPassword("");
                if (s.length() > 0)
                    img_eys.setVisibility(View.VISIBLE);
                else
                    img_eys.setVisibility(View.GONE);
                // img_c_eys works as a match indicator. It shows only when the confirmation has at
                // least 6 characters and equals this text exactly. For example, "abc123" in both
                // fields shows it, while "abc123" against "abc124" hides it.
                if (ET_c_cPass.getText().toString().length() >= 6) {
                    if (s.toString().equals(ET_c_cPass.getText().toString())) {
                        findViewById(R.id.img_c_eys).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.img_c_eys).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.img_c_eys).setVisibility(View.GONE);
                }
                // Dropping below 6 characters clears and disables the confirmation. setText("")
                // also triggers the confirmation watcher, which disables submit. Deleting "abcdef"
                // down to "abcde" therefore wipes the confirmation.
                if (s.length() < 6) {
                    ET_c_cPass.setText("");
                    ET_c_cPass.setError(null);
                    ET_c_cPass.setEnabled(false);
                } else {
                    if (s.length() >= 6) {
                        ET_c_cPass.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ET_c_cPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit depends only on the confirmation being at least 6 characters long, not on
                // the two fields matching. A mismatch is caught later, in
                // validationDataBeforeCallAPi.
                setErrorConfirmPassword("");
                if (s.length() >= 6) {
                    setSaveButtonEnabled(true);
                } else {
                    setSaveButtonEnabled(false);
                }
                // Repeats the indicator check from the new password watcher, so the icon updates
                // whichever field is edited.
                if (ET_c_Pass.getText().toString().length() >= 6) {
                    if (s.toString().equals(ET_c_Pass.getText().toString())) {
                        findViewById(R.id.img_c_eys).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.img_c_eys).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.img_c_eys).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setCopyRightText();
    }

    /**
     * Shared toggle state for the eye icon. It starts false, meaning the password is masked.
     */
    boolean isPasswordVisible = false;

    /**
     * An empty message clears the error text and restores the normal underline drawable. Any other
     * message shows the text with the error drawable. The watchers and validation call this to set
     * or reset the field.
     */
    private void setErrorNewPassword(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            txt_new_pass_error.setText(msg);
            ET_c_Pass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator_error));
        } else {
            txt_new_pass_error.setText("");
            ET_c_Pass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator));
        }
    }

    private void setErrorConfirmPassword(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            txt_confirm_pass_error.setText(msg);
            ET_c_cPass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator_error));
        } else {
            txt_confirm_pass_error.setText("");
            ET_c_cPass.setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.textinputl_indicator));
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent unless validation passes and a network is available. Without a network
        // only a toast appears and the progress dialog is never shown.
        if (v.getId() == R.id.TXT_change) {
                if (validationDataBeforeCallAPi()) {
                    if (CheckInternet.isNetwork(SetPasswordActivity.this)) {
                        // The dialog opened here is closed by getResponseError or by every path in
                        // loginData.
                        myDialog.ShowProgressDialog(true);
                        String password = ET_c_cPass.getText().toString();
                        // Reads INTENT_DATA2 and INTENT_DATA3 again on every click, which
                        // overwrites the sEmailMobile value set in onCreate.
                        sEmailMobile = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);
                        sVerificationEmailOrMobileType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
                        int TypeValue = StaticMethods.getVerifyOTPType(sVerificationEmailOrMobileType);
                        if (password != null) {
                            // The request carries the session token and private key from
                            // ExSession, the confirmed password, the email or mobile, and the
                            // numeric verify type. It goes out under API_REQUEST_TAG1, the only
                            // tag responseListener acts on.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(SetPasswordActivity.this).getTokenId());
                            hashMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(SetPasswordActivity.this).getPrivateKey());
                            hashMap.put(ExApiKeys.User_New_Password, password);
                            hashMap.put(ExApiKeys.User_Email_Mobile, sEmailMobile);
                            hashMap.put(ExApiKeys.Verify_Type, String.valueOf(TypeValue));
                            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(SetPasswordActivity.this, hashMap, ExApiUrls.userSetNewPasswordApiName,
                                    UserRequestApi.API_REQUEST_TAG1, responseListener);
                        }
                    } else
                        ExToast.showToast(this, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
        }
    }

    private boolean validationDataBeforeCallAPi() {
        // Checks run in order: new password blank, new password rejected by
        // CommonMethods.isValidPassword, confirmation blank, confirmation over 15 characters, then
        // exact match. The first failure sets its message and returns false. The lengths are
        // checked on trimmed text, but the match is not: "secret1 " against "secret1" passes the
        // length checks and then fails as a mismatch.
        if (ET_c_Pass.getText().toString().trim().length() == 0) {
            setErrorNewPassword(CommonMethods.getTextForBlankRecord(context, "New Password"));
            return false;
        } else if (!CommonMethods.isValidPassword(ET_c_Pass.getText().toString().trim())) {
            setErrorNewPassword(getResources().getString(com.lorrenia.resources.R.string.alert_password_15_digit));
            return false;
        }
        setErrorNewPassword("");
        if (ET_c_cPass.getText().toString().trim().length() == 0) {
            setErrorConfirmPassword(CommonMethods.getTextForBlankRecord(context, getResources().getString(com.lorrenia.resources.R.string.input_confirm_password_lbl)));
            return false;
        } else if (ET_c_cPass.getText().toString().trim().length() > 15) {
            setErrorConfirmPassword(getResources().getString(com.lorrenia.resources.R.string.alert_password_15_digit));
            return false;
        } else if (!ET_c_Pass.getText().toString().equals(ET_c_cPass.getText().toString())) {
            setErrorConfirmPassword(getResources().getString(com.lorrenia.resources.R.string.password_mismatch));
            return false;
        }
        setErrorConfirmPassword("");
        return true;
    }

    /**
     * Replies with any tag other than API_REQUEST_TAG1 are ignored here. A matching reply is
     * parsed by a new loginData task.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String mRequestTag) {

            if (mRequestTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                new loginData(SetPasswordActivity.this, response).execute();
                MyLog.ShowELog(mRequestTag, response);

            }
        }

        @Override
        public void getResponseError(String error, String mRequestTag) {
            // On a transport error the progress dialog is closed and the error text is shown as a
            // toast.
            myDialog.CancelProgressDialog();
            ExToast.Smsg(context, error);
            MyLog.ShowELog("Static Data Response", error);
        }
    };

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling. The back arrow uses this same path.
        super.onBackPressed();
        finish();
    }

    /**
     * This method is use to set the copy right text.
     */
    private void setCopyRightText() {
        int Year = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
        txt_copyright = findViewById(R.id.txt_copyright);
        txt_copyright.setText(String.format(getResources().getString(com.lorrenia.resources.R.string.copyright_text), "" + Year));

    }


    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Measures the first child of the content frame. The anonymous listener keeps its own Rect
        // and open flag for as long as it stays registered.
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                // The threshold is 148 dp converted to pixels. At density 2.0 that is 296 px, so a
                // 2000 px root with a 1600 px visible frame gives a difference of 400 and counts
                // as the keyboard being shown.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // alreadyOpen suppresses repeated layout passes, so the listener hears only open
                // and close transitions.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Hides the logo while the keyboard is open and restores it when the keyboard closes.
        if (visible) {
            findViewById(R.id.IMG_login_logo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.IMG_login_logo).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts outside the focused EditText clears its focus and hides the
        // keyboard. The event is still passed on to super either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void backLoginActivity() {
        // Blanks the token and private key in MySession before opening the login screen.
        mySession.SaveStringPref(ExApiKeys.User_TokenKey, "");
        mySession.SaveStringPref(ExApiKeys.User_Private_Key, "");
        Intent in = new Intent(SetPasswordActivity.this, LoginActivity.class);

        startActivity(in);
        ActivityCompat.finishAfterTransition(this);
    }

    private void setSaveButtonEnabled(boolean status) {
        // The disabled state is shown at half opacity. The enabled state restores full opacity.
        if (status) {
            TXT_change.setEnabled(true);
            TXT_change.setAlpha(1f);
        } else {
            TXT_change.setEnabled(false);
            TXT_change.setAlpha(0.5f);
        }
    }
    /**
     * Parses the set-password reply on a worker thread. Each view, dialog or session change is
     * posted back with runOnUiThread.
     */
    public class loginData extends AsyncTask<Void, Void, Void> {
        private String response;

        private loginData(SetPasswordActivity setPasswordActivity, String str) {
            this.response = str;
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // A reply that is not valid JSON, or that has a true status but no Data object,
                // lands in the outer catch. That catch only closes the dialog.
                final JSONObject jSONObject = new JSONObject(this.response);
                // When status is true, the Data object is reparsed into jSONObject2. The UI thread
                // then saves Chat_Enable, closes the dialog and shows the server Message in a
                // dialog whose callback continues the flow.
                if (jSONObject.optBoolean(ExApiKeys.Key_status)) {
                    String valueOf = String.valueOf(jSONObject.getJSONObject(ExApiKeys.Data));
                    final JSONObject jSONObject2 = new JSONObject(valueOf);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                mySession.SaveStringPref(ExSessionKeys.is_Message_Mod_User_Registered, jSONObject2.optString("Chat_Enable"));
                            } catch (Exception unused) {
                            }
                            try {
                                myDialog.CancelProgressDialog();
                                ExToast.alertDialogWithContinueButton(SetPasswordActivity.this, getString(com.lorrenia.resources.R.string.title_set_password), jSONObject.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean status) {
                                        // Settings flow: stores the decrypted User_Password under
                                        // SessionKeys.Password, tries to save a credential, and
                                        // finishes this screen.
                                        if (activity.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Settings_Forgot_Password.toString())) {
                                            mySession.SaveStringPref(SessionKeys.Password, ExTermLayoutUtil.decryptionUM(jSONObject2.optString(ExApiKeys.User_Password)));
                                            try {
                                                String str = ExTermLayoutUtil.decryptionUM(mySession.getString(ExApiKeys.User_Email_Mobile));
                                                // A credential is saved only when the stored,
                                                // decrypted identifier equals sEmailMobile. A null
                                                // sEmailMobile throws here and is swallowed. A
                                                // non-email identifier keeps the text after its
                                                // first "-", so "12-345" becomes "345", and one with
                                                // no "-" stays whole because indexOf returns -1.
                                                if (sEmailMobile.equals(str)) {
                                                    String type = "Mobile";
                                                    if (Utils.emailValidator(str)) {
                                                        type = "Email";
                                                    } else {
                                                        str = str.substring(str.indexOf("-") + 1);
                                                    }
                                                    // The account id is the identifier and the name is
                                                    // "Email" or "Mobile". The password comes from the
                                                    // new password field, which validation has made
                                                    // equal to the confirmation.
                                                    Credential credential = new Credential.Builder(str)
                                                            .setPassword(ET_c_Pass.getText().toString())
                                                            .setName(type)
                                                            .build();
                                                    mCredentialsApiClient.save(credential);
                                                }
                                            } catch (Exception unused) {
                                            }
                                            finish();
                                        } else {
                                            // Other flows store the password the same way, but
                                            // take it from the literal "User_Password" key.
                                            mySession.SaveStringPref(SessionKeys.Password, ExTermLayoutUtil.decryptionUM(jSONObject2.optString("User_Password")));
                                            try {
                                                String str = ExTermLayoutUtil.decryptionUM(mySession.getString(ExApiKeys.User_Email_Mobile));
                                                if (sEmailMobile.equals(str)) {
                                                    String type = "Mobile";
                                                    if (Utils.emailValidator(str)) {
                                                        type = "Email";
                                                    } else {
                                                        str = str.substring(str.indexOf("-") + 1);
                                                    }
                                                    Credential credential = new Credential.Builder(str)
                                                            .setPassword(ET_c_Pass.getText().toString())
                                                            .setName(type)
                                                            .build();
                                                    mCredentialsApiClient.save(credential);
                                                }
                                            } catch (Exception unused2) {
                                            }
                                            try {
                                                // Only the forgetPassword screen type triggers the
                                                // deep link call, and a failure there does not block
                                                // the login steps that follow.
                                                if (activity.equalsIgnoreCase(ExPublicEnumVar.ScreenType.forgetPassword.toString())) {
                                                    CommonMethods.callDeepLinkFromScreen(SetPasswordActivity.this, "");
                                                }
                                            } catch (Exception unused) {
                                            }
                                            // Parses the full response as a login reply with
                                            // mySession, then moves on through
                                            // CommonMethods.intentForContactsOrWall.
                                            JsonParserUtil.parseLoginResponseModel(SetPasswordActivity.this, response, mySession, "0");
                                            CommonMethods.intentForContactsOrWall(mySession, SetPasswordActivity.this);
                                        }
                                    }
                                });
                            } catch (Exception jSONException) {
                                jSONException.printStackTrace();
                            }
                        }
                    });
                } else {
                    // When status is false, the dialog is closed and the server Message is shown
                    // under the confirmation field.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                myDialog.CancelProgressDialog();
                                setErrorConfirmPassword(jSONObject.getString(ExApiKeys.Message));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception unused) {
                // Any failure during parsing only closes the dialog, so the user sees no message.
                runOnUiThread(new Runnable() {
                    public void run() {
                        myDialog.CancelProgressDialog();
                    }
                });
            }
            // Produces no result. All outcomes are delivered through the runOnUiThread posts
            // above.
            return null;
        }
    }

}
