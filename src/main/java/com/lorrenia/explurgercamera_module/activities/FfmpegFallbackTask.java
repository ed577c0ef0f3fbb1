/*
 * A BackgroundTask job that, at background thread priority, runs the activity's FFmpeg trim on the
 * input path and destination file of the TransformerRunnable behind its listener.
 */
package com.lorrenia.explurgercamera_module.activities;

import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;

 class FfmpegFallbackTask extends BackgroundTask.Task {
    final TransformerListener listener;

    public FfmpegFallbackTask(TransformerListener listener, String tag, long priority, String script) {
        super(tag, priority, script);
        this.listener = listener;
    }

    @Override
    public void execute() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        listener.runnable.trimTask.activity.runFFmpegTrim(
                listener.runnable.inputPath, listener.runnable.dstFile);
    }
}
