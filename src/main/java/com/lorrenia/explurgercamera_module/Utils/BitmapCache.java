/*
 * Keeps bitmaps in one process-wide in-memory LRU map keyed by string, and can also pass them to
 * CacheStore to be written as files. The file write happens either on the calling thread or on
 * AsyncTask's thread pool, depending on the method. Every method goes through the instance
 * returned by getInstance, so all callers share the same map. Reads and removals use only the
 * memory map, never CacheStore.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import androidx.collection.LruCache;

public class BitmapCache {

    private LruCache<Object, Object> lru;
    private static BitmapCache instance;


    private BitmapCache() {
        // LruCache's default sizeOf counts each entry as 1, so 1024 limits the number of entries,
        // not bytes. Beyond that limit the least recently used entry is evicted.
        lru = new LruCache<Object, Object>(1024);
    }

    public static BitmapCache getInstance() {
        // The instance is created on the first call and then reused.
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public LruCache<Object, Object> getLru() {
        return lru;
    }


    public void saveBitmapToLruCache(String key, Bitmap bitmap) {
        Log.d("save cache key", key);
        BitmapCache.getInstance().getLru().put(key, bitmap);
    }

    /**
     * The CacheStore write runs on the calling thread, so this call blocks until the file is
     * written.
     */
    public void saveBitmapToCache(String key, Bitmap bitmap) {
        Log.d("save cache key", key);
        BitmapCache.getInstance().getLru().put(key, bitmap);
        CacheStore.getInstance().saveCacheFile(key, bitmap);

    }

    /**
     * The memory entry is in place when this returns, while the file write may still be running on
     * a pool thread.
     */
    public void saveBitmapToCacheV1(String key, Bitmap bitmap) {
        Log.d("save cache key", key);
        BitmapCache.getInstance().getLru().put(key, bitmap);
        new saveInCache(key, bitmap)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only the file copy is written, so retrieveBitmapFromCacheV1 returns null for this key unless
     * another save put it in memory.
     */
    public void saveBitmapToAppCache(String key, Bitmap bitmap) {
        Log.d("save cache key", key);
        new saveInCache(key, bitmap)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class saveInCache extends AsyncTask<Void, Void, Void> {

        private Bitmap mBitmap;
        private String mKey;

        public saveInCache(String key, Bitmap bitmap) {
            mKey = key;
            mBitmap = bitmap;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Any exception from CacheStore is swallowed, so the caller gets no sign that the file
            // was not written.
            try {
                CacheStore.getInstance().saveCacheFile(mKey, mBitmap);
            } catch (Exception ignore) {
            }
            return null;
        }
    }


    public Bitmap retrieveBitmapFromCacheV1(String key) {
        Log.d("get cache key", key);
        // Returns null when the key was never stored or has been evicted.
        return (Bitmap) BitmapCache.getInstance().getLru().get(key);
    }


    public Bitmap removeBitmapFromCache(String key) {
        Log.d("remove cache key", key);
        return (Bitmap) BitmapCache.getInstance().getLru().remove(key);
    }

}
