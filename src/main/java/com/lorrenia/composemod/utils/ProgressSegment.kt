/*
 * Holds the data for one progress segment: its progress amount, optional label strings and
 * optional colors.
 */
package com.lorrenia.composemod.utils

import androidx.compose.ui.graphics.Color

data class ProgressSegment(
    val progress: Float,
    val value: String? = "",
    val text: String? = "",
    val color: Color? = Color.Transparent,
    val colorStr: String? = "",
    private val trackColor: Color? = Color.LightGray,
)
