/*
 * Immutable row of breakdown values, display flags and a progress fraction.
 */
package com.lorrenia.monetisemod.models

import java.util.UUID

/**
 * Default _uId is a fresh random UUID, so otherwise identical rows are unequal; private fields
 * still count in equals and copy.
 */
data class BreakdownData(
    val _uId: String = UUID.randomUUID().toString(),
    val title : String? = "",
    val subTitle : String? = "",
    private val total : Long? = null,
    val value : String? = "",
    private val colorCode : String? = "",
    val isDataAvailable : Boolean = true,//TRUE IF AVAILABLE
    val isProcessView : Boolean = true,
    val process : Float = 0F,
    private val percentage : Long? = null,
    private val percentageColorCode : String? = null,  //HEXCODE
    private val percentageText : String? = null //Status str
)
