/*
 * Keeps one process-wide callback that opens a profile screen from an Activity and an Intent.
 * registerShareProfileMod stores it in a public static field. The field stays null until
 * registration runs, and each later registration replaces the earlier callback.
 */
package com.lorrenia.shareprofilemod;

import android.app.Activity;
import android.content.Intent;

public abstract class ShareProfileModLibrary {
    public static ShareProfileInterface shareProfileInterface;

    public interface ShareProfileInterface {
        void openProfileScreenFromShareProfileMod(Activity activity, Intent intent);
    }

    /**
     * Overwrites any earlier registration. Passing null clears it.
     */
    public static void registerShareProfileMod(ShareProfileInterface shareProfileInterface) {
        ShareProfileModLibrary.shareProfileInterface = shareProfileInterface;
    }
}
