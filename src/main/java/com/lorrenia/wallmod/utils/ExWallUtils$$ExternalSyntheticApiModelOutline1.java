/*
 * Declares an empty abstract class; it has no fields or methods.
 */
package com.lorrenia.wallmod.utils;

public abstract class ExWallUtils$$ExternalSyntheticApiModelOutline1 {}
