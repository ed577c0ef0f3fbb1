/*
 * ARGB colour constants from which the theme's light and dark palettes are built.
 */
package com.lorrenia.placemod.composes.ui.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
