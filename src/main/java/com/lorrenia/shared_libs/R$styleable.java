/*
 * Groups integer arrays of attribute identifiers, one array per named view, plus one index into
 * the LorreniaImageView array. Every field is public, static and not final, so an assignment
 * anywhere changes the array or index that every later reader sees.
 */
package com.lorrenia.shared_libs;

public abstract class R$styleable {
    /**
     * Ten identifiers, so a valid index into this array runs from 0 to 9.
     */
    public static int[] ExCircleMediaBar = new int[]{2130969775, 2130970019, 2130970096, 2130970097, 2130970098, 2130970099, 2130970325, 2130970449, 2130970462, 2130970468};
    public static int[] LorreniaImageView = new int[]{2130970691};
    /**
     * This is index 0 into LorreniaImageView, the only slot in that one-element array.
     */
    public static int LorreniaImageView_zoom_enabled = 0;
    /**
     * Thirteen identifiers, so a valid index into this array runs from 0 to 12.
     */
    public static int[] RoundedImageView = new int[]{16843037, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112};
    /**
     * Six identifiers, so a valid index runs from 0 to 5.
     */
    public static int[] StartPointSeekBar = new int[]{2130969139, 2130969140, 2130969786, 2130969843, 2130970477, 2130970484};
    /**
     * Five identifiers, so a valid index runs from 0 to 4.
     */
    public static int[] StickerView = new int[]{2130968729, 2130968730, 2130968755, 2130970217, 2130970226};
}
