package com.lorrenia.settingsmod;

/**
 * Resource ids for colors used by the delete and deactivate screens.
 */
public abstract class R$color {
    public static int black_text_xxx = 2131100045;
    public static int app_blue_color = 2131100010;
}
