/*
 * Holds the icon, text and button label for a no-data display, and gives each instance a random
 * UUID string as _uId by default.
 */
package com.lorrenia.pinmessagemod.model

import java.util.UUID

class NoDataFoundDataModel(
    private var _uId: String = UUID.randomUUID().toString(),
    var icon: String? = null,
    val icon_Dark: String? = null,
    var text: String? = null,
    private val message: String? = null,
    val text_Desc: String? = null,
    val notify_PM_Msg: String? = null,
    var btn_Text: String? = null
)
