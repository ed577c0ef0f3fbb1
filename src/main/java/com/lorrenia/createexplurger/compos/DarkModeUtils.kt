/*
 * Maps each UI role (screen background, main text, toolbar title, sub text, divider) to a color
 * resource id. The dark or normal variant is chosen from ExSession's dark mode flag on every call.
 * One instance is created lazily and shared, and it holds no state, so results follow the stored
 * flag.
 */
package com.lorrenia.createexplurger.compos

import android.content.Context
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

class DarkModeUtils {
    companion object {
        @Volatile
        private var instance: DarkModeUtils? = null

        fun getInstance(): DarkModeUtils {
            // The volatile read skips the lock once the instance is set, and the second check
            // inside the lock stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: DarkModeUtils().also { instance = it }
            }
        }
    }

    /**
     * Each getter returns a resource id rather than a color value. The toolbar passes these ids to
     * colorResource.
     */
    fun getScreenBgColor(context: Context): Int {
        return if(ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_screen_background_color
        else
            R.color.white
    }

    fun getTextColor(context: Context): Int {
        return if(ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_text_main_color
        else
            R.color.normal_mode_text_main_color
    }

    fun getToolbarTextColor(context: Context): Int {
        return if(ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_toolbar_title
        else
            R.color.normal_mode_toolbar_title
    }

    /**
     * In dark mode, sub text reuses the main text color. Only normal mode has a separate sub text
     * color.
     */
    fun getSubTextColor(context: Context): Int {
        return if(ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_text_main_color
        else
            R.color.normal_mode_text_sub_main_color
    }

    fun getDivideLineColor(context: Context): Int {
        return if(ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_divider_line_color
        else
            R.color.normal_mode_divider_line_color
    }
}
