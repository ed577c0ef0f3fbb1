/*
 * Holds a nullable image, title, description and BtnData list, with no defaults.
 */
package com.lorrenia.monetisemod.models

import com.lorrenia.monetisemod.earnings.data.BtnData

data class DetailsData(
    val image:String?,
    val title: String?,
    val desc: String?,
    val btnData: List<BtnData>?
)
