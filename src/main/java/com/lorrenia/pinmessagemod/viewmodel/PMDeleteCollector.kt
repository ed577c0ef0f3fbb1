/*
 * Reacts to the result of a pin-message delete request after first closing the dialog. A failed
 * delete stops refreshing and shows the server message. A successful one closes the host if it is
 * the full-screen media activity, hides the map preview, records the deleted id and shows the
 * message.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity

import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.pinmessagemod.PmMediaFullScreenActivity
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.flow.FlowCollector

class PMDeleteCollector(private val viewModel: PinMessageViewModel, val context: Activity) :
    FlowCollector<ApiResponseModel> {
    override suspend fun emit(value: ApiResponseModel) {

        viewModel.isDialogShow.value = false

        if (value.apiResCode != ExApiUrls.APIResCode.success_CUD_201.action) {
            viewModel.refreshing = false
            // A failed delete leaves the list as it is and tells the user with the server message.
            ExToast.Smsg(context, value.apiMassage)
        } else {
            try {
                if (context is PmMediaFullScreenActivity) {
                    context.finish()
                }
            } catch (e: Exception) {
            }

            viewModel.isPMSHowOnMapView.value = false
            // No id is recorded when no message is selected or the selected one has no id.
            viewModel.selectPMDataModel.value?.id?.let {
                viewModel.pmDeletedListState.add(it)
            }
            ExToast.Smsg(context, value.apiMassage)

        }
    }
}
