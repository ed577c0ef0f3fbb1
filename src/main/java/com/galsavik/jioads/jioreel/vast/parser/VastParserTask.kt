/*
 * Parses raw VAST XML on a background thread and reports the outcome to a listener. execute wraps
 * parseVast in a Runnable and submits it to a cached pool shared by every instance. parseVast runs
 * VastParser2, and then isValid, validateAds and isItemValid check each ad item's media. The
 * listener receives the collector, or null, along with requestId and adTag.
 */
package com.galsavik.jioads.jioreel.vast.parser

import android.text.TextUtils
import com.galsavik.jioads.instreamads.vastparser.VastParser2
import com.galsavik.jioads.instreamads.vastparser.model.VastAdItem
import com.galsavik.jioads.instreamads.vastparser.model.VastMediaCollector
import com.galsavik.jioads.jioreel.vast.interfaces.VastTrackingListener
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VastParserTask(
    private val listener: VastTrackingListener?,
    private val requestId: String?,
    private val adTag: String?,
    private val baseUrl: String?,
    private val errorTag: String?,
    private val sourceUrl: String?,
    private val headers: Map<*, *>?,
    private val rawXML: String
) {

    /**
     * Pool shared by all tasks; idle threads are reclaimed by the pool, and each execute call submits another parse.
     */
    private val mExecutorService: ExecutorService? = sharedExecutor
    private var mTaskToExecute: Runnable? = null

    fun execute() {
       mTaskToExecute =  Runnable {
                parseVast()
        }
        mExecutorService?.submit(mTaskToExecute)
    }

    private fun parseVast() {
        val vastParser = VastParser2()
        if (baseUrl != null) vastParser.setBaseUrl(baseUrl)

        var mediaCollector : VastMediaCollector? = null
        try {
            // If parsing throws, mediaCollector stays null, which isValid accepts, so the listener
            // then gets null.
            mediaCollector = vastParser.parse(rawXML, null,null, null,0)
        } catch (e: Exception) {
            // The failure is logged only when baseUrl, errorTag and headers are all non-null;
            // otherwise it passes without a log.
            if (baseUrl != null && errorTag != null && headers != null) {
                AdLogger.logError(
                    "Error in parsing Vast Ad: ${
                        Utility.printStacktrace(e)
                    }"
                )
            }
        }
        try {
            // Exceptions thrown by the listener are caught here and logged at debug level, so they
            // do not propagate out of the pooled Runnable.
            if(isValid(mediaCollector)){
                listener?.onTrackingEvent(mediaCollector, requestId, adTag)
            }else{
                listener?.onTrackingEvent(null, requestId, adTag)
            }
        } catch (e: java.lang.Exception) {
            AdLogger.logDebug("VastParserTask onPostExecute exception")
        }

    }

    private fun isValid(mediaCollector: VastMediaCollector?): Boolean {
        // For a null collector, let yields null, which is not false, so it counts as valid; only a
        // collector with a failing ad returns false.
        return mediaCollector?.let { validateAds(it) } != false
    }

    private fun validateAds(mediaCollector: VastMediaCollector): Boolean{
        // Starts true, so a null or empty ad list is valid. The loop keeps going after a failure,
        // so each invalid item logs its own error.
        var isValid = true
        val adItems: List<VastAdItem?>? = mediaCollector.adList
        if (adItems != null && adItems.size > 0) {
            for (i in adItems.indices) {
                if(!isItemValid(adItems, i, mediaCollector)){
                    isValid = false
                }
        }
        }
        return isValid
    }

    // A non-linear-only item needs a non-empty URL; any other item needs a linear media URL
    private fun isItemValid(adItems : List<*>, i : Int, mediaCollector : VastMediaCollector) : Boolean{
        if (adItems.get(i) != null && (adItems.get(i) as VastAdItem?)?.linear == null && (adItems.get(i) as VastAdItem?)?.nonLinear != null)
        {
            if (!((adItems.get(i) as VastAdItem?)?.nonLinear?.url != null &&
                        !TextUtils.isEmpty(
                            (adItems.get(i) as VastAdItem?)?.nonLinear?.url
                        ))
            ) {
                AdLogger.logError("Invalid vast schema")
                return false
            } else {
                return true
            }
        }
        // A null item fails here, as does an item whose findLinearMedia result or its mediaUrl is
        // null.
        if(adItems.get(i) != null &&
            mediaCollector.findLinearMedia(
            adItems.get(
                i
            ) as VastAdItem
        ) != null && mediaCollector.findLinearMedia(
                adItems.get(
                    i
                ) as VastAdItem
            )?.mediaUrl != null){
            return true
        }
        AdLogger.logError("Invalid vast schema")
        return false
    }

    private companion object {
        /**
         * Lives in the companion, so one pool serves every VastParserTask, and this class never
         * shuts it down.
         */
        private val sharedExecutor: ExecutorService = Executors.newCachedThreadPool()
    }

}
