/*
 * Holds the identifier of the media_effects menu resource as a mutable static int.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$menu {
    public static int media_effects = 2131689474;
}
