/*
 * Carries a bank verification reply.
 */
package com.lorrenia.monetisemod.models

import com.lorrenia.monetisemod.earnings.data.BtnData

/**
 * Only msgData and btnData are readable from outside; status, code and message stay private.
 */
data class BankVerifyResponse(
    private val status: Boolean = false,
    private val code: Int = 0,
    private val message: String = "",
    val msgData: MsgData? = null,
    val btnData: BtnData? = null

)
