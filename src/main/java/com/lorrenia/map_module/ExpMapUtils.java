/*
 * Builds drawing settings for continent overlays: a name that matches one of the continent
 * constants yields a JSONObject holding a raw resource id, a center latitude and longitude, and
 * fill and stroke color strings. A name with no match returns an empty object. A shared key string
 * and a static cluster field are also kept here for other classes to read and write.
 */
package com.lorrenia.map_module;

import com.google.maps.android.clustering.Cluster;

import org.json.JSONObject;

public abstract class ExpMapUtils {

    /**
     * Static and not final, so any code can reassign it.
     */
    public static String MAP_DATA_LIST = "MAP_DATA_LIST";
    /**
     * Shared static slot that holds one cluster at a time; each assignment replaces the previous
     * one for every reader.
     */
    public static Cluster<MapPerson> cluster;

    public static String MAP_CONTINENT_ASIA = "Asia";
    public static String MAP_CONTINENT_EUROPE = "Europe";
    public static String MAP_CONTINENT_AFRICA = "Africa";
    public static String MAP_CONTINENT_NORTH_AMERICA = "North America";
    public static String MAP_CONTINENT_SOUTH_AMERICA = "South America";
    public static String MAP_CONTINENT_OCEANIA = "Oceania";
    public static String MAP_CONTINENT_AUSTRALIA = "Australia";
    public static String MAP_CONTINENT_ANTARTICA = "Antartica";

    /**
     * Matching uses equals, so it is exact and case-sensitive: "asia" returns an empty object, and
     * a null name throws NullPointerException. Every matched name gets resourceId, lat, long,
     * fillColor and strokeColor. Only Asia, Europe, Africa and North America also get
     * continent_name, and only Asia gets strokeWidth, so readers must allow for missing keys.
     */
    public static JSONObject getContinentsMap(String continentName) {
        JSONObject continentAndColors = new JSONObject();

        if (continentName.equals(MAP_CONTINENT_ASIA)) {
            // put declares JSONException, which each branch catches and drops; if a put fails, the
            // object keeps only the keys added before it.
            try {
                continentAndColors.put("resourceId", R.raw.cont_asia);
                continentAndColors.put("lat", 37.233637);
                continentAndColors.put("long", 89.398578);
                continentAndColors.put("continent_name", MAP_CONTINENT_ASIA);
                continentAndColors.put("fillColor", "#A7D7F6");
                continentAndColors.put("strokeColor", "#0195F7");
                // Stored as the string "1f", not as a number, so a reader has to parse it.
                continentAndColors.put("strokeWidth", "1f");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_EUROPE)) {
            try {
                continentAndColors.put("resourceId", R.raw.cont_europe);
                continentAndColors.put("lat", 54.526);
                continentAndColors.put("long", 15.2551);
                continentAndColors.put("continent_name", MAP_CONTINENT_EUROPE);
                continentAndColors.put("fillColor", "#e6ffcc");
                continentAndColors.put("strokeColor", "#F34235");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_AFRICA)) {
            try {
                continentAndColors.put("resourceId", R.raw.cont_africa);
                continentAndColors.put("lat", -26.34534);
                continentAndColors.put("long", 22.126675);
                continentAndColors.put("continent_name", MAP_CONTINENT_AFRICA);
                continentAndColors.put("fillColor", "#A7D7F6");
                // Stroke color for the outline.
                continentAndColors.put("strokeColor", "#284d00");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_NORTH_AMERICA)) {
            try {
                continentAndColors.put("resourceId", R.raw.cont_north_america);
                continentAndColors.put("lat", 46.375868);
                continentAndColors.put("long", -102.816882);
                continentAndColors.put("continent_name", MAP_CONTINENT_NORTH_AMERICA);
                continentAndColors.put("fillColor", "#ffb3b3");
                continentAndColors.put("strokeColor", "#660000");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_SOUTH_AMERICA)) {
            // From here on the branches add no continent_name key.
            try {
                continentAndColors.put("resourceId", R.raw.cont_south_america);
                continentAndColors.put("lat", -31.861124);
                continentAndColors.put("long", -70.363182);
                continentAndColors.put("fillColor", "#ccffcc");
                continentAndColors.put("strokeColor", "#009900");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_OCEANIA)) {
            try {
                continentAndColors.put("resourceId", R.raw.cont_oceania);
                continentAndColors.put("lat", -31.657562);
                continentAndColors.put("long", 133.582626);
                continentAndColors.put("fillColor", "#A7D7F6");
                continentAndColors.put("strokeColor", "#0195F7");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_AUSTRALIA)) {
            try {
                continentAndColors.put("resourceId", R.raw.cont_australia);
                continentAndColors.put("lat", -32.303847);
                continentAndColors.put("long", 134.474398);
                continentAndColors.put("fillColor", "#ffebcc");
                continentAndColors.put("strokeColor", "#ff9900");
            } catch (Exception e) {
            }

        } else if (continentName.equals(MAP_CONTINENT_ANTARTICA)) {
            // The spelling matches the MAP_CONTINENT_ANTARTICA constant and the cont_antartica
            // resource.
            try {
                continentAndColors.put("resourceId", R.raw.cont_antartica);
                continentAndColors.put("lat", -78.789874);
                continentAndColors.put("long", 46.250026);
                continentAndColors.put("fillColor", "#A7D7F6");
                continentAndColors.put("strokeColor", "#F34235");
            } catch (Exception e) {
            }
        }
        // A new object is built on each call, so a caller can change it without affecting other
        // callers.
        return continentAndColors;
    }
}
