/*
 * Empty abstract class: no members, so it cannot be instantiated.
 */
package com.lorrenia.resources.utils;

public abstract class ExDateTimeUtils$$ExternalSyntheticApiModelOutline3 {
}
