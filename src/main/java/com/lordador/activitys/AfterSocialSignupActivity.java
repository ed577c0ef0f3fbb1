/*
 * Completes a user's profile after a social sign-in, then sends it to the server. On start it
 * fills the name, date of birth and gender from the session. The user can pick a date of birth at
 * least 13 years back, a gender from a bottom sheet, and a city and country from a search screen.
 * The submit click runs the full validation chain, then starts the signUp background task, which
 * posts the form through ExApiRequestUtil and hands the reply to responseListener. That listener
 * stores the new profile in the session and moves on. mSelectedGender, mSelectedCityCode and
 * mSelectedCountryCode are the selections read by validation, by the request and by the response
 * handler. The back and other-account links wipe the session and return to the login screen.
 */
package com.lordador.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.spinnerdatepickerlib.DatePicker;
import com.example.spinnerdatepickerlib.DatePickerDialog;
import com.example.spinnerdatepickerlib.SpinnerDatePickerDialogBuilder;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.master.AppIconMasterData;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.AppLogoPrefetchService;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.MyDateTimeUtils;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.profile.SearchCityCountryActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the spinner date picker's set and cancel listeners, so showCalendarDialog can pass
 * this activity as the callback, and the chosen date arrives in onDateSet.
 */
public class AfterSocialSignupActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,
        DatePickerDialog.OnDateCancelListener {

    private Context mContext;
    private MySession mySession;
    /**
     * Request code for SearchCityCountryActivity; onActivityResult reads a result only when it
     * comes back with this same code.
     */
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    /**
     * The city and country codes are set only in onActivityResult. An empty code means nothing was
     * picked from the search screen, and submit validation rejects it even if the text field shows
     * something.
     */
    String mSelectedCityCode = "", mSelectedCountryCode = "", mSelectedCityCountry = "";
    private MyDialog myDialog;
    /**
     * mCalendarDobBefore13 is rebuilt each time the picker opens, so the 13-year limit always
     * counts back from the current day.
     */
    private Calendar mCalendarDobBefore13, mCalendarDobSelected;
    private VollyRequests volly;
    private int responseCode = 0;
    private EditText TXT_so_dob, editGender;
    private TextViewFont TXT_login_login,TXT_login_loginInactive;
    private EditTextFont TXT_so_name, editCityCountry;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Starts at 0. setGender's fallback branch shows the label for this value when the stored
     * gender matches none of the known constants.
     */
    private int mSelectedGender = 0;
    private TextView TXT_p_name;
    private HexagonImageView HIMG_p_image;
    /**
     * Only one of these two checkboxes is visible at a time. The error variant replaces the normal
     * one when submit is pressed without accepting the terms.
     */
    CheckBox checkbox_term_condition, checkbox_term_condition_error;
    TextView termCondition;
    /**
     * Used to debounce name typing; see the name field's onTextChanged.
     */
    Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are inflated against the same view IDs, so every findViewById below must
        // exist in each of them.
        if (ExSession.getInstance(AfterSocialSignupActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_after_soical_signup_dm);
        } else {
            setContentView(R.layout.activity_ex_after_soical_signup);
        }
        // Window inset and status bar styling are optional; any exception is swallowed so the
        // screen still shows without them.
        try {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            ExResUtils.applyAndroid35(AfterSocialSignupActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(AfterSocialSignupActivity.this, getWindow());
        } catch (Exception e) {
            // no need to handle exception
        }

        myDialog = new MyDialog(AfterSocialSignupActivity.this);
        volly = new VollyRequests();
        mContext = AfterSocialSignupActivity.this;
        // The session from ApplicationClass is kept in mySession because responseListener writes
        // the returned picture paths through it.
        mySession = ApplicationClass.getSession();

        HIMG_p_image = findViewById(R.id.HIMG_p_image);

        TXT_login_loginInactive = findViewById(R.id.TXT_login_loginInactive);

        editCityCountry = findViewById(R.id.editCityCountry);
        // Not focusable, so tapping it opens the search screen and no keyboard appears; its text
        // is set only from the search result.
        editCityCountry.setFocusable(false);
        editCityCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSocialSignupActivity.this, SearchCityCountryActivity.class);
                // Tells the search screen it was opened from sign-up, using the signup value of
                // ScreenType.
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);
            }
        });

        TXT_p_name = findViewById(R.id.TXT_p_name);
        // The header line is a styled string built from the session name and the account type the
        // user signed in with.
        TXT_p_name.setText(ExSpanUtils.getAfterSocialLoginSpannableString(mContext,
                ApplicationClass.getSession().getName(), ApplicationClass.getSession().getUserAccountType()));

        TXT_login_login = findViewById(R.id.TXT_login_login);

        // This listener reads TXT_so_name, TXT_so_dob, editGender and the terms checkboxes, which
        // are only assigned further down in onCreate; that is fine because they are read only on a
        // click, after onCreate returns.
        TXT_login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By what they hold, username is the city/country text, phone_number is the
                // trimmed date-of-birth text, and educationalId is the gender label.
                String username = editCityCountry.getText().toString();
                String phone_number = TXT_so_dob.getText().toString().trim();
                String educationalId = editGender.getText().toString();

                // Old errors are cleared first, so after this click only the first failing field
                // shows a message.
                TXT_so_dob.setError(null);
                editCityCountry.setError(null);
                editGender.setError(null);

                ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText("");
                ((TextView) findViewById(R.id.txt_error_sms_so_dob)).setText("");
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
                ((TextView) findViewById(R.id.txt_error_sms_so_city_country)).setText("");


                // Checks run in a fixed order (name, then date of birth, gender, city/country,
                // then terms), and each one returns at its first failure after writing to that
                // field's error label, so at most one label is filled.
                if (TextUtils.isEmpty(TXT_so_name.getText().toString().trim())) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText(CommonMethods.getTextForBlankRecord(
                            AfterSocialSignupActivity.this, getString(com.lorrenia.resources.R.string.lbl_profile_name)));
                    return;
                } else if (TXT_so_name.getText().toString().trim().length() < ExAppValidationUtil.ALLOW_MIN_USERNAME_LIMIT) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText(
                            ExAppValidationUtil.getTextForUsernameLimit(AfterSocialSignupActivity.this,
                                    getString(com.lorrenia.resources.R.string.lbl_profile_name)));
                    return;
                } else if (ExAppValidationUtil.isNumber(TXT_so_name.getText().toString().replaceAll("\\s", ""))) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText(
                            ExAppValidationUtil.getTextForNameCanNotBeNumber(mContext,
                                    getString(com.lorrenia.resources.R.string.lbl_profile_name)));
                    return;
                } else if (!ExAppValidationUtil.isValidUsernameFormat(TXT_so_name.getText().toString())) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText(
                            ExAppValidationUtil.getTextForInvalid(AfterSocialSignupActivity.this, getString(com.lorrenia.resources.R.string.lbl_profile_name)));
                    return;
                } else if (!ExAppValidationUtil.isValidateRestrictedText(mContext,
                        TXT_so_name.getText().toString())) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText(
                            ExAppValidationUtil.getTextForRestrictedUserName(mContext,
                                    TXT_so_name.getText().toString()));
                    return;
                } else if (TextUtils.isEmpty(phone_number)) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_dob)).setText(CommonMethods.getTextForBlankRecord(
                            AfterSocialSignupActivity.this, getString(com.lorrenia.resources.R.string.lbl_dob)));
                    return;
                } else if (TextUtils.isEmpty(educationalId) || mSelectedGender < 0) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText(CommonMethods.getTextForBlankRecord(
                            AfterSocialSignupActivity.this, getString(com.lorrenia.resources.R.string.lbl_gender)));
                    editGender.setText("");
                    return;
                } else if (TextUtils.isEmpty(username)) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_city_country)).setText(CommonMethods.getTextForBlankRecord(
                            AfterSocialSignupActivity.this, getString(com.lorrenia.resources.R.string.city_country)));
                    return;
                } else if (TextUtils.isEmpty(mSelectedCityCode) || TextUtils.isEmpty(mSelectedCountryCode)) {
                    ((TextView) findViewById(R.id.txt_error_sms_so_city_country)).setText(CommonMethods.getTextForBlankRecord(
                            AfterSocialSignupActivity.this, getString(com.lorrenia.resources.R.string.city_country)));
                    editCityCountry.setText("");
                    return;
                }

                // An unaccepted terms box is swapped for its error-styled twin; tapping the twin
                // checks the real box again.
                if (!checkbox_term_condition.isChecked()) {
                    checkbox_term_condition_error.setVisibility(View.VISIBLE);
                    checkbox_term_condition.setVisibility(View.GONE);
                    return;
                }
                // Every check has passed at this point, so all error labels are cleared before the
                // request goes out.
                TXT_so_dob.setError(null);
                editCityCountry.setError(null);
                editGender.setError(null);

                ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText("");
                ((TextView) findViewById(R.id.txt_error_sms_so_dob)).setText("");
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
                ((TextView) findViewById(R.id.txt_error_sms_so_city_country)).setText("");
                // The progress dialog is closed by responseListener on both success and error, or
                // by signUp if building the request throws.
                myDialog.ShowProgressDialog(true);
                // The task keeps only a weak reference to this activity and reads the form fields
                // from it in the background.
                new signUp(AfterSocialSignupActivity.this).execute();
            }
        });

        TXT_so_name = findViewById(R.id.TXT_so_name);
        TXT_so_name.setText(ApplicationClass.getSession().getName());

        TXT_so_name.setFilters(ExResUtils.setInputFiltersForNameEditText(TXT_so_name, 20));

        TXT_so_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no need to implement this method
            }

            // Once the text reaches the minimum username length, the name error is cleared right
            // away; the submit button state is updated only after typing pauses.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (s.toString().length() >= ExAppValidationUtil.ALLOW_MIN_USERNAME_LIMIT) {
                            ((TextView) findViewById(R.id.txt_error_sms_so_name)).setText("");
                        }
                    }
                } catch (Exception ex) {
                    // no need to handle exception
                }
                if (mHandler != null) {
                    // Clearing all pending callbacks before posting again means only the last
                    // keystroke's runnable survives. Three keys typed 100 ms apart give a single
                    // activeInActiveSubmitButton call, 300 ms after the third.
                    mHandler.removeCallbacksAndMessages(null);
                }
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        activeInActiveSubmitButton();
                    }
                }, 300);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editGender = findViewById(R.id.editGender);
        editGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetGanderDialog(AfterSocialSignupActivity.this);
            }
        });

        TXT_so_dob = findViewById(R.id.TXT_so_dob);
        TXT_so_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarDialog();
            }
        });

        findViewById(R.id.img_cal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog();
            }
        });

        // Prefilling is best effort. If it throws, the date or gender field may stay empty, and
        // the submit checks then ask the user for it.
        try {
            setDOB();
            setGender();
        } catch (Exception e) {
            // no need to handle exception
        }

        // Both the back arrow and the other-account link sign the user out, since the system back
        // key does nothing on this screen.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDataAndLogout();
            }
        });

        findViewById(R.id.TXT_login_other_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDataAndLogout();
            }
        });

        // The order matters here. setAcceptPolicy assigns the terms checkboxes that the submit
        // listener dereferences, so it must finish before a submit click can happen.
        userPicture();
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Signup_Step1_Social);
        ExResUtils.logAdjustCustomEvent(this, ExResUtils.ADJUST_EVENT_SIGNUP_STEP1_SOCIAL);
        setAcceptPolicy(mContext);
    }

    /**
     * The stored date is converted to the display form, and the tag holds the API form built from
     * that display text. If conversion fails, the raw stored value is shown and the tag is left
     * unset.
     */
    private void setDOB() {
        try {
            TXT_so_dob.setText(MyDateTimeUtils.convertDateFromYYYYMMddToddMMMYYYYV1(ApplicationClass.getSession().getUserDob()));
            TXT_so_dob.setTag(ExDateTimeUtils.getUserDOBFormatForAPi(TXT_so_dob.getText().toString()));
        } catch (Exception exe) {
            TXT_so_dob.setText(ApplicationClass.getSession().getUserDob());
        }
    }

    /**
     * The stored gender string is compared with each gender constant turned into a string. The
     * first match sets mSelectedGender and its label, and any other value shows the label for the
     * current mSelectedGender.
     */
    private void setGender() {
        try {
            if (ApplicationClass.getSession().getUserGender().equals("" + ExCommonVar.GENDER_TYPE_MALE)) {
                mSelectedGender = ExCommonVar.GENDER_TYPE_MALE;
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
            } else if (ApplicationClass.getSession().getUserGender().equals("" + ExCommonVar.GENDER_TYPE_FEMALE)) {
                mSelectedGender = ExCommonVar.GENDER_TYPE_FEMALE;
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
            } else if (ApplicationClass.getSession().getUserGender().equals("" + ExCommonVar.GENDER_TYPE_OTHER)) {
                mSelectedGender = ExCommonVar.GENDER_TYPE_OTHER;
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
            } else {
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
            }
        } catch (Exception ex) {
            // no need to handle exception
        }
    }

    /**
     * super is not called, so the system back key is ignored and the user can leave only through
     * the two sign-out links.
     */
    @Override
    public void onBackPressed() {
        // back press is disabled on this screen
    }


    /**
     * Signs out of the provider that matches the session's account type, wipes the session except
     * for a few keys that are kept, deletes the local database and restarts at login.
     */
    private void clearDataAndLogout() {
        if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)) {
            FirebaseAuth.getInstance().signOut();
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_INSTAGRAM)) {
            FirebaseAuth.getInstance().signOut();
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (session != null) {
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
            }
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
            LoginManager.getInstance().logOut();
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {
            // nothing to sign out for a normal account
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {
            // Google sign-out is asynchronous: revokeAccess is chained inside signOut's
            // completion, and neither result is waited on before the activity finishes below.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(AfterSocialSignupActivity.this, gso);
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    mGoogleSignInClient.revokeAccess()
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {
                                                        }
                                                    });
                                }
                            });
        }
        // The cached local profile image is deleted so the next account cannot show it.
        ImageUtil.deleteProfileImageFromLocal(AfterSocialSignupActivity.this);
        // The values kept across the wipe are read before clearAll, because reading them
        // afterwards would return nothing.
        String FCM_Device_Key = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);

        String appVersionCheckJson = ApplicationClass.getSession().getString(SessionKeys.appVersionCheckJson);
        String appVersionCheckLater = ApplicationClass.getSession().getString(SessionKeys.appVersionCheckLater);
        String appVersionCode = ApplicationClass.getSession().getString(SessionKeys.appVersionCode);

        String appIntro = ApplicationClass.getSession().getString(ExSessionKeys.AppIntro);

        String Showcase = ApplicationClass.getSession().getString(SessionKeys.Showcase);
        String ShowcaseCongratsOnFirstPost = ApplicationClass.getSession().getString(SessionKeys.ShowcaseCongratsOnFirstPost);

        // clearAll removes every session key. The saves that follow put back the device key, the
        // version-check values and the intro flag, and blank the cover picture and password.
        ApplicationClass.getSession().clearAll();
        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, "");

        ApplicationClass.getSession().SaveStringPref(ExApiKeys.FCM_Device_Key, FCM_Device_Key);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.appVersionCheckJson, appVersionCheckJson);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.appVersionCheckLater, appVersionCheckLater);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.appVersionCode, appVersionCode);
        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.AppIntro, appIntro);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.Password, "");
        // Deletes the app's local database by name so no cached rows carry over to the next login.
        getApplication().deleteDatabase("lorrenia_database");

        Intent mIntent = new Intent(AfterSocialSignupActivity.this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes the login screen the only activity in the task, so back
        // cannot return here.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onCancelled(DatePicker view) {
        // nothing to do when the picker is cancelled
    }

    /**
     * The picker's latest allowed day is today minus 13 years, on the same month and day. The
     * picker opens on the current field value, or on that latest day when the field can't be
     * parsed.
     */
    private void showCalendarDialog() {
        mCalendarDobBefore13 = Calendar.getInstance();
        mCalendarDobBefore13.add(Calendar.YEAR, -13);
        Date startDate = mCalendarDobBefore13.getTime();
        mCalendarDobBefore13.setTime(startDate);

        Calendar calendar = Calendar.getInstance();
        try {
            // A null parse result and a thrown exception both fall back to the 13-years-ago day.
            Date selectedDate = StaticMethods.getCurrentDateInYYYYMMDDFormatV2(TXT_so_dob.getText().toString());
            if (selectedDate != null) {
                calendar.setTime(selectedDate);
            } else {
                calendar.setTime(startDate);
            }
        } catch (Exception e) {
            calendar.setTime(startDate);
        }

        // Calendar.MONTH is zero-based, and the value is passed to defaultDate and maxDate as it
        // is, because the builder takes the same zero-based month.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        int mDialogThemeDob;
        int mSpinnerThemeDob;
        // The dialog and spinner styles follow the app's dark-mode setting, just as the layout
        // does.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            mDialogThemeDob = R.style.DatePicketThemeDarkMode;
            mSpinnerThemeDob = R.style.DatePickerSpinnerDarkMode;
        } else {
            mDialogThemeDob = R.style.DialogTheme;
            mSpinnerThemeDob = R.style.DatePickerSpinner;
        }

        DatePickerDialog spinnerDatePickerDialogBuilderProfileDob = new SpinnerDatePickerDialogBuilder()
                .context(mContext)
                .callback(AfterSocialSignupActivity.this)
                .onCancel(AfterSocialSignupActivity.this)
                .spinnerTheme(mSpinnerThemeDob)
                .defaultDate(year, month, day)
                .dialogTheme(mDialogThemeDob)
                .customTitle(getResources().getString(com.lorrenia.resources.R.string.dob_alert))
                .maxDate(mCalendarDobBefore13.get(Calendar.YEAR), mCalendarDobBefore13.get(Calendar.MONTH), mCalendarDobBefore13.get(Calendar.DAY_OF_MONTH))
                .showTitle(true)
                .build();

        spinnerDatePickerDialogBuilderProfileDob.show();
    }


    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects. With dayOfMonth 5 and monthOfYear 2,
     * the field shows "5-Mar-<year>" with the day not padded, and the tag holds "<year>-03-05".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mCalendarDobSelected = Calendar.getInstance();
        mCalendarDobSelected.set(Calendar.MONTH, monthOfYear);
        mCalendarDobSelected.set(Calendar.YEAR, year);
        mCalendarDobSelected.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The month name is formatted with Locale.US, so the display always uses English short
        // month names whatever the device locale.
        SimpleDateFormat simpleMonthDateFormat = new SimpleDateFormat("MMM", Locale.US);
        SimpleDateFormat simpleDayDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat simpleMonthNumericDateFormat = new SimpleDateFormat("MM", Locale.US);

        String MonthName = simpleMonthDateFormat.format(mCalendarDobSelected.getTime());

        TXT_so_dob.setText(dayOfMonth + "-" + MonthName + "-" + year);

        String dateToShow = year + "-" + simpleMonthNumericDateFormat.format(mCalendarDobSelected.getTime()) + "-" + simpleDayDateFormat.format(mCalendarDobSelected.getTime());
        // The tag keeps the API form of the date, while signUp rebuilds the API value from the
        // display text with getUserDOBFormatForAPi.
        TXT_so_dob.setTag(dateToShow);
        ((TextView) findViewById(R.id.txt_error_sms_so_dob)).setText("");
        activeInActiveSubmitButton();
    }

    /**
     * Returns mSelectedGender as it is when the sheet opens; the user's pick arrives later through
     * the button listeners, which update mSelectedGender themselves.
     */
    public int showBottomSheetGanderDialog(Context cntx) {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_gender_selection, null);
        // Dark mode restyles the sheet's backgrounds, the text of every button and the button
        // colours after the layout is inflated.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            view.findViewById(R.id.ll_option_menu).setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.round_rect_white_dark_mode));
            view.findViewById(R.id.btnCancel).setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.round_rect_white_dark_mode));
            // This will update bottomsheet text size and color

            ((TextView) view.findViewById(R.id.btnMale)).setTextAppearance(AfterSocialSignupActivity.this,
                    com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            ((TextView) view.findViewById(R.id.btnFemale)).setTextAppearance(AfterSocialSignupActivity.this,
                    com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            ((TextView) view.findViewById(R.id.btnOther)).setTextAppearance(AfterSocialSignupActivity.this,
                    com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);
            ((TextView) view.findViewById(R.id.btnCancel)).setTextAppearance(AfterSocialSignupActivity.this,
                    com.lorrenia.resources.R.style.bottomsheet_text_dark_mode);

            // This will update bottomsheet button background color
            view.findViewById(R.id.btnMale).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            view.findViewById(R.id.btnFemale).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            view.findViewById(R.id.btnOther).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            view.findViewById(R.id.btnCancel).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));

        }
        // Each call makes a new sheet and stores it in bottomSheetDialog, so the button listeners
        // below dismiss the sheet from this call.
        bottomSheetDialog = new BottomSheetDialog(cntx, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        // The check mark is chosen by comparing the current label case-insensitively with "male",
        // "female" and "other"; any other label leaves every mark hidden.
        String gender = editGender.getText().toString();
        if (gender.equalsIgnoreCase("male")) {
            view.findViewById(R.id.imgMale).setVisibility(View.VISIBLE);
        } else if (gender.equalsIgnoreCase("female")) {
            view.findViewById(R.id.imgFemale).setVisibility(View.VISIBLE);
        } else if (gender.equalsIgnoreCase("other")) {
            view.findViewById(R.id.imgOther).setVisibility(View.VISIBLE);
        }

        // Each gender button does the same four things: it closes the sheet, stores its constant,
        // shows the matching label and clears the gender error. It then re-checks whether submit
        // can be enabled.
        view.findViewById(R.id.btnMale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mSelectedGender = ExCommonVar.GENDER_TYPE_MALE;
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
                activeInActiveSubmitButton();
            }
        });

        view.findViewById(R.id.btnFemale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mSelectedGender = ExCommonVar.GENDER_TYPE_FEMALE;
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
                activeInActiveSubmitButton();
            }
        });

        view.findViewById(R.id.btnOther).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                mSelectedGender = ExCommonVar.GENDER_TYPE_OTHER;
                editGender.setText(StaticMethods.getGenderInStr("" + mSelectedGender));
                editGender.setError(null);
                ((TextView) findViewById(R.id.txt_error_sms_so_gender)).setText("");
                activeInActiveSubmitButton();
            }
        });

        // The close icon and the cancel button both just dismiss the sheet and leave the current
        // gender unchanged.
        view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        return mSelectedGender;
    }

    /**
     * A path that exists as a local file is shown directly, unless its path contains the
     * placeholder name. A path with no file behind it is passed to Glide, with the square
     * placeholder drawable used while it loads and if it fails.
     */
    public void userPicture() {
        String sImagePath = ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic);
        File file = new File(sImagePath);
        if (file.exists()) {
            if (!file.getPath().contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {

                Uri uri = ImageUtil.getImageUri(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
                HIMG_p_image.setImageURI(uri);
            } else {
                HIMG_p_image.setImageResource(com.lorrenia.resources.R.drawable.ex_placeholder_square_user);
            }
        } else {
            if (!ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic).contains(ExPublicEnumVar.defaultPlaceholderName.placeholder_image.toString())) {
                GlideUtil.loadBitmapFromPathStates(this,ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic),
                        com.lorrenia.resources.R.drawable.ex_placeholder_square_user,com.lorrenia.resources.R.drawable.ex_placeholder_square_user,0.3f,HIMG_p_image);
            } else {
                HIMG_p_image.setImageResource(com.lorrenia.resources.R.drawable.ex_placeholder_square_user);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the search screen with this request code is handled; a
        // cancelled search keeps the earlier selection.
        if (requestCode == INTENT_COUNTRY_CODE_REQUEST && resultCode == RESULT_OK) {
            MasterDataModel masterDataModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
            // The model's lookup code becomes the city code, its parent code the country code, and
            // its value the text shown in the field.
            mSelectedCityCode = masterDataModel.getLookupCode();
            mSelectedCountryCode = masterDataModel.getLookupCodeParent();
            mSelectedCityCountry = masterDataModel.getLookupValue();

            editCityCountry.setText(mSelectedCityCountry);
            editCityCountry.setError(null);
            ((TextView) findViewById(R.id.txt_error_sms_so_city_country)).setText("");
            activeInActiveSubmitButton();
        }
    }

    /**
     * The button starts in its inactive state and switches to active only if the name meets the
     * minimum length and the date, gender and city fields are non-empty. The codes and the terms
     * box are checked only when submit is clicked.
     */
    private boolean activeInActiveSubmitButton() {
        String username = editCityCountry.getText().toString();
        String phone_number = TXT_so_dob.getText().toString().trim();
        String educationalId = editGender.getText().toString();

        TXT_login_loginInactive.setVisibility(View.VISIBLE);
        TXT_login_login.setVisibility(View.GONE);

        if (TextUtils.isEmpty(TXT_so_name.getText().toString().trim())) {
            return false;
        } else if (TXT_so_name.getText().toString().trim().length() < ExAppValidationUtil.ALLOW_MIN_USERNAME_LIMIT) {
            return false;
        } else if (TextUtils.isEmpty(phone_number)) {
            return false;
        } else if (TextUtils.isEmpty(educationalId)) {
            return false;
        } else if (TextUtils.isEmpty(username)) {
            return false;
        }
        TXT_login_loginInactive.setVisibility(View.GONE);
        TXT_login_login.setVisibility(View.VISIBLE);


        return true;
    }

    /**
     * Looks up the terms checkboxes and sets the terms text. LinkMovementMethod is needed so the
     * link spans in the terms text respond to taps.
     */
    private void setAcceptPolicy(Context ctx) {
        checkbox_term_condition = findViewById(R.id.checkbox_term_condition);
        checkbox_term_condition_error = findViewById(R.id.checkbox_term_condition_error);
        termCondition = findViewById(R.id.termCondition);

        final SpannableStringBuilder sb = CommonMethods.termsAndServicesSpannableString(ctx);
        termCondition.setText(sb, TextView.BufferType.SPANNABLE);
        termCondition.setMovementMethod(LinkMovementMethod.getInstance());

        // Tapping the error checkbox brings back the normal one and checks it, which counts as
        // accepting the terms.
        checkbox_term_condition_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_term_condition_error.setVisibility(View.GONE);
                checkbox_term_condition.setVisibility(View.VISIBLE);
                checkbox_term_condition.setChecked(true);
            }
        });

        checkbox_term_condition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // no need to handle here
            }
        });
    }

    /**
     * Static, holding the activity only through a WeakReference, so a running task does not keep a
     * finished activity from being collected.
     */
    public static class signUp extends AsyncTask<Void, Void, Void> {

        private final WeakReference<AfterSocialSignupActivity> mActRef;

        public signUp(AfterSocialSignupActivity context) {
            mActRef = new WeakReference<AfterSocialSignupActivity>(
                    context);
        }

        /**
         * Builds the request parameters from the session tokens and the form, then hands them to
         * ExApiRequestUtil together with the activity's responseListener, which receives the
         * reply. Any exception here closes the progress dialog on the UI thread.
         */
        @Override
        public Void doInBackground(Void... v) {
            try {
                HashMap<String, String> mParams = new HashMap<String, String>();

                mParams.put(ExApiKeys.apiName, ExApiUrls.socialUserProfileUpdateApiName);
                mParams.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
                mParams.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
                mParams.put(ExApiKeys.User_Country, mActRef.get().mSelectedCountryCode);
                mParams.put(ExApiKeys.User_City, mActRef.get().mSelectedCityCode);
                mParams.put(ExApiKeys.User_Gender, mActRef.get().mSelectedGender + "");
                mParams.put(ExApiKeys.User_Profile_Name, mActRef.get().TXT_so_name.getText().toString().trim());

                // dob is sent in the API date format
                try {
                    // The date is converted from the display text. If it is empty or can't be
                    // converted, the date parameter is left out and the rest of the request still
                    // goes out.
                    if (!TextUtils.isEmpty(mActRef.get().TXT_so_dob.getText().toString())) {
                        String dob = ExDateTimeUtils.getUserDOBFormatForAPi(mActRef.get().TXT_so_dob.getText().toString());
                        mParams.put(ExApiKeys.User_Dob, dob);
                    }
                } catch (Exception e) {
                    // dob is left out if it can't be converted
                }

                String locationStr = mActRef.get().editCityCountry.getText().toString();
                // Only the part before the first comma of the shown text is used, followed by the
                // country code. "CityName, CountryName" with code "CC" becomes "CityName,CC".
                String[] parse = locationStr.split(",");
                mParams.put(ExApiKeys.City_Country, parse[0] + "," + mActRef.get().mSelectedCountryCode);

                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(mActRef.get().mContext, mParams,
                        ExApiUrls.socialUserProfileUpdateApiName, ExApiUrls.API_socialUserProfileUpdate_TAG,
                        mActRef.get().responseListener);
                return null;
            } catch (Exception e) {
                final AfterSocialSignupActivity act = mActRef.get();
                if (act != null) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            act.myDialog.CancelProgressDialog();
                        }
                    });
                }
            }
            return null;
        }
    }

    /**
     * Receives the profile-update reply. The progress dialog is closed first, and only the social
     * profile update tag is processed.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            myDialog.CancelProgressDialog();
            if (tag.equalsIgnoreCase(ExApiUrls.API_socialUserProfileUpdate_TAG)) {
                try {
                    JSONObject jObject = new JSONObject(response);

                    // optInt gives 0 when "code" is missing, so a reply without a code goes to the
                    // alert branch.
                    responseCode = jObject.optInt("code");

                    if (responseCode == 200) {

                        try {
                            // The two logo strings in App_Icon are passed through decryptionUM and
                            // handed to AppLogoPrefetchService. Any failure, such as a missing
                            // App_Icon object, skips only this step.
                            JSONObject jsonObjAppIconObj = jObject.optJSONObject("App_Icon");
                            String appLogoLight = jsonObjAppIconObj.optString("App_Logo_Light");
                            String appLogoDark = jsonObjAppIconObj.optString("App_Logo_Dark");

                            appLogoLight = ExTermLayoutUtil.decryptionUM(appLogoLight);
                            appLogoDark = ExTermLayoutUtil.decryptionUM(appLogoDark);

                            AppIconMasterData appIconMasterData = new AppIconMasterData();
                            appIconMasterData.setAppLogoLight(appLogoLight);
                            appIconMasterData.setAppLogoDark(appLogoDark);

                            Intent intentAppLogo = new Intent(mContext, AppLogoPrefetchService.class);
                            intentAppLogo.putExtra(ExIntentKeys.INTENT_DATA1, appIconMasterData);
                            intentAppLogo.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "AfterSocialSignupActivity");
                            startService(intentAppLogo);
                        } catch (Exception ex) {
                            // handle exception if app icon info throws an error
                        }


                        // The session gets the trimmed name, the gender constant as a string, and
                        // the date in its display form, not in the API form.
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, TXT_so_name.getText().toString().trim());
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_Gender, mSelectedGender + "");
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_Dob, TXT_so_dob.getText().toString());
                        String userCity = editCityCountry.getText().toString();
                        try {
                            // The city/country text is split on commas. The first part is always
                            // saved as the city, and the second only when there are exactly two
                            // parts. "CityName, CountryName" saves "CityName" and " CountryName",
                            // the latter with its leading space, while a three-part value saves
                            // only the city.
                            String[] parse = userCity.split(",");
                            if (parse.length >= 1) {
                                ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_City, parse[0]);
                            }
                            if (parse.length == 2) {
                                // save user country
                                ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_City_Country, parse[1]);
                            }
                            ApplicationClass.getSession().saveUserCityCountryStr(userCity);
                        } catch (Exception ex) {
                            // ignore if city and country can't be saved
                        }
                        try {
                            // optString returns an empty string for a missing key, so a reply
                            // without a picture path clears both stored picture paths.
                            String mediaPath = jObject.optString(ExApiKeys.User_Pict_MediaPath);

                            if (mediaPath != null && mediaPath.length() > 0) {
                                mySession.SaveStringPref(SessionKeys.UserProfileLargePic, mediaPath);
                                mySession.SaveStringPref(SessionKeys.UserProfilePic, mediaPath);
                            } else {
                                mySession.SaveStringPref(SessionKeys.UserProfileLargePic, "");
                                mySession.SaveStringPref(SessionKeys.UserProfilePic, "");
                            }
                        } catch (Exception ex) {
                            // ignore if User_Pict_MediaPath can't be saved
                        }
                        try {
                            String sCoverPic = jObject.optString(ExApiKeys.User_Cover_Pic);

                            // As with the profile picture, a missing cover path stores an empty
                            // string rather than keeping the old value.
                            if (sCoverPic != null && sCoverPic.length() > 0) {
                                mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, sCoverPic);
                                MyLog.ShowLog("Login sCoverPic ", mySession.readPrefParameter(SessionKeys.UserProfileCoverPic));
                            } else {
                                mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, "");
                            }
                        } catch (Exception ex) {
                            // ignore if User_Cover_Pic can't be saved
                        }

                        try {
                            // The "data" value is read as a string and parsed again as JSON. If
                            // that parse fails, or the count is not numeric, the catch stores a
                            // count of 0 and the flag "0".
                            JSONObject responseDataObj = new JSONObject(jObject.optString("data"));

                            try {
                                mySession.SaveStringPref(ExSessionKeys.is_Message_Mod_User_Registered,
                                        responseDataObj.optString("Chat_Enable"));
                            } catch (Exception e) {
                                // handle exception
                            }

                            String lorreniaCount = responseDataObj.optString("Explurge_Count");
                            // A count above 0 sets the first-post flag to "1". An empty count
                            // leaves both the count and the flag as they were.
                            if (lorreniaCount != null && lorreniaCount.length() > 0) {
                                int intLorreniaCount = Integer.parseInt(lorreniaCount);
                                ApplicationClass.getSession().SaveIntPref(ExSessionKeys.TotleLorreniaCount, intLorreniaCount);
                                if (intLorreniaCount > 0) {
                                    ApplicationClass.getSession().SaveStringPref(SessionKeys.ShowcaseCongratsOnFirstPost, "1");
                                } else {
                                    ApplicationClass.getSession().SaveStringPref(SessionKeys.ShowcaseCongratsOnFirstPost, "0");
                                }
                            }
                        } catch (Exception ex) {
                            ApplicationClass.getSession().SaveIntPref(ExSessionKeys.TotleLorreniaCount, 0);
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.ShowcaseCongratsOnFirstPost, "0");
                        }

                        // Sign-up analytics for the account type run on a background executor. The
                        // first matching type logs its events and returns, and a type with no
                        // branch logs nothing.
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (ApplicationClass.getSession().getUserAccountType().equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
                                        ExResUtils.logAdjustCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.ADJUST_EVENT_EXP_SIGNUP_FACEBOOK);
                                        ExResUtils.logFirebaseCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.FIREBASE_EVENT_SIGNUP_FACEBOOK);
                                        return;
                                    } else if (ApplicationClass.getSession().getUserAccountType().equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {
                                        ExResUtils.logAdjustCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.ADJUST_EVENT_EXP_SIGNUP_GOOGLE);
                                        ExResUtils.logFirebaseCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.FIREBASE_EVENT_SIGNUP_GOOGLE);
                                        return;
                                    } else if (ApplicationClass.getSession().getUserAccountType().equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)) {
                                        ExResUtils.logAdjustCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.ADJUST_EVENT_EXP_SIGNUP_APPLE_STORE);
                                        ExResUtils.logFirebaseCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.FIREBASE_EVENT_SIGNUP_APPLE_STORE);
                                        return;
                                    } else if (ApplicationClass.getSession().getUserAccountType().equals(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
                                        ExResUtils.logAdjustCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.ADJUST_EVENT_EXP_SIGNUP_TWITTER);
                                        ExResUtils.logFirebaseCustomEvent(AfterSocialSignupActivity.this,
                                                ExResUtils.FIREBASE_EVENT_SIGNUP_TWITTER);
                                    }
                                } catch (Exception e) {
                                    // no need to handle exception
                                }
                            }
                        });

                        // These two completion events are logged for every successful social
                        // sign-up, whatever the account type.
                        ExResUtils.logFirebaseCustomEvent(AfterSocialSignupActivity.this,
                                ExResUtils.FIREBASE_EVENT_Signup_Complete_Social);
                        ExResUtils.logFirebaseCustomEvent(AfterSocialSignupActivity.this,
                                ExResUtils.FIREBASE_EVENT_Signup_Complete_Total);

                        try {
                            ExLog.ShowELog(AfterSocialSignupActivity.class.getSimpleName(), "getResponse " +
                                    "Exp_App_Open_count " + (ExSession.getInstance(AfterSocialSignupActivity.this).
                                    getInt(ExSessionKeys.Exp_App_Open_count)));
                        } catch (Exception e) {
                            // no need to handle this exception
                        }

                        // The deep link is handled first, and then intentForContactsOrWall moves
                        // on to the next screen using the updated session.
                        CommonMethods.callDeepLinkFromScreen(AfterSocialSignupActivity.this, ApplicationClass.getSession().getUserAccountType());
                        CommonMethods.intentForContactsOrWall(mySession, AfterSocialSignupActivity.this);
                    } else {
                        // response code != 200 is shown in an alert dialog
                        ExToast.alertDialogConfirmOK(AfterSocialSignupActivity.this, "", jObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean value) {

                            }
                        });
                    }
                } catch (Exception e) {
                    // ignore malformed response
                }
            }
        }

        // A network or server error only closes the progress dialog. No message is shown, and the
        // form stays as it was.
        @Override
        public void getResponseError(String response, String tag) {
            myDialog.CancelProgressDialog();
        }
    };

}
