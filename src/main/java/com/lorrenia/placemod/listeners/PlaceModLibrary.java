package com.lorrenia.placemod.listeners;

import android.app.Activity;
import android.content.Context;

/**
 * Static hook through which the place modules ask the host app about its local bucket list and
 * post draft; the app registers it at start.
 */
public abstract class PlaceModLibrary {

    /**
     * Null until registerPlaceMod is called. A later registration replaces the earlier one.
     */
    public static PlaceLibrary placeLibrary;

    public static void registerPlaceMod(PlaceLibrary library) {
        placeLibrary = library;
    }

    public interface PlaceLibrary {
        /** Whether the place is in the signed-in user's bucket list kept on the device. */
        boolean checkPlaceInBucketStatus(Context context, String placeId);

        /** Adds the place to (isAdded) or removes it from the bucket list kept on the device. */
        void addRemovePlaceInBucket(Context context, String placeId, boolean isAdded);

        /** Restores a post draft left from a previous session, before a new post is started. */
        void checkPostDataAvailableInDraft(Activity activity);
    }
}
