/*
 * Turns each emitted place-details response into view-model state. A non-success code becomes an
 * error state. Otherwise the response's ad data is merged into the place data, stored on the view
 * model, and the place, rating, tab, overview-text and media states are filled in. Follow-up work
 * runs in coroutines launched on the view model's scope. Media comes either from a separate
 * request or from the place image, depending on placeMediaStatus, and loading is hidden in finally
 * after every emission.
 */
package com.lorrenia.placedetailsmod

import android.app.Activity

import androidx.lifecycle.viewModelScope

import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.states.UiStateList
import com.lorrenia.mediastorymod.utils.MStoryUtils
import com.lorrenia.models_module.placedetails.PlaceDetailsBaseResponse
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.wallmod.models.Feed
import com.lorrenia.wallmod.models.FeedsModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class PlaceDetailsResponseCollector(
    private val viewModel: PlaceDetailsViewModel,
    private val activity: Activity
) : FlowCollector<PlaceDetailsBaseResponse> {

    override suspend fun emit(response: PlaceDetailsBaseResponse) {
        try {
            // Any code other than the success-read value stops here, and finally still hides
            // loading.
            if (response.code != ExApiUrls.APIResCode.success_Read_200.action) {
                viewModel._uiStatePlace.value = UiState.Error(response.code, response.message)
                return
            }

            viewModel.intAdDataResponse = response.intAdData
            
            // The copy keeps every other field of response.data and swaps in the top-level ad
            // list, so the success state published below carries the ads.
            val updatedData = response.data.copy(
                intAdData = viewModel.intAdDataResponse
            )

            // Store the response and the ad-enriched place details
            viewModel.placeDetailsBaseResponse = response
            viewModel.placeDetailsResponse = updatedData
            viewModel.mPlaceName = viewModel.placeDetailsResponse.placeName.toString()
            
            // Log debug info
            ExLog.ShowELog("intAdDataResponse", 
                "intAdDataResponse size ${viewModel.intAdDataResponse?.size} " + 
                "updatedData intAdData size ${updatedData.intAdData?.size}")

            // This is launched rather than called, so emit carries on without waiting for the
            // update to finish.
            viewModel.viewModelScope.launch {
                viewModel.updateExplurgePlaceState(updatedData, activity)
            }

            ExLog.ShowELog(PlaceDetailsViewModel::class.java.simpleName, "placeMediaStatus ${response.data.placeMediaStatus}")
            // The flags are the string "1", so any other value, null included, gives false.
            viewModel.isPhotoComposVisibleState.value = updatedData.placeMediaStatus == "1"
            viewModel.isAskNivuShowStatus.value = updatedData.askNivuShowStatus == "1"

            // The tabs depend on the two flags just set, so this call must come after them.
            viewModel.getPlaceDetailTabs(viewModel.isPhotoComposVisibleState.value, viewModel.isAskNivuShowStatus.value)

            // Update UI states
            viewModel._uiStatePlace.value = UiState.Success(updatedData)
            viewModel._uiStateFlowRatedBy.value = viewModel.placeDetailsResponse.ratedBy.toString()

            // Both lists are emptied before being refilled, so a repeated emission does not append
            // duplicate media or stories.
            MStoryUtils.placeMediaStoriesList.clear()
            viewModel.placeMediaMutableStateList.clear()

            val data = viewModel.placeDetailsResponse

            // When the response already has the overview text, it is converted and published here;
            // otherwise it is loaded separately.
            if (!data.placeDetails.isNullOrBlank()) {
                val nivuList = PlaceDetailsUtil.getInstance().convertPlaceNivu(
                    activity,
                    data.placeDetails,
                    data.nivuPlaceIDClickStatus
                )

                viewModel.placeDetailsNivuData = PlaceDetailsNivuData(
                    data.placeDetails,
                    nivuList,
                    true
                )

                viewModel.placeDetailsNivuData?.let {
                    viewModel._uiStateNivu.value = UiState.Success(it)
                }
            } else {
                viewModel.loadAskNivuData(activity, true)
            }

            // Handle place image
            if (data.placeImageType == "0") {
                // Image type "0" adds one media entry and one story feed, both built from the
                // place image URL.
                val imageType = data.placeImage
                viewModel.placeMediaMutableStateList.add(PlaceMediaResponse(imageType))

                MStoryUtils.placeMediaStoriesList.clear()
                val stories = FeedsModel().apply {
                    postType = ExCommonVar.POST_TYPE_PLACE_DETAIL_GOOGLE_IMAGE
                    fromPlace = data.placeName
                    mapPlacePhotoUrl = data.placeImage
                }
                Feed().apply {
                    this.data = stories
                    MStoryUtils.placeMediaStoriesList.add(this)
                }
            }

            // Handle media
            if (response.data.placeMediaStatus == "1") {
                // The overview media stays Loading until getExplurgePlaceMedia fills it, and that
                // request is made only when placeID is non-null.
                viewModel._uiStateOverviewMedia.value = UiStateList.Loading
                response.data.placeID?.let {
                    viewModel.getExplurgePlaceMedia(activity, it)
                }
            } else {
                // Without separate media, the list is non-empty only if the image-type "0" branch
                // added an entry. For example, status "0" with type "0" gives one entry, which is
                // replaced by getPlaceMediaFromPlaceData's result and published as Success. With
                // type "1" the list stays empty and Empty is published.
                if (viewModel.placeMediaMutableStateList.size > 0) {
                    viewModel.isPhotoComposVisibleState.value = true

                    val data = viewModel.placeDetailsResponse
                    if (data.placeImageType == "0") {
                        viewModel.placeMediaMutableStateList.clear()
                        viewModel.getPlaceMediaFromPlaceData(data)?.let {
                            viewModel.placeMediaMutableStateList.add(it)
                        }
                        viewModel._uiStateOverviewMedia.value = UiStateList.Success(viewModel.placeMediaMutableStateList)
                    }
                } else {
                    viewModel._uiStateOverviewMedia.value = UiStateList.Empty
                }
            }

            // Ad loading runs in its own coroutine, so its delay does not hold up this emission.
            viewModel.viewModelScope.launch {
                viewModel.loadIntAdsAfterDelay()
            }

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine is cancelled normally rather than reported
            // as a place error.
            if (e is CancellationException) throw e
            // A failure before the place is shown is shown as an error state; one after it keeps
            // the shown place. Loading is hidden in finally
            if (viewModel._uiStatePlace.value == UiState.Loading)
                viewModel._uiStatePlace.value = UiState.Error(response.code, e.message ?: response.message)
        } finally {
            // This also runs on the early return for a non-success code.
            viewModel.hideLoading()
        }
    }
}
