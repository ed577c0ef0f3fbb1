/*
 * Holds one process-wide static callback that renders a captain badge post preview;
 * registerCBadgeMod replaces it, and CaptainBadgeUtils calls it after writing the preview image.
 */
package com.lorrenia.captainbadge;

import android.app.Activity;

import java.io.File;

public abstract class CBadgeModLibrary {

    public static CBadgeModInterface cBadgeModInterface;
    // CBadgeMod interface
    public interface CBadgeModInterface {
        void makeCaptainBadgePostPreview(Activity activity, File file, String postDesc, String postCaptions);
    }
    public static void registerCBadgeMod(CBadgeModInterface localcBadgeModInterface) {
        CBadgeModLibrary.cBadgeModInterface = localcBadgeModInterface;

    }

}
