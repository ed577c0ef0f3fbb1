/*
 * Holds an image, title, description, action button and footer text, each nullable.
 */
package com.lorrenia.monetisemod.models

data class EarningRecordFoundData(
    val image: String?,
    val title: String?,
    val desc: String?,
    val actionBtnData: ActionBtnData?,
    val footerText: String?
)
