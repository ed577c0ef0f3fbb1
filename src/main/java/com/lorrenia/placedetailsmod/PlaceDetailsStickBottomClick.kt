/*
 * Runs the sticky bottom button's action. When ExCheckInternet reports a network, it passes the
 * explurge-ins click for the given place to the view model; otherwise it shows the connection
 * error toast.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity
import com.lorrenia.models_module.placedetails.PlaceDetailsResponse
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

/** Click handler of the sticky bottom button; needs a network connection. */
internal class PlaceDetailsStickBottomClick(
    private val activity: Activity,
    private val viewModel: PlaceDetailsViewModel,
    private val placeDetailsResponse: PlaceDetailsResponse,
) : () -> Unit {
    override fun invoke() {
        if (ExCheckInternet.isNetwork(activity)) {
            viewModel.clickExplurgeIns(activity, placeDetailsResponse)
        } else {
            ExToast.internetConnectionErrorToast(activity)
        }
    }
}
