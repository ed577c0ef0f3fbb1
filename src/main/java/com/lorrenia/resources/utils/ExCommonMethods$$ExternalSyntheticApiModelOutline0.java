/*
 * Declares an empty abstract class; it holds no state or behavior.
 */
package com.lorrenia.resources.utils;

public abstract class ExCommonMethods$$ExternalSyntheticApiModelOutline0 {
}
