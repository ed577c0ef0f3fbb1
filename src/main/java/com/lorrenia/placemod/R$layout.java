/*
 * Layout resource ids as public static, non-final int fields, looked up by name when inflating.
 */
package com.lorrenia.placemod;

public abstract class R$layout {
    public static int activity_add_bucket_list_layout=0x7f0d001d;

    /**
     * Has a partner with the _dm suffix just below; it is the only such pair in this class.
     */
    public static int activity_place_base=0x7f0d0101;

    public static int activity_place_base_dm=0x7f0d0102;

    public static int activity_popular_place=0x7f0d010b;

    public static int activity_user_bucket_list=0x7f0d0164;

    public static int fragment_search_city_country=0x7f0d0389;

    public static int item_add_bucket_list_v1=0x7f0d03fa;

    public static int item_loader_pagination_circuler=0x7f0d0430;

    public static int item_place_with_swipe_to_delete=0x7f0d0446;

    public static int item_places_shimmer_animation_pagination=0x7f0d0447;

    public static int item_popular_city_country_filter=0x7f0d0449;

    public static int item_popular_place=0x7f0d044a;

    public static int item_popular_place_category=0x7f0d044b;
}
