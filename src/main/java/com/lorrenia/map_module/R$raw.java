/*
 * Resource ids of raw files in the module. ExpMapUtils.getContinentsMap stores one of the eight
 * cont_ ids under its resourceId key for each continent name it matches.
 */
package com.lorrenia.map_module;

public abstract class R$raw {
    public static int cont_africa = 2131951637;
    public static int cont_antartica = 2131951638;
    public static int cont_asia = 2131951639;
    public static int cont_australia = 2131951640;
    public static int cont_europe = 2131951641;
    public static int cont_north_america = 2131951642;
    public static int cont_oceania = 2131951643;
    public static int cont_south_america = 2131951644;
    public static int country = 2131951646;
    public static int maps_without_equator_line = 2131951676;
    public static int maps_without_labels = 2131951677;
    public static int maps_without_labels_b = 2131951679;
}
