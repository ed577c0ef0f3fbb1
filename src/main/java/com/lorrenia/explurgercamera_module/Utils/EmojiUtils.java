/*
 * Builds the emoji lists for the sticker tabs. Each public method appends one text emoji per code
 * point of fixed inclusive ranges, or one per two-letter country code for flags, to the caller's
 * list. It does this through addRange and add, which wrap every string in an EmojiModel. Nothing
 * is cleared first, so calling a method twice appends the same emoji again.
 */
package com.lorrenia.explurgercamera_module.Utils;

import com.lorrenia.explurgercamera_module.models.EmojiModel;

import java.util.List;

/**
 * The emoji of each sticker tab, as text, appended to the list given.
 */
public class EmojiUtils {

    public static void getSmileysEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F600, 0x1F64F);
    }

    public static void getNatureEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F400, 0x1F43C);
        addRange(list, 0x1F330, 0x1F344);
    }

    public static void getFoodsEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F345, 0x1F37F);
    }

    public static void getActivityEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F3A0, 0x1F3CA);
        addRange(list, 0x26BD, 0x26BE);
    }

    public static void getPlacesEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F680, 0x1F6C5);
        addRange(list, 0x1F3E0, 0x1F3F0);
    }

    public static void getObjectsEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F4A1, 0x1F4FC);
    }

    public static void getSymbolsEmoji(List<EmojiModel> list) {
        addRange(list, 0x1F493, 0x1F49F);
        addRange(list, 0x1F500, 0x1F53D);
    }

    /** Flags are pairs of regional indicator letters, one per country code. */
    public static void getFlagsEmoji(List<EmojiModel> list) {
        String[] countries = {"IN", "US", "GB", "FR", "DE", "IT", "ES", "JP", "CN", "BR", "CA", "AU", "RU", "ZA", "AE", "SG", "NZ", "MX", "NL", "CH"};
        for (String code : countries) {
            // Each letter maps to its indicator by its offset from 'A'. For "IN", 'I' gives
            // 0x1F1E6 + 8 = 0x1F1EE and 'N' gives 0x1F1E6 + 13 = 0x1F1F3, and the two are joined
            // into one string.
            add(list, new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A')) + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A')));
        }
    }

    private static void addRange(List<EmojiModel> list, int from, int to) {
        // Both ends are included, so 0x26BD to 0x26BE adds two emoji. Code points above 0xFFFF
        // become two-char surrogate pairs through Character.toChars.
        for (int cp = from; cp <= to; cp++) {
            add(list, new String(Character.toChars(cp)));
        }
    }

    private static void add(List<EmojiModel> list, String emoji) {
        EmojiModel model = new EmojiModel();
        model.set_mEmoji(emoji);
        list.add(model);
    }
}
