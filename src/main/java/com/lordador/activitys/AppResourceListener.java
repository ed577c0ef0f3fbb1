/*
 * Implements the resource module's callback interface on top of the application object. It answers
 * context, debuggable-flag and version queries from the app's own package, encrypts and decrypts
 * strings with AES in CBC mode plus Base64, and passes screen, service and analytics requests on
 * to app-side utilities. The only state is the ApplicationClass given at construction, which every
 * context, package-manager and analytics lookup reads. The invite and deep-link methods are
 * asynchronous: their results arrive later in network or Firebase callbacks. There they become a
 * share view or a push-type dispatch.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.lorrenia.businessmod.utils.SwitchAccountUtil;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.PushTypeUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's side of ResourceLibrary: what the shared resource module asks of the app (context,
 * build info, analytics, the AES-CBC coding of API data, and screens that live in the app).
 */
public class AppResourceListener implements ResourceLibrary.ResourceListener {

    /**
     * Application object given at construction. Every context, package-manager and Firebase
     * Analytics lookup in this class goes through it, so it must not be null.
     */
    private final ApplicationClass app;

    public AppResourceListener(ApplicationClass app) {
        this.app = app;
    }

    /**
     * Decrypts Base64 AES/CBC/PKCS5 data with the key pair of ExTermLayoutUtil (key, IV).
     */
    @Override
    public String getGCB(String key, String iv, String strEncryptedInput) {
        try {
            // Decodes the Base64 text with no line wrapping, then runs a single doFinal over all
            // the bytes, which also strips the PKCS5 padding, and reads the result as UTF-8. Bad
            // Base64, a wrong key or IV, or broken padding all land in the catch.
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(strEncryptedInput, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure, checked or unchecked, is rethrown as an unchecked
            // IllegalArgumentException with its cause kept, so callers handle no checked
            // exception.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Encrypts to Base64 AES/CBC/PKCS5 with the key pair of ExTermLayoutUtil (key, IV).
     */
    @Override
    public String getBCB(String key, String iv, String strDataToEncrypt) {
        try {
            // The UTF-8 bytes are padded up to the next 16-byte boundary and then encrypted. For
            // example, a 5-byte string gives one 16-byte block, which Base64 turns into 24
            // characters with no line breaks. A null input throws inside the try and is rethrown
            // like any other failure.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(strDataToEncrypt.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Builds a fresh Cipher on each call, so the two public methods share no cipher state. The key
     * and IV strings are used as their raw UTF-8 bytes: AES needs a 16, 24 or 32 byte key and CBC
     * a 16 byte IV. Any other length makes init throw, and the callers turn that into
     * IllegalArgumentException.
     */
    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Returns the application context, never an Activity, so nothing tied to a screen's lifetime
     * is handed out.
     */
    @Override
    public Context getApplicationContextFromApp() {
        return app.getApplicationContext();
    }

    /**
     * Returns the same application context as getApplicationContextFromApp.
     */
    @Override
    public Context getApplicationContextForResource() {
        return app.getApplicationContext();
    }

    @Override
    public boolean getAppDebuggable() {
        // True only when the installed package's ApplicationInfo has the debuggable flag bit set.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Asks the backend for the user's invite link and opens the share sheet with it.
     */
    @Override
    public void callInviteLorreniaDeepLinkApiForRewardsCountSummary(Activity activity) {
        // The session's user id, token key, first name and profile picture are read once, before
        // the request is sent.
        ExSession session = ExSession.getInstance(activity);
        // The positional arguments after the listener are the session values, the invite push-type
        // action and fixed values. Their order must match the parameter list of
        // requestExpLinkUpdate.
        UserModuleApiRequest.requestExpLinkUpdate(activity, ExApiTags.TAG_POST_LINK_UPDATE, new ResponseListener() {
                    @Override
                    public void getResponse(String response, String tag) {
                        // The raw response string is passed on as the link to share. Nothing is
                        // parsed here, so whatever the backend returns is what the share view
                        // gets.
                        ExResUtils.openLinkView(activity, "RewardsCountSummary", response, "Share via");
                    }

                    @Override
                    public void getResponseError(String error, String tag) {
                        // On failure only a log line is written; the user sees no share sheet and
                        // no message.
                        ExLog.ShowELog(AppResourceListener.class.getSimpleName(), "invite link " + error);
                    }
                }, session.getString(ExApiKeys.User_ID), session.getString(ExApiKeys.User_TokenKey),
                "" + ExCommonVar.NotifyPushType.inviteLorrenia.getAction(), "0", "", "", "",
                session.getString(ExApiKeys.User_FirstName), session.getString(SessionKeys.UserProfilePic),
                "", "1", "", "", "", "");
    }

    @Override
    public FirebaseAnalytics getAppFirebaseAnalyticsInstance() {
        // Gives the Firebase Analytics instance bound to the application.
        return FirebaseAnalytics.getInstance(app);
    }

    @Override
    public void openSwitchAccountScreen(Activity activity, String strScreenType) {
        SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(activity, strScreenType);
    }

    @Override
    public int getAppVersionCodeForFirebaseEvents() {
        // The long version code is narrowed to int, keeping only its low 32 bits.
        return (int) PackageInfoCompat.getLongVersionCode(packageInfo());
    }

    @Override
    public String getAppVersionNameForFirebaseEvents() {
        return packageInfo().versionName;
    }

    /**
     * Used by both version getters. It asks the package manager for this app's own package with no
     * flags and turns a lookup failure into an unchecked IllegalStateException.
     */
    private PackageInfo packageInfo() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handleWallAutoplayVolumeChanges(int volumeLevelValue) {
        // Passes the volume level to the wall autoplay singleton, which switches its autoplay icon
        // on or off.
        ExWallAutoplayTest.getInstance().toggleVideoAutoplayImageViewIconOnOff(volumeLevelValue);
    }

    /**
     * A link to the app itself (short or full deep link): resolved to its deep link, whose query
     * (Push_Type, Post_ID, User_TokenKey, ...) opens the screen it names.
     */
    @Override
    public void handleMsgDeepLinkClick(Activity activity, String strDeepLink) {
        // Firebase resolves the string, expanding a short dynamic link to its deep link. The work
        // is asynchronous and only a success listener is attached, so a failed resolution does
        // nothing visible.
        FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(strDeepLink))
                .addOnSuccessListener(pendingDynamicLinkData -> {
                    try {
                        // When Firebase gives no link data, for example for an ordinary URL, the
                        // original string itself is parsed and used.
                        Uri link = pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null
                                ? pendingDynamicLinkData.getLink() : Uri.parse(strDeepLink);
                        JSONObject jResponse = new JSONObject();
                        // Each query parameter becomes a string field of the JSON object. For a
                        // repeated name only one value is kept. For example,
                        // ?Push_Type=5&Post_ID=9 gives {"Push_Type":"5","Post_ID":"9"}.
                        for (String name : link.getQueryParameterNames()) {
                            jResponse.put(name, link.getQueryParameter(name));
                        }
                        // The JSON goes to the same push-type dispatcher that push notifications
                        // use, with null as its second argument.
                        PushTypeUtil.handlePushTypeRequest(activity, null, jResponse);
                    } catch (Exception e) {
                        // Any error in building or dispatching the JSON is logged and the click is
                        // dropped.
                        ExLog.ShowELog(AppResourceListener.class.getSimpleName(), "handleMsgDeepLinkClick " + e);
                    }
                });
    }

    @Override
    public void startMasterApiCallingService(Activity activity) {
        // Starts the master-data service with no extras, unlike callMasterDataApiAfterWallRefresh
        // in the wall listener.
        activity.startService(new Intent(activity, CallMasterAPIService.class));
    }

    @Override
    public void startContactSyncProcess(Activity activity) {
        ActivityUtills.getInstance().startContactsSyncActivity(activity);
    }

    @Override
    public String getMsgDecryptedStringForProfile(String strVal) {
        // Profile text is decrypted by ExTermLayoutUtil.decryptionUM, not by getGCB.
        return ExTermLayoutUtil.decryptionUM(strVal);
    }

    /**
     * No advertising id service on this build: the id is empty, as when ad tracking is limited.
     */
    @Override
    public String getGAID() {
        return "";
    }
}
