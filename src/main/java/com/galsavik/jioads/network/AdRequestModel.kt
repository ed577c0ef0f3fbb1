/*
 * Holds the parameters of one ad request as nullable properties, most of them mutable, so a
 * request can be filled in and adjusted before it is sent.
 */
package com.galsavik.jioads.network

import android.content.Context
import com.galsavik.jioads.adinterfaces.JioAdView

data class AdRequestModel(
    var context: Context?,
    var adspotId: String?,
    val predefinedMetadata: HashMap<*, *>?,
    var removeMetaKeys: Array<String>?,
    var prevOrientation: JioAdView.ORIENTATION_TYPE?,
    var isRefreshRequest: Boolean?,
    var packageName: String?,
    var mMetaData: Map<*, *>?,
    var advId: String?,
    var subscriberId: String?,
    var requestTimeOut: Int?,
    var localStore: String?,
    var shouldUseVolley: Boolean?,
    var adType: JioAdView.AD_TYPE?,
    val dynamicSizes: List<*>?,
    val adCount: Int?,
    val adMaxDuration: Int?,
    val adMinDuration: Int?,
    val isSetAsSystemApp: Boolean?,
    val customAdSize: String?,
    var adFetchLimit: Int? = null
) {
    /**
     * Properties declared in the class body are left out of the generated equals, hashCode,
     * toString and copy, so two models that differ only here compare equal.
     */
    var refreshInterval: Int? = null
    var expiryTime: Long? = null
        private set
    var startTime: Long = 0
    var userAgent: String? = null
    var adUnitId: String? = null
    var mediaUrl: String? = null
    var contentUrl: String? = null
}
