/*
 * Card with a heading, a description and a TopContentData list that starts empty; seeMoreLimit
 * defaults to 5.
 */
package com.lorrenia.monetisemod.models

import java.util.ArrayList

data class EarnTopContentData (
    val cardId: Int? = null,
    val heading: String? = "",
    val desc: String? = "",
    val seeMoreLimit: Int = 5,
    val isSeeMore: Boolean? = false,
    val topContentData: ArrayList<TopContentData> = arrayListOf(),
)
