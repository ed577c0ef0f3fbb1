/*
 * Sends SDK messages to Android's Log under one tag, gated by the log level held on the JioAds
 * singleton: errors and info print at any level but NONE, debug output only at DEBUG. Long strings
 * are cut into 4000-character pieces, each sent through the debug path.
 */
package com.galsavik.jioads.util

import android.util.Log
import com.galsavik.jioads.adinterfaces.JioAds

abstract class AdLogger {
    companion object AdLoggerCompanion {

        fun logException(message: String?, throwable: Throwable?) {
            if (JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {
                Log.e("merc", message, throwable)
            }
        }

        fun logError(message: String?) {
            if (JioAds.getInstance().logLevel != JioAds.LogLevel.NONE ) {
                Log.e("merc", message ?: "")
            }
        }

        fun logInfo(message: String?) {
            if (JioAds.getInstance().logLevel != JioAds.LogLevel.NONE ) {
                Log.i("merc", message ?: "")
            }
        }

        fun logChunked(s: String?) {
            try {
                if (s == null) {
                    logDebug("")
                    return
                }
                // Example: 9000 characters gives times 2 and remainder 1000, printing 0..4000,
                // 4000..8000, then 8000..9000; under 4000 characters the range 1..0 is empty and
                // only the remainder prints.
                val limit = 4000
                val times = s.length / limit
                val remainder = s.length % limit

                for (x in 1..times) {
                    val substr = s.substring((x - 1) * limit, x * limit)
                    logDebug(substr)
                }
                if (remainder > 0) {
                    val substr = s.substring(times * limit, s.length)
                    logDebug(substr)
                }
            } catch (t: Exception) {
                logError("Error while printing long Response: " + Utility.printStacktrace(t))
            }
        }

        fun logDebug(msg: String?) {
            if (JioAds.getInstance().logLevel == JioAds.LogLevel.DEBUG) {
                Log.d("merc", msg ?: "")
            }
        }
    }

}
