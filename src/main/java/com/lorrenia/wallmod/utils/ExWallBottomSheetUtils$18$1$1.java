/*
 * Handles taps on the items of a post's bottom-sheet menu. It matches the clicked view's tag
 * against the names in WallBSMenuUtil.BSMenuTag and runs one action per tag: unsave, save, pin or
 * unpin, edit, follow or unfollow, post info, hide, report, delete, privacy or untag. Every input
 * (context, post model, fragment manager, listeners, screen, tokens, dialog) is read through
 * this$1.this$0, and the status and message texts come from the static
 * WallBSMenuUtil.mdCountResponseBaseModel, so both must be populated before a click arrives.
 * Network actions check connectivity first and report results to val$responceLisnter, while UI
 * actions are passed to WallLibrary.myWall or val$wallClicksListener.
 */
package com.lorrenia.wallmod.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.LithoRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.json.JSONObject;

class ExWallBottomSheetUtils$18$1$1 implements View.OnClickListener {
    /**
     * Enclosing instance; each captured value the handler uses, such as val$context, val$model and
     * val$postView, is reached as this$1.this$0.val$..., so it must stay valid for as long as the
     * menu can be clicked.
     */
    final /* synthetic */ ExWallBottomSheetUtils$18$1 this$1;

    public ExWallBottomSheetUtils$18$1$1(ExWallBottomSheetUtils$18$1 outer) {
        this.this$1 = outer;
    }

    /**
     * Runs inside one outer try whose catch is empty, so any exception thrown by a branch ends the
     * click with no message and no log.
     */
    public void onClick(View v) {
        try {
            // An untagged view does nothing at all, and the shared sheet stays open, because this
            // return comes before the dismiss call.
            if (v.getTag() == null) {
                return;
            }
            // Dismissal happens before the tag is matched, so any tagged item closes the sheet,
            // even one whose tag matches no branch below.
            if (ExWallBottomSheetUtils.bottomSheetDialog != null) {
                ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
            }
            // Tags are compared with equals against the enum's name(), so the view's tag must be
            // that exact String. A tag of another type never matches any branch.
            if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagUnSave.name())) {
                ExResUtils.logFirebaseCustomEvent(this.this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_SP_UnSave_Button);
                // A status of "1", in any case, blocks the unsave and shows the suspension message
                // instead. If that message is empty, the click does nothing visible and sends no
                // request.
                if (WallBSMenuUtil.mdCountResponseBaseModel.getUserStatus().equalsIgnoreCase("1")) {
                    if (!TextUtils.isEmpty(WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg())) {
                        ExToast.alertDialogConfirmOK(this.this$1.this$0.val$context, "Unsave", WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg(), new ExWallBottomSheetUtils$18$1$1$1(this));
                    }
                } else if (ExCheckInternet.isNetwork(this.this$1.this$0.val$context)) {
                    // The saved ID is removed from the session, and the toast is shown, before the
                    // request is sent. The local state therefore changes at once, whatever the
                    // server later answers.
                    ExSession.getInstance(this.this$1.this$0.val$context).removeSavedPostId(this.this$1.this$0.val$model.getPostId());
                    ExToast.Smsg(this.this$1.this$0.val$context, WallBSMenuUtil.mdCountResponseBaseModel.getPost_Msg_Data().getUnSave_Post_Toast_Msg());
                    JSONObject mParams = new JSONObject();
                    mParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this.this$1.this$0.val$context).getTokenId());
                    mParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this.this$1.this$0.val$context).getPrivateKey());
                    // Unsave sends fixed "0" values for both collection fields and Request_Type
                    // "1". It posts to the add/remove-saved endpoint, which the save branch below
                    // does not call directly.
                    mParams.put("Collection_ID", "0");
                    mParams.put("Collection_Name", "0");
                    mParams.put(ExApiKeys.Post_ID, this.this$1.this$0.val$model.getPostId());
                    mParams.put(ExApiKeys.Request_Type, "1");
                    // The content type is derived from the post type and its media count, and a
                    // null media list counts as 0. For example, a post with three media files
                    // passes 3.
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this.this$1.this$0.val$model.getPostType(), this.this$1.this$0.val$model.getMediaFile() != null ? this.this$1.this$0.val$model.getMediaFile().size() : 0), this.this$1.this$0.val$model.get_mFellowUserId(), this.this$1.this$0.val$model.getPostFellowStatus(), this.this$1.this$0.val$model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Unsave, "");
                    // Here the analytics info object is put into the JSON as it is returned, while
                    // the save branch stores its toString() in a Bundle.
                    mParams.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(this.this$1.this$0.val$context, data));

                    // The action and the name come from the same enum constant,
                    // expAddRemoveSavedPost. The response goes to val$responceLisnter, not to this
                    // class.
                    PostModuleApisRepo.Companion.getInstance().apiPostModule(this.this$1.this$0.val$context, mParams, ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.getAction(), ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.name(), this.this$1.this$0.val$responceLisnter);
                } else {
                    // When offline, the user sees a snackbar and the session is left unchanged,
                    // because the removal above runs only on the network path.
                    ExWallUtils.internetConnectionErrorSnackbar(this.this$1.this$0.val$context);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagSave.name())) {
                ExResUtils.logFirebaseCustomEvent(this.this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_SP_Save_Button);
                // The same suspension check as unsave, with "Save" as the dialog title and the
                // $1$2 callback for OK.
                if (WallBSMenuUtil.mdCountResponseBaseModel.getUserStatus().equalsIgnoreCase("1")) {
                    if (!TextUtils.isEmpty(WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg())) {
                        ExToast.alertDialogConfirmOK(this.this$1.this$0.val$context, "Save", WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg(), new ExWallBottomSheetUtils$18$1$1$2(this));
                    }
                } else if (ExCheckInternet.isNetwork(this.this$1.this$0.val$context)) {
                    // The save sheet opens only when both the shared response model and the post
                    // model are present. Otherwise the click ends silently.
                    if (WallBSMenuUtil.mdCountResponseBaseModel != null && this.this$1.this$0.val$model != null) {

                        // The sheet class is loaded by reflection from its name. If that class is
                        // not on the classpath, instantiate throws, and the outer catch ends the
                        // click silently.
                        BottomSheetDialogFragment mFragment = (BottomSheetDialogFragment) Fragment.instantiate(this.this$1.this$0.val$context, "com.lorrenia.postsavemod.PostSaveBottomSheet");
                        if (mFragment != null) {
                            Bundle mArgs = new Bundle();
                            // The arguments carry the post ID, the postSave screen type, the save
                            // toast text from the shared model, and a false flag under
                            // INTENT_DATA2.
                            mArgs.putString(ExApiKeys.Post_ID, this.this$1.this$0.val$model.getPostId());
                            mArgs.putString(ExApiKeys.Screen_Type, ExPublicEnumVar.ScreenType.postSave.name());
                            mArgs.putString(ExIntentKeys.INTENT_DATA1, WallBSMenuUtil.mdCountResponseBaseModel.getPost_Msg_Data().getSave_Post_Toast_Msg());
                            mArgs.putBoolean(ExIntentKeys.INTENT_DATA2, false);

                            // Analytics has its own try, so a failure here only leaves out
                            // Analytics_Info and the sheet is still shown.
                            try {
                                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this.this$1.this$0.val$model.getPostType(), this.this$1.this$0.val$model.getMediaFile() != null ? this.this$1.this$0.val$model.getMediaFile().size() : 0), this.this$1.this$0.val$model.get_mFellowUserId(), this.this$1.this$0.val$model.getPostFellowStatus(), this.this$1.this$0.val$model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_PostSave, "");
                                mArgs.putString(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(this.this$1.this$0.val$context, data).toString());
                            } catch (Exception ignored) {
                            }

                            // Arguments must be attached before show, because a fragment's
                            // arguments cannot be set once it has been added to a manager.
                            mFragment.setArguments(mArgs);
                            // A fragment that has not been added yet has a null tag, so the sheet
                            // is shown under a null tag.
                            mFragment.show(this.this$1.this$0.val$fragmentManager, mFragment.getTag());
                        }
                    }
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(this.this$1.this$0.val$context);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagPin.name())
                    || v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagUnPin.name())) {
                // Pin and unpin share one request and one tag. They differ only in Request_Type,
                // which is "1" for pin and "0" for unpin.
                if (ExCheckInternet.isNetwork(this.this$1.this$0.val$context)) {
                    ArrayList<ExWallRequestModel> param_header = new ArrayList<>();
                    // This branch uses the captured val$tokenKey and val$privateKey, while the
                    // other network branches read the token and key from ExSession.
                    param_header.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, this.this$1.this$0.val$tokenKey));
                    param_header.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, this.this$1.this$0.val$privateKey));
                    param_header.add(new ExWallRequestModel(ExApiKeys.Post_ID, this.this$1.this$0.val$model.getPostId()));
                    if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagPin.name())) {
                        param_header.add(new ExWallRequestModel(ExApiKeys.Request_Type, "1"));
                    } else {
                        param_header.add(new ExWallRequestModel(ExApiKeys.Request_Type, "0"));
                    }

                    ExWallApiRequests mWallApiRequests = new ExWallApiRequests();
                    // The header is a list of key/value models. API_TAG_PIN_UNPIN lets the shared
                    // response listener tell this reply apart from the others.
                    mWallApiRequests.MakeStrRequest(this.this$1.this$0.val$context, ExApiTags.API_TAG_PIN_UNPIN, ExApiUrls.explurgePinUnpin, param_header, this.this$1.this$0.val$responceLisnter, "");
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(this.this$1.this$0.val$context);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagEdit.name())) {
                // Editing is handed to the wall instance. When WallLibrary.myWall is null, the tap
                // only dismisses the sheet.
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.moreEditClickHelper(this.this$1.this$0.val$context, this.this$1.this$0.val$fragmentManager, this.this$1.this$0.val$wallClicksListener, this.this$1.this$0.val$postView, this.this$1.this$0.val$model, "");
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagFollow.name())) {
                // The Firebase event, the toast, the model update and the request all run only
                // when online.
                if (ExCheckInternet.isNetwork(this.this$1.this$0.val$context)) {
                    ExResUtils.logFirebaseCustomEvent(this.this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_Follow_Users);
                    ExToast.Smsg(this.this$1.this$0.val$context, this.this$1.this$0.val$context.getResources().getString(R.string.alert_Started_following));
                    // The model's status is changed before the analytics Data is built, so the
                    // Data records the value set here.
                    this.this$1.this$0.val$model.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this.this$1.this$0.val$model.getPostType(), this.this$1.this$0.val$model.getMediaFile() != null ? this.this$1.this$0.val$model.getMediaFile().size() : 0), this.this$1.this$0.val$model.get_mFellowUserId(), this.this$1.this$0.val$model.getPostFellowStatus(), this.this$1.this$0.val$model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Follow, "");
                    // The follow request carries the analytics string, the session token and
                    // private key, the target user ID, REQ_VALUE_FOLLOW as a string, and
                    // API_TAG_FOLLOW for routing the response.
                    ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(this.this$1.this$0.val$context, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(this.this$1.this$0.val$context, data).toString(), ExSession.getInstance(this.this$1.this$0.val$context).getTokenId(), ExSession.getInstance(this.this$1.this$0.val$context).getPrivateKey(), this.this$1.this$0.val$model.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, this.this$1.this$0.val$responceLisnter);
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(this.this$1.this$0.val$context);
                }
                // This broadcast, with "1", sits outside the connectivity check, so it is sent
                // even when offline and no request was made.
                ExBroadcastUtil.getInstance().sendProfileFollowStatusChange(this.this$1.this$0.val$context, "1", this.this$1.this$0.val$model.get_mFellowUserId(), this.this$1.this$0.val$model.getPostCreatedToken());
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagUnFollow.name())) {
                if (ExCheckInternet.isNetwork(this.this$1.this$0.val$context)) {
                    ExResUtils.logFirebaseCustomEvent(this.this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_Unfollow_Users);
                    ExToast.Smsg(this.this$1.this$0.val$context, this.this$1.this$0.val$context.getResources().getString(R.string.alert_Unfollowed));
                    // Mirrors the follow branch. The status is set before the analytics Data is
                    // built, and the request uses REQ_VALUE_UNFOLLOW and API_TAG_UNFOLLOW.
                    this.this$1.this$0.val$model.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this.this$1.this$0.val$model.getPostType(), this.this$1.this$0.val$model.getMediaFile() != null ? this.this$1.this$0.val$model.getMediaFile().size() : 0), this.this$1.this$0.val$model.get_mFellowUserId(), this.this$1.this$0.val$model.getPostFellowStatus(), this.this$1.this$0.val$model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_UnFollow, "");
                    ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(this.this$1.this$0.val$context, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(this.this$1.this$0.val$context, data).toString(), ExSession.getInstance(this.this$1.this$0.val$context).getTokenId(), ExSession.getInstance(this.this$1.this$0.val$context).getPrivateKey(), this.this$1.this$0.val$model.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, this.this$1.this$0.val$responceLisnter);
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(this.this$1.this$0.val$context);
                }
                // The unfollow broadcast uses "0" and, like the follow one, is sent whether or not
                // the device is online.
                ExBroadcastUtil.getInstance().sendProfileFollowStatusChange(this.this$1.this$0.val$context, "0", this.this$1.this$0.val$model.get_mFellowUserId(), this.this$1.this$0.val$model.getPostCreatedToken());
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagPostInfo.name())) {
                // The event is logged even when myWall is null and the branch returns right after.
                ExResUtils.logFirebaseCustomEvent(this.this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_Post_Info_Request);
                try {
                    if (WallLibrary.myWall == null) {
                        // This return leaves onClick entirely, so no other branch runs.
                        return;
                    }
                    // The screen is compared with the enum's toString(). The three cases that
                    // follow find the post's LithoView differently, from how deep postView sits in
                    // the tree.
                    if (this.this$1.this$0.val$screen.equals(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                        try {
                            if (this.this$1.this$0.val$model.getShareStatus().equals("1")) {
                                // Shared post: the recycler sits directly above the post's component host
                                LithoRecyclerView recyclerView = (LithoRecyclerView) ((ComponentHost) this.this$1.this$0.val$postView.getParent().getParent()).getParent();
                                // For a shared post, the first child of the recycler is used, with
                                // no post-ID match. An empty recycler opens nothing.
                                if (recyclerView.getChildCount() > 0) {
                                    LithoView lithoChild = (LithoView) recyclerView.getChildAt(0);
                                    WallLibrary.myWall.moreInfoClickHelper(this.this$1.this$0.val$context, this.this$1.this$0.val$fragmentManager, lithoChild, this.this$1.this$0.val$model, "", this.this$1.this$0.val$dialog);
                                }
                            } else {
                                // For a post that is not shared, the view three parents above
                                // postView is cast directly to LithoView.
                                LithoView lithoChild = (LithoView) ((ComponentHost) this.this$1.this$0.val$postView.getParent().getParent()).getParent();
                                WallLibrary.myWall.moreInfoClickHelper(this.this$1.this$0.val$context, this.this$1.this$0.val$fragmentManager, lithoChild, this.this$1.this$0.val$model, "", this.this$1.this$0.val$dialog);
                            }
                        } catch (Exception e) {
                            // A failed cast or a null parent on the details screen is logged with
                            // the screen name, and info does not open.
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "tagPostInfo screen " + this.this$1.this$0.val$screen + " ..... " + e.toString());
                        }
                    } else if (this.this$1.this$0.val$isFromWallList) {
                        try {
                            LithoRecyclerView recyclerView = (LithoRecyclerView) this.this$1.this$0.val$postView.getParent().getParent();
                            if (recyclerView.getChildCount() > 0) {
                                // The scan stops at the first match and logs each child before it.
                                // For example, with child tags "a" and "b" and post ID "b", it
                                // logs "a" and opens info on the second child. If nothing matches,
                                // nothing opens.
                                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                    LithoView lithoChild = (LithoView) recyclerView.getChildAt(i);
                                    if (this.this$1.this$0.val$model.getPostId().equals(lithoChild.getTag())) {
                                        WallLibrary.myWall.moreInfoClickHelper(this.this$1.this$0.val$context, this.this$1.this$0.val$fragmentManager, lithoChild, this.this$1.this$0.val$model, "", this.this$1.this$0.val$dialog);
                                        break;
                                    } else {
                                        ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "tagPostInfo screen " + this.this$1.this$0.val$screen + " lithoChild.getTag() " + lithoChild.getTag());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "tagPostInfo screen " + this.this$1.this$0.val$screen + " isFromWallList..." + e.toString());
                        }
                    } else {
                        // Other screens use the same two-level lookup and tag scan, but they pass
                        // a null dialog to moreInfoClickHelper.
                        try {
                            LithoRecyclerView mRecyclerView = (LithoRecyclerView) this.this$1.this$0.val$postView.getParent().getParent();
                            if (mRecyclerView.getChildCount() > 0) {
                                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                                    LithoView lithoChild = (LithoView) mRecyclerView.getChildAt(i);
                                    if (this.this$1.this$0.val$model.getPostId().equals(lithoChild.getTag())) {
                                        WallLibrary.myWall.moreInfoClickHelper(this.this$1.this$0.val$context, this.this$1.this$0.val$fragmentManager, lithoChild, this.this$1.this$0.val$model, "", null);
                                        break;
                                    } else {
                                        ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "tagPostInfo screen " + this.this$1.this$0.val$screen + " lithoChild.getTag() " + lithoChild.getTag());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), "tagPostInfo screen " + this.this$1.this$0.val$screen + " isFromWallList Else ..." + e.toString());
                        }
                    }
                } catch (Exception e) {
                    // Errors from the info branch are logged, and the logging call has its own
                    // catch so that it cannot throw further.
                    try {
                        ExLog.ShowELog(ExWallBottomSheetUtils.class.getSimpleName(), e.toString());
                    } catch (Exception e2) {
                    }
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagHide.name())) {
                // Hide, report and delete are passed to the listener with the component context.
                // Each is skipped when the listener is null.
                if (this.this$1.this$0.val$wallClicksListener != null) {
                    this.this$1.this$0.val$wallClicksListener.moreHideClick(this.this$1.this$0.val$componentContext, this.this$1.this$0.val$context, this.this$1.this$0.val$postView, this.this$1.this$0.val$model);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagReport.name())) {
                if (this.this$1.this$0.val$wallClicksListener != null) {
                    this.this$1.this$0.val$wallClicksListener.moreReportClick(this.this$1.this$0.val$componentContext, this.this$1.this$0.val$context, this.this$1.this$0.val$postView, this.this$1.this$0.val$model);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagDelete.name())) {
                if (this.this$1.this$0.val$wallClicksListener != null) {
                    this.this$1.this$0.val$wallClicksListener.moreDeleteClick(this.this$1.this$0.val$componentContext, this.this$1.this$0.val$context, this.this$1.this$0.val$postView, this.this$1.this$0.val$model);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagPrivacySetting.name())) {
                if (this.this$1.this$0.val$wallClicksListener != null) {
                    // The privacy callback takes no component context, only the context, the post
                    // view and the model.
                    this.this$1.this$0.val$wallClicksListener.postPrivacyClick(this.this$1.this$0.val$context, this.this$1.this$0.val$postView, this.this$1.this$0.val$model);
                }
            } else if (v.getTag().equals(WallBSMenuUtil.BSMenuTag.tagUnTag.name())) {
                // Untagging only asks for confirmation here. The work is deferred to the $1$1$3
                // callback, and unlike the network branches, no connectivity check runs first.
                ExToast.alertDialogConfirm(this.this$1.this$0.val$context, "", this.this$1.this$0.val$context.getResources().getString(R.string.alert_untag_explurge), new ExWallBottomSheetUtils$18$1$1$3(this));
            }
        } catch (Exception e) {
        }
    }

}
