/*
 * Crops a new profile or cover picture with a UCrop fragment, uploads it to Firebase Storage and
 * reports the change to the app's API. onCreate reads the cover flag and source path and hands
 * them to ActivityUtills; onActivityResult for request 5004 copies the chosen image into a JPEG
 * file and builds the crop bundle for setupFragment and setupViews. A save tap asks the fragment
 * to crop, onCropFinish sends the output to one of two upload methods, and their replies land in
 * responceLisnter. The shared fields isProfileCoverPicClick, udri and isSaveClickedRelease link
 * these steps, and finishWithModel returns the updated profile model to the caller.
 */
package com.lordador.activitys.profile.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.ExpApiService;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.LithoViewUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExplurgeDataModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.VollyError;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the UCropFragment it adds to frame_container and acts as its callback, receiving
 * loadingProgress and onCropFinish from it.
 */
public class ExUCropActivity extends PermissionActivity implements UCropFragmentCallback {

    /**
     * Toolbar and status bar settings that setupViews reads from the crop bundle. Each falls back
     * to a resource colour or drawable when the bundle lacks the key, and setupAppBar applies the
     * colours.
     */
    private int mToolbarColor;
    private int mStatusBarColor;
    private int mToolbarCancelDrawable;
    private int mToolbarCropDrawable;
    private int mToolbarWidgetColor;
    private String mToolbarTitle;
    private MySession mySession;
    private Activity mContext;

    private MyDialog myDialog;
    private CheckBox checkboxPostRequest;
    private Toolbar toolbar;
    /**
     * toolbarSave and toolbar_right_disable are always swapped as a pair. Save is hidden and its
     * disabled twin shown while a crop or upload is running, and each path that re-enables saving
     * reverses both views.
     */
    TextView toolbarSave;
    TextView toolbar_right_disable;
    private UCropFragment fragment;
    /**
     * Hold the last cropped output URI for the profile case and the cover case. handleCropResult
     * fills one of them, but the upload methods read the path from udri instead.
     */
    Uri mPicProfileUri;
    Uri mPicCoverUri;
    /**
     * File path of the latest crop output, set in handleCropResult. The upload methods compress
     * this file, take the background colour and media info from it, and upload it directly when
     * compression fails.
     */
    private String udri = "";
    /**
     * Last loading flag that the crop fragment reported through loadingProgress.
     */
    private boolean mShowLoader;
    /**
     * Chooses the cover flow (true: 16:9 crop, cover folder and cover endpoints) or the profile
     * flow (false: round 1:1 crop). It is read from INTENT_DATA2 in onCreate and returned as
     * INTENT_DATA2 by finishWithModel.
     */
    boolean isProfileCoverPicClick = false;
    /**
     * Is 1 while checkboxPostRequest is checked and 0 otherwise. At 1 the upload builds Post_Info
     * with createProfilePostJson. At 0 Post_Info is sent as an empty string. The value itself is
     * sent as Post_Request, for example "0".
     */
    int mPostRequest = 1;
    /**
     * Guards the save button so cropAndSaveImage runs at most once per attempt. It is cleared on
     * the first tap and set back to true when a crop fails, in getResponseError, on a rejected
     * profile reply and when the cover 204 dialog is confirmed.
     */
    boolean isSaveClickedRelease = true;

    /**
     * Set by sendProfileCoverPicToServer before each cover request. The cover reply branch reads
     * it to decide between clearing the cover and storing a new one.
     */
    boolean isRemovedPic = false;

    /**
     * Shared profile model taken from ExProfile at creation. The reply handlers change it in
     * place, and finishWithModel hands it back to ExProfile and to the caller.
     */
    ProfileDetailsResponseModel profileDetailsResponseModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen before any findViewById. Both layouts therefore need the same ids:
        // frame_container, toolbar, checkboxPostRequest and the toolbar children.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_u_crop_dark_mode);
        } else {
            setContentView(R.layout.activity_ex_u_crop);
        }

        mContext = ExUCropActivity.this;
        mySession = ApplicationClass.getSession();
        myDialog = new MyDialog(mContext);
        getIntent().getExtras();

        // The cover flag and source path come from the launching intent, and a missing flag
        // defaults to the profile flow. The path is passed to ActivityUtills together with this
        // activity.
        profileDetailsResponseModel = ExProfile.getInstance().getProfileDetailsResponseModel();
        isProfileCoverPicClick = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        String picUirPath = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);

        if (isProfileCoverPicClick) {
            ActivityUtills.requestCropSquarePicV1(this, picUirPath);
        } else {
            ActivityUtills.requestCropHexagonPicV1(this, picUirPath);
        }

        ExResUtils.setStatusBarColor(this, getWindow());

        // Root view window handling and background colour.
        try {
            // The first child of the content frame is the inflated layout root. Any failure here,
            // such as a missing child, is swallowed so that creation continues with the default
            // colours.
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), root);

            // Screen background tint — dark/light mode routing.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                root.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                root.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Replaces any crop fragment in frame_container with a new UCropFragment built from bundle,
     * and keeps it in fragment for the save button. The remove runs in its own try so that an
     * empty container does not stop the add. Both transactions use commit, so they are scheduled
     * and not run at once.
     */
    public void setupFragment(Bundle bundle) {

        try {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.frame_container)).commit();
        } catch (Exception ignored) {

        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = UCropFragment.newInstance(bundle);
        fragmentTransaction.add(R.id.frame_container, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Reads toolbar colours, icons and title from the crop bundle, using dark-mode defaults when
     * ExSession asks for them. It then wires the post-request checkbox and builds the toolbar.
     * Values put into the bundle through UCrop.Options, such as the widget colour, override these
     * defaults. Keys absent from the bundle, such as the toolbar colour in the bundles built here,
     * keep the defaults.
     */
    public void setupViews(final Bundle bundle) {

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            mToolbarColor = bundle.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.dark_mode_toolbar_background_color));
            mStatusBarColor = bundle.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_statusbar));

        } else {
            mToolbarColor = bundle.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
            mStatusBarColor = bundle.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_statusbar));

        }

        mToolbarCancelDrawable = bundle.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_CANCEL_DRAWABLE, R.drawable.back_to_filled);
        mToolbarCropDrawable = bundle.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_CROP_DRAWABLE, R.drawable.ic_ex_ok_circle);
        mToolbarWidgetColor = bundle.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, ContextCompat.getColor(this, R.color.app_blue_color));
        mToolbarTitle = bundle.getString(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        // A bundle without a title falls back to the string resource. The visible title view is
        // set separately in setupAppBar, from isProfileCoverPicClick.
        mToolbarTitle = mToolbarTitle != null ? mToolbarTitle : getResources().getString(R.string.ucrop_label_edit_photo);

        checkboxPostRequest = findViewById(R.id.checkboxPostRequest);

        // The listener fires only on changes, so mPostRequest keeps its starting value of 1 until
        // the user unchecks the box.
        checkboxPostRequest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPostRequest = 1;

                } else {
                    mPostRequest = 0;
                }
            }
        });
        setupAppBar();
    }

    /**
     * Applies the colours gathered by setupViews and wires the two toolbar actions, so it must run
     * after those fields are filled.
     */
    private void setupAppBar() {
        setStatusBarColor(mStatusBarColor);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mToolbarColor);
        toolbar.setTitleTextColor(mToolbarWidgetColor);
        toolbar.setVisibility(View.VISIBLE);

        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        final ImageView toolbarCrop = (ImageView) toolbar.findViewById(R.id.toolbar_back);
        toolbarSave = (TextView) toolbar.findViewById(R.id.toolbar_right);
        toolbar_right_disable = (TextView) toolbar.findViewById(R.id.toolbar_right_disable);

        if (isProfileCoverPicClick) {
            toolbarTitle.setText("Update Cover Image");
        } else {
            toolbarTitle.setText("Update Profile Image");
        }


        // The back icon ends the screen with RESULT_CANCELED, and no crop or upload starts.
        toolbarCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finishWithModel(true);


            }
        });
        // Without a network connection only a snackbar appears and the buttons stay as they are.
        // With one, the buttons swap first and then the guard lets cropAndSaveImage run once. The
        // fragment check stops the call before setupFragment has attached a fragment.
        toolbarSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternet.isNetwork(mContext)) {

                    toolbarSave.setVisibility(View.GONE);
                    toolbar_right_disable.setVisibility(View.VISIBLE);

                    if (isSaveClickedRelease) {
                        isSaveClickedRelease = false;
                        if (fragment != null && fragment.isAdded()) {
                            fragment.cropAndSaveImage();
                        }
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }
        });

    }

    /**
     * The window must draw system bar backgrounds for a status bar colour to take effect, so the
     * flag is added before setStatusBarColor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(@ColorInt int color) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Part of UCropFragmentCallback. The value is only recorded here.
     */
    @Override
    public void loadingProgress(boolean showLoader) {
        mShowLoader = showLoader;
    }

    /**
     * Dispatches the crop result from the fragment. RESULT_OK goes to the upload path,
     * UCrop.RESULT_ERROR restores the save button, and any other code is ignored.
     */
    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        switch (result.mResultCode) {
            case RESULT_OK:
                handleCropResult(result.mResultData);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(result.mResultData);
                break;
        }
    }

    /**
     * Retrieve error when crop is finished (Indicates faulty state No crop result or error)
     * */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            ExLog.ShowELog("ExUCropActivity", "handleCropError: " + cropError);

        } else {
            ExLog.ShowELog("ExUCropActivity", "handleCropError: unexpected_error");

        }
        // Resetting the guard and swapping the buttons back lets the user tap save again after a
        // failed crop.
        isSaveClickedRelease = true;
        toolbarSave.setVisibility(View.VISIBLE);
        toolbar_right_disable.setVisibility(View.GONE);

    }

    /**
     * Retrieve cropped image Uri if crop is finished successfully
     * */
    private void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput reads the output URI that the fragment placed in the result. With the
        // bundles built in onActivityResult, this is the same file as the crop input.
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            ExLog.ShowELog("ExUCropActivity", "handleCropResult: " + resultUri.toString());

            ExLog.ShowELog(ExUCropActivity.class.getSimpleName()+" UCrop REQUEST_CROP", "" + resultUri.getPath());

            // udri must be set before either upload call, because both methods read the path from
            // it and not from the Uri fields.
            udri = resultUri.getPath();
            if (!isProfileCoverPicClick) {
                mPicProfileUri = resultUri;
                sendPicToServer(false);
            } else {
                mPicCoverUri = resultUri;
                sendProfileCoverPicToServer(false);
            }

        } else {
            ExLog.ShowELog("ExUCropActivity", "handleCropResult: Can not Retrieve Cropped Image");

        }

    }


    /**
     * Uploads the profile picture. With isFromRemovePic, the model's thumbnail is cleared and
     * updateUserProfilePic is posted with Media_Type and Media_FilePath both set to "1", and no
     * file is sent. Otherwise the crop at udri is compressed and uploaded to Firebase Storage
     * under the secondary app. Only when that upload succeeds is updateUserProfilePicNew posted
     * with the stored file name. Server replies and Firebase failures both end in responceLisnter.
     */
    private void sendPicToServer(boolean isFromRemovePic) {
        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "----------------");
        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "sendPicToServer");
        if (CheckInternet.isNetwork(mContext)) {
            // The progress dialog opens before any branch. It is closed by responceLisnter, by the
            // catch below or by the no-network branch.
            myDialog.ShowProgressDialog(Boolean.TRUE);
            HashMap<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            jsonParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());

            if (isFromRemovePic) {
                try {
                    profileDetailsResponseModel.setUserThumbProfilePic("");
                } catch (Exception ignored) {

                }
                jsonParams.put(ExApiKeys.Media_Type, "1");
                jsonParams.put(ExApiKeys.Media_FilePath, "1");

                ExpApiService expAPiService = ExpApiClient.getExpAPiService();
                ExpApiClient.enqueueCallback(expAPiService.getApiPOSTResult(ExApiUrls.UserModuleEAN.updateUserProfilePic.name(), ExApiUrls.updateUserProfilePic, jsonParams), ExApiUrls.UserModuleEAN.updateUserProfilePic.name(), responceLisnter);
            } else {
                String imgPath = udri;
                // Compression writes to a new destination file. compressedImg is assigned once in
                // each branch so that the anonymous callbacks below can capture it as effectively
                // final. A null or unsuccessful result means the uncompressed crop output is
                // uploaded instead.
                String mPicNewPath = MakeFileUtils.getDestinationImageFile(mContext, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);

                ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(mContext, imgPath, mPicNewPath);
                String compressedImg;
                if (imageCompressResult != null && imageCompressResult.isSuccessful()) {
                    compressedImg = mPicNewPath;
                } else {
                    compressedImg = imgPath;
                }

                // The background colour is taken from the crop output udri, not from the
                // compressed copy, before the asynchronous upload starts.
                String mediaBackColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(udri);

                // Post info is built once, here, and captured for the later API call. When
                // mPostRequest is 0 it is an empty string, and the request sends it as "".
                String mPostInfo = mPostRequest == 1 ? createProfilePostJson() : "";
                try {
                    // FirebaseApp.getInstance throws when no app named "secondary" exists, so the
                    // init check runs first. Any exception during this setup lands in the catch,
                    // which closes the dialog and shows the save button again.
                    ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);

                    FirebaseApp secondaryApp = FirebaseApp.getInstance("secondary");
                    // Get the FirebaseAuth instance for the secondary app
                    FirebaseAuth secondaryAuth = FirebaseAuth.getInstance(secondaryApp);

                    secondaryAuth.getCurrentUser();
                    // Anonymous sign-in is needed before the storage write. A sign-in failure is
                    // handled like an upload failure, so the dialog closes and save is re-enabled.
                    secondaryAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " sendPicToServer onSuccess " + authResult.toString());

                            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance(secondaryApp);

                            // The object name is the current time in milliseconds plus .jpg, for
                            // example 1234.jpg. The same string is later sent as Media_FilePath.
                            String mBucketMediaFileName = System.currentTimeMillis() + ".jpg";

                            // Create a storage reference from our app
                            StorageReference storageRef = firebaseStorage.getReference();

                            Uri file = Uri.fromFile(new File(compressedImg));

                            String postInfoJson = mPostInfo;
                            // The folder template comes from ExFirebaseUtil, and {token_key} is
                            // replaced with the session token. For the template
                            // profiles/{token_key} and the token abc, the object is stored at
                            // profiles/abc/1234.jpg.
                            String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(mContext, ExSessionKeys.f_s_cred_param.bucketFolderPath_Profile.toString());
                            bucketFolderPath = bucketFolderPath.replace("{token_key}", mySession.getString(ExApiKeys.User_TokenKey));

                            StorageReference riversRef = storageRef.child(bucketFolderPath + "/" + mBucketMediaFileName);
                            // The upload sets the content type image/jpg and the shared
                            // cache-control value on the stored object.
                            UploadTask uploadTask = riversRef.putFile(file, new StorageMetadata.Builder().setContentType("image/jpg")
                                    .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                                    .build());

                            // Register observers to listen for when the upload is done or if it fails
                            uploadTask
                                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "sendPicToServer upload onSuccess");

                                            // This second request runs only after the file is
                                            // stored. It reads the token and private key from the
                                            // session again and adds the three privacy settings,
                                            // which the cover request does not send.
                                            HashMap<String, String> jsonParams = new HashMap<String, String>();
                                            jsonParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExUCropActivity.this).getString(ExApiKeys.User_TokenKey));
                                            jsonParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExUCropActivity.this).getString(ExApiKeys.User_Private_Key));
                                            jsonParams.put(ExApiKeys.Media_Type, "0");
                                            jsonParams.put(ExApiKeys.Media_BG_Color, mediaBackColor);
                                            jsonParams.put(ExApiKeys.Media_Info, "" + ExCommonMethods.getInstance().getMediaInfo(udri));
                                            jsonParams.put(ExApiKeys.Post_Request, "" + mPostRequest);
                                            jsonParams.put(ExApiKeys.Post_Info, "" + postInfoJson);

                                            jsonParams.put(ExApiKeys.Media_FilePath, mBucketMediaFileName);
                                            jsonParams.put(ExApiKeys.Privacy_Says, ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Privacy_Says_Status));
                                            jsonParams.put(ExApiKeys.Privacy_Spread, ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Privacy_Spread_Status));
                                            jsonParams.put(ExApiKeys.Privacy_Media_Saved, ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Privacy_Save_Media_Status));

                                            ExpApiService expAPiService = ExpApiClient.getExpAPiService();
                                            ExpApiClient.enqueueCallback(expAPiService.getApiPOSTResult(ExApiUrls.UserModuleEAN.updateUserProfilePic.name(), ExApiUrls.updateUserProfilePicNew, jsonParams), ExApiUrls.UserModuleEAN.updateUserProfilePic.name(), responceLisnter);


                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "sendPicToServer upload onFailure");
                                            // Upload failures and sign-in failures both call
                                            // getResponseError with the timeout message. The user
                                            // sees the same toast either way, and the save button
                                            // is enabled again.
                                            responceLisnter.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.UserModuleEAN.updateUserProfilePic.name());
                                        }
                                    });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " sendPicToServer onFailure "+e.toString());
                            responceLisnter.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.UserModuleEAN.updateUserProfilePic.name());
                        }
                    });
                } catch (Exception ex) {
                    myDialog.CancelProgressDialog();
                    ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " " + ex.getMessage());

                    toolbarSave.setVisibility(View.VISIBLE);
                    toolbar_right_disable.setVisibility(View.GONE);
                }
            }

        } else {
            // Without a network connection the dialog closes at once and the save button comes
            // back.
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorSnackbar(mContext);
            toolbarSave.setVisibility(View.VISIBLE);
            toolbar_right_disable.setVisibility(View.GONE);
        }

    }

    /**
     * Cover counterpart of sendPicToServer. It uses the cover bucket folder and the cover
     * endpoints: Api_updateUserCoverPic for removal and updateUserCoverPicNew after an upload. It
     * also records isRemovedPic for the reply handler, and its request after the upload carries no
     * privacy parameters.
     */
    private void sendProfileCoverPicToServer(boolean isFromRemovePic) {
        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "----------------");
        ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "sendProfileCoverPicToServer");
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            HashMap<String, String> jsonParams = new HashMap<String, String>();
            jsonParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getTokenId());
            jsonParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getPrivateKey());

            if (isFromRemovePic) {
                // Recorded so that the success reply clears the stored cover instead of reading a
                // new one.
                isRemovedPic = true;

                try {
                    profileDetailsResponseModel.setUserCoverPic("");
                } catch (Exception ignored) {

                }

                jsonParams.put(ExApiKeys.Media_Type, "1");
                jsonParams.put(ExApiKeys.Media_FilePath, "1");


                ExpApiService expAPiService = ExpApiClient.getExpAPiService();
                ExpApiClient.enqueueCallback(expAPiService.getApiPOSTResult(ExApiUrls.UserModuleEAN.updateUserCoverPic.name(), ExApiUrls.Api_updateUserCoverPic, jsonParams), ExApiUrls.UserModuleEAN.updateUserCoverPic.name(), responceLisnter);

            } else {
                isRemovedPic = false;
                String imgPath = udri;

                String mPicNewPath = MakeFileUtils.getDestinationImageFile(mContext, MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                ExImageUtil.ImageCompressResult imageCompressResult = ExImageUtil.getCompressImageResult(mContext, imgPath, mPicNewPath);
                String compressedImg;
                if (imageCompressResult != null && imageCompressResult.isSuccessful()) {
                    compressedImg = mPicNewPath;
                } else {
                    compressedImg = imgPath;
                }

                String mediaBackColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(udri);
                String mPostInfo = mPostRequest == 1 ? createProfilePostJson() : "";
                try {

                    ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);

                    FirebaseApp secondaryApp = FirebaseApp.getInstance("secondary");
                    // Get the FirebaseAuth instance for the secondary app
                    FirebaseAuth secondaryAuth = FirebaseAuth.getInstance(secondaryApp);

                    secondaryAuth.getCurrentUser();
                    secondaryAuth.signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " sendProfileCoverPicToServer onSuccess "+authResult.toString());

                            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance(secondaryApp);

                            String mBucketMediaFileName = System.currentTimeMillis() + ".jpg";

                            // Create a storage reference from our app
                            StorageReference storageRef = firebaseStorage.getReference();

                            Uri file = Uri.fromFile(new File(compressedImg));

                            String postInfoJson = mPostInfo;
                            // Same {token_key} substitution as in the profile upload, using the
                            // cover folder key.
                            String bucketFolderPath = ExFirebaseUtil.getInstance().getFCredParamValueByKey(ExUCropActivity.this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Cover.toString());
                            bucketFolderPath = bucketFolderPath.replace("{token_key}", mySession.getString(ExApiKeys.User_TokenKey));

                            StorageReference riversRef = storageRef.child(bucketFolderPath + "/" + mBucketMediaFileName);
                            UploadTask uploadTask = riversRef.putFile(file, new StorageMetadata.Builder().setContentType("image/jpg")
                                    .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                                    .build());

                            // Register observers to listen for when the upload is done or if it fails
                            uploadTask
                                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "sendProfileCoverPicToServer upload onSuccess");

                                            HashMap<String, String> jsonParams = new HashMap<String, String>();
                                            jsonParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExUCropActivity.this).getString(ExApiKeys.User_TokenKey));
                                            jsonParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExUCropActivity.this).getString(ExApiKeys.User_Private_Key));
                                            jsonParams.put(ExApiKeys.Media_Type, "0");
                                            jsonParams.put(ExApiKeys.Media_BG_Color, mediaBackColor);
                                            jsonParams.put(ExApiKeys.Media_Info, "" + ExCommonMethods.getInstance().getMediaInfo(udri));
                                            jsonParams.put(ExApiKeys.Post_Request, "" + mPostRequest);
                                            jsonParams.put(ExApiKeys.Post_Info, "" + postInfoJson);

                                            jsonParams.put(ExApiKeys.Media_FilePath, mBucketMediaFileName);

                                            ExpApiService expAPiService = ExpApiClient.getExpAPiService();
                                            ExpApiClient.enqueueCallback(expAPiService.getApiPOSTResult(ExApiUrls.UserModuleEAN.updateUserCoverPic.name(), ExApiUrls.updateUserCoverPicNew, jsonParams), ExApiUrls.UserModuleEAN.updateUserCoverPic.name(), responceLisnter);


                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), "sendProfileCoverPicToServer upload onFailure");
                                            responceLisnter.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.UserModuleEAN.updateUserCoverPic.name());
                                        }
                                    });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            ExLog.ShowELog(ExUCropActivity.class.getSimpleName(), " sendProfileCoverPicToServer onFailure "+ e.toString());
                            responceLisnter.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.UserModuleEAN.updateUserCoverPic.name());
                        }
                    });

                } catch (Exception ignored) {

                }
            }

        } else {
            ExToast.internetConnectionErrorSnackbar(mContext);
            toolbarSave.setVisibility(View.VISIBLE);
            toolbar_right_disable.setVisibility(View.GONE);
            // This branch closes the dialog with CancelProgressDialogProfilePic, not
            // CancelProgressDialog.
            myDialog.CancelProgressDialogProfilePic();
        }

    }

    /**
     * Shared callback for the API requests and Firebase failures on this screen, routed by the
     * what tag. The tags are the post link update tag, the updateUserProfilePic name and the
     * updateUserCoverPic name. The link tag is matched exactly, and the other two ignore case.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String what) {
            // A link update reply rebroadcasts its Link value locally, under
            // ACTION_EVENT_PROFILE_EDIT_DEEP_LINK_CHANGE with INTENT_DATA1. A malformed reply is
            // ignored.
            if (what.equals(ExApiTags.TAG_POST_LINK_UPDATE)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String rawResponse = jsonObject.optString("Link");
                    Intent profileDeepLinkUpdateIntent = new Intent("ACTION_EVENT_PROFILE_EDIT_DEEP_LINK_CHANGE");
                    profileDeepLinkUpdateIntent.putExtra(ExCommonVar.INTENT_DATA1, rawResponse);
                    LocalBroadcastManager.getInstance(ExUCropActivity.this).sendBroadcast(profileDeepLinkUpdateIntent);
                } catch (Exception ignored) {

                }
            } else if (what.equalsIgnoreCase(ExApiUrls.UserModuleEAN.updateUserProfilePic.name())) {

                // The dialog closes before parsing, so it closes whatever status the reply
                // carries.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject obKjk = new JSONObject(response);
                    JSONObject mJOBject;
                    MyLog.ShowELog("Api_updateUserProfilePic", "On Response " + response);
                    // A false status with any code other than 204 shows nothing but re-enables
                    // save.
                    if (obKjk.optBoolean(ExApiKeys.Key_status)) {
                        ExResUtils.logFirebaseCustomEvent(ExUCropActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Profile_Image_Update);

                        // Data arrives as a string that holds nested JSON, so it is parsed a
                        // second time.
                        mJOBject = new JSONObject(obKjk.optString(ExApiKeys.Data));

                        // Picture fields are passed through ExTermLayoutUtil.decryptionUM. A
                        // non-empty wall picture also overwrites PIC. With thumb t and wall w,
                        // both PIC and PIC_LARGE end up as the decrypted w. With an empty wall,
                        // PIC keeps the decrypted t and PIC_LARGE becomes empty.
                        if (!mJOBject.optString(ExApiKeys.User_Thumb_ProfilePic).isEmpty()) {
                            BaseActivity.PIC = ExTermLayoutUtil.decryptionUM(mJOBject.optString(ExApiKeys.User_Thumb_ProfilePic));
                        } else {
                            BaseActivity.PIC = "";
                        }

                        if (!mJOBject.optString(ExApiKeys.User_Wall_ProfilePic).isEmpty()) {
                            BaseActivity.PIC_LARGE = ExTermLayoutUtil.decryptionUM(mJOBject.optString(ExApiKeys.User_Wall_ProfilePic));
                            BaseActivity.PIC = ExTermLayoutUtil.decryptionUM(mJOBject.optString(ExApiKeys.User_Wall_ProfilePic));
                        } else {
                            BaseActivity.PIC_LARGE = "";
                        }

                        JSONObject jsObj = null;
                        try {
                            jsObj = new JSONObject();

                            jsObj.put("name", ExTermLayoutUtil.decryptionUM(profileDetailsResponseModel.getUserFirstName()));
                            jsObj.put("bio", profileDetailsResponseModel.getUserBio());
                            ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "extraObj " + jsObj);
                        } catch (Exception ignored) {

                        }

                        // The session stores the new URLs and the miles value from the reply, so
                        // they persist after this activity finishes.
                        mySession.SaveStringPref(SessionKeys.UserProfilePic, BaseActivity.PIC);
                        mySession.SaveStringPref(SessionKeys.UserProfileLargePic, BaseActivity.PIC_LARGE);
                        mySession.SaveStringPref(SessionKeys.UserMiles, mJOBject.optString(ExApiKeys.Miles_Explurged));

                        try{
                            // All three picture fields of the model get PIC_LARGE. An empty wall
                            // picture therefore leaves them empty even when a thumbnail came back.
                            profileDetailsResponseModel.setUserWallProfilePic(BaseActivity.PIC_LARGE);
                            profileDetailsResponseModel.setUserThumbProfilePic(BaseActivity.PIC_LARGE);
                            profileDetailsResponseModel.setUserPictMediaPath(BaseActivity.PIC_LARGE);

                            profileDetailsResponseModel.setProfileBGColor(ExApiKeys.Profile_BG_Color);

                            // The bio is read again from the session and decoded, and the raw
                            // string is kept if decoding throws. A non-empty bio is turned into
                            // link spans. A null or empty bio clears both the text and the spans.
                            String userbioo = mySession.getUserBio();
                            if (userbioo != null && userbioo.length()>0) {
                                try {
                                    userbioo = EncodeUtils.decodeString(userbioo);
                                } catch (Exception ignored) {

                                }
                                profileDetailsResponseModel.setUserBio(userbioo);
                                LithoViewUtil.makeBioTextLinksFromString(mContext, profileDetailsResponseModel);
                            } else {
                                profileDetailsResponseModel.setUserBioSpannableString(null);
                                profileDetailsResponseModel.setUserBio("");
                            }
                            // The registered profile listener, if there is one, is updated at once
                            // instead of waiting for the activity result.
                            if (ExProfile.getInstance().getProfileClickListener() != null) {
                                ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
                            }
                        } catch (Exception ignored){

                        }

                        HomeSlideActivity.isUserProfilePicChanged = true;

                        try {
                            // Cached home and memory lane rows owned by this token get the new
                            // PIC. A database failure is ignored, so the reply still finishes the
                            // screen.
                            BaseActivity.db.updateHomePostOwenProfilePic(ExSession.getInstance(ExUCropActivity.this).getTokenId(), BaseActivity.PIC);
                            BaseActivity.db.updateMemoryLaneUserProfilePic(ExSession.getInstance(ExUCropActivity.this).getTokenId(), BaseActivity.PIC);
                        }catch (Exception ignored){

                        }

                        // The change message goes out only when a large picture was saved, which
                        // means only when the reply contained a wall picture.
                        if (!mySession.readPrefParameter(SessionKeys.UserProfileLargePic).isEmpty()) {
                            ExBroadcastUtil.getInstance().sendChangeProfileMessage(
                                    mContext, mySession.readPrefParameter(SessionKeys.UserProfileLargePic)
                            );
                        }

                        // A successful reply returns RESULT_OK with the updated model.
                        finishWithModel(false);

                    } else {

                        isSaveClickedRelease = true;
                        toolbarSave.setVisibility(View.VISIBLE);
                        toolbar_right_disable.setVisibility(View.GONE);

                        // Only code 204 shows the server message. Save is re-enabled for any
                        // code.
                        if (obKjk.optInt("code") == ExApiKeys.Res_Code_204) {

                            ExToast.alertDialogConfirmOK(ExUCropActivity.this, "", obKjk.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isTrue) {
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON only closes the dialog and is logged.
                    myDialog.CancelProgressDialogProfilePic();
                    MyLog.ShowELog(ExApiUrls.UserModuleEAN.updateUserProfilePic.name(), e.getMessage());
                }
            } else if (what.equalsIgnoreCase(ExApiUrls.UserModuleEAN.updateUserCoverPic.name())) {

                // Cover replies follow the profile pattern: the dialog closes first, then Data is
                // parsed as nested JSON.
                myDialog.CancelProgressDialog();
                try {
                    MyLog.ShowELog("updateUserCoverPic", "On Response " + response);
                    JSONObject obKjk = new JSONObject(response);
                    JSONObject mJOBject;

                    if (obKjk.optBoolean(ExApiKeys.Key_status)) {
                        mJOBject = new JSONObject(obKjk.optString(ExApiKeys.Data));
                        // A removal reply clears the cover in the session, in the static
                        // COVER_PIC, in the cached local file and in the model. It then notifies
                        // the listener and returns early, skipping the block below that sets the
                        // cover fields from COVER_PIC.
                        if(isRemovedPic){
                            myDialog.CancelProgressDialogProfilePic();
                            mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, "");
                            BaseActivity.COVER_PIC = "";

                            ImageUtil.deleteProfileImageFromLocal(mContext, ExPublicEnumVar.appMediaName.ProfileCoverPicture.toString());
                            profileDetailsResponseModel.setUserProfileCover("");
                            if (ExProfile.getInstance().getProfileClickListener() != null) {
                                ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
                            }
                            finishWithModel(false);
                            return;
                        }else{
                            // A new cover is decrypted from User_Profile_Cover. An empty value
                            // stores an empty cover.
                            if (!mJOBject.optString(ExApiKeys.User_Profile_Cover).isEmpty()) {
                                BaseActivity.COVER_PIC = ExTermLayoutUtil.decryptionUM(mJOBject.optString(ExApiKeys.User_Profile_Cover));
                            } else {
                                BaseActivity.COVER_PIC = "";
                            }

                            mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, BaseActivity.COVER_PIC);
                            mySession.SaveStringPref(SessionKeys.UserMiles, mJOBject.optString(ExApiKeys.Miles_Explurged));
                        }

                        try{
                            // Both cover fields of the model take COVER_PIC, and the bio is
                            // refreshed the same way as for the profile picture.
                            profileDetailsResponseModel.setUserCoverPic(BaseActivity.COVER_PIC);
                            profileDetailsResponseModel.setUserProfileCover(BaseActivity.COVER_PIC);

                            profileDetailsResponseModel.setCoverBGColor(ExApiKeys.Cover_BG_Color);

                            String userbioo = mySession.getUserBio();

                            if (userbioo != null && userbioo.length()>0) {
                                try {
                                    userbioo = EncodeUtils.decodeString(userbioo);
                                } catch (Exception ignored) {

                                }

                                profileDetailsResponseModel.setUserBio(userbioo);
                                LithoViewUtil.makeBioTextLinksFromString(mContext, profileDetailsResponseModel);
                            } else {
                              profileDetailsResponseModel.setUserBioSpannableString(null);
                              profileDetailsResponseModel.setUserBio("");
                            }

                            if (ExProfile.getInstance().getProfileClickListener() != null) {
                                ExProfile.getInstance().getProfileClickListener().updateProfileDetails(profileDetailsResponseModel);
                            }
                        } catch (Exception ignored) {

                        }

                        if (!mySession.readPrefParameter(SessionKeys.UserProfileCoverPic).isEmpty()) {

                        }


                        finishWithModel(false);
                    } else {
                        // Only code 204 shows the server message. The save button comes back when
                        // that dialog's callback reports true.
                        if (obKjk.optInt("code") == ExApiKeys.Res_Code_204) {
                            ExToast.alertDialogConfirmOK(ExUCropActivity.this, "", obKjk.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isTrue) {
                                    if (isTrue) {
                                        isSaveClickedRelease = true;
                                        toolbarSave.setVisibility(View.VISIBLE);
                                        toolbar_right_disable.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                    }

                } catch (JSONException e) {
                    myDialog.CancelProgressDialogProfilePic();
                    MyLog.ShowELog(ExApiUrls.UserModuleEAN.updateUserProfilePic.name(), e.getMessage());
                }
            }

        }

        @Override
        public void getResponseError(String msg, String what) {
            // Reached from network errors and from the Firebase sign-in and upload failures. It
            // resets the guard, closes the dialog, shows msg and restores the save button, leaving
            // the screen open for another try.
            isSaveClickedRelease = true;
            myDialog.CancelProgressDialog();
            ExToast.Smsg(mContext, msg);
            toolbarSave.setVisibility(View.VISIBLE);
            toolbar_right_disable.setVisibility(View.GONE);
        }
    };

    /**
     * With isCancelled false, the shared model is saved to ExProfile and returned as INTENT_DATA1,
     * with the cover flag as INTENT_DATA2, under RESULT_OK. With true, the screen returns
     * RESULT_CANCELED and no data. Both paths finish the activity.
     */
    public void finishWithModel(boolean isCancelled) {
        if (!isCancelled) {
            ExProfile.getInstance().setProfileSummeryModel(profileDetailsResponseModel);
            Intent intent = new Intent();
            intent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
            intent.putExtra(ExIntentKeys.INTENT_DATA2, isProfileCoverPicClick);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, cancels the whole screen.
        if (resultCode != RESULT_OK) {
            finishWithModel(true);

            return;
        }

        // Only request 5004 is handled. An OK result for any other code leaves the screen
        // unchanged.
        switch (requestCode) {

            // Picture chosen for update
            case 5004:
                Uri destinationUri;
                // The destination file name comes from MakeFileUtils. Uri.parse keeps it as a
                // path, and getPath returns it for the FileOutputStream below.
                destinationUri = Uri.parse(MakeFileUtils.getDestinationImageFile(this, MakeFileUtils.FILE_DIRECTORY + "/" + MakeFileUtils.FILE_DIRECTORY_IMAGES));

                // The chosen image path arrives in the mPath extra.
                final String mPath = data.getStringExtra("mPath");
                ExLog.ShowELog(ExUCropActivity.class.getSimpleName() + " REQUEST_CODE_UPDATE_PIC",mPath);

                // When ExUtils.isValid accepts mPath, the image is decoded at full size. Otherwise
                // the load is capped by override(1080, 1080) and written to a newly requested
                // file.
                if (ExUtils.isValid(mPath)) {
                    Glide.with(this).asBitmap().load(mPath).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                Bitmap b = resource;

                                // The decoded bitmap is written as a JPEG at quality 100 into the
                                // destination file. That file is both the crop input and the crop
                                // output, so the crop overwrites this copy and not the picked
                                // file.
                                File destFile = new File(destinationUri.getPath());
                                FileOutputStream out = new FileOutputStream(destFile);
                                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();

                                Uri uri = Uri.fromFile(destFile);
                                // The options values are merged into the bundle last. They set the
                                // status bar colour, the widget colour and the "Photo" title that
                                // setupViews reads, and they hide the bottom controls.
                                UCrop.Options options = new UCrop.Options();
                                int statusBarColor = ExUCropActivity.this.getResources().getColor(R.color.status_bar_color);
                                options.setStatusBarColor(statusBarColor);
                                options.setHideBottomControls(true);
                                int toolbarColor = ExUCropActivity.this.getResources().getColor(R.color.Blue_Eyes);
                                options.setToolbarWidgetColor(toolbarColor);
                                options.setToolbarTitle("Photo");
                                Intent resultIntent = new Intent(ExUCropActivity.this, ExUCropActivity.class);
                                Bundle bundle = new Bundle();
                                // Cover crops use a 16:9 ratio, so with the 1080 by 1080 cap a
                                // cover comes out at most about 1080 by 607. Profile crops use 1:1
                                // with a circular dimmed overlay, no grid and a transparent frame.
                                if (isProfileCoverPicClick) {
                                    bundle = new Bundle();
                                    bundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
                                    bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, uri);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 16);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 9);

                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1080);
                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1080);

                                    bundle.putAll(options.getOptionBundle());
                                } else {
                                    options.setCircleDimmedLayer(true);
                                    options.setShowCropGrid(false);
                                    options.setCropGridStrokeWidth(0);
                                    options.setCropFrameStrokeWidth(0);
                                    options.setCropGridColor(getResources().getColor(android.R.color.transparent));
                                    options.setCropFrameColor(getResources().getColor(android.R.color.transparent));
                                    bundle = new Bundle();
                                    bundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
                                    bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, uri);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1);

                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1080);
                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1080);

                                    bundle.putAll(options.getOptionBundle());
                                }
                                // The fragment is added before the views are wired. The save
                                // button can only crop once fragment is attached.
                                setupFragment(bundle);
                                setupViews(bundle);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                } else {
                    // Same steps as above, except that Glide caps the bitmap at 1080 by 1080 and
                    // the image is written to its own destination file.
                    Glide.with(this).asBitmap().load(mPath).override(1080, 1080).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                Bitmap b = resource;

                                String filePath = MakeFileUtils.getDestinationImageFile(ExUCropActivity.this, MakeFileUtils.FILE_DIRECTORY + "/" + MakeFileUtils.FILE_DIRECTORY_IMAGES);
                                File destFile = new File(filePath);
                                FileOutputStream out = new FileOutputStream(destFile);
                                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();

                                Uri uri = Uri.fromFile(new File(filePath));
                                UCrop.Options options = new UCrop.Options();
                                int statusBarColor = ExUCropActivity.this.getResources().getColor(R.color.status_bar_color);
                                options.setStatusBarColor(statusBarColor);
                                options.setHideBottomControls(true);
                                int toolbarColor = ExUCropActivity.this.getResources().getColor(R.color.Blue_Eyes);
                                options.setToolbarWidgetColor(toolbarColor);
                                options.setToolbarTitle("Photo");
                                Bundle bundle = new Bundle();
                                if (isProfileCoverPicClick) {
                                    bundle = new Bundle();
                                    bundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
                                    bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, uri);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 16);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 9);

                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1080);
                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1080);

                                    bundle.putAll(options.getOptionBundle());
                                } else {
                                    options.setCircleDimmedLayer(true);
                                    options.setShowCropGrid(false);
                                    options.setCropGridStrokeWidth(0);
                                    options.setCropFrameStrokeWidth(0);
                                    options.setCropGridColor(getResources().getColor(android.R.color.transparent));
                                    options.setCropFrameColor(getResources().getColor(android.R.color.transparent));
                                    bundle = new Bundle();
                                    bundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
                                    bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, uri);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1);
                                    bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1);

                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1080);
                                    bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1080);

                                    bundle.putAll(options.getOptionBundle());
                                }
                                setupFragment(bundle);
                                setupViews(bundle);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the Post_Info JSON for an upload that should also be posted. Latitude and longitude
     * are parsed from session strings into the static fields of BaseActivity, and the previous
     * values stay if parsing fails. City, country and two privacy settings come from the session,
     * and post privacy is fixed at "0". Any failure while building returns an empty string.
     */
    private String createProfilePostJson() {
        String posInfoJson = "";
        try {
            BaseActivity.mLatitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE)).doubleValue();
            BaseActivity.mLongitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE)).doubleValue();
        } catch (Exception ex) {

        }
        try {
            ExplurgeDataModel explurgeDataModel = new ExplurgeDataModel();

            // The location is the two statics joined by a comma. For example, session values
            // "12.5" and "77.1" give "12.5,77.1".
            explurgeDataModel.setUserCurrentLocation(BaseActivity.mLatitude + "," + BaseActivity.mLongitude);
            explurgeDataModel.setCityName(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY));
            explurgeDataModel.setCountryCode(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY));
            explurgeDataModel.setPrivacySays(ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Privacy_Says_Status));
            explurgeDataModel.setPrivacySpread(ApplicationClass.getSession().readPrefParameter(ExSessionKeys.User_Privacy_Spread_Status));
            explurgeDataModel.setUserPostPrivacy("0");
            posInfoJson = JsonUtil.convertModelToJson(explurgeDataModel);

        } catch (Exception ex) {

        }
        return posInfoJson;
    }
}
