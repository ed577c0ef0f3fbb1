/*
 * Provides one shared Open Sans font family, created once in the companion object, that ties four
 * bundled font resources to the light, normal, medium and bold weights.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.lorrenia.resources.R

abstract class AppFontFamilyUtil {

    companion object{
        /**
         * A text style asking for one of these four weights gets the matching file from this
         * family.
         */
        val openSansFamily = FontFamily(
            Font(R.font.opensans_light, FontWeight.Light),
            Font(R.font.opensans_regular, FontWeight.Normal),
            Font(R.font.opensans_medium, FontWeight.Medium),
            Font(R.font.opensans_bold, FontWeight.Bold)
        )
    }
}
