/*
 * Plays in-stream video ads for one ad spot, and falls back to videos it has already downloaded
 * when the online request fails. cacheAd builds the online view and its listener, and loadAd or
 * playVideo put that view in the layout and start it once it is prepared or received.
 * loadOfflineAds runs a separate view that pulls ads one at a time into mediaList and enqueues
 * each video with DownloadManager. DownloadCompleteReceiver marks items as downloaded and, once
 * none are pending, stores the list as JSON under "mediaTrackers". playOfflineAd reads that list
 * back and plays it, then hands control back to the online view. Pending tracker stats are sent on
 * background threads before caching and playback, and the getters read either the online view or
 * the offline player depending on offlineMode.
 */
package com.galsavik.jioads.screensaver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jioads.adinterfaces.AdCallback
import com.galsavik.jioads.adinterfaces.JioAd
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdListener
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsStore
import com.galsavik.jioads.util.Utility
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

/**
 * One instance serves one ad spot. It holds the online view, the offline download view and the
 * offline player. The flags below change inside SDK callbacks and decide which path plays.
 */
class JioAdVideoManager(context: Context, val adspotId: String) {
    /**
     * Passed to ScreensaverVideoPlayer when offline playback starts. It stays 0 unless
     * setOfflineInstreamAdContainer was called.
     */
    private var offlineContainerId: Int = 0
    /**
     * 0 means unset, and cacheAd then skips setCustomInstreamAdContainer. It is read only inside
     * cacheAd, so changing it takes effect on the next cacheAd call.
     */
    private var customContainerId: Int = 0
    private var context: Context? = null
    private var adLayout: FrameLayout? = null
    private var onlineAdView: JioAdView? = null
    private var offlineAdView: JioAdView? = null
    private var offlineController: ScreensaverVideoPlayer? = null
    /**
     * Set when the online ad is first prepared or when playback switches to offline. While it is
     * true, later onAdPrepared calls are not forwarded. It is cleared on online media end, on
     * closeAd, when offline media is empty, and when offline playback completes.
     */
    private var videoPlaying = false
    /**
     * Set only after playOfflineAd has started the player, so a second online failure does not
     * start another offline playback. The early returns in playOfflineAd leave it unchanged.
     */
    private var offlinePlaying = false
    private var adListener: JioAdListener? = null
    private var adspotIdLabel: String = ""
    /**
     * Starts true and takes isLastAd from each offline onAdDataPrepared. While it is false,
     * onAdPrepared requests the next ad. It also decides when prepareOfflineDownload starts
     * downloading.
     */
    private var lastAdReceived = true
    private var downloadManager: DownloadManager? = null
    private var currentJioAd: JioAd? = null
    /**
     * Filled by prepareOfflineDownload, walked by downloadAllVideos and passed by reference to
     * every receiver registered in enqueueDownload. playOfflineAd replaces this field with a
     * freshly parsed list, and receivers registered earlier keep the list they were given.
     */
    private var mediaList: ArrayList<MediaItem2> = ArrayList()
    /**
     * Selects the source for getAdDuration, getAdTitle, getAdCtaText, getUniqueAdId and
     * isAdClickable. playOfflineAd sets it true, and playVideo sets it false when it loads the
     * online ad.
     */
    private var offlineMode = false
    /**
     * Overwritten by sendOfflineTrackers with the stats parsed from prefs.
     */
    private var trackerStats: ArrayList<TrackerStats> = ArrayList()
    private var adPodVariant: Constants.AdPodVariant? = null
    private var adLoaderListener: JioAdVideoListener? = null
    /**
     * Reset to 0 by downloadAllVideos and raised by a receiver each time allAdsDownloaded reports
     * true. onDownloadComplete fires when it equals the list size. Example: with one item, its
     * broadcast marks it downloaded, the counter becomes 1, 1 equals size 1, and the listener
     * fires.
     */
    private var completedDownloads: Int = 0

    init {
        this.context = context
        adspotIdLabel = adspotId
    }

    /**
     * Builds a new offline view on each call. loadCustomAd leads to onAdDataPrepared for each ad,
     * which queues the ad in mediaList. onAdPrepared then fetches the next ad until the last one
     * arrives.
     */
    private fun loadOfflineAdView() {
        AdLogger.logDebug("Offline: Initiating AdView for Offline Video Download")
        offlineAdView = JioAdView(context!!, adspotId, JioAdView.AD_TYPE.INSTREAM_VIDEO)
        offlineAdView?.setAdListener(object : JioAdListener {
            override fun onAdDataPrepared(jioAd: JioAd?, isLastAd: Boolean, view: JioAdView?) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": onAdDataPrepared.isLastAd: " + isLastAd)
                // Assigned before prepareOfflineDownload because that method reads the flag to
                // decide whether to start the downloads.
                lastAdReceived = isLastAd
                currentJioAd = jioAd
                prepareOfflineDownload(jioAd)
            }

            /**
             * Gets called when ad fails to load
             */
            override fun onAdFailedToLoad(view: JioAdView?, adError: JioAdError?) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": Error while fetching offline ads.Error= " + adError?.errorDescription)
                // The offline failure reaches the same listener as online failures. Nothing here
                // retries it.
                adLoaderListener?.onAdFailedToLoad(view, adError)
            }

            /**
             * called when **JioAdView** is closed.
             * @param isAdShown true if ad shown else false
             * @param didVideoPlay true if video play else false
             */
            override fun onAdClosed(view: JioAdView?, isAdShown: Boolean, didVideoPlay: Boolean) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": onAdClosed")
            }

            /**
             * called when **JioAdView** ad fetching is completed .
             */
            override fun onAdReceived(view: JioAdView?) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ":onAdReceived")
                adLoaderListener?.onAdReceived(view)
            }

            override fun onAdRender(view: JioAdView?) {
                AdLogger.logDebug(adspotIdLabel + ": Offline ad onAdRender")
                adLoaderListener?.onAdRender(view)
            }

            /**
             * Gets called when ad media playback ends.
             * @param jioAdView View containing the ads
             */
            override fun onAdMediaEnd(jioAdView: JioAdView?) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": onAdMediaEnd")
                // The end of offline media is reported to the listener through onAdRender.
                adLoaderListener?.onAdRender(jioAdView)
            }

            override fun onAdMediaProgress(totalDuration: Long, progress: Long) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": onAdMediaProgress() callback totalDuration = " + totalDuration + ", progress = " + progress)
            }

            /**
             * called when **JioAdView** ad is prepared.
             * @param jioAdView View containing the ads
             */
            override fun onAdPrepared(jioAdView: JioAdView?) {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": onAdPrepared, " + lastAdReceived)
                // Chains the ad cycle: each prepared ad asks for the next until isLastAd arrives
                // true.
                if (!lastAdReceived) {
                    jioAdView?.fetchNextAdData()
                }
            }

            /**
             * called when ad fetching is completed for the complete ad cycle.
             */
            override fun onAllAdsExhausted() {
                AdLogger.logDebug("Offline: " + adspotIdLabel + ": onAllAdsExhausted")
                // Captured before the reset below, because after the reset the flag always reads
                // true.
                val downloadsStarted = lastAdReceived
                lastAdReceived = true
                AdLogger.logDebug("Offline: ${mediaList.size}")
                // The list is already being downloaded from onAdDataPrepared when the last ad
                // arrived, so it is downloaded here only if that did not happen.
                if (!downloadsStarted && mediaList.isNotEmpty()) {
                    downloadAllVideos(mediaList)
                }
            }
        })
        offlineAdView?.setRequestedAdDuration(120)
        offlineAdView?.loadCustomAd()
    }

    /**
     * Starts downloads for the whole list in one pass. It runs when the last ad has been prepared
     * or when the ads are exhausted early.
     */
    private fun downloadAllVideos(mediaList: ArrayList<MediaItem2>) {
        try {
            AdLogger.logDebug("Offline: Inside DownloadOfflineVideo list size : " + mediaList.size)
            completedDownloads = 0
            // Iterates over a copy because downloadVideo can remove the current item from
            // mediaList, and removing from the list being iterated would throw
            // ConcurrentModificationException.
            for (mediaItem in ArrayList(mediaList)) {
                // An item that the tracker store reports as stored under "mediaTrackers" is not
                // enqueued again.
                val isAdDownloaded = OfflineTrackerStore.trackerStore.isStored(context!!, "mediaTrackers", mediaItem)
                AdLogger.logError("Offline: Video id " + mediaItem.id + " already downloded : " + isAdDownloaded)
                if (!isAdDownloaded) {
                    downloadVideo(mediaItem)
                } else {
                    AdLogger.logError("Offline: Avoiding Download Video ID " + mediaItem.id)
                }
            }
        } catch (e: Exception) {
            AdLogger.logError("Offline: Error while downloading offline video: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Takes the download URL from the item's metadata JSON, not from destinationPath. A
     * JSONException leaves the URL empty, and the item is then removed below.
     */
    private fun downloadVideo(mediaItem: MediaItem2) {
        AdLogger.logError("Offline: downloading started")
        var mediaUrl = ""
        try {
            // The download URL is taken from the first ad's media url in the item's metadata JSON.
            // If any level is missing, the URL is left empty.
            mediaUrl = JSONObject(mediaItem.metadata).optJSONArray("ads")
                ?.optJSONObject(0)
                ?.optJSONObject("media")
                ?.optString("url") ?: ""
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // An item with no media URL is dropped from the list, so it does not hold back completion.
        if (!TextUtils.isEmpty(mediaUrl)) {
            AdLogger.logError("Offline: media url : $mediaUrl")
            // The field mediaList is passed so the receiver marks and prunes the same list this
            // class reads in allAdsDownloaded.
            enqueueDownload(context!!, mediaUrl, mediaItem, mediaList, object : DownloadCompleteListener {
                override fun onDownloadComplete() {
                    // The listener is called with an empty string argument.
                    adLoaderListener?.onOfflineVideoDownloaded("")
                }
            })
        } else {
            mediaList.remove(mediaItem)
        }
    }

    /**
     * Turns one prepared ad into a MediaItem2 whose destination is built from the media URL path.
     * It removes any stale file at that path, adds the item unless an item with the same id is
     * already listed, and starts the downloads after the last ad.
     */
    private fun prepareOfflineDownload(jioAd: JioAd?) {
        try {
            AdLogger.logDebug("Offline: Preparing to download Ad : " + jioAd?.getAdId())
            val videoAd: JioAd.VideoAd? = jioAd?.getVideoAd()
            val mediaDetails: JioAd.VideoAd.Media? = videoAd?.getMedia()
            var mediaUrl: String? = mediaDetails?.getMediaUrl()
            var urlPath: String? = Uri.parse(mediaUrl).path

            if(!TextUtils.isEmpty(urlPath)){
                if(urlPath!!.contains("/")){
                    // Every slash becomes an underscore, and the next line drops one leading
                    // underscore. Example: path "/a/b/clip.mp4" becomes "_a_b_clip.mp4" and then
                    // "a_b_clip.mp4".
                    urlPath = Regex("/").replace(urlPath,"_")
                    urlPath = Regex("^_").replace(urlPath,"")
                }
            }
            AdLogger.logDebug(adspotIdLabel + ": Final urlPath= " + urlPath)
            var tempFileLocation = ""
            val destFileName = Uri.fromFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            ).toString() + "/" + OfflineTrackerStore.trackerStore.downloadFolderName() + "/" + urlPath

            // Both branches build the same plain filesystem path to the same file as destFileName.
            // It is used only for the exists and delete checks.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                tempFileLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/" + OfflineTrackerStore.trackerStore.downloadFolderName() + "/" + urlPath
            }else {
                tempFileLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .toString() + "/" + OfflineTrackerStore.trackerStore.downloadFolderName() + "/" + urlPath
            }

            AdLogger.logDebug("Offline: destFileName : $destFileName")
            AdLogger.logDebug("Offline: TempFileLocation For checking if file exists: $tempFileLocation")
            val file = File(tempFileLocation)
            AdLogger.logDebug("Offline: " + adspotIdLabel + ": Is " + file + " exist: " + file.exists())

            // Clear the stored media trackers when the media list is still empty
            if (OfflineTrackerStore.trackerStore.readPref(context!!, "mediaTrackers").isNotEmpty() && mediaList.isEmpty()) {
                PrefsStore.savePrefs(context!!, 0, "offline_video_cache_pref", "mediaTrackers", "")
            }
            AdLogger.logDebug("Is File Existing for AdID:  " + jioAd?.getAdId() + ": " + file.exists())
            val metadataString = jioAd?.getMetadata().toString()
            var id = ""
            // The id comes from the last entry in "ads" that has meta.id. Example: ads
            // [{meta:{id:"x"}},{meta:{id:"y"}}] gives "y". If no entry has one, the id stays "".
            val rootObject = JSONObject(metadataString)
            val adsArray = rootObject.getJSONArray("ads")
            for (i in 0 until adsArray.length()) {
                val jsonObj = adsArray.getJSONObject(i)
                if (jsonObj.has("meta")) {
                    val metaObject = jsonObj.getJSONObject("meta")
                    if (metaObject.has("id")) {
                        id = metaObject.getString("id")
                    }
                }
            }
            // The metadata string stored here is what downloadVideo later parses for the URL and
            // what sendOfflineTrackers sends.
            val newMedia: MediaItem2 = MediaItem2(destFileName, jioAd?.getMetadata().toString(), adspotIdLabel, id, jioAd?.videoAd)
            // Any file already at the target path is removed first, unless its item is already
            // stored, so the download can write to the same destination without a name clash.
            if (file.exists() && !OfflineTrackerStore.trackerStore.isStored(context!!, "mediaTrackers", newMedia)) {
                AdLogger.logDebug(("Offline: " + adspotIdLabel + ": Deleting files from download folder"))
                file.delete()
                context?.deleteFile(file.name)
                file.canonicalFile.delete()
            }
            // Items are deduplicated by id only. Ads that carry no meta.id all share the id "", so
            // only the first of them is kept.
            var isMediaNotAdded = true
            if (mediaList.size > 0) {
                for (MI in mediaList) {
                    if (MI.id.equals(newMedia.id)) {
                        isMediaNotAdded = false
                        break
                    }
                }
                if (isMediaNotAdded) {
                    mediaList.add(newMedia)
                }
            } else {
                mediaList.add(newMedia)
            }
            AdLogger.logDebug("Offline: Adding Ad into mediaList: " + jioAd?.getAdId())
            // Before the last ad arrives, items only accumulate in the list. Downloading begins on
            // the ad whose isLastAd was true.
            if (lastAdReceived) {
                if (mediaList.isNotEmpty()) {
                    AdLogger.logError("Offline: " + adspotIdLabel + ": last ad and mMediaList is not null so trying to download videos")
                    downloadAllVideos(mediaList)
                } else {
                    AdLogger.logDebug("Offline: Media List is empty while downloading all videos")
                }
            }
        } catch (e: Exception) {
            AdLogger.logError("Offline: Error while preparing for offline video download: " + Utility.printStacktrace(e))
        }
    }

    /**
     * Entry point for offline caching. It does not depend on cacheAd.
     */
    fun loadOfflineAds() {
        // Offline caching and tracker resending are turned off when the com.galsavik.halotv package is
        // present.
        if (!Utility.isPackage(context, "com.galsavik.halotv", null)) {
            loadOfflineAdView()
        }
    }


    /**
     * Stores the layout used later by loadAd. It fires pending trackers, builds a fresh online
     * view with a listener that falls back to offline playback on failure, applies the container
     * and ad pod settings, and then starts caching. Results arrive through adListener.
     */
    fun cacheAd(adLayout: FrameLayout) {
        this.adLayout = adLayout
        firePendingTrackers()

        // The view passed in the error is the one from an earlier call, or null on a first call.
        // No new view is built.
        if (context == null || TextUtils.isEmpty(adspotIdLabel)) {
            val adError = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING)
            adError.errorDescription = "Adspot is null"
            adLoaderListener?.onAdFailedToLoad(onlineAdView, adError)
            return
        }

        // The earlier view is destroyed before it is replaced, so at most one online view is held.
        onlineAdView?.onDestroy()
        onlineAdView = null
        onlineAdView = JioAdView(context!!, adspotIdLabel, JioAdView.AD_TYPE.INSTREAM_VIDEO)

        adListener = object : JioAdListener {
            // No fill and error ad call
            override fun onAdFailedToLoad(jioAdView: JioAdView?, adError: JioAdError?) {
                AdLogger.logError("Online: " + adspotIdLabel + " On Ad Failed :: " + adError?.errorDescription)

                AdLogger.logDebug("Offline video status ${offlineController == null} and ${offlineController?.isPlaying}")
                // When com.galsavik.halotv is present, a failure is reported as no fill instead of
                // falling back to offline playback.
                if (Utility.isPackage(context, "com.galsavik.halotv", null)) {
                    val adError = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_NOFILL)
                    adError.errorDescription = "No Fill"
                    adLoaderListener?.onAdFailedToLoad(jioAdView, adError)
                    return
                }
                // Offline playback starts only if none is already running. videoPlaying is set
                // first so that a later onAdPrepared from the online view is not forwarded while
                // offline media plays.
                if (!offlinePlaying) {
                    videoPlaying = true
                    AdLogger.logDebug("Offline: Switching to Offline Video Playback because " + adError?.errorDescription)
                    // The closure uses the adLayout given to this cacheAd call.
                    playOfflineAd(adLayout, object : OfflinePlaybackListener {
                        override fun onMediaCompleted() {
                            AdLogger.logDebug("Offline: onAdMediaCompleted()")
                        }

                        // An offline error such as "EMPTY MEDIA" reaches the listener as a no-fill
                        // error, with the title as its description.
                        override fun onAdError(adTitle: String, description: String) {
                            AdLogger.logDebug("Offline: onAdError() called: $adTitle, $description")
                            val adError = JioAdError.createError(JioAdError.JioAdErrorType.ERROR_NOFILL)
                            adError.errorDescription = adTitle
                            adLoaderListener?.onAdFailedToLoad(jioAdView, adError)
                        }
                    })
                } else {
                    AdLogger.logError("Online OnAdFailed :Offline video already playing")
                }
            }

            override fun onAdReceived(jioAdView: JioAdView?) {
                AdLogger.logDebug("Online: Inside onAdReceived()")
                adLoaderListener?.onAdReceived(jioAdView)
            }

            override fun onAdRender(jioAdView: JioAdView?) {
                AdLogger.logDebug("Online: Inside onAdRender()")
                adLoaderListener?.onAdRender(jioAdView)
            }

            override fun onAdClicked(jioAdView: JioAdView?) {
                AdLogger.logDebug("Online: Inside onAdClicked()")
                adLoaderListener?.onAdClicked(jioAdView)
            }

            override fun onAdPrepared(jioAdView: JioAdView?) {
                AdLogger.logDebug("Online: Inside onAdPrepared()")
                AdLogger.logDebug("Online: isVideoPlaying : " + videoPlaying)
                // Only the first prepared ad is forwarded. Later ones are ignored until
                // onAdMediaEnd or closeAd clears videoPlaying.
                if (!videoPlaying) {
                    AdLogger.logDebug("Online: First Time Video is been played")
                    adLoaderListener?.onAdPrepared(jioAdView)
                    videoPlaying = true
                    offlinePlaying = false
                } else {
                    AdLogger.logDebug("Online: Video is already playing")
                }
            }

            override fun onAdClosed(jioAdView: JioAdView?, isAdShown: Boolean, didVideoPlay: Boolean) {
                adLoaderListener?.onAdClosed(jioAdView)
            }

            override fun onAdMediaEnd(jioAdView: JioAdView?) {
                AdLogger.logDebug("Online: Inside onAdMediaEnd()")
                // Cleared here so the next prepared ad is forwarded again.
                videoPlaying = false
            }

            override fun onAdChange(jioAdView: JioAdView?, adIndex: Int) {
                AdLogger.logDebug("Online: OnAdChange Online")
                adLoaderListener?.onAdChange(jioAdView)
            }
        }
        onlineAdView?.setAdListener(adListener)
        // Applied before cacheAd, on each new view. Settings changed after this point wait for the
        // next cacheAd.
        if (customContainerId != 0) {
            onlineAdView?.setCustomInstreamAdContainer(customContainerId)
        }
        adPodVariant?.let {
            onlineAdView?.setAdpodVariant(it)
        }
        AdLogger.logDebug("Online CacheAd Adspot Hash: " + onlineAdView?.getHashCode())
        onlineAdView?.enableMediaCaching(JioAds.MediaType.ALL)
        onlineAdView?.cacheAd()
    }

    /**
     * Needs an earlier cacheAd that built a view and stored the layout.
     */
    fun loadAd() {
        AdLogger.logDebug(adspotIdLabel + ": JioAdLoader loadAd() is called")
        val view = onlineAdView
        if (adLayout != null && view != null) {
            // Nothing plays if cacheAd was never called or returned early, because onlineAdView
            // is then null.
            playVideo(adLayout!!, view)
        } else {
            AdLogger.logError("Layout or online view is null")
        }
    }

    fun muteVideo() {
        AdLogger.logDebug("mute video called")
        onlineAdView?.muteVideoAd()
    }

    fun unMuteVideo() {
        AdLogger.logDebug("unmute video called")
        onlineAdView?.unMuteVideoAd()
    }

    /**
     * Each public getter routes by offlineMode. When the offline controller is absent, the offline
     * defaults are: null duration, null title, "Visit Advertiser" as CTA, "" as id, and false for
     * clickable. The online values come straight from onlineAdView and are null if no view exists.
     */
    fun getAdDuration(): Int? {
        return if (offlineMode) {
            AdLogger.logDebug(" offline Ad Duration called")
            getOfflineAdDuration()
        } else {
            AdLogger.logDebug(" online Ad Duration called")
            onlineAdView?.getAdDuration()
        }
    }

    private fun getOfflineAdDuration(): Int? {
        AdLogger.logDebug("getOfflineAdDuration() called")
        if (offlineController != null) {
            return offlineController!!.debugDuration
        } else {
            AdLogger.logDebug("Duration: VideoAdController is null")
        }
        return null
    }

    fun getAdTitle(): String? {
        return if (offlineMode) {
            AdLogger.logDebug(" offline Ad Title called")
            getOfflineAdTitle()
        } else {
            AdLogger.logDebug(" online Ad Title called")
            onlineAdView?.getAdTitle()
        }
    }

    private fun getOfflineAdTitle(): String? {
        AdLogger.logDebug("getOfflineAdTitle() called")
        if (offlineController != null) {
            return offlineController!!.debugTitle
        } else {
            AdLogger.logDebug("AdTitle: VideoAdController is null")
        }
        return null
    }

    fun getAdCtaText(): String? {
        return if (offlineMode) {
            AdLogger.logDebug(" getAdCtaText called")
            getOfflineAdCtaText()
        } else {
            AdLogger.logDebug(" getAdCtaText called")
            onlineAdView?.getAdCtaText()
        }
    }

    private fun getOfflineAdCtaText(): String? {
        AdLogger.logDebug("getOfflineAdTitle() called")
        if (offlineController != null) {
            return offlineController!!.debugCtaText
        } else {
            AdLogger.logDebug("AdTitle: VideoAdController is null")
        }
        // Returned when there is no offline controller, unlike the title getter, which returns
        // null.
        return "Visit Advertiser"
    }

    fun getUniqueAdId(): String? {
        return if (offlineMode) {
            AdLogger.logDebug(" Offline getUniqueAdId called")
            getOfflineUniqueAdId()
        } else {
            AdLogger.logDebug(" Online getUniqueAdId called")
            onlineAdView?.getUniqueAdId()
        }
    }

    private fun getOfflineUniqueAdId(): String? {
        if (offlineController != null) {
            return offlineController!!.getAdMediaId()
        } else {
            AdLogger.logDebug("AdTitle: VideoAdController is null")
        }
        return ""
    }

    fun isAdClickable(): Boolean? {
        return if (offlineMode) {
            AdLogger.logDebug(" Offline isAdClickable called")
            getOfflineAdClickable()
        } else {
            AdLogger.logDebug("Online isAdClickable called")
            onlineAdView?.isAdClickable()
        }
    }

    private fun getOfflineAdClickable(): Boolean? {
        AdLogger.logDebug("getOfflineAdTitle() called")
        if (offlineController != null) {
            return offlineController!!.hasClickThrough()
        } else {
            AdLogger.logDebug("AdTitle: VideoAdController is null")
        }
        return false
    }


    /**
     * Shows the given view in the layout. It starts the ad only when the view's state is PREPARED
     * or RECEIVED. In any other state the view stays attached and nothing plays. It is also the
     * path back from offline playback.
     */
    fun playVideo(adLayout: FrameLayout, jioAdView: JioAdView) {
        firePendingTrackers()

        // Clearing the layout first means calling again with the same view and layout does not
        // reach the exception addView throws for a child that already has a parent.
        adLayout.removeAllViews()
        adLayout.visibility = View.VISIBLE
        adLayout.addView(jioAdView)
        AdLogger.logDebug("Online: JioAdview state inside playvideo: " + jioAdView.getAdState())
        if ((jioAdView.getAdState() == JioAdView.AdState.PREPARED) || (jioAdView.getAdState() == JioAdView.AdState.RECEIVED)) {
            AdLogger.logDebug("Online Video Playing and is Prepared")
            offlineMode = false
            jioAdView.loadAd()
        } else {
            AdLogger.logDebug("JioadView is not prepared " + jioAdView.getAdState() + " " + offlineAdView?.getAdState())
        }
    }

    fun fireOnlinePendingTrackers() {
        // See whether we can send trackers
        if (Utility.isInternetAvailable(context!!)) {
            // Starts a new thread on every call. sendOnlineTrackers and sendOfflineTrackers are
            // both synchronized on the companion object, so overlapping threads run one after
            // another.
            Thread(Runnable { sendOnlineTrackers(this) }).start()
        }
    }

    fun fireOfflinePendingTrackers() {
        // See whether we can send trackers
        if (Utility.isInternetAvailable(context!!)) {
            Thread(Runnable { sendOfflineTrackers(this) }).start()
        }
    }

    /**
     * Loads the stored media list, starts the offline player in the layout and, when the player
     * calls onAdCompleted, releases it, destroys the offline download view and hands the online
     * view back to playVideo. The player is built with onlineAdView!!, so an online view must
     * exist.
     */
    private fun playOfflineAd(adLayout: FrameLayout, listener: OfflinePlaybackListener) {
        AdLogger.logDebug("Offline: Inside playOfflineAd()")
        if (context != null) {
            firePendingTrackers()
            AdLogger.logDebug("Offline: After firing pending trackers")

            val res: String = OfflineTrackerStore.trackerStore.readPref(context!!, "mediaTrackers")
            // With nothing stored, videoPlaying is reset so the online path can forward a prepared
            // ad again. offlinePlaying stays unchanged because this return comes before it is set.
            if (res.isEmpty()) {
                AdLogger.logDebug("Offline: Media is not yet downloaded")
                videoPlaying = false
                listener.onAdError("EMPTY MEDIA", "Media is not yet downloaded")
                return
            } else {
                AdLogger.logDebug("Offline: Media is downloaded")
                try {
                    val gson = Gson()
                    val collectionType = object : TypeToken<ArrayList<MediaItem2?>?>() {}.type
                    // The parsed list replaces mediaList. Receivers registered earlier keep the
                    // list they were given.
                    mediaList = gson.fromJson(res, collectionType)
                } catch (e: Exception) {
                    AdLogger.logDebug("Offline: Error while parsing media list")
                    videoPlaying = false
                    listener.onAdError("EMPTY MEDIA", "Media is not yet downloaded")
                    return
                }
                // Set before the player is built so the getters read the offline controller from
                // here on.
                offlineMode = true
                adLayout.visibility = View.VISIBLE
                offlineController =
                    ScreensaverVideoPlayer(context!!, adLayout, PlayerStateAdapter(listener), onlineAdView!!, offlineContainerId)
                AdLogger.logDebug("Offline: mMediaList Size : " + mediaList.size)
                AdLogger.logDebug("Offline: mMediaList Size : initializePlayer")
                offlineController?.initializePlayer(mediaList, object : AdCallback {
                    override fun onAdCompleted(jioAdView: JioAdView) {
                        AdLogger.logDebug("Offline: onAdCompleted")
                        AdLogger.logDebug("Online JioAdView State inside OnAdCompleted : " + jioAdView.getAdState())
                        offlineController?.releasePlayer()
                        if (offlineAdView != null) {
                            // Only the offline download view is released here. The online view
                            // passed to playVideo stays alive.
                            offlineAdView?.closeAd()
                            offlineAdView?.onDestroy()
                            offlineAdView = null
                        }
                        offlinePlaying = false
                        videoPlaying = false
                        // The online ad resumes only if its state is PREPARED or RECEIVED.
                        // Otherwise the view is just attached.
                        playVideo(adLayout, jioAdView)
                    }

                    override fun onMediaChange(mediaObject: String) {
                        AdLogger.logDebug("Offline: OnAdChange")
                        adLoaderListener?.onAdChange(null)
                    }
                })
            }
            // Reached only after the player has been initialised. Both failure paths above return
            // before it.
            offlinePlaying = true
        } else {
            AdLogger.logDebug("Offline: Context is Null")
            listener.onAdError("Mandatory parameters missing", "context is null")
        }

    }

    /**
     * Clears the list and releases both views and the player. The context, listener, layout and
     * flags are kept. A repeated call finds the views null, and the safe calls then do nothing.
     */
    fun onDestory() {
        AdLogger.logDebug("OnDestroy called for JioAdVideoManager")
        mediaList.clear()
        onlineAdView?.onDestroy()
        offlineAdView?.onDestroy()
        offlineController?.releasePlayer()
        onlineAdView = null
        offlineAdView = null
        offlineController = null
    }

    /**
     * When an online view exists, onDestory also nulls the offline view, so the second block runs
     * only when there was no online view.
     */
    fun closeAd() {
        AdLogger.logDebug("Publisher Close Ad Called")
        videoPlaying = false
        if (onlineAdView != null) {
            onlineAdView?.closeAd()
            onDestory()
        }
        if (offlineAdView != null) {
            offlineAdView?.closeAd()
            onDestory()
        }
        adLayout?.removeAllViews();
    }

    /**
     * The same package check used in loadOfflineAds gates both tracker sends.
     */
    fun firePendingTrackers() {
        if (!Utility.isPackage(context, "com.galsavik.halotv", null)) {
            fireOnlinePendingTrackers()
            fireOfflinePendingTrackers()
        }
    }

    fun setAdLoaderListener(listener: JioAdVideoListener?) {
        adLoaderListener = listener
    }

    fun setCustomInstreamAdContainer(containerId: Int) {
        customContainerId = containerId
    }

    fun setOfflineInstreamAdContainer(containerId: Int) {
        offlineContainerId = containerId
    }

    fun setAdPodVariant(adPod: Constants.AdPodVariant) {
        adPodVariant = adPod
    }

    /**
     * Applies only to the current online view. Values given before cacheAd are dropped, and each
     * cacheAd builds a new view, so these must be set again afterwards.
     */
    fun setMetaData(metaData: HashMap<String, String>?) {
        onlineAdView?.setMetaData(metaData)
    }

    fun setClickEventKey(keyCode: Int) {
        AdLogger.logDebug("KeyCode Passed: $keyCode")
        onlineAdView?.setClickEventKey(keyCode)
    }

    /**
     * Only the player is released. offlineMode stays as it was, so the getters keep reading the
     * offline controller.
     */
    fun closeOfflineAd() {
        AdLogger.logDebug("Closing Offline Video Stream")
        offlineController?.releasePlayer()
    }

    /**
     * Each call registers a new receiver for every download-complete broadcast and stores the
     * enqueue id on the item, so receivers can match items to broadcasts. A receiver unregisters
     * itself only once allAdsDownloaded reports true.
     */
    private fun enqueueDownload(
        context: Context,
        url: String, mediaItem: MediaItem2, mediaList: ArrayList<MediaItem2>, listener: DownloadCompleteListener
    ) {

        downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        context.registerReceiver(
            DownloadCompleteReceiver(mediaList, this, context, listener),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )

        val uri: Uri = Uri.parse(url)
        val request: DownloadManager.Request = DownloadManager.Request(uri)
        AdLogger.logDebug("Offline: Downloading offline video to following location: " + mediaItem.destinationPath)
        request.setDestinationUri(Uri.parse(mediaItem.destinationPath))
        mediaItem.downloadId = downloadManager!!.enqueue(request)
    }

    /**
     * True when the list is empty or every item is marked downloaded. Example: [downloaded,
     * pending] gives false, and [downloaded] gives true.
     */
    fun allAdsDownloaded(): Boolean {
        var adNotAvailableToPlay = true
        if (mediaList.isNotEmpty()) {
            for (mediaItem in mediaList) {
                if (!mediaItem.isDownloaded) {
                    adNotAvailableToPlay = false
                    break
                }
            }
        }
        return adNotAvailableToPlay
    }

    class DownloadCompleteReceiver(
        private val mediaList: ArrayList<MediaItem2>,
        private val manager: JioAdVideoManager,
        private val applicationContext: Context,
        private val downloadCompleteListener: DownloadCompleteListener?
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 is the default for a broadcast that carries no download id, and such broadcasts
            // are ignored.
            val action_download_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            // Check if this is your download
            if (action_download_id != -1L) {
                // The status is queried once per broadcast. Every registered receiver gets every
                // broadcast, and only the item whose downloadId matches is marked.
                val succeeded = isDownloadSuccessful(context, action_download_id)
                for (m in mediaList) {
                    if (m.downloadId == action_download_id && succeeded) {
                        m.isDownloaded = true
                    }
                }
                // A failed download is dropped from the list so it is never offered offline.
                if (!succeeded) {
                    mediaList.removeAll { it.downloadId == action_download_id }
                }

                // When nothing is pending, the receiver unregisters, counts the completion and
                // stores the list as JSON. playOfflineAd and sendOfflineTrackers read that stored
                // JSON.
                if (manager.allAdsDownloaded()) {
                    manager.completedDownloads += 1
                    applicationContext.unregisterReceiver(this)

                    val gson = Gson()
                    val resultsData = gson.toJson(mediaList)
                    AdLogger.logDebug("Offline Video Download complete, Storing video trackers in SP")
                    PrefsStore.savePrefs(this.applicationContext, 0,
                        "offline_video_cache_pref",
                        "mediaTrackers", resultsData
                    )
                    if (manager.completedDownloads == mediaList.size) {
                        downloadCompleteListener?.onDownloadComplete()
                    }
                }
            }
        }

        /**
         * Returns false when the query returns no cursor, has no row, or lacks the status column.
         * use closes the cursor on every path.
         */
        private fun isDownloadSuccessful(context: Context, downloadId: Long): Boolean {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor = dm.query(DownloadManager.Query().setFilterById(downloadId)) ?: return false
            cursor.use {
                if (!it.moveToFirst()) return false
                val index = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                return index >= 0 && it.getInt(index) == DownloadManager.STATUS_SUCCESSFUL
            }
        }

    }

    companion object {
        @Synchronized
        private fun sendOfflineTrackers(jioAdVideoManager: JioAdVideoManager){
            val res = OfflineTrackerStore.trackerStore.readStats(
                jioAdVideoManager.context!!,
                "trackerStats"
            )
            if (res.isEmpty()) {
                return
            }
            AdLogger.logDebug("Tracker stats of Offline Ads: $res")
            val gson = Gson()
            var collectionType = object : TypeToken<ArrayList<TrackerStats?>?>() {}.type
            jioAdVideoManager.trackerStats = gson.fromJson(res, collectionType)

            // Checking if Media URL exists
            val res1: String = OfflineTrackerStore.trackerStore.readPref(
                jioAdVideoManager.context!!,
                "mediaTrackers"
            )
            if (res1.isEmpty()) {
                AdLogger.logError("Tracker stats are pending but Media URLs not available")
                // Returns after the same empty-string writePref call that ends a completed send,
                // even though nothing was sent.
                OfflineTrackerStore.trackerStore.writePref(jioAdVideoManager.context!!, "")
                return
            }

            collectionType = object : TypeToken<ArrayList<MediaItem2?>?>() {}.type
            val storedMedia: ArrayList<MediaItem2> = gson.fromJson(res1, collectionType)
            for (i in jioAdVideoManager.trackerStats.indices) {
                AdLogger.logDebug(" Firing offline video trackers")
                for (j in storedMedia.indices) {
                    // One stat can match several stored items, and each match sends that item's
                    // metadata again.
                    if (jioAdVideoManager.trackerStats[i].getMediaUrl().equals(storedMedia[j].destinationPath, ignoreCase = true)) {
                        OfflineTrackerStore.trackerStore.sendTrackerData(storedMedia[j].metadata)
                    }
                }
            }
            OfflineTrackerStore.trackerStore.writePref(jioAdVideoManager.context!!, "")
        }

        @Synchronized
        private fun sendOnlineTrackers(jioAdVideoManager: JioAdVideoManager){
            val res = OfflineTrackerStore.trackerStore.readOnlineStats(
                jioAdVideoManager.context!!,
                "onlinetrackerStats"
            )
            if (res.isEmpty()) {
                AdLogger.logDebug("No Offline Trackers Found")
                return
            }
            AdLogger.logDebug("Tracker stats of Online Ads: $res")
            var arrTrackers = ArrayList<String>()
            val gson = Gson()
            if (res.isNotEmpty()) {
                val collectionType = object : TypeToken<ArrayList<String?>?>() {}.type
                arrTrackers = gson.fromJson(res, collectionType)
            }
            for (i in arrTrackers.indices) {
                OfflineTrackerStore.trackerStore.sendTracker(jioAdVideoManager.context!!, arrTrackers[i])
            }
            OfflineTrackerStore.trackerStore.writeOnlineStats(jioAdVideoManager.context!!, "")
        }
    }

    /**
     * Only STATE_ENDED is passed on, as onMediaCompleted. Other states are just logged.
     */
    class PlayerStateAdapter(private val listener: OfflinePlaybackListener) :
        ScreensaverVideoPlayer.PlaybackCallback {
        override fun onPlaybackStateChanged(state: Int) {
            AdLogger.logDebug("Offline: Player state change: $state")
            if (state == com.google.android.exoplayer2.Player.STATE_ENDED) listener.onMediaCompleted()
        }
    }

    interface DownloadCompleteListener {
        fun onDownloadComplete()
    }

    interface OfflinePlaybackListener {
        fun onMediaCompleted()
        fun onAdError(adTitle: String, description: String)
    }

    /**
     * Instances read from prefs are built by Gson, which fills the fields from JSON keys that
     * match the field names, such as mediaUrl.
     */
    class TrackerStats(mediaURL: String, mCCB: String) {
        private val mediaUrl: String
        @JvmField
        var trackers: ArrayList<String> = ArrayList()
        private val mCCB: String

        fun getMediaUrl(): String {
            return mediaUrl
        }

        init {
            mediaUrl = mediaURL
            this.mCCB = mCCB
        }

        companion object
    }
}
