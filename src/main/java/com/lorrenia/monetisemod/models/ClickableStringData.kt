/*
 * Pairs a title with a ClickEventsData list that defaults to null, not empty.
 */
package com.lorrenia.monetisemod.models

import java.util.ArrayList

data class ClickableStringData (
    val title: String?= "",
    val clickEventsData: ArrayList<ClickEventsData>?= null
)
