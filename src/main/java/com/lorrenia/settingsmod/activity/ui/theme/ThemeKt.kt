/*
 * Builds the app's Material 3 theme by choosing a color scheme, tinting the hosting activity's
 * status bar to its primary color, and wrapping content in MaterialTheme with the shared
 * Typography. Dynamic wallpaper-based schemes take priority when allowed. Otherwise the fixed dark
 * or light scheme from the color constants is used.
 */
package com.lorrenia.settingsmod.activity.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Fixed dark scheme, used when dynamic color is off or unavailable; only primary, secondary and
 * tertiary are set, and the other roles keep Material defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary =Purple80 ,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

/**
 * Fixed light scheme, the counterpart of DarkColorScheme, built from the darker 40 shades.
 */
private val LightColorScheme = lightColorScheme(
    primary =Purple40 ,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

@Composable
fun LorreniaAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(), dynamicColor: Boolean = true, content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need Android 12 (S). This branch is checked first, so with the defaults
        // on API 33 in dark mode the result is dynamicDarkColorScheme, not DarkColorScheme.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    // Edit mode has no real Activity window, so the window changes below run only on a device.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the status bar follows any scheme
        // change.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
                darkTheme
        }
    }
    MaterialTheme(
        colorScheme = colorScheme, typography = Typography, content = content
    )



}
