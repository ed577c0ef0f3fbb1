/*
 * Toggles the fragment's feedItemrefresh flag and dispatches an UpdateModel through the update
 * event handler. The model carries the post, that flag and the current card color. Afterwards the
 * stored color is switched for the next call, and any failure is silently dropped.
 */
package com.lorrenia.postsavemod.fragments

import com.lorrenia.wallmod.models.Feed
import com.lorrenia.wallmod.models.FeedsModel
import com.lorrenia.wallmod.models.UpdateModel

class UpdateLorreniaCountRunnable(private val feedsModel: FeedsModel,
                                   private val fragment: SavedPostExplurgeFragment) : Runnable {

    override fun run() {
        try {
            val updateModel = UpdateModel()
            val feed = Feed()
            feed.data = feedsModel
            updateModel.feed = feed
            // Any value other than "0" becomes "0", so "0" gives "1" and "1" gives "0".
            if (fragment.feedItemrefresh == "0")
                fragment.feedItemrefresh = "1"
            else
                fragment.feedItemrefresh = "0"
            updateModel.feedUpdateStatus = fragment.feedItemrefresh
            updateModel.cardBackgroundColor = fragment.cardBackgroundColor
            fragment.dataService!!.updateEventHandler.dispatchEvent(updateModel)

            // Alternate the card background color between the two variants
            if (fragment.cardBackgroundColor == fragment.cardBackgroundColorV1) {
                fragment.cardBackgroundColor = fragment.cardBackgroundColorV2
            } else {
                fragment.cardBackgroundColor = fragment.cardBackgroundColorV1
            }

        } catch (e: Exception) {
        }

    }

}
