/*
 * An empty abstract class in this package that declares no fields or methods.
 */
package com.lordador.activitys.login.views;

@SuppressWarnings("all")
public abstract /* synthetic */ class OTPVerifyMonitizeActivity$$ExternalSyntheticApiModelOutline0 {
}
