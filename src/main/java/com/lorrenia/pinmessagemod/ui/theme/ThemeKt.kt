/*
 * Builds the Material 3 theme for the pin-message screens. Dark or light is chosen from the
 * session's stored dark-mode flag, not from the system setting. Eight color roles are copied from
 * the matching private palette into a new scheme. The content is wrapped in a full-size box,
 * filled black or white and padded by the system bar insets.
 */
package com.lorrenia.pinmessagemod.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

import com.lorrenia.resources.session.ExSession

private val LightColorPalette: ColorScheme = lightColorScheme(
    primary = Color(0xFF1565C0),
    onPrimary = Color.White,
    secondary = Color(0xFF03DAC6),
    onSecondary = Color.Black,
    background = Color(0xFFFFFFFF),
    onBackground = Color.Black,
    surface = Color(0xFFFFFFFF),
    onSurface = Color.Black,
    error = Color(0xFFB00020),
    onError = Color.White
)

private val DarkColorPalette: ColorScheme = darkColorScheme(
    primary = Color(0xFF90CAF9),
    onPrimary = Color.Black,
    secondary = Color(0xFF03DAC6),
    onSecondary = Color.Black,
    background = Color(0xFF121212),
    onBackground = Color.White,
    surface = Color(0xFF121212),
    onSurface = Color.White,
    error = Color(0xFFCF6679),
    onError = Color.Black
)

@Composable
fun ExpPinMessageTheme(dynamicColor: Boolean = true, content: @Composable () -> Unit) {
    // The flag is read from the session each time the theme composes. A change is picked up only
    // when this composable runs again.
    val exSession = ExSession.getInstance(LocalContext.current)
    val isDarkModeEnabled = exSession.isScreenDarkMode()

    val useDarkTheme = isDarkModeEnabled

    // Roles not passed here keep the library defaults of darkColorScheme or lightColorScheme, so
    // only primary, secondary, background and surface and their on-colors come from the palettes.
    val colors = if (useDarkTheme) {
        darkColorScheme(
            primary = DarkColorPalette.primary,
            onPrimary = DarkColorPalette.onPrimary,
            secondary = DarkColorPalette.secondary,
            onSecondary = DarkColorPalette.onSecondary,
            background = DarkColorPalette.background,
            onBackground = DarkColorPalette.onBackground,
            surface = DarkColorPalette.surface,
            onSurface = DarkColorPalette.onSurface,
        )
    } else {
        lightColorScheme(
            primary = LightColorPalette.primary,
            onPrimary = LightColorPalette.onPrimary,
            secondary = LightColorPalette.secondary,
            onSecondary = LightColorPalette.onSecondary,
            background = LightColorPalette.background,
            onBackground = LightColorPalette.onBackground,
            surface = LightColorPalette.surface,
            onSurface = LightColorPalette.onSurface,
        )
    }




    // The box is filled with pure black or white. In dark mode this differs from the scheme's
    // 0xFF121212 background. The inset padding is applied after the fill, so the areas behind the
    // system bars are painted too, while the content stays inside them.
    MaterialTheme(
        colorScheme = colors,
        typography = Typography,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (useDarkTheme) Color.Black else Color.White)
                    .windowInsetsPadding(WindowInsets.systemBars),
                contentAlignment = Alignment.TopStart
            ) {
                // Content starts at the top-start corner of the area inside the insets.
                content()
            }
        }
    )
}
