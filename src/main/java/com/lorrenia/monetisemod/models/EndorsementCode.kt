/*
 * Holds one code's status and usage details, and any field may be null.
 */
package com.lorrenia.monetisemod.models

data class EndorsementCode(
    val code: String?,
    val statusText: String?,
    val status: Int?,
    val usedBy: String?,
    val generatedOn: String?
)
