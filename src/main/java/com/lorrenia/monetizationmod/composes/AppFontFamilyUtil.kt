/*
 * Defines one shared Open Sans family for Compose text, mapping four weights to bundled font
 * files. Compose resolves any other weight, such as SemiBold, to one of these four.
 */
package com.lorrenia.monetizationmod.composes

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.lorrenia.resources.R

class AppFontFamilyUtil {
    companion object {

        val openSansFamily = FontFamily(
            Font(R.font.opensans_light, FontWeight.Light),
            Font(R.font.opensans_regular, FontWeight.Normal),
            Font(R.font.opensans_medium, FontWeight.Medium),
            Font(R.font.opensans_bold, FontWeight.Bold)
        )
    }
}
