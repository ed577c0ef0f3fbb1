package com.lorrenia.settingsmod;

/**
 * Resource ids for the brightness indicator drawables.
 */
public abstract class R$drawable {
    public static int indeterminate_brightness_black = 2131232160;
    public static int indeterminate_brightness = 2131232159;
}
