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
     * Shared across the whole process and never cleared here. Each start appends again, so
     * repeated starts can repeat entries. Readers may see it partly filled, since it is written
     * from a background thread.
     */
    public static ArrayList<GalleryModel> mVideos = new ArrayList<>();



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

                    // Appends the found videos into mVideos. Any exception is logged, and the list
                    // is left as far as it got.
                    FilePickerUtils.getAllVideos(MediaGalleryService.this, mVideos, null);
                    ExLog.ShowELog(MediaGalleryService.class.getSimpleName(), "list size " + MediaGalleryService.mVideos.size());

                } catch (Exception e)
                {
                    ExLog.ShowELog(MediaGalleryService.class.getSimpleName(), e.toString());
                }
            }
        }.start();
    }

}
