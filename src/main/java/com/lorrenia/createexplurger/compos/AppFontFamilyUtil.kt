/*
 * Holds one shared Open Sans font family, built once in the companion object, which the toolbar
 * title uses for its text style.
 */
package com.lorrenia.createexplurger.compos

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.lorrenia.resources.R

abstract class AppFontFamilyUtil {
    companion object {
        /**
         * Each of four weights, Light through Bold, maps to its own font resource.
         */
        val openSansFamily = FontFamily(
            Font(R.font.opensans_light, FontWeight.Light),
            Font(R.font.opensans_regular, FontWeight.Normal),
            Font(R.font.opensans_medium, FontWeight.Medium),
            Font(R.font.opensans_bold, FontWeight.Bold)
        )
    }
}
