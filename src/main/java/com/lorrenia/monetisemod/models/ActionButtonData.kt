/*
 * Holds an action button's label, step and display flags; only isActive can change after
 * construction.
 */
package com.lorrenia.monetisemod.models

data class ActionButtonData(
    private val id : Int? = 0,
    val text : String? = "",
    val stepId : Int = 0,
    val screenTitle : String? = "",
    val actionPushType : Int = 0,
    val isVisible : Boolean? = true,
    var isActive : Boolean? = true,
    val status : Int? = 0,
    private val icon : Int? = 0
)
