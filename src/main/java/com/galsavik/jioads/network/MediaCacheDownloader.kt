package com.galsavik.jioads.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * respectCacheControl switches between disk caching driven by the Cache-Control header and plain
 * in-memory reads, and async decides whether start ever runs the work on the calling thread.
 */
class MediaCacheDownloader(
    private val context: Context,
    private val fileUrls: Map<String, String>,
    private val adId: String,
    private val dirName: String,
    private val respectCacheControl: Boolean,
    private val mediaType: JioAds.MediaType,
    private val callback: ResponseCallback?,
    private val async: Boolean,
    private val cacheTag: String?
) {

    /**
     * onResult receives null when any HTTP step throws; otherwise it receives a map holding an
     * entry for each key handled before the loop ended.
     */
    interface ResponseCallback {
        fun onResult(responses: Map<String, CachedResponse>?)
    }

    /**
     * body is a ByteArray, a "path#adId" string for cached video or audio downloads, or null when
     * nothing was read.
     */
    inner class CachedResponse internal constructor(val key: String, val body: Any?, private val error: String?)

    /**
     * Each access builds a new single-thread executor, so each submission from start runs on its
     * own fresh thread.
     */
    private val executor: ExecutorService
        get() = Executors.newSingleThreadExecutor()

    /**
     * Reset before each disk download and set when reading or writing fails; it decides whether
     * the file is recorded in preferences or deleted.
     */
    private var downloadFailed = false
    /**
     * Set by start only when a synchronous call came from the main thread, so fetchAll, then
     * running on a worker, posts the result back to the main looper.
     */
    private var postedToMain = false

    private fun fetchAll() {
        val map: MutableMap<String, CachedResponse> = mutableMapOf()
        var errorMessage: String? = null
        try {
            // Any type other than VIDEO, AUDIO included, uses the image preference store.
            val pref = if(mediaType === JioAds.MediaType.VIDEO) PrefsStore.getPreferences(context, "video_cache_pref") else PrefsStore.getPreferences(context, "image_cache_pref")
            for(key in fileUrls.keys) {
                val urlString = fileUrls[key]
                var image: Any? = null
                // A null or malformed URL throws MalformedURLException, an IOException caught at
                // the outer handler. That ends the loop, but the callback still receives the
                // entries built so far.
                val sourceUrl = URL(urlString)
                //first check if file exists in media cache folder
                val existingFilePath = Utility.isFileCached(urlString, pref, cacheTag)
                if (existingFilePath != null) {
                    AdLogger.logDebug("File already fetched during cache.")
                    // With respectCacheControl set, an already cached file is not read, so its key
                    // is stored with a null body.
                    if(!respectCacheControl) {
                        var fis: FileInputStream? = null
                        image = try {
                            fis = FileInputStream(File(existingFilePath))
                            Utility.readBytes(fis)
                        } catch (e: Exception) {
                            Utility.printStacktrace(e)
                            null
                        } finally {
                            fis?.close()
                        }
                        AdLogger.logDebug("image picked from local storage")
                    }
                } else if (urlString != null && urlString.lowercase(Locale.getDefault()).contains("file:///")) {
                    if(!respectCacheControl) {
                        var localStream: InputStream? = null
                        image = try {
                            localStream = sourceUrl.openConnection().inputStream
                            Utility.readBytes(localStream)
                        } catch (e: Exception) {
                            Utility.printStacktrace(e)
                            null
                        } finally {
                            localStream?.close()
                        }
                        AdLogger.logDebug("image picked from local storage2")
                    }
                } else {
                    var urlConn: HttpURLConnection? = null
                    try {
                        val url = URL(urlString)
                        urlConn = url.openConnection() as HttpURLConnection
                        urlConn.requestMethod = "GET"
                        urlConn.readTimeout = 20000
                        urlConn.connectTimeout = 20000
                        urlConn.instanceFollowRedirects = true
                        urlConn.doOutput = false
                        val httpResponseCode: Int
                        urlConn.connect()
                        // Only this branch writes to disk. The else branch just reads the body
                        // into memory without checking any cache headers.
                        if (respectCacheControl){
                            val responseHeaders = urlConn.headerFields
                            var maxAge: Long = 86400000  // if cacheControl header absent then store value of max age as one day.
                            if (responseHeaders.containsKey("Cache-Control")) {
                                maxAge = 0
                                // a malformed header value stops parsing and keeps the age read so far
                                try {
                                    val cacheControlValues: List<String>? = responseHeaders["Cache-Control"]
                                    if (cacheControlValues != null) {
                                        for (value in cacheControlValues) {
                                            if (value.contains("no-cache") || value.contains("no-store") || value.contains("must-revalidate") || value.contains(
                                                    "proxy-revalidate"
                                                )
                                            ) {
                                                maxAge = 0
                                            } else if (value.contains("max-age")) {
                                                // Takes the number after "max-age=" up to the next
                                                // comma as seconds, so "max-age=600" gives 600000 ms;
                                                // directives after it in the same string are ignored.
                                                maxAge = value.substringAfter("max-age").substringAfter("=").substringBefore(",").trim().toLong() * 1000
                                                AdLogger.logDebug("Media Max Age value = $maxAge")
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }else{
                                AdLogger.logDebug("cache-control header absent")
                            }

                            // A zero age (no-cache style directive, an explicit max-age=0, or an
                            // unparsable header) leaves the file uncached: the key gets an empty
                            // entry and the loop moves on to the next URL.
                            if(maxAge == 0L){
                                urlConn.disconnect()
                                map[key] = CachedResponse(key, image, errorMessage)
                                continue
                            }else{
                                //cache file for max age duration or one day max.
                                maxAge = if(maxAge <= 86400000) maxAge else 86400000
                            }
                            val mKey: String? = if (TextUtils.isEmpty(cacheTag)) urlString?.substringBefore("?") else cacheTag
                            val storageDir = File("${context.filesDir?.absolutePath}${File.separator}$dirName")
                            if (!storageDir?.exists()!!) {
                                storageDir.mkdir()
                            }
                            // The millisecond prefix keeps repeated downloads of the same file
                            // name from overwriting each other.
                            val imgFile = File(storageDir, "${System.currentTimeMillis()}__${Utility.getName(url.path)}")
                            var outStream: BufferedOutputStream? = null
                            var inputStream: InputStream? = null
                            downloadFailed = false

                            try {
                                outStream = BufferedOutputStream(FileOutputStream(imgFile))
                                inputStream = urlConn.inputStream
                                image = Utility.readBytes(inputStream)
                                // The whole body is held in memory before it is written, so large
                                // media costs its full size in heap.
                                outStream.write(image as ByteArray?)
                                outStream.flush()
                            } catch (e: Exception) {
                                downloadFailed = true
                                Utility.printStacktrace(e)
                            } finally {
                                outStream?.close()
                                inputStream?.close()
                            }

                                urlConn.disconnect()
                                if(!downloadFailed) {
                                    AdLogger.logDebug("$mediaType File Cached at : $mKey")
                                    // Expiry is absolute, so "max-age=600" stores now + 600000 ms.
                                    // A missing header or anything above a day stores now +
                                    // 86400000 ms.
                                    val expiry = maxAge + System.currentTimeMillis()
                                    if (mKey != null) {
                                        Utility.storeCachedFileDetail(imgFile.absolutePath, expiry, pref, mKey)
                                    }
                                // Video and audio callers get the file path with "#" and adId
                                // appended instead of the bytes. Images keep the bytes in body.
                                if(mediaType == JioAds.MediaType.VIDEO || mediaType == JioAds.MediaType.AUDIO) image = imgFile.absolutePath.plus("#").plus(adId)
                            }
                            else{
                                AdLogger.logDebug("file was partially downloaded, deleting from ${imgFile.absolutePath}")
                                // Only the file is removed. The key is still added to the map
                                // below with whatever image holds.
                                imgFile.delete()
                            }
                        } else {
                            // Without cache control, only HTTP 200 yields a body. Any other status
                            // stores the key with a null body.
                            httpResponseCode = urlConn.responseCode
                            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                                var inputStream: InputStream? = null
                                image = try {
                                    inputStream = urlConn.inputStream
                                    Utility.readBytes(inputStream)
                                } catch (e: Exception) {
                                    Utility.printStacktrace(e)
                                    null
                                } finally {
                                    inputStream?.close()
                                }
                                urlConn.disconnect()
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure on the HTTP path, including timeouts after 20 seconds, lands
                        // here and abandons all keys still left in the map.
                        AdLogger.logError("Exception while downloading file: " + Utility.printStacktrace(e))
                        errorMessage = e.message
                        // The callback gets null here and fetching stops, so it runs only once.
                        callback?.onResult(null)
                        return
                    } finally {
                        urlConn?.disconnect()
                    }
                }
                map[key] = CachedResponse(key, image, errorMessage)
            }
        } catch (e: IOException) {
            AdLogger.logDebug("Exception while downloading file: " + Utility.printStacktrace(e))
        }
        // A synchronous call from a worker thread gets its callback inline. Async runs, and
        // synchronous calls that started on the main thread, get it posted to the main looper.
        if(!async && !postedToMain) {
            callback?.onResult(map)
        } else {
            Handler(Looper.getMainLooper()).post { callback?.onResult(map) }
        }
    }

    fun start() {
        // In async mode start returns at once and the work runs on a new executor thread.
        if (async) {
            executor.submit { fetchAll() }
        } else {
            // fetchAll does blocking network I/O, so it runs inline only when the caller is
            // already off the main thread.
            val isMainThread = (Looper.myLooper() == Looper.getMainLooper())
            if (!isMainThread) {
                fetchAll()
            } else {
                // Must be set before submitting, so fetchAll reads it as true and delivers on the
                // main looper instead of the worker thread.
                postedToMain = true
                executor.submit { fetchAll() }
            }
        }
    }
}
