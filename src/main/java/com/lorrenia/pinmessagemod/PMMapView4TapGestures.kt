/*
 * Runs as the suspending body of a pointer input block, waiting on taps until the surrounding
 * coroutine is cancelled; tap positions are ignored.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.lorrenia.resources.location.ExLocationUtils

// Asks for the location permission on tap or double tap while it is not yet granted
class PMMapView4TapGestures(private val pContext: Activity,private val fragment: ExPinMessageFragment) {
    suspend operator fun invoke(it: PointerInputScope) {
        it.detectTapGestures(
            onTap = { tapOffset ->
                if (!fragment.areLocationPermissionsAlreadyGranted(pContext)) {
                    // Each tap rechecks permission first, so once it is granted taps do nothing;
                    // tap and double tap pass the same screen tag and request number.
                    ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(
                        pContext, fragment,
                        ExLocationUtils.getInstance().screenTagPM, 124
                    )
                }
            },
            onDoubleTap = { doubleTapOffset ->
                if (!fragment.areLocationPermissionsAlreadyGranted(pContext)) {
                    ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(
                        pContext,fragment,
                        ExLocationUtils.getInstance().screenTagPM,124)
                }
            },
        )
    }
}
