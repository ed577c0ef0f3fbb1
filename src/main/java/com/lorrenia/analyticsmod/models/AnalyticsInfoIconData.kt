/*
 * Heading and text for an info icon; the id stays private.
 */
package com.lorrenia.analyticsmod.models

data class AnalyticsInfoIconData(
  private val Id: Int? =-1,
  val heading: String? ="",
  val text: String? =""
)
