/*
 * Confirmation callback for hiding a post. On a positive answer it first dispatches a DeleteModel
 * wrapping the post through the fragment's data service. It does this before the network check, so
 * the event goes out even when no request follows. With a network it then builds an analytics
 * record and sends the hide request with the fragment's token and private key.
 */
package com.lorrenia.postsavemod.fragments

import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.utils_module.ExAnalyticsUtil
import com.lorrenia.wallmod.models.DeleteModel
import com.lorrenia.wallmod.models.Feed
import com.lorrenia.wallmod.models.FeedsModel
import com.lorrenia.wallmod.utils.ExWallUtils

internal class MoreHideClickCallback(private val feedsModel: FeedsModel,
                                     private val fragment: SavedPostExplurgeFragment
) : ExToast.AlertDialogCallback {

    override fun alertDialogCallback(pb_status: Boolean) {
        if (pb_status) {
            val deleteModel = DeleteModel()
            val feed = Feed()
            feed.data = feedsModel
            deleteModel.feed = feed
            fragment.dataService!!.dEventHandler
                    .dispatchEvent(deleteModel)

            if (ExCheckInternet.isNetwork(fragment.activity)) {
                // Analytics fields come from fragment.feedsModel, which must be non-null here,
                // while the request uses this callback's feedsModel.postId.
                val description: String = ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(fragment.feedsModel!!.postType,
                        if (fragment.feedsModel!!.mediaFile == null) {
                            0
                        } else {
                            fragment.feedsModel!!.mediaFile.size
                        })
                val data = ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        description,
                        fragment.feedsModel!!._mFellowUserId,
                        fragment.feedsModel!!.postFellowStatus,
                        fragment.feedsModel!!.postId,
                        ExAnalyticsUtil.POST_ACTIVITY_Hide,
                        "")

                // The result of the hide request arrives at fragment.responseListener.
                PostModuleApisRepo.getInstance().apiPostHide(fragment.activity, fragment.mTokenKey,
                        fragment.mPrivateKey, feedsModel.postId, "1", ExApiKeys.RequestScreen.savePost.action,
                        "hidePost", ExAnalyticsUtil.getInstance().PostAnalyticsInfo(fragment.context,data), fragment.responseListener)
            } else {
                ExWallUtils
                        .internetConnectionErrorSnackbar(fragment.activity)
            }
        }
    }
}
