/*
 * Carries a private status code, optional success and error data, and footer text.
 */
package com.lorrenia.monetisemod.models

data class MsgData(
   private val statusCode :Int,
   val success : VerifyStatusData?,
   val error : VerifyStatusData?,
   val footerText: String
)
