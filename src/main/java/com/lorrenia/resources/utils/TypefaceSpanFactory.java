/*
 * Wraps a Typeface in a TypefaceSpan; that constructor needs API 28.
 */
package com.lorrenia.resources.utils;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract  class TypefaceSpanFactory {
    public static TypefaceSpan create(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
