/*
 * Looks up this device's cohort ID from the ad server and caches it in shared preferences.
 * fetchCohort reads the stored master config and decides whether the cached ID, version and
 * timestamp are stale. If they are, submitCohortRequest starts at the first cohort URL, and each
 * failed attempt submits the next index on a new background thread. A successful response stores
 * gp_id with the remote version and the current time, while failure at the last URL fires the
 * default beacons listed under "ue". The two build methods add device IDs, app version, library
 * version and package name to each URL.
 */
package com.galsavik.jioads.cohort

import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.cdnlogging.CdnErrorInfo
import com.galsavik.jioads.multiad.MultiAdManager
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.PrefsHelper
import com.galsavik.jioads.util.Utility
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * isProgrammatic only decides whether an empty default URL is still requested.
 * extraParamForDefaultCgiCall is copied, never changed, into every default beacon's query.
 */
class CohortFetcher(
    private val context: Context,
    private val isProgrammatic: Boolean,
    private val extraParamForDefaultCgiCall: MutableMap<String, String>?
) {
    /**
     * Runs on the caller's thread until a request is submitted. Any missing piece ends it with at
     * most a debug log: master config, "config", "ssai", the enabled flag, cohort URLs, remote
     * version, device IDs or "ue" URLs.
     */
    fun fetchCohort() {
        AdLogger.logDebug("Inside fetchCohortForCSAI")
        // The config is stored per app under "master_config_" followed by the package name that
        // the package manager reports.
        val masterStringData =
            PrefsHelper.getPreferences(context, "master_config_pref").getString(
                "master_config_" +
                        context.packageManager
                            ?.getPackageInfo(context.packageName, 0)
                            ?.packageName, null
            )
        masterStringData?.let { masterString ->
            if (!masterString.isEmpty()) {
                AdLogger.logDebug("master config data available")
                val masterJson = JSONObject(masterString)
                if (masterJson.has("config")) {
                    val configJson = masterJson.getJSONObject("config")
                    if (configJson.has("ssai")) {
                        AdLogger.logDebug("ssai config available")
                        val adServerConfigJson = configJson.getJSONObject("ssai")
                        // A missing or non-numeric "en" counts as disabled, since optString
                        // returns "" then.
                        if (adServerConfigJson.optString("en").toIntOrNull() == 1) {
                            // "vr" is the cohort version announced by the config. It is compared
                            // as an integer with the stored "cgi_ver" and saved as that value
                            // after a successful fetch.
                            val remoteCohortVersion =
                                adServerConfigJson.optString("vr")
                            val cohortId = PrefsHelper.getValue(
                                context,
                                Context.MODE_PRIVATE,
                                "common_prefs",
                                "cgi_id",
                                ""
                            ) as String
                            val cohortVersion = PrefsHelper.getValue(
                                context,
                                Context.MODE_PRIVATE,
                                "common_prefs",
                                "cgi_ver",
                                ""
                            ) as String
                            // A missing timestamp reads as 0, so the age test below then always
                            // passes: current time minus 0 is far above 86,400,000 ms (24 hours).
                            val cohortStoredTime = PrefsHelper.getValue(
                                context,
                                3,
                                "common_prefs",
                                "cgi_ts",
                                0L
                            ) as Long
                            // Cohort URLs come from "pacing"."urls" and default beacon URLs from
                            // "ue"."urls". Both arrays must exist, so a config without "ue"
                            // fetches nothing even when cohort URLs are present.
                            val network = adServerConfigJson.optJSONObject("pacing")
                            val cohortUrlArray = network?.optJSONArray("urls")

                            val networkDefault =
                                adServerConfigJson.optJSONObject("ue")
                            val defaultBeaconUrlsArray =
                                networkDefault?.optJSONArray("urls")

                            cohortUrlArray?.let { cohortUrlArray ->
                                if (cohortUrlArray.length() > 0) {
                                    if (!remoteCohortVersion.isEmpty()) {
                                        val advId = Utility.getAdvidFromPreferences(context)
                                        val uId = Utility.getUidFromPreferences(context)

                                        // At least one of the advertising ID and user ID must be
                                        // non-empty. Both are passed along, so every retry and URL
                                        // build uses the same values.
                                        if ((advId != null && !advId.isEmpty()) || (uId != null && !uId.isEmpty())) {
                                            defaultBeaconUrlsArray?.let { defaultBeaconUrlsArray ->
                                                if ((!cohortVersion.isEmpty() && remoteCohortVersion.toInt() > cohortVersion.toInt()) || ((System.currentTimeMillis() - cohortStoredTime) > 24 * 60 * 60 * 1000)) {
                                                    AdLogger.logDebug("cohort version is greater than storage $remoteCohortVersion > $cohortVersion ")
                                                    AdLogger.logDebug("cohort storage time: $cohortStoredTime, current time: ${System.currentTimeMillis()} ")
                                                    submitCohortRequest(
                                                        cohortUrlArray,
                                                        0,
                                                        remoteCohortVersion,
                                                        advId,
                                                        uId,
                                                        defaultBeaconUrlsArray
                                                    )
                                                } else if (cohortId.isEmpty()) {
                                                    AdLogger.logDebug("cohort ID not available in storage")
                                                    submitCohortRequest(
                                                        cohortUrlArray,
                                                        0,
                                                        remoteCohortVersion,
                                                        advId,
                                                        uId,
                                                        defaultBeaconUrlsArray
                                                    )
                                                } else {
                                                    AdLogger.logDebug("Cohort is available $cohortId for version $cohortVersion stored at $cohortStoredTime")
                                                }
                                            } ?: run {
                                                AdLogger.logDebug("UE urls are empty")
                                            }
                                        } else {
                                            AdLogger.logDebug("advId & uid not available")
                                        }
                                    }
                                }
                            }
                        } else {
                            AdLogger.logDebug("Cohort is disabled in master config")
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts one attempt for the URL at index. fetchCohortUrl calls back here with index + 1 on
     * failure, so URLs are tried strictly one after another, each on its own thread.
     */
    private fun submitCohortRequest(
        urlsArray: JSONArray,
        index: Int,
        adRemoteVersion: String,
        advId: String?,
        uId: String?,
        defaultBeaconUrlsArray: JSONArray
    ) {
        // Each attempt gets its own single-thread pool, so the request runs off the calling
        // thread; the pool is shut down once the task is submitted.
        val executorService = Executors.newFixedThreadPool(1)
        executorService.submit {
            fetchCohortUrl(
                urlsArray,
                index,
                advId,
                uId,
                adRemoteVersion,
                defaultBeaconUrlsArray
            )
        }
        executorService.shutdown()
    }

    private fun fetchCohortUrl(
        urlsArray: JSONArray,
        index: Int,
        advId: String?,
        uId: String?,
        cgiVerAfterCall: String,
        defaultBeaconUrlsArray: JSONArray
    ) {
        // index stays below urlsArray.length(): the first call uses 0 on a non-empty array, and
        // callbacks only advance when index + 1 is not the length.
        val cohortUrl = urlsArray.getString(index)
        val fullCohortUrl = buildCohortUrl(cohortUrl, advId, uId)
        AdLogger.logDebug("CohortId url request ${index + 1} $fullCohortUrl")
        val cgiLogRequester = AdRequester(context)
        cgiLogRequester.request(
            0,
            fullCohortUrl,
            null,
            null,
            20,
            object : NetworkTaskListener {
                override fun onSuccess(adResponse: String?, responseHeaders: Map<*, *>?) {
                    // An empty body or the literal "defaultCGI" counts as a failure. At the last
                    // URL it falls back to the default beacons without a CDN error report; at an
                    // earlier URL it moves to the next one.
                    if (adResponse.isNullOrEmpty() || adResponse == "defaultCGI") {
                        AdLogger.logError("Cohort response is either null or empty $adResponse")
                        if (index + 1 == urlsArray.length()) {
                            fireDefaultBeacon(defaultBeaconUrlsArray)
                        } else {
                            if (!TextUtils.isEmpty(advId) || !TextUtils.isEmpty(uId)) {
                                submitCohortRequest(
                                    urlsArray,
                                    index + 1,
                                    cgiVerAfterCall,
                                    advId,
                                    uId,
                                    defaultBeaconUrlsArray
                                )
                            }
                        }
                    } else {
                        AdLogger.logDebug("Received response from cohort URL $adResponse")
                        // The body must be a JSON object with a string "gp_id". Anything else is
                        // handled like an empty response, except that the next URL is tried
                        // without rechecking the IDs.
                        val gpID = try {
                            val cohortResponseData = JSONObject(adResponse)
                            cohortResponseData.getString("gp_id")
                        } catch (e: JSONException) {
                            AdLogger.logError("Cohort response could not be parsed $adResponse")
                            if (index + 1 == urlsArray.length()) {
                                fireDefaultBeacon(defaultBeaconUrlsArray)
                            } else {
                                submitCohortRequest(
                                    urlsArray,
                                    index + 1,
                                    cgiVerAfterCall,
                                    advId,
                                    uId,
                                    defaultBeaconUrlsArray
                                )
                            }
                            return
                        }
                        // All three values are written together, so the next fetchCohort sees a
                        // matching ID, version and time. Because the remote version is stored,
                        // that version triggers no refresh until a day has passed.
                        PrefsHelper.saveValue(
                            context,
                            Context.MODE_PRIVATE, "common_prefs",
                            "cgi_id", gpID
                        )
                        PrefsHelper.saveValue(
                            context,
                            Context.MODE_PRIVATE, "common_prefs",
                            "cgi_ver", cgiVerAfterCall
                        )
                        // The timestamp is written with mode 3, the same mode fetchCohort uses to
                        // read "cgi_ts".
                        PrefsHelper.saveValue(
                            context,
                            3, "common_prefs",
                            "cgi_ts", System.currentTimeMillis()
                        )
                        AdLogger.logDebug("Storing cohort $gpID for version $cgiVerAfterCall")
                    }
                }

                override fun onError(responseCode: Int, error: Any?) {
                    AdLogger.logError("Failed to get cohort ID for $error")
                    // Only a network error on the last URL sends a HIGH-priority COHORT_ID_FAILURE
                    // report through Utility.logError, after the default beacons are fired.
                    if (index + 1 == urlsArray.length()) {
                        fireDefaultBeacon(defaultBeaconUrlsArray)
                        Utility.logError(
                            context,
                            "",
                            CdnErrorInfo.LogPriority.HIGH,
                            JioAdError.JioAdErrorType.COHORT_ID_FAILURE.errorMessage,
                            "Error while Fetching cohort id",
                            MultiAdManager.getCdnPref(),
                            "FetchCohortGroup-makeRequestForCgi",
                            JioAdView.isSecure,
                            context.packageName,
                            JioAdError.JioAdErrorType.COHORT_ID_FAILURE.errorCode,
                            false
                        )

                    } else {
                        if (!TextUtils.isEmpty(advId) || !TextUtils.isEmpty(uId)) {
                            submitCohortRequest(
                                urlsArray,
                                index + 1,
                                cgiVerAfterCall,
                                advId,
                                uId,
                                defaultBeaconUrlsArray
                            )
                        }
                    }
                }
            },
            false
        )
    }

    /**
     * Sends one independent request per non-empty "ue" URL. Results are only logged, except that
     * each failed request also sends a HIGH-priority CDN error report.
     */
    private fun fireDefaultBeacon(defaultBeaconUrlsArray: JSONArray?) {
        AdLogger.logDebug("firing beacon for default cohort group id")
        defaultBeaconUrlsArray!!.let {
            for (i in 0 until it.length()) {
                val cohortUrl = it.getString(i)
                if (cohortUrl.isNotEmpty()) {
                    val fullUrl = buildDefaultCohortUrl(cohortUrl)
                    // A null default URL ends the whole loop; an empty one ends it for
                    // non-programmatic callers, while programmatic ones still send the request.
                    if (fullUrl == null || (fullUrl.isEmpty() && !isProgrammatic)) {
                        return
                    }
                    AdLogger.logDebug("cohort default URL $fullUrl")
                    val cgiLogRequester = AdRequester(context)
                    cgiLogRequester.request(
                        0,
                        fullUrl,
                        null,
                        null,
                        20,
                        object : NetworkTaskListener {
                            override fun onSuccess(adResponse: String?, responseHeaders: Map<*, *>?) {
                                AdLogger.logDebug("Default CohortId onSuccess: $adResponse")
                            }

                            override fun onError(responseCode: Int, error: Any?) {
                                AdLogger.logDebug("Default CohortId onError: $error")
                                Utility.logError(
                                    context,
                                    "",
                                    CdnErrorInfo.LogPriority.HIGH,
                                    JioAdError.JioAdErrorType.COHORT_ID_FAILURE.errorMessage,
                                    "Error while Fetching Default cohort id",
                                    MultiAdManager.getCdnPref(),
                                    "FetchCohortGroup-fireBeaconForDefaultCohortId",
                                    JioAdView.isSecure,
                                    context.packageName,
                                    JioAdError.JioAdErrorType.COHORT_ID_FAILURE.errorCode,
                                    false
                                )
                            }
                        },
                        false
                    )
                }
            }
        }
    }

    private fun buildCohortUrl(
        cohortUrlArg: String,
        advId: String?,
        uId: String?
    ): String {
        var cohortUrl = cohortUrlArg
        // The advertising ID starts the query with "?" or joins an existing query with "&".
        if (!TextUtils.isEmpty(advId)) {
            if (!cohortUrl.contains("?")) {
                cohortUrl = "$cohortUrl?i=$advId"
            } else {
                cohortUrl = "$cohortUrl&i=$advId"
            }
        }
        if (!TextUtils.isEmpty(uId)) {
            if (!cohortUrl.contains("?")) {
                cohortUrl = "$cohortUrl?b=$uId"
            } else {
                cohortUrl = "$cohortUrl&b=$uId"
            }
        }
        // A failed package lookup is swallowed; av is then left out, while vr and ai are still
        // appended.
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
        } catch (ignored: Exception) {
        }
        val versionName = packageInfo?.versionName
        versionName?.let {
            if (!TextUtils.isEmpty(it)) {
                cohortUrl = "$cohortUrl&av=$it"
            }
        }
        cohortUrl = "$cohortUrl&vr=" + Constants.SDKVersion.LIBRARY_VERSION
        cohortUrl = "$cohortUrl&ai=" + context.packageName
        return cohortUrl
    }

    /**
     * Returns null when both IDs are empty, or when neither the extra parameters nor the stored
     * location add an entry; fireDefaultBeacon stops its loop on null.
     */
    private fun buildDefaultCohortUrl(cohortUrlArg: String): String? {
        val uId = Utility.getUidFromPreferences(context)
        val advId = Utility.getAdvidFromPreferences(context)
        var cohortUrl = cohortUrlArg
        if ((uId != null && !uId.isEmpty()) || (advId != null && !advId.isEmpty())) {
            // Copying means the ts, av, vr and ai entries added below never change the caller's
            // map between beacons.
            val paramMap =
                if (extraParamForDefaultCgiCall == null) HashMap() else HashMap(
                    extraParamForDefaultCgiCall
                )
            if (!TextUtils.isEmpty(advId)) {
                if (!cohortUrl.contains("?")) {
                    cohortUrl = "$cohortUrl?ifa=$advId"
                } else {
                    cohortUrl = "$cohortUrl&ifa=$advId"
                }
            }
            if (!TextUtils.isEmpty(uId)) {
                if (!cohortUrl.contains("?")) {
                    cohortUrl = "$cohortUrl?uid=$uId"
                } else {
                    cohortUrl = "$cohortUrl&uid=$uId"
                }
            }

            // The stored location is a JSON object kept in "multiad_pref" under "loc". Only
            // non-empty "ct" and "st" values are added.
            val locoJsonStoredData =
                PrefsHelper.getPreferences(context, "multiad_pref").getString("loc", null)
            locoJsonStoredData?.let {
                val locationSonJSON = JSONObject(locoJsonStoredData)
                val city = locationSonJSON.getString("ct")
                city?.let {
                    if (it.isNotEmpty()) {
                        paramMap["ct"] = it
                    }
                }
                val state = locationSonJSON.getString("st")
                state?.let {
                    if (it.isNotEmpty()) {
                        paramMap["st"] = it
                    }
                }
            }
            // Checked before ts, av, vr and ai are added, so those entries alone never make a
            // default URL.
            if (paramMap.isEmpty()) {
                return null
            }
            paramMap["ts"] = System.currentTimeMillis().toString()
            var packageInfo: PackageInfo? = null
            try {
                packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
            } catch (ignored: Exception) {
            }
            packageInfo?.versionName?.let {
                if (!TextUtils.isEmpty(it)) {
                    paramMap["av"] = it
                }
            }
            paramMap["vr"] = Constants.SDKVersion.LIBRARY_VERSION
            paramMap["ai"] = context.packageName
            return "$cohortUrl&" + Utility.encodeAdRequestParameters(paramMap, "UTF-8")
        }
        return null
    }
}
