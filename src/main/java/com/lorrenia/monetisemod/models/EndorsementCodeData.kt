/*
 * Wraps an optional heading, description and list of EndorsementItem entries.
 */
package com.lorrenia.monetisemod.models

data class EndorsementCodeData(
    val screen: String?,
    val heading: String?,
    val desc: String?,
    val data: List<EndorsementItem>?
)
