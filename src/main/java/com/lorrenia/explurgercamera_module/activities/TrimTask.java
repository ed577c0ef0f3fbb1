package com.lorrenia.explurgercamera_module.activities;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.views.ExVideoViews.BackgroundTask;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Copies the selected media to a working file, reads its size, then trims with Utility.startTrim or
 * Transformer.
 */
class TrimTask extends BackgroundTask.Task {
    final ExMediaFilterActivity activity;

    public TrimTask(ExMediaFilterActivity activity, String tag, long priority, String script) {
        super(tag, priority, script);
        this.activity = activity;
    }

    @Override
    public void execute() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        String sourceVideoFile = "";
        try {
            sourceVideoFile = MakeFileUtils.getDestinationVideoFile(activity,
                    MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_VIDEOS);
            // On a copy failure the error is logged and the trim stops, so later steps never
            // work on a missing or partial file. The copy logs its own errors and returns, so a
            // missing copy, or one whose length differs from its source, is the failure.
            String sourcePath = activity.mList.get(activity.mediaIdx).get_mPath();
            ExResUtils.copyFileForLorrenia(sourcePath, sourceVideoFile);
            File copy = new File(sourceVideoFile);
            if (!copy.isFile() || copy.length() != new File(sourcePath).length()) {
                throw new IOException("incomplete copy of " + sourcePath);
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                    "File copy error: " + e.getMessage());
            return;
        }
        String dstFile = MakeFileUtils.getDestinationVideoFile(activity, MakeFileUtils.FILE_DIRECTORY +
                MakeFileUtils.FILE_DIRECTORY_VIDEOS, "00" + System.currentTimeMillis());
        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName() + " trimvideo dstfile", sourceVideoFile);

        // Read the video dimensions from the copied file's metadata
        int vWidth = 0, vHeight = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, Uri.parse(sourceVideoFile));
            String wStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String hStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (wStr != null) vWidth = Integer.parseInt(wStr);
            if (hStr != null) vHeight = Integer.parseInt(hStr);
            // Zero means missing or unreadable metadata, so a decoded frame is used instead.
            if (vWidth == 0 || vHeight == 0) {
                // Fallback: extract width and height from first frame bitmap
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    vWidth = frame.getWidth();
                    vHeight = frame.getHeight();
                    frame.recycle();
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                    "Metadata error: " + e.getMessage());
        } finally {
            // Errors from release are ignored so the trim still goes ahead.
            try { retriever.release(); } catch (Exception ignored) {}
        }

        // Any side not a multiple of 16 uses the Utility.startTrim path; e.g. 1080 % 16 = 8, so
        // 1920x1080 takes it. Unknown sizes stay 0 and go to Transformer.
        boolean needsMuxerTrim = (vWidth % 16 != 0) || (vHeight % 16 != 0);
        ExLog.eLog(ExMediaFilterActivity.class.getSimpleName(),
                "Video: " + vWidth + "x" + vHeight + " needsMuxerTrim=" + needsMuxerTrim);

        if (needsMuxerTrim) {
            // Trim on a separate thread with a 30-second limit; fall back to FFmpeg on failure or timeout
            ExecutorService exec = Executors.newSingleThreadExecutor();
            Future<?> future = exec.submit(new TrimRunnable(this, sourceVideoFile, dstFile));
            try {
                // This blocks the current thread for up to 30 seconds; a timeout or failure both
                // fall through to FFmpeg below.
                future.get(30, TimeUnit.SECONDS);
            } catch (Throwable t) {
                // Cancelling interrupts the worker; shutdownNow in finally makes sure the
                // one-thread executor never stays alive.
                future.cancel(true);
                ExLog.ShowELog(ExMediaFilterActivity.class.getSimpleName(),
                        "startTrim failed/timed out, falling back to FFmpeg: " + t.toString());
                activity.runFFmpegTrim(sourceVideoFile, dstFile);
            } finally {
                exec.shutdownNow();
            }
        } else {
            activity.runOnUiThread(new TransformerRunnable(this, dstFile, sourceVideoFile));
        }
    }
}
