package com.lorrenia.pinmessagemod;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.IBinder;

import com.lorrenia.resources.logs.ExLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a pin message photo ("orgPath", from the pin message camera) in place while its
 * preview is open, so the later upload sends the smaller file. Videos are left as they are: the
 * upload screen compresses them itself.
 */
public class PmMediaCompressService extends Service {

    private static final int JPEG_QUALITY = 80;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String orgPath = intent == null ? null : intent.getStringExtra("orgPath");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    compressImage(orgPath);
                } catch (Exception e) {
                    ExLog.ShowELog(PmMediaCompressService.class.getSimpleName(), "compress " + e);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Re-encodes the photo at path as a JPEG; a file that is no image (a video) is not touched.
     */
    static void compressImage(String path) throws Exception {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        File compressed = new File(path + ".tmp");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            image.recycle();
        }
        if (compressed.length() > 0 && compressed.length() < new File(path).length()
                && copyOrientation(path, compressed.getPath())) {
            compressed.renameTo(new File(path));
        } else {
            compressed.delete();
        }
    }

    private static boolean copyOrientation(String from, String to) {
        try {
            String orientation = new ExifInterface(from).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(to);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
