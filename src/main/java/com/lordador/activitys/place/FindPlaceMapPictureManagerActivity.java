/*
 * Takes a place picked on another screen and attaches it to the current post, producing a place
 * photo and a static map image along the way. onCreate reads the place, post type and screen type
 * from the intent, then CheckPlaceLatLongValidation either goes on directly or first reloads
 * coordinates from the server by place id. findPlaceMapPictureAndUploadToServer and its V1 step
 * choose whether a photo is fetched through the Places SDK and whether a new map is needed. The
 * SDK callbacks, the map bottom sheet and the local "custom-event-post-map-uploded" receiver all
 * share the icon, map and location fields and lead to checkAndFinishScreen. That step saves the
 * result and opens the next screen, running its work once thanks to isPageActive.
 */
package com.lordador.activitys.place;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.travelogue.AutomaticTravelogueActivityV4;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.Services.UploadPlaceMapImageService;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.createLorrenia.CreateTravellingToActivity;
import com.lordador.createLorrenia.CreateWillExplugeActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.PhotoMetadata;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPhotoRequest;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that shows a progress dialog while the asynchronous steps run; tapping the root
 * layout closes it at any time.
 */
public class FindPlaceMapPictureManagerActivity extends BaseActivity {

    /**
     * Read from INTENT_DATA3 with -1 when absent, then overridden in onCreate when action matches
     * a known post type; it decides whether the place becomes the "from" location (explurgIn) or
     * the "to" location (travelling, will-go-to).
     */
    public int postType;
    /**
     * Read from INTENT_DATA5 and compared with ExPublicEnumVar.ScreenType values to choose the
     * search-screen flag and the screen opened at the end.
     */
    String mScreenType;
    public ExDialog myDialog;
    Activity mActivity;
    /**
     * From INTENT_DATA2; for non explurgIn posts, true means the place is written to the database
     * and the location screens are closed instead of opening a create screen.
     */
    boolean screenInEditMode = false;
    private JSONObject extraJson = new JSONObject();
    /**
     * Set true in onCreate and cleared on entry to checkAndFinishScreen, so that method's work
     * runs at most once even when several asynchronous callbacks reach it.
     */
    boolean isPageActive = false;
    ConnectivityReceiver connectivityReceiver;
    private BroadcastReceiver myLocalBroadcastReceiver;
    String TAG = FindPlaceMapPictureManagerActivity.class.getSimpleName();
    /**
     * Set in the V1 step and the placePhotoUpdate response: true means a photo is fetched through
     * the Places SDK before the map step.
     */
    boolean needUploadPlaceImage = false;
    /**
     * True when a new static map must be produced, either because the model's map status is "0" or
     * because it holds no map URL.
     */
    boolean needUploadPlaceMapImage = false;
    /**
     * Defaults to "" so the equalsIgnoreCase checks in onCreate work when the extra is missing; it
     * is also passed on to the next create screen.
     */
    public String action = "";
    /**
     * mPlaceIconData holds, by stage, a photo URL path, a photo reference, a local file path from
     * ImageUtil or ""; mPlaceMapData holds the model's map URL or the value delivered by the
     * map-uploaded broadcast.
     */
    String mPlaceMapData = "", mPlaceIconData = "", mPlaceLatLong = "", mPlaceId = "", mPlaceName = "", data = "", mPlaceAddress = "", mPostId;
    /**
     * isDbUpdateRequired is true only for explurgIn posts and isActionTypeSearchScreen only for
     * the toPleaseSearch screen; both are handed to the map bottom sheet.
     */
    boolean isDbUpdateRequired = true, isActionTypeSearchScreen = false;
    PlaceModel mSelectedPlaceModel;
    /**
     * The From fields are filled for explurgIn posts and the To fields for other types, except
     * mFromLatLong, which for other types is read from the database by post id.
     */
    String mFromPlaceName, mToPlaceName, mFromLatLong, mToLatLong, mFromPlaceId, mToPlaceId, mFromAddress, mToAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked active before any asynchronous step starts, so checkAndFinishScreen can run when
        // the first result arrives.
        isPageActive = true;
        setContentView(com.lordador.R.layout.activity_find_placemap_picture_manager);
        mActivity = this;
        myDialog = new ExDialog(this);

        try {
            // Any exception here is ignored and the flow goes on; the photo fetch later sits
            // inside its own try block in the V1 step.
            Places.initialize(this, ApplicationClass.getGoogleMapApiKeyPlacePhotoServer());
        } catch (Exception e) {

        }
        MyLog.ShowELog("FPMPAUTS", " onCreate " + getIntent().getClass().getName());
        // Receivers must be created before registerLocalBroadcast, which registers the very
        // objects built here; reversing the two calls would register null fields.
        initReceivers();
        registerLocalBroadcast();
        //get data
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            try {
                // The five extras are read in order inside one try block, so an exception stops
                // the later reads but keeps the values already assigned.
                action = bundle.getString(ExIntentKeys.INTENT_DATA1, "");
                screenInEditMode = bundle.getBoolean(ExIntentKeys.INTENT_DATA2, false);
                postType = bundle.getInt(ExIntentKeys.INTENT_DATA3, -1);
                mSelectedPlaceModel = (PlaceModel) bundle.getSerializable(ExIntentKeys.INTENT_DATA4);
                mScreenType = bundle.getString(ExIntentKeys.INTENT_DATA5);
                // With no PlaceModel extra this log call throws, and the catch leaves
                // mSelectedPlaceModel null while action, edit mode, postType and mScreenType keep
                // the values read above.
                ExLog.ShowELog("FPMPAUTS", "FPMPAUTS screen PlaceId " + mSelectedPlaceModel.getPlaceId() + " PlaceName " + mSelectedPlaceModel.getPlaceName());
            } catch (Exception e) {
            }
        }

        try {
            ExLog.ShowELog("Place_Address", "Place_Address FPMPMA " + mSelectedPlaceModel.getPlaceAddress());
            // Stores the address under the "Place_Address" preference; any error is ignored.
            ExSession.getInstance(context).SaveStringPref("Place_Address", mSelectedPlaceModel.getPlaceAddress());
        } catch (Exception e) {
        }

        // The action string takes priority over INTENT_DATA3: for example, an action equal to the
        // travelling value sets POST_TYPE_TRAVELLING whatever number was passed.
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;

        } else if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
            postType = ExCommonVar.POST_TYPE_TRAVELLING;

        } else if (action.equalsIgnoreCase(ExPublicEnumVar.postType.willGoTO.toString())) {
            postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
        }
        findViewById(com.lordador.R.id.llmainView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a network connection the screen shows a toast and closes before any work starts;
        // otherwise the validation step begins the chain.
        if (CheckInternet.isConnectedNetwork(this)) {
            CheckPlaceLatLongValidation(mSelectedPlaceModel);
        } else {
            ExToast.showToastForInternetError(this);
            finish();
        }
    }

    /**
     * Parses the stored latitude and longitude, and an unparsable or missing value stays 0. Both
     * non-zero means the photo and map step runs; otherwise the place is looked up by id on the
     * server. For example, lat "12.5" with long "" gives long 0, so apiUpdatePlaceLatLong runs. A
     * real coordinate of exactly 0 is also treated as missing.
     */
    private void CheckPlaceLatLongValidation(PlaceModel mSelectedPlaceModel) {
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS Server_Place_ID " + mSelectedPlaceModel.getServer_Place_ID() + " Place_ID " + mSelectedPlaceModel.getPlaceId());
        try {
            // Kept in the field because the response listener and the SDK callbacks read the model
            // from there, not from a parameter.
            this.mSelectedPlaceModel = mSelectedPlaceModel;
            double placeLAt = 0, placeLong = 0;
            try {
                placeLAt = Double.parseDouble(mSelectedPlaceModel.getPlaceLat());
                placeLong = Double.parseDouble(this.mSelectedPlaceModel.getPlaceLong());
            } catch (Exception e) {

            }
            if (placeLAt != 0 && placeLong != 0) {
                findPlaceMapPictureAndUploadToServer(this.mSelectedPlaceModel);
            } else {
                apiUpdatePlaceLatLong(mSelectedPlaceModel.getPlaceId());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Chooses where the place icon comes from: an existing photo URL path is reused; an empty
     * place id or a stored photo reference goes straight to the V1 step with the photo flag set;
     * otherwise, when online, the server is asked for a photo reference, and its answer reaches
     * the V1 step through responseListener.
     */
    private void findPlaceMapPictureAndUploadToServer(PlaceModel placeModel) {
        needUploadPlaceImage = false;
        needUploadPlaceMapImage = false;
        mSelectedPlaceModel = placeModel;
        // Saves the server place id under the Place_Pic_Name preference before any branch runs.
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Pic_Name, mSelectedPlaceModel.getServer_Place_ID());

        if (mSelectedPlaceModel.getPlacePhotoUrlPath() != null && mSelectedPlaceModel.getPlacePhotoUrlPath().length() > 0) {
            mPlaceIconData = mSelectedPlaceModel.getPlacePhotoUrlPath();
            needUploadPlaceImage = false;
            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel);
        } else if (mSelectedPlaceModel != null && TextUtils.isEmpty(mSelectedPlaceModel.getPlaceId())) {
            mPlaceIconData = "";
            needUploadPlaceImage = true;
            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel);
        } else if (mSelectedPlaceModel.getPlacePhotoReference() != null && mSelectedPlaceModel.getPlacePhotoReference().length() > 0) {
            mPlaceIconData = "";
            needUploadPlaceImage = true;
            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel);
        } else {
            MyLog.ShowELog("FPMPAUTS", "FPMPAUTS mSelectedPlaceModel PlaceId() " + mSelectedPlaceModel.getPlaceId());
            if (CheckInternet.isConnectedNetwork(mActivity)) {
                // The answer comes back as type placePhotoUpdate in responseListener, which may
                // store a photo reference in the model before calling the V1 step.
                PlacesApisServices.placePhotoUpdate(mActivity, mSelectedPlaceModel.getPlaceId(), ApplicationClass.getGAS(), responseListener);
            } else {
                findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel);
            }
        }

    }

    private void findPlaceMapPictureAndUploadToServerV1(PlaceModel placeModel) {
        try {
            // The progress dialog stays up until the map-uploaded receiver, checkAndFinishScreen
            // or an early exit below cancels it.
            myDialog.ShowGifProgressDialogMap(this, true, "");
        } catch (Exception e) {

        }
        double placeLAt = 0, placeLong = 0;
        try {
            placeLAt = Double.parseDouble(placeModel.getPlaceLat());
            placeLong = Double.parseDouble(placeModel.getPlaceLong());
        } catch (Exception e) {

        }
        // Second coordinate check, needed because parsePlaceIDSearchResult passes the server's
        // values here without re-validating; an empty latitude from the server ends the screen
        // here with a snackbar.
        if (placeLAt == 0 || placeLong == 0) {
            ExToast.custSnackbar(this, getResources().getString(R.string.something_went_wrong_try_again_1));
            myDialog.CancelGifProgressDialog();
            finish();
            return;
        }

        try {
            // The post id comes from the session's current post and is later used to read the
            // from-location and to write the result.
            mPostId = mySession.getPostID();
            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_ID, placeModel.getPlaceId());
            mPlaceName = placeModel.getPlaceName();
            mPlaceId = placeModel.getPlaceId();
            mPlaceLatLong = placeModel.getPlaceLat() + "," + placeModel.getPlaceLong();
            mPlaceAddress = placeModel.getPlaceAddress();
            // For explurgIn the chosen place is the post's starting location and the database
            // update flag is on; for other types it is the destination, and the start coordinates
            // come from the database, falling back to "" when that read throws.
            if (postType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
                isDbUpdateRequired = true;
                isActionTypeSearchScreen = false;
                mFromLatLong = mPlaceLatLong;
                mFromPlaceId = mPlaceId;
                mFromPlaceName = mPlaceName;
                mFromAddress = mPlaceAddress;
            } else {
                // The toPleaseSearch screen type only sets isActionTypeSearchScreen, which the map
                // bottom sheet receives.
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.toPleaseSearch.toString())) {
                    isDbUpdateRequired = false;
                    isActionTypeSearchScreen = true;
                } else {
                    isDbUpdateRequired = false;
                    isActionTypeSearchScreen = false;
                }
                mToLatLong = mPlaceLatLong;
                mToPlaceId = mPlaceId;
                mToPlaceName = mPlaceName;
                mToAddress = mPlaceAddress;
                try {
                    mFromLatLong = db.getLatLong(mPostId);
                } catch (Exception e) {
                    mFromLatLong = "";
                }
            }
        } catch (Exception e) {
            // On any exception while copying, mPlaceName is cleared and the other fields keep
            // whatever was already assigned.
            e.printStackTrace();
            mPlaceName = "";
        }

        if (mPlaceId != null && mPlaceId.length() > 0) {
            // The session's place id is only overwritten with a non-empty value.
            ApplicationClass.getSession().savePlaceId(mPlaceId);
        }

        // The photo and map work runs only when the session holds a post id. With an empty id
        // the progress dialog is closed and the screen finishes.
        if (!ApplicationClass.getSession().getPostID().equalsIgnoreCase("")) {
            // Icon rules: a photo URL path is reused with no download, a photo reference triggers
            // a download through the SDK, and with neither the post goes on without an icon.
            if (placeModel.getPlacePhotoUrlPath() != null && placeModel.getPlacePhotoUrlPath().length() > 0) {
                mPlaceIconData = placeModel.getPlacePhotoUrlPath();
                needUploadPlaceImage = false;
            } else if (placeModel.getPlacePhotoReference() != null && placeModel.getPlacePhotoReference().length() > 0) {
                mPlaceIconData = "";
                needUploadPlaceImage = true;
            } else {
                mPlaceIconData = "";
                needUploadPlaceImage = false;
            }

            // Map rules: status "0" forces a new map even when a URL exists; otherwise an existing
            // URL is reused. For example, status "1" with map URL "m" sets mPlaceMapData to "m"
            // and no map is made.
            if (placeModel.getMapUpdateStatus() != null && placeModel.getMapUpdateStatus().equals("0")) {
                needUploadPlaceMapImage = true;
            } else {
                if (placeModel.getMapUrlPath() != null && placeModel.getMapUrlPath().length() > 0) {
                    mPlaceMapData = placeModel.getMapUrlPath();
                    needUploadPlaceMapImage = false;
                } else {
                    needUploadPlaceMapImage = true;
                }
            }
            ExLog.ShowELog(TAG, " needUploadPlaceMapImage " + needUploadPlaceMapImage + " needUploadPlaceImage " + needUploadPlaceImage);
            // Three outcomes: a needed photo goes through the SDK fetch, which also handles the
            // map when needed; a map alone goes straight to the bottom sheet; with neither, the
            // screen finishes with the data it already has.
            if (needUploadPlaceImage) {
                // fetch the place photo through the Places SDK
                try {
                    getPlacePhotoFromSDK(context, placeModel, needUploadPlaceMapImage);
                } catch (Exception e) {
                    // If starting the SDK fetch throws, the flow skips both photo and map and goes
                    // straight to the final step.
                    checkAndFinishScreen();
                }
            } else if (needUploadPlaceMapImage) {
                // Hands coordinates, name, post type, place id and current icon to the bottom
                // sheet; the local receiver registered in registerLocalBroadcast is the code in
                // this class that reacts to a map upload result.
                ActivityUtills.getInstance().bottomSheetStaticMapTakeScreenShootV2(mActivity, getSupportFragmentManager(), "0", "0", mPlaceLatLong, mPlaceName, postType + "", mPlaceId, mPlaceIconData, "1", isDbUpdateRequired, isActionTypeSearchScreen);
            } else {
                checkAndFinishScreen();
            }

        } else {
            // With no post id there is nothing to attach to, so the dialog is closed and the
            // screen ends.
            myDialog.CancelGifProgressDialog();
            finish();
        }

    }


    /**
     * Final step: checks the gathered map and icon, writes them to the database or the shared
     * PostDataModel, and opens or closes screens by post type, screen type and edit mode. The
     * finally block cancels the dialog and calls finish on every path, including the early return
     * and any exception.
     */
    private void checkAndFinishScreen() {
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS Before Finish postType " + postType + " : mScreenType " + mScreenType + " isPageActive " + isPageActive + " screenInEditMode " + screenInEditMode);
        // Cleared before any other work, so a second callback arriving later does nothing.
        if (isPageActive) {
            isPageActive = false;
            try {
                myDialog.CancelGifProgressDialog();
                MyLog.ShowELog("FPMPAUTS", "FPMPAUTS After Finish postType " + postType + " : mScreenType " + mScreenType + " isPageActive " + isPageActive + " screenInEditMode " + screenInEditMode);
                // A map is required: null, empty, or a value containing the WallMap media name
                // counts as a failure and ends the screen with a snackbar.
                if (mPlaceMapData == null || mPlaceMapData.isEmpty() || mPlaceMapData.contains(ExPublicEnumVar.appMediaName.WallMap.toString())) {
                    ExToast.custSnackbar(this, getResources().getString(R.string.something_went_wrong_try_again_1));
                    finish();
                    return;
                }
                // The icon is optional: the same kind of value, checked against the WallPlaceLogo
                // name, is only reset to "" and the flow continues.
                if (mPlaceIconData == null || mPlaceIconData.isEmpty() || mPlaceIconData.contains(ExPublicEnumVar.appMediaName.WallPlaceLogo.toString())) {
                    mPlaceIconData = "";
                }
                try {
                    // When the post's preview record is of the link-preview type, its image entry
                    // is deleted before the location is saved; a missing record or any other error
                    // is ignored.
                    if (db.getPostPreviewData(mySession.getPostID()).getIsExplurged() == Integer.parseInt(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
                        db.deleteImagePostId(mySession.getPostID());
                    }
                } catch (Exception e) {

                }
                // explurgIn saves the start location with map and icon, then routes by screen
                // type: fromLocation and addLocation refresh the preview and close the
                // from-location screen, travelogueSummery also closes the travelogue and profile
                // screens and switches the home tab, and any other type opens EditLorreniaActivity
                // with the screen type.
                if (postType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
                    db.setExplurinInLocation(mFromPlaceName, mFromLatLong, mySession.getPostID(), postType, mPlaceId, mPlaceMapData, mPlaceIconData);
                    if (mScreenType.equals(ExPublicEnumVar.ScreenType.fromLocation.toString())) {
                        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
                        FromLocActivity.finishFromActivity();
                        setResult(RESULT_OK);
                        finish();
                    } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.addLocation.toString())) {
                        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
                        setResult(RESULT_OK);
                        FromLocActivity.finishFromActivity();
                        finish();
                    } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.travelogueSummery.toString())) {
                        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
                        ExBroadcastUtil.sendBroadcastClosedHomeDashboard(this);
                        ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(this, ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                        setResult(RESULT_OK);
                        AutomaticTravelogueActivityV4.finishTravelogueActivity();
                        ExUserProfileActivity.finishProfileActivity();
                        FromLocActivity.finishFromActivity();
                        // finishAfterTransition is posted with an 800 ms delay after the other
                        // screens are asked to close.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishAfterTransition();
                            }
                        }, 800);
                    } else {

                        Intent intent = new Intent(FindPlaceMapPictureManagerActivity.this, EditLorreniaActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, mScreenType);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // For travelling and will-go-to, the shared PostDataModel gets the
                    // destination, post id, type, map and icon and is stored back in the singleton
                    // before any branch runs.
                    PostDataModel mPostDataModel = MySingltonClass.getInstance().getPostDataModel();
                    mPostDataModel.setToLocation(mSelectedPlaceModel.getPlaceName());
                    mPostDataModel.setToLatLong(mToLatLong);
                    mPostDataModel.setToPlaceId(mSelectedPlaceModel.getPlaceId());
                    mPostDataModel.setPostId(mPostId);
                    mPostDataModel.setIsExplurged(postType);
                    mPostDataModel.setMapImage(mPlaceMapData);
                    mPostDataModel.setPlaceImage(mPlaceIconData);
                    MySingltonClass.getInstance().setPostDataModel(mPostDataModel);
                    // In edit mode the destination is written to the database and each location
                    // screen is closed in its own try block, so one failing close does not stop
                    // the others.
                    if (screenInEditMode) {
                        db.setTravellingOrWillGoToLocWithMap(mSelectedPlaceModel.getPlaceName(), mToLatLong, mPostId, mSelectedPlaceModel.getPlaceId(), postType, mPlaceMapData, mPlaceIconData);
                        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mActivity);

                        setResult(RESULT_OK);
                        try {
                            ToLocationGroupActivity.finishToGroupActivity();
                        } catch (Exception e) {
                        }
                        try {
                            CreateTravellingToActivity.finishCreateTravellingToActivity();
                        } catch (Exception e) {
                        }
                        try {
                            ToLocationSearchActivity.finishToSearchActivity();
                        } catch (Exception e) {
                        }
                        finish();
                    } else {

                        // When not editing, a will-go-to post from the toLocation or
                        // toPleaseSearch screen opens CreateWillExplugeActivity, with CLEAR_TOP
                        // and SINGLE_TOP so an existing instance is reused; other screens open the
                        // future-date screen with the place packed as JSON; a travelling post
                        // opens CreateTravellingToActivity; any other post type opens nothing.
                        if (postType == ExCommonVar.POST_TYPE_WILL_GO_TO) {
                            if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.toLocation.toString()) || mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.toPleaseSearch.toString())) {
                                Intent intent = new Intent(mActivity, CreateWillExplugeActivity.class);
                                intent.putExtra(ExIntentKeys.INTENT_DATA1, action);
                                intent.putExtra(ExIntentKeys.INTENT_DATA2, false);
                                intent.putExtra(ExIntentKeys.INTENT_DATA3, mScreenType);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mActivity.startActivityForResult(intent, ExIntentKeys.INTENT_RESPONSE_POST_UPDATED);
                                finish();
                            } else {
                                ActivityUtills.intentFutureDateActivityV1(mActivity, action, mFromLatLong, mPlaceAddress, CommonMethods.makeLorreniaIntentJSON(mSelectedPlaceModel.getPlaceName(), mToLatLong, mPostId, mSelectedPlaceModel.getPlaceId(), postType + "", mPlaceMapData, mPlaceIconData));
                                finish();
                            }
                        } else if (postType == ExCommonVar.POST_TYPE_TRAVELLING) {
                            Intent intent2 = new Intent(mActivity, CreateTravellingToActivity.class);
                            intent2.putExtra(ExIntentKeys.INTENT_DATA1, action);
                            intent2.putExtra(ExIntentKeys.INTENT_DATA2, false);
                            intent2.putExtra(ExIntentKeys.INTENT_DATA3, mScreenType);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mActivity.startActivityForResult(intent2, ExIntentKeys.INTENT_RESPONSE_POST_UPDATED);
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                myDialog.CancelGifProgressDialog();
                finish();
            }

        }

    }

    /**
     * Unregisters any earlier local registration of the same receiver so it is not registered
     * twice, then registers the system connectivity receiver and the local receiver; onDestroy
     * removes both using the same manager instance.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post-map-uploded"));
    }

    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();

        // On "custom-event-post-map-uploded" the dialog is closed; with Status "1", a non-empty
        // mapData or placeData replaces the stored value and an empty one keeps it, then the final
        // step runs. For example, Status "1", mapData "m", placeData "" sets the map to "m" and
        // keeps the icon. Any other status ends the screen with a snackbar.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MyLog.ShowELog("FPMPAUTS", "FPMPAUTS onReceive " + intent.getAction());
                if (intent.getAction().equals("custom-event-post-map-uploded")) {
                    myDialog.CancelGifProgressDialog();
                    String state = intent.getStringExtra("Status");
                    if (state != null && state.equals("1")) {
                        String mapData = intent.getStringExtra("mapData");
                        String placeData = intent.getStringExtra("placeData");

                        if (!TextUtils.isEmpty(placeData)) {
                            mPlaceIconData = placeData;
                            MyLog.ShowELog(" FPMPAUTS onReceive Update DB", "mPlaceIconData " + mPlaceIconData);
                        }
                        if (!TextUtils.isEmpty(mapData)) {
                            mPlaceMapData = mapData;
                            MyLog.ShowELog(" FPMPAUTS onReceive Update DB", "mPlaceMapData " + mPlaceMapData);
                        }
                        checkAndFinishScreen();
                    } else {
                        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS onReceive Error custom-event-post-map-uploded");
                        ExToast.custSnackbar(mActivity, getResources().getString(R.string.alert_something_went_wrong));
                        finish();
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in registerLocalBroadcast are removed before the activity is
        // torn down.
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .unregisterReceiver(myLocalBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress dialog shows, so the asynchronous chain cannot be cut
        // off halfway by the back key.
        if (myDialog != null && myDialog.isShowing()) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks the server for the place's details by id; the answer arrives in responseListener as
     * placeIDSearchResult. Offline, a toast is shown and the screen ends.
     */
    private void apiUpdatePlaceLatLong(String placeID) {
        if (CheckInternet.isConnectedNetwork(mActivity)) {
            PlacesApisServices.placeIDSearchResult(mActivity, placeID, ApplicationClass.getGAS(), responseListener);
        } else {
            ExToast.internetConnectionErrorToastV1(mActivity);
            finish();
        }
    }

    /**
     * One listener serves both server requests and tells them apart by the request type name.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String type) throws JSONException {

            // A true status with a non-empty photo reference stores it in the model, so the V1
            // step takes the SDK photo branch; a false status or empty reference leaves no icon.
            // Parse errors are swallowed and the V1 step runs in every case.
            if (type.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placePhotoUpdate.name())) {
                try {
                    JSONObject jsonRes = new JSONObject(response);
                    boolean status = jsonRes.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        JSONObject jsonObjectData = jsonRes.optJSONObject(ExApiKeys.Data);
                        String strPlacePhotoReference = jsonObjectData.getString(ExApiKeys.place_photo_reference);
                        if (strPlacePhotoReference != null && strPlacePhotoReference.length() > 0) {
                            mSelectedPlaceModel.setPlacePhotoReference(strPlacePhotoReference);
                            mPlaceIconData = strPlacePhotoReference;
                            needUploadPlaceImage = true;
                        } else {
                            mPlaceIconData = "";
                            needUploadPlaceImage = false;
                        }
                    } else {
                        mPlaceIconData = "";
                        needUploadPlaceImage = false;
                    }
                } catch (Exception e) {
                }
                findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel);

            } else if (type.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeIDSearchResult.name())) {
                parsePlaceIDSearchResult(response);
            }
        }

        // An error from either request ends the screen with a snackbar.
        @Override
        public void getResponseError(String error, String type) {
            ExToast.custSnackbar(FindPlaceMapPictureManagerActivity.this, getResources().getString(R.string.something_went_wrong_try_again_1));
            finish();
        }
    };

    /**
     * Refills the model from the server's data object: place id, latitude and longitude always,
     * city and country only when empty, then country from Country_Code. The photo step follows
     * directly, and the V1 step checks the new coordinates again.
     */
    private void parsePlaceIDSearchResult(String mResponse) {
        try {
            JSONObject mJsonObject = new JSONObject(mResponse);
            // getString throws when the status key is missing, which lands in the catch: snackbar
            // and finish.
            String status = mJsonObject.getString(ExApiKeys.Key_status);

            // optString gives "" when Data is absent, and new JSONObject("") throws a
            // JSONException, so a missing data object also ends the screen.
            String data = mJsonObject.optString(ExApiKeys.Data);
            JSONObject dataObj = new JSONObject(data);
            mSelectedPlaceModel.setPlaceId(dataObj.optString(ExApiKeys.Place_ID));

            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0)
                mSelectedPlaceModel.setPlaceCity(dataObj.optString(ExApiKeys.Place_City));

            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0)
                mSelectedPlaceModel.setPlaceCountry(dataObj.optString(ExApiKeys.Place_Type));

            mSelectedPlaceModel.setPlaceLat(dataObj.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(dataObj.optString(ExApiKeys.Place_Long));

            try {
                mSelectedPlaceModel.setPlaceCountry(dataObj.optString(ExApiKeys.Country_Code));
            } catch (Exception e) {

            }

            findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);

        } catch (JSONException e) {
            e.printStackTrace();
            ExToast.custSnackbar(FindPlaceMapPictureManagerActivity.this, getResources().getString(R.string.something_went_wrong_try_again_1));
            finish();
        }
    }


    /**
     * Fetches only the photo metadata for the place id, downloads one photo, saves it to a file
     * named from the post id, and then either produces the map or, when no map is needed, fills
     * PostDataModel and starts UploadPlaceMapImageService. On any failure the icon is cleared and
     * the map is still produced when needed; otherwise the screen finishes.
     */
    private void getPlacePhotoFromSDK(Context context, PlaceModel placeModel, boolean uploadPlaceMapImage) {
        ExLog.ShowELog(TAG, "PlacePhotoFromSDK : getPlacePhotoFromSDK_START");
        FetchPlaceRequest placeRequest = FetchPlaceRequest.newInstance(placeModel.getPlaceId(),
                Collections.singletonList(Place.Field.PHOTO_METADATAS));

        PlacesClient placesClient = Places.createClient(context);
        ExLog.ShowELog(TAG, "PlacePhotoFromSDK_placeRequest : " + placeRequest.getPlaceId());
        // Get the photo metadata.
        placesClient.fetchPlace(placeRequest)
                .addOnSuccessListener(response -> {
                    ExLog.ShowELog(TAG, "PlacePhotoFromSDK_Response : " + response.toString());
                    Place place = response.getPlace();
                    // Get the photo metadata.
                    final List<PhotoMetadata> metadata = place.getPhotoMetadatas();
                    // When the place has no photos, the flow goes on without a place icon: the map
                    // is still produced if needed, otherwise the screen finishes.
                    if (metadata == null || metadata.isEmpty()) {
                        ExLog.ShowELog(TAG, "No photo metadata.");
                        if (uploadPlaceMapImage) {
                            mPlaceIconData = "";
                            uploadPlaceMapImage();
                        } else {
                            checkAndFinishScreen();
                        }
                        return;
                    }
                    ExLog.ShowELog(TAG, "PlacePhotoFromSDK : " + place.toString());
                    // Fetch the first photo that has attributions.
                    for (PhotoMetadata photoMetadata : metadata) {

                        if (TextUtils.isEmpty(photoMetadata.getAttributions())) {
                            if (photoMetadata != metadata.get(metadata.size() - 1)) {
                                continue;
                            }
                            if (uploadPlaceMapImage) {
                                mPlaceIconData = "";
                                uploadPlaceMapImage();
                                continue;
                            } else {
                                checkAndFinishScreen();
                                continue;
                            }
                        }

                        // Create a FetchPhotoRequest.
                        FetchPhotoRequest photoRequest = FetchPhotoRequest.builder(photoMetadata)
                                .setMaxWidth(500) // Optional.
                                .setMaxHeight(300) // Optional.
                                .build();
                        ExLog.ShowELog(TAG, "getting place photo Attributions : " + photoMetadata.getAttributions().toString());
                        placesClient.fetchPhoto(photoRequest)
                                .addOnSuccessListener(fetchPhotoResponse -> {
                                    Bitmap bitmap = fetchPhotoResponse.getBitmap();
                                    // The icon value becomes whatever ImageUtil returns for the
                                    // saved bitmap, with the file name built from the session's
                                    // post id.
                                    mPlaceIconData = ImageUtil.saveWallMapImage(mActivity, bitmap, FileUtil.makePlacePhotoFileName(ApplicationClass.getSession().getPostID()));
                                    if (uploadPlaceMapImage) {
                                        uploadPlaceMapImage();
                                    } else {
                                        // No map is needed here, so explurgIn posts also get their
                                        // start location in PostDataModel before the stored map
                                        // and new icon are set and the upload service is started.
                                        PostDataModel mPostDataModel = MySingltonClass.getInstance().getPostDataModel();
                                        if (postType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
                                            mPostDataModel.setPostId(ApplicationClass.getSession().getPostID());
                                            mPostDataModel.setIsExplurged(postType);
                                            mPostDataModel.setFromLatLong(mFromLatLong);
                                            mPostDataModel.setFromLocation(mFromPlaceName);
                                            mPostDataModel.setFromPlaceId(mFromPlaceId);
                                        }
                                        mPostDataModel.setMapImage(mPlaceMapData);
                                        mPostDataModel.setPlaceImage(mPlaceIconData);
                                        MySingltonClass.getInstance().setPostDataModel(mPostDataModel);
                                        startService(new Intent(mActivity, UploadPlaceMapImageService.class));
                                    }
                                }).addOnFailureListener((exception) -> {
                            if (exception instanceof ApiException) {
                                ApiException apiException = (ApiException) exception;
                                int statusCode = apiException.getStatusCode();
                                ExLog.ShowELog(TAG, "Place not found: " + exception.getMessage());
                            }
                            // A failed photo download falls back the same way as a place with no
                            // photos.
                            if (uploadPlaceMapImage) {
                                mPlaceIconData = "";
                                uploadPlaceMapImage();
                            } else {
                                checkAndFinishScreen();
                            }
                        });
                       break;
                    }
                }).addOnFailureListener(e -> {
            ExLog.ShowELog(TAG, "PlacePhotoFromSDK_fetchPhotoRequestTask Exception : " + e.getMessage());
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int statusCode = apiException.getStatusCode();
                ExLog.ShowELog(TAG, "Place not found: " + e.getMessage());
            }
            // A failed place lookup follows the same fallback as a failed photo download.
            if (uploadPlaceMapImage) {
                mPlaceIconData = "";
                uploadPlaceMapImage();
            } else {
                checkAndFinishScreen();
            }
        });
    }

    /**
     * Same bottom sheet call as the map-only branch of the V1 step, using the fields it filled and
     * the current icon, which is a saved file path or "".
     */
    private void uploadPlaceMapImage() {
        ActivityUtills.getInstance().bottomSheetStaticMapTakeScreenShootV2(mActivity, getSupportFragmentManager(), "0", "0", mPlaceLatLong, mPlaceName, postType + "", mPlaceId, mPlaceIconData, "1", isDbUpdateRequired, isActionTypeSearchScreen);
    }


}
