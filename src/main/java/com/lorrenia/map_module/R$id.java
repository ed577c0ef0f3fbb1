/*
 * Integer resource ids for views in the module's layouts; ExpClusteringDemoActivity finds its map
 * fragment through expmap. The fields are static but not final, so any code can reassign them.
 */
package com.lorrenia.map_module;

public abstract class R$id {
    public static int expmap = 2131363092;
    public static int image = 2131363436;
    public static int imgMapCustomTitleArrow = 2131363547;
    public static int imgMapLocationIcon = 2131363548;
    public static int imgMapType = 2131363550;
    public static int img_cluster_without_bg = 2131363676;
    public static int img_map_marker = 2131363747;
    public static int ll_map_info = 2131364552;
    public static int map = 2131364656;
    public static int map_root_container = 2131364661;
    public static int txtMapCustomTitle = 2131366112;
    public static int txt_map_info = 2131366442;
    public static int txt_map_marker = 2131366443;
}
