package com.lorrenia.resources.utils;

import android.graphics.Typeface;

/**
 * The span that draws text with a given Typeface, under the name most callers use.
 */
public class CustomTypefaceSpan extends ExCustomTypefaceSpan {

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family, type);
    }
}
