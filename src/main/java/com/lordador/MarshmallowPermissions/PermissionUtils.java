/*
 * Tells whether the app holds a location permission; it only checks and never asks the user.
 */
package com.lordador.MarshmallowPermissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    /**
     * True when fine or coarse location has been granted.
     */
    public static boolean isLocationPermissionGranted(Context context) {
        // Either grant is enough, so a coarse-only grant also returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
