/*
 * Pairs a heading with its text for one endorseData entry.
 */
package com.lorrenia.monetisemod.models

data class EndorseInfo(
    val heading: String,
    val text: String
)
