/*
 * Creates a LineHeightSpan.Standard with the given line height in pixels; applyLineHeight calls it
 * only on Android 10 and later.
 */
package com.lorrenia.nivubot;

import android.text.style.LineHeightSpan;

public abstract class NivuMarkdownUtils$$ExternalSyntheticApiModelOutline0 {
    public static LineHeightSpan.Standard create(int i) {
        return new LineHeightSpan.Standard(i);
    }
}
