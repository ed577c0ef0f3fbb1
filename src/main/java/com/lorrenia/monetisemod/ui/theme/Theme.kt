/*
 * Wraps app content in a Material 3 theme whose dark or light scheme follows a flag stored in
 * ExSession rather than the system setting. ExpMonetizeTheme picks the scheme, switches the
 * activity window to edge-to-edge drawing, then insets content from the system bars over a
 * full-size backdrop. The typography comes from Type.kt.
 */
package com.lorrenia.monetisemod.ui.theme

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.lorrenia.resources.session.ExSession

/**
 * Primary, secondary, background and surface share one near-black; colour roles not set here keep
 * Material 3's dark defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary             = Color(0xFF070707),
    secondary           = Color(0xFF070707),
    tertiary            = Pink80,
    background          = Color(0xFF070707),
    surface             = Color(0xFF070707),
)

private val LightColorScheme = lightColorScheme(
    primary             = Color(0xFFFFFBFE),
    secondary           = PurpleGrey40,
    tertiary            = Pink40,
    background          = Color(0xFFFFFBFE),
    surface             = Color(0xFFFFFBFE),
)

@Composable
fun ExpMonetizeTheme(
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Dark mode comes from the stored session setting, read once per composition
    val isDark = remember { ExSession.getInstance(context).isScreenDarkMode() }

    val colorScheme = if (isDark) DarkColorScheme else LightColorScheme
    val view = LocalView.current
    // Skipped in the layout preview, where the view's context may not be an activity and the cast
    // would fail.
    if (!view.isInEditMode) {
        // SideEffect reruns after every successful composition; passing false lets the window draw
        // behind the system bars.
        SideEffect {
            val window = (view.context as ComponentActivity).window
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isDark) Color.Black else Color.White)
                .windowInsetsPadding(WindowInsets.systemBars),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
