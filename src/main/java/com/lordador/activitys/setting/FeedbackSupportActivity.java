/*
 * Runs a feedback and support form where the user enters an email, an optional mobile number with
 * a country dial code, and a message, attaches up to six photos or videos, and sends it all as one
 * encrypted API request. Name, email and mobile are prefilled from the session, and the dial code
 * is resolved from the stored latitude and longitude. On submit, each attachment view's tagged
 * path is checked against uploadedMediaMap. Missing uploads go through
 * FeedbackMediaUploadActivity, whose result fills the map and then calls callFeedbackAPi.
 * responceLisnter shows the server message and closes the screen when the status is true. The
 * attachment LinearLayout's children, their JSONObject tags, uploadedMediaMap and isReportActive
 * are the state these paths share.
 */
package com.lordador.activitys.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.location.Address;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.ExpApiService;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.home.CountryListActivity;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * context, myDialog, getFrameContainer, setupToolbar and requestPermissionForFeedbackCamera are
 * not declared here and come from PermissionActivity or its ancestors.
 */
public class FeedbackSupportActivity extends PermissionActivity {

    TextView txtCountryCode;
    /**
     * Set only when a country is picked from CountryListActivity, and combined into the "CODE
     * +PHONE" label written to txtCountryCode.
     */
    String mCountryCode,mCountryPhoneCode;
    EditTextFont editEmail,editMobile,editFeedback;
    /**
     * Starts disabled. The feedback and email watchers enable or disable it through
     * setToolbarReportSubmitThemeActive and setToolbarReportSubmitThemeInActive.
     */
    TextView toolbarReportSubmit;
    MySession mySession;
    /**
     * Built in initReceivers, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Each child is an inflated item_attachment_doc view whose tag is a JSONObject with mPath,
     * mType and capturedFrom. Its child count drives the six-item limit, the picker extras and the
     * upload check on submit.
     */
    LinearLayout lin_feedback_attachment_media_view;
    /**
     * Maps an attachment's local path to the JSONObject returned by FeedbackMediaUploadActivity
     * for it. A LinkedHashMap keeps insertion order, so the media array in the request follows
     * upload order. Entries are removed when their attachment is closed, and entries for items no
     * longer selected are dropped when the gallery result rebuilds the list.
     */
    Map<String, JSONObject> uploadedMediaMap = new LinkedHashMap<>();


    /**
     * Written by both the feedback and the email watchers, so whichever fired last decides. Typing
     * "abcd" as feedback sets it true even while the email is invalid. Submit also requires it to
     * be true.
     */
    boolean isReportActive = false;

    /**
     * Made visible when attachments are added and hidden again when the last one is closed.
     */
    private HorizontalScrollView hScrollMediaAttachView;
    private TextViewFont txt_feedback_attachment_bottom;


    /**
     * Each step depends on the one before it. The layout must be inflated before initView looks up
     * views, and initView must assign the fields and attach watchers before setUserDetails fills
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain the same view ids, since every lookup below uses one set of
        // ids.
        if(ExSession.getInstance(this).isScreenDarkMode()){
            getLayoutInflater().inflate(R.layout.activity_feedback_support_dark_mode, getFrameContainer());
        }else {
            getLayoutInflater().inflate(R.layout.activity_feedback_support, getFrameContainer());
        }

        setupToolbar(getResources().getString(R.string.title_feedback_support),"BackAndTitle");
        // Lets the user close the screen with a swipe from the left edge.
        Slidr.attachForLeftSwipe(this);

        mySession = new MySession(this);

        initView();

        // init the default country dialing code
        initDefaultPhoneCode();

        // Runs after the watchers are attached, so filling editEmail fires the email watcher. With
        // feedback still empty (not more than 2 chars), submit stays disabled.
        setUserDetails();

        // These fields are used only by the click handlers and results that run later, so
        // assigning them after setUserDetails is enough.
        lin_feedback_attachment_media_view=findViewById(R.id.lin_feedback_attachment_media_view);
        hScrollMediaAttachView=findViewById(R.id.hScrollMediaAttachView);
        txt_feedback_attachment_bottom=findViewById(R.id.txt_feedback_attachment_bottom);

        findViewById(R.id.ll_feedback_attachment).setVisibility(View.VISIBLE);
        findViewById(R.id.img_feedback_attachment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the picker is not opened, and only a snackbar is
                // shown.
                if (!CheckInternet.isNetwork(FeedbackSupportActivity.this)) {
                    ExToast.internetConnectionErrorSnackbar(FeedbackSupportActivity.this);
                    return;
                }
                // The picker opens here only when the permission helper returns true.
                // handleGalleryUI is also reached through the local broadcast receiver registered
                // below.
                if(checkPermissionForCamera()){
                    handleGalleryUI();
                }
            }
        });

        //check for the getFirebaseCredentials
        try {

            // Stored credentials are fetched only when the saved string is empty, and any
            // exception from either call is swallowed.
            String myFirebaseCredentialsStr = ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this);
            if(TextUtils.isEmpty(myFirebaseCredentialsStr)){
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
            }

        } catch (Exception e) {
        }

        // initReceivers must run first so a non-null receiver is registered. The filter action is
        // the same string onReceive checks.
        initReceivers();
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("custom-feedback-attachment-request"));

        // insets handling is skipped if it fails
        try {
            // Inset settings are applied to the first child of the content view, and any failure
            // simply skips them.
            ViewGroup rootView = findViewById(android.R.id.content);
            View mainView = rootView.getChildAt(0);
            ExResUtils.applyAndroid35InsetsSettings(mainView, false);
        } catch (Exception e) {
        }
    }


    /**
     * Creates the receiver that opens the media picker when the
     * "custom-feedback-attachment-request" local broadcast arrives. The log tag is taken from
     * ExProfileEditActivity's simple name.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("custom-feedback-attachment-request")) {
                    ExLog.ShowELog(ExProfileEditActivity.class.getSimpleName(), "initReceivers ACTION_FEEDBACK_ATTACHMENT_REQUEST ");

                    handleGalleryUI();

                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
    }

    /**
     * Returns exactly what requestPermissionForFeedbackCamera returns for the inherited context.
     */
    public boolean checkPermissionForCamera() {

        if (requestPermissionForFeedbackCamera(context)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Opens ExMediaV1Activity with the attachments already shown, so the picker can present them
     * and keep the total at six. For example, two photos and one clip.mp4 give photosAddedInView
     * 2, VideosAddedInView 1 and alreadyAddedinView 3.
     */
    private void handleGalleryUI() {
        Intent intent = new Intent(context, ExMediaV1Activity.class);

        int count = lin_feedback_attachment_media_view.getChildCount();

        int photosAddedInView = 0;
        int VideosAddedInView = 0;
        // Matches the child-count check of six that disables the attach button in
        // onActivityResult.
        int allowedCount = 6;
        intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, allowedCount);
        intent.putExtra("requestFrom","feedback_mod");
        intent.putExtra("alreadyAddedinView", count);//to pass to media media activity.

        JSONArray listJSONArray = new JSONArray();
        ArrayList<UploadImageModel> mediaList = new ArrayList<>();

        try {
            for (int index = 0; index < count; index++) {
                // Each tag is cast to JSONObject. An exception ends the loop early, and the extras
                // then carry only what was gathered so far.
                JSONObject myMediaObj = (JSONObject) lin_feedback_attachment_media_view.getChildAt(index).getTag();
                String path = myMediaObj.optString("mPath");

                UploadImageModel uploadImageModel1 = new UploadImageModel();
                uploadImageModel1.set_mPath(path);
                // Classification rests only on the path ending in ".mp4". Every other path is
                // counted and typed as a photo.
                if (path.endsWith(".mp4")) {
                    VideosAddedInView=VideosAddedInView+1;
                    uploadImageModel1.set_mType(com.lorrenia.explurgercamera_module.Utils.Constants.CAPTURE_TYPE_VIDEO);


                } else {
                    photosAddedInView=photosAddedInView+1;
                    uploadImageModel1.set_mType(com.lorrenia.explurgercamera_module.Utils.Constants.CAPTURE_TYPE_PHOTO);
                }
                listJSONArray.put(myMediaObj);
                mediaList.add(uploadImageModel1);
            }
        } catch (Exception e) {
        }

        intent.putExtra("photosAddedInView", photosAddedInView);
        intent.putExtra("VideosAddedInView", VideosAddedInView);
        intent.putExtra("alreadyAddedinView", count);//to pass to media media activity.
        // String concatenation passes the array as its JSON text.
        intent.putExtra("alreadyAddedinViewArray",listJSONArray+"");//to pass to media media activity.
        // Sent as a Serializable list of UploadImageModel. The result returns the full selection
        // under the same "mediaList" key.
        intent.putExtra("mediaList", mediaList);
        // The result is handled in onActivityResult under INTENT_REQUEST_IMAGE_VIDEO, which
        // rebuilds the attachment row.
        startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_IMAGE_VIDEO);
    }

    private void initView() {

        editFeedback = findViewById(R.id.editfeedback);
        editEmail = findViewById(R.id.editEmail);
        editMobile = findViewById(R.id.editPhone);

        txtCountryCode=findViewById(R.id.txtCountryCode);

        toolbarReportSubmit = findViewById(R.id.toolbar_reportSubmit);
        // Same look as setToolbarReportSubmitThemeInActive: disabled at half opacity until a
        // watcher enables it.
        toolbarReportSubmit.setEnabled(false);
        toolbarReportSubmit.setAlpha(0.5f);

        //this is for handle editFeedback EditText inside scroll view
        editFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor is shown on touch. dispatchTouchEvent hides it again when the user
                // touches outside the focused field.
                editFeedback.setCursorVisible(true);
                // Stops the enclosing scroll view from taking the drag, so the multi-line field
                // can scroll its own text. Masking with ACTION_MASK strips the pointer index so
                // ACTION_UP is recognised, and the parent is released then. Returning false keeps
                // normal EditText handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }

        });

        editMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editMobile.setCursorVisible(true);
                return false;
            }
        });

        editEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editEmail.setCursorVisible(true);
                return false;
            }
        });





        // Gates submit on the feedback length alone. The email is not looked at here.
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int getlength = s.length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At least 3 characters are needed: "ok" disables submit, and "okay" enables it
                // and clears the feedback error.
                if (s.length() >= 3) {
                    ((TextView) findViewById(R.id.txt_error_feedback)).setText("");
                    isReportActive = true;
                    setToolbarReportSubmitThemeActive();
                } else {
                    isReportActive = false;
                    setToolbarReportSubmitThemeInActive();
                }

            }
        });

        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error is cleared only when the trimmed text is a valid email. An invalid
                // email leaves any earlier error in place.
                String email = s.toString();
                //for hide error once user type correct email address
                try {
                    if (CommonMethods.isValidationEmailID(email.trim())) {
                        ((TextView) findViewById(R.id.txt_error_email)).setText("");
                    }
                } catch (Exception e) {

                }

                // The untrimmed text is checked here. Submit is enabled only with a valid email
                // and more than 2 feedback characters, the same threshold as the feedback watcher.
                if (CommonMethods.isValidationEmailID(email) && editFeedback.getText().toString().length() > 2) {
                    isReportActive = true;
                    setToolbarReportSubmitThemeActive();
                } else {
                    isReportActive = false;
                    setToolbarReportSubmitThemeInActive();
                }

            }
        });


        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.toolbar_reportSubmit).setVisibility(View.VISIBLE);
        // Checks run in a fixed order: phone, empty email, invalid email, empty feedback. The
        // first failure writes its own error and returns, so only one error is shown per tap.
        findViewById(R.id.toolbar_reportSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String editMobileNo = "";
                    // The mobile number is optional and is validated against the current country
                    // label only when it is not blank.
                    if(!TextUtils.isEmpty(editMobile.getText().toString().trim())){
                        editMobileNo=CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(),editMobile.getText().toString(),"");
                        if(!CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(),editMobile.getText().toString())){
                            ((TextView) findViewById(R.id.txt_error_phone)).setText(getString(R.string.invalid_mobile_no));
                            return;
                        }
                    }

                    String email = editEmail.getText().toString().trim();
                    String feedback = editFeedback.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ((TextView) findViewById(R.id.txt_error_email)).setText(CommonMethods.getTextForBlankRecord(FeedbackSupportActivity.this, getString(R.string.lbl_email_id)));
                        return;
                    }//for check email validation
                    else if (!CommonMethods.isValidationEmailID(email)) {
                        ((TextView) findViewById(R.id.txt_error_email)).setText(getString(R.string.invalid_email_Id));
                        return;
                    }

                    if (TextUtils.isEmpty(feedback)) {
                        ((TextView) findViewById(R.id.txt_error_feedback)).setText(CommonMethods.getTextForBlankRecord(FeedbackSupportActivity.this,editFeedback.getHint().toString()));
                        return;
                    }

                    // Besides a valid email, isReportActive must be true, which the watchers set.
                    if (CommonMethods.isValidationEmailID(email) && isReportActive) {
                        if (CheckInternet.isNetwork(context)) {

                            // With attachments present, each child's mPath is looked up in
                            // uploadedMediaMap to decide whether every file is already on the
                            // server.
                            if (lin_feedback_attachment_media_view.getChildCount() > 0){
                                JSONArray listJSONArray = new JSONArray();
                                boolean isUploadedSuccessfully= true;
                                for (int index = 0; index < lin_feedback_attachment_media_view.getChildCount(); index++) {
                                    JSONObject myMediaObj = (JSONObject) lin_feedback_attachment_media_view.getChildAt(index).getTag();
                                    String path = myMediaObj.optString("mPath");
                                   // With three attachments and two uploaded, the array carries
                                   // isUploaded true, true and false, and the upload screen is
                                   // opened. put changes the tag object itself, so the flag stays
                                   // on the view's tag.
                                   if(uploadedMediaMap.get(path) != null){
                                       myMediaObj.put("isUploaded",true);
                                   }else {
                                       isUploadedSuccessfully=false;
                                       myMediaObj.put("isUploaded",false);
                                   }
                                    listJSONArray.put(myMediaObj);
                                }

                               // in case still not upload, let's navigate on URL upload activity and do upload media.
                                if(isUploadedSuccessfully){
                                    callFeedbackAPi();
                                } else {
                                    // Sends the marked list as "paths". The result comes back
                                    // under INTENT_REQUEST_IMAGE_VIDEO_FEEDBACK_UPLOAD and fills
                                    // uploadedMediaMap.
                                    Intent intent = new Intent(FeedbackSupportActivity.this, FeedbackMediaUploadActivity.class);
                                    intent.putExtra("paths",listJSONArray+"");
                                    startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_IMAGE_VIDEO_FEEDBACK_UPLOAD);
                                }

                            }else {
                                callFeedbackAPi();
                            }

                        } else {
                            // Without a network connection an alert is shown, and its callback
                            // does nothing.
                            ExToast.alertInternetErrorDialog(FeedbackSupportActivity.this, new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean flag) {

                                }
                            });

                        }
                    }
                } catch (Exception e) {
                }

            }

        });

        // Both the code text and its icon open the same country list with
        // ScreenType.forgetPassword. onActivityResult compares INTENT_DATA2 against that same
        // value.
        findViewById(R.id.txtCountryCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent =new Intent(FeedbackSupportActivity.this, CountryListActivity.class);
                myIntent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.forgetPassword.toString());
                startActivityForResult(myIntent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        findViewById(R.id.imgCountryCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent =new Intent(FeedbackSupportActivity.this, CountryListActivity.class);
                myIntent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.forgetPassword.toString());
                startActivityForResult(myIntent, ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE);
            }
        });

        // Revalidates the number against the current country label on every change and shows the
        // tick only when it passes.
        editMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // An empty field skips validation and hides the tick.
                    if (s.length() > 0) {
                        ((TextView) findViewById(R.id.txt_error_phone)).setText("");
                        if(CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(),s.toString())){
                            showHideEmailMobileTickAfterValidate(true);
                        }else {
                            showHideEmailMobileTickAfterValidate(false);
                        }
                    } else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    //sends country code, email id, name, phone number and feedback
    public void callFeedbackAPi() {

            // The phone check is repeated because this method is also reached from the upload
            // result in onActivityResult, not only from the submit handler. An invalid number
            // aborts before the progress dialog is shown.
            String editMobileNo = "";
            if(!TextUtils.isEmpty(editMobile.getText().toString().trim())){
                editMobileNo=CommonMethods.concatUserCountryPhoneNo(txtCountryCode.getText().toString(),editMobile.getText().toString(),"");
                if(!CommonMethods.validateUsingGoogleLibPhoneNumber(txtCountryCode.getText().toString(),editMobile.getText().toString())){
                    ((TextView) findViewById(R.id.txt_error_phone)).setText(getString(R.string.invalid_mobile_no));
                    return;
                }
            }

            String email = editEmail.getText().toString().trim();
            String feedback = editFeedback.getText().toString().trim();


           //firebase events
           ExResUtils.logFirebaseCustomEvent(this,ExResUtils.FIREBASE_EVENT_Feedback_Request);

            //call API method
            myDialog.ShowProgressDialog(true);
            // The progress dialog opened just above is closed by responceLisnter in both the
            // success and the error path. Token, private key, user id and first name come from
            // ExSession, and the rest from the form.
            JsonObject jsonObjectLogin = new JsonObject();
            jsonObjectLogin.addProperty(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
            jsonObjectLogin.addProperty(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
            jsonObjectLogin.addProperty(ExApiKeys.User_ID, ExSession.getInstance(this).getString(ExApiKeys.User_ID));
            jsonObjectLogin.addProperty(ExApiKeys.User_FirstName, ExSession.getInstance(this).getString(ExApiKeys.User_FirstName));
            // Stays an empty string when the mobile field is blank.
            jsonObjectLogin.addProperty(ExApiKeys.User_Mobile_No, editMobileNo);
            jsonObjectLogin.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(context).toString());
            jsonObjectLogin.addProperty("Email_ID", email);

            jsonObjectLogin.addProperty("Feedback_Msg", feedback);
            jsonObjectLogin.addProperty("Access_Location", "");

            jsonObjectLogin.addProperty(ExApiKeys.apiName, ExApiUrls.UserModuleEAN.feedbackSupport.getAction());

           //pass MediaInfo in JSONArray
            JsonArray jsonArrayForMediaInfo = new JsonArray();

            try {
                // The media array follows uploadedMediaMap's insertion order and takes
                // Media_FilePath and Video_Placeholder from each upload result. optString yields
                // "" for a missing key, so photos send an empty placeholder unless the result
                // supplies one.
                for (Map.Entry<String, JSONObject> mediaItem : uploadedMediaMap.entrySet()) {
                    String path = mediaItem.getKey();
                    JSONObject myMediaObj = mediaItem.getValue();

                    JsonObject myMediaObj1 = new JsonObject();
                    myMediaObj1.addProperty("Media_FilePath",myMediaObj.optString("Media_FilePath"));
                    myMediaObj1.addProperty("Video_Placeholder",myMediaObj.optString("Video_Placeholder"));

                    jsonArrayForMediaInfo.add(myMediaObj1);

                }
            } catch (Exception e) {
            }


            jsonObjectLogin.add("Media_FilePath", jsonArrayForMediaInfo);


            // log the request without the user's token and private key
            JsonObject jsonObjectLog = jsonObjectLogin.deepCopy();
            // The copy is made with deepCopy, so removing the token and private key for the log
            // leaves the real request intact.
            jsonObjectLog.remove(ExApiKeys.User_TokenKey);
            jsonObjectLog.remove(ExApiKeys.User_Private_Key);
            ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), jsonObjectLog.toString());

            // The whole JSON text is encrypted into one string and sent as the single
            // apiRequestData field.
            String strEncrypData = ExTermLayoutUtil.encryptionUM(jsonObjectLogin.toString());
            HashMap<String, String> encryptedRequestBody = new HashMap<String, String>();
            encryptedRequestBody.put(ExApiKeys.apiRequestData, strEncrypData);

            ExpApiService expApiService = ExpApiClient.getExpAPiService();
            ExApiUrls.UserModuleEAN apiName = ExApiUrls.UserModuleEAN.feedbackSupport;
            // The request is queued under apiName.name(). responceLisnter compares the returned
            // url argument with that same name to route the response.
            ExpApiClient.enqueueCallback(expApiService.getApiPOSTResult(apiName.name(), ExApiUrls.userApiUrlEncrypted, encryptedRequestBody), apiName.name(), responceLisnter);

    }


    /**
     * Toggles the tick beside the phone field. Any exception leaves its visibility unchanged.
     */
    private void showHideEmailMobileTickAfterValidate(boolean value) {
        try{
            if(value){
                findViewById(R.id.imgVerifyPhone).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.imgVerifyPhone).setVisibility(View.GONE);
            }
        }catch (Exception e){
        }
    }


    //Changes toolbar theme
    public void setToolbarReportSubmitThemeActive() {
        // Enables the submit button at full opacity, the counterpart of
        // setToolbarReportSubmitThemeInActive.
        toolbarReportSubmit.setEnabled(true);
        toolbarReportSubmit.setAlpha(1f);
    }

    public void setToolbarReportSubmitThemeInActive() {
        toolbarReportSubmit.setEnabled(false);
        toolbarReportSubmit.setAlpha(0.5f);
    }

    /**
     * Fills the form from MySession. The name is shown read-only. The email prefers the primary
     * address and falls back to the secondary, and stays editable in both cases.
     */
    private void setUserDetails() {

        ((EditTextFont) findViewById(R.id.editName)).setText(mySession.getName());
        ((EditTextFont) findViewById(R.id.editName)).setEnabled(false);

        String email1 = mySession.readPrefParameter(SessionKeys.User_Primary_Email);
        String email2 = mySession.readPrefParameter(SessionKeys.User_Secondry_Email);
        String mobile1 = mySession.readPrefParameter(SessionKeys.User_Primary_Mobile);

        if (TextUtils.isEmpty(email1)) {
            editEmail.setText(email2);
            editEmail.setEnabled(true);
        } else {
            editEmail.setText(email1);
            editEmail.setEnabled(true);
        }

        // With no stored mobile the number and country fields stay editable and the country icon
        // is shown. The branches below do not change the enabled state.
        if (TextUtils.isEmpty(mobile1)) {
            editMobile.setEnabled(true);
            txtCountryCode.setEnabled(true);
            findViewById(R.id.imgCountryCode).setVisibility(View.VISIBLE);

        } else {
            // A stored value with a dash is split into a country code and a number. "AB-12345"
            // puts the dial label for "AB" into txtCountryCode and "12345" into the field. Parts
            // after a second dash are not used.
            if(mobile1.contains("-")){
                String mobileParts[]=mobile1.split("-");
                String countryCode=CommonMethods.getCountryWithDialCodeByCountryCode(context, mobileParts[0]);
                txtCountryCode.setText(countryCode);
                editMobile.setText(mobileParts[1]);
            }else {
                //get the country code based upon the latitude and longitude
                ExGeocoderUtils.getInstance().getCountryDialCode(this, ExSession.getInstance(this).getUserLatitude(), ExSession.getInstance(this).getUserLongitude(), new ExGeocoderUtils.ExGeocoderUtilsListener() {
                    @Override
                    public void OnSuccess(Address address, String countryDialCode) {
                        try {
                           if(!TextUtils.isEmpty(countryDialCode)){
                               txtCountryCode.setText(countryDialCode);
                           }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void OnFailure(String reason, String countryDialCode) {

                    }
                });


                // A value without a dash is shown whole, and the dial label comes from the stored
                // location instead.
                editMobile.setText(mobile1);
            }
        }
    }


    //get the country code based upon the latitude and longitude
    private void initDefaultPhoneCode() {

        // Shares the country label with setUserDetails and the country list result, so whichever
        // of these writes last decides what is shown. A failure or an empty dial code leaves the
        // label as it was.
        ExGeocoderUtils.getInstance().getCountryDialCode(this, ExSession.getInstance(this).getUserLatitude(), ExSession.getInstance(this).getUserLongitude(), new ExGeocoderUtils.ExGeocoderUtilsListener() {
            @Override
            public void OnSuccess(Address address, String countryDialCode) {
                try {
                    if(!TextUtils.isEmpty(countryDialCode)){
                       ((TextView) findViewById(R.id.txtCountryCode)).setText(countryDialCode);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void OnFailure(String reason, String countryDialCode) {

            }
        });

    }


    /**
     * Dispatches on the request code: the country picker, the media picker, the upload screen, and
     * code 5004, which returns a single image path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The phone error is cleared whenever the country list returns, even when cancelled.
        if (requestCode == ExIntentKeys.INTENT_REQUEST_COUNTRY_DIAL_CODE) {

            ((TextView) findViewById(R.id.txt_error_phone)).setText("");
            if (resultCode == RESULT_OK) {
                CountryCodeMasterResponse countryDialCode = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                // Builds the label from the upper-cased two-letter code and the phone code. A
                // code2 of "ab" with phone code 12 gives "AB +12".
                mCountryCode = countryDialCode.getCode2().toUpperCase();
                mCountryPhoneCode = countryDialCode.getPhoneCode() + "";
                String countryCodeFlag = mCountryCode.toUpperCase() + " +" + mCountryPhoneCode;
                // Both branches below write the same label to txtCountryCode. The first one only
                // adds a null check.
                String callFromScreen = data.getStringExtra(ExIntentKeys.INTENT_DATA2);

                //check call from which screen
                if(callFromScreen != null && callFromScreen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.forgetPassword.toString())){
                    if(txtCountryCode != null){
                        txtCountryCode.setText(countryCodeFlag);
                    }
                }else{
                    ((TextView)findViewById(R.id.txtCountryCode)).setText(countryCodeFlag);
                }

                //show verify icon
                try {
                    // The existing number is rechecked against the new country, so changing
                    // country can show or hide the tick without any typing.
                    if(CommonMethods.validateUsingGoogleLibPhoneNumber(countryCodeFlag,editMobile.getText().toString())){
                        showHideEmailMobileTickAfterValidate(true);
                    }else {
                        showHideEmailMobileTickAfterValidate(false);
                    }
                } catch (Exception e) {
                }

            }
        }else if (requestCode == ExIntentKeys.INTENT_REQUEST_IMAGE_VIDEO) {

            if (resultCode == RESULT_OK) {
                try {
                    // The picker returns the full selection, including items that were already
                    // attached, so the row is rebuilt from this list.
                    ArrayList<UploadImageModel> imagePathList = new ArrayList<>((ArrayList<UploadImageModel>) data.getSerializableExtra("mediaList"));
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), imagePathList.size() + "");

                    ArrayList<String> selectedPaths = new ArrayList<>();
                    for (UploadImageModel selectedItem : imagePathList) {
                        selectedPaths.add(selectedItem.get_mPath());
                    }
                    // Keeps upload results only for paths still selected. A map holding a and b
                    // with a new selection of b and c keeps only b, so c is uploaded on the next
                    // submit.
                    uploadedMediaMap.keySet().retainAll(selectedPaths);

                    hScrollMediaAttachView.setVisibility(View.VISIBLE);
                    try{
                        lin_feedback_attachment_media_view.removeAllViews();
                    }catch (Exception e){
                    }

                    for (int index = 0; index < imagePathList.size(); index++) {
                        try {


                            String mPath = imagePathList.get(index).get_mPath();
                            String mType = imagePathList.get(index).get_mType();


                            // The view is inflated without a parent. addView then gives it
                            // LinearLayout params, so the cast and the 70 by 60 dp size below work
                            // on those params.
                            View attachViewDoc = getLayoutInflater().inflate((R.layout.item_attachment_doc), null);

                            ImageView imgAttachment = attachViewDoc.findViewById(R.id.img_attachment);
                            ImageView imgClose = attachViewDoc.findViewById(R.id.IMG_close);
                            // The close icon's tag holds its whole item view, so the click can
                            // remove the right child.
                            imgClose.setTag(attachViewDoc);
                            lin_feedback_attachment_media_view.addView(attachViewDoc);

                            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams)attachViewDoc.getLayoutParams();
                            linearParam.width = ExResUtils.dpToPx(FeedbackSupportActivity.this,70f);// is in pixels
                            linearParam.height = ExResUtils.dpToPx(FeedbackSupportActivity.this,60f);// is in pixels

                            // Glide loads the local path, scaled to 120 by 120 pixels, for the
                            // thumbnail.
                            Glide.with(FeedbackSupportActivity.this).load(mPath)
                                    .apply(new RequestOptions().override(120, 120)).into(imgAttachment);


                            // At six children the attach button is disabled and dimmed. Any close
                            // click enables it again.
                            if (lin_feedback_attachment_media_view.getChildCount() >= 6) {
                                findViewById(R.id.img_feedback_attachment).setEnabled(false);
                                findViewById(R.id.img_feedback_attachment).setAlpha(0.5f);
                            }

                            imgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closing removes the item, hides the row when it is empty,
                                    // enables the attach button, and drops the upload result kept
                                    // for this item's mPath.
                                    lin_feedback_attachment_media_view.removeView((View) v.getTag());

                                    if (lin_feedback_attachment_media_view.getChildCount() == 0) {
                                        hScrollMediaAttachView.setVisibility(View.GONE);
                                    }
                                    findViewById(R.id.img_feedback_attachment).setEnabled(true);
                                    findViewById(R.id.img_feedback_attachment).setAlpha(1f);

                                    //to remove form the hash map
                                    try {
                                        uploadedMediaMap.remove(mPath);
                                        ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), "uploadedMediaMap "+uploadedMediaMap.size());
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            // This tag is what handleGalleryUI and the submit handler read back to
                            // rebuild the picker extras and check uploads.
                            JSONObject myMediaObj = new JSONObject();
                            myMediaObj.put("mPath", mPath);
                            myMediaObj.put("mType", mType);
                            myMediaObj.put("capturedFrom", "Gallery");

                            attachViewDoc.setTag(myMediaObj);


                            ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), mPath);
                            ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), mType);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == ExIntentKeys.INTENT_REQUEST_IMAGE_VIDEO_FEEDBACK_UPLOAD) {
            if (resultCode == RESULT_OK) {
                try {
                    // Each returned entry is stored under its orgPath, the local path, with the
                    // whole object as the value, so later lookups by mPath find it.
                    JSONArray jsonArray = new JSONArray(data.getStringExtra("pathArray"));
                    if (jsonArray.length() > 0) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            String orgPath = jsonObject.optString("orgPath");
                            String mediaPath= jsonObject.optString("Media_FilePath");
                            String videoPlaceholderPath = jsonObject.optString("Video_Placeholder");

                            uploadedMediaMap.put(orgPath, jsonObject);

                        }
                    }

                    ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), "paths "+uploadedMediaMap.toString());

                    //submit feedback once all media is uploaded
                    if(uploadedMediaMap.size() == lin_feedback_attachment_media_view.getChildCount()){
                        // The feedback is sent only when every attachment has a result. If two of
                        // three came back, sizes 2 and 3 differ, nothing is sent, and the next
                        // submit tap reopens the upload screen for the missing file.
                        callFeedbackAPi();
                    }

                } catch (Exception e) {
                }
            }
        } else {
            try {
                // Request code 5004 adds one attachment from the "image-path" extra. Unlike the
                // gallery result, it appends to the existing row without clearing it, and always
                // tags the item as a photo captured from the camera.
                if (requestCode == 5004) {
                    if (resultCode == RESULT_OK) {
                        String imagePath = data.getStringExtra("image-path");
                        ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), "camera path "+imagePath);

                        hScrollMediaAttachView.setVisibility(View.VISIBLE);

                        View attachViewDoc = getLayoutInflater().inflate((R.layout.item_attachment_doc), null);

                        ImageView imgAttachment = attachViewDoc.findViewById(R.id.img_attachment);
                        ImageView imgClose = attachViewDoc.findViewById(R.id.IMG_close);
                        imgClose.setTag(attachViewDoc);
                        lin_feedback_attachment_media_view.addView(attachViewDoc);

                        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams)attachViewDoc.getLayoutParams();
                        linearParam.width = ExResUtils.dpToPx(FeedbackSupportActivity.this,70f);// is in pixels
                        linearParam.height = ExResUtils.dpToPx(FeedbackSupportActivity.this,60f);// is in pixels

                        Glide.with(FeedbackSupportActivity.this).load(imagePath)
                                .apply(new RequestOptions().override(120, 120)).into(imgAttachment);


                        // The same six-item limit as the gallery branch applies here.
                        if (lin_feedback_attachment_media_view.getChildCount() >= 6) {
                            findViewById(R.id.img_feedback_attachment).setEnabled(false);
                            findViewById(R.id.img_feedback_attachment).setAlpha(0.5f);
                        }

                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lin_feedback_attachment_media_view.removeView((View) v.getTag());

                                if (lin_feedback_attachment_media_view.getChildCount() == 0) {
                                    hScrollMediaAttachView.setVisibility(View.GONE);
                                }
                                findViewById(R.id.img_feedback_attachment).setEnabled(true);
                                findViewById(R.id.img_feedback_attachment).setAlpha(1f);

                                //to remove form the hash map
                                try {
                                    // The upload result is removed by this item's image path, so
                                    // only the closed photo's result is dropped.
                                    uploadedMediaMap.remove(imagePath);
                                    ExLog.ShowELog(FeedbackSupportActivity.class.getSimpleName(), "uploadedMediaMap "+uploadedMediaMap.size());
                                } catch (Exception e) {
                                }
                            }
                        });


                        JSONObject myMediaObj = new JSONObject();
                        myMediaObj.put("mPath", imagePath);
                        myMediaObj.put("mType", "capture_type_photo");
                        myMediaObj.put("capturedFrom", "Camera");

                        attachViewDoc.setTag(myMediaObj);
                    }
                }
            }catch (Exception e) {
            }
        }
    }



    /**
     * Reacts only to the feedbackSupport response. It closes the progress dialog, shows the server
     * message as a toast, and leaves the screen when the status key is true. A false status keeps
     * the form open for another try.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String url) {

            if (url.equalsIgnoreCase(ExApiUrls.UserModuleEAN.feedbackSupport.name())) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject myRespObj = new JSONObject(response);

                    ExToast.Smsg(context, myRespObj.optString(ExApiKeys.Message));
                    if (myRespObj.optBoolean(ExApiKeys.Key_status)) {
                        onBackPressed();
                    }

                } catch (Exception e) {
                    // Closes the dialog again if the response cannot be parsed. Calling it a
                    // second time after the close above is harmless.
                    myDialog.CancelProgressDialog();
                }
            }

        }

        @Override
        public void getResponseError(String error, String url) {
            // On a network or server error the dialog is closed, and no message is shown.
            myDialog.CancelProgressDialog();
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused EditText's on-screen rectangle, focus and cursor are
        // cleared and the keyboard is hidden. Both the rectangle and the raw touch point use
        // screen coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is still passed on, so the touched view receives it as usual.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Adds the slide-out animation both for user back presses and for the exit after a
        // successful submit.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }
}
