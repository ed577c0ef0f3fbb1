/*
 * Passes the place module's bucket list checks and changes straight to BucketListDAO, and its
 * draft check to CommonMethods, keeping no state of its own.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;

import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Utils.CommonMethods;
import com.lorrenia.placemod.listeners.PlaceModLibrary;

/**
 * The app's side of PlaceModLibrary: the bucket list kept in the app's database (BucketListDAO) and
 * the post draft of CommonMethods.
 */
public class AppPlaceModListener implements PlaceModLibrary.PlaceLibrary {

    @Override
    public boolean checkPlaceInBucketStatus(Context context, String placeId) {
        return BucketListDAO.checkPostPlaceIsExistOnBucketList(context, placeId);
    }

    @Override
    public void addRemovePlaceInBucket(Context context, String placeId, boolean isAdded) {
        // isAdded true stores placeId in the bucket list and false deletes it. The status check
        // above uses a static DAO method, while these changes go through the DAO instance for the
        // given context.
        if (isAdded) {
            BucketListDAO.getInstance(context).addBucketPlaceId(context, placeId);
        } else {
            BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, placeId);
        }
    }

    @Override
    public void checkPostDataAvailableInDraft(Activity activity) {
        CommonMethods.checkPostDataAvailableInDraft(activity);
    }
}
