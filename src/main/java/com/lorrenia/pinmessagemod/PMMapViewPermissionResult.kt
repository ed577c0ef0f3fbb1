/*
 * Reacts to the result of a permission request made for the pin message map, logging the result
 * either way. When permission is granted, it switches the shared timer flag on, then has the view
 * model fetch the user's location through the fused location client. When permission is denied, it
 * switches the flag off and fetches nothing.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity

import androidx.compose.runtime.MutableState

import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.logs.ExLog
import com.google.android.gms.location.FusedLocationProviderClient

internal class PMMapViewPermissionResult(
    private val viewModel: PinMessageViewModel,
    private val context: Activity,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val timerActive: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        ExLog.ShowELog("permissionLauncher", "permissionLauncher isGranted $isGranted")
        if (isGranted) {
            ExPinMessageFragment.pmMapViewSetTimerActive(timerActive, true)
            viewModel.fetchUserLocation(context, fusedLocationClient)
        } else {
            ExPinMessageFragment.pmMapViewSetTimerActive(timerActive, false)
        }
    }
}
