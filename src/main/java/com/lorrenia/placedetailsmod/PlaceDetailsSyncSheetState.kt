package com.lorrenia.placedetailsmod

/** Syncs the bottom sheet state with the state requested by the view model. */
internal class PlaceDetailsSyncSheetState(
    private val activity: PlaceDetailsActivity
) {
    /**
     * Assigns the state only when it differs from the view model's value, which avoids setting the
     * same state again and again. When sheetBehavior is null the assignment does nothing.
     */
    suspend fun invoke() {
        val sheet = activity.sheetBehavior
        if (sheet == null || sheet.state != activity.viewModel.bottomSheetBehavior) {
            activity.sheetBehavior?.state = activity.viewModel.bottomSheetBehavior
        }
    }
}
