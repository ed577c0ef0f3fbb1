/*
 * Handles a successful delete request for the row at the stored position. It closes the progress
 * dialog, marks the place as removed in the place library, logs the swipe event, clears the cached
 * first page of the active tab, and removes the row from the list and the adapter.
 */
package com.lorrenia.bucketlist

import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.placemod.listeners.PlaceModLibrary
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils

class UserBucketListActivityItemDeleteListener(
    private val activity: UserBucketListActivity,
    private val position: Int
) : ResponseListener {
    override fun getResponse(response: String?, msg: String?) {
        if (activity.exDialog != null) {
            activity.exDialog?.CancelProgressDialog()
        }
        PlaceModLibrary.placeLibrary.addRemovePlaceInBucket(activity, activity.mPlaceId, false)
        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseBucketListEvents.bucketlistSwipeToRemoveClick.action)
        // A searchType of 1 clears the tab 1 cache; any other value clears tab 2.
        if (activity.mViewModel?.searchType == 1) {
            activity.mViewModel?.firstPagePlacesApiBaseTab1 = null
        } else {
            activity.mViewModel?.firstPagePlacesApiBaseTab2 = null
        }
        activity.bucketListData?.removeAt(position)
        activity.bucketListAdapter?.notifyItemRemoved(position)
        // Shows the shimmer and reloads only when the last row is gone and the network is up.
        if (activity.bucketListData?.size == 0 && ExCheckInternet.isNetwork(activity)) {
            activity.showShimmerAnimation(true)
            activity.refreshToCallApi()
        }
    }

    override fun getResponseError(response: String?, msg: String?) {
        //nothing to Implement here
    }
}
