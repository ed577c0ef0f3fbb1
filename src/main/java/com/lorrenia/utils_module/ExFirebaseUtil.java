/*
 * Fetches Firebase credentials from the backend, stores them in the session preferences, and
 * builds a second FirebaseApp named "secondary" from them. fetchFirebaseCredentials starts two
 * requests. Each one saves the "FB_Access_Credentials_UTM" string under f_s_credentials and then
 * calls checkFirebaseSecondaryInit. That method reads the string back through
 * getFirebaseCredentialsFromPref, registers the app if it is absent, and signs in anonymously when
 * no user is signed in. getFCredParamValueByKey reads single fields from the same saved JSON.
 * firebaseUploadFile puts a local file into a caller-supplied StorageReference and reports the
 * result through FirebaseCallback.
 */
package com.lorrenia.utils_module;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ExFirebaseUtil {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ExFirebaseUtil mInstance;

    public static ExFirebaseUtil getInstance() {
        if (mInstance == null)
            mInstance = new ExFirebaseUtil();
        return mInstance;
    }

    /**
     * Decrypts the saved credentials and parses them as JSON, then returns one field. It returns
     * "" when anything fails, for example when nothing is saved and new JSONObject("") throws. It
     * also returns "" when the key is absent, because of optString. For the bucketFolderPath key,
     * the "{token_key}" placeholder is replaced with the user's session token. For example,
     * "users/{token_key}/img" with token "abc" gives "users/abc/img".
     */
    public String getFCredParamValueByKey(Context mContext, String key) {

        try {
            JSONObject jsonObject = new JSONObject(getFirebaseCredentialsFromPref(mContext));
            String value = jsonObject.optString(key);

            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFCredParamValueByKey context -----------------");
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFCredParamValueByKey context " + mContext.getClass().getSimpleName());
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFCredParamValueByKey key " + value);

            if (key.equals(ExSessionKeys.f_s_cred_param.bucketFolderPath.toString())) {
                value = value.replace("{token_key}", ExSession.getInstance(mContext).getString(ExApiKeys.User_TokenKey));
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFCredParamValueByKey key1 " + value);
            }
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFCredParamValueByKey context end-----------------");

            return value;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * The logging sits in its own try block, so a failure while logging does not stop the
     * decryption attempt. When decryption throws, the method falls through and returns "".
     */
    public String getFirebaseCredentialsFromPref(Context mContext) {
        try {
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFirebaseCredentialsFromPref " + mContext.getClass().getSimpleName());
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "getFirebaseCredentialsFromPref f_s_credentials " + ExSession.getInstance(mContext).getString(ExSessionKeys.f_s_credentials));
        } catch (Exception e) {
        }

        try {
            return ExTermLayoutUtil.decryptionUtilMod(ExSession.getInstance(mContext).getString(ExSessionKeys.f_s_credentials));
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Runs asynchronously. The "data" field is read with optString and parsed a second time, so it
     * is handled whether the server sends it as a JSON string or as a nested object. Any parsing
     * failure is swallowed, and nothing is saved in that case.
     */
    public void fetchFirebaseCredentialsGC(final Context mContext) {

        UserModuleApiRequest.requestUserFbCred(mContext, ExApiTags.API_REQUEST_USER_FB_CRED_TAG, new ResponseListener() {
            @Override
            public void getResponse(String response, String tagName) throws JSONException {

                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "requestUserFbCred saveFirebaseCredentials response " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject item = new JSONObject(obj.optString("data"));

                    // optString gives "" when the field is missing, so an empty value is not saved
                    // and any credentials saved earlier are kept.
                    String credentials = item.optString("FB_Access_Credentials_UTM");
                    if (!credentials.isEmpty())
                        ExSession.getInstance(mContext).SaveStringPref(ExSessionKeys.f_s_credentials, credentials);
                    // Runs even when the response held no credentials, so it can still use
                    // credentials saved by an earlier response.
                    checkFirebaseSecondaryInit(mContext);

                    // Unlike the credentials, this is saved without an emptiness check: a response
                    // without "GC_Token" overwrites the stored value with "".
                    ExSession.getInstance(mContext).SaveStringPref(ExSessionKeys.gc_token, item.optString("GC_Token"));

                    if (ResourceLibrary.myResource.getAppDebuggable()) {
                        ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "gc_token saved");
                    }


                } catch (Exception e) {
                }

            }

            @Override
            public void getResponseError(String errorStr, String tagName) {
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "requestUserFbCred saveFirebaseCredentials getResponseError " + errorStr);

            }
        });

    }


    /**
     * Starts two independent requests, and their responses can arrive in either order. Both can
     * reach checkFirebaseSecondaryInit. Whichever arrives second finds "secondary" already
     * registered and skips initialization.
     */
    public void fetchFirebaseCredentials(final Context mContext) {

        try {
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "fetchFirebaseCredentials " + mContext.getClass().getSimpleName());
        } catch (Exception e) {
        }

        fetchFirebaseCredentialsGC(mContext);

        UserModuleApiRequest.requestUpdateFCMTokenKey(mContext, ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, new ResponseListener() {
            @Override
            public void getResponse(String response, String tagName) throws JSONException {

                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "saveFirebaseCredentials response " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject item = new JSONObject(obj.optString("data"));

                    String credentials = item.optString("FB_Access_Credentials_UTM");
                    if (!credentials.isEmpty())
                        ExSession.getInstance(mContext).SaveStringPref(ExSessionKeys.f_s_credentials, credentials);
                    checkFirebaseSecondaryInit(mContext);


                } catch (Exception e) {
                }
            }

            @Override
            public void getResponseError(String errorStr, String tagName) {
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "saveFirebaseCredentials errorStr " + errorStr);
            }
        });
    }


    /**
     * Returns true only if a "secondary" app already existed before this call, not whether
     * initialization or sign-in succeeded. It returns false both when the app is created here and
     * when creation fails.
     */
    public boolean checkFirebaseSecondaryInit(final Context mContext) {

        ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "checkFirebaseSecondaryInit ");
        boolean hasBeenInitialized = false;
        try {


            for (FirebaseApp app : FirebaseApp.getApps(mContext)) {

                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "FirebaseApp " + app.getName());

                if (app.getName().equals("secondary")) {
                    hasBeenInitialized = true;
                    ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "FirebaseApp " + app.getName() + " ( hasBeenInitialized = true )");
                }
            }

            // If no credentials are saved, the JSONObject constructor throws. The exception is
            // logged below and no app is created.
            if (!hasBeenInitialized) {

                JSONObject obj = new JSONObject(getFirebaseCredentialsFromPref(mContext));

                String f_s_project_id, f_s_app_id, f_s_api_key, f_s_storage_bucket;

                f_s_project_id = obj.optString(ExSessionKeys.f_s_cred_param.ProjectId.toString());
                f_s_app_id = obj.optString(ExSessionKeys.f_s_cred_param.App_ID_Android.toString());
                f_s_api_key = obj.optString(ExSessionKeys.f_s_cred_param.API_Key.toString());
                f_s_storage_bucket = obj.optString(ExSessionKeys.f_s_cred_param.StorageBucket.toString());

                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "f_s_project_id " + f_s_project_id);
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "f_s_app_id " + f_s_app_id);
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "f_s_api_key " + f_s_api_key);
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "f_s_storage_bucket " + f_s_storage_bucket);

                // The name passed here is the one the loop above searches for. Registering the
                // same name twice makes initializeApp throw, which is why the loop runs first.
                FirebaseApp.initializeApp(mContext,
                        new FirebaseOptions.Builder()
                                .setProjectId(f_s_project_id)
                                .setApplicationId(f_s_app_id)
                                .setApiKey(f_s_api_key)
                                .setStorageBucket(f_s_storage_bucket)
                                .build(), "secondary");

            }

        } catch (Exception e) {
            ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "checkFirebaseSecondaryInit " + e.toString());
        }


        {
            // Runs whether or not initialization above succeeded. If no "secondary" app exists,
            // getInstance throws and the exception is silently dropped. The anonymous sign-in is
            // asynchronous and its result is only logged, so the method returns before sign-in
            // finishes.
            try {
                FirebaseApp secondary = FirebaseApp.getInstance("secondary");
                FirebaseAuth mAuth = FirebaseAuth.getInstance(secondary);
                FirebaseUser user = mAuth.getCurrentUser();
                if (user == null) {

                    mAuth.signInAnonymously().
                            addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                                @Override
                                public void onSuccess(AuthResult authResult) {
                                    ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "checkFirebaseSecondaryInit user onSuccess");

                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "checkFirebaseSecondaryInit user onFailure");
                                }
                            });

                }
            } catch (Exception e) {
            }
        }


        return hasBeenInitialized;
    }

    /**
     * The content type is always "image/jpg", whatever the file is. The callback may be null. If
     * anything throws before putFile starts, for example new File(null) throwing
     * NullPointerException, the exception is swallowed and neither callback method runs.
     */
    public void firebaseUploadFile(Context mContext, String path, StorageReference storage, String storagePlacePath, final FirebaseCallback firebaseCallback) {

        try {

            {
                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), " storagePlacePath " + storagePlacePath);
                Uri file = Uri.fromFile(new File(path));
                StorageReference riversRef = storage.child(storagePlacePath);

                StorageMetadata metadata = new StorageMetadata.Builder()
                        .setContentType("image/jpg")
                        .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                        .build();
                // Listeners added without an executor run on the main thread, so the callback
                // methods do too.
                riversRef.putFile(file, metadata)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "Firebase upload onSuccess and Call APi to send data ");

                                if (firebaseCallback != null)
                                    firebaseCallback.onSuccess(taskSnapshot);

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                ExLog.ShowELog(ExFirebaseUtil.class.getSimpleName(), "Firebase upload onFailure " + exception.toString());

                                if (firebaseCallback != null)
                                    firebaseCallback.onFailure(exception);

                            }
                        });

            }

        } catch (Exception e) {
        }

    }

    /**
     * After an upload starts, putFile calls exactly one of these methods, once, when the upload
     * finishes.
     */
    public interface FirebaseCallback {
        void onSuccess(UploadTask.TaskSnapshot taskSnapshot);

        void onFailure(Exception exception);

    }

}
