/*
 * Handles taps on the rows of a post's "more" bottom sheet, choosing an action from the tag string
 * on the tapped view. Every value an action needs, such as context, post model, user keys,
 * listeners and the post view, is read through the outer object passed to the constructor. Edit
 * and post info go to WallLibrary.myWall when it is set. Follow and unfollow change the model's
 * status, show a toast and send a request to API_AddFriendRequest_URL. Remove, hide, report,
 * delete and privacy are passed on to wallClicksListener when it is non-null.
 */
package com.lorrenia.wallmod.utils;

import android.view.View;

import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil.BSMenuTag;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.LithoRecyclerView;

import java.util.ArrayList;

/**
 * Holds no state of its own beyond outer, which must be non-null when a click arrives.
 */
class WallMenuClickListener implements View.OnClickListener {

    WallMenuClickListener(ExWallBottomSheetUtils$17$1 runnable) {
        this.outer = runnable;
    }

    /**
     * The only source of the captured values read through its this$0 field.
     */
    final ExWallBottomSheetUtils$17$1 outer;

    @Override
    public void onClick(View view) {
        try {
            // Untagged views are ignored. A tagged view always dismisses the shared dialog first,
            // whatever the tag is. Any exception in a branch is logged, not rethrown.
            if (view.getTag() != null) {
                if (ExWallBottomSheetUtils.bottomSheetDialog != null) {
                    ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
                }

                // Tags are compared with equals, so they must match the enum names exactly,
                // including case. A tag that matches no branch only closes the dialog.
                if (view.getTag().equals(BSMenuTag.tagEdit.name())) {
                    if (WallLibrary.myWall != null) {
                        // The screen type passed here is always the wall type, whatever screen the
                        // sheet was opened from.
                        WallLibrary.myWall.spreadEditClickHelper(outer.this$0.val$context, outer.this$0.val$fragment, outer.this$0.val$model, ExCommonVar.ScreenType.wall.toString());
                    }
                } else if (view.getTag().equals(BSMenuTag.tagFollow.name())) {
                    ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
                    // The network is checked first. When offline, only a snackbar is shown, and
                    // the model and server are left untouched.
                    if (ExCheckInternet.isNetwork(outer.this$0.val$context)) {
                        ExResUtils.logFirebaseCustomEvent(outer.this$0.val$context, ExResUtils.FIREBASE_EVENT_Follow_Users);
                        // The toast appears before the request is sent, so it does not wait for
                        // the server's answer.
                        ExToast.Smsg(outer.this$0.val$context, outer.this$0.val$context.getResources().getString(R.string.alert_Started_following));
                        // The model's status is changed before the request is sent, and this
                        // method never changes it back.
                        outer.this$0.val$model.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                        // Four key and value pairs are sent: token key, private key, the other
                        // user's id and a status. Follow sends "0" and unfollow sends "1", both to
                        // the same URL. Along with the status, the two are told apart by their API
                        // tag.
                        ArrayList<ExWallRequestModel> dataList = new ArrayList<>();
                        dataList.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, outer.this$0.val$tokenKey));
                        dataList.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, outer.this$0.val$privateKey));
                        dataList.add(new ExWallRequestModel(ExApiKeys.Fellow_UserID, outer.this$0.val$model.get_mFellowUserId()));
                        dataList.add(new ExWallRequestModel(ExApiKeys.Fellow_Status, "0"));
                        ExWallApiRequests exWallApiRequests = new ExWallApiRequests();
                        // The reply goes to the captured response listener. The final argument is
                        // an empty string.
                        exWallApiRequests.MakeStrRequest(
                                outer.this$0.val$context,
                                ExApiTags.API_TAG_FOLLOW,
                                ExApiUrls.API_AddFriendRequest_URL,
                                dataList,
                                outer.this$0.val$responceLisnter,
                                "");
                    } else {
                        ExWallUtils.internetConnectionErrorSnackbar(outer.this$0.val$context);
                    }
                } else if (view.getTag().equals(BSMenuTag.tagUnFollow.name())) {

                    // Mirrors the follow branch, with the unfollow analytics event, the unfollow
                    // toast, the other status constant and the status value "1".
                    if (ExCheckInternet.isNetwork(outer.this$0.val$context)) {
                        ExResUtils.logFirebaseCustomEvent(outer.this$0.val$context, ExResUtils.FIREBASE_EVENT_Unfollow_Users);
                        ExToast.Smsg(outer.this$0.val$context, outer.this$0.val$context.getResources().getString(R.string.alert_Unfollowed));
                        outer.this$0.val$model.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                        ArrayList<ExWallRequestModel> dataList = new ArrayList<>();
                        dataList.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, outer.this$0.val$tokenKey));
                        dataList.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, outer.this$0.val$privateKey));
                        dataList.add(new ExWallRequestModel(ExApiKeys.Fellow_UserID, outer.this$0.val$model.get_mFellowUserId()));
                        dataList.add(new ExWallRequestModel(ExApiKeys.Fellow_Status, "1"));
                        ExWallApiRequests exWallApiRequests = new ExWallApiRequests();
                        exWallApiRequests.MakeStrRequest(
                                outer.this$0.val$context,
                                ExApiTags.API_TAG_UNFOLLOW,
                                ExApiUrls.API_AddFriendRequest_URL,
                                dataList,
                                outer.this$0.val$responceLisnter,
                                "");
                    } else {
                        ExWallUtils.internetConnectionErrorSnackbar(outer.this$0.val$context);
                    }
                } else if (view.getTag().equals(BSMenuTag.tagPostInfo.name())) {

                    if (WallLibrary.myWall != null) {
                        // On the post details screen, the post view's parent's parent is cast to a
                        // ComponentHost, and that host's parent is the view that is used next.
                        if (outer.this$0.val$screen.equals(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                            // Screen Post Details
                            try {
                                // For a post with share status "1", that view is treated as the
                                // list and its first child is used, so nothing happens if the list
                                // has no children. Otherwise that view is itself the post view.
                                // Any cast or null error is logged under the bottom sheet utils
                                // class name.
                                if (outer.this$0.val$model.getShareStatus().equals("1")) {
                                    LithoRecyclerView mListView = (LithoRecyclerView) ((ComponentHost) outer.this$0.val$postView.getParent().getParent()).getParent();
                                    if (mListView.getChildCount() > 0) {
                                        LithoView postView = (LithoView) mListView.getChildAt(0);
                                        WallLibrary.myWall.moreInfoClickHelper(outer.this$0.val$context, outer.this$0.val$fragmentManager, postView, outer.this$0.val$model, "", outer.this$0.val$dialog);
                                    }
                                } else {
                                    LithoView postView = (LithoView) ((ComponentHost) outer.this$0.val$postView.getParent().getParent()).getParent();
                                    WallLibrary.myWall.moreInfoClickHelper(outer.this$0.val$context, outer.this$0.val$fragmentManager, postView, outer.this$0.val$model, "", outer.this$0.val$dialog);
                                }
                            } catch (Exception e) {
                                ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), e.toString());
                            }
                        } else {
                            // On other screens, the post view's parent is a LithoView whose parent
                            // is the list. Only children currently attached to the list are
                            // scanned. The first one whose tag equals the post id is used, and if
                            // none matches, nothing happens.
                            LithoRecyclerView mListView = (LithoRecyclerView) ((LithoView) outer.this$0.val$postView.getParent()).getParent();
                            if (mListView.getChildCount() > 0) {
                                for (int i = 0; i < mListView.getChildCount(); i++) {
                                    LithoView postView = (LithoView) mListView.getChildAt(i);
                                    if (outer.this$0.val$model.getPostId().equals(postView.getTag())) {
                                        WallLibrary.myWall.moreInfoClickHelper(outer.this$0.val$context, outer.this$0.val$fragmentManager, postView, outer.this$0.val$model, "", outer.this$0.val$dialog);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (view.getTag().equals(BSMenuTag.remove.name())) {
                    // The remove tag takes the same delete callback as tagDelete, with the same
                    // four arguments.
                    if (outer.this$0.val$wallClicksListener != null) {
                        outer.this$0.val$wallClicksListener.moreDeleteClick(
                                outer.this$0.val$componentContext,
                                outer.this$0.val$context,
                                outer.this$0.val$postView,
                                outer.this$0.val$model);
                    }
                } else if (view.getTag().equals(BSMenuTag.tagHide.name())) {
                    if (outer.this$0.val$wallClicksListener != null) {
                        outer.this$0.val$wallClicksListener.moreHideClick(
                                outer.this$0.val$componentContext,
                                outer.this$0.val$context,
                                outer.this$0.val$postView,
                                outer.this$0.val$model);
                    }
                } else if (view.getTag().equals(BSMenuTag.tagReport.name())) {
                    if (outer.this$0.val$wallClicksListener != null) {
                        outer.this$0.val$wallClicksListener.moreReportClick(
                                outer.this$0.val$componentContext,
                                outer.this$0.val$context,
                                outer.this$0.val$postView,
                                outer.this$0.val$model);
                    }
                } else if (view.getTag().equals(BSMenuTag.tagDelete.name())) {
                    if (outer.this$0.val$wallClicksListener != null) {
                        outer.this$0.val$wallClicksListener.moreDeleteClick(
                                outer.this$0.val$componentContext,
                                outer.this$0.val$context,
                                outer.this$0.val$postView,
                                outer.this$0.val$model);
                    }
                } else if (view.getTag().equals(BSMenuTag.tagPrivacySetting.name())) {
                    // The privacy callback takes no component context, only the context, the post
                    // view and the model.
                    if (outer.this$0.val$wallClicksListener != null) {
                        outer.this$0.val$wallClicksListener.postPrivacyClick(outer.this$0.val$context, outer.this$0.val$postView, outer.this$0.val$model);
                    }
                }
            }
        } catch (Exception e) {
            // Errors from any branch outside the post info try block end up here and are logged,
            // not rethrown, so a failed action leaves the dialog already dismissed.
            ExLog.ShowELog(WallMenuClickListener.class.getSimpleName(), e.toString());
        }
    }
}
