// Backend stand-in: the Firebase "secondary" app credentials (user module api UC02GC18AK, ExFirebaseUtil.fetchFirebaseCredentialsGC), pointing at the storage stand-in.
package com.lorrenia.backend;

import com.google.gson.JsonObject;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSessionKeys.f_s_cred_param;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;

/**
 * data: FB_Access_Credentials_UTM (the credential JSON, encrypted for ExTermLayoutUtil.decryptionUtilMod with its
 * non-live pair EE7/EE8) and GC_Token. The credential JSON has the f_s_cred_param fields: made-up project, app id and
 * key (the storage stand-in sends every object to this backend's /upload, whatever the bucket), and the bucket folders,
 * those the app fills with the user's token as "{token_key}" templates.
 */
final class FirebaseCredApi {

    /** The storage bucket of the "secondary" app: the one whose public URLs the app builds itself (ExConversationDetailActivity's group picture). */
    static final String BUCKET = "example_dev_media_bucket";

    static void register(Backend backend) {
        backend.on(ExApiUrls.requestUserFbCredApiName, FirebaseCredApi::credentials);
    }

    static Object credentials(Req req) {
        Store.User user = req.backend.store.user(String.valueOf(req.get("User_ID")));
        if (user == null || !user.privateKey.equals(req.get("User_Private_Key"))) {
            return Backend.answer(false, "Unknown user");
        }
        JsonObject credentials = new JsonObject();
        for (f_s_cred_param param : f_s_cred_param.values()) {
            credentials.addProperty(param.name(), param.name());
        }
        credentials.addProperty(f_s_cred_param.API_Key.name(), "stand-in-key");
        credentials.addProperty(f_s_cred_param.App_ID_Android.name(), "1:0:android:0");
        credentials.addProperty(f_s_cred_param.ProjectId.name(), "lorrenia-stand-in");
        credentials.addProperty(f_s_cred_param.StorageBucket.name(), BUCKET);
        credentials.addProperty(f_s_cred_param.bucketFolderPath.name(), "users/{token_key}");
        credentials.addProperty(f_s_cred_param.pm_bucketFolderPath.name(), "pin_messages/{token_key}");
        credentials.addProperty(f_s_cred_param.chat_bucketFolderPath.name(), "media/userchat/{token_key}/{conversation_id}");
        JsonObject data = new JsonObject();
        data.addProperty("FB_Access_Credentials_UTM",
                ResourceLibrary.myResource.getBCB(ExTermLayoutUtil.EE7(), ExTermLayoutUtil.EE8(), credentials.toString()));
        data.addProperty("GC_Token", "gc-" + user.tokenKey);
        return Backend.answer(true, "", data);
    }
}
