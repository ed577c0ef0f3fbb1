package com.lorrenia.placedetailsmod

/** Reloads the place details once when a screen refresh has been requested. */
internal class PlaceDetailsRefreshReloadAction(private val activity: PlaceDetailsActivity) {
    operator fun invoke() {
        with(activity) {
            if (viewModel.isRefreshReloadScreen.value == true) {
                // Clearing the flag before the place id check means a refresh request is consumed
                // even when no place is selected, so it never repeats.
                viewModel.isRefreshReloadScreen.value = false
                val placeId = mSelectedPlaceId ?: return
                viewModel.getExplurgePlaceDetails(
                    activity, placeId, requestType, placeInfo,
                    Analytics_Info
                )
            }
        }
    }
}
