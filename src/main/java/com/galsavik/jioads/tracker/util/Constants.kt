/*
 * Holds the shared key strings for the ads tracker, such as preference names, ID and location keys
 * and default keys, plus the device type codes 1, 2 and 4. Data saved under one of these keys is
 * not found once its value changes.
 */
package com.galsavik.jioads.tracker.util

object Constants {
    const val META_KEY = "md_"
    val TAG = "merc"

    /**
     * Utils opens its SharedPreferences file under this name, so reassigning it sends every later
     * read and write to a different file.
     */
    var ADS_TRACKER_PREF = "ads_tracker_pref"
    var CONFIG_READTIME = "config_readtime"

    val BPID = "bpID"
    val ADID = "adID"
    val M_IFA_ID = "ifa"
    val USER_AGENT = "userAgent"
    val CHANNEL_ID = "channelID"
    val LAT = "lat"
    val LON = "lon"

    val SYSTEM_TIMESTAMP = "response_trigger_timestamp"

    val DEFAULT_IMP = "default_imp"
    val DEFAULT_START = "default_start"
    val DEFAULT_FQ = "default_fq"
    val DEFAULT_MQ = "default_mq"
    val DEFAULT_TQ = "default_tq"
    val DEFAULT_CV = "default_cv"



    interface DeviceType {
        companion object {
            const val DEVICE_TYPE_MOBILE = 1
            const val DEVICE_TYPE_TABLET = 2
            const val DEVICE_TYPE_STB = 4
        }
    }
}
