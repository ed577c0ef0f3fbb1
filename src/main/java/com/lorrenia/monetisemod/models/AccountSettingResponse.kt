/*
 * Wraps a status flag, code, message and nullable list of account sections.
 */
package com.lorrenia.monetisemod.models

data class AccountSettingResponse(
    val status: Boolean,
    val code: Int,
    val message: String,
    val data: List<AccountSectionData>?
)
