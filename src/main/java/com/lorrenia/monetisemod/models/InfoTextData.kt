/*
 * Holds optional plain text and HTML; only htmlData is publicly readable.
 */
package com.lorrenia.monetisemod.models

data class InfoTextData(
   private val textData: String?,
   val htmlData: String?,
)
