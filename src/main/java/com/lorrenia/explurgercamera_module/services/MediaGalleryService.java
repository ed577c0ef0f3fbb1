package com.lorrenia.explurgercamera_module.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.resources.logs.ExLog;

import java.util.ArrayList;

/**
 * Started service that fills the static mVideos list with gallery videos on a worker thread, so
 * other code can read it without binding.
 */
public class MediaGalleryService extends Service {

    /**
     * Shared across the whole process. Each start fills a new list on a background thread and
     * then replaces this one with it, so readers see either the previous or the complete list.
     */
    public static volatile ArrayList<GalleryModel> mVideos = new ArrayList<>();



    public MediaGalleryService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is start-only. Binding to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both fetches only start threads and return straight away. The return value is the
        // default chosen by Service.
        fetchMediaFoldeers();
        fetchGalleryVideos();
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchMediaFoldeers() {

        new Thread() {
            public void run() {
            }
        }.start();
    }

    private void fetchGalleryVideos() {
        new Thread() {
            public void run() {
                try {
                    ExLog.ShowELog(MediaGalleryService.class.getSimpleName(), "list size " + MediaGalleryService.mVideos.size());

                    // Collects the found videos into a new list and then publishes it as mVideos.
                    // Any exception is logged, and mVideos is left as it was.
                    ArrayList<GalleryModel> found = new ArrayList<>();
                    FilePickerUtils.getAllVideos(MediaGalleryService.this, found, null);
                    MediaGalleryService.mVideos = found;
                    ExLog.ShowELog(MediaGalleryService.class.getSimpleName(), "list size " + MediaGalleryService.mVideos.size());

                } catch (Exception e)
                {
                    ExLog.ShowELog(MediaGalleryService.class.getSimpleName(), e.toString());
                }
            }
        }.start();
    }

}
