/*
 * Runs on the single-thread executor that TrimTask waits on for up to 30 seconds. Any failure from
 * startTrim is logged and rethrown, so the failure reaches TrimTask through the Future.
 */
package com.lorrenia.explurgercamera_module.activities;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.Utility;

import java.io.File;

 /**
  * Trims with Utility.startTrim on whatever thread runs it; the activity's positions are in seconds,
  * so 5 becomes 5000 ms.
  */
 class TrimRunnable implements Runnable {
    final TrimTask trimTask;
    final String inputPath;
    final String outputPath;

    public TrimRunnable(TrimTask trimTask, String inputPath, String outputPath) {
        this.trimTask = trimTask;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            Utility.startTrim(
                    new File(inputPath),
                    outputPath,
                    trimTask.activity.mStartPosition * 1000,
                    trimTask.activity.mEndPosition * 1000,
                    trimTask.activity.mOnVideoTrimListener);
        } catch (Exception e) {
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                    "startTrim failed: " + e.getMessage() + " — falling back to FFmpeg");
            // Rethrowing makes future.get in TrimTask throw ExecutionException, which sends it to
            // runFFmpegTrim; swallowing the error here would skip that fallback.
            throw new RuntimeException("startTrim failed", e);
        }
    }
}
