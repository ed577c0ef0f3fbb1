/*
 * Maps each UI role, such as screen background, cards, text, tabs, icons, dividers and search
 * boxes, to a color resource ID, picking a dark or a normal variant from
 * ExSession.getInstance(context).isScreenDarkMode(). One lazily created instance is reached
 * through getInstance. It holds no state, so each lookup reads the session flag again and follows
 * mode changes at once. Callers receive an R.color ID, not a color value, and must resolve it
 * themselves, as NetworkErrorCompose does with colorResource.
 */
package com.lorrenia.composemod.utils

import android.content.Context
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

/**
 * Has no fields, so the shared instance only groups the lookups and every thread can use it.
 */
class DarkModeUtils {
    companion object {
        @Volatile
        private var instance: DarkModeUtils? = null

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both saw null from each building one. The context
         * argument is never read, so calling with no argument, as NetworkErrorCompose does, is
         * fine.
         */
        fun getInstance(context: Context? = null): DarkModeUtils {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DarkModeUtils()
                    }
                }
            }
            // Cannot throw, because the code above has just assigned instance and this class never
            // sets it back to null.
            return instance!!
        }
    }

    /**
     * Each getter follows this pattern: the dark-mode ID when the session flag is true, and the
     * normal-mode ID otherwise.
     */
    fun getScreenBgColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_screen_background_color
        else
            R.color.normal_mode_screen_background_color
    }

    /**
     * Differs from getScreenBgColor only in normal mode, where it returns the card background, so
     * such a screen blends with cards in light mode but not in dark mode.
     */
    fun getScreenBgColorV1(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_screen_background_color
        else
            R.color.normal_mode_card_background_color
    }

    fun getCardColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_card_background_color
        else
            R.color.normal_mode_card_background_color
    }

    /**
     * Dark mode uses the search box color here, not the dark card color, while normal mode still
     * returns the card color.
     */
    fun getCardColorV1(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_search_box_color
        else
            R.color.normal_mode_card_background_color
    }

    /**
     * The normal-mode result is the search box color, not a card color.
     */
    fun getCardOverColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dm_card_overlap
        else
            R.color.normal_mode_search_box_color
    }

    /**
     * Returns the same pair as getCardColor, but as a separate method, so changing one does not
     * change the other.
     */
    fun getBottomSheetColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_card_background_color
        else
            R.color.normal_mode_card_background_color
    }

    fun getTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_text_main_color
        else
            R.color.normal_mode_text_main_color
    }

    fun getToolbarTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_toolbar_title
        else
            R.color.normal_mode_toolbar_title
    }
    /**
     * Dark mode reuses the main text color, while normal mode uses the app blue.
     */
    fun getMilesIconColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_text_main_color
        else
            R.color.app_blue_color
    }

    fun getSearchHintColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.white
        else
            R.color.black_text_xx
    }
    /**
     * In dark mode the border takes the screen background color, so it blends into the screen. In
     * normal mode it uses the divider color.
     */
    fun getPostInsideBoxBorderColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_screen_background_color
        else
            R.color.normal_mode_divider_line_color
    }

    /**
     * Normal mode returns transparent, so anything drawn with this color is invisible in light
     * mode.
     */
    fun getBottomSheetStickColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.black_text_xxx
        else
            R.color.transparent
    }

    /**
     * In dark mode this returns the same main text color as getTextColor. getSubTextColorNew below
     * uses dm_text_subtitle instead, and the normal-mode value is the same in both.
     */
    fun getSubTextColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_text_main_color
        else
            R.color.normal_mode_text_sub_main_color
    }

    fun getSubTextColorNew(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dm_text_subtitle
        else
            R.color.normal_mode_text_sub_main_color
    }

    /**
     * Selected and unselected tab labels each have their own dm_/nm_ pair, so the two states can
     * be tuned apart.
     */
    fun getTabTextSelectedColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dm_tab_text_selected
        else
            R.color.nm_tab_text_selected
    }

    fun getTabTextUnSelectedColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dm_tab_text_unselected
        else
            R.color.nm_tab_text_unselected
    }

    /**
     * An icon that can be tapped: drawn in the main text colour of the mode.
     */
    fun getIconNormalColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_text_main_color
        else
            R.color.normal_mode_text_main_color
    }

    /**
     * An icon that is switched off: drawn in the sub text colour of the mode.
     */
    fun getIconDisableColor(context: Context): Int {
        // Returns the same pair as getSubTextColorNew.
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dm_text_subtitle
        else
            R.color.normal_mode_text_sub_main_color
    }

    fun getSearchBox(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_search_box_color
        else
            R.color.normal_mode_search_box_color
    }

    /**
     * Returns the same pair as getSearchBox.
     */
    fun getTextFieldBgColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_search_box_color
        else
            R.color.normal_mode_search_box_color
    }

    /**
     * Shares the dark search box color, but normal mode uses new_profile_button.
     */
    fun getProfileButtonBg(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_search_box_color
        else
            R.color.new_profile_button
    }

    fun getDivideLineColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_divider_line_color
        else
            R.color.normal_mode_divider_line_color
    }

    /**
     * Returns the same pair as getDivideLineColor.
     */
    fun getToolbarBottomLineColor(context: Context): Int {
        return if (ExSession.getInstance(context).isScreenDarkMode())
            R.color.dark_mode_divider_line_color
        else
            R.color.normal_mode_divider_line_color
    }
}
