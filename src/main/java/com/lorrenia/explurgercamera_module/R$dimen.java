/*
 * Holds four dimension resource identifiers; each field is a lookup key, not a size.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$dimen {
    public static int frames_video_height = 2131165436;
    public static int margin_2 = 2131166109;
    public static int margin_5 = 2131166118;
    public static int text_15 = 2131166476;
}
