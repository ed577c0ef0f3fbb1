package com.lorrenia.placedetailsmod

/** Collects the view model's dialog state into the progress dialog collector. */
internal class PlaceDetailsCollectDialogState(
    private val activity: PlaceDetailsActivity
) {
    suspend fun invoke() {
        // Suspends for as long as the flow keeps emitting, so the caller's scope decides when
        // dialog updates stop.
        activity.viewModel.exDialogState.collect(
            PlaceDetailsProgressDialogCollector(activity)
        )
    }
}
