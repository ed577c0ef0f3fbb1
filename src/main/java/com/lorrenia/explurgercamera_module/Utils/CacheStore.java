package com.lorrenia.explurgercamera_module.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrenia.resources.utils.ResourceLibrary;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Disk copy of edited media bitmaps, one PNG per key (the media path) in the app's cache folder.
 */
public class CacheStore {

    private static CacheStore instance;
    private final File cacheDir;

    private CacheStore(Context context) {
        cacheDir = new File(context.getCacheDir(), "media_cache");
        cacheDir.mkdirs();
    }

    public static synchronized CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore(ResourceLibrary.myResource.getApplicationContextFromApp());
        }
        return instance;
    }

    /** The file the bitmap of this key is (or will be) stored in. */
    public String getCacheMediaPath(String key) {
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + "_" + new File(key).getName().replaceAll("\\W", "_") + ".png").getAbsolutePath();
    }

    public void saveCacheFile(String key, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getCacheMediaPath(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ExLog.ShowELog(CacheStore.class.getSimpleName(), "saveCacheFile " + e);
        }
    }
}
