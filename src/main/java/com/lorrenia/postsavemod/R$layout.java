/*
 * Holds integer identifiers for layouts, declared as non-final static fields.
 */
package com.lorrenia.postsavemod;

public abstract class R$layout {
    public static int activity_collection = 2131558454;
    /**
     * Each _dm entry sits exactly one above its base layout; for example, 2131558696 and
     * 2131558697.
     */
    public static int activity_saved_post_list = 2131558696;
    public static int activity_saved_post_list_dm = 2131558697;
    public static int fragment_save_post_explurges = 2131559303;
    public static int fragment_save_post_explurges_dm = 2131559304;
    public static int fragment_sticky_bottom_sheet = 2131559309;
    public static int fragment_sticky_bottom_sheet_dm = 2131559310;
    public static int item_collection = 2131559435;
    public static int item_collection_cat = 2131559436;
    public static int item_grid_pagination_shimmer = 2131559462;
}
