/*
 * Handles a marker click by making the marker's tag the selected pin message. It logs an analytics
 * event, collapses the fragment's bottom sheet, and pushes the tagged model and its location into
 * the shared view model. Failures in logging and in selection are swallowed separately, so the map
 * still treats the click as consumed.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.lorrenia.resources.utils.ExResUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class PMMapViewMarkerClick(
    private val fragment: ExPinMessageFragment,
    private val viewModel: PinMessageViewModel
): (Marker) -> Boolean {
    override fun invoke(it: Marker): Boolean {
        // Kept in its own try so that a logging failure cannot stop the selection below.
        try {
            ExResUtils.logFirebaseCustomEvent(fragment.context, ExResUtils.PinMessageEvent.PM_Pin_Click.action)
        } catch (e: Exception) {
        }
        try {
            fragment.bSheetChangeState(BottomSheetBehavior.STATE_COLLAPSED)
            // Throws if the tag is null or not a PMDataModel. The catch then leaves the sheet
            // collapsed with no selection made.
            val model = it.tag as PMDataModel
            viewModel.selectedPMForMapView.value = model
            viewModel.selectPMDataModel.value = model
            viewModel.googleMapTopPadding = viewModel.googleMapPadding
            viewModel.isPMSHowOnMapView.value = true
            viewModel.unlockApiMSG = ""
            // Location is updated only when both coordinates are present; otherwise the previous
            // value stays.
            model.Latitude?.let { latitude ->
                model.Longitude?.let { longitude ->
                    viewModel._selectedPMLocation.value = LatLng(latitude.toDouble(), longitude.toDouble())
                }
            }
        } catch (e: Exception) {
        }
        // The click is always reported as handled
        return true
    }
}
