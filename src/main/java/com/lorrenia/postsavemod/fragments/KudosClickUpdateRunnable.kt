/*
 * Copies a post's current kudos total into its cached API data, then saves that data as text to
 * the local database under the post id.
 */
package com.lorrenia.postsavemod.fragments

import com.lorrenia.dbmod.ExDbClient
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.wallmod.logs.ExWallLog
import com.lorrenia.wallmod.models.FeedsModel

class KudosClickUpdateRunnable(private val feedsModel: FeedsModel,
                               private val fragment : SavedPostExplurgeFragment) : Runnable {

    override fun run() {
        try {
            val `object` = feedsModel.apiData
            ExWallLog.ShowELog(fragment.javaClass.simpleName + " update before ", "" + `object`)
            // A put on the same key replaces the old total, so repeated runs keep only the latest
            // value.
            `object`.put(ExApiKeys.Total_Post_Kudos, feedsModel.totalPostKudos)
            feedsModel.apiData = `object`
            ExWallLog.ShowELog(fragment.javaClass.simpleName + " update after ", "" + `object`)
        } catch (e: Exception) {
        }

        // This runs even when the update above threw, so the stored text is apiData as it stands.
        ExDbClient.getInstance(fragment.context).appDatabase.homeDao()
                .updatePost(feedsModel.postId, "" + feedsModel.apiData)
    }
}
