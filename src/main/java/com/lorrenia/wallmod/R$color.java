/*
 * Holds integer identifiers of color resources, not the colors themselves. A call such as
 * ContextCompat.getColor turns an identifier into an ARGB value, whereas passing a field straight
 * to a color setter paints with the identifier's own bits.
 */
package com.lorrenia.wallmod;

public abstract class R$color {
    public static int blueClickableSpan = 2131100052;
    public static int colorPrimary = 2131100119;
    public static int dark_gray_nine = 2131100158;
    public static int dark_mode_bs_divider_line_color = 2131100167;
    /**
     * The dark_mode_ and normal_mode_ fields are separate identifiers, and nothing here picks
     * between them; the caller chooses the one that matches the current mode.
     */
    public static int dark_mode_card_background_color = 2131100168;
    public static int dark_mode_posts_background_color = 2131100179;
    public static int dark_mode_text_main_color = 2131100197;
    public static int dark_mode_toolbar_background_color = 2131100200;
    public static int grey_line = 2131100336;
    public static int normal_mode_bs_divider_line_color = 2131101523;
    public static int normal_mode_card_background_color = 2131101524;
    public static int normal_mode_text_main_color = 2131101543;
    public static int status_bar_color = 2131102003;
    public static int white = 2131102121;
}
