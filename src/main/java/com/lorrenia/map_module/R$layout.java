/*
 * Resource ids of the module's layout files; ExpClusteringDemoActivity passes
 * activity_exp_clustering_demo to setContentView to build its screen.
 */
package com.lorrenia.map_module;

public abstract class R$layout {
    public static int activity_exp_clustering_demo = 2131558544;
    public static int activity_exp_map_full_screen = 2131558548;
    public static int fragment_automatic_travelogue_map = 2131559181;
    public static int fragment_continents_map = 2131559207;
    public static int map_custome_marker_view = 2131559632;
    public static int map_travel_cluster_item_view_a = 2131559635;
    public static int travelogue_maps_multi_profile = 2131559863;
}
