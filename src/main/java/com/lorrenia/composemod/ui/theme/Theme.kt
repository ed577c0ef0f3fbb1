/*
 * Reads a dark-mode flag from the session and picks a Material 3 color scheme, building it from
 * file-level Material 2 palettes. It then wraps the content in a full-size box with a black or
 * white background, inset from the system bars. The palettes are built once, but the flag is read
 * each time LorreniaAndroidTheme composes.
 */
package com.lorrenia.composemod.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.lorrenia.resources.session.ExSession

/**
 * Only primary, primaryVariant and secondary are set, and the rest keep the darkColors defaults.
 * Only eight of its colors reach the Material 3 scheme below.
 */
private val DarkColorPalette = darkColors(
    primary = Purple200,
    primaryVariant = Purple700,
    secondary = Teal200
)

private val LightColorPalette = lightColors(
    primary = Purple500,
    primaryVariant = Purple700,
    secondary = Teal200
)

@Composable
fun LorreniaAndroidTheme(dynamicColor: Boolean = true, content: @Composable () -> Unit) {
    // The session setting decides between the dark and light scheme
    val screenDarkMode = ExSession.getInstance(LocalContext.current).isScreenDarkMode
    // Any scheme slot not copied from a palette keeps the darkColorScheme or lightColorScheme
    // default.
    val colors = when {
        screenDarkMode -> {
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
        }
        else -> {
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
    }


    // The box paints black or white by the same flag, apart from the scheme's background. It then
    // pads the content by the system bar insets so the content is not drawn under them.
    MaterialTheme(
        colorScheme = colors,
        typography = Typography,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (screenDarkMode) Color.Black else Color.White)
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) { content() }
        }
    )
}
