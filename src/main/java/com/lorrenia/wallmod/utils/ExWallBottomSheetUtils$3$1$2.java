/*
 * Cancel listener for the wall options sheet: when the host activity's simple class name is
 * MStoryActivity, it sends a local resume broadcast, which pairs with the pause broadcast sent by
 * $3$1$3 when the sheet is shown.
 */
package com.lorrenia.wallmod.utils;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class ExWallBottomSheetUtils$3$1$2
  implements DialogInterface.OnCancelListener
{
  final ExWallBottomSheetUtils$3$1 this$1;

  ExWallBottomSheetUtils$3$1$2(ExWallBottomSheetUtils$3$1 outer)
  {
    this$1 = outer;
  }
  
  // Lets a paused story continue once the sheet is cancelled
  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    try
    {
      // The match is on the exact simple name, so an activity with any other name gets no
      // broadcast.
      if (this$1.this$0.val$activity.getClass().getSimpleName().equals("MStoryActivity"))
      {
        Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
        LocalBroadcastManager.getInstance(this$1.this$0.val$activity).sendBroadcast(intent);
      }
    }
    catch (Exception ignored) {}
  }
}
