package com.lordador.Wall.Utils;

import android.app.Activity;

import com.lordador.Dialogs.MyDialog;
import com.lordador.Utils.CheckInternet;
import com.lordador.network.Volley.UserRequestApi;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExToast;

/**
 * Post requests shared by the feed screens.
 */
public abstract class ApiUtils {

    /**
     * Spreads the post (an original by its own id, a shared post by its parent's id) with the
     * given say text; the answer goes to listener under UserRequestApi.API_TAG_POST_SPREAD.
     */
    public static void postShareApi(Activity activity, MyDialog myDialog, FeedsModel feedsModel, int position, String sayText, ResponseListener listener) {
        if (CheckInternet.isNetwork(activity)) {
            myDialog.ShowProgressDialog(true);
            String postIdToShare = feedsModel.getShareStatus().equalsIgnoreCase("0")
                    ? feedsModel.getPostId() : feedsModel.getSharedParentId();
            UserRequestApi.requestPostSpreadWithSay(activity, postIdToShare, sayText, false, UserRequestApi.API_TAG_POST_SPREAD, listener);
        } else {
            ExToast.custSnackbar(activity, activity.getResources().getString(R.string.internet_error_time_out_text));
        }
    }
}
