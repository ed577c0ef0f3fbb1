/*
 * Fixed ARGB colours for the app theme; only Pink80, PurpleGrey40 and Pink40 are public, for
 * Theme.kt's colour schemes.
 */
package com.lorrenia.monetisemod.ui.theme

import androidx.compose.ui.graphics.Color

private val Purple80 = Color(0xFFD0BCFF)
private val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80: Color      = Color(0xFFEFB8C8)

private val Purple40 = Color(0xFF6650a4)
val PurpleGrey40: Color = Color(0xFF625b71)
val Pink40: Color      = Color(0xFF7D5260)
