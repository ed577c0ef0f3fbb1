/*
 * Wraps a bank form response; only the form data is publicly readable.
 */
package com.lorrenia.monetisemod.models

data class AddBankFormResData(
    private val status : Boolean?,
    private val code : Int?,
    private val message : String?,
    val data: FormDataModel
)
