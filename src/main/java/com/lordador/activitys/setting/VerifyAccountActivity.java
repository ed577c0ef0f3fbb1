/*
 * Collects an account verification request and hands it to a background upload service. onCreate
 * inflates a light or dark layout and wires the form. It then asks the server for badge
 * verification data, and the response listener either shows the already-verified badge text or
 * fills the headings, category lists and account type. The selfie arrives from the camera screen
 * and up to four ID attachments (images or a PDF) from activity results, held in
 * attachmentSelfeiUri and mAttachmentList. On submit the fields are validated in a fixed order and
 * passed as extras to UploadVerifyAttachmentService, and a local broadcast receiver registered in
 * onStart closes the loader and reports the outcome.
 */
package com.lordador.activitys.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.TorveNex.ERecyclerview;
import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMainActivity;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.BSheetMenuItemModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Camera.doc.Camera2BasicFragment;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Services.UploadVerifyAttachmentService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.profile.MasterDataAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inherits context, myDialog, getFrameContainer, initViews, setupToolbarV1 and
 * requestPermissionForVerifyAccountCamera from the PermissionActivity hierarchy, since none of
 * them is declared here.
 */
public class VerifyAccountActivity extends PermissionActivity {
    /**
     * Static, so one value is shared by every instance of this screen. 1 marks the attachment flow
     * and is set just before the PDF chooser opens, and 0 is set when the selfie is removed. The
     * 5004 result branch and onNewIntent read it: 1 sends an incoming image path into
     * mAttachmentList, 2 makes it the selfie, and any other value ignores it.
     */
    public static int CROP_IMAGE_FOR = 0;
    /**
     * Holds the output path of the last UCrop result; only the UCrop branch of onActivityResult
     * writes it.
     */
    String attachmentUri = "";
    /**
     * Local path of the chosen selfie. An empty string means none: submitAPIV1 rejects that for
     * account types 0 and 2, and checkValidationOnBack treats it as nothing to lose.
     */
    String attachmentSelfeiUri = "";
    Activity mActivity;
    ImageView imgSelfieAttachment;
    /**
     * Counts the visible social link rows. The add arrow raises it one step at a time up to 3, and
     * the remove arrows on rows 2 and 3 lower it.
     */
    int linkCount = 1;
    BottomSheetDialog bottomSheetDialog;
    int mAccountType = 0; // 0-Individual,1-Business,2-Creator
    /**
     * Category name and id from the server response. For business and creator types,
     * initTabSelection copies them into etfCategory's text and tag when
     * validateNullBlankOrUndefined accepts the name.
     */
    String Profile_Category, Category_ID;

    /**
     * Texts from the badge verification response. initTabSelection swaps the three bottom texts
     * into txtBottom, and the response listener assigns them before it calls initTabSelection.
     */
    String strHeading;
    String strTop;
    String strIndividualBottom;
    String strBusinessBottom;
    String strCreatorBottom;
    String strToolbarHeading;

    int mCameraFacing = 1;

    EditTextFont etfLoginId;
    EditTextFont etfUserFullName;
    EditTextFont etfAccountName;
    EditTextFont etfCategory;
    TextView txtBottom;
    TextView etfCountryCode;
    EditTextFont etfUserEmail;
    EditTextFont etfLoginEmail;
    TextView lblMobileEmail;
    TabLayout mTabLayout;

    EditText etfAccountLink1, etfAccountLink2, etfAccountLink3;
    private ERecyclerview mRecyclerView;
    private AddAttachmentAdapter mRecycleAdapter;

    /**
     * Request code for the PDF chooser, matched in onActivityResult next to the fixed codes 5001,
     * 5002 and 5004.
     */
    private int PICK_PDF_REQUEST = 1;

    /**
     * Reused by getData, which clears and refills this same list on every call. The category
     * adapter and the later size checks in categoryDialog therefore all look at one list object.
     */
    List<MasterDataModel> masterDataModels = new ArrayList<>();
    /**
     * Filled from the response's individual_category and business_category arrays, one 'type'
     * string per entry; getData picks one of the two by mAccountType.
     */
    List<String> individualCatList = new ArrayList<>();
    List<String> businessCatList = new ArrayList<>();

    /**
     * Media list read from an intent extra in onNewIntent during the attachment flow.
     */
    ArrayList<UploadImageModel> mList = new ArrayList<>();

    ConnectivityReceiver connectivityReceiver;

    private RelativeLayout relHdr;
    private View pageLoaderView;
    AlertDialog alertDialogLoader;
    /**
     * badgeStatus '1' means the account already holds the badge: the form is hidden and back needs
     * no confirmation. It stays '0' until a successful response replaces it.
     */
    String badgeStatus = "0", smAccountLinkBottomText;
    WebView webBadgeContent;

    /**
     * Launches the camera screen for one selfie. onDestroy nulls it, so a selfie request broadcast
     * handled afterwards skips the launch.
     */
    private ActivityResultLauncher<Intent> explurgedImagesIntentResult;

    @Override
    public void onStart() {
        super.onStart();
        unregisterLocalBroadcast();
        initReceivers();
        registerLocalBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // With the launcher nulled, a pending selfie request runnable does nothing. Unregistering
        // stops upload and request broadcasts from reaching a destroyed activity.
        explurgedImagesIntentResult = null;
        unregisterLocalBroadcast();
        super.onDestroy();
    }

    /**
     * Builds the screen in a fixed order: layout, window styling, result launcher, toolbar and
     * dialog, view binding, listeners, then the data request. The launcher is registered here
     * because the Activity Result API requires registration before the activity is started.
     * initView must run before initTab, setupRecyclerViewDocument and initListener, which use its
     * fields and the inflated views.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode inflates a separate layout. Both go into the inherited frame container, and
        // every findViewById in this class relies on the two layouts sharing the same ids.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_verify_account_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_verify_account, getFrameContainer());
        }

        //  Change status bar and navigation bar color
        try {
            // Uses the first child of the content frame as the root view for applyAndroid35. Any
            // exception from the styling calls is swallowed, so the screen still opens.
            ViewGroup content = findViewById(android.R.id.content);
            View rootView = content.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception ignored) {
        }

        // Receives the selfie picked in the camera screen
        explurgedImagesIntentResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Runs when the camera screen returns. Each item in mediaList overwrites
                    // attachmentSelfeiUri, so with an allowed count of 1 the single returned item
                    // becomes the selfie. The preview is shown, the pick button hidden and the
                    // selfie error cleared. A cancelled result is ignored, and a missing extra
                    // throws inside the try and leaves the form unchanged.
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            // Copies the serialized list into a new ArrayList before iterating it.
                            ArrayList<UploadImageModel> mediaList = new ArrayList<>((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                            for (int i = 0; i < mediaList.size(); i++) {
                                try {
                                    String mPath = mediaList.get(i).get_mPath();
                                    String mType = mediaList.get(i).get_mType();
                                    attachmentSelfeiUri = mPath;
                                    imgSelfieAttachment.setImageURI(Uri.parse(attachmentSelfeiUri));
                                    findViewById(R.id.rl_attachment_selfie_view).setVisibility(View.VISIBLE);
                                    findViewById(R.id.img_selfie_file).setVisibility(View.GONE);
                                    ExLog.ShowELog(VerifyAccountActivity.class.getSimpleName(), attachmentSelfeiUri.toString() + " / " + new File(attachmentSelfeiUri).exists());
                                    findViewById(R.id.txt_error_sms_selfie).setVisibility(View.GONE);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
        );

        // The toolbar title and back style come from the superclass helper. myDialog and mActivity
        // are set here because the listeners, receiver and response callback all use them.
        setupToolbarV1(getResources().getString(R.string.verify_your_account), ExPublicEnumVar.appToolbarType.backTitle.toString());
        myDialog = new MyDialog(this);
        mActivity = this;

        // Lets a left swipe close the activity.
        Slidr.attachForLeftSwipe(this);

        initView();
        initTab();
        setupRecyclerViewDocument();
        initListener();
        setupNetworkErrorGif();

        // With a connection, the form is shown, a progress dialog is opened and the badge data is
        // requested; responceLisnter cancels the dialog on both success and error. Without one,
        // only the network error panel is shown, and its refresh button retries the request.
        if (CheckInternet.isConnectedNetwork(this)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            findViewById(R.id.lin_verify_account).setVisibility(View.VISIBLE);
            myDialog.ShowProgressDialog(true);

            String id = "";
            try {
                id = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
            } catch (Exception ignored) {
            }
            UserRequestApi.getInstance().apiBadgeVerificationDataGetV1(this, ExApiUrls.UserModuleEAN.badgeVerificationData.name(), responceLisnter);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_verify_account).setVisibility(View.GONE);
        }

        try {
            // Fetches Firebase credentials only when none are stored in preferences; any failure
            // is ignored.
            if (TextUtils.isEmpty(ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this))) {
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Binds the form fields, prefills them from the session, hides the error labels and attaches
     * watchers that clear each label when its field changes.
     */
    public void initView() {
        super.initViews();
        relHdr = findViewById(R.id.relHdr);
        etfLoginId = findViewById(R.id.etf_user_login_id);
        etfUserFullName = findViewById(R.id.etf_user_name);

        etfCategory = findViewById(R.id.etf_category);
        String addHint = "AccountType/Category";
        etfCategory.setHint(addHint);

        etfCountryCode = findViewById(R.id.txtCountryCode);
        etfLoginEmail = findViewById(R.id.etf_login_email);
        lblMobileEmail = findViewById(R.id.lbl_mobile_email);

        etfUserEmail = findViewById(R.id.etf_user_email);
        etfAccountName = findViewById(R.id.etf_account_name);

        txtBottom = findViewById(R.id.txt_bottom);

        imgSelfieAttachment = findViewById(R.id.img_attachment);

        etfAccountLink1 = findViewById(R.id.etf_account_link1);
        etfAccountLink2 = findViewById(R.id.etf_account_link2);
        etfAccountLink3 = findViewById(R.id.etf_account_link3);

        // The login id comes from the stored User_Email_Mobile value and is shown read-only.
        etfLoginId.setText(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_Email_Mobile));
        etfLoginId.setFocusable(false);

        etfLoginId.setFocusable(false);

        etfUserFullName.setFilters(ExResUtils.setInputFiltersForNameEditText(etfUserFullName, 25));

        // The email is prefilled with the primary address from the session, falling back to the
        // secondary one when the primary is empty. checkValidationOnBack repeats the same fallback
        // to tell whether the user changed it.
        String primaryEmail = ApplicationClass.getSession().readPrefParameter(SessionKeys.User_Primary_Email);
        if (TextUtils.isEmpty(primaryEmail)) {
            primaryEmail = ApplicationClass.getSession().readPrefParameter(SessionKeys.User_Secondry_Email);
        }

        // The account name comes from the session and cannot be edited, so the blank check in
        // submitAPIV1 fails only when the session holds no name.
        etfAccountName.setText(ApplicationClass.getSession().getName());
        etfAccountName.setFocusable(false);
        etfAccountName.setEnabled(false);


        etfUserEmail.setText(primaryEmail);

        // These fields are display only. etfCategory stays unfocusable so a tap reaches its click
        // listener and opens the category dialog instead of the keyboard.
        etfCountryCode.setFocusable(false);
        etfLoginEmail.setFocusable(false);

        etfCategory.setFocusable(false);

        // These error labels start hidden; submitAPIV1 reveals one at a time as its checks fail.
        findViewById(R.id.txt_error_sms_account_name).setVisibility(View.GONE);
        findViewById(R.id.txt_error_sms_user_name).setVisibility(View.GONE);
        findViewById(R.id.txt_error_sms_email).setVisibility(View.GONE);
        findViewById(R.id.txt_error_sms_selfie).setVisibility(View.GONE);
        findViewById(R.id.txt_error_sms_attachment_file).setVisibility(View.GONE);
        findViewById(R.id.txt_error_sms_account_link1).setVisibility(View.GONE);

        // Typing in a field hides and empties its inline error, so a message from an earlier
        // submit disappears as soon as the input is corrected.
        etfAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.txt_error_sms_account_name).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txt_error_sms_account_name)).setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etfUserFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.txt_error_sms_user_name).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txt_error_sms_user_name)).setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etfUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.txt_error_sms_email).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txt_error_sms_email)).setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etfAccountLink1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.txt_error_sms_account_link1).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txt_error_sms_account_link1)).setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Wires the link rows, network refresh, category picker, attachment and selfie buttons, back,
     * selfie removal and submit. It also adds watchers that clear setError markers on the name and
     * email fields.
     */
    private void initListener() {

        // Adds a link row. linkCount going from 1 to 2 shows row 2; going from 2 to 3 shows row 3
        // and dims the arrow to 0.5 to show the limit. At 3 the click does nothing.
        findViewById(R.id.img_attach_link_down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkCount < 3) {
                    linkCount++;
                    if (linkCount == 2) {
                        findViewById(R.id.ll_account_link2).setVisibility(View.VISIBLE);
                        findViewById(R.id.img_attach_link_down_arrow).setAlpha(1);
                    } else if (linkCount == 3) {
                        findViewById(R.id.ll_account_link3).setVisibility(View.VISIBLE);
                        findViewById(R.id.img_attach_link_down_arrow).setAlpha(0.5f);
                    }
                }
            }
        });

        // Removes row 2. With three rows, row 3's text moves into row 2 and row 3 is hidden, so
        // the visible rows stay contiguous: links A, B, C become A, C. With two rows, row 2 is
        // cleared and hidden. In both cases linkCount drops by one and the add arrow returns to
        // full opacity.
        findViewById(R.id.img_account_link_down_arrow2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkCount == 3) {

                    linkCount--;
                    etfAccountLink2.setText(etfAccountLink3.getText().toString());

                    etfAccountLink3.setText("");
                    findViewById(R.id.ll_account_link3).setVisibility(View.GONE);

                } else {
                    linkCount--;
                    etfAccountLink2.setText("");
                    findViewById(R.id.ll_account_link2).setVisibility(View.GONE);
                }
                if (linkCount < 3) {
                    findViewById(R.id.img_attach_link_down_arrow).setAlpha(1);
                }

            }
        });


        // Removes row 3 by clearing and hiding it and restoring the add arrow; from a count of 3
        // this leaves linkCount at 2.
        findViewById(R.id.img_account_link_down_arrow3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkCount--;
                etfAccountLink3.setText("");
                findViewById(R.id.ll_account_link3).setVisibility(View.GONE);

                if (linkCount < 3) {
                    findViewById(R.id.img_attach_link_down_arrow).setAlpha(1);
                }

            }
        });


        // Retry from the network error panel. A progress dialog shows for 500 ms, then the
        // connection is checked again. If there is one, the error panel hides and the badge data
        // request is repeated under a new progress dialog; otherwise the panel stays.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.ShowProgressDialog(true);
                Handler handler = new Handler();

                Runnable runnable = new Runnable() {
                    public void run() {
                        myDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(VerifyAccountActivity.this)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            myDialog.ShowProgressDialog(true);

                            UserRequestApi.getInstance().apiBadgeVerificationDataGetV1(VerifyAccountActivity.this, ExApiUrls.UserModuleEAN.badgeVerificationData.name(), responceLisnter);
                        }

                    }
                };
                handler.postDelayed(runnable, 500);

            }
        });

        // Opens the category list built by getData for the current account type.
        etfCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog();
            }
        });

        // Attachments are capped at 4. Below that, the camera permission is checked with the
        // selfie flag off and the source sheet opens; at 4 only a toast is shown.
        findViewById(R.id.img_choose_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAttachmentList.size() < 4) {
                    if (checkPermissionForCamera(false)) {
                        showBottomSheetDialog(VerifyAccountActivity.this);
                    }
                } else {
                    ExToast.showToastCenter(getApplicationContext(), "Limit exceeded");
                }

            }
        });

        // On Android 14 and newer, the activity requests CAMERA itself with request code 201, and
        // onRequestPermissionsResult launches the camera screen once it is granted. When the
        // permission is already held, the screen launches at once. Older versions go through the
        // inherited helper with the selfie flag set and launch only when it reports true.
        findViewById(R.id.img_selfie_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Android 14+: check the camera permission directly
                    if (ContextCompat.checkSelfPermission(VerifyAccountActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(VerifyAccountActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                201);
                    } else {
                        Intent intent = new Intent(context, ExMainActivity.class);
                        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
                        intent.putExtra("requestFrom", "verifyAccount_selfie_mod");
                        explurgedImagesIntentResult.launch(intent);
                    }
                } else {
                    if (checkPermissionForCamera(true)) {
                        Intent intent = new Intent(context, ExMainActivity.class);
                        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
                        intent.putExtra("requestFrom", "verifyAccount_selfie_mod");
                        explurgedImagesIntentResult.launch(intent);
                    }
                }
            }
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Removes the selfie. Resetting CROP_IMAGE_FOR and the path makes validation require a
        // selfie again, and the preview is swapped back for the pick button.
        findViewById(R.id.IMG_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CROP_IMAGE_FOR = 0;
                attachmentSelfeiUri = "";
                findViewById(R.id.rl_attachment_selfie_view).setVisibility(View.GONE);
                findViewById(R.id.img_selfie_file).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAPIV1();
            }
        });


        // A second watcher on the full name field clears any setError marker once more than one
        // character is present: typing 'Al' clears it, 'A' does not.
        etfUserFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    etfUserFullName.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        etfUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    etfUserEmail.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Continues the Android 14 selfie path. Only request code 201 with its first permission
     * granted opens the camera screen; a denial gets no extra handling beyond the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, ExMainActivity.class);
            intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
            intent.putExtra("requestFrom", "verifyAccount_selfie_mod");
            explurgedImagesIntentResult.launch(intent);
        }
    }

    /**
     * Styles the tab dividers (2 by 15 px, with 20 px padding) and maps tab 1 to the business
     * setup and any other tab to individual. The tab bar itself is hidden, so the account type is
     * normally set by the response listener calling initTabSelection directly.
     */
    private void initTab() {
        mTabLayout = findViewById(R.id.tab_layout);

        mTabLayout.setVisibility(View.GONE);
        // The tab views live in the TabLayout's first child strip; the instanceof check guards the
        // cast before dividers are applied.
        View firstTab = mTabLayout.getChildAt(0);
        if (firstTab instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) firstTab;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.grey_line));
            drawable.setSize(2, 15); // 1-divider width,,2-divider height

            linearLayout.setDividerPadding(20);
            linearLayout.setDividerDrawable(drawable);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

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
    }

    /**
     * Switches the form to an account type. 0 clears the category, hides its row and shows the
     * selfie section. 1 shows the category row prefilled from Profile_Category and hides both the
     * selfie section and the dropdown arrow. 2 matches 1 but keeps the selfie section. Each case
     * sets mAccountType, which submitAPIV1, getData and checkValidationOnBack read, and puts the
     * matching bottom text in txtBottom. Any other position changes nothing.
     */
    private void initTabSelection(int position) {

        try {
            switch (position) {
                case 0:
                    mAccountType = 0;
                    etfCategory.setText("");
                    findViewById(R.id.ll_category).setVisibility(View.GONE);

                    findViewById(R.id.rl_attachment_selfie).setVisibility(View.VISIBLE);

                    txtBottom.setText(strIndividualBottom);
                    break;
                case 1:
                    mAccountType = 1;
                    findViewById(R.id.ll_category).setVisibility(View.VISIBLE);
                    if (ExAppValidationUtil.validateNullBlankOrUndefined(Profile_Category)) {
                        etfCategory.setText(Profile_Category);
                        etfCategory.setTag(Category_ID);
                    }
                    etfCategory.setClickable(false);

                    findViewById(R.id.rl_attachment_selfie).setVisibility(View.GONE);

                    findViewById(R.id.img_down_arrow).setVisibility(View.INVISIBLE);

                    txtBottom.setText(strBusinessBottom);
                    break;

                case 2:
                    mAccountType = 2;
                    findViewById(R.id.ll_category).setVisibility(View.VISIBLE);
                    if (ExAppValidationUtil.validateNullBlankOrUndefined(Profile_Category)) {
                        etfCategory.setText(Profile_Category);
                        etfCategory.setTag(Category_ID);
                    }
                    etfCategory.setClickable(false);

                    findViewById(R.id.rl_attachment_selfie).setVisibility(View.VISIBLE);

                    findViewById(R.id.img_down_arrow).setVisibility(View.INVISIBLE);

                    txtBottom.setText(strCreatorBottom);
                    break;
            }
        } catch (Exception ignore) {

        }

    }


    /**
     * Leaves at once when checkValidationOnBack finds nothing to keep. Otherwise it asks for
     * confirmation and finishes with the slide-out animation only if the user confirms.
     */
    @Override
    public void onBackPressed() {

        if (!checkValidationOnBack()) {
            String strMessage = "This will reset your verification form";

            final ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isOk) {
                    if (isOk) {
                        finish();
                        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
                    }
                }
            };
            ExToast.alertDialogConfirm(this, strMessage, alertDialogCallback);

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        }

    }


    /**
     * Returns true when leaving would lose nothing. Badge status '1' returns true at once.
     * Otherwise false comes from any of these: a typed full name, an email that differs from both
     * the prefilled address and the login id, a chosen category, a selfie for types 0 or 2, or any
     * attachment. Example: empty name, unchanged email, no category, no selfie and two attachments
     * gives false, so back shows the reset warning. An exception falls through to true.
     */
    private boolean checkValidationOnBack() {

        try {
            String name = etfUserFullName.getText().toString().trim();
            String email = etfUserEmail.getText().toString().trim();
            if (badgeStatus.equalsIgnoreCase("1")) {
                return true;
            } else {
                if (!TextUtils.isEmpty(name)) {
                    return false;
                }
                String primaryEmail = ApplicationClass.getSession().readPrefParameter(SessionKeys.User_Primary_Email);
                if (TextUtils.isEmpty(primaryEmail)) {
                    primaryEmail = ApplicationClass.getSession().readPrefParameter(SessionKeys.User_Secondry_Email);
                }
                if (TextUtils.isEmpty(email) || email.equalsIgnoreCase(primaryEmail) || email.equalsIgnoreCase(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_Email_Mobile))) {
                    if (TextUtils.isEmpty(etfCategory.getText().toString())) {

                        if (mAccountType == 0 || mAccountType == 2) {
                            // A path needs more than one character to count as a selfie here.
                            if (attachmentSelfeiUri != null && attachmentSelfeiUri.length() > 1) {
                                return false;
                            }
                        }
                        // Reached only when the category is empty; a filled category already
                        // returned false in the else branch below.
                        if (mAttachmentList.size() > 0) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception ignore) {
        }
        return true;
    }


    /**
     * Builds a two-item sheet (media and PDF) in code, dismissing any earlier sheet first so only
     * one is open. Item tags route the clicks: '1' opens the media picker with request code 5001,
     * and '2' opens a PDF chooser with PICK_PDF_REQUEST. The attachment request broadcast also
     * calls this method.
     */
    public void showBottomSheetDialog(final Activity mContext) {
        if (this.bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }

        List<BSheetMenuItemModel> mlistBottomSheetItem = new ArrayList<BSheetMenuItemModel>();
        mlistBottomSheetItem.add(new BSheetMenuItemModel(R.drawable.ic_bs_image_gallery, "Choose Media", "Please choose the photo you'd like to attach", "1"));
        mlistBottomSheetItem.add(new BSheetMenuItemModel(R.drawable.ic_bs_pdf, "Upload PDF", "Please choose the PDF you'd like to attach", "2"));

        BottomSheetDialog dialog = null;
        View sheetView = this.getLayoutInflater().inflate(com.lorrenia.resources.R.layout.ex_wall_bottomsheet_more_new, null);
        LinearLayout items = sheetView.findViewById(com.lorrenia.resources.R.id.bs_item_container);

        // Empties the item container of the inflated layout before the menu rows are added.
        if (items.getChildCount() > 0) {
            items.removeAllViews();
        }
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            sheetView.findViewById(com.lorrenia.resources.R.id.bottom_sheet_container).setBackgroundTintList(context.getResources().getColorStateList(com.lorrenia.wallmod.R.color.dark_mode_card_background_color));
        } else {
            sheetView.findViewById(com.lorrenia.resources.R.id.bottom_sheet_container).setBackgroundTintList(context.getResources().getColorStateList(com.lorrenia.wallmod.R.color.normal_mode_card_background_color));
        }

        // Inflate items
        for (int i = 0; i < mlistBottomSheetItem.size(); i++) {
            final BSheetMenuItemModel mBSheetMenuItemModel = mlistBottomSheetItem.get(i);
            // A 1 px divider with 10 px spacers above and below goes in before the PDF item,
            // separating it from the media item.
            if (mBSheetMenuItemModel.getTag().equals("2")) {
                try {
                    View Viewline = new View(context);
                    Viewline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    if (ExSession.getInstance(context).isScreenDarkMode()) {
                        Viewline.setBackgroundColor(context.getResources().getColor(com.lorrenia.wallmod.R.color.dark_mode_bs_divider_line_color));
                    } else {
                        Viewline.setBackgroundColor(context.getResources().getColor(com.lorrenia.wallmod.R.color.normal_mode_bs_divider_line_color));
                    }

                    View ViewTopMargin = new View(context);
                    ViewTopMargin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));

                    View ViewBottomMargin = new View(context);
                    ViewBottomMargin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));

                    items.addView(ViewTopMargin);
                    items.addView(Viewline);
                    items.addView(ViewBottomMargin);
                } catch (Exception e) {

                }
            }
            final View view = LayoutInflater.from(context).inflate(com.lorrenia.resources.R.layout.wall_bottomsheet_item, null);
            view.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_item_dash));
            view.findViewById(com.lorrenia.resources.R.id.bs_bottom_line).setVisibility(View.GONE);

            view.findViewById(com.lorrenia.resources.R.id.bs_item_container).setVisibility(View.VISIBLE);

            ImageView icon = view.findViewById(com.lorrenia.resources.R.id.bs_icon);
            icon.setImageResource(mBSheetMenuItemModel.getIcon());

            TextView title = view.findViewById(com.lorrenia.resources.R.id.bs_text);
            title.setText(mBSheetMenuItemModel.getTitle());

            view.findViewById(com.lorrenia.resources.R.id.bs_sub_text).setVisibility(View.VISIBLE);
            TextView subTitle = view.findViewById(com.lorrenia.resources.R.id.bs_sub_text);
            subTitle.setText(mBSheetMenuItemModel.getSubTitle());

            title.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            subTitle.setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                icon.setColorFilter(ContextCompat.getColor(context, com.lorrenia.wallmod.R.color.dark_mode_text_main_color), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                icon.setColorFilter(ContextCompat.getColor(context, com.lorrenia.wallmod.R.color.normal_mode_text_main_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            // The tag stored on each row is what the click handler compares to choose media or
            // PDF.
            view.setTag(mBSheetMenuItemModel.getTag());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet closes first. Without a connection, a snackbar is shown instead of
                    // a picker.
                    try {
                        bottomSheetDialog.dismiss();
                        if (!CheckInternet.isNetwork(mContext)) {
                            ExToast.internetConnectionErrorSnackbar(mContext);
                        } else {
                            if (view.getTag() != null && view.getTag().equals("1")) {
                                Intent exploreActivity = new Intent(context, ExMediaV1Activity.class);
                                // The allowed count is the room left under the cap of 4: with 1
                                // attachment, the picker allows 3.
                                exploreActivity.putExtra(Constants.MEDIA_ALLOWED_COUNT, 4 - mAttachmentList.size());
                                exploreActivity.putExtra("requestFrom", "verifyAccount_mod");
                                startActivityForResult(exploreActivity, 5001);
                            } else if (view.getTag() != null && view.getTag().equals("2")) {
                                // Marks the attachment flow before the chooser opens.
                                CROP_IMAGE_FOR = 1;
                                Intent intentPdf = new Intent();
                                intentPdf.setType("application/pdf");
                                intentPdf.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intentPdf, "Select Pdf"), PICK_PDF_REQUEST);
                            }
                        }
                    } catch (Exception ignore) {
                    }

                }
            });
            items.addView(view);
        }

        // The sheet is shown only while the activity is not destroyed, and bottomSheetDialog is
        // set only here, so the item clicks dismiss the sheet being shown.
        if (!this.isDestroyed()) {
            dialog = new BottomSheetDialog(mContext, com.lordador.R.style.BottomSheetTransperentDialog);
            bottomSheetDialog = dialog;
            dialog.setContentView(sheetView);
            dialog.show();
        }
    }

    /**
     * Returns category options for the current account type, marking the one that matches
     * etfCategory (ignoring case) as selected. Type 0 uses individualCatList, 1 uses
     * businessCatList, and any other type gets a new empty list, so creators see no options.
     * masterDataModels is cleared first, so each call rebuilds the same list object instead of
     * growing it.
     */
    private List<MasterDataModel> getData() {
        List<String> mCatList = new ArrayList<>();
        masterDataModels.clear();

        if (mAccountType == 0) {
            mCatList = individualCatList;
        } else if (mAccountType == 1) {
            mCatList = businessCatList;
        } else {
            mCatList.clear();
        }

        if (mCatList.size() > 0) {

            String selectedCategory = etfCategory.getText().toString();

            for (int i = 0; i < mCatList.size(); i++) {
                MasterDataModel mMasterDataModel;
                mMasterDataModel = new MasterDataModel();

                // Code and value are both the category name, and the value is what lands in
                // etfCategory when picked.
                mMasterDataModel.setLookupCode(mCatList.get(i));
                mMasterDataModel.setLookupValue(mCatList.get(i));

                if (!TextUtils.isEmpty(selectedCategory) && selectedCategory.equalsIgnoreCase(mCatList.get(i))) {
                    mMasterDataModel.setSelected(true);
                } else {
                    mMasterDataModel.setSelected(false);
                }
                masterDataModels.add(mMasterDataModel);
            }

        }
        return masterDataModels;
    }

    /**
     * On a touch down outside the focused EditText's on-screen bounds, focus is removed and the
     * keyboard hidden. The event is still dispatched normally, so the tapped view receives it too.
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
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Routes results by request code. 5002 sets the selfie, 5001 adds picked media,
     * PICK_PDF_REQUEST copies a chosen PDF, 5004 places an image path according to CROP_IMAGE_FOR,
     * and UCrop.REQUEST_CROP stores the cropped path. Only the UCrop branch runs without checking
     * for RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same handling as the selfie launcher callback, for selfie results returned under request
        // code 5002.
        if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<UploadImageModel> mediaList = new ArrayList<>((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                for (int i = 0; i < mediaList.size(); i++) {
                    try {
                        String mPath = mediaList.get(i).get_mPath();
                        String mType = mediaList.get(i).get_mType();
                        attachmentSelfeiUri = mPath;
                        imgSelfieAttachment.setImageURI(Uri.parse(attachmentSelfeiUri));
                        findViewById(R.id.rl_attachment_selfie_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.img_selfie_file).setVisibility(View.GONE);
                        ExLog.ShowELog(VerifyAccountActivity.class.getSimpleName(), attachmentSelfeiUri.toString() + " / " + new File(attachmentSelfeiUri).exists());
                        findViewById(R.id.txt_error_sms_selfie).setVisibility(View.GONE);
                    } catch (Exception e) {

                    }

                }
            } catch (Exception e) {

            }
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            try {
                ArrayList<UploadImageModel> mediaList = new ArrayList<>((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                for (int i = 0; i < mediaList.size(); i++) {
                    try {
                        String mPath = mediaList.get(i).get_mPath();
                        String mType = mediaList.get(i).get_mType();
                        // Each picked item is appended with the list size at insertion as its
                        // second field: adding to a list of 2 gives '2'. The choose button hides
                        // at 4 items, and the list shows whenever it is non-empty.
                        mAttachmentList.add(new AppDataModel(mPath, "" + mAttachmentList.size()));
                        mRecycleAdapter.notifyDataSetChanged();
                        if (mAttachmentList.size() >= 4) {
                            mRecycleAdapter.notifyDataSetChanged();
                            findViewById(R.id.img_choose_file).setVisibility(View.GONE);
                        } else {
                            mRecycleAdapter.notifyDataSetChanged();
                            findViewById(R.id.img_choose_file).setVisibility(View.VISIBLE);
                        }

                        if (mAttachmentList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecycleAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        findViewById(R.id.txt_error_sms_attachment_file).setVisibility(View.GONE);
                    } catch (Exception e) {

                    }

                }
            } catch (Exception e) {

            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK) {
            // The chosen PDF is read fully into memory, size-checked, then written to a new file
            // from CommonMethods.createPdfFileName. Only that copy's path goes into
            // mAttachmentList, so the attachment is a local file rather than the content URI.
            if (data != null && data.getData() != null) {

                Uri pdfFileUri = data.getData();
                File myFile = new File(pdfFileUri.getPath());

                FileOutputStream fos = null;
                InputStream iStream = null;

                try {
                    iStream = getContentResolver().openInputStream(pdfFileUri);
                    // Reads the stream to its end, so the byte count is the full file size.
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int count;
                    while ((count = iStream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, count);
                    }
                    byte[] inputData = buffer.toByteArray();

                    ExLog.ShowELog("PICK_PDF_REQUEST", "File size " + ExFileUtil.convertByteArrayToMMegaBytesStr(inputData.length));
                    // When the size figure from the helper exceeds 2, the maximum-size message is
                    // shown and nothing is added.
                    if (ExFileUtil.convertByteArrayToMMegaBytesStr(inputData.length) > 2) {
                        ExToast.showToastCenter(mActivity, getResources().getString(R.string.maximum_allowed_file_size_2mb));
                    } else {
                        File myPdf = CommonMethods.createPdfFileName(mActivity);
                        fos = new FileOutputStream(myPdf.getPath());
                        fos.write(inputData);
                        fos.close();
                        ExLog.ShowELog("myPdf.getPath()", "myPdf.getPath() " + myPdf.getPath());
                        // The copy is added like a media pick, with the same cap and visibility
                        // updates.
                        mAttachmentList.add(new AppDataModel(myPdf.getPath(), "" + mAttachmentList.size()));
                        mRecycleAdapter.notifyDataSetChanged();
                        if (mAttachmentList.size() >= 4) {
                            mRecycleAdapter.notifyDataSetChanged();
                            findViewById(R.id.img_choose_file).setVisibility(View.GONE);
                        } else {
                            mRecycleAdapter.notifyDataSetChanged();
                            findViewById(R.id.img_choose_file).setVisibility(View.VISIBLE);
                        }

                        if (mAttachmentList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecycleAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ExToast.showToastCenter(mActivity, getResources().getString(R.string.something_went_wrong_try_again));
                } catch (IOException e) {
                    e.printStackTrace();
                    ExToast.showToastCenter(mActivity, getResources().getString(R.string.something_went_wrong_try_again));
                } finally {
                    findViewById(R.id.txt_error_sms_attachment_file).setVisibility(View.GONE);
                    try {
                        if (iStream != null) {
                            iStream.close();
                        }
                    } catch (IOException ignore) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignore) {
                    }
                }
            }
        } else if (requestCode == 5004) {
            // Reads the 'image-path' extra. With CROP_IMAGE_FOR 1 the path joins the attachments
            // like a media pick; with 2 it becomes the selfie and its preview is shown.
            // Exceptions, such as null data, are swallowed.
            if (resultCode == Activity.RESULT_OK) {

                try {
                    if (CROP_IMAGE_FOR == 1) {
                        String imgPath = data.getStringExtra("image-path");
                        mAttachmentList.add(new AppDataModel(imgPath, "" + mAttachmentList.size()));
                        mRecycleAdapter.notifyDataSetChanged();
                        if (mAttachmentList.size() >= 4) {
                            mRecycleAdapter.notifyDataSetChanged();
                            findViewById(R.id.img_choose_file).setVisibility(View.GONE);
                        } else {
                            mRecycleAdapter.notifyDataSetChanged();
                            findViewById(R.id.img_choose_file).setVisibility(View.VISIBLE);
                        }

                        if (mAttachmentList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecycleAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        findViewById(R.id.txt_error_sms_attachment_file).setVisibility(View.GONE);
                    } else if (CROP_IMAGE_FOR == 2) {
                        attachmentSelfeiUri = data.getStringExtra("image-path");
                        imgSelfieAttachment.setImageURI(Uri.parse(attachmentSelfeiUri));
                        findViewById(R.id.rl_attachment_selfie_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.img_selfie_file).setVisibility(View.GONE);
                        ExLog.ShowELog(Camera2BasicFragment.class.getSimpleName(), attachmentSelfeiUri.toString() + " / " + new File(attachmentSelfeiUri).exists());
                        findViewById(R.id.txt_error_sms_selfie).setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The cropped path is kept in attachmentUri only; the form views are not updated here.
            String imgPath = "";
            final Uri resultUri = UCrop.getOutput(data);

            ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName() + " UCrop REQUEST_CROP", resultUri.getPath() + "");
            imgPath = resultUri.getPath();
            attachmentUri = imgPath;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (CROP_IMAGE_FOR == 1) {
                mList = (ArrayList<UploadImageModel>) intent.getSerializableExtra("mediaList");
                for (int i = 0; i < mList.size(); i++) {
                    mAttachmentList.add(new AppDataModel(mList.get(i).get_mPath(), "" + mAttachmentList.size()));
                }
                if (mAttachmentList.size() >= 4) {
                    findViewById(R.id.img_choose_file).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.img_choose_file).setVisibility(View.VISIBLE);
                }

                if (mAttachmentList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecycleAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else if (CROP_IMAGE_FOR == 2) {
                attachmentSelfeiUri = intent.getStringExtra("image-path");
                imgSelfieAttachment.setImageURI(Uri.parse(attachmentSelfeiUri));
                findViewById(R.id.rl_attachment_selfie_view).setVisibility(View.VISIBLE);
                findViewById(R.id.img_selfie_file).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * ID documents to upload. Each entry's name holds a local file path, which submitAPIV1 sends
     * as Id_Proof1, Id_Proof2 and so on. The choose button hides once the list holds 4 entries and
     * reappears below that.
     */
    public List<AppDataModel> mAttachmentList = new ArrayList<>();

    /**
     * Lays out attachments with FlowLayoutManager and binds mAttachmentList to the adapter
     * directly, so appending to the list and notifying updates the view. Add and remove animations
     * last 500 ms, and the list starts hidden while empty.
     */
    private void setupRecyclerViewDocument() {
        mRecyclerView = findViewById(R.id.recyclerViewAttachment);
        mRecyclerView.setNestedScrollingEnabled(true);

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        StaggeredGridLayoutManager sMLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);

        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mFlowLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(mFlowLayoutManager);

        mRecycleAdapter = new AddAttachmentAdapter(mAttachmentList, context);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);

        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycleAdapter);

        if (mAttachmentList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecycleAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // Tapping an item removes it and animates the removal. The choose button shows again below
        // 4 entries, and the list hides once empty.
        mRecycleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                mAttachmentList.remove(position);
                mRecycleAdapter.notifyItemRemoved(position);
                if (mAttachmentList.size() >= 4) {
                    findViewById(R.id.img_choose_file).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.img_choose_file).setVisibility(View.VISIBLE);
                }

                if (mAttachmentList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecycleAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Validates in a fixed order and stops at the first failure, showing only that field's error.
     * The order is: account name; full name (at least 3 characters, not a number, valid format);
     * email present and valid; category for types 1 and 2; selfie for types 0 and 2; at least one
     * attachment; link 1 present and valid. On success it logs an analytics event, shows the page
     * loader and starts UploadVerifyAttachmentService. Without a connection it only shows a
     * snackbar.
     */
    private void submitAPIV1() {
        if (CheckInternet.isConnectedNetwork(this)) {
            String accountName = etfAccountName.getText().toString();
            String fullName = etfUserFullName.getText().toString();
            String email = etfUserEmail.getText().toString();
            String category = etfCategory.getText().toString();
            String accountLink1 = etfAccountLink1.getText().toString();
            String accountLink2 = etfAccountLink2.getText().toString();
            String accountLink3 = etfAccountLink3.getText().toString();

            // The link errors are hidden up front because links 2 and 3 can still fail after the
            // chain below has passed.
            findViewById(R.id.txt_error_sms_account_link1).setVisibility(View.GONE);
            findViewById(R.id.txt_error_sms_account_link2).setVisibility(View.GONE);
            findViewById(R.id.txt_error_sms_account_link3).setVisibility(View.GONE);

            if (TextUtils.isEmpty(accountName)) {
                findViewById(R.id.txt_error_sms_account_name).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_account_name)).setText(CommonMethods.getTextForBlankRecord(getApplicationContext(), "Account Name"));
            } else if (TextUtils.isEmpty(fullName) || fullName.length() < 3) {
                findViewById(R.id.txt_error_sms_user_name).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_user_name)).setText(CommonMethods.getTextForBlankRecord(getApplicationContext(), "Full Name"));
            } else if (ExAppValidationUtil.isNumber(fullName)) {
                findViewById(R.id.txt_error_sms_user_name).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_user_name)).setText(ExAppValidationUtil.getTextForNameCanNotBeNumber(getApplicationContext(), "Full Name"));
            } else if (!ExAppValidationUtil.isValidUsernameFormat(fullName)) {
                findViewById(R.id.txt_error_sms_user_name).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_user_name)).setText(ExAppValidationUtil.getTextForInvalid(getApplicationContext(), "Full Name"));
            } else if (TextUtils.isEmpty(email)) {
                findViewById(R.id.txt_error_sms_email).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_email)).setText(CommonMethods.getTextForBlankRecord(getApplicationContext(), getString(R.string.lbl_email_id)));
            } else if (!ExAppValidationUtil.isValidationEmailID(email)) {
                findViewById(R.id.txt_error_sms_email).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_email)).setText(getString(R.string.invalid_email_Id));
                etfUserEmail.requestFocus();
            } else if ((mAccountType == 1 || mAccountType == 2) && TextUtils.isEmpty(category)) {
                findViewById(R.id.txt_error_sms_category).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_category)).setText(CommonMethods.getTextForBlankRecord(getApplicationContext(), "Category"));
            } else if ((mAccountType == 0 || mAccountType == 2) && (attachmentSelfeiUri == null || attachmentSelfeiUri.length() <= 0)) {
                findViewById(R.id.txt_error_sms_selfie).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_selfie)).setText("Please attach your Selfie");
            } else if (mAttachmentList.size() == 0) {
                findViewById(R.id.txt_error_sms_attachment_file).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_attachment_file)).setText("Please attach your ID Documents");
            } else if (TextUtils.isEmpty(etfAccountLink1.getText().toString())) {
                findViewById(R.id.txt_error_sms_account_link1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_account_link1)).setText(CommonMethods.getTextForBlankRecord(getApplicationContext(), "Link 1"));
            } else if (!ExAppValidationUtil.validateAccountLink(etfAccountLink1.getText().toString())) {
                findViewById(R.id.txt_error_sms_account_link1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.txt_error_sms_account_link1)).setText("Please enter valid Link 1");
            } else {
                // Builds a comma-separated string starting from the trimmed link 1: 'a.com' plus
                // link 2 'b.com' gives 'a.com,b.com'. An invalid link 2 or 3 shows its error and
                // returns before the loader or service starts.
                String links = etfAccountLink1.getText().toString();
                if (!TextUtils.isEmpty(links)) {
                    links = links.trim();
                }

                try {
                    // Link 2 counts only when the til_account_link2 view is visible and the field
                    // is not empty; an empty visible field is skipped without error.
                    if (findViewById(R.id.til_account_link2).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etfAccountLink2.getText().toString())) {
                        if (!ExAppValidationUtil.validateAccountLink(etfAccountLink2.getText().toString())) {
                            findViewById(R.id.txt_error_sms_account_link2).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.txt_error_sms_account_link2)).setText("Please enter valid Link 2");
                            return;
                        }

                        if (!TextUtils.isEmpty(links)) {
                            links = links + "," + etfAccountLink2.getText().toString();
                        } else {
                            links = etfAccountLink2.getText().toString();
                        }
                        links = links.trim();

                    }
                } catch (Exception ignore) {
                }

                try {
                    if (findViewById(R.id.til_account_link3).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etfAccountLink3.getText().toString())) {
                        if (!ExAppValidationUtil.validateAccountLink(etfAccountLink3.getText().toString())) {
                            findViewById(R.id.txt_error_sms_account_link3).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.txt_error_sms_account_link3)).setText("Please enter valid Link 3");
                            return;
                        }
                        if (!TextUtils.isEmpty(links)) {
                            links = links + "," + etfAccountLink3.getText().toString();
                        } else {
                            links = etfAccountLink3.getText().toString();
                        }
                        links = links.trim();
                    }
                } catch (Exception ignore) {
                }

                // The analytics event is logged only after every check has passed, just before the
                // request goes out.
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Verify_Account_Request);

                // The loader cannot be cancelled by back or an outside touch; the upload broadcast
                // or its own close icon closes it.
                showPageLoader(R.raw.sending, "Request submitting...", "");

                // The form values travel as extras. The activity then waits for the
                // ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD broadcast, which closes the loader.
                Intent intent = new Intent(this, UploadVerifyAttachmentService.class);
                intent.putExtra("Account_Type", mAccountType);
                intent.putExtra("Profile_Name", accountName.trim());
                intent.putExtra("Full_Name", fullName.trim());
                intent.putExtra("Email_ID", email.trim());
                intent.putExtra("Category", category.trim());
                intent.putExtra("Selfie_Photo", attachmentSelfeiUri);

                // Attachment paths go under 'Id_Proof' plus a 1-based index. The second loop fills
                // the remaining slots up to 4 under ExApiKeys.Id_Proof with a single space.
                // Example: 2 attachments give Id_Proof1 and Id_Proof2 paths, and slots 3 and 4 get
                // ' '.
                for (int i = 0; i < mAttachmentList.size(); i++) {
                    String attachmentPath = mAttachmentList.get(i).getName();
                    MyLog.ShowELog("UploadAttachment ", " Upload Id_Proof" + (i + 1) + " " + attachmentPath);
                    intent.putExtra("Id_Proof" + (i + 1), attachmentPath);
                }
                for (int i = (mAttachmentList.size() + 1); i <= 4; i++) {
                    intent.putExtra(ExApiKeys.Id_Proof + i, " ");
                }

                // The joined link string goes out under one key, with an empty link 2 or 3 left
                // out of it.
                intent.putExtra(ExApiKeys.SM_Account_Link, links);
                startService(intent);
            }
        } else {
            ExToast.internetConnectionErrorSnackbar(this);
        }
    }

    /**
     * Handles both badge calls, and each response or error first cancels the progress dialog. For
     * badgeVerificationData with a true status, it stores the texts. It then either shows the
     * verified badge (Badge_Status '1') or prepares the form by picking the account type from the
     * session profile, setting the badge icon and filling the category lists. A false status or an
     * unparsable body leaves the layout as it was.
     */
    private ResponseListener responceLisnter = new ResponseListener() {

        @Override
        public void getResponse(String t, String method) {

            myDialog.CancelProgressDialog();
            if (method.equalsIgnoreCase(ExApiUrls.UserModuleEAN.badgeVerificationData.name())) {
                try {
                    JSONObject jobj = new JSONObject(t);
                    if (jobj.optBoolean(ExApiKeys.Key_status)) {
                        findViewById(R.id.lin_verify_account).setVisibility(View.VISIBLE);

                        strHeading = jobj.optString("heading");
                        strTop = jobj.optString("top_text");
                        strIndividualBottom = jobj.optString("individual_bottom_text");
                        strBusinessBottom = jobj.optString("business_bottom_text");
                        smAccountLinkBottomText = jobj.optString("SM_Account_Link_bottom_text");
                        txtBottom.setText(strIndividualBottom);

                        TextView txtAccountLinkDescription = findViewById(R.id.txt_account_link_description);
                        txtAccountLinkDescription.setText(smAccountLinkBottomText);

                        strCreatorBottom = jobj.optString("Creator_bottom_text");
                        Profile_Category = jobj.optString("Profile_Category");
                        Category_ID = jobj.optString("Category_ID");
                        try {
                            // optString returns an empty string for a missing key, which is not
                            // '1', so the form is shown.
                            badgeStatus = jobj.optString(ExApiKeys.Badge_Status);
                        } catch (Exception e) {
                            badgeStatus = "0";
                        }

                        // For a verified account, the inputs and headings are hidden, the toolbar
                        // shows Badge_Heading with a badge span, and Badge_Text is rendered as
                        // HTML.
                        if (badgeStatus.equalsIgnoreCase("1")) {
                            findViewById(R.id.llVerifyInput).setVisibility(View.GONE);
                            findViewById(R.id.rlHeading).setVisibility(View.GONE);
                            strToolbarHeading = jobj.optString("Badge_Heading");
                            String strBadgeText = jobj.optString("Badge_Text");
                            findViewById(R.id.txtHeading).setVisibility(View.GONE);
                            findViewById(R.id.txtTop).setVisibility(View.GONE);

                            TextView textViewTitle = findViewById(R.id.TXT_toolbar_center);
                            Spannable spanName = ExSpanUtils.makeUserNameWithBadge(context, strToolbarHeading, "1");
                            textViewTitle.setText(spanName, TextView.BufferType.SPANNABLE);

                            loadTextOnWebView(strBadgeText);
                        } else {
                            findViewById(R.id.rlHeading).setVisibility(View.VISIBLE);
                            findViewById(R.id.llVerifyInput).setVisibility(View.VISIBLE);

                            findViewById(R.id.txtHeading).setVisibility(View.VISIBLE);
                            findViewById(R.id.txtTop).setVisibility(View.VISIBLE);

                            strHeading = jobj.optString("heading");
                            strTop = jobj.optString("top_text");

                            try {
                                // Business profiles get type 1 and the gold badge icon, creator
                                // profiles get type 2, and all others get type 0. The type is set
                                // only after the bottom texts are stored, so txtBottom receives a
                                // real value.
                                if (ExSession.getInstance(context).isBusinessProfile()) {
                                    initTabSelection(1);
                                    ((ImageView) findViewById(R.id.img_badge_icon)).setImageResource(R.drawable.ic_verified_badge_gold_34);
                                } else {
                                    if (ExSession.getInstance(context).getUserProfileType().equals(ExCommonVar.ProfileType.creator.getAction())) {
                                        initTabSelection(2);
                                        ((ImageView) findViewById(R.id.img_badge_icon)).setImageResource(R.drawable.ic_verified_badge_account_32);
                                    } else {
                                        initTabSelection(0);
                                        ((ImageView) findViewById(R.id.img_badge_icon)).setImageResource(R.drawable.ic_verified_badge_account_32);
                                    }
                                }
                            } catch (Exception ignore) {
                            }


                            ((TextView) findViewById(R.id.txtHeading)).setText(strHeading);

                            ((TextView) findViewById(R.id.txtTop)).setText(strTop);

                            // Each entry adds its 'type' string to the category lists.
                            // getJSONArray throws when a key is missing, which jumps to the outer
                            // catch and stops parsing after the headings and account type are
                            // already set.
                            JSONArray mBusinessCategoryArray = jobj.getJSONArray("business_category");

                            for (int i = 0; i < mBusinessCategoryArray.length(); i++) {
                                JSONObject mBusinessCategoryObject = mBusinessCategoryArray.getJSONObject(i);
                                businessCatList.add(mBusinessCategoryObject.getString("type"));
                            }


                            JSONArray mIndividualCategoryArray = jobj.getJSONArray("individual_category");

                            for (int i = 0; i < mIndividualCategoryArray.length(); i++) {
                                JSONObject mIndividualCategoryObject = mIndividualCategoryArray.getJSONObject(i);
                                individualCatList.add(mIndividualCategoryObject.getString("type"));
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else if (method.equalsIgnoreCase(ExApiTags.BADGE_VERIFICATION_DATA_SUBMIT)) {
                try {
                    JSONObject jobj = new JSONObject(t);
                    ExLog.ShowELog(method, "" + t);
                    if (jobj.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.showToastCenter(getApplicationContext(), jobj.optString("message"));
                    }

                } catch (Exception e) {

                }
            }

        }

        @Override
        public void getResponseError(String error, String method) {
            // Errors only close the progress dialog; the form or network panel keeps its current
            // state.
            myDialog.CancelProgressDialog();
        }
    };


    /**
     * Creates a fresh receiver for three local actions. The upload action closes the loader; for
     * status '1' it shows the server message and finishes the activity when the dialog is closed,
     * and any other status shows a retry toast. The selfie request action launches the camera
     * screen on the main thread if the launcher still exists. The attachment request action opens
     * the source sheet.
     */
    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                MyLog.ShowELog("Attachment", "Attachment onReceive " + intent.getAction());
                if (intent.getAction().equals("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD")) {
                    String bStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                    try {
                        hidePageLoader();
                        // A null status throws here and is swallowed, after the loader has already
                        // been hidden.
                        if (bStatus.equalsIgnoreCase("1")) {
                            String mMessage = intent.getStringExtra(ExApiKeys.Message);

                            ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOk) {
                                    // Finishes regardless of isOk, so closing the success dialog
                                    // always leaves the screen.
                                    finish();

                                }
                            };

                            ExToast.alertMsgDialog(mActivity, mMessage, alertDialogCallback);

                        } else {
                            ExToast.showToastCenter(mActivity, getResources().getString(R.string.something_went_wrong_try_again));
                        }

                    } catch (Exception e) {

                    }
                } else if (intent.getAction().equals("custom-verify-account-selfie-request")) {

                    // Posted to the main looper so the launch runs on the main thread; the null
                    // check skips it once onDestroy has cleared the launcher.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (explurgedImagesIntentResult != null) {
                            Intent lorreniaUnsplashImageIntent = new Intent(context, ExMainActivity.class);
                            lorreniaUnsplashImageIntent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
                            lorreniaUnsplashImageIntent.putExtra("requestFrom", "verifyAccount_selfie_mod");
                            explurgedImagesIntentResult.launch(lorreniaUnsplashImageIntent);
                        }
                    });

                } else if (intent.getAction().equals("custom-verify-account-attachment-request")) {
                    showBottomSheetDialog(VerifyAccountActivity.this);
                }
            }
        };
    }

    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Registers the same receiver under three filters through the application context's manager;
     * unregisterLocalBroadcast uses the same manager, and a single unregisterReceiver call removes
     * all three.
     */
    private void registerLocalBroadcast() {

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("ACTION_EVENT_VERIFY_ATTACHMENT_UPLOAD"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("custom-verify-account-attachment-request"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("custom-verify-account-selfie-request"));
    }

    private void unregisterLocalBroadcast() {
        // The null check covers the first onStart, before any receiver exists.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
    }


    /**
     * Does nothing when no loader has been shown.
     */
    private void hidePageLoader() {
        if (alertDialogLoader != null) {
            alertDialogLoader.dismiss();
        }
    }

    /**
     * Builds a dialog from the attachment loader layout, with a background for dark or light mode,
     * and a close icon that calls hidePageLoader. Each call creates a new dialog and replaces
     * alertDialogLoader, so hidePageLoader closes only the latest one.
     */
    private void showPageLoader(Integer lottieRAW, String headerTitle, String subTitle) {
        pageLoaderView = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.ex_view_attachment_loader_x, null);
        if (ExSession.getInstance(VerifyAccountActivity.this).isScreenDarkMode()) {
            pageLoaderView.findViewById(com.lorrenia.resources.R.id.ll_attachment_loader).setBackground(getResources().getDrawable(R.drawable.round_rect_white_dark_mode));
        } else {
            pageLoaderView.findViewById(com.lorrenia.resources.R.id.ll_attachment_loader).setBackground(getResources().getDrawable(R.drawable.round_rect_white));
        }
        try {
            ((TextView) pageLoaderView.findViewById(R.id.txttwitterInfoLabel)).setTextColor(DarkModeOnOffUtils.getTextColorColor(VerifyAccountActivity.this));
        } catch (Exception e) {

        }
        ImageView mImgNetworkError = (ImageView) pageLoaderView.findViewById(com.lorrenia.resources.R.id.img_network_error);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        alertDialogBuilderUserInput.setView(pageLoaderView);

        ImageView mIMG_close = (ImageView) pageLoaderView.findViewById(R.id.IMG_close);
        mIMG_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePageLoader();
            }
        });

        // slide the image up from the bottom, repeating indefinitely
        Animation mIVImgAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        // 1.5 s per pass at constant speed, restarting from the bottom each time without end.
        mIVImgAnimation.setDuration(1500);
        mIVImgAnimation.setRepeatCount(Animation.INFINITE);
        mIVImgAnimation.setRepeatMode(Animation.RESTART);
        mIVImgAnimation.setInterpolator(new LinearInterpolator());
        mImgNetworkError.setAnimation(mIVImgAnimation);

        // show it
        alertDialogLoader = alertDialogBuilderUserInput.create();
        alertDialogLoader.setCancelable(false);
        alertDialogLoader.setCanceledOnTouchOutside(false);
        alertDialogLoader.show();

        // The transparent window background leaves only the layout's rounded background visible,
        // centered on screen.
        alertDialogLoader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialogLoader.getWindow().setGravity(Gravity.CENTER);
    }

    AlertDialog alertDialog;

    /**
     * Builds a dialog in code: a title that closes the dialog when tapped, a divider line and a
     * list from getData. Choosing an item writes its value into etfCategory and hides the category
     * error. With no categories, such as for creators, the list is empty.
     */
    private void categoryDialog() {

        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogStyle);

            RecyclerView recyclerView = new RecyclerView(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);


            itemAnimator.setAddDuration(500);
            itemAnimator.setRemoveDuration(500);


            LinearLayout lp = new LinearLayout(context);
            lp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            lp.setOrientation(LinearLayout.VERTICAL);

            TextViewFont dialogTitle = new TextViewFont(this);
            dialogTitle.setText("Select a category");
            dialogTitle.setTextSize(16);
            dialogTitle.setPadding(35, 30, 30, 30);
            dialogTitle.setTextColor(getApplication().getResources().getColor(R.color.black_text));

            ImageView lineView = new ImageView(this);
            lineView.setBackground(getResources().getDrawable(R.drawable.line));
            lineView.setBackgroundTintList(getResources().getColorStateList(R.color.dark_mode_divider_line_color));

            lp.addView(dialogTitle);
            lp.addView(lineView);
            lp.addView(recyclerView);
            alertDialogBuilder.setView(lp);

            dialogTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


            // The adapter receives the shared masterDataModels list; the getData calls used for
            // sizing below clear and refill that same list with the same entries.
            final MasterDataAdapter masterDataAdapter = new MasterDataAdapter(getData(), this);

            recyclerView.setAdapter(masterDataAdapter);

            masterDataAdapter.setOnAdaptorItemClickListener(new MasterDataAdapter.OnAdaptorItemClickListener() {
                @Override
                public void onItemClickListener(int position, MasterDataModel MasterDataModel, View view) {
                    alertDialog.dismiss();
                    etfCategory.setText(MasterDataModel.getLookupValue());
                    findViewById(R.id.txt_error_sms_category).setVisibility(View.GONE);
                }
            });
            alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

            //Grab the window of the dialog, and change the width
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                // Width is half the screen plus 250 px. With fewer than 5 items, height is 100 px
                // per item plus 250; otherwise it is half the screen height plus 250. Example: a
                // 1080 px wide screen with 3 items gives 790 by 550 px.
                if (getData().size() < 5) {
                    alertDialog.getWindow().setLayout(screenWidth / 2 + 250, getData().size() * 100 + 250);

                } else {
                    alertDialog.getWindow().setLayout(screenWidth / 2 + 250, screenHeight / 2 + 250);
                }
            } catch (Exception e) {

            }

            // Dark mode changes the window background and title color after the dialog is shown;
            // light mode keeps a white background and the black title.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.dark_mode_card_background_color);
                dialogTitle.setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            } else {
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            }

        } catch (Exception ignore) {

        }

    }

    /**
     * Returns what the inherited requestPermissionForVerifyAccountCamera reports, passing isSelfie
     * through.
     */
    public boolean checkPermissionForCamera(boolean isSelfie) {
        if (requestPermissionForVerifyAccountCamera(context, isSelfie)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the badge text in a justified HTML paragraph and loads it into the WebView with no
     * base URL and UTF-8 encoding. The hidden txtBadgeContent gets the same text through
     * Html.fromHtml. In dark mode, JavaScript is enabled so that a script can set the body text to
     * white when the page finishes, and the WebView takes the dark screen background color.
     */
    private void loadTextOnWebView(String strBadgeText) {
        webBadgeContent = findViewById(R.id.webBadgeContent);
        findViewById(R.id.txtBadgeContent).setVisibility(View.GONE);
        findViewById(R.id.txtTop).setVisibility(View.GONE);

        String html1 = "<html><body><p align=\"justify\">";
        String html2 = "</p></body></html>";
        String htmlAll = html1 + strBadgeText + html2;

        ((TextView) findViewById(R.id.txtBadgeContent)).setText(Html.fromHtml(htmlAll, Html.FROM_HTML_MODE_COMPACT));

        webBadgeContent.setVisibility(View.VISIBLE);
        // Default font size 15 applies to text without its own size.
        webBadgeContent.getSettings().setDefaultFontSize(15);
        webBadgeContent.loadDataWithBaseURL(null, htmlAll, "text/html", "utf-8", null);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            webBadgeContent.getSettings().setJavaScriptEnabled(true);
            // Create an anonymous implementation of WebViewClient
            webBadgeContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                }
            });
            webBadgeContent.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
        }
    }

    /**
     * Colors the network error texts and loads the white or black wifi GIF with Glide, depending
     * on dark mode, so the panel matches the chosen layout.
     */
    private void setupNetworkErrorGif() {

        ImageView mImgNetworkError = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_white_gif).into(mImgNetworkError);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_black_gif).into(mImgNetworkError);
        }

    }
}
