/*
 * Holds public static int ids for the bot's colors, with dark_mode and normal_mode pairs for card
 * background and main text; being non-final, each is read at run time.
 */
package com.lorrenia.nivubot;

public abstract class R$color {
    public static int app_blue_color = 2131100010;
    public static int black = 2131100037;
    public static int dark_mode_card_background_color = 2131100168;
    public static int dark_mode_screen_background_color = 2131100187;
    public static int dark_mode_text_main_color = 2131100197;
    public static int normal_mode_card_background_color = 2131101524;
    public static int normal_mode_text_main_color = 2131101543;
    public static int red = 2131101960;
    public static int white = 2131102121;
}
