package com.lorrenia.settingsmod;

import android.app.Activity;
import android.content.Context;

/**
 * Static holder through which this module calls back into the host app.
 */
public abstract class SettingsLibrary {
    /**
     * Stays null until registerSettingsMod runs, so callers wrap its use in try/catch.
     */
    public static SettingsLibInterface settingsLibInterface;

    /**
     * Registering again replaces the earlier implementation; only the last one is kept.
     */
    public static void registerSettingsMod(SettingsLibInterface settingsLibInterface) {
        SettingsLibrary.settingsLibInterface = settingsLibInterface;
    }


    public interface SettingsLibInterface {
        void openAppSettings(Activity activity);

        void openProfileEditFromSettingsMod(Activity activity);

        void openAppWall(Activity activity);

        /**
         * isDeleteAll is passed as true by this module once a delete or deactivate request
         * succeeds.
         */
        void clearAppData(Activity activity, boolean isDeleteAll);

        String getFirebaseToken(Context context);
    }
}
