/*
 * Declares an empty abstract class in this package, with no members.
 */
package com.lorrenia.explurgercamera_module.fragments;

public abstract class MediaPagerVideoPreviewFragment$$ExternalSyntheticApiModelOutline0 {}
