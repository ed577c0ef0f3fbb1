/*
 * Case-sensitive check for .mp4 or .m3u8 suffixes, so "clip.MP4" gives false and a null filename
 * throws.
 */
package com.lorrenia.utils_module;

public abstract class ExStringsUtil {
    public static String STR_MP4 = ".mp4";
    public static String STR_M3U8 = ".m3u8";

    public static boolean isMp4orM3U8(String filename) {
        return filename.endsWith(STR_MP4) || filename.endsWith(STR_M3U8);
    }
}
