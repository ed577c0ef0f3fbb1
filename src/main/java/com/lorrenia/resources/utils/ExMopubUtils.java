/*
 * Holds process-wide static state: a map from string keys to JSON objects, two flags starting
 * false and an id string starting empty, all mutable by any caller.
 */
package com.lorrenia.resources.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ExMopubUtils implements Runnable{
    public static Map<String, JSONObject> mopubNativeAdUnitsMap = new HashMap<>();

    public static boolean AD_MOPUB_ISINITIALIZED = false;
    public static boolean AD_MOPUB_ISINITIALIZATION_START = false;
    public static String AD_MOPUB_ISINITIALIZATION_AD_UNIT_ID = "";

}
