/*
 * ExoPlayer download service subclass. The super(0) call passes 0 as the foreground notification
 * id, which the library treats as no foreground notification. The download manager, scheduler and
 * notification overrides each return null.
 */
package com.lorrenia.wallmod.services;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

public class VideoDownloadService extends DownloadService {
    /**
     * Creates a DownloadService.
     */
    public VideoDownloadService() {
        super(0);
    }

    @Override
    public DownloadManager getDownloadManager() {
        return null;
    }

    @Override
    public Scheduler getScheduler() {
        return null;
    }

    @Override
    public Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }
}
