/*
 * An empty abstract class with no fields or methods; nothing in it runs.
 */
package com.lorrenia.explurgercamera_module.activities;

public abstract class ExMediaSettingsActivity$$ExternalSyntheticApiModelOutline0 {
}
