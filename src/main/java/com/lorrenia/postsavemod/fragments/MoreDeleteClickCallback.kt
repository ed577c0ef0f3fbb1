/*
 * Confirmation callback for deleting a saved post. On a positive answer with a network, it shows
 * the fragment's progress dialog and sends a delete request whose result goes to
 * fragment.responseListener. Without a network it shows a connection-error snackbar, and a
 * negative answer does nothing.
 */
package com.lorrenia.postsavemod.fragments

import android.content.Context
import com.lorrenia.networking.apis.PostModuleApisRepo
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.wallmod.models.FeedsModel
import com.lorrenia.wallmod.utils.ExWallUtils

internal class MoreDeleteClickCallback(private val context: Context?, private val fragment: SavedPostExplurgeFragment, private val feedsModel: FeedsModel) : ExToast.AlertDialogCallback {

    override fun alertDialogCallback(pb_status: Boolean) {
        if (pb_status) {
            if (ExCheckInternet.isNetwork(context)) {
                // The fragment's dialog is force-unwrapped, so it must be set before the user
                // confirms.
                fragment.dialog!!.ShowProgressDialog(false)
                PostModuleApisRepo.getInstance().apiPostDelete(fragment.activity, feedsModel.postId,
                        "0", ExApiKeys.RequestScreen.savePost.action,
                        "deletePost", fragment.responseListener)
            } else {
                ExWallUtils
                        .internetConnectionErrorSnackbar(fragment.activity)
            }
        }
    }
}
