/*
 * Sends CDN error reports to an error-pixel URL, gated by per-severity flags. syncError picks the
 * pixel URL from the device and app package, and sendErrorLog encodes the error fields into its
 * query string. postCdnLog then hands the trimmed URL to an AdRequester, whose CdnLogListener only
 * logs the outcome. With a CdnLogger present, a report needs a non-null CdnErrorInfo whose
 * priority is enabled; with none, only native callers report, with no severity check.
 */
package com.galsavik.jioads.cdnlogging

import android.content.Context
import com.galsavik.jioads.network.AdRequester
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import java.io.IOException

object CdnErrorLogger {

    fun syncError(
        context: Context?,
        cdnWrapper: CdnErrorInfo?,
        pref: CdnLogger?,
        isSecure: Boolean?,
        native: Boolean,
    ) {

        // CDN error logging
        if (pref != null) {
            // At least one of the four flags must be set; with all of them false, every report
            // stops here before the error info is even looked at.
            if (!(pref.isAllEnabled || pref.isHighEnabled || pref.isMedEnabled || pref.isLowEnabled)) {
                AdLogger.logDebug("CDN Error logging is disabled")
                return
            }

            // Filter by the severity of the error
            if (cdnWrapper != null) {
                // isAllEnabled lets every priority through; otherwise each priority needs its own
                // flag. For example, a MED error with only isHighEnabled set returns at the MED
                // branch.
                if ((cdnWrapper.priority == CdnErrorInfo.LogPriority.HIGH) && !(pref.isAllEnabled || pref.isHighEnabled)) {
                    AdLogger.logDebug("CDN Error logging is disabled for high severity errors")
                    return
                } else if ((cdnWrapper.priority == CdnErrorInfo.LogPriority.MED) && !(pref.isAllEnabled || pref.isMedEnabled)) {
                    AdLogger.logDebug("CDN Error logging is disabled for Mid severity errors")
                    return
                } else if ((cdnWrapper.priority == CdnErrorInfo.LogPriority.LOW) && !(pref.isAllEnabled || pref.isLowEnabled)) {
                    AdLogger.logDebug("CDN Error logging is disabled for low severity errors")
                    return
                }

                // Reports are dropped, not queued, when there is no connection; the error log
                // below is their only trace.
                if (context != null && Utility.isInternetAvailable(context)) {

                    val packageName = context.packageName
                    AdLogger.logDebug("Inside syncError().packageName: $packageName")
                    val errGifUrl: String
                    // The first matching branch wins, so a Fire TV app gets the Fire TV pixel even
                    // when the package checks would also match. The last branch puts the app's own
                    // package into the path, e.g. com.example.app gives
                    // .../an/com.example.app/err.gif.
                    if(Utility.isFireTvJCApp(context)) {
                        errGifUrl = "https://errlog.example/an/com.galsavik.media.stb.ondemand.firetv/err.gif"
                    }
                    else if (Utility.isDeviceJioSTB() && Utility.isPackage(context,
                            "com.galsavik.media.stb.ondemand",
                            4
                        )) {
                        errGifUrl = "https://errlog.example/an/com.galsavik.media.stb.ondemand/err.gif"
                    } else if (Utility.isPackage(context,
                            "com.galsavik.media.stb.ondemand",
                            4
                        )
                    ) {
                        errGifUrl =
                            "https://errlog.example/an/com.galsavik.media.stb.ondemand.atv/err.gif"
                    } else {
                        errGifUrl = "https://errlog.example/an/<PACKAGE_NAME>/err.gif".replace("<PACKAGE_NAME>", packageName)
                    }
                    sendErrorLog(context, cdnWrapper, errGifUrl, isSecure)

                } else {
                    AdLogger.logError("internet is not available or context is null")
                }

            }
        } else if (native) {
            if (context != null && Utility.isInternetAvailable(context)) {
                val packageName = context.packageName
                AdLogger.logDebug("Inside syncError().packageName: $packageName")
                val errGifUrl = "https://errlog.example/an/<PACKAGE_NAME>/err.gif".replace("<PACKAGE_NAME>", packageName)
                sendErrorLog(context, cdnWrapper, errGifUrl, isSecure)
            } else {
                AdLogger.logError("internet is not available or context is null")
            }
        }
    }

    /**
     * Appends the map from getErrorMap, encoded as UTF-8, after a "?". Nothing is sent for a null
     * cdnWrapper, and an IOException while encoding is logged instead of reaching syncError.
     */
    private fun sendErrorLog(
        context: Context,
        cdnWrapper: CdnErrorInfo?,
        errGifUrl: String,
        isSecure: Boolean?,
    ) {
        try {
            if (cdnWrapper != null && context.packageName != null) {
                postCdnLog(
                    context,
                    errGifUrl + "?" + Utility.encodeAdRequestParameters(
                        Utility.getErrorMap(
                            cdnWrapper
                        ), "UTF-8"
                    ),
                    isSecure
                )
            }
        } catch (e: IOException) {
            AdLogger.logError(Utility.printStacktrace(e))
        }
    }

    private fun postCdnLog(context: Context, errGifUrl: String, isSecure: Boolean?) {
        AdLogger.logDebug("CDN Error URL: $errGifUrl")

        // Strips characters at or below a space, including control characters, from both ends
        // before a new AdRequester sends the URL.
        val trimmedUrl = errGifUrl.trim { it <= ' ' }
        val cdnLogRequester = AdRequester(context)
        cdnLogRequester.request(
            0,
            trimmedUrl,
            null,
            null,
            0,
            CdnLogListener(),
            isSecure
        )
    }
}
