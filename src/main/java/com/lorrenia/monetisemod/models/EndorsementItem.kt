/*
 * Every field defaults to null, so any subset can be built.
 */
package com.lorrenia.monetisemod.models

data class EndorsementItem(
    val code: String? = null,
    val status: Int? = null,
    val statusText: String? = null,
    val usedBy: String? = null,
    val date: String? = null
)
