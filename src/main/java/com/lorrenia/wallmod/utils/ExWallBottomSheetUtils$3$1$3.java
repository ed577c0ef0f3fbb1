/*
 * Show listener for the wall options sheet: when the host activity's simple class name is exactly
 * MStoryActivity, it sends a local pause broadcast. The cancel listener $3$1$2 sends the matching
 * resume.
 */
package com.lorrenia.wallmod.utils;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class ExWallBottomSheetUtils$3$1$3
  implements DialogInterface.OnShowListener
{
  final ExWallBottomSheetUtils$3$1 this$1;

  ExWallBottomSheetUtils$3$1$3(ExWallBottomSheetUtils$3$1 outer)
  {
    this$1 = outer;
  }
  
  // Pauses story progress while the sheet is shown
  @Override
  public void onShow(DialogInterface dialogInterface)
  {
    try
    {
      // Any failure, such as a null activity, is swallowed, so showing the sheet never fails
      // because of this step.
      if (this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity"))
      {
        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE");
        LocalBroadcastManager.getInstance(this$1.this$0.val$activity).sendBroadcast(intent);
      }
    }
    catch (Exception ignored) {}
  }
}
