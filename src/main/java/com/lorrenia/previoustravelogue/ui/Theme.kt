package com.lorrenia.previoustravelogue.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val blue500 = Color(0xFF2196F3)
val gray300 = Color(0xFFE0E0E0)

/** The light Material 3 theme of the previous-travels screens, with blue as the primary colour. */
@Composable
fun PreviousTravelogueTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = blue500, surface = Color.White, background = Color.White),
        content = content
    )
}
