/*
 * Uploads a place's map image to Firebase Storage, then reports the server's result to the app by
 * local broadcast. onStartCommand first asks the server, through UserRequestApi, for Firebase
 * access credentials. When the shared responseListener sees a non-empty credential, it calls
 * onStartCommandV1, which reads the map path and place id from the start intent and uploads the
 * file through the secondary Firebase app. A successful upload triggers the placeMapPhotoUpdate
 * API with the same listener, whose reply is decrypted into URLs, optionally written to the draft
 * post, and broadcast; failure paths broadcast status "0". State passes between these asynchronous
 * steps through fields, so a second start before the first finishes overwrites them.
 */
package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlaceMapPicService extends Service {

    /**
     * The start intent is kept so onStartCommandV1 can read its extras after the asynchronous
     * credentials reply arrives.
     */
    Intent intent;
    MySession mySession;
    VollyRequests vollyRequests;

    public String filePath = "";
    /**
     * Selects which URLs the reply handler reads: 1 for the map, 2 for the place picture, 3 for
     * both; the upload path sets it to 1.
     */
    int imageUploadFor = 0;

    /**
     * The map file name is reused in the placeMapPhotoUpdate call; the place file name is not
     * assigned anywhere in this class, so that call receives an empty string.
     */
    String bucketMapFilename = "";
    String bucketPlaceFilename = "";

    int isUploadFileCount = 0;

    /**
     * When true, the reply handler writes the returned URLs into the draft post; it is set true
     * only in onStartCommandV1's no-extras branch and otherwise stays false.
     */
    boolean extraIsDbUpdateRequired;
    String extraMapImage;
    String extraPlaceImage;

    /**
     * Both flags are sent with every broadcast, and they are set true after a draft update but
     * never reset to false.
     */
    boolean isPlacePhotoUpdate = false;
    boolean isMapPhotoUpdate = false;

    /**
     * Hold the decrypted URLs from the latest reply; they start as null, so a broadcast can carry
     * null for a URL that was never read.
     */
    String MapUrl = null;
    String PlaceIconUrl = null;
    /**
     * Read from the intent and echoed in every broadcast, while the storage path and the API call
     * use the session's place id instead.
     */
    String mPlaceId = "";

    String TAG = "UploadPlaceMapPicService";

    public UploadPlaceMapPicService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("", "");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The session and request helpers are recreated on every start.
        mySession = new MySession(this);
        vollyRequests = new VollyRequests();

        MyLog.ShowELog("FPMPAUTS","UploadPlaceMapPicService onStartCommand");

        this.intent = intent;
        // Extras are not read here; the upload continues only from the credentials reply in
        // responseListener.
        getFirebaseAccessCredentials();
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, in which case onStartCommandV1's getExtras call throws and the empty catch
        // swallows it.
        return START_STICKY;
    }

    /**
     * Runs only after credentials are received, and it branches on whether the start intent
     * carried extras.
     */
    public void onStartCommandV1() {

        try {
            if (intent.getExtras() != null) {
                // Only the map image is uploaded; the place picture is left empty.
                MyLog.ShowELog("uploadMapAndPlaceLogoV1 " , " uploadMapAndPlaceLogo");
                BaseBundle bundle = intent.getExtras();
                extraMapImage = bundle.getString(ExIntentKeys.INTENT_PLACE_MAP);
                extraPlaceImage = "";
                mPlaceId = bundle.getString(ExIntentKeys.INTENT_PLACE_ID);

                uploadPostMapAndPlaceLogoFirebase(extraPlaceImage, extraMapImage);

            } else {
                MyLog.ShowELog("uploadMapAndPlaceLogo " , " uploadMapAndPlaceLogo");

                // Without extras nothing is uploaded and no API call is made, so this start
                // produces no broadcast.
                extraIsDbUpdateRequired = true;
            }


            MyLog.printLogInFile("UploadPlaceMapPicService ", " onStartCommand");


        } catch (Exception e) {
        }
    }

    /**
     * Exceptions here, including a missing secondary app, are swallowed, which ends the flow
     * without any broadcast.
     */
    private void uploadPostMapAndPlaceLogoFirebase(String localFilePathPlace, String localFilePathMap) {
        try {


            ExLog.ShowELog(TAG , " uploadPostMapAndPlaceLogoFirebase"
                    + " localFilePathPlace " + localFilePathPlace
                    + " localFilePathMap " + localFilePathMap);

            ExLog.ShowELog(TAG , " f_s_credentials present "
                    + !TextUtils.isEmpty(ExSession.getInstance(this).getString(ExSessionKeys.f_s_credentials)));

            // Creates the secondary app first, because FirebaseApp.getInstance("secondary") throws
            // when no app with that name exists.
            ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);
            FirebaseApp firebaseApp = FirebaseApp.getInstance("secondary");

            FirebaseAuth mAuth = FirebaseAuth.getInstance(firebaseApp);
            // Anonymous sign-in runs asynchronously and its listeners only log, so the upload
            // below starts without waiting for it.
            if(mAuth.getCurrentUser() == null) {
                mAuth.signInAnonymously()
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                ExLog.ShowELog(TAG, " sendProfileCoverPicToServer onSuccess " + authResult.toString());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                ExLog.ShowELog(TAG, " sendProfileCoverPicToServer onFailure " + exception.toString());
                            }
                        });
            }

            //Initialize FirebaseStorage
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance(firebaseApp);
            StorageReference storage = firebaseStorage.getReference();

            // An empty map path uploads nothing and sends no broadcast; the place-image argument
            // is not uploaded in this method.
            if(!TextUtils.isEmpty(localFilePathMap)) {
                MyLog.ShowELog(TAG , " Upload Map Image imageUploadFor "+imageUploadFor);
                // Setting 1 before the upload makes the reply handler read or store only the map
                // URL.
                imageUploadFor = 1;
                isUploadFileCount = 1;
                    //call MAP firebase
                    firebasePutMapFile(localFilePathMap, storage );
            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds the bucket path from the credential folder template with "{place_id}" replaced by the
     * session's place id, uploads the local file there, and hands the outcome to responseListener.
     */
    public void firebasePutMapFile(final String localFilePath, final StorageReference storage) {
        try {
            /* Place map bucket folder path */
            String storagePlacePath = ExFirebaseUtil.getInstance().
                    getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Place_Map.toString())
                    .replace("{place_id}", mySession.getPlaceId());

            // A saved picture name takes priority; otherwise the place id is used, in both cases
            // with ".jpg" appended.
            if(!TextUtils.isEmpty(mySession.readPrefParameter(ExApiKeys.Place_Pic_Name)))
                bucketMapFilename = (mySession.readPrefParameter(ExApiKeys.Place_Pic_Name))+".jpg";
            else
                bucketMapFilename = ((mySession.getPlaceId()))+".jpg";

            // The name is appended directly, so the template must end with a separator; for
            // example, "places/{place_id}/" with place id "42" and no saved name gives
            // "places/42/42.jpg".
            storagePlacePath = storagePlacePath + bucketMapFilename;

            ExLog.ShowELog(TAG , " storagePlacePath "+storagePlacePath);

            Uri imgUri = Uri.fromFile(new File(localFilePath));
            storage.child(storagePlacePath)
                    .putFile(imgUri, new StorageMetadata.Builder()
                            .setContentType("image/jpg")
                            .setCacheControl(ExApiUrls.Firebase_Cache_Control).build())
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            ExLog.ShowELog(TAG , "Place Map upload onSuccess and Call APi to send data ");
                            // The server reply returns through the same listener and is handled by
                            // its placeMapPhotoUpdate tag branch.
                            PlacesApisServices.placeMapPhotoUpdate(UploadPlaceMapPicService.this,
                                    mySession.getPlaceId(), bucketMapFilename,
                                    bucketPlaceFilename, responseListener);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            ExLog.ShowELog(TAG, "Place Map upload onFailure " + exception.toString());
                            // Any storage failure is reported as a timeout, and getResponseError
                            // broadcasts status "0" whatever the error is.
                            responseListener.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.Api_updateUserCoverPicTAG);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Posts "custom-event-post-map-uploded" locally with status "1" or "0"; every call in this
     * class passes an empty string for TotalFileUploaded.
     */
    private void sendMessage(String mIsSuccess, String mPlaceId, String totalFileUploaded, String MapUrl, String PlaceIconUrl) {
        ExLog.ShowELog("FPMPAUTS","FPMPAUTS Broadcasting message");
        Intent intent = new Intent("custom-event-post-map-uploded");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, mIsSuccess);
        intent.putExtra("TotalFileUploaded", totalFileUploaded);
        intent.putExtra(ExIntentKeys.INTENT_PLACE_ID, mPlaceId);
        intent.putExtra(ExIntentKeys.INTENT_PLACE_MAP, MapUrl);
        intent.putExtra(ExIntentKeys.INTENT_PLACE_PICTURE, PlaceIconUrl);
        intent.putExtra("isPlacePhotoUpdate", isPlacePhotoUpdate);
        intent.putExtra("isMapPhotoUpdate", isMapPhotoUpdate);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void getFirebaseAccessCredentials() {
        // The reply to this token update carries the Firebase access credentials that unlock the
        // upload.
        UserRequestApi.getInstance().requestUpdateFCMTokenKey(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, responseListener);
    }

    /**
     * One listener serves both the credentials request and placeMapPhotoUpdate, choosing the
     * branch by tag and ignoring any other tag.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            if (tag.equalsIgnoreCase(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG)) {
                MyLog.ShowELog(TAG, " API_UPDATE_USER_FCM_DEVICE_KEY_TAG Response : " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getJSONObject throws when "data" is missing, which leads to the failure
                    // broadcast in the catch.
                    JSONObject dataObj = object.getJSONObject("data");
                    String FB_Access_Credentials = dataObj.optString("FB_Access_Credentials");
                    // An empty credential ends the flow silently, with no upload and no broadcast.
                    if (!TextUtils.isEmpty(FB_Access_Credentials)) {
                        ExLog.ShowELog(TAG, "FB_Access_Credentials received");
                        onStartCommandV1();
                    }
                } catch (Exception e) {
                    sendMessage("0", mPlaceId, "", "", "");
                }

            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_addPostMedia) || tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeMapPhotoUpdate.name())) {
                // Handles the server's reply to the uploaded file names.
                MyLog.ShowELog(" UploadPlaceMapPicService Response", response);
                try {

                    JSONObject res = new JSONObject(response);
                    // A false status falls through to the failure broadcast after this block.
                    if (res.optBoolean(ExApiKeys.Key_status)) {

                        // A missing data object throws JSONException, which is caught below and
                        // broadcast as failure.
                        JSONObject data = res.getJSONObject(ExApiKeys.Data);

                        MyLog.ShowELog(" UploadPlaceMapPicService extraIsDbUpdateRequired", extraIsDbUpdateRequired+"");
                            // Draft-update mode: the URLs are written into the draft post before
                            // broadcasting.
                            if (extraIsDbUpdateRequired) {

                                try {
                                    // Each URL has its own try, so a missing or undecryptable map
                                    // URL still lets the place URL be tried; on failure the field
                                    // keeps its previous value.
                                    MapUrl = ExTermLayoutUtil.decryptionPlaceModule(data.getString(ExApiKeys.Map_Url_Path));
                                    // With imageUploadFor 1 the map path is always stored; with 3
                                    // it is stored only when the decrypted URL is non-empty.
                                    if (imageUploadFor == 1 || (imageUploadFor == 3 && !MapUrl.isEmpty())) {
                                        isMapPhotoUpdate = true;
                                        // Writes through the shared static database on
                                        // BaseActivity, using the post id from the session.
                                        int mapResponse = BaseActivity.db.updateMapPathOfPostInDraft(mySession.getPostID(), MapUrl);
                                        MyLog.ShowELog(" UploadPlaceMapPicService Response", mapResponse+" MapUrl "+MapUrl +" getPostID "+mySession.getPostID());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    PlaceIconUrl = ExTermLayoutUtil.decryptionPlaceModule(data.getString(ExApiKeys.Place_Photo_Url_Path));
                                    if (imageUploadFor == 2 || (imageUploadFor == 3 && !PlaceIconUrl.isEmpty())) {
                                        isPlacePhotoUpdate = true;
                                        int placeResponse = BaseActivity.db.updatePlacePathOfPostInDraft(mySession.getPostID(), PlaceIconUrl);
                                        MyLog.ShowELog(" UploadPlaceMapPicService Response", placeResponse + " PlaceIconUrl "+PlaceIconUrl+ " isMapPhotoUpdate "+isMapPhotoUpdate +" PostID "+mySession.getPostID());
                                    }

                                } catch (Exception e) {
                                }

                                MyLog.ShowELog(" UploadPlaceMapPicService Response", " isPlacePhotoUpdate "+ isPlacePhotoUpdate +" isMapPhotoUpdate "+isMapPhotoUpdate +" getPostID "+mySession.getPostID());

                                sendMessage("1", mPlaceId, "", MapUrl, PlaceIconUrl);

                                // Returning here prevents the failure broadcast at the end of the
                                // block from following the success.
                                return;
                            }

                            // Without draft updates, only the URLs matching imageUploadFor are
                            // decrypted and broadcast.
                            try {
                                if (imageUploadFor == 1 || imageUploadFor == 3)
                                    MapUrl = ExTermLayoutUtil.decryptionPlaceModule(data.getString(ExApiKeys.Map_Url_Path));
                            } catch (Exception e) {
                            }
                            try {
                                if (imageUploadFor == 2 || imageUploadFor == 3)
                                    PlaceIconUrl = ExTermLayoutUtil.decryptionPlaceModule(data.getString(ExApiKeys.Place_Photo_Url_Path));
                            } catch (Exception e) {
                            }
                            sendMessage("1", mPlaceId, "", MapUrl, PlaceIconUrl);

                            return;
                    }
                    // Reached only when the reply's status is false.
                    sendMessage("0", mPlaceId, "", "", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage("0", mPlaceId, "", "", "");
                }
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            sendMessage("0", mPlaceId, "", "", "");
            MyLog.ShowELog(" Data Response Error", error);
        }
    };

}
