/*
 * Records one VOD ad slot with its date range id, timing, VAST ad id and whether it was already
 * served.
 */
package com.galsavik.jioads.jioreel.vod

data class VodAdDetails(
    val daterangeId: String?,
    val startTime: String?,
    val adsBreakDuration: String?,
    val vastAdID: String?,
    val alreadyServed: Boolean,
) {
    /**
     * Lists every field in declaration order, in the same layout a data class generates by
     * default.
     */
    override fun toString(): String {
        return "VodAdDetails(daterangeId=$daterangeId, startTime=$startTime, adsBreakDuration=$adsBreakDuration, vastAdID=$vastAdID, alreadyServed=$alreadyServed)"
    }
}
