/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.galsavik.jioads.screensaver.model;

public abstract class ScreensaverItem {
}
