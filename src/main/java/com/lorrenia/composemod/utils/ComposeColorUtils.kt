/*
 * Converts a color string into a Compose Color and returns the fallback instead of throwing for
 * null, blank or unparsable input.
 */
package com.lorrenia.composemod.utils

import androidx.compose.ui.graphics.Color

class ComposeColorUtils {
    companion object {
        fun parseApiColor(colorString: String?, fallback: Color = Color.Transparent): Color {
            if (colorString.isNullOrBlank()) return fallback
            return try {
                var formattedString = colorString
                if (!formattedString.startsWith("#")) {
                    // Without a leading "#", only 6- or 8-character strings get one prepended; for
                    // example, "FF0000" becomes "#FF0000", and any other length returns the
                    // fallback.
                    if (formattedString.length == 6 || formattedString.length == 8) {
                        formattedString = "#$formattedString"
                    } else {
                        return fallback
                    }
                }
                val color = android.graphics.Color.parseColor(formattedString)
                Color(color)
            } catch (e: Exception) {
                fallback
            }
        }
    }
}
