/*
 * Empty abstract class with no fields or methods, which cannot be instantiated directly.
 */
package com.lordador.activitys;

public abstract class ApplicationClass$$ExternalSyntheticApiModelOutline0 {
}
