/*
 * Groups a title and a description with a list of endorsement codes.
 */
package com.lorrenia.monetisemod.models

data class EndorseCodesResData(
    val title: String, val desc: String, val codes: List<EndorsementCode>
)
