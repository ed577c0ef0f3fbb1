/*
 * Names the editing effects and appends a fixed set of them, as EffectsModel entries, to a list
 * the caller supplies. Only five of the eight names are added: Filter, Thumbnail and Trim never
 * appear in the list.
 */
package com.lorrenia.explurgercamera_module.Utils;

import com.lorrenia.explurgercamera_module.models.EffectsModel;

import java.util.List;

public abstract class EfffectsUtils {
    public static String Effects_Filter = "Filter";
    public static String Effects_Adjust = "Adjust";
    public static String Effects_Brightness = "Brightness";
    public static String Effects_Contrast = "Contrast";
    public static String Effects_Emojis = "Emojis";
    public static String Effects_Aa = "Aa";
    public static String Effects_Video_Thumbs = "Thumbnail";
    public static String Effects_Video_Trim = "Trim";

    /**
     * The caller's list is changed in place and returned. Entries go in the order Adjust,
     * Brightness, Contrast, Emojis, Aa, after any items already present, so calling this twice on
     * one list duplicates all five.
     */
    public static List<EffectsModel> getEffects(List<EffectsModel> effectsModels) {
        EffectsModeladdFilterToList(Effects_Adjust, effectsModels);
        EffectsModeladdFilterToList(Effects_Brightness, effectsModels);
        EffectsModeladdFilterToList(Effects_Contrast, effectsModels);
        EffectsModeladdFilterToList(Effects_Emojis, effectsModels);
        EffectsModeladdFilterToList(Effects_Aa, effectsModels);
        return effectsModels;
    }

    /**
     * Each call adds one model that has only its name set.
     */
    private static List<EffectsModel> EffectsModeladdFilterToList(String name, List<EffectsModel> effectsModels) {
        EffectsModel mModel = new EffectsModel();
        mModel.set_mEffectName(name);
        effectsModels.add(mModel);
        return effectsModels;
    }

}
