package com.lorrenia.models_module.data

/**
 * One category filter of the place search (category_data item): label, icon and its Category_Type.
 */
data class CategoryData(
    val text: String? = null,
    val image: String? = null,
    val imagePath: String? = null,
    val categoryType: String? = null,
    val colorCode: String? = null
)
