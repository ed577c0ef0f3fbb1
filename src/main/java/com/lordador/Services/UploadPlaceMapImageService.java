/*
 * Runs as a started Android service that uploads a post's map image, its place photo, or both to
 * Firebase Storage, then reports the stored file names to the server. onStartCommand first asks
 * the server for Firebase access credentials. When the reply carries non-empty credentials,
 * onStartCommandV1 takes the file paths from the start intent's extras or from the shared
 * PostDataModel and sets imageUploadFor. After an anonymous sign-in on the secondary Firebase app,
 * the place photo is uploaded before the map when both are due, and the last successful upload
 * calls placeMapPhotoUpdate. The shared responseListener handles the server replies, can write the
 * decrypted URLs into the local draft database, and ends by local-broadcasting status "1" or "0"
 * through sendMessage.
 */
package com.lordador.Services;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lordador.Logs.MyLog;
import com.lordador.Session.MySession;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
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
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlaceMapImageService extends Service{
    public String filePath="";
    // 1 = map only, 2 = place photo only, 3 = both
    int imageUploadFor=0;
    /**
     * Set to true only when a decrypted URL was written into the draft database. Nothing in this
     * class sets them back to false, so a true value stays for the life of the service instance
     * and is sent with every later broadcast.
     */
    boolean isPlacePhotoUpdate=false,isMapPhotoUpdate=false;
    String TAG = UploadPlaceMapImageService.class.getSimpleName();
    MySession mySession;
    VollyRequests vollyRequests;
    /**
     * Decrypted URLs from the placeMapPhotoUpdate reply, forwarded as mapData and placeData. They
     * keep their last value between starts unless a reply overwrites them.
     */
    String MapUrl=null,PlaceIconUrl=null;
    /**
     * Number of uploads still to run in the current batch: 2 when both files are due, 1 for a
     * single file. The place upload checks it to decide whether the map upload follows.
     */
    int isUploadFileCount=0;
    /**
     * Storage file names sent to placeMapPhotoUpdate. The file that is not uploaded is cleared to
     * "" before the batch starts, so the server receives an empty name for it.
     */
    String bucketPlaceFilename ="",bucketMapFilename="";
    /**
     * mPostId is the value placed under Post_ID in every broadcast. The extra fields hold what
     * onStartCommandV1 reads from the start intent.
     */
    String extraPostid,extraMapImage,extraPlaceImage,mPostId;
    /**
     * Decides whether a successful reply also updates the draft rows. It is set from the intent
     * extra (default false) or, without extras, from whether the post is an explurge-in post.
     */
    boolean extraIsDbUpdateRequired;
    boolean isActionTypeSearchScreen = false;
    /**
     * Kept from onStartCommand so that onStartCommandV1 can read its extras later, once the
     * credentials reply has arrived.
     */
    Intent intent;


    @Override
    public void onCreate() {
        Log.d("","");
    }

    /**
     * Single listener for every request this service makes. It is shared by the credential
     * request, the placeMapPhotoUpdate call and the upload failure callbacks, and it dispatches on
     * requestTag.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String requestTag) {
            if (requestTag.equalsIgnoreCase(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG)) {
                MyLog.ShowELog(TAG, " API_UPDATE_USER_FCM_DEVICE_KEY_TAG Response : " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject objData = jsonObject.getJSONObject("data");
                    String fbCreds = objData.optString("FB_Access_Credentials");
                    // Uploading starts only when credentials are present. An empty value ends the
                    // flow here without any broadcast, while a parse error broadcasts "0".
                    if (!TextUtils.isEmpty(fbCreds)){
                        ExLog.ShowELog(TAG, "FB_Access_Credentials received");
                        onStartCommandV1();
                    }
                } catch (Exception ex){
                    sendMessage("0", mPostId,"","","");
                }
            }else  if (requestTag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeMapPhotoUpdate.name())) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    if (jsonobject.optBoolean(ExApiKeys.Key_status)) {
                        PostDataModel postDataModel = MySingltonClass.getInstance().getPostDataModel();
                        // For explurge-in posts, the post's location, place id and image paths
                        // from the shared model are stored in the local database before the URLs
                        // are handled.
                        if(postDataModel.getIsExplurged()==ExCommonVar.POST_TYPE_EXPLURGE_IN) {
                            BaseActivity.db.setExplurinInLocation(postDataModel.getFromLocation(), postDataModel.getFromLatLong(), postDataModel.getPostId(),
                                    postDataModel.getIsExplurged(),postDataModel.getFromPlaceId(),postDataModel.getMapImage(),postDataModel.getPlaceImage());
                        }
                        JSONObject jsonobjResult = jsonobject.getJSONObject(ExApiKeys.Data);
                        try {
                            // These logs sit in their own try so that a missing key only skips
                            // logging and does not abort the reply handling.
                            MyLog.ShowELog(TAG, "before Decrypt " + "extraIsDbUpdateRequired "+extraIsDbUpdateRequired+" MapUrl " + jsonobjResult.getString("Map_Url_Path") + " getPostID " + mySession.getPostID());
                            MyLog.ShowELog(TAG, "before Decrypt " + "extraIsDbUpdateRequired "+extraIsDbUpdateRequired +" PlacePhotoUrl " + jsonobjResult.getString("Place_Photo_Url_Path") + " getPostID " + mySession.getPostID());
                        } catch (Exception e){}
                        // With the database update, each decrypted URL is saved to the draft row
                        // of the session's post id. A URL is saved only if it belongs to the
                        // requested upload type and is not empty. For example, imageUploadFor 1
                        // with a non-empty map URL sets isMapPhotoUpdate and updates only the map
                        // path.
                        if (extraIsDbUpdateRequired) {
                            try {
                                // Each URL is decrypted in its own try, so a missing or
                                // undecryptable map URL still lets the place URL be processed. A
                                // failure leaves the field at its previous value.
                                MapUrl = ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Map_Url_Path));
                                if ((imageUploadFor == 1 || imageUploadFor == 3) && MapUrl.isEmpty() == false) {
                                    isMapPhotoUpdate = true;
                                    BaseActivity.db.updateMapPathOfPostInDraft(mySession.getPostID(), MapUrl);
                                }
                                MyLog.ShowELog(TAG, "extraIsDbUpdateRequired "+extraIsDbUpdateRequired + " MapUrl " + MapUrl + " getPostID " + mySession.getPostID());
                            } catch (Exception e) {
                            }

                            try {
                                PlaceIconUrl = ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Place_Photo_Url_Path));
                                if ((imageUploadFor == 2 || imageUploadFor == 3) && PlaceIconUrl.isEmpty() == false) {
                                    isPlacePhotoUpdate = true;
                                    int result = BaseActivity.db.updatePlacePathOfPostInDraft(mySession.getPostID(), PlaceIconUrl);
                                    MyLog.ShowELog(TAG, "" + result + " PlaceIconUrl " + PlaceIconUrl + " isMapPhotoUpdate "+isMapPhotoUpdate+" PostID "+mySession.getPostID());
                                }
                            } catch (Exception e) {
                            }
                            MyLog.ShowELog(TAG, " isPlacePhotoUpdate "+isPlacePhotoUpdate+" isMapPhotoUpdate "+isMapPhotoUpdate+" getPostID " + mySession.getPostID());
                            // Status "1" is broadcast even if both URL steps failed, because their
                            // exceptions are swallowed above.
                            sendMessage("1", mPostId,"",MapUrl,PlaceIconUrl);
                        } else {

                            // Without the database update, only the URLs for the requested type
                            // are decrypted. For example, with imageUploadFor 2, MapUrl keeps its
                            // earlier value (null on a fresh instance) and is broadcast as
                            // mapData.
                            try {
                                MyLog.ShowELog(TAG, " imageUploadFor "+imageUploadFor+" imageUploadFor "+imageUploadFor);
                                if (imageUploadFor == 1 || imageUploadFor == 3) {
                                    MapUrl = ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Map_Url_Path));
                                }
                                MyLog.ShowELog(TAG, " MapUrl_12 " + MapUrl);
                            } catch (Exception e) {
                            }

                            try {
                                if (imageUploadFor == 2 || imageUploadFor == 3) {
                                    PlaceIconUrl = ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Place_Photo_Url_Path));
                                }
                                MyLog.ShowELog(TAG, " PlaceIconUrl_12 " + PlaceIconUrl);
                            } catch (Exception e) {
                            }
                            sendMessage("1", mPostId,"",MapUrl,PlaceIconUrl);
                        }
                    } else {
                        // A reply with a false or missing status flag is reported as failure.
                        sendMessage("0", mPostId,"","","");
                    }
                } catch (Exception e) {
                        // Any parse or database exception in this branch turns into a "0"
                        // broadcast.
                        sendMessage("0", mPostId,"","","");
                }

            }else if(requestTag.equalsIgnoreCase(ExApiUrls.Api_addPostMedia) || requestTag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeMapPhotoUpdate.name())) {
                MyLog.ShowELog(" UploadPlaceMapImageService Response",response);
                try
                {
                    JSONObject jsonobject=new JSONObject(response);
                    if(jsonobject.optBoolean(ExApiKeys.Key_status))
                    {
                        PostDataModel postDataModel = MySingltonClass.getInstance().getPostDataModel();
                        if(postDataModel.getIsExplurged()==ExCommonVar.POST_TYPE_EXPLURGE_IN) {
                            BaseActivity.db.setExplurinInLocation(postDataModel.getFromLocation(), postDataModel.getFromLatLong(), postDataModel.getPostId(),
                                    postDataModel.getIsExplurged(),postDataModel.getFromPlaceId(),postDataModel.getMapImage(),postDataModel.getPlaceImage());
                        }
                        JSONObject jsonobjResult=jsonobject.getJSONObject(ExApiKeys.Data);
                        MyLog.ShowELog(" UploadPlaceMapImageService extraIsDbUpdateRequired",""+extraIsDbUpdateRequired);
                        if(extraIsDbUpdateRequired)
                        {
                            try
                            {
                                MapUrl=ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Map_Url_Path));
                                if((imageUploadFor==1 || imageUploadFor==3) && MapUrl.isEmpty()==false) {
                                    isMapPhotoUpdate =  true;
                                    BaseActivity.db.updateMapPathOfPostInDraft(mySession.getPostID(),MapUrl);
                                }
                                MyLog.ShowELog(TAG,"extraIsDbUpdateRequired "+extraIsDbUpdateRequired+" MapUrl "+MapUrl+" getPostID "+mySession.getPostID());
                            }
                            catch (Exception e)
                            {
                            }

                            try
                            {
                                PlaceIconUrl=ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Place_Photo_Url_Path));
                                if((imageUploadFor==2 || imageUploadFor==3) && PlaceIconUrl.isEmpty()==false)
                                {
                                    isPlacePhotoUpdate =  true;
                                    int result = BaseActivity.db.updatePlacePathOfPostInDraft(mySession.getPostID(),PlaceIconUrl);
                                    MyLog.ShowELog(TAG,""+result+" PlaceIconUrl "+PlaceIconUrl+" isMapPhotoUpdate "+isMapPhotoUpdate+" PostID "+mySession.getPostID());
                                }
                            }
                            catch (Exception e)
                            {
                            }
                            MyLog.ShowELog(TAG," isPlacePhotoUpdate "+isPlacePhotoUpdate+" isMapPhotoUpdate "+isMapPhotoUpdate+" getPostID " + mySession.getPostID());
                            sendMessage("1", mPostId,"",MapUrl,PlaceIconUrl);
                        }
                        else
                        {

                            try {
                                MyLog.ShowELog(TAG, " imageUploadFor "+imageUploadFor+" imageUploadFor "+imageUploadFor);
                                if (imageUploadFor == 1 || imageUploadFor == 3) {
                                    MapUrl = ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Map_Url_Path));
                                }
                                MyLog.ShowELog(TAG, " MapUrl_12 " + MapUrl);
                            } catch (Exception e) {
                            }

                            try {
                                if (imageUploadFor == 2 || imageUploadFor == 3) {
                                    PlaceIconUrl = ExTermLayoutUtil.decryptionPlaceModule(jsonobjResult.getString(ExApiKeys.Place_Photo_Url_Path));
                                }
                                MyLog.ShowELog(TAG, " PlaceIconUrl_12 " + PlaceIconUrl);
                            } catch (Exception e) {
                            }



                            sendMessage("1", mPostId,"",MapUrl,PlaceIconUrl);
                        }
                    }
                    else
                    {
                        sendMessage("0", mPostId,"","","");
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                    // Only JSONException is caught here, so other runtime exceptions in this
                    // branch are not turned into a "0" broadcast.
                    sendMessage("0", mPostId,"","","");
                }

            }
        }

        // The request tag is ignored: every network or upload error becomes a "0" broadcast. This
        // is how the Storage upload failures below report, even though they pass an unrelated tag.
        @Override
        public void getResponseError(String responseError, String requestTag) {
            sendMessage("0", mPostId,"","","");
            MyLog.ShowELog(" Data Response Error",responseError);
        }
    };

    /**
     * Resets the per-start flags, stores the intent and waits for the credentials reply before
     * doing any work. START_STICKY lets the system restart the service. On such a restart the
     * intent can be null, and the exception from onStartCommandV1 is then only logged.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mySession = new MySession(this);
        vollyRequests = new VollyRequests();
        MyLog.ShowELog(TAG, "UploadPlaceMapImageService onStartCommand");
        extraIsDbUpdateRequired = true;
        isActionTypeSearchScreen = false;
        this.intent = intent;
        // The credential request is asynchronous. The actual upload continues in responseListener,
        // which calls onStartCommandV1.
        getFirebaseAccessCredentials();
        return START_STICKY;
    }
    /**
     * Chooses where the file paths come from. Start extras win; without extras the shared
     * PostDataModel is used. Any exception, including one from reading the stored intent, is only
     * logged and sends no broadcast.
     */
    public void onStartCommandV1() {
        try {
            if (intent.getExtras() != null) {
                MyLog.ShowELog(TAG, " uploadPostMapAndPlaceLogo if Intent");
                BaseBundle extras = intent.getExtras();
                extraPostid = extras.getString("postid");
                extraMapImage = extras.getString("mapImage");
                extraPlaceImage = extras.getString("placeImage");
                // This overrides the true set in onStartCommand. When the extra is missing, the
                // draft rows are not updated.
                extraIsDbUpdateRequired = extras.getBoolean("isDbUpdateRequired", false);
                try {
                    isActionTypeSearchScreen = extras.getBoolean("isActionTypeSearchScreen");
                } catch (Exception e) {
                    isActionTypeSearchScreen = false;
                }

                // The upload type is chosen by whether each path contains the file name FileUtil
                // builds from the session's post id. Both paths matching gives 3, only the map
                // gives 1, only the place gives 2. If neither matches, imageUploadFor keeps its
                // earlier value (0 on a fresh instance), and the sign-in callback then starts no
                // upload and sends no broadcast.
                if (extraMapImage != null && extraMapImage.contains(FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID())) && extraPlaceImage != null && extraPlaceImage.contains(FileUtil.makePlacePhotoFileName(ApplicationClass.getSession().getPostID()))) {
                    MyLog.ShowELog(TAG, " Upload Both Map and Place Logo");
                    imageUploadFor = 3;
                } else if (extraMapImage != null && extraMapImage.contains(FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID()))) {

                    MyLog.ShowELog(TAG, " Upload Place Map0 ");
                    imageUploadFor = 1;
                } else if (extraPlaceImage != null && extraPlaceImage.contains(FileUtil.makePlacePhotoFileName(ApplicationClass.getSession().getPostID()))) {
                    MyLog.ShowELog(TAG, " Upload Place Logo");

                    imageUploadFor = 2;

                }
                // The place path comes before the map path here, matching the parameter order of
                // uploadPostMapAndPlaceLogoFirebaseV1.
                uploadPostMapAndPlaceLogoFirebaseV1(extraPostid, extraPlaceImage, extraMapImage);
            } else {
                MyLog.ShowELog(TAG, " uploadPostMapAndPlaceLogo else withoutIntent");
                extraIsDbUpdateRequired = true;
                // uploadPostMapAndPlaceLogoFirebase sets extraIsDbUpdateRequired again from the
                // post's explurge type, so the true assigned just above does not decide the
                // result.
                uploadPostMapAndPlaceLogoFirebase(mySession.getPostID());
            }


            MyLog.printLogInFile(TAG, " onStartCommand");
        } catch (Exception e) {
            ExLog.ShowELog(TAG,e.toString());
        }

    }

    /**
     * Fallback when the start intent has no extras. It reads the image paths and explurge type
     * from the shared PostDataModel and then applies the same type selection as the extras path.
     */
    private void uploadPostMapAndPlaceLogoFirebase(String postId) {
        MyLog.ShowELog(TAG, " uploadPostMapAndPlaceLogoFirebase....postId " + postId );
        PostDataModel postDataModel = MySingltonClass.getInstance().getPostDataModel();
        if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
            extraIsDbUpdateRequired = true;
        } else  {
            extraIsDbUpdateRequired = false;
        }

        // Empty defaults keep the contains checks below from failing when the model has no map or
        // place image.
        String mapFilePath = "";
        String placeFilePath = "";

        if(postDataModel.getMapImage()!=null && postDataModel.getMapImage().length()>0) {
            mapFilePath = postDataModel.getMapImage();
        }
        if(postDataModel.getPlaceImage()!=null && postDataModel.getPlaceImage().length()>0) {
            placeFilePath = postDataModel.getPlaceImage();
        }

        // The first test uses the local copies, while the later tests read the model directly. A
        // null model value therefore fails the test without an exception.
        if (mapFilePath!= null && mapFilePath.contains(FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID())) && placeFilePath!=null && placeFilePath.contains(FileUtil.makePlacePhotoFileName(ApplicationClass.getSession().getPostID()))) {
            MyLog.ShowELog(TAG, " Upload Both Map and Place Logo");
            imageUploadFor = 3;
        } else if (postDataModel.getMapImage()!= null && postDataModel.getMapImage().contains(FileUtil.makePlaceMapPhotoFileName(ApplicationClass.getSession().getPostID()))) {
            MyLog.ShowELog(TAG, " Upload Place Map0 ");
            imageUploadFor = 1;
        } else if (postDataModel.getPlaceImage() != null && postDataModel.getPlaceImage().contains(FileUtil.makePlacePhotoFileName(ApplicationClass.getSession().getPostID()))) {
            MyLog.ShowELog(TAG, " Upload Place Logo");
            imageUploadFor = 2;
        }
        MyLog.ShowELog(TAG, " uploadPostMapAndPlaceLogoV2....mapFilePath " + mapFilePath +"  placeFilePath  "+ placeFilePath );
        uploadPostMapAndPlaceLogoFirebaseV1(postId, placeFilePath, mapFilePath);
    }


    /**
     * Signs in anonymously on the secondary Firebase app and, on success, starts the uploads for
     * imageUploadFor. The try only guards setup. Failures after sign-in is requested surface
     * through the callbacks.
     */
    private void uploadPostMapAndPlaceLogoFirebaseV1(String postId, String localFilePathPlace, String localFilePathMap) {
        try {
            ExLog.ShowELog(TAG,
                    " uploadPostMapAndPlaceLogoFirebase " +
                            "postId " + postId +
                            " localFilePathPlace " + localFilePathPlace +
                            " localFilePathMap " + localFilePathMap);

            // The secondary app must be initialized before getInstance("secondary") can return it,
            // so this call has to come first.
            ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(this);
            final FirebaseApp secondary = FirebaseApp.getInstance("secondary");
            FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance(secondary);
            mFirebaseAuth.getCurrentUser();
            // Storage access runs under an anonymous sign-in on the secondary app. If sign-in
            // fails, the failure is logged and broadcast as "0".
            mFirebaseAuth.signInAnonymously()
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult loginResult) {
                            // A Storage reference from the same secondary app is handed down, so
                            // both uploads use the signed-in instance.
                            StorageReference storageRef =  FirebaseStorage.getInstance(secondary).getReference();
                            if (imageUploadFor == 3){
                                MyLog.ShowELog(TAG, " Upload Place and Map both imageUploadFor " + imageUploadFor);
                                // For both files, the count starts at 2 and both names are
                                // cleared. The place upload runs first and then triggers the map
                                // upload.
                                isUploadFileCount = 2;
                                bucketMapFilename = "";
                                bucketPlaceFilename = "";
                                firebasePutPlaceFile(postId, localFilePathPlace, localFilePathMap, storageRef);
                            } else if (imageUploadFor == 2){
                                MyLog.ShowELog(TAG, " Upload Place Image imageUploadFor " + imageUploadFor);
                                isUploadFileCount = 1;
                                bucketMapFilename = "";
                                firebasePutPlaceFile(postId, localFilePathPlace, localFilePathMap, storageRef);
                            } else if (imageUploadFor == 1){
                                MyLog.ShowELog(TAG, " Upload Map Image imageUploadFor " + imageUploadFor);
                                isUploadFileCount = 1;
                                bucketPlaceFilename = "";
                                firebasePutMapFile(postId, localFilePathMap, storageRef);
                            }

                            ExLog.ShowELog(TAG, " sendProfileCoverPicToServer onSuccess " + loginResult.toString());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            ExLog.ShowELog(TAG, " sendProfileCoverPicToServer onFailure " + e.toString());
                            sendMessage("0", mPostId,"","","");
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Uploads the place photo to the place-photo folder template, with {place_id} replaced by the
     * session's place id. On success it either chains to the map upload or, as the last file,
     * calls placeMapPhotoUpdate. Exceptions while building the path are swallowed, and then
     * nothing is broadcast.
     */
    public void firebasePutPlaceFile(String postId, String localFilePathPlace, String localFilePathMap, StorageReference storageRef) {
        try {
            String bucketFolderPath_Place = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Place_Photo.toString())
                    .replace("{place_id}", mySession.getPlaceId());
            // The file name is the stored Place_Pic_Name plus ".jpg", or the place id plus ".jpg"
            // when that preference is empty. For example, place id "42" with no stored name gives
            // "42.jpg".
            if (!TextUtils.isEmpty(mySession.readPrefParameter(ExApiKeys.Place_Pic_Name))) {
                bucketPlaceFilename = mySession.readPrefParameter(ExApiKeys.Place_Pic_Name) + ".jpg";
            } else {
                bucketPlaceFilename = mySession.getPlaceId() + ".jpg";
            }
            String storagePlacePath = bucketFolderPath_Place + bucketPlaceFilename;
            ExFirebaseUtil.getInstance().firebaseUploadFile(this, localFilePathPlace, storageRef, storagePlacePath, new ExFirebaseUtil.FirebaseCallback() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    ExLog.ShowELog(TAG, "Place Image upload onSuccess");
                    // when both files are queued, the map upload follows and sends the API call itself
                    if (isUploadFileCount > 1) {
                        try {
                            // Decrementing from 2 to 1 means the map upload, which does not check
                            // the count, is treated as the last step.
                            isUploadFileCount--;
                            firebasePutMapFile(postId,localFilePathMap, storageRef);
                        } catch (Exception ex) {
                        }
                    } else {
                         // Place-only case: bucketMapFilename was cleared to "" when the batch
                         // started, so the server gets an empty map name.
                         PlacesApisServices.placeMapPhotoUpdate(UploadPlaceMapImageService.this,mySession.getPlaceId(),bucketMapFilename,bucketPlaceFilename,responseListener);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ExLog.ShowELog(TAG, "Place Image upload onFailure");
                    responseListener.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.Api_updateUserCoverPicTAG);
                }


            });
        } catch (Exception ex) {
        }
    }

    /**
     * Uploads the map image to the place-map folder template and always finishes with the
     * placeMapPhotoUpdate call. It uses the same naming rule as the place photo, so both files can
     * share one name in different folders.
     */
    public void firebasePutMapFile(String postId, String localFilePathMap, StorageReference storageRef) {
        try {
            String bucketFolderPath_Place = ExFirebaseUtil.getInstance().getFCredParamValueByKey(this, ExSessionKeys.f_s_cred_param.bucketFolderPath_Place_Map.toString())
                    .replace("{place_id}", mySession.getPlaceId());
            if (!TextUtils.isEmpty(mySession.readPrefParameter(ExApiKeys.Place_Pic_Name))) {
                bucketMapFilename = mySession.readPrefParameter(ExApiKeys.Place_Pic_Name) + ".jpg";
            } else {
                bucketMapFilename = mySession.getPlaceId() + ".jpg";
            }
            String storagePlacePath = bucketFolderPath_Place + bucketMapFilename;
            ExLog.ShowELog(TAG, " storagePlacePath " + storagePlacePath);
            ExFirebaseUtil.getInstance().firebaseUploadFile(this, localFilePathMap, storageRef, storagePlacePath, new ExFirebaseUtil.FirebaseCallback() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    ExLog.ShowELog(TAG, "Place Map upload onSuccess and Call APi to send data ");

                    ExLog.ShowELog(TAG, "bucketMapFilename " + bucketMapFilename + " bucketPlaceFilename : " + bucketPlaceFilename);
                   // The map upload is always last in a batch. The call sends both names; the
                   // place name is "" in the map-only case or the name set by the earlier place
                   // upload.
                   PlacesApisServices.placeMapPhotoUpdate(UploadPlaceMapImageService.this,mySession.getPlaceId(),bucketMapFilename,bucketPlaceFilename,responseListener);
                }

                @Override
                public void onFailure(Exception e) {
                    ExLog.ShowELog(TAG, "Place Map upload onFailure " + e.toString());
                    responseListener.getResponseError(VollyError.TIMEOUT_ERROR, ExApiUrls.Api_updateUserCoverPicTAG);
                }
            });
        } catch (Exception ex) {
        }
    }



    /**
     * Returns null, so the service cannot be bound and works only through startService and its
     * broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reports progress through a local broadcast with action "custom-event-post-map-uploded". It
     * carries the status flag ("1" success, "0" failure), the post id field, the two URLs and both
     * update flags. TotalFileUploaded is always passed as "" by the callers in this class.
     */
    private void sendMessage(String messageFlag, String mPostId, String TotalFileUploaded,String mapData, String placeData){

        ExLog.ShowELog(TAG, "sendMessage status "+ messageFlag + " mapData " + mapData + "  placeData " + placeData);
        Intent intent = new Intent("custom-event-post-map-uploded");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, messageFlag);
        intent.putExtra("TotalFileUploaded",TotalFileUploaded);
        intent.putExtra(ExApiKeys.Post_ID, mPostId);
        intent.putExtra("mapData",mapData);
        intent.putExtra("placeData",placeData);
        intent.putExtra("isPlacePhotoUpdate",isPlacePhotoUpdate);
        intent.putExtra("isMapPhotoUpdate",isMapPhotoUpdate);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * First step of each start. Without a network connection it shows a toast and broadcasts "0"
     * right away, and no upload is attempted.
     */
    private void getFirebaseAccessCredentials(){

        if (CheckInternet.isConnectedNetwork(this)) {
            // The reply arrives in responseListener under API_UPDATE_USER_FCM_DEVICE_KEY_TAG,
            // which is where the upload flow continues.
            UserRequestApi.getInstance().requestUpdateFCMTokenKey(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, responseListener);
        } else {
            ExToast.internetConnectionErrorToast(this);
            sendMessage("0", mPostId,"","","");
        }
    }
}
