/*
 * Runs a four-page sign-up wizard in a ViewPager: phone or email, name, password, then date of
 * birth, city, gender and terms. Each page fragment registers a listener through the setters so
 * the activity can push validation messages back to it, while the pages and the requests share the
 * static AddNewUserRequestModel. The toolbar Next button and the fragments' own next actions both
 * go through onClickNextButton, which checks the current page before moving on. The first page is
 * checked against the server with the validate-user API. The last page submits either the add-user
 * API or, once an account exists, the update-after-signup API. All these requests return through
 * one ResponseListener keyed by API tag, which on success opens OTPVerifyActivity with the entered
 * login id.
 */
package com.lordador.signup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.models_module.login.LoginBaseApiResponse;
import com.lorrenia.models_module.login.LoginResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExCustomTypefaceSpan;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lordador.location.ExLocationUtils;
import com.lordador.signup.views.AccountGenderDobCityFragment;
import com.lordador.signup.views.AccountNameFragment;
import com.lordador.signup.views.AccountPasswordFragment;
import com.lordador.signup.views.AccountPhoneEmailFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class CreateAccountActivity extends PermissionActivity {
    /**
     * Verification code taken from the add-user, validate-user or update responses and passed as
     * INTENT_DATA1 to the OTP screen; it keeps its last value when a later response does not
     * supply one.
     */
    String OTP;
    String sEmailMobile;
    /**
     * Filled from a successful add-user response; callSignUpAPi switches to the update API only
     * when both this and userPrivateKey are non-empty, and the initial "" keeps TextUtils.isEmpty
     * true until then.
     */
    String userTokenKey = "";
    String userPrivateKey = "";
    LoginBaseApiResponse loginBaseApiResponse;
    LoginResponseModel loginResponseModel;
    /**
     * Verify type string, primaryEmail or primaryMobile, chosen by whether the login id contains
     * "@" and sent as INTENT_DATA4 to the OTP screen.
     */
    String mVerificationEmailOrMobileType;
    private Context mContext;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private MyDialog myDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    private ViewPagerAdapter adapter;
    ViewPager viewPager;
    TextView txt_toolbar_title, txt_toolbar_page_number;
    ProgressBar progress_viewpager;
    /**
     * Indexed by pager position in setupToolbarTitle, so it needs an entry for each of the four
     * pages.
     */
    String[] accountToolbarTitle = {"Create Account", "Enter Your Name", "Create Password", "Congratulations"};
    /**
     * Callbacks registered by the page fragments through the setters below; validation and verify
     * results are pushed through them, so each must be set before its page is checked.
     */
    private FragmentPhoneEmailListener fragmentPhoneEmailListener;
    private FragmentNameListener fragmentNameListener;
    private FragmentPasswordListener fragmentPasswordListener;
    private FragmentDobCityGenderListener fragmentDobCityGenderListener;
    AccountPhoneEmailFragment accountPhoneEmailFragment;
    AccountNameFragment accountNameFragment;
    AccountPasswordFragment accountPasswordFragment;
    AccountGenderDobCityFragment accountGenderDobCityFragment;
    /**
     * Shared sign-up data that the pages fill and the requests read. It is static: each onCreate
     * replaces it with a fresh instance and onDestroy sets it to null.
     */
    public static AddNewUserRequestModel addNewUserRequestModel;
    /**
     * Set to true once the add-user call succeeds, so a later submit from the last page updates
     * that account instead of creating another.
     */
    boolean createAccountInEditMode = false;

    /**
     * Each page fragment registers its callback through one of these setters; a later call
     * replaces the earlier callback.
     */
    public void setFragmentPhoneEmailListener(FragmentPhoneEmailListener fragmentPhoneEmailListener) {
        this.fragmentPhoneEmailListener = fragmentPhoneEmailListener;
    }

    public void setFragmentNameListener(FragmentNameListener fragmentNameListener) {
        this.fragmentNameListener = fragmentNameListener;
    }

    public void setFragmentPasswordListener(FragmentPasswordListener fragmentPasswordListener) {
        this.fragmentPasswordListener = fragmentPasswordListener;
    }

    public void setFragmentDobCityGenderListener(FragmentDobCityGenderListener fragmentDobCityGenderListener) {
        this.fragmentDobCityGenderListener = fragmentDobCityGenderListener;
    }

    /**
     * Handed to every page fragment, so a fragment's own next action takes the same path as the
     * toolbar Next button; the pager's current page is used and fragmentPosition is ignored.
     */
    public CreateAccountActivityListener createAccountActivityListener = new CreateAccountActivityListener() {
        @Override
        public void onClickFragmentNextButton(int fragmentPosition) {
            onClickNextButton();
        }
    };
    /**
     * Single handler for every request this screen sends; apiName, the tag given with the request,
     * picks the branch and is compared without regard to case.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiName) {
            // Add-user result: the parsed login response yields the OTP, login id and keys, then
            // the OTP screen opens; UI work in this branch is posted with runOnUiThread.
            if (apiName.equalsIgnoreCase(ExApiTags.API_TAG_ADD_NEW_USER)) {
                try {
                    // Parsed as a normal, non-social account type with the app session; a null
                    // result falls through to the raw JSON branch below.
                    loginBaseApiResponse = JsonParserUtil.parseLoginResponseModel(mContext, response, ApplicationClass.getSession(), ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL);
                    try {
                        // Logs the congratulations analytics event on the app executor; a failure
                        // to submit it is ignored and handling carries on.
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {

                                {
                                    ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_SIGNUP_STEP4_CONGRATULATIONS);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    if (loginBaseApiResponse != null) {
                        if (loginBaseApiResponse.getStatus()) {
                            loginResponseModel = loginBaseApiResponse.getLoginResponseModel();
                            OTP = loginResponseModel.getVerOTP();
                            sEmailMobile = loginResponseModel.getUserEmailMobile();
                            userTokenKey = loginResponseModel.getUserTokenKey();
                            userPrivateKey = loginResponseModel.getUserPrivateKey();
                            if (sEmailMobile.contains("@"))
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
                            else
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();
                            // CHECK USER JUST CLICK BACK PRESS FROM OTP SCREEN TO UPDATE FIELD WITHOUT CREATING ACCOUNT
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Marks that an account now exists, so returning from the
                                        // OTP screen and pressing Next again on the last page goes
                                        // to the update API.
                                        createAccountInEditMode = true;
                                        myDialog.CancelProgressDialog();
                                        // Nothing is launched if onDestroy has already cleared the
                                        // model.
                                        if (addNewUserRequestModel != null) {
                                            // Refill the phone/email data from the fragment if it is missing
                                            if (TextUtils.isEmpty(addNewUserRequestModel.getPhoneCountryCode())
                                                    || TextUtils.isEmpty(addNewUserRequestModel.getEmailMobile())) {
                                                accountPhoneEmailFragment.updateAddNewUserRequestModel();
                                            }

                                            ExResUtils.logAdjustCustomEvent(CreateAccountActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP4_DOB);
                                            ExResUtils.logFirebaseCustomEvent(CreateAccountActivity.this, ExResUtils.FIREBASE_EVENT_Signup_Step4_DOB);

                                            // Combines country code and email/mobile into the id
                                            // that the OTP screen shows and verifies.
                                            String mEmailMobilePhoneCountryCodeConcat = CommonMethods.concatUserCountryPhoneNo(addNewUserRequestModel.getPhoneCountryCode(), addNewUserRequestModel.getEmailMobile(), "");
                                            // Extras: 1 the OTP, 2 and 7 the signup screen type, 3
                                            // the combined id, 4 the verify type, 8 the country
                                            // code, 9 the raw email/mobile; the validate-user and
                                            // update branches build the same set.
                                            Intent intent = new Intent(mContext, OTPVerifyActivity.class);
                                            intent.putExtra(ExIntentKeys.INTENT_DATA1, OTP);
                                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.signup.toString());
                                            intent.putExtra(ExIntentKeys.INTENT_DATA3, mEmailMobilePhoneCountryCodeConcat);
                                            intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType);

                                            intent.putExtra(ExIntentKeys.INTENT_DATA7, ExPublicEnumVar.ScreenType.signup.toString());
                                            intent.putExtra(ExIntentKeys.INTENT_DATA8, addNewUserRequestModel.getPhoneCountryCode());
                                            intent.putExtra(ExIntentKeys.INTENT_DATA9, addNewUserRequestModel.getEmailMobile());

                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        myDialog.CancelProgressDialog();
                                        // Only a 422 code shows the server message; other failure
                                        // codes just close the progress dialog.
                                        if (loginBaseApiResponse.getCode().equals(ExApiKeys.Res_Code_422)) {
                                            ExToast.Smsg(context, loginBaseApiResponse.getMessage());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // Parsing the raw response here sends malformed JSON into the catch below;
                        // either way the progress dialog is closed.
                        JSONObject jsonObject = new JSONObject(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    myDialog.CancelProgressDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse or handling failure still closes the progress dialog on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                        }
                    });
                }
                // The dialog is also closed directly here after every add-user outcome, separately
                // from the runnables posted above.
                MyLog.ShowELog(apiName, "response received");
                myDialog.CancelProgressDialog();
            } else if (apiName.equalsIgnoreCase(ExApiTags.API_TAG_VALIDATE_EXP_USER)) {
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean yields false for a missing key, so an unexpected reply only
                    // closes the dialog.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            ExLog.ShowELog("ProfileRestrictedText", "name_restriction " + jsonObject.getString(ExApiKeys.name_restriction));
                            ExLog.ShowELog("ProfileRestrictedText", "name_restriction_msg " + jsonObject.getString(ExApiKeys.name_restriction_msg));
                            // The restriction message goes through ExTermLayoutUtil.decryptionUM
                            // before saving; a missing key throws and skips the saves without
                            // stopping the rest of the branch.
                            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.NAME_RESTRICTION, jsonObject.getString(ExApiKeys.name_restriction));
                            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.NAME_RESTRICTION_MSG, ExTermLayoutUtil.decryptionUM(jsonObject.getString(ExApiKeys.name_restriction_msg)));
                        } catch (Exception e) {
                        }

                        // Storing the id as verified lets fragmentPhoneEmailPageValidate skip this
                        // server check when the user comes back to page 0 with the same id.
                        if (jsonObject.optBoolean(ExApiKeys.request_status)) {

                            // request_status "1": email/mobile accepted, go on to the name page
                            addNewUserRequestModel.setVerifiedEmailMobile(addNewUserRequestModel.getEmailMobile());
                            fragmentPhoneEmailListener.onEmailMobileVerify(addNewUserRequestModel.getEmailMobile(), true);
                            fragmentNameListener.onScreenView();
                            // The page advances here rather than in onClickNextButton, because the
                            // page-0 check returns false in every case.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            // request_status "0"
                            // LIKE USER ALREADY EXISTS ( ALREADY ACCOUNT TYPE LORRENIA )
                            fragmentPhoneEmailListener.onEmailMobileVerify(addNewUserRequestModel.getEmailMobile(), true);
                            // The OTP, token key and private key come from the Data object, each
                            // through decryptionUM, and the keys go to the session. A missing Data
                            // object or key throws into the outer catch, which only closes the
                            // dialog.
                            JSONObject dataJsonObject = jsonObject.optJSONObject(ExApiKeys.Data);
                            OTP = ExTermLayoutUtil.decryptionUM(dataJsonObject.getString(ExApiKeys.Ver_OTP));
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_TokenKey, ExTermLayoutUtil.decryptionUM(dataJsonObject.getString(ExApiKeys.User_TokenKey)));
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_Private_Key, ExTermLayoutUtil.decryptionUM(dataJsonObject.getString(ExApiKeys.User_Private_Key)));
                            // The status is decrypted like the other Data values before it is
                            // compared with "0" without regard to case.
                            String optVerifyStatusString = ExTermLayoutUtil.decryptionUM(dataJsonObject.optString(ExApiKeys.OPT_Verify_Status));
                            // "0": account not verified yet, offer OTP verification; otherwise send the login id back
                            if (optVerifyStatusString.equalsIgnoreCase("0")) {
                                ExToast.alertDialogCreateAccountScreen(CreateAccountActivity.this, jsonObject.optString(ExApiKeys.msg_heading),
                                        ExTermLayoutUtil.decryptionUM(jsonObject.optString(ExApiKeys.Message)), true, new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isPositiveButtonClick) {
                                        // Only the positive button acts; dismissing leaves the
                                        // user on page 0, with onEmailMobileVerify already called
                                        // for the id.
                                        if (isPositiveButtonClick) {

                                            try {
                                                if (addNewUserRequestModel != null) {
                                                    // Refill the phone/email data from the fragment if it is missing
                                                    if (TextUtils.isEmpty(addNewUserRequestModel.getPhoneCountryCode())
                                                            || TextUtils.isEmpty(addNewUserRequestModel.getEmailMobile())) {
                                                        accountPhoneEmailFragment.updateAddNewUserRequestModel();
                                                    }

                                                    String mEmailMobilePhoneCountryCodeConcat = CommonMethods.concatUserCountryPhoneNo(addNewUserRequestModel.getPhoneCountryCode(), addNewUserRequestModel.getEmailMobile(), "");

                                                    // Same email/mobile test as the add-user branch,
                                                    // applied here to the combined id.
                                                    if (mEmailMobilePhoneCountryCodeConcat.contains("@"))
                                                        mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
                                                    else
                                                        mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();

                                                    Intent intent = new Intent(mContext, OTPVerifyActivity.class);
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, OTP);
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.signup.toString());
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA3, mEmailMobilePhoneCountryCodeConcat);
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType);

                                                    intent.putExtra(ExIntentKeys.INTENT_DATA7, ExPublicEnumVar.ScreenType.signup.toString());
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA8, addNewUserRequestModel.getPhoneCountryCode());
                                                    intent.putExtra(ExIntentKeys.INTENT_DATA9, addNewUserRequestModel.getEmailMobile());

                                                    startActivity(intent);

                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Existing, verified account: the dialog offers to log in with
                                // this id instead of verifying it.
                                ExToast.alertDialogCreateAccountScreen(CreateAccountActivity.this, jsonObject.optString(ExApiKeys.msg_heading),
                                        ExTermLayoutUtil.decryptionUM(jsonObject.optString(ExApiKeys.Message)), false, new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isPositiveButtonClick) {
                                        if (isPositiveButtonClick) {
                                            // Return the login id to the calling screen
                                            Intent intent = new Intent();
                                            // INTENT_DATA1 carries the raw email/mobile and
                                            // INTENT_DATA2 the country code, not the combined id.
                                            intent.putExtra(ExIntentKeys.INTENT_DATA1, addNewUserRequestModel.getEmailMobile());
                                            intent.putExtra(ExIntentKeys.INTENT_DATA2, addNewUserRequestModel.getPhoneCountryCode());
                                            setResult(RESULT_OK, intent);
                                            // finish comes after setResult, so the calling screen
                                            // receives RESULT_OK with these extras.
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                }
            } else if (apiName.equalsIgnoreCase(ExApiTags.API_TAG_ACCOUNT_UPDATE_AFTER_SIGN_UP)) {
                try {
                    try {
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {

                                {
                                    ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_SIGNUP_STEP4_CONGRATULATIONS);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    myDialog.CancelProgressDialog();

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            JSONObject dataJsonObject = jsonObject.optJSONObject(ExApiKeys.Data);
                            try {
                                // If Ver_OTP is missing or unreadable, OTP keeps the value from
                                // the earlier add-user response.
                                OTP = ExTermLayoutUtil.decryptionUM(dataJsonObject.getString(ExApiKeys.Ver_OTP));
                            } catch (Exception e) {
                            }

                            // Built from the possibly edited model, so the OTP screen shows the
                            // updated id.
                            String mEmailMobilePhoneCountryCodeConcat = CommonMethods.concatUserCountryPhoneNo(addNewUserRequestModel.getPhoneCountryCode(), addNewUserRequestModel.getEmailMobile(), "");
                            if (mEmailMobilePhoneCountryCodeConcat.contains("@"))
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
                            else
                                mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();

                            ExResUtils.logAdjustCustomEvent(CreateAccountActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP4_DOB);
                            ExResUtils.logFirebaseCustomEvent(CreateAccountActivity.this, ExResUtils.FIREBASE_EVENT_Signup_Step4_DOB);

                            Intent intent = new Intent(mContext, OTPVerifyActivity.class);
                            intent.putExtra(ExIntentKeys.INTENT_DATA1, OTP);
                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.signup.toString());
                            intent.putExtra(ExIntentKeys.INTENT_DATA3, mEmailMobilePhoneCountryCodeConcat);
                            intent.putExtra(ExIntentKeys.INTENT_DATA4, mVerificationEmailOrMobileType);


                            intent.putExtra(ExIntentKeys.INTENT_DATA7, ExPublicEnumVar.ScreenType.signup.toString());
                            intent.putExtra(ExIntentKeys.INTENT_DATA8, addNewUserRequestModel.getPhoneCountryCode());
                            intent.putExtra(ExIntentKeys.INTENT_DATA9, addNewUserRequestModel.getEmailMobile());


                            // The pager stays on the last page, so coming back from the OTP screen
                            // allows another edit and update.
                            startActivity(intent);

                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }

            } else if (apiName.equalsIgnoreCase(ExApiUrls.Api_ForgotPassword)) {


                // Forgot-password result: the verify type is chosen from the raw email/mobile, the
                // OTP screen is opened through ActivityUtills with the stored OTP, and this screen
                // then finishes.
                String mEmailMobilePhoneCountryCodeConcat = addNewUserRequestModel.getEmailMobile();
                String mVerificationEmailOrMobileType;
                if (mEmailMobilePhoneCountryCodeConcat.contains("@"))
                    mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString();
                else
                    mVerificationEmailOrMobileType = ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();

                // Country code plus id for the OTP screen; the type test above uses the id alone.
                String stringPhone = CommonMethods.concatUserCountryPhoneNo(addNewUserRequestModel.getPhoneCountryCode(), mEmailMobilePhoneCountryCodeConcat, "");

                String signupStr = ExPublicEnumVar.ScreenType.signup.toString();
                ActivityUtills.intentVerifyOTPActivity((Activity) mContext, OTP, signupStr, stringPhone, mVerificationEmailOrMobileType, addNewUserRequestModel.getPhoneCountryCode());
                ((Activity) mContext).finish();

            }
        }

        @Override
        public void getResponseError(String errorMessage, String apiName) {
            // Any request failure only closes the progress dialog and logs the message; the user
            // stays on the current page and can press Next again.
            myDialog.CancelProgressDialog();
            MyLog.ShowELog("Static Data Response", errorMessage);
        }
    };
    /**
     * Sent as the home latitude,longitude in the add-user request; with these initial values that
     * is "0.0,0.0".
     */
    private double mLatitude = 0.0, mLongitude = 0.0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout variant follows the session's dark-mode setting; both layouts must provide
        // the view ids looked up below.
        if(ExSession.getInstance(this).isScreenDarkMode())
            setContentView(R.layout.activity_create_account_dm);
        else
            setContentView(R.layout.activity_create_account);



        // Lets the window draw the status bar background and makes it transparent; the try block
        // then applies window insets and the status bar color through ExResUtils, ignoring any
        // failure.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //set color transparent
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));


        try {
            ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
            View firstChild = rootView.getChildAt(0);

            // Apply window insets
            ExResUtils.applyAndroid35(this, getWindow(), firstChild);

            // Status bar color
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception e) {
        }


        // Logs the first sign-up step as soon as the screen opens.
        ExResUtils.logFirebaseCustomEvent(this,ExResUtils.FIREBASE_EVENT_Signup_Step1_PhEmail);




        // mContext and myDialog are set before initViewListener, which passes mContext to
        // setupAlreadyHaveAnAccountLogin, and before any request can show the dialog.
        mContext = CreateAccountActivity.this;
        myDialog = new MyDialog(mContext);

        // A fresh model for each launch, so data from an earlier sign-up does not carry over.
        addNewUserRequestModel = new AddNewUserRequestModel();


        // The session call runs before the pages and the receiver are created.
        ApplicationClass.getSession().ClearAllAfterSaveImportantData(CreateAccountActivity.this);

        initViewListener();
        setupViewPager();
        // initReceivers must run first, because registerLocalBroadcast registers the instance it
        // builds.
        initReceivers();
        registerLocalBroadcast();

        try {

            // Optional prefill from the caller: INTENT_DATA1 email/mobile, DATA2 the email/mobile
            // toggle, DATA3 country code, DATA4 password. Without extras getExtras() is null and
            // the whole prefill is skipped; a missing int key reads as 0.
            String strDataPhoneEmail = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
            int userEmailMobileToggle = getIntent().getExtras().getInt(ExIntentKeys.INTENT_DATA2);
            String strPhoneCode = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);
            String password = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA4);

            addNewUserRequestModel.setEmailMobile(strDataPhoneEmail);
            addNewUserRequestModel.setPhoneCountryCode(strPhoneCode);
            addNewUserRequestModel.setUserEmailMobileToggle(userEmailMobileToggle);
            addNewUserRequestModel.setUserPassword(password);

        } catch (Exception e) {
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the back arrow to the same page-stepping logic as the system back button, and Next to
     * onClickNextButton.
     */
    private void initViewListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        findViewById(R.id.txt_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNextButton();
            }
        });
        setupAlreadyHaveAnAccountLogin(mContext);
    }

    /**
     * Pages 0 to 2 advance only when their check passes; page 0 advances itself, see
     * fragmentPhoneEmailPageValidate. On page 3 a passing check submits: with location permission
     * the location service starts and the submit waits for its EVENT_LOCATION_UPDATE broadcast,
     * without it the submit is immediate.
     */
    private void onClickNextButton() {
        if (viewPager.getCurrentItem() < 3) {
            if (checkPageValidationOnClickNext()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else if (viewPager.getCurrentItem() == 3) {
            if (checkPageValidationOnClickNext()) {
                if (ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(this)) {
                    // Tagged with this class name so the receiver built by initReceivers can match
                    // the reply.
                    ExLocationUtils.getInstance().startLocationUpdateService(this, CreateAccountActivity.class.getName());
                } else {
                    callSignUpAPi();
                }
            }
        }
    }

    /**
     * Submits the sign-up from the last page. It needs a network and a live activity, checks the
     * current page again, then shows the progress dialog and picks update-after-signup when an
     * account was already created and both keys are known, otherwise add-user on a background
     * task.
     */
    private void callSignUpAPi() {
        if (CheckInternet.isNetwork(this)) {
            if (!isFinishing()) {
                if (checkPageValidationOnClickNext()) {
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    if (createAccountInEditMode) {
                        // Both keys must be non-empty; otherwise a new add-user request is sent
                        // even in edit mode.
                        if (!TextUtils.isEmpty(userTokenKey) && !TextUtils.isEmpty(userPrivateKey)) {
                            callAccountUpdateAfterSignup();
                        } else {
                            new callAddUserApi(this).execute();
                        }
                    } else {
                        new callAddUserApi(this).execute();
                    }
                } else
                    myDialog.CancelProgressDialog();
            }
        } else {
            // Without a network the dialog is closed and a connection toast is shown; the user
            // stays on the page.
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorToast(mContext);
        }
    }


    /**
     * (API => validateExpUser)
     * Checks on the server whether the entered email/mobile already belongs to an account.
     */
    private void validateExUserAPi() {
        // Sends the combined country code and email/mobile with the FCM device key, which falls
        // back to "" if the session read fails. The reply is handled in the VALIDATE_EXP_USER
        // branch of responseListener.
        if (CheckInternet.isNetwork(this)) {
            String mCountryCode = addNewUserRequestModel.getPhoneCountryCode();
            String mEmailMobile = addNewUserRequestModel.getEmailMobile();
            String strEmailMobile = CommonMethods.concatUserCountryPhoneNo(mCountryCode, mEmailMobile, "");

            myDialog.ShowProgressDialog(true);
            String fcmKey = "";
            try {
                fcmKey = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
            } catch (Exception e) {
            }
            try {
                HashMap<String, String> mParams = new HashMap<>();
                mParams.put(ExApiKeys.User_Email_Mobile, strEmailMobile);
                mParams.put(ExApiKeys.FCM_Device_Key, fcmKey);
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, mParams, ExApiUrls.validateExpUserApiName,
                        ExApiTags.API_TAG_VALIDATE_EXP_USER, responseListener);
            } catch (Exception e) {
            }
        } else {
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorToast(mContext);

        }
    }

    /**
     * Dispatches to the current page's check. Returns false when the shared model is null, and
     * true when the page number is outside 0 to 3 or a check throws, so an exception lets the
     * caller proceed.
     */
    private boolean checkPageValidationOnClickNext() {
        try {
            if (addNewUserRequestModel != null) {
                if (viewPager.getCurrentItem() == 0) {
                    return fragmentPhoneEmailPageValidate();
                } else if (viewPager.getCurrentItem() == 1) {
                    return fragmentNamePageValidate();
                } else if (viewPager.getCurrentItem() == 2) {
                    return fragmentPasswordPageValidate();
                } else if (viewPager.getCurrentItem() == 3) {
                    return fragmentDobCityGenderPageValidate();
                }
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * A blank id, an invalid mobile (checked with the phone-number library and the country code)
     * or an invalid email shows a message through the page's listener. A valid id equal to the
     * stored verified id advances the pager directly; any other valid id starts the server check.
     * Every path returns false.
     */
    private boolean fragmentPhoneEmailPageValidate() {
        if (TextUtils.isEmpty(addNewUserRequestModel.getEmailMobile())) {
            if (addNewUserRequestModel.getUserEmailMobileToggle() == ExCommonVar.IS_MOBILE_TYPE)
                fragmentPhoneEmailListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_mobile_number)));
            else
                fragmentPhoneEmailListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_email_id)));
            return false;
        } else if (addNewUserRequestModel.getUserEmailMobileToggle() == ExCommonVar.IS_MOBILE_TYPE &&
                !CommonMethods.validateUsingGoogleLibPhoneNumber(addNewUserRequestModel.getPhoneCountryCode(), addNewUserRequestModel.getEmailMobile())) {
            fragmentPhoneEmailListener.onValidate(getResources().getString(com.lordador.R.string.invalid_mobile_number));
            return false;
        } else if (addNewUserRequestModel.getUserEmailMobileToggle() == ExCommonVar.IS_EMAIL_ID_TYPE &&
                !CommonMethods.isValidationEmailID(addNewUserRequestModel.getEmailMobile().trim())) {
            fragmentPhoneEmailListener.onValidate(getResources().getString(com.lordador.R.string.invalid_email_Id));
            return false;
        }
        // IF MOBILE/EMAIL VERIFIED AT ANY INSTANCE, SKIP VERIFY PROCESS
        if (addNewUserRequestModel.getVerifiedEmailMobile().equals(addNewUserRequestModel.getEmailMobile())) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            return false;
        } else {
            Utils.hideKeyboard(this);
            // The keyboard is hidden before the progress dialog appears; the pager moves on only
            // in the validate-user response.
            validateExUserAPi();
        }
        return false;
    }

    /**
     * Name checks in order: the blank message when ExAppValidationUtil.isEmptyValue returns false,
     * then shorter than ALLOW_MIN_USERNAME_LIMIT, then all digits, then format, then restricted
     * words. The first failure is reported and stops the checks.
     */
    private boolean fragmentNamePageValidate() {
        if (!ExAppValidationUtil.isEmptyValue(addNewUserRequestModel.getUserName())) {
            fragmentNameListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_name)));
            return false;
        } else if (addNewUserRequestModel.getUserName().length() < ExAppValidationUtil.ALLOW_MIN_USERNAME_LIMIT) {
            fragmentNameListener.onValidate(ExAppValidationUtil.getTextForUsernameLimit(mContext, getString(R.string.lbl_name)));
            return false;
        } else if (ExAppValidationUtil.isNumber(addNewUserRequestModel.getUserName().replaceAll("\\s", ""))) {
            fragmentNameListener.onValidate(ExAppValidationUtil.getTextForNameCanNotBeNumber(mContext, getString(R.string.lbl_name)));
            return false;
        } else if (!ExAppValidationUtil.isValidUsernameFormat(addNewUserRequestModel.getUserName())) {
            fragmentNameListener.onValidate(ExAppValidationUtil.getTextForInvalid(mContext, getString(R.string.lbl_name)));
            return false;
        } else if (!ExAppValidationUtil.isValidateRestrictedText(mContext, addNewUserRequestModel.getUserName())) {
            fragmentNameListener.onValidate(ExAppValidationUtil.getTextForRestrictedUserName(mContext, addNewUserRequestModel.getUserName()));
            return false;
        }
        return true;
    }

    /**
     * The password must be 6 to 15 characters after trimming: "  abc12  " trims to 5 and fails,
     * "abc123" passes. The stored password itself is not trimmed.
     */
    private boolean fragmentPasswordPageValidate() {
        if (TextUtils.isEmpty(addNewUserRequestModel.getUserPassword())) {
            fragmentPasswordListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_password)));
            return false;
        } else if (!(addNewUserRequestModel.getUserPassword().trim().length() >= 6 && addNewUserRequestModel.getUserPassword().trim().length() <= 15)) {
            fragmentPasswordListener.onValidate(getString(R.string.alert_password_validation_digit));
            return false;
        }
        return true;
    }

    /**
     * Last-page check. It first copies the DOB text from the fragment's TXT_so_dob field into the
     * model; if that lookup fails or the text is empty, the model's existing DOB is used. A
     * failure passes a field number to the fragment: 1 DOB, 2 city/country, 3 gender, 4 terms.
     */
    private boolean fragmentDobCityGenderPageValidate() {


        try {
            // Finds the fragment by the pager's position in the fragment manager's list; a wrong
            // type or a null view throws and is ignored.
            AccountGenderDobCityFragment fragment = ((AccountGenderDobCityFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem()));
            EditTextFont TXT_so_dob = ((EditTextFont) fragment.getView().findViewById(R.id.TXT_so_dob));
            String txt_dob = TXT_so_dob.getText().toString();
            if (!TextUtils.isEmpty(txt_dob)) {
                addNewUserRequestModel.setUserDOB(txt_dob);
            }

        } catch (Exception e) {
        }


        if (TextUtils.isEmpty(addNewUserRequestModel.getUserDOB())) {
            fragmentDobCityGenderListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_dob)), 1);
            return false;
        } else if (TextUtils.isEmpty(addNewUserRequestModel.getUserCityCountry()) ||
                TextUtils.isEmpty(addNewUserRequestModel.getSelectedCityCode()) || TextUtils.isEmpty(addNewUserRequestModel.getSelectedCountryCode())
        ) {
            fragmentDobCityGenderListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_city_country)), 2);
            return false;
        } else if (!addNewUserRequestModel.isUserGenderChecked() || TextUtils.isEmpty(addNewUserRequestModel.getUserGender()) ||
                addNewUserRequestModel.getUserGenderCode() < 0) {
            fragmentDobCityGenderListener.onValidate(CommonMethods.getTextForBlankRecord(mContext, getString(R.string.lbl_gender)), 3);
            return false;
        } else if (!addNewUserRequestModel.isAcceptTermPolice()) {
            // The terms message is built by putting "Please " in front of the string resource.
            fragmentDobCityGenderListener.onValidate("Please "+getResources().getString(R.string.accept_privacy_term_services), 4);
            return false;
        }
        return true;
    }



    /**
     * Builds the pages in the order phone/email, name, password, DOB/city/gender; the page numbers
     * 0 to 3 used throughout this class follow this order.
     */
    private void setupViewPager() {
        txt_toolbar_title = (TextView) findViewById(R.id.txt_account_toolbar_title);
        txt_toolbar_page_number = (TextView) findViewById(R.id.txt_account_toolbar_page_number);
        progress_viewpager = (ProgressBar) findViewById(R.id.progress_viewpager);
        accountPhoneEmailFragment = AccountPhoneEmailFragment.newInstance(createAccountActivityListener);
        accountNameFragment = AccountNameFragment.newInstance(createAccountActivityListener);
        accountPasswordFragment = AccountPasswordFragment.newInstance(createAccountActivityListener);
        accountGenderDobCityFragment = AccountGenderDobCityFragment.newInstance(createAccountActivityListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 keeps all four pages alive while paging, so each fragment keeps its entered
        // text and the last page's view stays readable by fragmentDobCityGenderPageValidate.
        viewPager.setOffscreenPageLimit(4);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(accountPhoneEmailFragment);
        adapter.addFragment(AccountNameFragment.newInstance(createAccountActivityListener));
        adapter.addFragment(AccountPasswordFragment.newInstance(createAccountActivityListener));
        adapter.addFragment(AccountGenderDobCityFragment.newInstance(createAccountActivityListener));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                MyLog.ShowELog("viewPager", "viewPager onPageScrolled position " + position);
            }

            // Updates the toolbar, hides the keyboard on reaching the last page, and logs the step
            // just completed: reaching page 1 logs step 1 as phone or email by the toggle, page 2
            // logs the name step and page 3 the password step.
            @Override
            public void onPageSelected(int position) {
                MyLog.ShowELog("viewPager", "viewPager onPageSelected position " + position);
                setupToolbarTitle(position);

                if (position == 3) {

                    try {
                        if (getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                    }
                }

                try {
                    if (viewPager.getCurrentItem() == 1) {
                        if (addNewUserRequestModel.getUserEmailMobileToggle() == ExCommonVar.IS_MOBILE_TYPE) {
                            ExResUtils.logAdjustCustomEvent(CreateAccountActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP1_PHONE);
                            ExResUtils.logFirebaseCustomEvent(CreateAccountActivity.this, ExResUtils.FIREBASE_EVENT_SIGNUP_STEP1_PHONE);
                        } else {
                            ExResUtils.logAdjustCustomEvent(CreateAccountActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP1_EMAIL);
                            ExResUtils.logFirebaseCustomEvent(CreateAccountActivity.this, ExResUtils.FIREBASE_EVENT_SIGNUP_STEP1_EMAIL);
                        }
                    } else if (viewPager.getCurrentItem() == 2) {
                        ExResUtils.logAdjustCustomEvent(CreateAccountActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP2_NAME);
                        ExResUtils.logFirebaseCustomEvent(CreateAccountActivity.this, ExResUtils.FIREBASE_EVENT_Signup_Step2_Name);
                    } else if (viewPager.getCurrentItem() == 3) {
                        ExResUtils.logAdjustCustomEvent(CreateAccountActivity.this, ExResUtils.ADJUST_EVENT_EXP_SIGNUP_STEP3_PASSWORD);
                        ExResUtils.logFirebaseCustomEvent(CreateAccountActivity.this, ExResUtils.FIREBASE_EVENT_Signup_Step3_Password);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                MyLog.ShowELog("viewPager", "viewPager onPageScrollStateChanged state " + state);
            }
        });
    }

    /**
     * Position 2 gives the title at index 2, "3/4" and a progress of (2 + 1) * 25 = 75; the bar
     * reaches 100 on page 3.
     */
    private void setupToolbarTitle(int position) {
        txt_toolbar_title.setText(accountToolbarTitle[position]);
        txt_toolbar_page_number.setText((position + 1) + "/" + 4);
        progress_viewpager.setProgress((position + 1) * 25);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page, for example from page 2 to page 1, and leaves the
        // activity only from page 0.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Implemented by the phone/email page: onEmailMobileVerify reports an id handled by the server
     * check, and onValidate shows a check failure.
     */
    public interface FragmentPhoneEmailListener {
        void onEmailMobileVerify(String mEmailMobilePhoneCountryCodeConcat, boolean mUserChangeAfterVerify);

        void onValidate(String message);
    }

    public interface FragmentPasswordListener {
        void onValidate(String message);
    }

    /**
     * fragmentPosition here is the failing field number (1 DOB, 2 city/country, 3 gender, 4
     * terms), not a pager position.
     */
    public interface FragmentDobCityGenderListener {
        void onValidate(String message, int fragmentPosition);
    }

    /**
     * onScreenView is called just before the pager moves to the name page after an id is accepted.
     */
    public interface FragmentNameListener {
        void onScreenView();

        void onValidate(String message);
    }

    /**
     * On each touch down outside the focused text field, focus is cleared and the keyboard hidden
     * before normal dispatch; an exception returns false, leaving the event unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    // Raw event coordinates are compared with the field's global visible rect, so
                    // both are in screen space.
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the add-user request from a background thread, gathering the device id, model, stored
     * address, FCM key and all sign-up fields. Each device value falls back to "" if reading it
     * fails; an exception while building or sending closes the progress dialog through the weak
     * activity reference.
     */
    public class callAddUserApi extends AsyncTask<Void, Void, Void> {
        private final WeakReference<CreateAccountActivity> mActRef;

        public callAddUserApi(CreateAccountActivity act) {
            mActRef = new WeakReference<CreateAccountActivity>(act);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            String deviceID = "";
            try {
                deviceID = CommonMethods.getDeviceID();
            } catch (Exception e) {
            }
            String model = "";
            try {
                model = Build.MODEL;
            } catch (Exception e) {
            }

            String access_device_location = "";
            try {
                access_device_location = ApplicationClass.getSession().getUserAddress();
            } catch (Exception e) {
            }

            String fcmKey = "";
            try {
                fcmKey = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
            } catch (Exception e) {
            }
            try {
                String mCountryCode = addNewUserRequestModel.getPhoneCountryCode();
                String mEmailMobile = addNewUserRequestModel.getEmailMobile();
                String strEmailMobile = CommonMethods.concatUserCountryPhoneNo(mCountryCode, mEmailMobile, "");

                HashMap<String, String> mParams = new HashMap<>();


                mParams.put(ExApiKeys.User_E_M, strEmailMobile);
                mParams.put(ExApiKeys.User_Password, addNewUserRequestModel.getUserPassword());
                mParams.put(ExApiKeys.User_Profile_Name, addNewUserRequestModel.getUserName());
                mParams.put(ExApiKeys.User_Dob, addNewUserRequestModel.getUserDOB());

                mParams.put(ExApiKeys.FCM_Device_Key, fcmKey);
                // Fixed values for a normal registration: account type "0" as noted, social key
                // "0" and an empty picture path.
                mParams.put(ExApiKeys.User_SocialKey, "0");
                mParams.put(ExApiKeys.User_Pict_MediaPath, "");
                mParams.put(ExApiKeys.User_Account_Type, "0");// 0=NORMAL REGISTER
                mParams.put(ExApiKeys.User_Country, addNewUserRequestModel.getSelectedCountryCode());
                mParams.put(ExApiKeys.User_City, addNewUserRequestModel.getSelectedCityCode());

                mParams.put(ExApiKeys.User_Home_Lat_Long, mActRef.get().mLatitude + "," + mActRef.get().mLongitude);

                // Gender is sent as its numeric code, turned into text by the + "" concatenation.
                mParams.put(ExApiKeys.User_Gender, addNewUserRequestModel.getUserGenderCode() + "");
                mParams.put(ExApiKeys.User_City_Country, addNewUserRequestModel.getUserCityCountry());

                mParams.put(ExApiKeys.Device_Unique_Id, deviceID);
                mParams.put(ExApiKeys.Device_Name, model);
                mParams.put(ExApiKeys.Device_Access_Location, access_device_location);
                mParams.put(ExApiKeys.Access_Device_Type, ExDeviceUtil.getDeviceType(mActRef.get().mContext));
                mParams.put(ExApiKeys.Device_Access_IP, ExDeviceUtil.getNetworkIP(mActRef.get().mContext));

                // The reply arrives in responseListener under API_TAG_ADD_NEW_USER.
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(CreateAccountActivity.this, mParams, ExApiUrls.addUserApiName,
                        ExApiTags.API_TAG_ADD_NEW_USER, responseListener);

            } catch (Exception e) {
                mActRef.get().myDialog.CancelProgressDialog();
            }
            return null;
        }
    }


    /**
     * Reacts only to EVENT_LOCATION_UPDATE broadcasts whose screenRequested extra equals this
     * class name, the tag given to startLocationUpdateService. The sign-up is submitted whether or
     * not the status extra is "1", so a failed location fetch does not block account creation.
     */
    private void initReceivers() {
        // get the local broadcast receiver instance
        myLocalBroadcastReceiver = new BroadcastReceiver() {

            // for receiving local broadcast
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null && screenRequested.equals(CreateAccountActivity.class.getName())) {
                        String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        if (status != null && status.equalsIgnoreCase("1")) {
                            // Location fetched, continue sign-up
                            callSignUpAPi();
                        } else {
                            // Location fetch failed, sign up anyway
                            callSignUpAPi();
                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                        }
                    }
                }


            }
        };
    }

    /**
     * Unregistering first prevents a double registration; the application context's
     * LocalBroadcastManager is used here and in onDestroy, so both calls refer to the same
     * manager.
     */
    private void registerLocalBroadcast() {

        // register the receiver for local broadcasts (remove before register)
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                    .getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));

    }


    /**
     * Builds the "Already have an account? Login" line: the first part in the theme's secondary
     * color, the second as a blue clickable link at 14dp, and tapping Login finishes this
     * activity. LinkMovementMethod is needed for the ClickableSpan to receive taps.
     */
    public void setupAlreadyHaveAnAccountLogin(Context mContext) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString("Already have an account? ");
        spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ExSession.getInstance(this).isScreenDarkMode() ? R.color.dark_mode_sub_item_text_color:R.color.normal_mode_text_sub_main_color)), 0, spannableString1.length(), 0);
        spannableString1.setSpan(new ExCustomTypefaceSpan("", ExTextFontUtil.getRobotoRegularTextTypeface(mContext)), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.append(spannableString1);

        SpannableString spannableString2 = new SpannableString("Login");
        spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_blue_color)), 0, spannableString2.length(), 0);
        spannableString2.setSpan(new ExCustomTypefaceSpan("", ExTextFontUtil.getRobotoMediumTextTypeface(mContext)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                finish();
            }

            // Replaces the default link look: keeps the app blue and drops the underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.app_blue_color));
                ds.setUnderlineText(false);

            }
        };
        spannableString2.setSpan(clickableSpan, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.append(spannableString2);
        ((TextView) findViewById(R.id.lbl_already_have_an_account)).setText(spanTxt);
        ((TextView) findViewById(R.id.lbl_already_have_an_account)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * (API => account-update-after-signup)
     * Updates the already created account when the user comes back to change the sign-up data.
     */
    private void callAccountUpdateAfterSignup() {

        // Update request for an account created earlier on this screen. The token and private key
        // come from the session getters, not from the userTokenKey and userPrivateKey fields that
        // callSignUpAPi checks. The reply goes to the ACCOUNT_UPDATE_AFTER_SIGN_UP branch, and an
        // exception while building the request is ignored.
        try {
            String mCountryCode = addNewUserRequestModel.getPhoneCountryCode();
            String mEmailMobile = addNewUserRequestModel.getEmailMobile();
            String strEmailMobile = CommonMethods.concatUserCountryPhoneNo(mCountryCode, mEmailMobile, "");

            HashMap<String, String> mParams = new HashMap<>();
            mParams.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            mParams.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            mParams.put(ExApiKeys.User_E_M, strEmailMobile);
            mParams.put(ExApiKeys.User_Profile_Name, addNewUserRequestModel.getUserName());
            mParams.put(ExApiKeys.User_Dob, addNewUserRequestModel.getUserDOB());
            mParams.put(ExApiKeys.User_Country, addNewUserRequestModel.getSelectedCountryCode());
            mParams.put(ExApiKeys.User_City, addNewUserRequestModel.getSelectedCityCode());
            mParams.put(ExApiKeys.User_Gender, addNewUserRequestModel.getUserGenderCode() + "");
            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, mParams, ExApiUrls.accountUpdateAfterSignupApiName,
                    ExApiTags.API_TAG_ACCOUNT_UPDATE_AFTER_SIGN_UP, responseListener);

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the location receiver and clears the static model, so anything reading it
        // afterwards sees null.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                    .getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        if (addNewUserRequestModel != null) {
            addNewUserRequestModel = null;
        }
        super.onDestroy();
    }
}
