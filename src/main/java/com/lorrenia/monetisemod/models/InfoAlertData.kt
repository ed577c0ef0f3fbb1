/*
 * Alert text with colour codes and an action id; every field defaults to an empty string.
 */
package com.lorrenia.monetisemod.models

data class InfoAlertData(
    val type: String = "",
    val text: String = "",
    val textColorCode: String = "",
    val bgColorCode: String = "",
    val actionId: String = "",
)
