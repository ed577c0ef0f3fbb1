package com.lorrenia.models_module

/**
 * Empty-state message of a screen (image, title, description) as the API's No_Data_Found object
 * gives it; the screen shows the title as text and the description as text_Desc.
 */
class NoDataFoundDataModel(
    val img: String? = null,
    title: String? = null,
    desc: String? = null
) {
    val text: String? = title
    val text_Desc: String? = desc
}
