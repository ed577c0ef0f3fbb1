/*
 * Carries the values captured for one post's options sheet and runs in two steps. It first loads
 * menu data through WallBSMenuUtil.setDataFromDb, then posts $3$1 to the activity's UI thread to
 * build the sheet. If it is already running on the UI thread, runOnUiThread runs $3$1 straight
 * away.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;

class ExWallBottomSheetUtils$3
  implements Runnable
{
  /**
   * val$context is used for inflating views, session and dialogs, while val$activity is used for
   * Glide, analytics, ShareVideo and the story checks.
   */
  final Activity val$context;
  final AppDataModel val$appDataModel;
  final FeedsModel val$feedsModel;
  final boolean val$isAllowDownload;
  final Activity val$activity;
  final FragmentManager val$fragmentManager;
  final ExWallDialog val$dialog;
  final String val$postId;

  ExWallBottomSheetUtils$3(Activity context, AppDataModel appDataModel, FeedsModel feedsModel, boolean isAllowDownload, Activity activity, FragmentManager fragmentManager, ExWallDialog dialog, String postId)
  {
    val$context = context;
    val$appDataModel = appDataModel;
    val$feedsModel = feedsModel;
    val$isAllowDownload = isAllowDownload;
    val$activity = activity;
    val$fragmentManager = fragmentManager;
    val$dialog = dialog;
    val$postId = postId;
  }
  
  // Loads the menu data off the UI thread, then builds the sheet on it
  @Override
  public void run()
  {
    // This must finish before $3$1 runs, because the sheet and its click handler read
    // WallBSMenuUtil.mdCountResponseBaseModel and the menu data it loads.
    WallBSMenuUtil.setDataFromDb(this.val$context);
    this.val$context.runOnUiThread(new ExWallBottomSheetUtils$3$1(this));
  }
}
