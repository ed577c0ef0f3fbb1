/*
 * Holds nullable bank account details; the holder name is private.
 */
package com.lorrenia.monetisemod.earnings.data

data class BankingDetails(
    private val accountHolderName: String?,
    val bankName: String?,
    val image: String?,
    val accountNumber: String?
)
