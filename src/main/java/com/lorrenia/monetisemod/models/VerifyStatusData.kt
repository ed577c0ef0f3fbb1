/*
 * Describes a verification status with a title and description, keeping its icon private.
 */
package com.lorrenia.monetisemod.models

data class VerifyStatusData(
    private val icon: String,
    val title: String,
    val desc: String
)
