/*
 * Builds the list of effects the camera offers, as FilterModel entries that pair an effect name
 * with an effect type. getFilters is the only method that uses the list. It appends thirteen
 * overlay-type entries to the caller's list through a private helper, puts a "Normal" entry of
 * type "none" in front, and returns that same list object. The other public strings are names and
 * type values that code can compare against an entry; most are not used by getFilters.
 */
package com.lorrenia.explurgercamera_module.Utils;

import com.lorrenia.explurgercamera_module.models.FilterModel;

import java.util.List;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class FilterUtils {

   /**
    * getFilters uses only the "none" and "overlay" type values. The OpenGL value "normal" is
    * lowercase, so String.equals keeps it apart from the effect name "Normal".
    */
   public static String TYPE_FILTER_NONE = "none";
    public static String TYPE_FILTER_OVERLAY = "overlay";
    public static String TYPE_FILTER_OPENGL = "normal";

    public static String FILTER_Normal = "Normal";
    public static String FILTER_Bright = "Bright";
    public static String FILTER_BlackWhite = "BlackWhite";

    public static String FILTER_Alpha_Warm = "Alpha Warm";
    public static String FILTER_Alpha_Pink = "Alpha Pink";
    public static String FILTER_Alpha_Blue = "Alpha Blue";
    public static String FILTER_Sketch = "Sketch";

    /**
     * FILTER_Invale and FILTER_Invert both hold "Invert", so comparing by value cannot tell which
     * constant an entry came from.
     */
    public static String FILTER_Invale = "Invert";



    public static String FILTER_Nostalgic = "Nostalgic";
    public static String FILTER_Grayscale = "Grayscale";
    public static String FILTER_Invert = "Invert";
    public static String FILTER_Emboss = "Emboss";
    public static String FILTER_Sand = "Sand";
    public static String FILTER_Snow = "Snow";
    public static String FILTER_Quarters = "Quarters";
    public static String FILTER_WaterMark = "Watermark";

    public static String FILTER_Sharpen = "Sharpen";
    public static String FILTER_Tint = "Tint";
    /**
     * Takes the value of FILTER_Alpha_Warm once, at class initialisation. Neither field is final,
     * so assigning FILTER_Alpha_Warm later leaves this one at "Alpha Warm".
     */
    public static String FILTER_1977 = FILTER_Alpha_Warm;
    public static String FILTER_Saturate = "Saturate";
    public static String FILTER_Vignette = "Vignette";
    public static String FILTER_Fisheye = "Fisheye";

    public static String FILTER_Slumber = "Slumber";
    public static String FILTER_Documentary = "Documentary";
    public static String FILTER_Lum = "Lum";


    public static String FILTER_Sunshine= "Sunshine";
    public static String FILTER_Cool = "Cool";
    public static String FILTER_Sepia = "Sepia";
    public static String FILTER_Moon = "Moon";
    public static String FILTER_Blur = "Blur";

    public static String FILTER_Negative = "Negative";
    public static String FILTER_Soften = "Soften";
    public static String FILTER_Grain = "Grain";
    public static String FILTER_Highlight = "Highlight";

    public static String FILTER_Warm = "Warm";
    public static String FILTER_RedEye = "RedEye";
    public static String FILTER_AutoFix = "AutoFix";



    public static String FILTER_Inkwell = "Inkwell";
    public static String FILTER_Kelvin = "Kelvin";
    public static String FILTER_CrossProcess = "CrossProcess";
    public static String FILTER_FillLight = "FillLight";
    public static String FILTER_Brannan = "Brannan";


    public static String FILTER_Straighten = "Straighten";
    public static String FILTER_Posterize = "Posterize";
    public static String FILTER_Binary = "Binary";
    /**
     * The stored and compared effect name is "Cartoon".
     */
    public static String FILTER_Smooth_Toon = "Cartoon";
    public static String FILTER_Film = "Film";

    public static String FILTER_Duotone = "Duotone";

    public static String FILTER_Rotate = "Rotate";
    public static String FILTER_Lomoish = "Lomoish";
    public static String FILTER_Frame = "Frame";
    public static String FILTER_Flip_Horizontal = "Flip horizontal";
    public static String FILTER_Flip_Vertical = "Flip Vertical";
    public static String FILTER_Reflection = "Reflection";


    /**
     * Mutates the given list, so the caller sees the entries even if it ignores the result. An
     * empty list comes back with 14 entries: "Normal" at 0, "Bright" at 1 and "Watermark" at 13. A
     * list already holding two entries gets the overlays at indexes 3 to 15 once "Normal" goes in
     * at 0. Each further call adds another full set, and a null list throws NullPointerException.
     */
    public static List<FilterModel> getFilters(List<FilterModel> filterModelList) {
        //Overlay Based Filters
        FilterModeladdFilterToList(FILTER_Bright, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Alpha_Warm, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Alpha_Blue, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Alpha_Pink, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Sketch, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Nostalgic, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Grayscale, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Invert, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Emboss, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Sand, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Snow, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_Quarters, filterModelList, TYPE_FILTER_OVERLAY);
        FilterModeladdFilterToList(FILTER_WaterMark, filterModelList, TYPE_FILTER_OVERLAY);

        FilterModel filterModel = new FilterModel();
        filterModel.set_mEffectName(FILTER_Normal);
        filterModel.set_mEffectType(TYPE_FILTER_NONE);
        // Inserting at index 0 shifts every earlier entry up by one, which puts "Normal" first
        // although it is added last.
        filterModelList.add(0, filterModel);
        ExLog.dLog("filter size", filterModelList.size() + "");
        return filterModelList;
    }

    /**
     * Appends one entry at the end and returns the same list; getFilters ignores the returned
     * value.
     */
    private static List<FilterModel> FilterModeladdFilterToList(String filterName, List<FilterModel> filterModelList, String filterType) {

        FilterModel filterModel = new FilterModel();
        filterModel.set_mEffectName(filterName);
        filterModel.set_mEffectType(filterType);
        filterModelList.add(filterModel);
        if (filterType.equals(TYPE_FILTER_OVERLAY)) {
        }
        return filterModelList;
    }


}
