/*
 * Provides an empty check method that applyLineHeight calls just before it creates its line-height
 * span.
 */
package com.lorrenia.nivubot;

public abstract class NivuMarkdownUtils$$ExternalSyntheticApiModelOutline1 {
    public static void check() {
    }
}
