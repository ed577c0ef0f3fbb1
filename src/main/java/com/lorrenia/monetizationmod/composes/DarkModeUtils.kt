package com.lorrenia.monetizationmod.composes

import android.content.Context
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

/**
 * This class contains functions for getting reusable things.
 */
@Suppress("MemberVisibilityCanBePrivate")
class DarkModeUtils {

    /**
     * Reads the dark mode flag on every call, so a change to the session setting shows up on the
     * next call.
     */
    fun getBottomSheetColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode)
            R.color.dark_mode_card_background_color
        else R.color.normal_mode_card_background_color
    }

    fun getTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode)
            R.color.dark_mode_text_main_color
        else R.color.normal_mode_text_main_color
    }

    fun getToolbarTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode)
            R.color.dark_mode_toolbar_title
        else R.color.normal_mode_toolbar_title
    }

    /**
     * Returns the same color in both modes.
     */
    fun getSubTextColor(context: Context): Int {
        return R.color.common_mode_text_sub_main_color
    }





    // Create a private constructor to prevent instantiation from outside
    private constructor()
    companion object {
        // @Volatile makes writes to the instance visible to all threads
        @Volatile private var instance: DarkModeUtils? = null

        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        fun getInstance(): DarkModeUtils {
            // Double null check so that two different threads
            // don't create two instances of the class
            return instance ?: synchronized(this) {
                instance ?: DarkModeUtils().also {
                    instance = it
                }
            }
        }
    }


}
