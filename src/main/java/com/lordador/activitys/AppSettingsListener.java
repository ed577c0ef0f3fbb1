package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.LogoutUtil;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lorrenia.settingsmod.SettingsLibrary;
import com.lorrenia.settingsmod.activity.SettingMainActivity;

/**
 * The app's side of SettingsLibrary: the settings, profile edit and home screens that the
 * account deletion/deactivation flow links to, the logout wipe once it succeeds, and the FCM token.
 */
public class AppSettingsListener implements SettingsLibrary.SettingsLibInterface {

    private final ApplicationClass app;

    public AppSettingsListener(ApplicationClass app) {
        this.app = app;
    }

    /**
     * The settings menu, with the app's version name (SettingMainActivity shows its list only
     * when it is given one).
     */
    @Override
    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(activity, SettingMainActivity.class);
        try {
            intent.putExtra("version_name", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (Exception e) {
            intent.putExtra("version_name", "");
        }
        activity.startActivity(intent);
    }

    @Override
    public void openProfileEditFromSettingsMod(Activity activity) {
        activity.startActivity(new Intent(activity, ExProfileEditActivity.class));
    }

    /**
     * Home (the wall) as a fresh task, as after sign-in.
     */
    @Override
    public void openAppWall(Activity activity) {
        Intent intent = new Intent(activity, HomeSlideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAfterTransition();
    }

    /**
     * Wipes the session, caches and databases as a logout does; isDeleteAll also opens login.
     */
    @Override
    public void clearAppData(Activity activity, boolean isDeleteAll) {
        LogoutUtil.clearDataAndLogoutV1(activity, isDeleteAll);
    }

    @Override
    public String getFirebaseToken(Context context) {
        return CommonMethods.getFCMToken(context);
    }
}
