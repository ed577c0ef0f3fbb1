/*
 * Immutable display model for one analytics item. Each instance gets a fresh random UUID in _uId
 * unless one is passed, and as a plain class its equality is by reference, not field values.
 */
package com.lorrenia.analyticsmod.models

import java.util.UUID

class AnalyticsItemDataModel(
    val _uId: String = UUID.randomUUID().toString(),
    val _id: String = "0",
    val title: String = "",
    val total: String = "",
    val value: String = "",
    private val isNoDataFound: Boolean = false,
    val total_percent: String = "",
    val color_code: String = "",
    val isDataAvailable: Boolean = false,
    val isComingSoonData: Boolean = false,
    val infoIconData: AnalyticsInfoIconData? = null,
    val comingSoonData: ComingSoonResponse = ComingSoonResponse(),
    val eventsTag: String = ""
)
