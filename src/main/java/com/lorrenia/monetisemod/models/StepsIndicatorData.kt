/*
 * Pairs a step title with whether that step is completed.
 */
package com.lorrenia.monetisemod.models

data class StepsIndicatorData(
    private val title: String,
    val isCompleted: Boolean
)
