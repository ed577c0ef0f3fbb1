/*
 * Holds one animation resource identifier as a mutable static int.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$anim {
    public static int blink = 2130771981;
}
