/*
 * Downloads the user's profile, large profile and cover pictures from their server URLs and saves
 * each bitmap locally. The URL in the session preferences is then replaced with the saved file
 * path. Each image is handled only when its preference is a non-empty string containing the API
 * base URL. Loading goes through GlideUtil with an ImageListener. On bitmapReady the image is
 * saved under its own media name and the preference is rewritten, while a failure leaves the
 * preference as it was.
 */
package com.lordador.Services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Listeners.ImageListener;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.GlideUtil;
import com.lordador.Utils.ImageUtil;

public class DownloadProfilePictureService extends IntentService {

    /**
     * Created again in each downloadProfilePicture call, and read later by the listeners to store
     * the saved paths.
     */
    MySession mySession = null;

    public DownloadProfilePictureService() {
        super("DownloadProfilePictureService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (intent != null) {
            DatabaseHandler dbHelper = new DatabaseHandler(DownloadProfilePictureService.this);

            // Loading runs on the service's worker thread before onHandleIntent returns.
            Thread t = new Thread(new Runnable(){
                public void run() {
                    downloadProfilePicture();
                }
            });
            t.run();
        }
    }

    private void downloadProfilePicture() {
        try {
            mySession = new MySession(this);
            // This gate reads the large-pic preference, yet the image loaded is the one in
            // UserProfilePic, at 100x100.
            if (null != mySession.readPrefParameter(SessionKeys.UserProfileLargePic)
                    && !mySession.readPrefParameter(SessionKeys.UserProfileLargePic).equalsIgnoreCase("") &&
                    mySession.readPrefParameter(SessionKeys.UserProfileLargePic).contains(ExApiUrls.BaseUrl)) {
                GlideUtil.loadBitmapFromPathStates(DownloadProfilePictureService.this, mySession.readPrefParameter(SessionKeys.UserProfilePic),
                        100, 100, new ImageListener() {
                            @Override
                            public void bitmapReady(Bitmap bitmap) {
                                String path = ImageUtil.saveProfileImage(DownloadProfilePictureService.this,
                                        bitmap, ExPublicEnumVar.appMediaName.ProfilePicture.toString());
                                // From here the session points at the local file instead of the
                                // remote URL.
                                mySession.SaveStringPref(SessionKeys.UserProfilePic, path);
                            }

                            @Override
                            public void bitmapFailed(GlideException e) {
                            }
                        });
            }

            // Same check as above; the large pic is saved at 250x250 and its path replaces
            // the large-pic URL.
            if (null != mySession.readPrefParameter(SessionKeys.UserProfileLargePic) &&
                    !mySession.readPrefParameter(SessionKeys.UserProfileLargePic).equals("") &&
                    mySession.readPrefParameter(SessionKeys.UserProfileLargePic).contains(ExApiUrls.BaseUrl)) {
                GlideUtil.loadBitmapFromPathStates(DownloadProfilePictureService.this, mySession.readPrefParameter(SessionKeys.UserProfileLargePic),
                        250, 250, new ImageListener() {
                            @Override
                            public void bitmapReady(Bitmap bitmap) {
                                String path = ImageUtil.saveProfileImage(DownloadProfilePictureService.this,
                                        bitmap, ExPublicEnumVar.appMediaName.ProfilePictureLarge.toString());
                                // If the saved path lacks the base URL, later runs skip both this
                                // block and the first one, since both are gated on this key.
                                mySession.SaveStringPref(SessionKeys.UserProfileLargePic, path);
                            }

                            @Override
                            public void bitmapFailed(GlideException e) {
                            }
                        });
            }

            // Like the two checks above, this runs only when the cover pref is a server URL.
            if (null != mySession.readPrefParameter(SessionKeys.UserProfileCoverPic) &&
                    !mySession.readPrefParameter(SessionKeys.UserProfileCoverPic).equals("") &&
                    mySession.readPrefParameter(SessionKeys.UserProfileCoverPic).contains(ExApiUrls.BaseUrl)) {
                GlideUtil.loadBitmapFromPathStates(DownloadProfilePictureService.this, mySession.readPrefParameter(SessionKeys.UserProfileCoverPic),
                        375, 180, new ImageListener() {
                            @Override
                            public void bitmapReady(Bitmap bitmap) {
                                String path = ImageUtil.saveProfileImage(DownloadProfilePictureService.this,
                                        bitmap, ExPublicEnumVar.appMediaName.ProfileCoverPicture.toString());
                                // The cover bitmap is saved under its own name and
                                // written to UserProfileCoverPic.
                                mySession.SaveStringPref(SessionKeys.UserProfileCoverPic, path);
                            }

                            @Override
                            public void bitmapFailed(GlideException e) {
                            }
                        });
            }

        } catch (Exception e) {
            // Exceptions are only printed, and nothing is retried.
            e.printStackTrace();
        }
    }
}
