/*
 * Groups heading, text and image strings with optional action buttons and clickable footer data;
 * description and footerLink stay private.
 */
package com.lorrenia.monetisemod.models

import java.util.ArrayList

data class MonetizationBaseData(
   val heading: String = "",
   val text: String = "",
   val image: String = "",
   val actionBtnData: ArrayList<ActionButtonData>? = null,
   private val description: String = "",
   private val footerLink: String = "",
   val clickableFooterData: ClickableStringData? = null
)
