package com.lorrenia.pinmessagemod.model

import java.util.UUID

/**
 * Each instance gets a random _uId by default, so two instances with the same content still carry
 * different ids.
 */
class NoDataFoundDataModel(
    private var _uId: String = UUID.randomUUID().toString(),
    var Icon: String? = null,
    val Icon_Dark: String? = null,
    var Text: String? = null,
    private val message: String? = null,
    val Text_Desc: String? = null,
    val Notify_PM_Msg: String? = null,
    private var Btn_Text: String? = null
) {
    fun setBtn_Text(buttonText: String?) {
        Btn_Text = buttonText
    }
}
