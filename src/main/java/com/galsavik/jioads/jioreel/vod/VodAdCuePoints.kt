/*
 * Describes a VOD ad break by its start time, duration and ad count, all as nullable strings.
 */
package com.galsavik.jioads.jioreel.vod

data class VodAdCuePoints(
    val startTime: String?,
    val adsBreakDuration: String?,
    val adBreakCount: String?,
) {

}
