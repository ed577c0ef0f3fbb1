/*
 * Keeps a single app-supplied ResourceListener in a static field, so library code can call back
 * into the app for contexts, analytics, decryption, screens and volume handling without depending
 * on it.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class ResourceLibrary {
    /**
     * Null until registerResourceMod runs, so callers must check for null before use.
     */
    public static ResourceListener myResource = null;

    public static void registerResourceMod(ResourceListener clickLister) {
        // Each call replaces any earlier listener; passing null unregisters it.
        myResource = clickLister;
    }

    public interface ResourceListener {
        String getGCB(String strUserTokenKey, String dataType, String strEncryptedInput);

        String getBCB(String strDataToSend, String userTokenKey, String strEncryptedInput);

        Context getApplicationContextFromApp();

        Context getApplicationContextForResource();

        boolean getAppDebuggable();

        void callInviteLorreniaDeepLinkApiForRewardsCountSummary(Activity activity);

        FirebaseAnalytics getAppFirebaseAnalyticsInstance();

        /**
         * PushTypeUtil calls this with the notification screen type's name.
         */
        void openSwitchAccountScreen(Activity _Activity, String strScreenType);

        int getAppVersionCodeForFirebaseEvents();

        String getAppVersionNameForFirebaseEvents();

        /**
         * Receives the music stream volume that VolumeChangeObserver reads on every change.
         */
        void handleWallAutoplayVolumeChanges(int volumeLevelValue);

        void handleMsgDeepLinkClick(Activity activity,String strDeepLink);

        void startMasterApiCallingService(Activity activity);

        void startContactSyncProcess(Activity activity);

        String getMsgDecryptedStringForProfile(String strVal);

        String getGAID();
    }
}
