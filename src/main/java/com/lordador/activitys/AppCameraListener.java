package com.lordador.activitys;

import com.lordador.Session.SessionKeys;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.resources.api.ExApiUrls;

/**
 * The app's side of CameraLibrary: the video trim length the master API stored in the session, and
 * the urls of the signed-in user's Lorrenia images (the list and the single media folder).
 */
public class AppCameraListener implements CameraLibrary.CameraInterface {

    private final ApplicationClass app;

    public AppCameraListener(ApplicationClass app) {
        this.app = app;
    }

    @Override
    public int getVideoTrimLength() {
        return ApplicationClass.getSession().getInt(SessionKeys.Video_Trim_Length);
    }

    @Override
    public String getUrlForLorreniaImage() {
        return ExApiUrls.BaseUrl + "media/users/" + ApplicationClass.getSession().getTokenId() + "/";
    }

    @Override
    public String getUrlForLorreniaImages() {
        return ExApiUrls.lorreniaImages + ApplicationClass.getSession().getTokenId() + "/" + ApplicationClass.getSession().getPrivateKey() + "/";
    }
}
