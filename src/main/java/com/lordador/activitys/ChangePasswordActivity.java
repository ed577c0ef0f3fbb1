/*
 * Lets a signed-in user change their password. It inflates a light or dark layout, shows the
 * stored profile picture, first name and miles count, and checks the current, new and confirmation
 * fields both while they are typed and again on submit. On submit it puts session keys and both
 * passwords into a map, waits for the Firebase Messaging token, adds that token and sends the
 * change-password request. A "forgot password" link sends a separate request through
 * UserRequestApi, and both requests report to the one responseListener field, which branches on
 * the request tag. A successful change stores the returned password in the session, rewrites it
 * inside the cached MasterCount master-data row on a background thread, offers a credential to the
 * Credentials API, and closes the screen once the message dialog is dismissed.
 */
package com.lordador.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.daos.MasterDataDao;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.login.views.ForgotPasswordActivity;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mySession, myDialog, context, getFrameContainer() and setupToolbarV1 from BaseActivity; the
 * layout must be inflated into the frame container before any findViewById call below can find its
 * views.
 */
public class ChangePasswordActivity extends BaseActivity {
    /**
     * The watchers only ever clear errors on TIL_c_Pass and TIL_c_cPass; visible error text is
     * written to separate TextViews by the setError* helpers instead.
     */
    TextInputLayout TIL_c_Pass, TIL_c_cPass, TIL_current_Pass;
    private EditTextFont ET_current_Pass, ET_c_Pass, ET_c_cPass;
    private TextViewBoldFont txtProfileName;
    private TextView TXT_more_miles;
    private HexagonImageView HimgUserProfilePic;
    private TextView TXT_change;
    /**
     * img_eys switches masking for the new and confirmation fields together, and img_current_eys
     * switches only the current field; img_confirm_pass is a match indicator shown when new and
     * confirmation agree.
     */
    private ImageView img_eys, img_confirm_pass, img_current_eys;
    /**
     * Assigned at the end of onCreate and used only in the success branch of responseListener, so
     * it is set before any response can arrive.
     */
    CredentialsClient mCredentialsApiClient;
    /**
     * Both flags start false, so the first tap on either eye icon takes the reveal branch.
     */
    boolean isPasswordVisible = false;
    boolean isCurrentPasswordVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dark mode is read from the session, and both branches inflate into the same container,
        // so every id looked up below must exist in both layouts.
        super.onCreate(savedInstanceState);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_change_password_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_change_password, getFrameContainer());
        }
        setupToolbarV1(getResources().getString(R.string.title_changes_password), ExPublicEnumVar.appToolbarType.backTitle.toString());
        Slidr.attachForLeftSwipe(this);
        // Any exception from the window styling is swallowed, so a styling failure cannot stop
        // onCreate before the form is wired up.
        try {

            // The first child of the content frame is taken as the screen root that applyAndroid35
            // adjusts.
            View screen = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this,getWindow(),screen);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception ex) {
        }
        // Recolours the root and both titles after inflation; the session is read a second time
        // instead of reusing the first result.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.rootview).setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(this));
            ((TextView) findViewById(R.id.txt_title)).setTextColor(DarkModeOnOffUtils.getTextColorColor(this, getResources().getColor(R.color.normal_mode_text_sub_main_color)));
            ((TextView) findViewById(R.id.txt_sub_title)).setTextColor(DarkModeOnOffUtils.getSubTextColor(this, getResources().getColor(R.color.normal_mode_text_sub_main_color)));
        }
        // This view id comes from the profile module's R class, not this app's, so it must exist
        // in both inflated layouts.
        HimgUserProfilePic = findViewById(com.lorrenia.profilemod.R.id.HIMG_p_image);
        HimgUserProfilePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // load profile photo
        Glide.with(this).load(mySession.getString(SessionKeys.UserProfileLargePic)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(getResources().getDrawable(R.drawable.ex_placeholder_square_user)).error(getResources().getDrawable(R.drawable.ex_placeholder_square_user)).fitCenter().into(HimgUserProfilePic);

        // The name is read through ApplicationClass.getSession(), while the photo URL above comes
        // from the inherited mySession.
        txtProfileName = findViewById(R.id.txtProfileName);
        // set user first name with verification badge
        txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(getApplicationContext(), ApplicationClass.getSession().getString(ExApiKeys.User_FirstName), ApplicationClass.getSession().getUserVerifyBadgeStatus()));
        ET_current_Pass = findViewById(R.id.ET_current_Pass);
        ET_c_Pass = findViewById(R.id.ET_c_Pass);
        ET_c_cPass = findViewById(R.id.ET_c_cPass);
        TIL_current_Pass = findViewById(R.id.TIL_current_Pass);
        TIL_c_Pass = findViewById(R.id.TIL_c_Pass);
        TIL_c_cPass = findViewById(R.id.TIL_c_cPass);
        img_confirm_pass = findViewById(R.id.img_confirm_pass);
        // Typing is capped at 20 characters in every field, but the submit check accepts a new
        // password of only 6 to 15 characters, so 16 to 20 characters can be typed and are then
        // rejected on submit.
        ET_current_Pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ET_c_Pass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        ET_c_cPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // The watchers also use img_eys and img_current_eys, which are only found further down;
        // this works because no text is set on these fields within onCreate before those lookups.
        initWatchers();

        // Starts a token fetch that only caches the token in the session; the submit path fetches
        // it again on its own.
        addFcmInSession();
        TXT_change = findViewById(R.id.TXT_change);

        // The button starts disabled and is enabled only by the text watchers in initWatchers.
        setSaveButtonEnabled(false);
        TXT_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the request run only when a network is present; otherwise just a
                // snackbar is shown.
                if (ExCheckInternet.isNetwork(ChangePasswordActivity.this)) {
                    // All three errors are cleared first so messages from an earlier attempt
                    // vanish, and each check returns on failure, so at most one error shows at a
                    // time.
                    setErrorCurrentPassword("");
                    setErrorNewPassword("");
                    setErrorConfirmPassword("");

                    // The checks run in order: current, then length of the new password, then
                    // match; for example, current "abc" with new "12345" (5 characters) shows the
                    // length error and never compares the confirmation.
                    if (TextUtils.isEmpty(ET_current_Pass.getText().toString())) {
                        setErrorCurrentPassword(CommonMethods.getTextForBlankRecord(context,getString(R.string.input_current_password_lbl)));
                        return;
                    }else if (ET_c_Pass.getText().toString().length() <= 15 && ET_c_Pass.getText().toString().length() >= 6) {

                    } else {
                        setErrorNewPassword(getResources().getString(R.string.alert_password_validation_digit));
                        return;
                    }
                    // Exact, case-sensitive comparison of the full strings; "Secret1" and
                    // "secret1" count as a mismatch.
                    if (!ET_c_Pass.getText().toString().equals(ET_c_cPass.getText().toString())) {
                        setErrorConfirmPassword(getResources().getString(R.string.password_mismatch));
                        return;
                    }

                    // The dialog stays up across the asynchronous token fetch and is dismissed
                    // either by responseListener or by the catch below.
                    myDialog.ShowProgressDialog(Boolean.FALSE);
                    // Posted 100 ms later on the main looper, so the keyboard is hidden after this
                    // click handler has returned.
                    Handler handler = new Handler();
                    handler.postDelayed(() ->
                    {
                        Utils.hideKeyboard(ChangePasswordActivity.this);
                    }, 100);

                    // The passwords are read from the fields now, at click time; the token is
                    // added later inside the callback, which captures this map.
                    HashMap<String, String> bodyMap = new HashMap<>();
                    bodyMap.put(ExApiKeys.User_TokenKey, mySession.getTokenId());
                    bodyMap.put(ExApiKeys.User_Private_Key, mySession.getPrivateKey());
                    bodyMap.put(ExApiKeys.User_New_Password, ET_c_Pass.getText().toString());
                    bodyMap.put(ExApiKeys.User_Old_Password, ET_current_Pass.getText().toString());
                    bodyMap.put(ExApiKeys.User_Email_Mobile, mySession.getString(ExApiKeys.User_Email_Mobile));

                    // A failed task falls back to the token cached in the session; if reading
                    // either value throws, token stays an empty string and the request is still
                    // sent.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            String token = "";
                            try {
                                if (task.isSuccessful()) {
                                    token = task.getResult();
                                } else {
                                    token = mySession.getFCMToken();
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                bodyMap.put(ExApiKeys.FCM_Device_Key, token);
                                // The TAG_USER_CHANGE_PASSWORD tag is what sends the response into
                                // the change-password branch of responseListener.
                                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, bodyMap, ExApiUrls.userChangePasswordApiName, ExApiTags.TAG_USER_CHANGE_PASSWORD, responseListener);

                            } catch (Exception ex) {
                                // Only an exception thrown while building or queuing the request
                                // dismisses the dialog here; otherwise responseListener dismisses
                                // it.
                                myDialog.CancelProgressDialog();
                            }
                        }
                    });
                } else {
                    ExToast.internetConnectionErrorSnackbar(ChangePasswordActivity.this);
                }
            }
        });
        // Routed through onBackPressed so the toolbar arrow plays the same slide-out animation as
        // the system back key.
        findViewById(R.id.img_toolbar_back).setOnClickListener(view -> {
            onBackPressed();
        });
        TextView TXT_login_forgotPassword = findViewById(R.id.TXT_login_forgotPassword);
        TXT_login_forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is disabled at once and re-enabled 1000 ms later on every path, so fast
                // repeated taps cannot start several requests.
                TXT_login_forgotPassword.setEnabled(false);
                if (CheckInternet.isNetwork(ChangePasswordActivity.this)) {
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    // The login id comes from the session, and the token comes from CommonMethods
                    // rather than a Firebase task; if that throws, the token is sent empty.
                    String userName = mySession.getString(ExApiKeys.User_Email_Mobile);
                    String deviceToken = "";
                    try {
                        deviceToken = CommonMethods.getFCMToken(ChangePasswordActivity.this);
                    } catch (Exception ex) {
                    }
                    // Tagged TAG_FORGOT_PASSWORD, so on success the shared listener opens
                    // ForgotPasswordActivity with this response.
                    UserRequestApi.requestForgetPasswordV1(ChangePasswordActivity.this, userName, "", "1", deviceToken, ExApiTags.TAG_FORGOT_PASSWORD, responseListener);
                } else {
                    myDialog.CancelProgressDialog();
                    ExToast.Smsg(ChangePasswordActivity.this, getResources().getString(R.string.alert_no_connection));
                }
                //delay for 1 sec
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TXT_login_forgotPassword.setEnabled(true);
                    }
                }, 1000);
            }
        });
        TXT_more_miles = findViewById(R.id.TXT_more_miles);
        // Must run after TXT_more_miles is found, because setUserMiles writes straight into it.
        setUserMiles();

        img_eys = findViewById(R.id.img_eys);
        // Each tap flips isPasswordVisible, swaps the icon and switches the new field; the
        // confirmation field is switched only when it holds text, so an empty one keeps its
        // previous mode.
        img_eys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPasswordVisible) {
                    isPasswordVisible = true;
                    img_eys.setImageResource(R.drawable.ic_password_visible);
                    ET_c_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (ET_c_Pass.getText() != null && ET_c_Pass.getText().length() > 0) {
                        ET_c_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    if (ET_c_cPass.getText() != null && ET_c_cPass.getText().length() > 0) {
                        ET_c_cPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    // Moves the cursor back to the end of the text after the transformation method
                    // changes; a null text puts it at 0.
                    ET_c_Pass.setSelection(ET_c_Pass.getText() != null ? ET_c_Pass.getText().length() : 0);
                } else {
                    isPasswordVisible = false;
                    img_eys.setImageResource(R.drawable.ic_password_hide);
                    ET_c_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (ET_c_Pass.getText() != null && ET_c_Pass.getText().length() > 0) {
                        ET_c_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (ET_c_cPass.getText() != null && ET_c_cPass.getText().length() > 0) {
                        ET_c_cPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    ET_c_Pass.setSelection(ET_c_Pass.getText() != null ? ET_c_Pass.getText().length() : 0);
                }
            }
        });
        img_current_eys = findViewById(R.id.img_current_eys);
        // Same toggle as img_eys, but it covers only the current-password field and its own flag.
        img_current_eys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCurrentPasswordVisible) {
                    isCurrentPasswordVisible = true;
                    img_current_eys.setImageResource(R.drawable.ic_password_visible);
                    ET_current_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (ET_current_Pass.getText() != null && ET_current_Pass.getText().length() > 0) {
                        ET_current_Pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    ET_current_Pass.setSelection(ET_current_Pass.getText() != null ? ET_current_Pass.getText().length() : 0);
                } else {
                    isCurrentPasswordVisible = false;
                    img_current_eys.setImageResource(R.drawable.ic_password_hide);
                    ET_current_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (ET_current_Pass.getText() != null && ET_current_Pass.getText().length() > 0) {
                        ET_current_Pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    ET_current_Pass.setSelection(ET_current_Pass.getText() != null ? ET_current_Pass.getText().length() : 0);
                }
            }
        });
        mCredentialsApiClient = Credentials.getClient(this);
    }

    /**
     * Builds " (N Miles " followed by " ) " in the miles colour and bold; for a stored value of
     * 120 the text reads " (120 Miles  ) ". The first ClickableSpan is attached while the builder
     * is still empty, so it covers an empty range.
     */
    private void setUserMiles() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString lorrenia_account_label = new SpannableString(" (" + mySession.readPrefParameter(SessionKeys.UserMiles) + " Miles ");
        lorrenia_account_label.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(this), 0, lorrenia_account_label.length(), 0);
        lorrenia_account_label.setSpan(new StyleSpan(Typeface.BOLD), 0, lorrenia_account_label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(lorrenia_account_label);
        SpannableString explurgerrs_account_name = new SpannableString(" ) ");
        explurgerrs_account_name.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(this), 0, explurgerrs_account_name.length(), 0);
        explurgerrs_account_name.setSpan(new StyleSpan(Typeface.BOLD), 0, explurgerrs_account_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span from getMilesTravellingBuddyIcon covers only the first character of this piece,
        // its leading space.
        explurgerrs_account_name.setSpan(DarkModeOnOffUtils.getMilesTravellingBuddyIcon(this), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);//Miles_trravelling_buddy
        // With LinkMovementMethod set below, this span makes the closing piece tappable but the
        // tap does nothing; updateDrawState removes the link underline.
        explurgerrs_account_name.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, explurgerrs_account_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(explurgerrs_account_name);
        TXT_more_miles.setText(builder, TextView.BufferType.SPANNABLE);
        TXT_more_miles.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Installs one watcher per field; together they decide when the change button is enabled,
     * which eye and tick icons show, and when the confirmation field accepts input.
     */
    private void initWatchers() {
        ET_current_Pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable charSequence) {
                // Checked in order: empty current field, empty new field, empty confirmation,
                // mismatch; only when all four pass is the button enabled.
                if (TextUtils.isEmpty(charSequence.toString())) {//Current pasworod
                    setSaveButtonEnabled(false);
                    img_eys.setVisibility(View.GONE);
                    ET_c_cPass.setEnabled(false);
                } else if (TextUtils.isEmpty(ET_c_Pass.getText().toString())) {//Enter New Password
                    setSaveButtonEnabled(false);
                } else if (TextUtils.isEmpty(ET_c_cPass.getText().toString())) {//Enter new password again for confirmation
                    setSaveButtonEnabled(false);
                } else if (!ET_c_cPass.getText().toString().equals(ET_c_Pass.getText().toString())) {
                    setSaveButtonEnabled(false);
                } else {
                    setSaveButtonEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The current field's eye icon is shown only while that field has text, and each
                // keystroke clears its error.
                if (charSequence.toString().length() > 0) {
                    img_current_eys.setVisibility(View.VISIBLE);

                } else {
                    img_current_eys.setVisibility(View.GONE);
                }
                setErrorCurrentPassword("");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        ET_c_Pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke in the new field clears both its layout error and its inline
                // error.
                TIL_c_Pass.setError(null);
                setErrorNewPassword("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    img_eys.setVisibility(View.VISIBLE);
                } else {
                    img_eys.setVisibility(View.GONE);
                }
                // The tick shows only when the confirmation has at least 6 characters and equals
                // this text; for example, new "abcdef" with confirm "abcdef" shows it, and "abcde"
                // hides it.
                if (ET_c_cPass.getText().toString().length() >= 6 && editable.toString().equals(ET_c_cPass.getText().toString())) {
                    img_confirm_pass.setVisibility(View.VISIBLE);
                } else {
                    img_confirm_pass.setVisibility(View.GONE);
                }
                // Dropping below 6 characters empties and disables the confirmation field; that
                // setText fires the confirmation watcher, which hides the tick and disables the
                // button.
                if (editable.length() < 6) {
                    ET_c_Pass.setError(null);
                    ET_c_cPass.setText("");
                    ET_c_cPass.setError(null);
                    ET_c_cPass.setEnabled(false);
                } else if (editable.length() >= 6) {
                    ET_c_Pass.setError(null);
                    ET_c_cPass.setEnabled(true);
                    ET_c_Pass.setError(null);
                }

            }
        });


        ET_c_cPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TIL_c_cPass.setError(null);
                setErrorConfirmPassword("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The button is enabled here from the confirmation length alone, with no
                // comparison; a mismatch is caught by the check on submit.
                if (editable.length() >= 6) {
                    setSaveButtonEnabled(true);
                } else {
                    setSaveButtonEnabled(false);
                }
                // Mirrors the tick rule in the new-password watcher, so the tick is correct
                // whichever field was edited last.
                if (ET_c_Pass.getText().toString().length() >= 6 && editable.toString().equals(ET_c_Pass.getText().toString())) {
                    img_confirm_pass.setVisibility(View.VISIBLE);
                } else {
                    img_confirm_pass.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shared by the change-password and forgot-password requests; the progress dialog is dismissed
     * first for either tag, and the tag picks the branch.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String responce, String tag_string_req) throws JSONException {
            myDialog.CancelProgressDialog();
            if (tag_string_req.equalsIgnoreCase(ExApiTags.TAG_USER_CHANGE_PASSWORD)) {//<editor-fold desc="change password">
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    // A missing or false status goes to the failure dialog, which then clears the
                    // new and confirmation fields.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // Decrypt the returned password and save it in session
                        JSONObject item = new JSONObject(jsonObject.optString(ExApiKeys.Data));
                        // The value returned by the server, passed through decryptionUM, is what
                        // gets stored in the session and in master data, not the text typed in the
                        // field.
                        final String currentPassword = ExTermLayoutUtil.decryptionUM(item.optString(ExApiKeys.User_Password));
                        mySession.SaveStringPref(SessionKeys.Password, currentPassword);//Update in Session too
                        updateNewPasswordInMasterData(currentPassword);//Update New Password In MasterData Table


                        try {
                            // A login id that is not an email keeps only the text after its first
                            // "-", for example "91-9876543210" becomes "9876543210"; with no "-",
                            // indexOf gives -1, so the whole string is kept.
                            final String loginId = mySession.getString(ExApiKeys.User_Email_Mobile);
                            String name = "";
                            String validateUserUsingMobileOrEmail = loginId;
                            if (!Utils.emailValidator(validateUserUsingMobileOrEmail)) {
                                validateUserUsingMobileOrEmail = validateUserUsingMobileOrEmail.substring(validateUserUsingMobileOrEmail.indexOf("-") + 1);
                                name = "Mobile";
                            } else name = "Email";
                            // The credential's password is taken from the new-password field,
                            // while the session holds the server's returned value.
                            final Credential credential = new Credential.Builder(validateUserUsingMobileOrEmail)
                                    .setPassword(ET_c_Pass.getText().toString()).setName(name).build();

                            // The save result is not observed, and any exception is swallowed, so
                            // a credential failure cannot block the success dialog.
                            mCredentialsApiClient.save(credential);
                        } catch (Exception ex) {
                        }


                        // The dialog cannot be cancelled, and its callback finishes the activity
                        // whatever clickConfirm is.
                        ExToast.alertMsgDialogTryAgainNotCancable(ChangePasswordActivity.this, jsonObject.optString("message"), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean clickConfirm) {
                                finish();
                            }
                        });
                    } else {
                        ExToast.alertMsgDialogTryAgainNotCancable(ChangePasswordActivity.this, jsonObject.optString("message"), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean clickConfirm) {
                                // Clearing the new field below 6 characters also empties and
                                // disables the confirmation through its watcher, so the button
                                // ends up disabled.
                                ET_c_Pass.setText("");
                                ET_c_cPass.setText("");
                            }
                        });
                    }
                } catch (Exception ex) {
                }
            }//</editor-fold>
            else if (tag_string_req.equalsIgnoreCase(ExApiTags.TAG_FORGOT_PASSWORD)) {//<editor-fold desc="forgot password">
                // Only a true status opens ForgotPasswordActivity, passing the screen type and the
                // raw response string; a false status or a parse failure shows nothing.
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        Intent intent = new Intent(context, ForgotPasswordActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.Settings_Forgot_Password.toString());
                        intent.putExtra("forgotPasswordResponce", responce);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                }

            }//</editor-fold>
        }


        // Any request error dismisses the dialog and empties the confirmation field; its watcher
        // then hides the tick and disables the button.
        @Override
        public void getResponseError(String imgUrl, String tag_string_req) {
            myDialog.CancelProgressDialog();
            ET_c_cPass.setText("");
        }
    };

    @Override
    public void onBackPressed() {
        // The slide animation is applied after the activity has started to finish, for both the
        // system back key and the toolbar arrow.
        super.onBackPressed();
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * A non-empty message shows the text and the error background, and an empty one clears both;
     * the watchers call it with "" on every keystroke to reset the field.
     */
    private void setErrorCurrentPassword(String message) {
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.txt_current_pass_error)).setText(message);
            ET_current_Pass.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator_error));
        } else {
            ((TextView) findViewById(R.id.txt_current_pass_error)).setText("");
            ET_current_Pass.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator));
        }
    }

    /**
     * Same pattern as setErrorCurrentPassword, applied to the new-password field and its own error
     * TextView.
     */
    private void setErrorNewPassword(String message) {
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.txt_new_pass_error)).setText(message);
            ET_c_Pass.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator_error));
        } else {
            ((TextView) findViewById(R.id.txt_new_pass_error)).setText("");
            ET_c_Pass.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator));
        }
    }

    /**
     * Same pattern again, for the confirmation field and its error TextView.
     */
    private void setErrorConfirmPassword(String message) {
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.txt_confirm_pass_err)).setText(message);
            ET_c_cPass.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator_error));
        } else {
            ((TextView) findViewById(R.id.txt_confirm_pass_err)).setText("");
            ET_c_cPass.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator));
        }
    }

    /**
     * Enabling also restores full opacity, and disabling dims the button to half opacity, so its
     * look always follows its state.
     */
    private void setSaveButtonEnabled(boolean show) {
        if (show) {
            TXT_change.setEnabled(true);
            TXT_change.setAlpha(1.0f);
        } else {
            TXT_change.setEnabled(false);
            TXT_change.setAlpha(0.5f);
        }
    }

    /**
     * If the task failed, getResult throws, and the catch only logs the token already cached in
     * the session; the log tags use LoginActivity's simple name.
     */
    private void addFcmInSession() {
        // Get token
        // [START retrieve_current_token]
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                try {
                    String token = task.getResult();
                    ApplicationClass.getSession().SaveStringPref(ExApiKeys.FCM_Device_Key, token);
                    ExLog.ShowELog(LoginActivity.class.getSimpleName() + " addFcmInSession try", token);
                } catch (Exception ex) {
                    ExLog.ShowELog(LoginActivity.class.getSimpleName() + " addFcmInSession catch", mySession.getFCMToken());
                }
            }
        });
        // [END retrieve_current_token]
    }

    /**
     * Runs on AsyncTask's background executor so the database work stays off the main thread. It
     * reads the MasterCount row, parses its JSON into MDCountResponseBaseModel, sets the password,
     * serialises it back and writes the row through CommonDao.
     */
    private void updateNewPasswordInMasterData(final String userPassword) {
        final Context context = this;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterDataDao masterDataDao = ExDbClient.getInstance(context).getAppDatabase().masterDataDao();
                    MasterData masterData = masterDataDao.getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                    // A missing row, a null data string or an empty data string leaves master data
                    // unchanged; any parse or database exception is swallowed.
                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                        MDCountResponseBaseModel oldMasterDataResModel = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(masterData.getData(), MDCountResponseBaseModel.class);
                        oldMasterDataResModel.getData().setUser_Password(userPassword);
                        masterData.setData(ExJsonUtil.convertModelToJson(oldMasterDataResModel) + "");
                        masterData.setMasterDataType(ExPublicEnumVar.masterDataType.MasterCount.toString());
                        CommonDao.insertOrUpdateMasterData(context,masterData);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
}
