/*
 * Describes a tab bar entry; isActive is its only mutable field and starts false.
 */
package com.lorrenia.monetisemod.models

data class TabBarData(
    val id: Int? = 0,
    val text: String? = "",
    private val isVisible: Boolean? = true,
    var isActive: Boolean = false,
    private val status: Int? = 0,
    private val icon: Int? = 0
)
