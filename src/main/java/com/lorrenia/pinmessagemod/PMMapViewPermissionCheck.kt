/*
 * Checks the fine-location permission. If it is granted, the view model fetches the user's
 * location through the fused client; otherwise the permission request is launched through the
 * given launcher.
 */
package com.lorrenia.pinmessagemod

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.google.android.gms.location.FusedLocationProviderClient

suspend fun pmMapViewPermissionCheck(
    context: Activity,
    viewModel: PinMessageViewModel,
    fusedLocationClient: FusedLocationProviderClient,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    // Check if the permission is already granted
    if (ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        // When the request path is taken, no location is fetched here, and any follow-up comes
        // from the launcher's result callback.
        viewModel.fetchUserLocation(context, fusedLocationClient)
    } else {
        // Request the permission
        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
