/*
 * Maps the session's isScreenDarkMode flag, read fresh on every call, to dark or normal Android
 * color resource ids for cards, bottom sheets, text and dividers. Callers get the shared instance
 * from getInstance() and pass a Context; the results are resource ids, not resolved colors.
 */
package com.lorrenia.placedetailsmod.composes

import android.content.Context
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

class DarkModeUtils {

    fun getCardColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode) R.color.dark_mode_card_background_color else R.color.normal_mode_card_background_color
    }

    fun getBottomSheetStickColor(context: Context): Int {
        // Yields R.color.transparent whichever mode the session reports.
        return if (ExSession.getInstance(context).isScreenDarkMode) R.color.transparent else R.color.transparent
    }

    fun getBottomSheetColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode) R.color.dark_mode_card_background_color else R.color.normal_mode_card_background_color
    }

    fun getTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode) R.color.dark_mode_text_main_color else R.color.normal_mode_text_main_color
    }

    fun getSubTextColor(context: Context): Int {
        // Same resource in both modes, so neither the context nor the session is consulted.
        return R.color.common_mode_text_sub_main_color
    }

    fun getToolbarTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode) R.color.dark_mode_text_main_color else R.color.normal_mode_text_main_color
    }

    fun getDivideLineColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode) R.color.dark_mode_divider_line_color else R.color.normal_mode_divider_line_color
    }

    companion object {
        @Volatile
        private var instance: DarkModeUtils? = null

        // Lazily created singleton using double-checked locking
        fun getInstance(): DarkModeUtils {
            return instance ?: synchronized(this) {
                // Checks again inside the lock, so two threads that both saw null create only one
                // instance.
                instance ?: DarkModeUtils().also { instance = it }
            }
        }
    }
}
