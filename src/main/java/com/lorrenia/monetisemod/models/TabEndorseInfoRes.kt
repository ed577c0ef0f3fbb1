/*
 * Wraps a response whose status, code and message stay private, exposing only nullable data.
 */
package com.lorrenia.monetisemod.models

data class TabEndorseInfoRes(
    private val status: Boolean,
    private val code: Int,
    private val message: String,
    val data: EndorseData?
)
