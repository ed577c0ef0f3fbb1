/*
 * Drives sign-in: password login with a mobile number or email, social login through Facebook,
 * Google, Apple (via Firebase) and Twitter, and a forgot-password dialog. Login paths end in one
 * of two background tasks that post a request answered by the shared responseListener, and its
 * login replies are parsed by loginData and routed to OTP verification, profile completion or the
 * home flow. Social callbacks fill shared fields that the social task reads, and a location
 * broadcast may hold either task back until it arrives. A version-check reply decides which social
 * buttons show and which open a restriction screen.
 */
package com.lordador.activitys.login.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.messagemod.MessageLibrary;
import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.models_module.login.ForgetEmailMobileBaseResponse;
import com.lorrenia.models_module.login.ForgetEmailMobileListResponse;
import com.lorrenia.models_module.login.LoginBaseApiResponse;
import com.lorrenia.models_module.login.LoginResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.location.ExLocationUtils;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExCustomTypefaceSpan;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWallService;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.AfterSocialSignupActivity;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.home.CountryListActivity;
import com.lordador.insta.InstagramApp$OAuthAuthenticationListener;
import com.lordador.insta.InstagramSession;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.signup.CreateAccountActivity;
import com.lordador.signup.secure.SocialFeatureRecoverActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Acts as its own click listener for the ids handled in onClick and as the keyboard-visibility
 * listener registered in onCreate. Most state lives in fields shared by UI callbacks, SDK
 * callbacks and the AsyncTask inner classes, so a field set in one callback is often read in a
 * different one much later.
 */
public class LoginActivity extends PermissionActivity implements OnKeyboardVisibilityListener, View.OnClickListener {
    /**
     * Static, so the forgot-password dialog reference is held at class level. ForgotDialog
     * replaces it and first dismisses any one still showing; the cancel branches in onClick and
     * the list item click dismiss it, which assumes ForgotDialog has already run once.
     */
    private static AlertDialog alertDialog;
    /**
     * Last login reply body and tag, stored by responseListener before parsing so that the
     * request-code-3 branch of onActivityResult can hand the same reply to startParsingLoginData
     * again.
     */
    private String _m_login_response, _m_login_tag;
    private Context context;
    private CallbackManager mFbCallbackManager;
    /**
     * Request code for the Google account picker; onActivityResult matches it to read the
     * GoogleSignInAccount. Its value 1 has to stay apart from the literal codes 2, 3 and 4 that
     * onActivityResult also checks.
     */
    private int RC_SIGN_GOOGLE = 1;
    private TextView TXT_NU, TXT_Lgn, TXT_fp;
    TextView TXT_forgot_button;
    private EditText ET_login_email;
    private EditText ET_login_password;
    private EditText ED_fP;
    private LinearLayout LL_list;
    private LinearLayout LL_email;
    private TextInputLayout LL_login_password;
    private MyDialog myDialog;
    private List<String> list;
    private ListView lstView;
    private MySession mySession;
    /**
     * Profile data for the pending social login. A provider's click path clears most of them, its
     * callback fills what the provider returns, and CallSocialMediaLoginAPI sends them as they
     * are. loginAccessType also decides which SDK receives results in onActivityResult, which
     * login task the location receiver starts and which analytics event loginData logs. OTP is
     * filled from the login or forgot-password reply.
     */
    private String gender = "", id_2 = "", email = "", mobile = "", pict = "", name = "", loginAccessType = "", OTP = "";
    private VollyRequests vollyRequests;
    private AsyncTask asyncTask;
    ImageView IMG_login_logo, IMG_login_logo_small;
    private CheckBox checkBox;
    private RelativeLayout BTN_IL;
    private RelativeLayout BTN_TL;
    private RelativeLayout BTN_GL;
    private RelativeLayout BTN_FL;
    private InstagramSession mSession;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Re-read from the session on every onResume, so a location saved while another screen was in
     * front is used by the next social login request.
     */
    private double userLatitude, userLongitude;
    private boolean remeber = false;
    /**
     * Request parameters for the forgot-password call. Code "1" marks a value typed into the
     * dialog (type left empty), code "0" a value picked from the server's list (type copied from
     * that entry); parseForgetData branches on the code when the OTP reply comes back.
     */
    private String forgetEmailMobileType, forgetEmailMobileCode = "";
    LoginResponseModel loginResponseModel;
    LoginBaseApiResponse loginBaseApiResponse;
    CheckBox CheckBoxtermCondition;
    TextView termCondition;
    /**
     * Failed login replies counted by loginData; from the third one on, the too-many-attempts
     * dialog is shown and answering it resets the count to 0.
     */
    int loginAttemptCount = 0;

    /**
     * Upper-cased two-letter code and dial code of the last country picked; onActivityResult joins
     * them into the text shown beside the number field.
     */
    String mCountryCode, mCountryPhoneCode;
    TextView txtCountryCode, txtCountryCodeFDialog;
    private FirebaseAuth mAuth;
    private FirebaseAnalytics mFirebaseAnalytics;
    CredentialsClient mCredentialsApiClient;
    private TwitterLoginButton mTwitterLoginButton;

    /**
     * Per-provider switches from the version-check reply. The IconShow flags set button
     * visibility; the Restricted flags make a click open SocialFeatureRecoverActivity instead of
     * starting sign-in. They stay false until that reply arrives, so a click made before it starts
     * the normal sign-in.
     */
    boolean isFbIconShow, isFbRestricted;
    boolean isTwIconShow, isTwitterRestricted;
    boolean isApIconShow, isAppleRestricted;
    boolean isGoIconShow, isGoogleRestricted;
    /**
     * Page title, heading, message and image path handed to SocialFeatureRecoverActivity for a
     * restricted provider, passed under the same extra keys for all four providers.
     */
    String fbPage_Title, fbHeading, fbMessage, fbImage_Path;
    String TwPage_Title, TwHeading, TwMessage, TwImage_Path;
    String ApPage_Title, ApHeading, ApMessage, ApImage_Path;
    String GoPage_Title, GoHeading, GoMessage, GoImage_Path;


    /**
     * Sets up in a fixed order: layout by theme, views, listeners, then context. context is
     * assigned only after initView and cliclListeners, so they must not read it during setup,
     * while everything from initReceivers on may. It then signs out of Twitter, Facebook, Google
     * (sign-out followed by access revoke) and Firebase, so each social button starts from a
     * signed-out state, and finally asks the server which social buttons to show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark-mode flag picks one of two layouts; both must contain every view id looked up
        // in this class, because most findViewById results are used without a null check.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_login_dm);
        } else {
            setContentView(R.layout.activity_ex_login);
        }

        // Resets the chat screen's static page number, session fields and message list, so nothing
        // from the previous session reaches the next account that signs in; any failure here is
        // ignored.
        try {
            NivuBotActivityV10.chatPageNo=1;
            NivuBotActivityV10.SessionID="";
            NivuBotActivityV10.SessionName="";
            NivuBotActivityV10.SessionView=null;
            NivuBotActivityV10.messages.clear();
        } catch (Exception e) {
        }

        try {
            ExLog.ShowELog(LoginActivity.class.getSimpleName(), "onCreate Exp_App_Open_count " + ExSession.getInstance(this).getInt(ExSessionKeys.Exp_App_Open_count));
        } catch (Exception ignore) {
        }

        try {
            // The first child of the content frame is the inflated layout root; the resource
            // helpers adjust window insets and status bar colour against it, and failures leave
            // the defaults.
            ViewGroup viewGroup = ((ViewGroup) this.findViewById(android.R.id.content));
            View view = viewGroup.getChildAt(0);

            ExResUtils.applyAndroid35(this, getWindow(), view);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception e) {
        }

        // Deletes cached images and videos on a background executor, so the rest of onCreate does
        // not wait for the file system.
        clearLorreniaDirectory();

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // On API 33 and above asks for location access early, under request code 127, before the
        // views are set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 127);
        }
        initView();
        cliclListeners();
        context = this;
        // initReceivers must run before registerLocalBroadcast, which registers the receiver
        // object that initReceivers creates.
        initReceivers();
        registerLocalBroadcast();
        // Runs after context is assigned, because the span builder reads colours and fonts through
        // the context passed in.
        setupNewUserSignup(context);
        setKeyboardVisibilityListener(this);
        initEmailMobileTab();
        initDefaultPhoneCode();

        setAcctepPolicy(context);
        initGoogleSignUp();
        initFacebookLogin();
        initTwitterLogin();
        // The credentials client has to exist before requestSavedPassword, which uses it at once,
        // and before any login reply, which saves into it.
        mCredentialsApiClient = Credentials.getClient(this);
        // Asks the platform for a saved password; a returned credential fills both fields and
        // selects the matching tab through onCredentialRetrieved.
        requestSavedPassword();

        RelativeLayout l_apple = (RelativeLayout) findViewById(R.id.BTN_l_apple);
        l_apple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAppleLogin();
            }
        });
        // Caches the messaging token in the session under FCM_Device_Key; both login tasks read it
        // from there, so a login sent before the token arrives goes out without one.
        addFcmInSession();
        try {
            // Only an existing active Twitter SDK session is cleared; errors from the SDK are
            // ignored so the screen still opens.
            TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (twitterSession != null) TwitterCore.getInstance().getSessionManager().clearActiveSession();
        } catch (Exception e) {
        }
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
        }
        try {
            // Uses the same options as initGoogleSignUp, so the sign-out and revoke act on the
            // same Google client configuration the Google button later uses.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(com.lordador.R.string.default_web_client_id)).requestEmail().build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
            // Revoke is chained to run only after sign-out completes; both results are ignored.
            mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    mGoogleSignInClient.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
        }

        // Analytics instance for this screen; the login events themselves go through ExResUtils in
        // loginData.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Runs last, so the reply can change visibility of social buttons that already exist and
        // have their listeners.
        apiVersionCheckApi();

        try {
            ExLog.ShowELog(LoginActivity.class.getSimpleName(), "onCreate Exp_App_Open_count " + ExSession.getInstance(this).getInt(ExSessionKeys.Exp_App_Open_count));
        } catch (Exception ignore) {
        }
    }

    /**
     * Without a network the request is skipped, so every social button keeps its layout visibility
     * and unrestricted behaviour.
     */
    private void apiVersionCheckApi() {
        if (ExCheckInternet.isNetwork(this)) {
            UserModuleApiRequest.apiVersionCheckApi(this, ExApiTags.API_TAG_APP_VERSION_CHECK, responseListener);
        }
    }


    /**
     * Refreshes the coordinates the social login request sends and, in dark mode, swaps the
     * Twitter and Apple icons for their dark-theme drawables.
     */
    @Override
    public void onResume() {
        super.onResume();
        userLatitude = ExSession.getInstance(this).getUserLatitude();
        userLongitude = ExSession.getInstance(this).getUserLongitude();


        ImageView imgTwittView = (ImageView) findViewById(R.id.imgTwittView);
        ImageView imgAppleView = (ImageView) findViewById(R.id.imgAppleView);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            imgTwittView.setImageResource(R.drawable.ic_twitter_logo);
            imgAppleView.setImageResource(R.drawable.ic_apple_logo);
        }

    }

    /**
     * task.getResult throws when token retrieval failed; the catch then only logs the token
     * MySession already holds and stores nothing new.
     */
    private void addFcmInSession() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                try {
                    String token = task.getResult();
                    ApplicationClass.getSession().SaveStringPref(ExApiKeys.FCM_Device_Key, token);
                    com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName() + " addFcmInSession try", token);
                } catch (Exception e) {
                    com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName() + " addFcmInSession catch", mySession.getFCMToken());
                }
            }
        });
    }

    /**
     * Deletes only the direct children of the images and videos folders. A folder that cannot be
     * listed returns null, the loop throws and the catch ends the task, so the videos folder is
     * then not visited.
     */
    private void clearLorreniaDirectory() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File myDir;
                    myDir = new File(Environment.getExternalStorageDirectory() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                    if (myDir.isDirectory()) {
                        String[] children = myDir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(myDir, children[i]).delete();
                        }
                    }
                    myDir = new File(Environment.getExternalStorageDirectory() + MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
                    if (myDir.isDirectory()) {
                        String[] children = myDir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(myDir, children[i]).delete();
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * Looks up the main form views and creates the helpers used throughout: the Facebook callback
     * manager (created again in initFacebookLogin), the progress dialog, the request helper and
     * the two session wrappers.
     */
    private void initView() {
        IMG_login_logo = (ImageView) findViewById(R.id.IMG_login_logo);
        IMG_login_logo_small = (ImageView) findViewById(R.id.IMG_login_logo_small);
        TXT_NU = (TextView) findViewById(R.id.TXT_login_newUser);
        TXT_Lgn = (TextView) findViewById(R.id.TXT_login_login);
        TXT_fp = (TextView) findViewById(R.id.TXT_login_forgotPassword);
        checkBox = (CheckBox) findViewById(R.id.CB_rem);
        // Remember-me starts checked; loginClick copies its state into remeber at each login.
        checkBox.setChecked(true);

        txtCountryCode = (TextView) findViewById(R.id.txtCountryCode);

        til_login_email_mobile = (TextInputLayout) findViewById(R.id.til_login_email_mobile);
        ET_login_password = (EditText) findViewById(R.id.ET_login_password);
        ET_login_email = (EditText) findViewById(R.id.ET_login_email);
        LL_login_password = (TextInputLayout) findViewById(R.id.LL_login_password);

        // Caps the password at 20 characters; the watcher below shows the length error above 15,
        // so lengths 16 to 20 can be typed but are flagged.
        ET_login_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        BTN_IL = (RelativeLayout) findViewById(R.id.BTN_login_instagram);
        BTN_TL = (RelativeLayout) findViewById(R.id.BTN_login_twiter);
        BTN_GL = (RelativeLayout) findViewById(R.id.BTN_l_google);
        BTN_FL = (RelativeLayout) findViewById(R.id.BTN_l_facebook);

        mFbCallbackManager = CallbackManager.Factory.create();
        myDialog = new MyDialog(this);
        list = new ArrayList<>();
        vollyRequests = new VollyRequests();
        mySession = new MySession(LoginActivity.this);
        mSession = new InstagramSession(LoginActivity.this);

    }

    private void cliclListeners() {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= estimatedKeyboardHeight;

                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
            }

        });


        // These views route to onClick. The Twitter button's listener set here is replaced later
        // by initTwitterLogin, which sets its own listener on the same id; the Apple button and
        // the custom Facebook image get their own listeners elsewhere.
        TXT_NU.setOnClickListener(this);
        TXT_Lgn.setOnClickListener(this);
        TXT_fp.setOnClickListener(this);
        BTN_IL.setOnClickListener(this);
        BTN_TL.setOnClickListener(this);
        BTN_GL.setOnClickListener(this);

        ET_login_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ET_login_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    showEmailMobileError("");
                }
                if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                    if (CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(), s.toString())) {
                        showHideEmailMobileTickAfterValidate(true);
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                } else if (mEmailMobileType == ExCommonVar.IS_EMAIL_ID_TYPE) {
                    if (CommonMethods.isValidationEmailID(s.toString())) {
                        showHideEmailMobileTickAfterValidate(true);
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonMethods.validationIsDigit(s.toString()) && s.length() >= 8) {
                    ET_login_password.setEnabled(true);
                    ET_login_password.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else if (CommonMethods.isValidationEmailID(s.toString())) {
                    ET_login_password.setEnabled(true);
                    ET_login_password.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                if (CommonMethods.validationIsDigit(s.toString()) && s.length() == 15) {
                    ET_login_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                } else {
                    ET_login_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                }
            }
        });


        img_eys = (ImageView) findViewById(R.id.img_eys);
        // isPasswordVisible tracks the state; each tap swaps the transformation and the eye icon
        // together and puts the cursor back at the end of the text, using 0 when the text is null.
        findViewById(R.id.img_eys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPasswordVisible) {
                    isPasswordVisible = true;
                    ET_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_eys.setImageResource(R.drawable.ic_password_visible);
                    ET_login_password.setSelection(ET_login_password.getText() != null ? ET_login_password.getText().length() : 0);
                } else {
                    isPasswordVisible = false;
                    img_eys.setImageResource(R.drawable.ic_password_hide);
                    ET_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ET_login_password.setSelection(ET_login_password.getText() != null ? ET_login_password.getText().length() : 0);
                }
            }
        });

        ET_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // check if the length of string has passed maximum digits
                if (s.length() > 15) {
                    showPasswordError(getResources().getString(R.string.alert_password_validation_digit));
                } else if (s.length() > 0) {
                    findViewById(R.id.img_eys).setVisibility(View.VISIBLE);
                    showPasswordError("");
                } else {
                    findViewById(R.id.img_eys).setVisibility(View.GONE);
                    showPasswordError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LL_login_password.setErrorEnabled(false);
            }
        });


    }

    /**
     * Single dispatcher for views registered with this activity, including the forgot dialog's
     * buttons. The branch is chosen by view id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.TXT_login_newUser) {
            intent = new Intent(context, CreateAccountActivity.class);
            startActivityForResult(intent, ExIntentKeys.INTENT_REQ_CREATE_ACCOUNT);
        } else if (v.getId() == R.id.TXT_login_forgotPassword) {
            intent = new Intent(context, ForgotPasswordActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.forgetPassword.toString());
            startActivity(intent);

        } else if (v.getId() == R.id.TXT_forgot_cancel) {

            // Dismisses the static dialog, then hides the keyboard 180 ms later so the call runs
            // after the dialog window has gone.
            alertDialog.dismiss();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.hideKeyboard(LoginActivity.this);
                }
            }, 180);
        } else if (v.getId() == R.id.btnForgetPasswordCancelOTP) {
            alertDialog.dismiss();
        } else if (v.getId() == R.id.BTN_l_facebook) {
            if (CheckInternet.isNetwork(this)) {
                Profile.getCurrentProfile();

                // With a Facebook profile already cached, asks whether to continue as that user:
                // yes goes straight to the home screen and finishes this one, no logs out of
                // Facebook.
                if (Profile.getCurrentProfile() != null) {
                    final ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean bool) {
                            if (bool) {
                                startActivity(new Intent(LoginActivity.this, HomeSlideActivity.class));
                                ActivityCompat.finishAfterTransition(LoginActivity.this);
                            } else if (!bool) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                    };
                    final String title = "Lorrenia Want to Use Facebook.com to Sign In";
                    final String message = " This allow the app and website to share information about you.";
                    ExToast.alertDialogFBConfirm(this, title, message, alertDialogCallback);
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
            } else {
                if (CheckInternet.isNetwork(this)) {
                    myDialog.ShowProgressDialog(true);
                    loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_FB;
                    gender = "";
                    id_2 = "";
                    email = "";
                    mobile = "";
                    pict = "";
                    name = "";
                    fbLoginClick();
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
            }
        } else if (v.getId() == R.id.BTN_login_instagram) {

        } else if (v.getId() == R.id.BTN_l_google) {
            // A restricted Google login opens the recovery screen with the texts from the
            // version-check reply. Otherwise, with a network, the progress dialog stays up until
            // onActivityResult handles RC_SIGN_GOOGLE and closes it.
            if (isGoogleRestricted) {
                Intent intent1 = new Intent(this, SocialFeatureRecoverActivity.class);
                intent1.putExtra("User_Account_Type", ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE);
                intent1.putExtra("Page_Title", GoPage_Title);
                intent1.putExtra("Heading", GoHeading);
                intent1.putExtra("Message", GoMessage);
                intent1.putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.login.toString());
                intent1.putExtra("Image_Path", GoImage_Path);
                startActivity(intent1);
            } else {
                if (CheckInternet.isNetwork(this)) {
                    myDialog.ShowProgressDialog(true);
                    callGoogleSignUpListner();
                } else {
                    ExToast.internetConnectionErrorSnackbar(this);
                }
            }
        } else if (v.getId() == R.id.TXT_forgot_button) {
            // Does nothing until the dialog's watcher has marked the input valid. A value
            // containing @ must also match the platform email pattern; anything else is sent as a
            // mobile value. Both paths send code "1" with an empty type, and the reply goes to
            // parseForgetData.
            if(isForgetSubmitButtonActive) {
                if (ED_fP.getText().toString().equalsIgnoreCase("")) {
                    ED_fP.setError(CommonMethods.getTextForBlankRecord(context, "Mobile or Email"));
                    ED_fP.requestFocus();
                } else {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.hideKeyboard(LoginActivity.this);
                        }
                    }, 180);
                    if (ED_fP.getText().toString().contains("@")) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(ED_fP.getText().toString()).matches()) {
                            ED_fP.setError(getResources().getString(R.string.invalid_mobile_or_email));
                            ED_fP.requestFocus();
                        } else {
                            if (!CheckInternet.isNetwork(this)) {
                                myDialog.CancelProgressDialog();
                                // No internet connection
                                ExToast.internetConnectionErrorSnackbar(this);
                            } else {
                                myDialog.ShowProgressDialog(true);
                                forgetEmailMobile = ED_fP.getText().toString();
                                forgetEmailMobileCode = "1";
                                forgetEmailMobileType = "";

                                // The token lookup may fail; the request is still sent with an
                                // empty token.
                                String FcmId = "";
                                try {
                                    FcmId = getFCMToken();
                                } catch (Exception ignore) {
                                }

                                UserRequestApi.requestForgetPassword(this, forgetEmailMobile, forgetEmailMobileType, forgetEmailMobileCode, FcmId, ExApiUrls.Api_ForgotPassword, responseListener);
                            }
                        }
                    } else {
                        if (!CheckInternet.isNetwork(this)) {
                            myDialog.CancelProgressDialog();
                            // No internet connection
                            ExToast.internetConnectionErrorSnackbar(this);
                        } else {
                            myDialog.ShowProgressDialog(true);
                            forgetEmailMobile = ED_fP.getText().toString();
                            forgetEmailMobileCode = "1";
                            forgetEmailMobileType = "";

                            String FcmId = "";
                            try {
                                FcmId = getFCMToken();
                            } catch (Exception ignore) {
                            }

                            UserRequestApi.requestForgetPassword(this, forgetEmailMobile, forgetEmailMobileType, forgetEmailMobileCode, FcmId, ExApiUrls.Api_ForgotPassword, responseListener);
                        }
                    }
                }
            }

        } else if (v.getId() == R.id.TXT_login_login) {
            // Hides the keyboard, then validates and sends through loginClick.
            Utils.hideKeyboard(LoginActivity.this);
            loginClick();
        }
    }

    /**
     * Validates, records the remember-me choice and marks the attempt as a normal login. When the
     * location check returns true, no request is sent here: a location update service starts, and
     * the EVENT_LOCATION_UPDATE receiver sends CallNormalLoginAPI once it reports status "1". The
     * progress dialog stays up across that wait.
     */
    public void loginClick() {
        if (validationBeforCallAPI()) {
            if (checkBox.isChecked()) {
                remeber = true;
            } else {
                remeber = false;
            }
            loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL;
            if (CheckInternet.isNetwork(this)) {
                myDialog.ShowProgressDialog(true);

                if (com.lordador.location.ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(LoginActivity.this)) {
                    com.lordador.location.ExLocationUtils.getInstance().startLocationUpdateService(LoginActivity.this, LoginActivity.class.getName());
                    return;
                }
                asyncTask = new CallNormalLoginAPI(LoginActivity.this).execute();
            } else {
                ExToast.internetConnectionErrorSnackbar(LoginActivity.this);
            }
        }
    }

    /**
     * Client used by the Google button, built once in initGoogleSignUp with an ID-token request
     * for the web client id and the email scope.
     */
    GoogleSignInClient googleSignInClient;

    private void initGoogleSignUp() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(com.lordador.R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

    }

    /**
     * Clears the id, email, mobile, picture and name fields and launches the Google account
     * picker; the chosen account arrives in onActivityResult under RC_SIGN_GOOGLE.
     */
    private void callGoogleSignUpListner() {
        id_2 = "";
        email = "";
        mobile = "";
        pict = "";
        name = "";
        loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE;
        startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_GOOGLE);
    }

    /**
     * Signs in with Apple through Firebase's generic OAuth provider, asking for the email and name
     * scopes. If Firebase still holds a pending sign-in result, such as one started before the
     * activity was recreated, that result is completed instead of opening a second flow. Success
     * in either path goes to appleLoginCallback; failures are only logged.
     */
    private void initAppleLogin() {
        if (isAppleRestricted) {
            Intent intent = new Intent(this, SocialFeatureRecoverActivity.class);
            intent.putExtra("User_Account_Type", ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE);
            intent.putExtra("Page_Title", ApPage_Title);
            intent.putExtra("Heading", ApHeading);
            intent.putExtra("Message", ApMessage);
            intent.putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.login.toString());
            intent.putExtra("Image_Path", ApImage_Path);
            startActivity(intent);
            return;
        }
        OAuthProvider.Builder builder = OAuthProvider.newBuilder("apple.com");
        ArrayList<String> scopesList = new ArrayList<String>() {
            {
                add("email");
                add("name");
            }
        };
        builder.setScopes(scopesList);

        mAuth = FirebaseAuth.getInstance();
        Task<AuthResult> pendingResultTask = mAuth.getPendingAuthResult();
        if (pendingResultTask != null) {
            // A sign-in is already pending; finish it.
            pendingResultTask.addOnSuccessListener(
                    new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName(), "checkPending:onSuccess:" + authResult);
                            appleLoginCallback(authResult);
                        }
                    })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName() + "checkPending:onFailure", "" + e);
                                }
                            });
        } else {
            com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName(), "pending: null");
            // No pending result, so start the sign-in flow.
            Task<AuthResult> authResultTask = mAuth.startActivityForSignInWithProvider(this, builder.build());
            authResultTask.addOnSuccessListener(
                    new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName(), "activitySignIn:onSuccess: " + authResult.getUser());

                            appleLoginCallback(authResult);
                        }
                    })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    com.lorrenia.resources.logs.ExLog.ShowELog(LoginActivity.class.getSimpleName() + "activitySignIn:onFailure", "" + e);
                                }
                            });
        }
    }

    /**
     * Chooses the social id in three steps, each tried only while id_2 is still empty: the uid of
     * the apple.com entry in the provider data, then the "sub" claim in the additional profile,
     * then the Firebase uid. Example: provider data holding an apple.com entry with uid A gives A.
     * Gender and picture go out empty, and an empty or null name becomes "".
     */
    private void appleLoginCallback(AuthResult authResult) {
        final FirebaseUser firebaseUser = authResult.getUser();
        try {
            List<? extends UserInfo> providerList = authResult.getUser().getProviderData();
            for (int i = 0; i < providerList.size(); i++) {
                if (authResult.getUser().getProviderData().get(i).getProviderId().equals("apple.com")) {
                    String socialUserId = authResult.getUser().getProviderData().get(i).getUid();
                    id_2 = socialUserId;
                }
            }
        } catch (Exception ignore){}
        try {
            if (TextUtils.isEmpty(id_2)){
                String socialUserId = (String) authResult.getAdditionalUserInfo().getProfile().get("sub");
                id_2 = socialUserId;
            }
        } catch (Exception ignore){}

        try {
            if (TextUtils.isEmpty(id_2)) {
                id_2 = firebaseUser.getUid();
            }
        } catch (Exception e) {
            id_2 = "";
            e.printStackTrace();
        }

        gender = "";
        try {
            email = firebaseUser.getEmail();
        } catch (Exception e) {
            email = "";
            e.printStackTrace();
        }

        try {
            name = ExCommonMethods.getInstance().removeDuplicateWordsString(firebaseUser.getDisplayName());
        } catch (Exception e) {
            name = "";
            e.printStackTrace();
        }
        pict = "";

        if (TextUtils.isEmpty(name)) name = "";

        loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE;
        clickForSocialMediaLogin();
    }

    ImageView mLoginFBCustomButton;
    LoginButton mFBLoginButton;

    /**
     * The custom image button drives Facebook login; the SDK's LoginButton view is only looked up.
     * A click resets the shared fields, shows the progress dialog and calls fbLoginClick 100 ms
     * later.
     */
    private void initFacebookLogin() {
        mFbCallbackManager = CallbackManager.Factory.create();
        mLoginFBCustomButton = (ImageView) findViewById(R.id.loginFBCustomButton);
        mFBLoginButton = (LoginButton) findViewById(R.id.login_fb_button);

        mLoginFBCustomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFbRestricted) {
                    Intent intent = new Intent(LoginActivity.this, SocialFeatureRecoverActivity.class);
                    intent.putExtra("User_Account_Type", ExCommonVar.LOGIN_ACCOUNT_TYPE_FB);
                    intent.putExtra("Page_Title", fbPage_Title);
                    intent.putExtra("Heading", fbHeading);
                    intent.putExtra("Message", fbMessage);
                    intent.putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.login.toString());
                    intent.putExtra("Image_Path", fbImage_Path);
                    startActivity(intent);
                } else if (CheckInternet.isNetwork(context)) {
                    loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_FB;
                    gender = "";
                    id_2 = "";
                    email = "";
                    mobile = "";
                    pict = "";
                    name = "";
                    myDialog.ShowProgressDialog(true);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fbLoginClick();
                        }
                    }, 100);
                } else {
                    ExToast.internetConnectionErrorSnackbar(LoginActivity.this);
                }
            }
        });
        fbLoginCallback();
    }

    /**
     * Set by fbLoginCallback, which initFacebookLogin calls during onCreate; fbLoginClick relies
     * on that having happened first.
     */
    LoginManager fbLoginManager;

    /**
     * Logs out first so the SDK starts a new login instead of reusing the last session, asking
     * only for the email and public profile permissions.
     */
    private void fbLoginClick() {
        LoginManager.getInstance().logOut();
        fbLoginManager.logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
    }

    /**
     * Registers one callback on the shared LoginManager. On success it fetches the graph profile
     * with the fields listed below and, when that returns, fills the shared fields and starts the
     * social login; cancel and error only close the progress dialog. Results reach the manager
     * only because onActivityResult forwards them to mFbCallbackManager while loginAccessType is
     * the Facebook type.
     */
    private void fbLoginCallback() {
        fbLoginManager = LoginManager.getInstance();
        fbLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        fbLoginManager.registerCallback(mFbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Profile.getCurrentProfile();
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject me, GraphResponse response) {
                                        try {
                                            ExLog.ShowELog(LoginActivity.class.getSimpleName(), "onCompleted "+me);
                                        } catch (Exception ignore) {
                                        }
                                        // Each value is read in its own try, so a missing key
                                        // blanks only that field; the name is also saved under two
                                        // session keys.
                                        try {
                                            id_2 = me.getString("id");
                                        } catch (Exception e) {
                                            id_2 = "";
                                            e.printStackTrace();
                                        }

                                        try {
                                            gender = me.getString("gender");
                                        } catch (Exception e) {
                                            gender = "";
                                            e.printStackTrace();
                                        }

                                        try {
                                            email = me.getString("email");
                                        } catch (Exception e) {
                                            email = "";
                                            e.printStackTrace();
                                        }

                                        try {
                                            mobile = me.getString("mobile");
                                        } catch (Exception e) {
                                            mobile = "";
                                            e.printStackTrace();
                                        }

                                        try {
                                            name = ExCommonMethods.getInstance().removeDuplicateWordsString(me.getString("name"));
                                            mySession.SaveStringPref(SessionKeys.Facebook, name);
                                            mySession.SaveStringPref(SessionKeys._share_facebook_user_name, name);
                                        } catch (Exception e) {
                                            name = "";
                                            e.printStackTrace();
                                        }

                                        try {
                                            // The picture URL is built from the id for the large
                                            // size rather than read from the reply; an empty id
                                            // still produces a URL.
                                            pict = String.valueOf(new URL("https://graph.facebook.com/" + id_2 + "/picture?type=large"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            pict = "";
                                        }

                                        loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_FB;
                                        clickForSocialMediaLogin();
                                    }
                                });
                        Bundle bundle = new Bundle();
                        // Fields asked from the graph; mobile is not among them, so the mobile
                        // read above falls back to "" whenever the reply has no such key.
                        bundle.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(bundle);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        myDialog.CancelProgressDialog();
                        System.out.println("onCancel");
                        myDialog.CancelProgressDialog();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        System.out.println("onError");
                        myDialog.CancelProgressDialog();
                    }
                });
    }


    boolean isPasswordVisible = false;

    /**
     * Checks in order and stops at the first problem: empty identifier, then its format for the
     * active tab (phone library with the dial code for mobile, email check for email), then empty
     * password, then the CommonMethods password rule. Each failure writes its message to the
     * matching error view and returns false; success clears both errors.
     */
    private boolean validationBeforCallAPI() {
        String emailMobile = ET_login_email.getText().toString();
        String password = ET_login_password.getText().toString();
        String countryCode = txtCountryCode.getText().toString();


        if (emailMobile.trim().length() == 0) {
            if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                showEmailMobileError(CommonMethods.getTextForBlankRecord(context, getString(R.string.lbl_mobile_number)));
            } else if (mEmailMobileType == ExCommonVar.IS_EMAIL_ID_TYPE) {
                showEmailMobileError(CommonMethods.getTextForBlankRecord(context, getString(R.string.lbl_email_id)));
            }
            return false;
        } else {
            // if mobile number selected and invalid mobile number
            if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                if (!CommonMethods.validateUsingGoogleLibPhoneNumber(countryCode, emailMobile)) {
                    showEmailMobileError(getString(R.string.invalid_mobile_no));
                    return false;
                }
            } else if (mEmailMobileType == ExCommonVar.IS_EMAIL_ID_TYPE) {
                // invalid email error
                if (!CommonMethods.isValidationEmailID(emailMobile)) {
                    showEmailMobileError(getString(R.string.invalid_email));
                    return false;
                }
            }
        }

        ET_login_email.setError(null);

        if (password.trim().isEmpty()) {
            showPasswordError(getString(R.string.password_cant_be_blank));
            return false;
        }
        // Checking min and max length of password field
        if (!CommonMethods.isValidPassword(password)) {
            showPasswordError(getString(R.string.alert_password_validation_digit));
            return false;
        }

        showPasswordError("");
        return true;
    }


    /**
     * Builds the forgot-password dialog from dg_forgot and stores its views in activity fields, so
     * onClick, parseForgetData and dataList can reach them later. It opens with the list section
     * hidden; isTouch false focuses the input and shows the keyboard, true hides the keyboard, as
     * when parseForgetData reopens it in list mode.
     */
    private void ForgotDialog(final boolean isTouch) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dg_forgot, null);
        builder.setView(dialogView);

        ED_fP = (EditText) dialogView.findViewById(R.id.ED_fP);
        LL_list = (LinearLayout) dialogView.findViewById(R.id.LL_list);
        LL_email = (LinearLayout) dialogView.findViewById(R.id.LL_email);
        LL_list.setVisibility(View.GONE);
        TextView TXT_forgot_cancel = (TextView) dialogView.findViewById(R.id.TXT_forgot_cancel);
        TXT_forgot_button = (TextView) dialogView.findViewById(R.id.TXT_forgot_button);
        alertDialog = builder.create();
        // A tap outside closes the dialog, which fires the dismiss listener below and so hides the
        // keyboard too.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The transparent window background is set after show(), leaving only the inflated layout
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TXT_forgot_cancel.setOnClickListener(this);
        TXT_forgot_button.setOnClickListener(this);
        TabLayout mTabLayoutFp = (TabLayout) dialogView.findViewById(R.id.tab_layout);

        txtCountryCodeFDialog = (TextView) dialogView.findViewById(R.id.txtCountryCode);
        // The dialog's own code view opens the picker with the forgetPassword screen type;
        // onActivityResult uses that type to write the result into this view rather than the main
        // form.
        txtCountryCodeFDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.forgetPassword.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.hideKeyboard(LoginActivity.this);
                    }
                }, 180);
            }
        });


        lstView = (ListView) dialogView.findViewById(R.id.LV);

        radioGroupFPListEmailMobile = (RadioGroup) dialogView.findViewById(R.id.rgSelectForTOP);
        btnForgetPasswordSendOTP = (TextViewFont) dialogView.findViewById(R.id.btnForgetPasswordSendOTP);

        btnForgetPasswordCancelOTP = (TextViewBoldFont) dialogView.findViewById(R.id.btnForgetPasswordCancelOTP);

        btnForgetPasswordCancelOTP.setOnClickListener(this);

        // Tapping a listed address closes the dialog and requests an OTP for that entry with code
        // "0" and its type. The position indexes forgetEmailMobileListResponsesList, so the list
        // view must show that list in the same order.
        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                alertDialog.dismiss();
                forgetEmailMobile = "";
                forgetEmailMobileCode = "";
                forgetEmailMobileType = "";
                forgetEmailMobile = forgetEmailMobileListResponsesList.get(i).getEmailMobile();
                forgetEmailMobileType = forgetEmailMobileListResponsesList.get(i).getType();
                forgetEmailMobileCode = "0";

                if (CheckInternet.isNetwork(context)) {
                    asyncTask = new forgotPass(LoginActivity.this).execute();
                } else {
                    ExToast.internetConnectionErrorSnackbar(LoginActivity.this);
                }
            }
        });

        ED_fP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonMethods.isValidMobile(s.toString())) {
                    isForgetSubmitButtonActive = true;
                    TXT_forgot_button.setTextColor(getResources().getColor(R.color.blue_button_color_x));
                } else if (CommonMethods.isValidationEmailID(s.toString())) {
                    isForgetSubmitButtonActive = true;
                    TXT_forgot_button.setTextColor(getResources().getColor(R.color.blue_button_color_x));
                } else {
                    isForgetSubmitButtonActive = false;
                    TXT_forgot_button.setTextColor(getResources().getColor(R.color.black_text_xx));
                }

                if (CommonMethods.validationIsDigit(s.toString()) && s.length() == 15) {
                    ED_fP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                } else {
                    ED_fP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                }
            }
        });

        // Either way the keyboard call is posted 180 ms later, after the dialog has been shown.
        if (!isTouch) {
            ED_fP.requestFocus();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(LoginActivity.this);
                }
            }, 180);
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.hideKeyboard(LoginActivity.this);
                }
            }, 180);
        }


    }

    /**
     * Handles all started activities by request code: 3 re-parses the stored login reply whatever
     * the result, 4 applies a credential picked in the resolution dialog, the country picker
     * updates one of two code views, RC_SIGN_GOOGLE reads the Google account, 2 reads a Twitter
     * screen name and id. The raw result is then also handed to the Twitter button or Facebook
     * manager by loginAccessType, and a successful sign-up prefills the form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "LoginActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            mIsResolving = false;
            if (resultCode == RESULT_OK) {
                startParsingLoginData(_m_login_response, _m_login_tag);
            } else {
                startParsingLoginData(_m_login_response, _m_login_tag);
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // The chosen credential comes back as a parcelable extra under the credentials
                // library's fixed key.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                onCredentialRetrieved(credential);
            }
        }
        if (requestCode == ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                /**
                 * get dialog phone code
                 * */
                CountryCodeMasterResponse countryCodeMasterResponse = (CountryCodeMasterResponse) data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                // Builds the shown code as upper-case country code, a space, a plus and the dial
                // code: code "us" with dial code 1 gives "US +1". The login-failure dialog in
                // loginData later splits this text at the space.
                mCountryCode = countryCodeMasterResponse.getCode2().toUpperCase();
                mCountryPhoneCode = "" + countryCodeMasterResponse.getPhoneCode();
                String selectedCountryPhoneNo = mCountryCode.toUpperCase() + " +" + mCountryPhoneCode;


                /**
                 * Set dialog code and contry string in textview
                 * */
                String mScreenName = data.getStringExtra(ExIntentKeys.INTENT_DATA2);
                // A null or any other screen name writes to the main form's code view.
                if (mScreenName != null && mScreenName.equalsIgnoreCase(ExPublicEnumVar.ScreenType.forgetPassword.toString())) {
                    if (txtCountryCodeFDialog != null)
                        txtCountryCodeFDialog.setText(selectedCountryPhoneNo);
                } else {
                    TextView txt_countryCode = (TextView) findViewById(R.id.txtCountryCode);
                    txt_countryCode.setText(selectedCountryPhoneNo);
                }
            }
        } else if (requestCode == RC_SIGN_GOOGLE) {
            // The dialog closes before the result is read; a cancelled or failed sign-in throws
            // from getResult into the empty catch, so no request is sent.
            myDialog.CancelProgressDialog();
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                try {
                    name = ExCommonMethods.getInstance().removeDuplicateWordsString(account.getDisplayName());
                } catch (Exception e) {
                    name = "";
                }
                try {
                    email = account.getEmail();
                } catch (Exception e) {
                    email = "";
                }
                try {
                    id_2 = account.getId();
                } catch (Exception e) {
                    id_2 = "";
                }
                try {
                    // String.valueOf turns a missing photo URL into the text "null" rather than an
                    // empty string.
                    pict = String.valueOf(account.getPhotoUrl());
                } catch (Exception e) {
                    pict = "";
                }
                loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE;
                clickForSocialMediaLogin();
            } catch (Exception e) {
            }

        } else if (requestCode == 2) {
            // Twitter values come in the extras screenName and userId; a null data intent throws
            // into the catch and no login is sent.
            try {
                name = ExCommonMethods.getInstance().removeDuplicateWordsString(data.getStringExtra("screenName"));
                mySession.SaveStringPref(SessionKeys.Twitter, name);
                id_2 = data.getStringExtra("userId");
                loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER;
                clickForSocialMediaLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Forwarding depends on the last social type started, not on the request code, so each SDK
        // only sees results while its own flow is the active one.
        if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
            mTwitterLoginButton.onActivityResult(requestCode, resultCode, data);
        } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
            mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
        /*
        * After sign-up, prefill the returned email/mobile and country code.*/
        if (requestCode == ExIntentKeys.INTENT_REQ_CREATE_ACCOUNT && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            String emailMobileActivity = data.getExtras().getString(ExIntentKeys.INTENT_DATA1);
            String countryCodeActivity = data.getExtras().getString(ExIntentKeys.INTENT_DATA2);

            if (emailMobileActivity.contains("@")) {
                mTabLayout.setScrollPosition(1, 0f, true);
                setTabSelectByPosition(1);
                ET_login_email.setText(emailMobileActivity);
            } else {
                setTabSelectByPosition(0);
                ET_login_email.setText(emailMobileActivity);
                if(countryCodeActivity != null && countryCodeActivity.length() > 0){
                    txtCountryCode.setText(countryCodeActivity);
                }
            }
            ET_login_password.requestFocus();
        }
    }

    /**
     * getTabAt returns null for a position with no tab; position 0 is the mobile tab and 1 the
     * email tab.
     */
    private void setTabSelectByPosition(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        tab.select();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Asks for any saved password credential. A failure whose message contains "Sign-in required."
     * returns quietly, a resolvable failure opens the chooser under request code 4, handled in
     * onActivityResult, and other failures are logged. mIsResolving is cleared first so
     * resolveResult is not blocked by an earlier attempt.
     */
    private void requestSavedPassword() {
        CredentialRequest mCredentialRequest = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();

        mCredentialsApiClient.request(mCredentialRequest).addOnCompleteListener(new OnCompleteListener<CredentialRequestResponse>() {
            @Override
            public void onComplete(@NonNull Task<CredentialRequestResponse> task) {
                if (task.isSuccessful()) {
                    onCredentialRetrieved(task.getResult().getCredential());
                } else {
                    try {
                        Exception exception = task.getException();
                        if (exception.getMessage().contains("Sign-in required.")) {
                            return;
                        }
                        ExLog.eLog(LoginActivity.class.getSimpleName(), "mCredentialsApiClient.request onComplete " + exception.toString());
                        if (exception instanceof ResolvableApiException) {
                            // Try to resolve the request; this may prompt the user.
                            ResolvableApiException rae = (ResolvableApiException) exception;
                            mIsResolving = false;
                            resolveResult(rae, 4);
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        });


    }

    /**
     * Parsing runs in the loginData task off the UI thread; the reply is logged under its tag
     * after the task starts.
     */
    private void startParsingLoginData(String mString, String tag) {
        asyncTask = new loginData(LoginActivity.this, mString).execute();

        MyLog.ShowELog(tag, mString);
    }


    /**
     * Starts at most one resolution at a time. The flag is set only when the intent was sent,
     * cleared here when sending fails, and cleared for request code 3 in onActivityResult.
     */
    private void resolveResult(ResolvableApiException rae, int requestCode) {
        if (!mIsResolving) {
            // We don't want to fire multiple resolutions at once since that can result
            // in stacked dialogs after rotation or another similar event.
            try {
                rae.startResolutionForResult(this, requestCode);
                mIsResolving = true;
            } catch (IntentSender.SendIntentException e) {
                mIsResolving = false;
            }
        }
    }

    boolean mIsResolving = false;

    /**
     * Only password credentials, which have no account type, are applied. Their name records the
     * tab they were saved from: "Email" selects tab 1, any other name tab 0. The tab is switched
     * before the fields are filled because initTabSelection replaces the field texts from its
     * cache.
     */
    private void onCredentialRetrieved(Credential credential) {
        ExLog.eLog(LoginActivity.class.getSimpleName(), "onCredentialRetrieved");
        try {
            if (credential.getAccountType() == null) {
                // An email/password credential was retrieved.
                try {
                    if (credential.getName().equals("Email")) {
                        mTabLayout.getTabAt(1).select();
                        initTabSelection(1);
                    } else {
                        mTabLayout.getTabAt(0).select();
                        initTabSelection(0);
                    }
                } catch (Exception ignore) {
                }
                ET_login_email.setText(credential.getId());
                ET_login_password.setText(credential.getPassword());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Common end of every social path. Like loginClick, it waits for the location service when the
     * location check returns true, and the EVENT_LOCATION_UPDATE receiver later starts
     * CallSocialMediaLoginAPI because loginAccessType is not the normal type.
     */
    private void clickForSocialMediaLogin() {
        if (com.lordador.location.ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(LoginActivity.this)) {
            com.lordador.location.ExLocationUtils.getInstance().startLocationUpdateService(LoginActivity.this, LoginActivity.class.getName());
            return;
        }
        asyncTask = new CallSocialMediaLoginAPI(LoginActivity.this).execute();
    }

    /**
     * Copied from the form in CallNormalLoginAPI.onPreExecute, on the UI thread, so doInBackground
     * reads plain strings instead of views.
     */
    String userCountryDialCode;
    String userEmailMobile;
    String userPassword;

    /**
     * Sends the password login request. The reply is handled by the activity's responseListener,
     * not by this task; the task only gathers device data and builds the request off the UI
     * thread. The weak reference reaches the activity's context and progress dialog.
     */
    public class CallNormalLoginAPI extends AsyncTask<Void, Void, Void> {

        private final WeakReference<LoginActivity> mActRef;

        public CallNormalLoginAPI(LoginActivity act) {
            this.mActRef = new WeakReference<LoginActivity>(act);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            userCountryDialCode = txtCountryCode.getText().toString();
            userEmailMobile = ET_login_email.getText().toString();
            userPassword = ET_login_password.getText().toString();
        }

        @Override
        public Void doInBackground(Void... params) {
            String deviceUniId = "", deviceName = "", address = "", fcmId = "";
            try {
                deviceUniId = CommonMethods.getDeviceID();
            } catch (Exception ignore) {
            }
            try {
                deviceName = Build.MODEL;
            } catch (Exception ignore) {
            }

            try {
                address = ApplicationClass.getSession().getUserAddress();
            } catch (Exception ignore) {
            }
            try {
                fcmId = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
            } catch (Exception ignore) {
            }

            try {
                MyLog.ShowLog("FCM TOKEN ", "fcmToken : " + fcmId);
                if (fcmId == null) {
                    fcmId = "";
                }

                // Joins the dial code text and the typed value through CommonMethods; this local
                // name hides the field of the same name, which is why the field is read as
                // LoginActivity.this.userEmailMobile.
                String userEmailMobile = CommonMethods.concatUserCountryPhoneNo(userCountryDialCode, LoginActivity.this.userEmailMobile, "");
                String osVersion = "";
                try {
                    osVersion = Build.VERSION.RELEASE;
                } catch (Exception ignore) {
                }
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put(ExApiKeys.User_E_M, userEmailMobile);
                hashMap.put(ExApiKeys.User_Password, userPassword);
                hashMap.put(ExApiKeys.User_Account_Type, ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL);
                hashMap.put(ExApiKeys.FCM_Device_Key, fcmId);
                hashMap.put(ExApiKeys.Device_Unique_Id, deviceUniId);
                hashMap.put(ExApiKeys.Device_Name, deviceName);
                hashMap.put(ExApiKeys.Device_Access_Location, address);
                hashMap.put(ExApiKeys.Access_Device_Type, ExDeviceUtil.getDeviceType(mActRef.get().context));
                hashMap.put(ExApiKeys.Device_Access_IP, ExDeviceUtil.getNetworkIP(mActRef.get().context));


                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(LoginActivity.this.context, hashMap, ExApiUrls.loginApiName, ExApiUrls.Api_LoginUser, LoginActivity.this.responseListener);
            } catch (Exception ignore) {
                mActRef.get().myDialog.CancelProgressDialog();
            }

            return null;
        }
    }

    /**
     * Sends the social login request with whatever the provider callback stored in the shared
     * fields, plus device data, loginAccessType and the session coordinates. The country and city
     * geocoding helpers also run here, off the UI thread. onPreExecute shows the progress dialog
     * again even when the caller already showed it.
     */
    public class CallSocialMediaLoginAPI extends AsyncTask<Void, Void, Void> {

        private final WeakReference<LoginActivity> mActRef;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            myDialog.ShowProgressDialog(true);
        }

        public CallSocialMediaLoginAPI(LoginActivity act) {
            this.mActRef = new WeakReference<LoginActivity>(act);
        }

        @Override
        public Void doInBackground(Void... params) {
            String deviceUniId = "", deviceName = "", address = "", fcmId = "";
            try {
                deviceUniId = CommonMethods.getDeviceID();
            } catch (Exception ignore) {
            }
            try {
                deviceName = Build.MODEL;
            } catch (Exception ignore) {
            }

            try {
                address = ApplicationClass.getSession().getUserAddress();
            } catch (Exception ignore) {
            }
            try {
                fcmId = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
            } catch (Exception ignore) {
            }

            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(ExApiKeys.User_Primary_Email, email);
                hashMap.put(ExApiKeys.FCM_Device_Key, fcmId);
                hashMap.put(ExApiKeys.User_Primary_Mobile, mobile);
                hashMap.put(ExApiKeys.Device_Unique_Id, deviceUniId);
                hashMap.put(ExApiKeys.Token_Auth_ID, id_2);
                hashMap.put(ExApiKeys.Device_Name, deviceName);
                hashMap.put(ExApiKeys.User_Gender, gender);
                hashMap.put(ExApiKeys.User_Pict_MediaPath, pict);
                hashMap.put(ExApiKeys.User_Profile_Name, name);
                hashMap.put(ExApiKeys.User_SocialKey, "1");
                hashMap.put(ExApiKeys.Device_Access_Location, address);
                hashMap.put(ExApiKeys.Access_Device_Type, ExDeviceUtil.getDeviceType(mActRef.get().context));
                hashMap.put(ExApiKeys.User_Account_Type, loginAccessType);
                hashMap.put(ExApiKeys.Device_Access_IP, ExDeviceUtil.getNetworkIP(mActRef.get().context));
                hashMap.put(ExApiKeys.Key_File_Type, "jpg");
                // Coordinates are joined as latitude, comma, longitude: 12.5 and 77.25 give
                // "12.5,77.25".
                hashMap.put(ExApiKeys.User_Home_Lat_Long, userLatitude + "," + userLongitude);
                hashMap.put(ExApiKeys.User_Country, CommonMethods.getCountryFromLatLong(LoginActivity.this, userLatitude, userLongitude));
                hashMap.put(ExApiKeys.User_City, CommonMethods.getCityFromLatLong(LoginActivity.this, userLatitude, userLongitude));
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(LoginActivity.this.context, hashMap, ExApiUrls.loginApiName, ExApiUrls.Api_LoginUser, LoginActivity.this.responseListener);
            } catch (Exception ignore) {
                mActRef.get().myDialog.CancelProgressDialog();
            }


            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }


    InstagramApp$OAuthAuthenticationListener listener = new InstagramApp$OAuthAuthenticationListener() {};


    /**
     * Parses a login reply and acts on it; the parser also receives mySession to write session
     * data. On success it marks the message socket active, starts the wall service when a token
     * key was saved, and routes on the UI thread. On failure it counts the attempt and shows one
     * of three dialogs. An exception only closes the progress dialog.
     */
    public class loginData extends AsyncTask<Void, Void, Void> {
        private String mString;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The activity argument is not kept; the task reaches the activity through its outer
         * instance.
         */
        private loginData(LoginActivity mInstaLogin, String mString) {
            this.mString = mString;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                loginBaseApiResponse = JsonParserUtil.parseLoginResponseModel(LoginActivity.this, mString, mySession, loginAccessType);

                if (loginBaseApiResponse.getStatus()) {
                    try {
                        MessageLibrary.myMessageLib.sendActiveInactiveSocket(true);
                    } catch (Exception ex) {
                    }

                    try {
                        String tokenKey = mySession.getString(ExApiKeys.User_TokenKey);
                        String privateKey = mySession.getString(ExApiKeys.User_Private_Key);
                        if (!TextUtils.isEmpty(tokenKey)) {
                            // The service gets the token key and private key saved during parsing;
                            // an empty token key skips starting it.
                            Intent serviceIntent = new Intent(LoginActivity.this, ExWallService.class);
                            serviceIntent.putExtra("mTokenKey", tokenKey);
                            serviceIntent.putExtra("mPrivateKey", privateKey);
                            startService(serviceIntent);
                        }
                    } catch (Exception ignore) {
                    }

                    loginResponseModel = loginBaseApiResponse.getLoginResponseModel();
                    MyLog.ShowELog("LoginData Save ", " Large " + mySession.readPrefParameter(SessionKeys.UserProfileLargePic) + "  Cover " + mySession.readPrefParameter(SessionKeys.UserProfileCoverPic));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Verify status "0" means the account still needs OTP
                                // verification: the code, the address and its kind (email when it
                                // contains @, mobile otherwise) go to OTPVerifyActivity, and this
                                // screen finishes. Any other status is a completed login.
                                if (loginResponseModel.getOPTVerifyStatus().equalsIgnoreCase("0")) { // For OTP Verify.
                                    OTP = loginResponseModel.getVerOTP();
                                    String emailMobile = loginResponseModel.getUserEmailMobile();
                                    String type = (emailMobile.contains("@")) ? ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString() : ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();

                                    myDialog.CancelProgressDialog();
                                    Intent intent = new Intent(context, OTPVerifyActivity.class);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, OTP);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.login.toString());
                                    intent.putExtra(ExIntentKeys.INTENT_DATA3, emailMobile);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA4, type);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA5, mSelectedEmailMobileForOTPType);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA6, forgetEmailMobileCode);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA8, txtCountryCode.getText());
                                    startActivity(intent);
                                    ActivityCompat.finishAfterTransition(LoginActivity.this);
                                } else {
                                    myDialog.CancelProgressDialog();

                                    try {
                                        ApplicationClass.getSession().SaveStringPref(SessionKeys.AppIntro, SessionKeys.ShowcaseSkiped);
                                    } catch (Exception ignore) {
                                    }

                                    // For social logins a missing country, city, gender, date of
                                    // birth or first name sends the user to
                                    // AfterSocialSignupActivity to complete the profile first;
                                    // only a complete profile goes on to the analytics and home
                                    // routing that normal logins always reach.
                                    if (loginAccessType == ExCommonVar.LOGIN_ACCOUNT_TYPE_FB ||
                                            loginAccessType == ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE ||
                                            loginAccessType == ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE ||
                                            loginAccessType == ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER) {
                                        if (TextUtils.isEmpty(loginResponseModel.getUserCountry()) ||
                                                TextUtils.isEmpty(loginResponseModel.getUserCity()) ||
                                                TextUtils.isEmpty(loginResponseModel.getUserGender()) ||
                                                TextUtils.isEmpty(loginResponseModel.getUserDob()) ||
                                                TextUtils.isEmpty(loginResponseModel.getUserFirstName())
                                        ) {

                                            Intent mIntent = new Intent(context, AfterSocialSignupActivity.class);
                                            startActivity(mIntent);
                                            ActivityCompat.finishAfterTransition(LoginActivity.this);
                                        } else {
                                            // Provider-specific login events are logged on a
                                            // background executor; for a normal login the active
                                            // tab picks the email or phone event.
                                            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
                                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_FB);
                                                            ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_FB);
                                                        } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {
                                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_GOOGLE);
                                                            ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Google);
                                                        } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)) {
                                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_APPLY_ID);
                                                            ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Apple_id);
                                                        } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
                                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_TWITTER);
                                                            ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Twitter);
                                                        } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {
                                                            if (mEmailMobileType == ExCommonVar.IS_EMAIL_ID_TYPE) {
                                                                ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_EMAIL);
                                                                ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Email);
                                                            } else if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                                                                ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_PHNO);
                                                                ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_PhNo);
                                                            }
                                                        }

                                                    } catch (Exception ignore) {}

                                                }
                                            });
                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_Login_Success);

                                            try {
                                                ExLog.ShowELog(LoginActivity.class.getSimpleName(), "doInBackground Exp_App_Open_count " + ExSession.getInstance(LoginActivity.this).getInt(ExSessionKeys.Exp_App_Open_count));
                                            } catch (Exception ignore) {
                                            }

                                            // Deep-link handling runs before the final routing to
                                            // contacts or the wall.
                                            CommonMethods.callDeepLinkFromScreen(LoginActivity.this, loginAccessType);
                                            CommonMethods.intentForContactsOrWall(mySession, LoginActivity.this);
                                        }
                                    } else {
                                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
                                                        ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_FB);
                                                        ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_FB);
                                                    } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {
                                                        ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_GOOGLE);
                                                        ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Google);
                                                    } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)) {
                                                        ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_APPLY_ID);
                                                        ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Apple_id);
                                                    } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
                                                        ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_TWITTER);
                                                        ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Twitter);
                                                    } else if (loginAccessType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {
                                                        if (mEmailMobileType == ExCommonVar.IS_EMAIL_ID_TYPE) {
                                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_EMAIL);
                                                            ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_Email);
                                                        } else if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                                                            ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_LOGIN_PHNO);
                                                            ExResUtils.logAdjustCustomEvent(LoginActivity.this, ExResUtils.ADJUST_EVENT_Exp_Login_PhNo);
                                                        }
                                                    }

                                                } catch (Exception ignore) {}

                                            }
                                        });
                                        ExResUtils.logFirebaseCustomEvent(LoginActivity.this, ExResUtils.FIREBASE_EVENT_Login_Success);
                                        try {
                                            ExLog.ShowELog(LoginActivity.class.getSimpleName(), "doInBackground Exp_App_Open_count " + ExSession.getInstance(LoginActivity.this).getInt(ExSessionKeys.Exp_App_Open_count));
                                        } catch (Exception ignore) {
                                        }

                                        CommonMethods.callDeepLinkFromScreen(LoginActivity.this, loginAccessType);
                                        CommonMethods.intentForContactsOrWall(mySession, LoginActivity.this);
                                    }
                                }
                            } catch (Exception e) {
                                myDialog.CancelProgressDialog();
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
                                // Each failed reply increments the count. From the third on, the
                                // too-many-attempts dialog replaces the server message; answering
                                // it resets the count and clears the password, and yes also opens
                                // ForgotPasswordActivity.
                                loginAttemptCount++;
                                if (loginAttemptCount >= 3) {
                                    ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean bool) {
                                            /**
                                             * If bool is true then open forgot password screen.
                                             * In any case reset the attempts and clear the password.
                                             * */
                                            loginAttemptCount = 0;
                                            ET_login_password.setText("");
                                            if (bool) {
                                                Intent intent = new Intent(context, ForgotPasswordActivity.class);
                                                intent.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.forgetPassword.toString());
                                                startActivity(intent);
                                            }
                                        }
                                    };
                                    ExToast.alertDialogConfirm(LoginActivity.this, "", getResources().getString(R.string.alert_password_max_time_attempted), alertDialogCallback);
                                } else if (loginBaseApiResponse.getLoginStatus().equals("1")) {

                                    final String email_phone = ET_login_email.getText().toString();
                                    final String sPassword = ET_login_password.getText().toString();
                                    final String sCountryCode = txtCountryCode.getText().toString();
                                    String emailMobile;
                                    try {
                                        if (mEmailMobileType == ExCommonVar.IS_MOBILE_TYPE) {
                                            emailMobile = sCountryCode.split(" ")[1] + "-" + email_phone;
                                        } else {
                                            emailMobile = email_phone;
                                        }
                                    } catch (Exception ignore) {
                                        emailMobile = email_phone;
                                    }
                                    ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean bool) {
                                            if (!bool) {

                                                Intent intent = new Intent(LoginActivity.this, CreateAccountActivity.class);
                                                intent.putExtra(ExIntentKeys.INTENT_DATA1, email_phone);
                                                intent.putExtra(ExIntentKeys.INTENT_DATA2, mEmailMobileType);
                                                intent.putExtra(ExIntentKeys.INTENT_DATA3, sCountryCode);
                                                intent.putExtra(ExIntentKeys.INTENT_DATA4, sPassword);
                                                startActivityForResult(intent, ExIntentKeys.INTENT_REQ_CREATE_ACCOUNT);
                                            } else {
                                                ET_login_password.setText("");
                                                ET_login_password.requestFocus();
                                            }
                                        }
                                    };
                                    ExToast.alertMsgDialogTryAgainLogin(LoginActivity.this, emailMobile, loginBaseApiResponse.getMessage(), alertDialogCallback);
                                } else {
                                    // Any other failure shows the server's title and message;
                                    // closing it clears the password and focuses that field.
                                    ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                                        @Override
                                        public void alertDialogCallback(boolean bool) {
                                            ET_login_password.setText("");
                                            ET_login_password.requestFocus();
                                        }
                                    };
                                    ExToast.alertMsgDialogTryAgain(LoginActivity.this, loginBaseApiResponse.getMessageTitle(), loginBaseApiResponse.getMessage(), alertDialogCallback);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            } catch (Exception e) {
                // A parse or processing exception only closes the progress dialog; no message is
                // shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                    }
                });
            }


            return null;
        }

    }

    /**
     * Address or mobile sent in the last forgot-password request.
     */
    private String forgetEmailMobile = "";
    RadioGroup radioGroupFPListEmailMobile;
    TextViewFont btnForgetPasswordSendOTP;
    TextViewBoldFont btnForgetPasswordCancelOTP;
    ForgetEmailMobileBaseResponse forgetEmailMobileBaseResponse;
    /**
     * Entries from the forgot-password reply; dataList uses each entry's position as its radio
     * button id.
     */
    List<ForgetEmailMobileListResponse> forgetEmailMobileListResponsesList = new ArrayList<>();

    /**
     * Set by the dialog's input watcher; the submit branch in onClick ignores taps while false.
     * isSendForgetPasswordActive is set on the first radio selection and gates the send-OTP button
     * the same way.
     */
    boolean isForgetSubmitButtonActive = false;
    boolean isSendForgetPasswordActive = false;


    /**
     * Handles the forgot-password reply. status false shows the server message on the input. With
     * status true, verify status "1" reopens the dialog in list mode with the server's addresses
     * and saves the token key; "0" means an OTP was sent, so the OTP, keys and address are saved;
     * any other value shows the message. For the OTP case code "1" finishes the activity, code "0"
     * only when a selected address and known type exist.
     */
    private void parseForgetData(String mString) {
        try {
            JSONObject mObj = new JSONObject(mString);

            if (!mObj.optBoolean(ExApiKeys.Key_status)) {
                myDialog.CancelProgressDialog();
                ED_fP.setError(mObj.optString(ExApiKeys.Message));
            } else {
                myDialog.CancelProgressDialog();
                if (!mObj.optString(ExApiKeys.Key_verify_status).equalsIgnoreCase("0")) {
                    if (mObj.optString(ExApiKeys.Key_verify_status).equalsIgnoreCase("1")) {
                        myDialog.CancelProgressDialog();
                        // ForgotDialog(true) builds a new dialog and rebinds LL_email, LL_list and
                        // the radio group, so the visibility changes and dataList below act on the
                        // new dialog's views.
                        ForgotDialog(true);
                        LL_email.setVisibility(View.GONE);
                        LL_list.setVisibility(View.VISIBLE);

                        forgetEmailMobileBaseResponse = (ForgetEmailMobileBaseResponse) JsonUtil.convertJsonToModel(mString, ForgetEmailMobileBaseResponse.class);
                        forgetEmailMobileListResponsesList = forgetEmailMobileBaseResponse.getData();
                        mySession.SaveStringPref(ExApiKeys.User_TokenKey, forgetEmailMobileBaseResponse.getUserTokenKey());

                        dataList(forgetEmailMobileListResponsesList);

                    } else {
                        myDialog.CancelProgressDialog();
                        ED_fP.setError(mObj.optString(ExApiKeys.Message));
                    }
                } else {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.hideKeyboard(LoginActivity.this);
                        }
                    }, 180);

                    JSONObject jsonObject = mObj.optJSONObject(ExApiKeys.Data);
                    OTP = jsonObject.optString(ExApiKeys.Key_Ver_OTP);
                    mySession.SaveStringPref(ExApiKeys.User_Private_Key, jsonObject.optString(ExApiKeys.User_Private_Key));
                    mySession.SaveStringPref(ExApiKeys.User_TokenKey, jsonObject.optString(ExApiKeys.User_TokenKey));
                    mySession.SaveStringPref(ExApiKeys.User_Email_Mobile, jsonObject.optString(ExApiKeys.User_Email_Mobile));

                    myDialog.CancelProgressDialog();

                    if (!forgetEmailMobileCode.equalsIgnoreCase("0")) {
                        if (forgetEmailMobileCode.equalsIgnoreCase("1")) {
                            String verifyOTPType = (ED_fP.getText().toString().contains("@")) ? ExPublicEnumVar.VerifyTypeForOTP.primaryEmail.toString() : ExPublicEnumVar.VerifyTypeForOTP.primaryMobile.toString();
                            ((Activity) context).finish();
                        } else {
                            ExToast.showToastDebug(context, " forgetEmailMobileCode " + forgetEmailMobileCode + " RG " + radioGroupFPListEmailMobile.getCheckedRadioButtonId());
                        }
                    } else {
                        String email_phoneNo = mSelectedEmailMobileForOTP;
                        String verifyOTPType = StaticMethods.getVerifyOTPTypeInStr(mSelectedEmailMobileForOTPType);
                        if (!email_phoneNo.isEmpty() && !verifyOTPType.isEmpty()) {
                            ((Activity) context).finish();
                        }
                    }

                }
            }
        } catch (Exception e) {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Adds one radio button per entry with its id set to the entry's index, so the checked id
     * indexes forgetEmailMobileListResponsesList directly: checking the second button gives id 1
     * and entry 1. The text is masked by CommonMethods. The send button then requests an OTP for
     * the checked entry with code "0".
     */
    private void dataList(List<ForgetEmailMobileListResponse> forgetEmailMobileListResponseList) {
        try {
            radioGroupFPListEmailMobile.setVisibility(View.VISIBLE);
            lstView.setVelocityScale(8.0f);
            if (radioGroupFPListEmailMobile != null) {
                int i = 0;
                for (ForgetEmailMobileListResponse forgetEmailMobileListResponse : forgetEmailMobileListResponseList) {
                    /**add  Radio button dynamic*/
                    final RadioButton rb = new RadioButton(this);
                    // Padding and margins are raw pixels, not dp, so they look smaller on denser
                    // screens.
                    rb.setPadding(5, 5, 5, 5);
                    rb.setText("" + CommonMethods.maskingEmailOrMobile(forgetEmailMobileListResponse.getEmailMobile()));
                    rb.setId(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(30, 30, 0, 0);       // left, top, right, bottom
                    params.gravity = Gravity.CENTER;
                    radioGroupFPListEmailMobile.setLayoutParams(params);
                    // Add Radio button into radio group dynamically
                    radioGroupFPListEmailMobile.addView(rb);

                    i++;
                }
            } else {
                MyLog.ShowDebuggerLog("Radio Button Dynamic Error ", "Blank ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.ShowDebuggerLog("Radio Button Dynamic Error ", e.getMessage());
        }

        // Any check activates the send button and stores the checked entry's address and type,
        // using the checked id as the list index.
        radioGroupFPListEmailMobile.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isSendForgetPasswordActive = true;
                btnForgetPasswordSendOTP.setTextColor(getResources().getColor(R.color.blue_app_title));
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                mSelectedEmailMobileForOTP = forgetEmailMobileListResponsesList.get(group.getCheckedRadioButtonId()).getEmailMobile();
                mSelectedEmailMobileForOTPType = forgetEmailMobileListResponsesList.get(group.getCheckedRadioButtonId()).getType();
            }
        });
        btnForgetPasswordSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isSendForgetPasswordActive) {
                    mSelectedEmailMobileForOTP = forgetEmailMobileListResponsesList.get(radioGroupFPListEmailMobile.getCheckedRadioButtonId()).getEmailMobile();
                    if (mSelectedEmailMobileForOTP == null) {
                        ExToast.Smsg(context, "Please select email or mobile no for send OTP.");
                    } else {
                        forgetEmailMobile = "";
                        forgetEmailMobileCode = "";
                        forgetEmailMobileType = "";

                        forgetEmailMobile = mSelectedEmailMobileForOTP;
                        forgetEmailMobileType = mSelectedEmailMobileForOTPType;
                        forgetEmailMobileCode = "0";

                        if (!CheckInternet.isNetwork(context)) {
                            //Check Internet Connection
                            ExToast.internetConnectionErrorSnackbar(LoginActivity.this);
                        } else {
                            try {
                                myDialog.ShowProgressDialog(true);
                                String FcmId = "";
                                try {
                                    FcmId = getFCMToken();
                                } catch (Exception ignore) {
                                }

                                // Without a messaging token the request is not sent and only a
                                // debug toast appears, unlike the typed-address path in onClick,
                                // which sends an empty token.
                                if (!FcmId.equalsIgnoreCase("")) {
                                    UserRequestApi.requestForgetPassword(LoginActivity.this, forgetEmailMobile, forgetEmailMobileType, forgetEmailMobileCode, FcmId, ExApiUrls.Api_ForgotPassword, responseListener);
                                } else {
                                    ExToast.showToastDebug(context, "FCM Token Not found...");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Finishes directly after setting the application-wide flag that records a back press from
     * login.
     */
    @Override
    public void onBackPressed() {
        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "onBackPressed isAppLoggedOut " + ApplicationClass.isAppLoggedOut);
        ApplicationClass.isLoginBackPressed = true;
        finish();
    }


    /**
     * Single listener for every request this screen sends; the tag picks the handler: the
     * version-check tag, the login URL or the forgot-password URL. Other tags are ignored.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String ApiTag) {
            if (ApiTag.equals(ExApiTags.API_TAG_APP_VERSION_CHECK)) {
                try {
                    JSONObject json_obj = new JSONObject(response);
                    JSONObject restrictedSocialMsgObj = null;
                    // restrictedSocialAccountMsg is itself a JSON string and is parsed a second
                    // time; if it is missing or malformed the whole block is skipped and the
                    // buttons keep their layout visibility.
                    restrictedSocialMsgObj = new JSONObject(json_obj.optString("restrictedSocialAccountMsg"));

                    JSONObject restrictedSocialFb = null;
                    // Each provider block has its own try, so a bad fb entry still lets the other
                    // three apply. optBoolean gives false for a missing key, which hides that
                    // button and leaves it unrestricted.
                    try {
                        restrictedSocialFb = new JSONObject(restrictedSocialMsgObj.optString("fb"));
                        isFbIconShow = restrictedSocialFb.optBoolean("isIconShow");
                        isFbRestricted = restrictedSocialFb.optBoolean("isRestricted");
                        boolean isFbAccount = restrictedSocialFb.optBoolean("isAccount");
                        fbPage_Title = restrictedSocialFb.optString("Page_Title");
                        fbHeading = restrictedSocialFb.optString("Heading");
                        fbMessage = restrictedSocialFb.optString("Message");
                        fbImage_Path = restrictedSocialFb.optString("Image_Path");
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb " + restrictedSocialMsgObj.optString("fb"));
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb isIconShow " + isFbIconShow);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb isRestricted " + isFbRestricted);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb isAccount " + isFbAccount);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb Page_Title " + fbPage_Title);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb Heading " + fbHeading);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb Message " + fbMessage);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg fb Image_Path " + fbImage_Path);
                        if (isFbIconShow) {
                            findViewById(R.id.BTN_l_facebook).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.BTN_l_facebook).setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }

                    JSONObject restrictedSocialTw = null;
                    try {
                        restrictedSocialTw = new JSONObject(restrictedSocialMsgObj.optString("twitter"));
                        isTwIconShow = restrictedSocialTw.optBoolean("isIconShow");
                        isTwitterRestricted = restrictedSocialTw.optBoolean("isRestricted");
                        boolean isAccount = restrictedSocialTw.optBoolean("isAccount");
                        TwPage_Title = restrictedSocialTw.optString("Page_Title");
                        TwHeading = restrictedSocialTw.optString("Heading");
                        TwMessage = restrictedSocialTw.optString("Message");
                        TwImage_Path = restrictedSocialTw.optString("Image_Path");
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter " + restrictedSocialMsgObj.optString("twitter"));
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter isIconShow " + isTwIconShow);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter isRestricted " + isTwitterRestricted);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter isAccount " + isAccount);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter Page_Title " + TwPage_Title);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter Heading " + TwHeading);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter Message " + TwMessage);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg twitter Message " + TwImage_Path);
                        if (isTwIconShow) {
                            findViewById(R.id.BTN_login_twiter).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.BTN_login_twiter).setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }

                    JSONObject restrictedSocialAp = null;
                    try {
                        restrictedSocialAp = new JSONObject(restrictedSocialMsgObj.optString("apple"));
                        isApIconShow = restrictedSocialAp.optBoolean("isIconShow");
                        isAppleRestricted = restrictedSocialAp.optBoolean("isRestricted");
                        boolean isAccount = restrictedSocialAp.optBoolean("isAccount");
                        ApPage_Title = restrictedSocialAp.optString("Page_Title");
                        ApHeading = restrictedSocialAp.optString("Heading");
                        ApMessage = restrictedSocialAp.optString("Message");
                        ApImage_Path = restrictedSocialAp.optString("Image_Path");
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple " + restrictedSocialMsgObj.optString("apple"));
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple isIconShow " + isApIconShow);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple isRestricted " + isAppleRestricted);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple isAccount " + isAccount);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple Page_Title " + ApPage_Title);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple Heading " + ApHeading);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple Message " + ApMessage);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg apple Image_Path " + ApImage_Path);
                        if (isApIconShow) {
                            findViewById(R.id.BTN_l_apple).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.BTN_l_apple).setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }

                    JSONObject restrictedSocialGo = null;
                    try {
                        restrictedSocialGo = new JSONObject(restrictedSocialMsgObj.optString("google"));
                        isGoIconShow = restrictedSocialGo.optBoolean("isIconShow");
                        isGoogleRestricted = restrictedSocialGo.optBoolean("isRestricted");
                        boolean isAccount = restrictedSocialGo.optBoolean("isAccount");
                        GoPage_Title = restrictedSocialGo.optString("Page_Title");
                        GoHeading = restrictedSocialGo.optString("Heading");
                        GoMessage = restrictedSocialGo.optString("Message");
                        GoImage_Path = restrictedSocialGo.optString("Image_Path");
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google " + restrictedSocialMsgObj.optString("google"));
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google isIconShow " + isGoIconShow);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google isRestricted " + isGoogleRestricted);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google isAccount " + isAccount);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google Page_Title " + GoPage_Title);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google Heading " + GoHeading);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google Message " + GoMessage);
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg google Image_Path " + GoImage_Path);
                        if (isGoIconShow) {
                            findViewById(R.id.BTN_l_google).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.BTN_l_google).setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                    }

                    // The "or" separator shows while at least one social button shows; INVISIBLE
                    // rather than GONE keeps its space in the layout.
                    if (isFbIconShow || isTwIconShow || isGoIconShow || isApIconShow) {
                        findViewById(R.id.LL_login_or).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.LL_login_or).setVisibility(View.INVISIBLE);
                    }

                    // The parsed restriction object is saved in the session as a string under
                    // restrictedSocialAccountMsg.
                    ExSession.getInstance(LoginActivity.this).SaveStringPref(ExSessionKeys.restrictedSocialAccountMsg, "" + restrictedSocialMsgObj);
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "restrictedSocialAccountMsg " + restrictedSocialMsgObj);

                } catch (Exception ignore) {

                }
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.Api_LoginUser)) {
                // The reply is stored first so the request-code-3 path can parse it again. On
                // status true the typed identifier and password are saved with the platform
                // credentials client, named "Mobile" or "Email" from the selected tab;
                // onCredentialRetrieved reads that name back. Parsing runs whether or not the save
                // or the JSON check succeeded.
                _m_login_response = response;
                _m_login_tag = ApiTag;
                try {
                    String CountryCode;
                    CountryCode = mTabLayout.getSelectedTabPosition() == 0 ? "Mobile" : "Email";

                    JSONObject mObj = new JSONObject(response);
                    boolean status = mObj.optBoolean("status");
                    if(status) {
                        Credential mCredential = new Credential.Builder(ET_login_email.getText().toString())
                                .setPassword(ET_login_password.getText().toString())
                                .setName(CountryCode)
                                .build();

                        mCredentialsApiClient.save(mCredential);
                    }
                    startParsingLoginData(response, ApiTag);

                } catch (Exception ignore) {
                    startParsingLoginData(response, ApiTag);
                }
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.Api_ForgotPassword)) {
                parseForgetData(response);
            }
        }

        @Override
        public void getResponseError(String message, String errorTag) {
            try {
                myDialog.CancelProgressDialog();
            } catch (Exception ignore) {
            }
            MyLog.ShowELog("Static Data Response", message);
            if (message.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                showNetworkError(message, errorTag);
            } else if (message.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                showNetworkError(message, errorTag);
            } else if (message.equals(ExWallVollyError.SERVER_ERROR)) {
                ExToast.showToast(LoginActivity.this, getString(R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Sends the forgot-password request for the entry picked in the list, reading the three
     * request fields through the weak reference; the reply reaches parseForgetData through
     * responseListener. Failures are swallowed.
     */
    public class forgotPass extends AsyncTask<Void, Void, Void> {
        private final WeakReference<LoginActivity> mActRef;

        public forgotPass(LoginActivity act) {
            this.mActRef = new WeakReference<LoginActivity>(act);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                String FcmId = "";
                try {
                    FcmId = getFCMToken();
                } catch (Exception ignore) {
                }

                UserRequestApi.requestForgetPassword(LoginActivity.this, mActRef.get().forgetEmailMobile, mActRef.get().forgetEmailMobileType, mActRef.get().forgetEmailMobileCode, FcmId, ExApiUrls.Api_ForgotPassword, mActRef.get().responseListener);

            } catch (Exception ignore) {
            }
            return null;
        }
    }


    /**
     * Address and type of the checked radio entry; the type goes into the OTP screen extras in
     * loginData and into the finish check in parseForgetData.
     */
    String mSelectedEmailMobileForOTP = null;
    String mSelectedEmailMobileForOTPType = "";


    /**
     * Sets up two Twitter paths. The SDK login button's callback verifies the account, stores the
     * name and id, and starts the social login; it also asks for the email, which is only logged.
     * The visible Twitter button instead runs twitterClickListener, which uses the twitter4j web
     * flow below.
     */
    private void initTwitterLogin() {

        mTwitterLoginButton = (TwitterLoginButton) findViewById(R.id.buttonTwitterLogin);
        mTwitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {

                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                // verifyCredentials returns the user whose name and numeric id become the social
                // login fields; the id is turned into a string.
                accountService.verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void success(com.twitter.sdk.android.core.Result<User> userResult) {
                        User user = userResult.data;
                        try {
                            ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, user.name);
                        } catch (Exception ignore) {
                        }
                        try {
                            name = user.name;
                            mySession.SaveStringPref(SessionKeys.Twitter, name);
                            id_2 = "" + user.id;
                            myDialog.ShowProgressDialog(true);
                            clickForSocialMediaLogin();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        ExLog.ShowELog(LoginActivity.class.getSimpleName(), "failure " + exception.toString());
                    }
                });


                TwitterAuthClient authClient = new TwitterAuthClient();
                // The email result is only logged and the login does not wait for it, so email is
                // not filled on this path.
                authClient.requestEmail(result.data, new Callback<String>() {
                    @Override
                    public void success(com.twitter.sdk.android.core.Result<String> result) {
                        MyLog.ShowELog("requestEmail", result.data);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        MyLog.ShowELog("requestEmail", exception.toString());
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {

            }
        });

        findViewById(R.id.BTN_login_twiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twitterClickListener();
            }
        });
    }

    /**
     * A restricted Twitter login opens the recovery screen with the version-check texts.
     * Otherwise, with a network, it shows the progress dialog, clears the profile fields, sets the
     * Twitter type and starts the web flow.
     */
    private void twitterClickListener() {

        if (isTwitterRestricted) {
            Intent intent = new Intent(this, SocialFeatureRecoverActivity.class);
            intent.putExtra("User_Account_Type", ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER);
            intent.putExtra("Page_Title", TwPage_Title);
            intent.putExtra("Heading", TwHeading);
            intent.putExtra("Message", TwMessage);
            intent.putExtra("User_Account_Flow_From", ExCommonVar.ScreenType.login.toString());
            intent.putExtra("Image_Path", TwImage_Path);
            startActivity(intent);
        } else {
            if (CheckInternet.isNetwork(this)) {
                myDialog.ShowProgressDialog(true);
                id_2 = "";
                email = "";
                mobile = "";
                pict = "";
                name = "";

                loginAccessType = ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER;

                getRequestToken();
            } else {
                ExToast.internetConnectionErrorSnackbar(LoginActivity.this);
            }
        }
    }

    /**
     * twitter4j client created in getRequestToken; handleUrl must use this same instance because
     * it holds the request token the verifier is exchanged against.
     */
    Twitter twitter;
    Dialog twitterDialog;

    /**
     * Runs on a background executor because twitter4j fetches the request token with a blocking
     * network call. The client is built from the consumer key and secret string resources and kept
     * in the twitter field for handleUrl. A failure closes the progress dialog.
     */
    public void getRequestToken() {

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Configuration configuration;
                ConfigurationBuilder configurationBuilder = new ConfigurationBuilder()
                        .setDebugEnabled(true)
                        .setOAuthConsumerKey(getResources().getString(R.string.twitter_consumer_key))
                        .setOAuthConsumerSecret(getResources().getString(R.string.twitter_consumer_secret));
                configuration = configurationBuilder.build();
                TwitterFactory factory = new TwitterFactory(configuration);
                twitter = factory.getInstance();
                try {
                    RequestToken oAuthRequestToken = twitter.getOAuthRequestToken();
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "twitter getRequestToken() received");
                    setupTwitterWebViewDialog(oAuthRequestToken.getAuthorizationURL());
                } catch (Exception e) {
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "twitter getRequestToken() " + e.toString());
                    myDialog.CancelProgressDialog();
                }
            }
        });
    }

    /**
     * Called from the executor, so it moves to the UI thread before creating views. The WebView
     * uses TwitterWebViewClient to catch the callback URL, and the dialog is resized to the full
     * display after show(), once its window exists.
     */
    @SuppressWarnings("deprecation")
    public void setupTwitterWebViewDialog(final String url) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                twitterDialog = new Dialog(LoginActivity.this);
                WebView webView = new WebView(LoginActivity.this);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setWebViewClient(new TwitterWebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                webView.loadUrl(url);
                twitterDialog.setContentView(webView);
                twitterDialog.show();
                DisplayMetrics displayMetrics = LoginActivity.this.getResources().getDisplayMetrics();
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = LoginActivity.this.getResources().getDisplayMetrics().heightPixels;
                twitterDialog.getWindow().setLayout(displayWidth, displayHeight);
            }
        });
    }

    public class TwitterWebViewClient extends WebViewClient {
        private TwitterWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                ExLog.ShowELog(LoginActivity.class.getSimpleName(), "handleUrl shouldOverrideUrlLoading url " + request.getUrl().toString());
            } catch (Exception ignore) {
            }
            if (request.getUrl().toString().startsWith("twittersdk://")) {
                handleUrl(request.getUrl().toString());
                twitterDialog.dismiss();
                return true;
            }
            myDialog.CancelProgressDialog();
            return false;
        }
    }

    Callback<User> userCallback = new Callback<User>() {
        @Override
        public void success(com.twitter.sdk.android.core.Result<User> userResult) {
            try {
                User user = userResult.data;
                name = user.name;
                mySession.SaveStringPref(SessionKeys.Twitter, name);
                id_2 = user.id + "";
                myDialog.ShowProgressDialog(true);

                clickForSocialMediaLogin();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failure(TwitterException e) {
            Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reads oauth_verifier from the callback URL and, on a background thread, trades it for an
     * access token with the same twitter instance, then reads the user. The token is registered
     * with the Twitter SDK as a session and API client, and the name and numeric id become the
     * social login fields. Any failure closes the progress dialog.
     */
    public void handleUrl(final String url) {
        final Uri uri = Uri.parse(url);
        try {
            ExLog.ShowELog(LoginActivity.class.getSimpleName(), "handleUrl url " + url);
        } catch (Exception ignore) {
        }
        final String oauthVerifier = uri.getQueryParameter("oauth_verifier");

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AccessToken accessToken = twitter.getOAuthAccessToken(oauthVerifier);
                    twitter4j.User user = twitter.verifyCredentials();
                    long twitterId = user.getId();
                    String twitterHandle = user.getScreenName();
                    String twitterName = user.getName();
                    // Removing "_normal" from the image URL gives the full-size picture, e.g.
                    // ".../photo_normal.jpg" becomes ".../photo.jpg"; it is only logged here.
                    String twitterProfilePic = user.getProfileImageURL().replace("_normal", "");
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "twitter handleUrl twitterId " + twitterId);
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "twitter handleUrl twitterHandle " + twitterHandle);
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "twitter handleUrl twitterName " + twitterName);
                    ExLog.ShowELog(LoginActivity.class.getSimpleName(), "twitter handleUrl twitterProfilePic " + twitterProfilePic);

                    try {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, twitterName);
                    } catch (Exception ignore) {
                    }
                    TwitterAuthToken twitterAuthToken = new TwitterAuthToken(accessToken.getToken(), accessToken.getTokenSecret());
                    TwitterSession twitterSession = new TwitterSession(twitterAuthToken, twitterId, twitterName);
                    TwitterCore.getInstance().addApiClient(twitterSession, new TwitterApiClient(twitterSession));

                    try {
                        name = twitterName;
                        mySession.SaveStringPref(SessionKeys.Twitter, name);
                        id_2 = "" + twitterId;
                        myDialog.ShowProgressDialog(true);

                        clickForSocialMediaLogin();
                    } catch (Exception e) {
                        myDialog.CancelProgressDialog();
                    }

                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                }
            }
        });

    }

    /**
     * Fills the country-code text from the session coordinates through the geocoder helper; an
     * empty code or a failure leaves the layout's default text.
     */
    private void initDefaultPhoneCode() {
        ExGeocoderUtils.getInstance().getCountryDialCode(this,
                ExSession.getInstance(this).getUserLatitude(),
                ExSession.getInstance(this).getUserLongitude(),
                new ExGeocoderUtils.ExGeocoderUtilsListener() {
                    @Override
                    public void OnSuccess(Address address, String countryDialCode) {
                        try {
                            if (!TextUtils.isEmpty(countryDialCode)) {
                                TextView txt_countryCode = (TextView) LoginActivity.this.findViewById(R.id.txtCountryCode);
                                txt_countryCode.setText(countryDialCode);
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void OnFailure(String errorMessage, String state) {

                    }
                });

    }

    /**
     * The checkbox is hidden; the terms text holds spans from CommonMethods and needs
     * LinkMovementMethod for their clicks to reach the span handlers.
     */
    private void setAcctepPolicy(Context context) {
        CheckBoxtermCondition = (CheckBox) findViewById(R.id.CheckBoxtermCondition);
        CheckBoxtermCondition.setVisibility(View.GONE);
        termCondition = (TextView) findViewById(R.id.termCondition);
        SpannableStringBuilder spannableStringBuilder = CommonMethods.termsAndServicesSpannableString(context);
        termCondition.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        termCondition.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * OK asks again for storage, location, camera and microphone under request code 123; Cancel
     * just closes.
     */
    private void showRationaleDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(com.lordador.R.string.permission_for_all));
        builder.setTitle("Permissions");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((BaseActivity) context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 123);
            }
        });
        builder.setNeutralButton("Cancel", null);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Codes 123 and 125 add up the first three grant results: a grant is 0 and a denial -1, so any
     * denial makes the sum non-zero, e.g. {0, -1, 0} gives -1. On a denial or an empty result, the
     * first permission that still warrants a rationale reopens the matching dialog; if none does,
     * loginClick runs again. Nothing happens when all three were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0 || (grantResults[0] + grantResults[1] +
                        grantResults[2]) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        showRationaleDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.RECORD_AUDIO)) {
                        showRationaleDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showRationaleDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showRationaleDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showRationaleDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showRationaleDialog();
                    } else {
                        loginClick();
                    }

                }
                return;
            }
            case 125: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0 || (grantResults[0] + grantResults[1] +
                        grantResults[2]) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showParmissionLocationDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showParmissionLocationDialog();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showParmissionLocationDialog();
                    } else {
                        loginClick();
                    }
                }
                return;
            }
        }
    }

    /**
     * OK asks again for coarse and fine location and storage write under request code 125; Cancel
     * just closes.
     */
    private void showParmissionLocationDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage(context.getResources().getString(com.lordador.R.string.permission_location_login));
        builder.setTitle("Permissions");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
            }
        });
        builder.setNeutralButton("Cancel", null);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Handles two local broadcasts. A location update for this screen, matched by class name, with
     * status "1" sends the waiting login: CallNormalLoginAPI for the normal type, the social task
     * for any other; other statuses close the progress dialog. The close-login action finishes
     * this screen. Updates for other screens are ignored.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null && screenRequested.equals(LoginActivity.class.getName())) {
                        String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        if (status != null && status.equalsIgnoreCase("1")) {
                            if (loginAccessType.equalsIgnoreCase("" + ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {
                                asyncTask = new CallNormalLoginAPI(LoginActivity.this).execute();
                            } else {
                                asyncTask = new CallSocialMediaLoginAPI(LoginActivity.this).execute();
                            }
                        } else {
                            myDialog.CancelProgressDialog();
                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                        }
                    }
                } else if (intent.getAction().equals("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE_LOGIN")) {
                    finish();
                }
            }
        };
    }

    /**
     * Unregisters from the same application-scoped LocalBroadcastManager used in
     * registerLocalBroadcast; failures are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * Unregistering first keeps the receiver registered once even if this runs again; it is
     * registered separately for each action so the one instance receives both.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SOCIAL_SECURE_ACCOUNT_VALIDATE_USER_SCREEN_CLOSE_LOGIN"));
    }

    ImageView img_eys;
    private TextInputLayout til_login_email_mobile;


    @Override
    public void onVisibilityChanged(boolean visible) {
        resetView(visible);
    }


    /**
     * Keyboard shown: the large logo and the hideWhenOpenKeybord block give way to the small logo,
     * leaving room for the fields; hidden: the reverse.
     */
    private void resetView(boolean boo) {
        if (boo) {
            IMG_login_logo.setVisibility(View.GONE);
            IMG_login_logo_small.setVisibility(View.VISIBLE);
            findViewById(R.id.hideWhenOpenKeybord).setVisibility(View.GONE);
        } else if (!boo) {
            IMG_login_logo.setVisibility(View.VISIBLE);
            IMG_login_logo_small.setVisibility(View.GONE);
            findViewById(R.id.hideWhenOpenKeybord).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A touch that starts outside the focused text field clears its focus and hides the keyboard;
     * the event is still passed on so the touched view receives it. The rectangle from
     * getGlobalVisibleRect is in screen coordinates, matching the raw touch coordinates.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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


    TabLayout mTabLayout;

    /**
     * Active input mode, set only by initTabSelection; it is 0 until initEmailMobileTab applies
     * the mobile tab.
     */
    int mEmailMobileType = 0;


    /**
     * Tab 1 is email and every other position mobile; switching clears both errors first. The code
     * text and its image both open the country picker with screen type signup, so the result goes
     * to the main form. It ends by applying tab 0, which sets mEmailMobileType before any
     * validation runs.
     */
    private void initEmailMobileTab() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showEmailMobileError("");
                showPasswordError("");
                if (tab.getPosition() == 1) {
                    initTabSelection(1);
                } else {
                    initTabSelection(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /**
         * Country code*/
        findViewById(R.id.txtCountryCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        findViewById(R.id.imgCountryCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CountryListActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.signup.toString());
                startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        initTabSelection(0);
    }

    /**
     * Per-tab cache of what was typed, so switching tabs restores each tab's own identifier and
     * password.
     */
    String sTeamMobile = "", sTeamEmail = "", sTeamMobilePass = "", sTeamEmailPass = "";


    /**
     * Switches the input between mobile (0) and email (1), keeping the values typed in each tab.
     *
     * @param tabSelectionType
     */
    private void initTabSelection(int tabSelectionType) {
        switch (tabSelectionType) {
            case 0:
                mEmailMobileType = ExCommonVar.IS_MOBILE_TYPE;
                til_login_email_mobile.setHint(getString(R.string.lbl_mobile_number));
                findViewById(R.id.txt_error_country_code).setVisibility(View.VISIBLE);

                /**Only Email*/
                if (!ET_login_email.getText().toString().isEmpty())
                    sTeamEmail = ET_login_email.getText().toString();

                /**Only Pass*/
                if (!ET_login_password.getText().toString().isEmpty())
                    sTeamEmailPass = ET_login_password.getText().toString();

                ET_login_email.setText(sTeamMobile);
                ET_login_password.setText(sTeamMobilePass);

                findViewById(R.id.ll_country_code).setVisibility(View.VISIBLE);
                ET_login_email.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                ET_login_email.setError(null);
                ET_login_password.setError(null);

                //For reset error msg.
                showEmailMobileError("");
                showPasswordError("");

                //For check user entered mobile number after confirm with google library.
                if (CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(), ET_login_email.getText().toString())) {
                    showHideEmailMobileTickAfterValidate(true);
                } else {
                    showHideEmailMobileTickAfterValidate(false);
                }

                break;
            case 1:
                // Switching to email caches the current value as the mobile only when it is all
                // digits, otherwise as an empty mobile, then loads the saved email pair and hides
                // the country code row.
                mEmailMobileType = ExCommonVar.IS_EMAIL_ID_TYPE;
                til_login_email_mobile.setHint(getString(R.string.lbl_email_id));
                findViewById(R.id.txt_error_country_code).setVisibility(View.GONE);

                /**Only Mobile*/
                if (!ET_login_email.getText().toString().isEmpty())
                    sTeamMobile = CommonMethods.validationIsDigit(ET_login_email.getText().toString()) ? ET_login_email.getText().toString() : "";

                /**Only Password*/
                if (!ET_login_password.getText().toString().isEmpty())
                    sTeamMobilePass = ET_login_password.getText().toString();

                ET_login_email.setText(sTeamEmail);
                ET_login_password.setText(sTeamEmailPass);

                findViewById(R.id.ll_country_code).setVisibility(View.GONE);
                ET_login_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                ET_login_email.setError(null);
                ET_login_password.setError(null);

                //For reset error msg.
                showEmailMobileError("");
                showPasswordError("");

                //Show the tick when the entered email id is valid.
                if (CommonMethods.isValidationEmailID(ET_login_email.getText().toString())) {
                    showHideEmailMobileTickAfterValidate(true);
                } else {
                    showHideEmailMobileTickAfterValidate(false);
                }
                break;
        }
    }


    /**
     * Timeout errors get the time-out text, any other error the general connection text, both
     * anchored to the login button.
     */
    private void showNetworkError(String message, String errorTag) {
        if (message.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
            String timeOutText = getResources().getString(R.string.internet_error_time_out_text);
            ExToast.snackbarNetworkError(context, timeOutText, findViewById(R.id.TXT_login_login));
        } else {
            String simpleText = getResources().getString(R.string.internet_error_text);
            ExToast.snackbarNetworkError(context, simpleText, findViewById(R.id.TXT_login_login));
        }
    }

    private String getFCMToken() {
        new MySession(this);
        return CommonMethods.getFCMToken(context);
    }

    /**
     * Infers keyboard visibility from layout passes: the keyboard counts as shown when the root
     * view is taller than the visible frame by at least 148 dp (100 plus 48). At density 3.0 that
     * is 444 px, so a 2400 px root with a 1500 px visible frame (difference 900) counts as shown.
     * The listener is called only when the state flips.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= estimatedKeyboardHeight;

                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * An empty message clears the error text and restores the normal underline drawable; any other
     * text shows it and switches to the error drawable.
     */
    private void showEmailMobileError(String message) {
        if (message.length() > 0) {
            ((TextView) findViewById(R.id.txt_error_sms)).setText(message);
            ET_login_email.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator_error));
        } else {
            ((TextView) findViewById(R.id.txt_error_sms)).setText("");
            ET_login_email.setBackground(getResources().getDrawable(R.drawable.textinputl_indicator));
        }
    }

    private void showPasswordError(String message) {
        if (message.length() > 0) {
            ((TextInputLayout) findViewById(R.id.LL_login_password)).setError(message);
        } else {
            ((TextInputLayout) findViewById(R.id.LL_login_password)).setError("");
        }
    }

    /**
     * Builds the "Don't have an account? Signup" line from two span groups. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges is not covered by it. The
     * Signup part is a clickable span opening CreateAccountActivity for a result; updateDrawState
     * keeps it blue without an underline, and LinkMovementMethod is needed for the click to fire.
     */
    public void setupNewUserSignup(final Context mContext) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString haveAccountText = new SpannableString("Don\u2019t have an account? ");
        haveAccountText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(ExSession.getInstance(this).isScreenDarkMode() ? R.color.dark_mode_sub_item_text_color : R.color.normal_mode_text_sub_main_color)), 0, haveAccountText.length(), 0);
        haveAccountText.setSpan(new ExCustomTypefaceSpan("", ExTextFontUtil.getRobotoRegularTextTypeface(mContext)), 0, haveAccountText.length(), 33);
        haveAccountText.setSpan(new AbsoluteSizeSpan(14, true), 0, haveAccountText.length(), 33);
        builder.append(haveAccountText);

        SpannableString signupText = new SpannableString("Signup");
        signupText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_blue_color)), 0, signupText.length(), 0);
        signupText.setSpan(new ExCustomTypefaceSpan("", ExTextFontUtil.getRobotoMediumTextTypeface(mContext)), 0, signupText.length(), 33);
        signupText.setSpan(new AbsoluteSizeSpan(14, true), 0, signupText.length(), 33);
        signupText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateAccountActivity.class);
                startActivityForResult(intent, ExIntentKeys.INTENT_REQ_CREATE_ACCOUNT);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(getResources().getColor(R.color.app_blue_color));
                paint.setUnderlineText(false);
            }
        }, 0, signupText.length(), 33);
        builder.append(signupText);

        ((TextView) findViewById(R.id.lbl_login_newUser)).setText(builder);
        ((TextView) findViewById(R.id.lbl_login_newUser)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Lookup failures are ignored, so a layout without the tick view still works.
     */
    private void showHideEmailMobileTickAfterValidate(boolean isValid) {
        try {
            if (isValid) {
                findViewById(R.id.img_email_mobile_verified_check).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.img_email_mobile_verified_check).setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
        }
    }


}
