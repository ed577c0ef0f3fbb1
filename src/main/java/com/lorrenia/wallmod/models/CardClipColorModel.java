/*
 * Litho event payload carrying a single clip color string.
 */
package com.lorrenia.wallmod.models;

import com.facebook.litho.annotations.Event;

@Event
public class CardClipColorModel {
    public String clipColor;
}
