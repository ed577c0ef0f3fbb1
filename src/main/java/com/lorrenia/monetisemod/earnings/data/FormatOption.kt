/*
 * One choice of statement file format, identified by an id and shown by its title.
 */
package com.lorrenia.monetisemod.earnings.data

data class FormatOption(
    val id: Int,
    val title: String,
    private val status: Boolean
)
