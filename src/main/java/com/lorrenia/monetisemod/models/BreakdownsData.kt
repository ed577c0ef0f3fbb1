/*
 * Groups a list of breakdown rows under a heading with optional info text.
 */
package com.lorrenia.monetisemod.models

/**
 * breakdownData defaults to null, not an empty list.
 */
data class BreakdownsData(
    val heading : String? = "",
    val desc : String? = "",
    val breakdownData : List<BreakdownData>? = null,
    val infoText : InfoTextData? = null,
    private val isMore : Boolean = false,
    private val colorCode : String = "",//HEXCODE
    val seeMoreLimit : Int = 5
)
