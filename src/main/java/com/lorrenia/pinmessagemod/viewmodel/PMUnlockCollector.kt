/*
 * Reacts to the result of a pin-message unlock request, always closing the dialog first. On
 * success, and only while the map preview is shown, it parses the response, marks the selected pin
 * as opened and fills in its decrypted media path. It then republishes the pin, shows a confetti
 * dialog whose callback opens the media preview, and reloads the pin messages. An error204
 * response shows the server message for two seconds with a short vibration. Any other code stops
 * refreshing and sets the list state.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity

import com.lorrenia.composemod.states.ListState
import com.lorrenia.networking.apis.ApiResponseModel
import com.lorrenia.pinmessagemod.PMUtil
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExTermLayoutUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

class PMUnlockCollector(
    private val viewModel: PinMessageViewModel,
    val context: Activity,
    private val screenViewModel: PinMessageViewModel

) : FlowCollector<ApiResponseModel> {
    override suspend fun emit(value: ApiResponseModel) {

        viewModel.isDialogShow.value = false

        if (value.apiResCode == ExApiUrls.APIResCode.success_CUD_201.action) {


            if (viewModel.isPMSHowOnMapView.value) {
                // getJSONObject throws if the response has no "data" object, and no handler here
                // catches it, so the exception leaves emit.
                val jsonObj = JSONObject(value.apiResponse)
                val dataArray = jsonObj.getJSONObject("data")

                viewModel.selectedMapPinOpenStatus = "1"


                val data = viewModel.selectedPMForMapView.value
                data?.Open_Status = "1"
                data?.mediaFilePath =
                    ExTermLayoutUtil.decryptionPMM(dataArray.optString("Media_FilePath"))

                // Only video pins get a decrypted placeholder; other media types keep theirs
                // unchanged.
                if (data?.mediaType == PMUtil.media_type_video.toString()) {
                    data.videoPlaceholder =
                        ExTermLayoutUtil.decryptionPMM(dataArray.optString("Video_Placeholder"))
                }

                viewModel.isPMSHowOnMapView.value = true
                viewModel.selectedPMForMapView.value = data


                try {
                    val titleStr = jsonObj.optString("PM_Confetti_Header")
                    val descStr = jsonObj.optString("PM_Confetti_Desc")

                    PMUtil.ShowConfettiGifDialog(
                        context, titleStr, descStr, viewModel.selectedPMForMapView.value,
                    ) {

                        // This reads selectedPMForMapView when the dialog callback runs, not the
                        // value held at this point, so it sees any later change made by resetValue
                        // or the reload.
                        viewModel.selectedPMForMapView.value?.let {
                            viewModel.mediaPreviewScreen(
                                context, screenViewModel, it
                            )
                        }
                    }
                } catch (ex: Exception) {
                }


                viewModel.resetValue()
                viewModel.getPinMessageResult(context, false)
            }


        } else if (value.apiResCode == ExApiUrls.APIResCode.error204.action) {
            // Show the API message briefly, then clear it
            try {
                viewModel.unlockApiMSG = value.apiMassage
                ExCommonMethods.setVibrateSort(context, 100)
                // The collector is suspended for the whole wait, so it handles no further response
                // until the message is cleared.
                delay(2000L)
                try {
                    viewModel.unlockApiMSG = ""
                } catch (e: Exception) {
                }
            } catch (e: CancellationException) {
                // If the wait is cancelled, the message is still cleared, and rethrowing lets the
                // cancellation reach the coroutine.
                viewModel.unlockApiMSG = ""
                throw e
            } catch (e: Exception) {
            }
        } else {
            viewModel.refreshing = false
            // A failure on the first page shows the error state; a failure on a later page, such
            // as pageNo 3, marks pagination as exhausted.
            viewModel.listState = if (viewModel.pageNo == 1) ListState.ERROR else ListState.PAGINATION_EXHAUST
        }
    }
}
