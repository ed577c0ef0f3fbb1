/*
 * Handles a tap on one row of the wall post's options sheet and picks the action by comparing the
 * row's String tag with BSMenuTag names. Save and unsave first read the user status from
 * WallBSMenuUtil.mdCountResponseBaseModel, so that model must already be loaded. Unsave updates
 * the session and calls the saved-post API, while save opens a separate sheet fragment. Share and
 * download either hand an .mp4 path to ExWallBottomSheetUtils.ShareVideo or load the image through
 * Glide into callback classes, and report passes the post to WallLibrary.myWall. Any exception
 * thrown along the way is logged and the tap is dropped.
 */
package com.lorrenia.wallmod.utils;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.models.FeedsModel;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONObject;

class ExWallBottomSheetUtils$3$1$1
  implements View.OnClickListener
{
  /**
   * Reaches the captured context, activity, post, dialog and fragment manager through
   * this$1.this$0, which are the fields of ExWallBottomSheetUtils$3.
   */
  final ExWallBottomSheetUtils$3$1 this$1;

  ExWallBottomSheetUtils$3$1$1(ExWallBottomSheetUtils$3$1 outer)
  {
    this$1 = outer;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      // A view with no tag has no action, and returning here keeps the getTag().equals calls below
      // from throwing.
      if (view.getTag() == null) {
        return;
      }
      // Every tagged tap closes the shared static sheet before any dialog, toast or new sheet
      // appears.
      if (ExWallBottomSheetUtils.bottomSheetDialog != null) {
        ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
      }
      if (view.getTag().equals(WallBSMenuUtil.BSMenuTag.tagUnSave.name()))
      {
        ExResUtils.logFirebaseCustomEvent(this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_TRENDING_SP_UNSAVE_BUTTON);
        // A status of "1" blocks the action, but the dialog only opens when the suspension text is
        // non-empty, so an empty message ends the tap with no feedback.
        if (WallBSMenuUtil.mdCountResponseBaseModel.getUserStatus().equalsIgnoreCase("1"))
        {
          if (!TextUtils.isEmpty(WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg())) {
            ExToast.alertDialogConfirmOK(this$1.this$0.val$context, "Unsave", WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg(), new ExWallBottomSheetUtils$3$1$1$1(this));
          }
          return;
        }
        // The id is removed from the session and the toast is shown before the request is sent, so
        // the local state changes at once whatever the server replies; the reply goes to $3$1$1$2.
        if (ExCheckInternet.isNetwork(this$1.this$0.val$context))
        {
          ExSession.getInstance(this$1.this$0.val$context).removeSavedPostId(this$1.this$0.val$feedsModel.getPostId());
          ExToast.Smsg(this$1.this$0.val$context, WallBSMenuUtil.mdCountResponseBaseModel.getPost_Msg_Data().getUnSave_Post_Toast_Msg());
          JSONObject params = new JSONObject();
          params.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this$1.this$0.val$context).getTokenId());
          params.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this$1.this$0.val$context).getPrivateKey());
          params.put("Collection_ID", "0");
          params.put("Collection_Name", "0");
          params.put(ExApiKeys.Post_ID, this$1.this$0.val$feedsModel.getPostId());
          params.put(ExApiKeys.Request_Type, "1");
          // Analytics info is optional: if building it throws, the request is still sent without
          // the Analytics_Info key. A null media list counts as 0 files.
          try
          {
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this$1.this$0.val$feedsModel.getPostType(), this$1.this$0.val$feedsModel.getMediaFile() != null ? this$1.this$0.val$feedsModel.getMediaFile().size() : 0), this$1.this$0.val$feedsModel.get_mFellowUserId(), this$1.this$0.val$feedsModel.getPostFellowStatus(), this$1.this$0.val$feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Unsave, "");
            params.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(this$1.this$0.val$context, data));
          }
          catch (Exception ignored) {}
          ExApiUrls.PostModuleEAN expAddRemoveSavedPost = ExApiUrls.PostModuleEAN.expAddRemoveSavedPost;
          PostModuleApisRepo.Companion.getInstance().apiPostModule(this$1.this$0.val$context, params, expAddRemoveSavedPost.getAction(), expAddRemoveSavedPost.name(), new ExWallBottomSheetUtils$3$1$1$2(this));
          return;
        }
        // When offline, unsave changes nothing locally and only shows the connection snackbar.
        ExWallUtils.internetConnectionErrorSnackbar(this$1.this$0.val$context);
        return;
      }
      if (view.getTag().equals(WallBSMenuUtil.BSMenuTag.tagSave.name()))
      {
        ExResUtils.logFirebaseCustomEvent(this$1.this$0.val$context, ExResUtils.FIREBASE_EVENT_TRENDING_SP_SAVE_BUTTON);
        if (WallBSMenuUtil.mdCountResponseBaseModel.getUserStatus().equalsIgnoreCase("1"))
        {
          if (!TextUtils.isEmpty(WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg())) {
            ExToast.alertDialogConfirmOK(this$1.this$0.val$context, "Save", WallBSMenuUtil.mdCountResponseBaseModel.getSuspended_Account_Msg(), new ExWallBottomSheetUtils$3$1$1$3(this));
          }
          return;
        }
        // Unlike unsave, save checks the network before it checks the model and post for null.
        if (!ExCheckInternet.isNetwork(this$1.this$0.val$context))
        {
          ExWallUtils.internetConnectionErrorSnackbar(this$1.this$0.val$context);
          return;
        }
        if ((WallBSMenuUtil.mdCountResponseBaseModel == null) || (this$1.this$0.val$feedsModel == null)) {
          return;
        }
        // The save sheet lives in another module, so it is created by class name
        BottomSheetDialogFragment fragment = (BottomSheetDialogFragment)Fragment.instantiate(this$1.this$0.val$context, "com.lorrenia.postsavemod.PostSaveBottomSheet");
        // Fragment.instantiate throws when the class cannot be loaded, and that exception is
        // caught and logged by the outer handler.
        if (fragment == null) {
          return;
        }
        // The arguments carry the post id, the postSave screen type, the save toast text and
        // INTENT_DATA2 set to false.
        Bundle bundle = new Bundle();
        bundle.putString(ExApiKeys.Post_ID, this$1.this$0.val$feedsModel.getPostId());
        bundle.putString(ExApiKeys.Screen_Type, ExPublicEnumVar.ScreenType.postSave.name());
        bundle.putString(ExIntentKeys.INTENT_DATA1, WallBSMenuUtil.mdCountResponseBaseModel.getPost_Msg_Data().getSave_Post_Toast_Msg());
        bundle.putBoolean(ExIntentKeys.INTENT_DATA2, false);
        fragment.setArguments(bundle);
        // The fragment has not been added yet, so fragment.getTag() returns null and the sheet is
        // shown without a tag.
        fragment.show(this$1.this$0.val$fragmentManager, fragment.getTag());
        return;
      }
      if (view.getTag().equals(WallBSMenuUtil.BSMenuTag.tagShare.name()))
      {
        try
        {
          // Analytics for share are captured before the share itself and in their own try, so a
          // failure here does not stop the share.
          ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this$1.this$0.val$feedsModel.getPostType(), this$1.this$0.val$feedsModel.getMediaFile() == null ? 0 : this$1.this$0.val$feedsModel.getMediaFile().size()), this$1.this$0.val$feedsModel.get_mFellowUserId(), this$1.this$0.val$feedsModel.getPostFellowStatus(), this$1.this$0.val$feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_share, "");
          ExAnalyticsUtil.getInstance().AnalyticsCapture(this$1.this$0.val$activity, data);
        }
        catch (Exception ignored) {}
        try
        {
          // The path chooses the route: one ending in ".mp4", such as "clip.mp4", goes to
          // ShareVideo in "share" mode, and any other path, including an empty one, loads the
          // bitmap from getName(). A null path throws and ends the share silently in the catch
          // below.
          if (this$1.this$0.val$appDataModel.getMp4_Media_Path().endsWith(".mp4"))
          {
            try
            {
              ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
            }
            catch (Exception ignored) {}
            this$1.this$0.val$dialog.ShowProgressDialog(Boolean.FALSE);
            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the parallel pool
            // rather than on AsyncTask's default serial executor.
            new ExWallBottomSheetUtils.ShareVideo(this$1.this$0.val$activity, this$1.this$0.val$appDataModel.getMp4_Media_Path(), this$1.this$0.val$postId, "share", this$1.this$0.val$dialog, this$1.this$0.val$appDataModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
            return;
          }
          // Glide loads the image asynchronously with full disk caching and delivers the bitmap to
          // the $3$1$1$4 target.
          Glide.with(this$1.this$0.val$activity).asBitmap().load(this$1.this$0.val$appDataModel.getName()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new ExWallBottomSheetUtils$3$1$1$4(this));
          return;
        }
        catch (Exception ignored)
        {
          return;
        }
      }
      if (view.getTag().equals(WallBSMenuUtil.BSMenuTag.tagDownload.name()))
      {
        try
        {
          ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(this$1.this$0.val$feedsModel.getPostType(), this$1.this$0.val$feedsModel.getMediaFile() == null ? 0 : this$1.this$0.val$feedsModel.getMediaFile().size()), this$1.this$0.val$feedsModel.get_mFellowUserId(), this$1.this$0.val$feedsModel.getPostFellowStatus(), this$1.this$0.val$feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Download, "");
          ExAnalyticsUtil.getInstance().AnalyticsCapture(this$1.this$0.val$activity, data);
        }
        catch (Exception ignored) {}
        // The same ".mp4" split as share, but with "save" mode and a null check on the dialog.
        // There is no local try here, so a null path goes to the outer catch.
        if (this$1.this$0.val$appDataModel.getMp4_Media_Path().endsWith(".mp4"))
        {
          if (this$1.this$0.val$dialog != null) {
            this$1.this$0.val$dialog.ShowProgressDialog(Boolean.FALSE);
          }
          new ExWallBottomSheetUtils.ShareVideo(this$1.this$0.val$activity, this$1.this$0.val$appDataModel.getMp4_Media_Path(), this$1.this$0.val$postId, "save", this$1.this$0.val$dialog, this$1.this$0.val$appDataModel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
          ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
          return;
        }
        // For images, the sheet and any progress dialog are closed before loading, each inside its
        // own try so that a failure there does not stop the download.
        try
        {
          ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
        }
        catch (Exception ignored) {}
        try
        {
          this$1.this$0.val$dialog.CancelProgressDialog();
        }
        catch (Exception ignored) {}
        // Only a path accepted by validateImageUrlPath is loaded, otherwise the download ends
        // here. $3$1$1$6 receives the load outcome and $3$1$1$5 receives the bitmap.
        if (ExAppValidationUtil.validateImageUrlPath(this$1.this$0.val$appDataModel.getName()))
        {
          Glide.with(this$1.this$0.val$activity).asBitmap().load(this$1.this$0.val$appDataModel.getName()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new ExWallBottomSheetUtils$3$1$1$6(this)).into(new ExWallBottomSheetUtils$3$1$1$5(this));
        }
        return;
      }
      // When WallLibrary.myWall is null, a report tap matches nothing and only the sheet dismissal
      // above takes effect.
      if ((view.getTag().equals(WallBSMenuUtil.BSMenuTag.tagReport.name())) && (WallLibrary.myWall != null))
      {
        try
        {
          ExWallBottomSheetUtils.bottomSheetDialog.dismiss();
        }
        catch (Exception ignored) {}
        new FeedsModel().setPostId(this$1.this$0.val$postId);
        // Overwrites the post id on the captured feed model with val$postId, so the report helper
        // sees that id and the shared model keeps it afterwards.
        this$1.this$0.val$feedsModel.setPostId(this$1.this$0.val$postId);
        WallLibrary.myWall.reportMenuClickHelper(this$1.this$0.val$activity, this$1.this$0.val$fragmentManager, null, this$1.this$0.val$feedsModel, ExCommonVar.ScreenType.wall.toString());
      }
    }
    catch (Exception e)
    {
      // Covers every failure not caught by an inner try, including null models and status strings.
      Log.e("ExWallBottomSheetUtils", "Menu action failed", e);
      return;
    }
  }
}
