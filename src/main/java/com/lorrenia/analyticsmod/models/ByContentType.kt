/*
 * Groups Category entries under an optional title, with an empty list by default.
 */
package com.lorrenia.analyticsmod.models

import java.util.ArrayList

data class ByContentType(
    var title: String? = null,
    var category: ArrayList<Category> = arrayListOf()
)
