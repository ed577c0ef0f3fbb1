/*
 * Reacts to a pin-message item being selected, inside a launched coroutine. It first clears focus
 * and collapses the bottom sheet. Then it either starts the location-permission flow or, when
 * permissions are granted, marks the model as selected and shown on the map. Separately, a model
 * whose viewStatus is "0" triggers an update call when the network is available, and an
 * internet-error toast otherwise.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import com.lorrenia.composemod.states.ListState
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.resources.location.ExLocationUtils
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainContentComposeItemSelected(
    private val scope: CoroutineScope,
    private val fragment: ExPinMessageFragment,
    private val activity: Activity
) : (PMDataModel) -> Unit {

    override fun invoke(model: PMDataModel) {
        scope.launch {
            fragment.getLocalFocusManager()?.clearFocus()
            fragment.bSheetChangeState(BottomSheetBehavior.STATE_COLLAPSED)

            // Without permissions the selection is not stored, because the map-view state is set
            // only in the else branch.
            if (!fragment.areLocationPermissionsAlreadyGranted(activity)) {
                ExLocationUtils.getInstance()
                    .checkPermissionsBeforeUpdateLocation(
                        fragment.activity,
                        fragment,
                        ExLocationUtils.getInstance().screenTagPM,
                        124
                    )
            } else {
                fragment.viewModel?.apply {
                    googleMapTopPadding = googleMapPadding
                    this.selectPMDataModel.value = model
                    this.selectedPMForMapView.value = model
                    this.isPMSHowOnMapView.value = true
                    this.unlockApiMSG = ""
                }
            }

            // This check runs whether or not permissions were granted. listState and isCalledApi
            // are reset just before getPMUpdate is called.
            if (model.viewStatus.equals("0")) {
                if (ExCheckInternet.isNetwork(fragment.activity)) {
                    fragment.viewModel?.apply {
                        this.listState = ListState.IDLE
                        this.isCalledApi = false
                        this.getPMUpdate(activity, "", "0", "1")
                    }
                } else {
                    ExToast.showToastForInternetError(fragment.activity)
                }
            }
        }
    }
}
