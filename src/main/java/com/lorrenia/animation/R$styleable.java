/*
 * Groups attribute ID arrays for custom views, with index constants that locate each attribute
 * inside its array when read from a styled attributes result.
 */
package com.lorrenia.animation;

public abstract class R$styleable {
    public static int[] PorterImageView = {2130970251};
    /**
     * The seven entries line up with the RippleBackground index constants below, so their order
     * must stay matched.
     */
    public static int[] RippleBackground = {2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062};
    public static int RippleBackground_rb_color = 0;
    public static int RippleBackground_rb_duration = 1;
    /**
     * For example, rb_radius is 2, so it reads the third entry of RippleBackground.
     */
    public static int RippleBackground_rb_radius = 2;
    public static int RippleBackground_rb_rippleAmount = 3;
    public static int RippleBackground_rb_scale = 4;
    public static int RippleBackground_rb_strokeWidth = 5;
    public static int RippleBackground_rb_type = 6;
    public static int[] ShineButton = {2130968639, 2130968727, 2130968756, 2130968757, 2130968935, 2130969230, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970274, 2130970275};
    public static int[] refresh_PullRefreshLayout = {2130970081, 2130970082, 2130970083};
    /**
     * Indices 0 to 2 address the three entries of refresh_PullRefreshLayout in order.
     */
    public static int refresh_PullRefreshLayout_refreshColor = 0;
    public static int refresh_PullRefreshLayout_refreshColors = 1;
    public static int refresh_PullRefreshLayout_refreshType = 2;
}
