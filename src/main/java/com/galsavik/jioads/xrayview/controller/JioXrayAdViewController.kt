/*
 * Loads an ad response into ad models, hosts them in a RecyclerView inside the ad view, and tracks
 * which time-coded ad slot the video player is in. loadPrismAds fills adList first.
 * registerPrismCallbacks then groups those ads by a "contentId-slotId" key and polls the player
 * time every second on the main thread, reporting slot start and end to a PrismAdSlotListner. The
 * list is laid out horizontally or vertically by orientation, or as a grid in the see-all mode set
 * up by attachSeeAllView. Scroll listeners fire an item's impression trackers once it is more than
 * half on screen, retrying failed ones. saveAdLook and saveAllAdLook store a compressed snapshot
 * plus the current slot's ads as JSON and depend on the grouping built by registerPrismCallbacks.
 */
package com.galsavik.jioads.xrayview.controller

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.common.listeners.AdPlaybackListener
import com.galsavik.jioads.controller.AdIdentityProvider
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.PrismAdModel
import com.galsavik.jioads.xrayview.SavedAdModel
import com.galsavik.jioads.xrayview.XrayResponseParser
import com.galsavik.jioads.xrayview.listner.PrismAdSlotListner
import com.galsavik.jioads.xrayview.models.XrayModel
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Ties one JioAdView to its parsed ads; context is cast to Activity in several methods, so it must
 * be an Activity there.
 */
class JioXrayAdViewController(
    private var adView: JioAdView?,
    private var context: Context?,
    private val listener: AdPlaybackListener?,
    private val columnCounts: IntArray?,
    private var xrayAdCollection: XrayModel?
) {
    /**
     * Set only when loadPrismAds parses at least one ad; slot end events are reported only while
     * this is true.
     */
    private var adLoaded = false
    /**
     * Created once from the constructor context and reused across layout changes; stays null when
     * context is null.
     */
    private var recyclerView: RecyclerView? = context?.let { RecyclerView(it) }
    private var container: ViewGroup? = null
    private var orientation = 0
    /**
     * Marks that attachSeeAllView built the see-all grid, so removeSeeAllView knows there is
     * something to tear down.
     */
    private var adCached = false
    val isAdLoaded: Boolean
        get() = adLoaded
    /**
     * True in the see-all grid mode. It decides whether visibility is measured vertically and
     * whether orientation changes rebuild a grid or a list.
     */
    private var nestedScrollMode = false
    var itemCount = 0
        private set
    /**
     * Insertion-ordered groups of ads keyed "contentId-slotId", for example "C1-3" for slot 3 of
     * content C1. It is only assigned by groupAdsBySlot, so reading it earlier throws.
     */
    private lateinit var xrayItems: MutableMap<String, MutableList<PrismAdModel>>
    private var handler: Handler? = null
    private var contentId: String? = null
    private var adSpotId: String? = null
    /**
     * Slot the polling runnable last saw, or -1 when playback is outside every slot.
     */
    private var currentAdId: Int = -1
    private val adType = ""
    private var lastPlayTime: Long? = -1L
    private var elapsedTime: Long? = 0L
    private var serviceKey: String? = null
    private var initialized = true
    private var sessionKey: String? = null
    private var adList = ArrayList<PrismAdModel>()
    private val appContext: Context? = context
    /**
     * Impression state per tracker URL: 0 while a request is in flight, 1 after success, 2 after
     * failure. Only state 2 allows a resend.
     */
    private var impressionStatus = HashMap<String, Int>()
    private var trackerMap = HashMap<String, Int>()
    private var contentKey = ""

    /**
     * Captures the slot id, content id, service key and session key once; later changes on the ad
     * view or listener are not picked up.
     */
    init {
        adSpotId = adView?.adSpotId
        contentId = adView?.contID
        serviceKey = AdIdentityProvider.DeviceInfo.getServiceKey()
        sessionKey = listener?.getSessionKey()
    }

    /**
     * Rebuilds the groups from adList, so it must run after loadPrismAds. Ads sharing a slot id
     * end up in one list in adList order.
     */
    private fun groupAdsBySlot() {
        xrayItems = LinkedHashMap()
        for (adItem in adList) {
            val keyAdId = "$contentId-${adItem.sltId}"

            // Removing and reinserting the key moves that group to the end of the LinkedHashMap's
            // iteration order.
            if (xrayItems.containsKey(keyAdId)) {
                val adGroup = xrayItems[keyAdId]
                adGroup?.add(adItem)
                if (adGroup != null) {
                    xrayItems.remove(keyAdId)
                }
                if (adGroup != null) {
                    xrayItems[keyAdId] = adGroup
                }
            } else {
                val newAdGroup = mutableListOf<PrismAdModel>()
                newAdGroup.add(adItem)
                xrayItems[keyAdId] = newAdGroup
            }
        }
    }

    /**
     * Stops the once-a-second slot polling posted by registerPrismCallbacks; calling
     * registerPrismCallbacks again restarts it.
     */
    fun cancelPendingCallbacks() {
        // Cancel all pending callbacks
        handler?.removeCallbacksAndMessages(null)

    }

    /**
     * Persists a snapshot for the slot active at playBack under the key "contentId-slotId" in the
     * SAVED_AD_LOOKS preferences. A later save for the same slot replaces the earlier entry.
     * Nothing is written when no slot covers playBack or no group exists for it.
     */
    fun saveAdLook(playBack: Long, saveImage: Bitmap?, saveText: String?,contId:String?) {
        var editor: SharedPreferences.Editor? = null
        val xrayAdItem = findAdForTime(playBack)
        val currentAdId = xrayAdItem?.getSlotId()?.toInt()
        if (xrayItems.containsKey("$contentId-$currentAdId")) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // JPEG quality 10 keeps the Base64 string small enough to store in preferences; a null
            // bitmap yields an empty encoded image.
            saveImage?.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
            val b = byteArrayOutputStream.toByteArray()
            val encodedImage = Base64.encodeToString(b, Base64.DEFAULT)

            val savedAdModel = ArrayList<SavedAdModel>()
            val adImage = SavedAdModel()
            val dt = Date()
            adImage.setExpiryDate(calculateExpiryDate(dt, adView?.getExpiryDate()))
            adImage.setImage(encodedImage)
            adImage.setTime(playBack)
            adImage.setTitle(saveText)
            adImage.setContentId(contId)
            // The stored group is the one keyed by the controller's contentId, while the contId
            // argument is only recorded inside the model.
            adImage.setAdList(xrayItems["$contentId-$currentAdId"] as ArrayList<PrismAdModel>)
            savedAdModel.add(adImage)
            val sharedPref = context?.getSharedPreferences("SAVED_AD_LOOKS", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                editor = sharedPref.edit()
            }
            val gson = Gson()
            val json = gson.toJson(savedAdModel)
            editor?.putString("$contentId-$currentAdId", json)
            editor?.apply()
        }
    }

    fun getContentId(): String? {
        return contentId
    }

    fun getAdView(): JioAdView? {
        return adView
    }


    /**
     * Parses the response with the configured column counts into ads and tracker map, then reports
     * load success or a no-fill error. The orientation recorded here is what later impression
     * checks use to pick the measuring axis.
     */
    fun loadPrismAds(prismResponse: String?, position: Int?) {
        if (listener != null && !listener.isDestroyed()) {
            nestedScrollMode = false
            orientation = (context as Activity).resources.configuration.orientation
            val res = XrayResponseParser.parse(prismResponse, columnCounts)

            adList = res.first
            trackerMap = res.second

            if (adList.size > 0) {
               adLoaded = true
               listener.onAdLoaded()
            } else {
                AdLogger.logError("No Ad in inventory")
                val adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
                adError.setErrorDescription("No Ad in Inventory")
                listener.onAdFailed(
                    adError,
                    false,
                    CdnErrorInfo.LogPriority.LOW,
                    "",
                    "loadPrism",
                    "JioXrayAdViewController",
                    "No Ad in Inventory in XRAY"
                )

            }
        }
    }

    /**
     * Reverses attachSeeAllView: clears the ad view's children and reports the ad closed, but only
     * once per attach because adCached is reset.
     */
    fun removeSeeAllView() {
        if (adCached) {
            adCached = false
            adView?.removeAllViews()
            listener?.onAdClosed(false, false)
        } else {
            AdLogger.logError("Ad not cached")
        }
    }

    /**
     * Percent of the view's width currently on screen, e.g. 120 of 200 px visible gives 60.0; 0.0
     * when no part is visible.
     */
    private fun getHorizontalVisiblePercent(view: View): Double {
        val rect = Rect()
        val isVisible = view.getLocalVisibleRect(rect)
        val visibleWidth = rect.width()
        val totalWidth = view.measuredWidth
        return if (isVisible) visibleWidth.toDouble() / totalWidth * 100 else 0.0
    }

    /**
     * For each scroll it checks every visible position from first to last and leaves the per-URL
     * impression bookkeeping to checkImpressionForItem.
     */
    private val linearScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (listener == null || listener.isDestroyed()) return
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val recyclerViewRect = Rect()
            recyclerView.getGlobalVisibleRect(recyclerViewRect)
            for (i in firstVisibleItem..lastVisibleItem) {
                checkImpressionForItem(i, layoutManager)
            }
        }
    }

    /**
     * Used in see-all mode. GridLayoutManager extends LinearLayoutManager, so both branches read
     * visible positions the same way.
     */
    private val gridScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (listener == null || listener.isDestroyed()) return
            val layoutManager: RecyclerView.LayoutManager?
            val firstVisibleItem: Int
            val lastVisibleItem: Int
            if (recyclerView.layoutManager is GridLayoutManager) {
                layoutManager = recyclerView.layoutManager as GridLayoutManager
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            } else {
                layoutManager = recyclerView.layoutManager as LinearLayoutManager
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }

            val recyclerViewRect = Rect()
            recyclerView.getGlobalVisibleRect(recyclerViewRect)
            for (i in firstVisibleItem..lastVisibleItem) {
                checkImpressionForItem(i, layoutManager)
            }
        }
    }

    /**
     * Switches to see-all mode: a grid whose column count comes from Utility.calculateNoOfColumns,
     * with the grid scroll listener in place of the linear one. It then moves the ad view into the
     * given container, which must be a ViewGroup.
     */
    fun attachSeeAllView(container: View?, width: Int, height: Int) {
        if (context == null || listener == null || listener.isDestroyed()) {
            AdLogger.logError(
                "Context is empty"
            )
            return
        }
        if (adList.isEmpty()) {
            AdLogger.logError("Ad List is empty")
            return
        }
        nestedScrollMode = true
        recyclerView?.setNestedScrollingEnabled(false)
        recyclerView?.removeOnScrollListener(linearScrollListener)
        recyclerView?.addOnScrollListener(gridScrollListener)
        val columns = Utility.calculateNoOfColumns(
            context as Activity,
            columnCounts!![0],
            Utility.isPackage(context, "com.galsavik.web", 4)
        )
        val gridLayoutManager = GridLayoutManager(appContext, columns)
        recyclerView?.layoutManager = gridLayoutManager
        // Delayed by 100 ms so grid children exist before the first one takes focus and sends the
        // accessibility event.
        recyclerView?.postDelayed({
            recyclerView?.getChildAt(0)?.requestFocus()
            recyclerView?.getChildAt(0)?.sendAccessibilityEvent(8)
        }, 100)
        adCached = true
        val group = container as ViewGroup?
        this.container = group
        if (group != null) {
            // Any previous content of the container is discarded before the ad view is added.
            group.removeAllViews()
            val param: ViewGroup.LayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            if (recyclerView?.layoutParams is RelativeLayout.LayoutParams) {
                (recyclerView?.layoutParams as RelativeLayout.LayoutParams).addRule(13)
            } else if (recyclerView?.layoutParams is FrameLayout.LayoutParams) {
                (recyclerView?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
            }

            recyclerView?.layoutParams = param
            adView?.setGravity(17)
            this.container?.addView(adView)
            adView?.let { listener.onAdViewAttached(it) }
        } else {
            AdLogger.logError("See All container is null")
        }
    }

    /**
     * Starts slot tracking on the main thread. Any earlier polling runnable is removed first, so
     * two loops never run together.
     */
    fun registerPrismCallbacks(listner: PrismAdSlotListner) {
        AdLogger.logError("inside prismCallbacks()")
        //create group
        groupAdsBySlot()
        // The runnable reposts itself every second, so slot start and end are checked until
        // cancelPendingCallbacks is called.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())

        handler?.post(object : Runnable {
            override fun run() {

                val playerTime = adView?.getPlayerTime()
                if (playerTime != null) {
                    // The slot id string is parsed with toInt, so slot ids are expected to be
                    // numeric.
                    val xrayAdItem = findAdForTime(playerTime)
                    val currentAdIdNew = xrayAdItem?.getSlotId()?.toInt()
                    // Fires end for the previous slot when playback leaves it or enters another.
                    // The runnable records the slot it saw in currentAdId, or -1 when no slot is
                    // active.
                    if (currentAdIdNew == null || currentAdIdNew != this@JioXrayAdViewController.currentAdId) {
                        if (currentAdIdNew == null) {
                            if (this@JioXrayAdViewController.isAdLoaded && this@JioXrayAdViewController.currentAdId != -1) {
                                listner.onAdSlotEnd(this@JioXrayAdViewController.currentAdId)
                            }
                        } else {
                            if (this@JioXrayAdViewController.currentAdId != -1 && this@JioXrayAdViewController.isAdLoaded) {
                                listner.onAdSlotEnd(this@JioXrayAdViewController.currentAdId)
                            }
                            // The group may be null when no parsed ad carries this slot id; the
                            // listener receives it as is.
                            val adGroup = xrayItems[getContentId() + "-" + currentAdIdNew]
                            listner.onAdSlotStart(adGroup)
                        }
                        // Trace: at -1, entering slot 5 sends start(5) and stores 5. Further ticks
                        // in slot 5 do nothing. Moving to slot 7 sends end(5) then start(7).
                        // Leaving all slots sends end(7) and stores -1.
                        this@JioXrayAdViewController.currentAdId = currentAdIdNew ?: -1
                    }
                }
                handler?.postDelayed(this, 1000)
            }
        })
    }

    /**
     * Adds expiryDate days to dt and formats it as two-digit day and month with a four-digit year,
     * e.g. 7 gives the date one week later. It returns an empty string when either input is null.
     */
    private fun calculateExpiryDate(dt: Date?, expiryDate: Int?): String {
        if (dt == null || expiryDate == null) {
            return ""
        }
        val c = Calendar.getInstance()
        c.time = dt
        c.add(Calendar.DAY_OF_WEEK, expiryDate)
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        return sdf.format(c.time)
    }

    /**
     * Same flow as saveAdLook, but writes to the separate SAVED_AD_LOOKS_FOR_ALL_LOOK preferences,
     * so both stores can hold an entry for the same slot key.
     */
    fun saveAllAdLook(playBack: Long, saveImage: Bitmap?, saveText: String?,contId:String?) {
        var editor: SharedPreferences.Editor? = null
        val xrayAdItem = findAdForTime(playBack)
        val currentAdId = xrayAdItem?.getSlotId()?.toInt()
        if (xrayItems.containsKey("$contentId-$currentAdId")) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            saveImage?.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
            val b = byteArrayOutputStream.toByteArray()
            val encodedImage = Base64.encodeToString(b, Base64.DEFAULT)
            val savedAdModel = ArrayList<SavedAdModel>()
            val adImage = SavedAdModel()
            val dt = Date()
            adImage.setExpiryDate(calculateExpiryDate(dt, adView?.getExpiryDate()))
            adImage.setImage(encodedImage)
            adImage.setTime(playBack)
            adImage.setTitle(saveText)
            adImage.setContentId(contId)
            adImage.setAdList(xrayItems["$contentId-$currentAdId"] as java.util.ArrayList<PrismAdModel>)
            savedAdModel.add(adImage)
            val sharedPref =
                context?.getSharedPreferences("SAVED_AD_LOOKS_FOR_ALL_LOOK", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                editor = sharedPref.edit()
            }
            val gson = Gson()
            val json = gson.toJson(savedAdModel)
            editor?.putString("$contentId-$currentAdId", json)
            editor?.apply()
        }
    }

    /**
     * Linear scan with inclusive bounds, so with a range of 10 to 20 both 10 and 20 match. When
     * ranges overlap, the first item in list order wins.
     */
    fun findAdForTime(slot: Long): XrayModel.XrayAdItem? {
        val xrayAdList = xrayAdCollection?.getAdItems() ?: return null
        /*
        * Identify the ad item whose time range contains the given playback time.
        */
        for (adItem in xrayAdList) {
            if (adItem?.getTimeRange()?.getStartTime()!! <= slot && adItem.getTimeRange()?.getEndTime()!! >= slot) {
                return adItem
            }
        }
        return null
    }


    /**
     * Sends one impression tracker for the ad at position. The callback records the outcome in
     * impressionStatus, and results that arrive after the listener is destroyed are ignored.
     */
    private fun sendImpressionTracker(impressionTrackerUrl: String, position: Int) {
        if (appContext != null && !TextUtils.isEmpty(impressionTrackerUrl)) {
            val prismAdModel = adList[position]
            var ccb = prismAdModel.ccbString
            // The ccb value is fetched once and cached on the model, so later trackers for the
            // same ad reuse it.
            if (TextUtils.isEmpty(ccb)) {
                ccb = Utility.getCcbValue(context, adSpotId)
                prismAdModel.setCcbString(ccb)
                adList[position] = prismAdModel
            }
            // Expands the URL macros with the slot id, ccb, session and service keys and ad view
            // data before sending.
            val macroReplacedUrl: String? = Utility.replaceMacros(
                appContext,
                impressionTrackerUrl,
                adSpotId,
                ccb,
                sessionKey,
                serviceKey,
                adView?.getMetaData(),
                null,
                adView?.getAdType(),
                "",
                1,
                false,
                adView?.getPackageName(),
                listener?.getUspValue(adView?.adId, null),
                adView,
                false
            )

            AdLogger.logDebug(
                adView!!.adSpotId + ": Informing impression to server." +
                        "Impression url = " + macroReplacedUrl
            )

            AdRequester(appContext).sendRequest(
                    0,
                    macroReplacedUrl?.trim { it <= ' ' },
                    null,
                    null,
                    adView?.getRequestTimeout(),
                    object : NetworkTaskListener {
                        override fun onSuccess(s: String?, map: Map<*, *>?) {
                            if (listener != null &&!listener.isDestroyed()) {
                                AdLogger.logDebug("Impression Url success")
                                impressionStatus[impressionTrackerUrl] = 1
                            }
                        }

                        override fun onError(errorCode: Int, e: Any?) {
                            if (listener != null &&!listener.isDestroyed()) {
                                AdLogger.logDebug("Impression Url failed")
                                impressionStatus[impressionTrackerUrl] = 2
                            }
                        }
                    },
                    adView?.isUsingVolley()
                )
        }
    }


    /**
     * Percent of the view's height on screen, e.g. 30 of 120 px visible gives 25.0, which is below
     * the 50 needed for an impression.
     */
    private fun getVerticalVisiblePercent(view: View): Double {
        val rect = Rect()
        val isVisible = view.getLocalVisibleRect(rect)
        val visibleHeight = rect.height()
        val totalHeight = view.measuredHeight
        return if (isVisible) visibleHeight.toDouble() / totalHeight * 100 else 0.0
    }

    /**
     * Counts an item as seen when more than 50 percent of it is visible along the scrolling axis.
     * In grid mode that is vertical; otherwise a portrait list scrolls horizontally and a
     * landscape list vertically.
     */
    private fun checkImpressionForItem(
        position: Int,
        layoutManager: RecyclerView.LayoutManager?
    ) {
        val view = layoutManager?.findViewByPosition(position)
        if (view != null) {
            val isVisible = if (nestedScrollMode) {
                getVerticalVisiblePercent(view) > 50
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getHorizontalVisiblePercent(view) > 50
                } else {
                    getVerticalVisiblePercent(view) > 50
                }
            }
            if (isVisible) {
                val trackers = adList[position].getImptrackers()
                // New trackers and failed ones are sent and marked 0 first, so later scroll events
                // skip them while the request is in flight. Trackers in state 0 or 1 are not
                // resent.
                for (tracker in trackers) {
                    val status = impressionStatus[tracker]
                    val retry = status == 2
                    if (retry) {
                        impressionStatus[tracker] = 0
                        sendImpressionTracker(tracker, position)
                    } else if (!impressionStatus.containsKey(tracker)) {
                        impressionStatus[tracker] = 0
                        sendImpressionTracker(tracker, position)
                    }
                }
            }
        }
    }

    /**
     * Reapplies the layout for the current orientation. The local orientation shadows the field,
     * so impression checks keep the value stored by loadPrismAds.
     */
    fun updateLayoutForOrientation() {
        val orientation = (context as Activity).resources.configuration.orientation
        if (nestedScrollMode) {
            val columns = Utility.calculateNoOfColumns(
                context as Activity,
                columnCounts!![0],
                Utility.isPackage(context, "com.galsavik.web", 4)
            )
            AdLogger.logDebug("Count of columns $columns")
            // Grid mode gets a new GridLayoutManager with columns recomputed for the current
            // screen.
            if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val gridLayoutManager = GridLayoutManager(context, columns)
                recyclerView?.layoutManager = gridLayoutManager
            }
        } else {
            var params: RelativeLayout.LayoutParams? = null
            // Portrait uses a full-width horizontal list; landscape uses a vertical list that
            // wraps its content.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                recyclerView?.layoutManager = layoutManager
                params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                recyclerView?.layoutManager = layoutManager
                params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }
            recyclerView?.layoutParams = params
            // Clearing the parent removes every child of that parent, not only the ad view, before
            // the recycler view is placed inside the ad view.
            if (adView?.getParent() != null) (adView?.getParent() as ViewGroup).removeAllViews()
            adView?.removeAllViews()
            adView?.addView(recyclerView)
            // onAdLoaded is reported again after every list relayout, not only after the first
            // load.
            listener?.onAdLoaded()

        }
    }

}
