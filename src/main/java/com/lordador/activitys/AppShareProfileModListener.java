package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;

import com.lordador.Utils.ActivityUtills;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.shareprofilemod.ShareProfileModLibrary;

/**
 * The app's side of ShareProfileModLibrary: opens the profile of the user whose QR code was scanned.
 */
public class AppShareProfileModListener implements ShareProfileModLibrary.ShareProfileInterface {

    private final ApplicationClass app;

    public AppShareProfileModListener(ApplicationClass app) {
        this.app = app;
    }

    /**
     * The scanner hands on only the scanned user's token key ("Fellow_User_TokenKey").
     */
    @Override
    public void openProfileScreenFromShareProfileMod(Activity activity, Intent intent) {
        FrndListModel model = new FrndListModel();
        model.setTokenId(intent.getStringExtra("Fellow_User_TokenKey"));
        ActivityUtills.intentNewProfileScreen(activity, model);
    }
}
