/*
 * Receives Media3 Transformer export callbacks for one TransformerRunnable and reaches the
 * activity through runnable.trimTask.activity. On completion it logs and passes the destination
 * file, parsed as a Uri, to the activity's mOnVideoTrimListener. On error it logs the exception
 * message and queues an FfmpegFallbackTask on BackgroundTask, which retries the same input and
 * destination with FFmpeg.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.net.Uri;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;

 class TransformerListener implements Transformer.Listener {
    final TransformerRunnable runnable;

    public TransformerListener(TransformerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCompleted(Composition composition, ExportResult exportResult) {
        Transformer.Listener.super.onCompleted(composition, exportResult);
        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(), "Transformer onCompleted");
        runnable.trimTask.activity.mOnVideoTrimListener.getResult(Uri.parse(runnable.dstFile));
    }

    @Override
    public void onError(Composition composition, ExportResult exportResult,
                        ExportException exportException) {
        Transformer.Listener.super.onError(composition, exportResult, exportException);
        ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                "Transformer onError: " + exportException.getMessage() + " — falling back to FFmpeg");
        BackgroundTask.execute(new FfmpegFallbackTask(this, "", 0, ""));
    }
}
