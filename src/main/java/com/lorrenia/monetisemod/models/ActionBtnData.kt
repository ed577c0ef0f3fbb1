/*
 * Describes an action button, and every field defaults to null, so an empty instance is valid.
 */
package com.lorrenia.monetisemod.models

data class ActionBtnData(
    val id : Int? = null,
    val btn_text : String? = null,
    val action_id : String? = null,
    val isActive : Boolean? = null,
    val isVisible : Boolean? = null,
    val status_text : String? = null,
    val status : Int? = null
)
