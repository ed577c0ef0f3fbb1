/*
 * Holds one event's name, value, bold and underline flags, colour, clickability and content; every
 * field is nullable with a default.
 */
package com.lorrenia.monetisemod.models

data class ClickEventsData (
    val eventName: String ?= "",
    val eventValue: String?= "",
    val isBold: Boolean?= false,
    val isUnderline: Boolean?= false,
    val colorCode: String?= "",
    val isClickable: Boolean?= false,
    val notifyTypeId: Int?= 0,
    val webContent: String?= "",
)
