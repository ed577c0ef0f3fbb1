/*
 * Logs the user out and wipes local state. clearDataAndLogoutV1 signs out of Firebase, Twitter,
 * Facebook and Google Sign-In, then resets the session preferences while carrying a few keys over.
 * It also cancels notifications, stops the upload service, clears the database and image caches on
 * worker threads, drops module singletons and can restart the app at the login screen. The cache
 * helpers delete known cache subfolders and media files in private storage, then close the shared
 * handle in BaseActivity.db. Most steps sit in their own try with an empty catch, so one failure
 * does not block the rest.
 */
package com.lordador.Utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.wallmod.ExWall;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.UploadImageService;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.showcaseview.MaterialShowcaseView;
import com.facebook.AccessToken;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.File;

/**
 * Declared abstract and holding only static methods, so it cannot be instantiated directly.
 */
public abstract class LogoutUtil {

    /**
     * isLoginStart decides whether LoginActivity is launched at the end; with false the method
     * returns after cleanup without navigating.
     */
    public static void clearDataAndLogoutV1(final Activity context, final boolean isLoginStart) {
        final MySession mySession = new MySession(context);
        // Every provider is signed out first, whatever the account type, each in its own try so an
        // exception from one SDK does not stop the others.
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {

        }
        try {
            if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
            }
        } catch (Exception e) {

        }
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {

        }
        try {

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(context.getString(R.string.default_web_client_id)).requestEmail().build();
            final GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
            // Google sign-out is asynchronous. Access is revoked only after sign-out completes,
            // and this method carries on without waiting for either step.
            googleSignInClient.signOut()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            googleSignInClient.revokeAccess()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                        }
                                    });
                        }
                    });

        } catch (Exception e) {

        }
        try {
            // Repeats the sign-out for the stored account type. A null type throws on
            // equalsIgnoreCase inside the try and is skipped, and the normal account type needs no
            // provider call.
            String userAccountType = mySession.getUserAccountType();
            if (userAccountType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE)) {
                FirebaseAuth.getInstance().signOut();
            } else if (userAccountType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_INSTAGRAM)) {
                FirebaseAuth.getInstance().signOut();
            } else if (userAccountType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
                if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
            } else if (userAccountType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
                LoginManager.getInstance().logOut();
            } else if (userAccountType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(context.getString(R.string.default_web_client_id)).requestEmail().build();
                final GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
                googleSignInClient.signOut()
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                googleSignInClient.revokeAccess()
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {

                                            }
                                        });
                            }
                        });
            } else if (userAccountType.equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {
            }
        } catch (Exception e) {

        }

        CommonMethods.clearData();
        // Keep these preferences across the session wipe
        String fcmDeviceKey = mySession.getString(ExApiKeys.FCM_Device_Key);
        String appVersionCheckJson = mySession.getString(SessionKeys.appVersionCheckJson);
        String appVersionCheckLater = mySession.getString(SessionKeys.appVersionCheckLater);
        String appVersionCode = mySession.getString(SessionKeys.appVersionCode);
        String appIntro = mySession.getString(ExSessionKeys.AppIntro);
        String appShowcase = mySession.getString(SessionKeys.Showcase);
        String showcaseCongratsOnFirstPost = mySession.getString(SessionKeys.ShowcaseCongratsOnFirstPost);
        Boolean isFirstTimeMonetizationOpen = ExSession.getInstance(context).isFirstTimeOpenMonetizationScreen();
        // clearAll removes every session key. The saved values are written back right after, while
        // the cover picture and password are stored as empty strings. The monetization flag is
        // read from ExSession before the wipe and set again after it.
        mySession.clearAll();
        mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, "");
        mySession.SaveStringPref(ExApiKeys.FCM_Device_Key, fcmDeviceKey);
        mySession.SaveStringPref(SessionKeys.appVersionCheckJson, appVersionCheckJson);
        mySession.SaveStringPref(SessionKeys.appVersionCheckLater, appVersionCheckLater);
        mySession.SaveStringPref(SessionKeys.appVersionCode, appVersionCode);
        mySession.SaveStringPref(ExSessionKeys.AppIntro, appIntro);
        ExSession.getInstance(context).setFirstTimeOpenMonetizationScreen(isFirstTimeMonetizationOpen);

        mySession.SaveStringPref(SessionKeys.Password, "");

        // A second Facebook and Twitter logout, done only when a current token or an active
        // session is still present.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }

        try {
            // Cancels every notification this app has shown.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
        }
        try {
            // Stops the upload service so no upload continues for the signed-out user.
            context.stopService(new Intent(context, UploadImageService.class));
        } catch (Exception e) {
        }
       // Both threads call clearAllTables on the same database from ExDbClient off the calling
       // thread, so logout does not block on it; failures are only logged.
       new Thread(){
           @Override
           public void run() {
               super.run();
               try{
                   ExDbClient.getInstance(context).getAppDatabase()
                           .clearAllTables();
               }catch (Exception e){
                   ExTrendLog.ShowELog("MoreFragment trend logout new db ",e.toString());
               }

           }
       }.start();

        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    ExDbClient.getInstance(context)
                            .getAppDatabase()
                            .clearAllTables();
                }catch (Exception e){
                    ExTrendLog.ShowELog("MoreFragment wall logout new db ",e.toString());
                }

            }
        }.start();
        try {
            // Clears Fresco's memory and disk caches of decoded and downloaded images.
            Fresco.getImagePipeline().clearCaches();
        } catch (Exception e) {

        }
        try {
            // Glide requires clearDiskCache to run off the main thread, which is why it gets its
            // own worker thread.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    Glide.get(context).clearDiskCache();
                }
            }.start();

        } catch (Exception e) {

        }
        // Runs synchronously on the calling thread, including its closeExpDB and bucket-list
        // steps.
        clearAppCacheDirectory(context);

        try{
            // Drops the cached wall, profile and rewards instances; each call is guarded
            // separately so one failure does not skip the others.
            ExWall.clearInstance();
        }catch (Exception ed){
        }
        try{
            ExProfile.clearInstance();
        }catch (Exception ed){
        }
        try{
            ExRewards.clearInstance();
        }catch (Exception ed){
        }
        try{
            MaterialShowcaseView.resetAll(context);
        }catch (Exception ed){
        }
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK finishes every activity in the task
        // and starts LoginActivity as the new root, so Back cannot return to signed-in screens.
        if (isLoginStart) {
            clearAppIconSession(context);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Performs only the cache-folder sweep of clearAppCacheDirectory, followed by closeExpDB; it
     * leaves the files directory and the bucket list untouched.
     */
    public static void clearAppCacheDirectoryV1(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir.exists()) {
                for (File file : cacheDir.listFiles()) {
                    MyLog.ShowELog("cache dir", file.getName());
                    // The name match is case-insensitive. exoCache is emptied two levels deep:
                    // each entry's children are deleted, then the entry itself, and every result
                    // is logged.
                    if (file.getName().equalsIgnoreCase("exoCache")) {
                        try {
                            File[] listFilesList = file.listFiles();
                            for (int ie = 0; ie < listFilesList.length; ie++) {
                                File file1 = listFilesList[ie];
                                try {
                                    // When file1 is a plain file, listFiles returns null and the
                                    // loop throws; the exception is caught here, and the next try
                                    // still deletes file1.
                                    File[] listFilesList1 = file1.listFiles();

                                    for (int ie2 = 0; ie2 < listFilesList1.length; ie2++) {
                                        File file2 = listFilesList1[ie2];
                                        MyLog.ShowELog("cache dir delete " + file.getName() + " " + file1.getName() + " " + file2.getName(), file2.delete() + "");
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    MyLog.ShowELog("cache dir delete " + file.getName() + " " + file1.getName(), file1.delete() + "");
                                } catch (Exception e) {

                                }

                            }
                        } catch (Exception e) {

                        }
                    } else if (file.getName().equalsIgnoreCase("picasso-cache") || file.getName().equalsIgnoreCase("volley") || file.getName().equalsIgnoreCase("image_cache") || file.getName().equalsIgnoreCase("image_manager_disk_cache")) {

                        // For these four cache folder names, only the direct children are deleted
                        // and the folder itself stays; a child folder with content returns false
                        // from delete.
                        try {
                            File[] listFilesList = file.listFiles();
                            for (int ie = 0; ie < listFilesList.length; ie++) {
                                File file1 = listFilesList[ie];
                                MyLog.ShowELog("cache dir delete " + file.getName(), file1.getName() + "");
                                MyLog.ShowELog("cache dir delete " + file.getName(), file1.delete() + "");

                            }
                        } catch (Exception e) {

                        }
                    }


                }
            }
        } catch (Exception e) {

        }
        closeExpDB();
    }

    /**
     * Runs the same cache sweep, then deletes the direct children of files/lorrenia/images and
     * files/lorrenia/videos, then closes the shared database and clears the bucket list. Each
     * stage has its own try, so a failure in one does not stop the next.
     */
    public static void clearAppCacheDirectory(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir.exists()) {
                for (File file : cacheDir.listFiles()) {
                    MyLog.ShowELog("cache dir", file.getName());
                    // The cache sweep matches the same folder names and handles them the same way
                    // as clearAppCacheDirectoryV1.
                    if (file.getName().equalsIgnoreCase("exoCache")) {
                        try {
                            File[] listFilesList = file.listFiles();
                            for (int ie = 0; ie < listFilesList.length; ie++) {
                                File file1 = listFilesList[ie];
                                try {
                                    File[] listFilesList1 = file1.listFiles();

                                    for (int ie2 = 0; ie2 < listFilesList1.length; ie2++) {
                                        File file2 = listFilesList1[ie2];
                                        MyLog.ShowELog("cache dir delete " + file.getName() + " " + file1.getName() + " " + file2.getName(), file2.delete() + "");
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    MyLog.ShowELog("cache dir delete " + file.getName() + " " + file1.getName(), file1.delete() + "");
                                } catch (Exception e) {

                                }

                            }
                        } catch (Exception e) {

                        }
                    } else if (file.getName().equalsIgnoreCase("picasso-cache") || file.getName().equalsIgnoreCase("volley") || file.getName().equalsIgnoreCase("image_cache") || file.getName().equalsIgnoreCase("image_manager_disk_cache")) {

                        try {
                            File[] listFilesList = file.listFiles();
                            for (int ie = 0; ie < listFilesList.length; ie++) {
                                File file1 = listFilesList[ie];
                                MyLog.ShowELog("cache dir delete " + file.getName(), file1.getName() + "");
                                MyLog.ShowELog("cache dir delete " + file.getName(), file1.delete() + "");

                            }
                        } catch (Exception e) {

                        }
                    }


                }
            }
        } catch (Exception e) {

        }
        try {
            File filesDir = context.getFilesDir();
            if (filesDir.exists()) {
                for (File file : filesDir.listFiles()) {
                    MyLog.ShowELog("files dir", file.getName());
                    // The name is lowercased before comparing, so the match is case-insensitive.
                    // Only the images and videos subfolders are touched, and only their direct
                    // children, so nested folders with content survive.
                    if (file.getName().toLowerCase().equals("lorrenia")) {
                        try {
                            File[] listFilesList = file.listFiles();
                            for (int ie = 0; ie < listFilesList.length; ie++) {
                                File file1 = listFilesList[ie];
                                MyLog.ShowELog("files dir child", "" + file1);
                                MyLog.ShowELog("files dir child", "" + file1.getName());
                                if (file1.getName().toLowerCase().equals("images")) {

                                    File[] listFilesList1 = file1.listFiles();
                                    // If images or videos is a plain file, listFiles returns null
                                    // and the loop throws. The outer catch then ends the walk over
                                    // the remaining children of this folder.
                                    for (int ie2 = 0; ie2 < listFilesList1.length; ie2++) {
                                        File file2 = listFilesList1[ie2];
                                        MyLog.ShowELog("files dir delete", file2.delete() + "");
                                    }
                                } else if (file1.getName().toLowerCase().equals("videos")) {
                                    File[] listFilesList1 = file1.listFiles();
                                    for (int ie2 = 0; ie2 < listFilesList1.length; ie2++) {
                                        File file2 = listFilesList1[ie2];
                                        MyLog.ShowELog("files dir delete", file2.delete() + "");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Runs after both file sweeps; the bucket-list clear that follows has its own guard, so an
        // error there does not undo the earlier deletions.
        closeExpDB();
        try{
            BucketListDAO.getInstance(context).deletePlaceFromBucketList(context);
        }catch (Exception ed){

        }
    }

    /**
     * Closes the static BaseActivity.db and clears the field so later code sees no open handle.
     * When the field is already null, close throws, the catch swallows it and the field stays
     * null, so repeated calls are harmless.
     */
    public static void closeExpDB() {
        try {
            BaseActivity.db.close();
            BaseActivity.db = null;
        } catch (Exception e) {

        }
    }

    public static void clearAppIconSession(Activity mContext) {
    }
}
