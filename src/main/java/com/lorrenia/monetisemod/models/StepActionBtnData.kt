/*
 * Describes a step action button, whose action label defaults to CONFIRM and which starts active.
 */
package com.lorrenia.monetisemod.models

data class StepActionBtnData (
    private val id: Int? = 0,
    val text: String? = "",
    val responseText: String? = "",
    val actionText: String? = "CONFIRM",
    val actionId: Int? = 0,
    val isActive: Boolean? = true,
)
