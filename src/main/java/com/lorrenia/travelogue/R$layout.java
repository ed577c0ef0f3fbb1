/*
 * Holds integer layout identifiers as public static, non-final fields.
 * activity_automatic_travelogue_v4 and travelogue_menu_row each have a _dm variant with its own
 * distinct value, so choosing between a variant pair means choosing between two separate fields.
 */
package com.lorrenia.travelogue;

public abstract class R$layout {
    public static int activity_automatic_travelogue_v4 = 2131558437;
    public static int activity_automatic_travelogue_v4_dm = 2131558438;
    public static int bsheet_travelogue_layout = 2131558855;
    /**
     * The field name is spelled exactly as shown, and any reference must match that spelling to
     * compile.
     */
    public static int bsheet_travelogue_summery_ilter_layout = 2131558858;
    public static int fragment_my_travelogue_map = 2131559286;
    public static int item_automatic_travelolgue_city = 2131559425;
    public static int item_automatic_travelolgue_continents = 2131559426;
    public static int item_automatic_travelolgue_country = 2131559427;
    public static int item_shimmer_bottom_pagination_travelogue = 2131559534;
    public static int item_travelogue_city_country_filter = 2131559551;
    public static int item_travelogue_loader = 2131559552;
    public static int item_travelogue_miles_perent = 2131559553;
    public static int item_travelogue_place = 2131559554;
    public static int item_trevelogue_mile = 2131559557;
    public static int map_travelogue_marker_view = 2131559637;
    public static int travelogue_menu_row = 2131559866;
    public static int travelogue_menu_row_dm = 2131559867;
}
