/*
 * Maps each screen element to one of two colour resource IDs, picking the dark-mode or normal-mode
 * resource from the session's dark-mode flag. The flag is read again on every call, so results
 * follow the current setting rather than a cached one. The methods return resource IDs, not colour
 * values, so callers must still resolve them through resources. A lazily created companion
 * singleton hands out one shared instance.
 */
package com.lorrenia.rewards.v1.composes.compos

import android.content.Context
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

class DarkModeUtils {

    fun getCardColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_card_background_color
        } else {
            R.color.normal_mode_card_background_color
        }
    }

    /**
     * Returns the same resources as getCardColor, so bottom sheets and cards change together when
     * those colours change.
     */
    fun getBottomSheetColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_card_background_color
        } else {
            R.color.normal_mode_card_background_color
        }
    }

    fun getScreenBgColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_screen_background_color
        } else {
            R.color.normal_mode_screen_background_color
        }
    }

    fun getTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_text_main_color
        } else {
            R.color.normal_mode_text_main_color
        }
    }

    fun getToolbarTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_toolbar_title
        } else {
            R.color.normal_mode_toolbar_title
        }
    }

    fun getSubTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_text_sub_main_color
        } else {
            R.color.normal_mode_text_sub_main_color
        }
    }

    fun getDivideLineColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode()) {
            R.color.dark_mode_divider_line_color
        } else {
            R.color.normal_mode_divider_line_color
        }
    }

    companion object {
        @Volatile
        private var instance: DarkModeUtils? = null

        fun getInstance(): DarkModeUtils {
            // Double-checked locking: the unlocked read is the fast path, and the second check
            // inside the lock stops two threads that both saw null from creating separate
            // instances.
            return instance ?: synchronized(this) {
                instance ?: DarkModeUtils().also { instance = it }
            }
        }
    }
}
