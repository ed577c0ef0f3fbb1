/*
 * Reads and writes strings in one private SharedPreferences file, builds ten-character random
 * strings, and holds process-wide tracker flags. Writes use apply(), so they reach disk later, but
 * reads in the same process see the new value at once.
 */
package com.galsavik.jioads.tracker.util

import android.content.Context
import java.util.Random

object Utils {

    var isLimitAdTrackingEnabled = false
    var subscriberId: String? = null
    var isAdvIdFetchInProcess = false
    private val logTag = "JioAdsTracker"


    /**
     * Passing a null value removes the key from the file instead of storing null.
     */
    fun storeDataIntoPrefs(context: Context, key: String?, value: String?) {
        val sharedPreferences =
            context.getSharedPreferences(Constants.ADS_TRACKER_PREF, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }
    /**
     * A null or empty key gives null, while a valid key that was never stored gives "", so callers
     * can tell the two cases apart.
     */
    fun getDataFromPrefs(context: Context, key: String?): String? {
        return if (key != null && key.isNotEmpty()) {
            val sharedPreferences =
                context.getSharedPreferences(Constants.ADS_TRACKER_PREF, Context.MODE_PRIVATE)
            sharedPreferences.getString(key, "")
        } else {
            null
        }
    }

    fun getRandomString(): String {
        // The seed is the current time in milliseconds, so two calls in the same millisecond
        // return the same string. Each of the 10 picks is one of 36 characters.
        val r = Random(System.currentTimeMillis())
        val chars = arrayOf("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        var randomString = ""
        for (i in 0..9) {
            randomString += chars[r.nextInt(chars.size)]
        }
        println(randomString)
        return randomString
    }


}
