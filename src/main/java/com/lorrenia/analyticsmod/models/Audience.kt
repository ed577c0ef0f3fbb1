/*
 * Titled group of audience results, which start as an empty list.
 */
package com.lorrenia.analyticsmod.models

data class Audience(
    var title:String?="",
    var audienceResults: List<AudienceData> = ArrayList()
)
