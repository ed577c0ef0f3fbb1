/*
 * Builds the view model from a new PlaceDetailsRepository, the activity's imageLoader and the
 * application context rather than the activity.
 */
package com.lorrenia.placedetailsmod

/** Creates the [PlaceDetailsViewModel] for the [com.lorrenia.placedetailsmod.PlaceDetailsActivity.viewModel] delegate. */
internal class PlaceDetailsViewModelInitializer(private val activity: PlaceDetailsActivity) :
    () -> PlaceDetailsViewModel {
    override fun invoke(): PlaceDetailsViewModel =
        PlaceDetailsViewModel(
            PlaceDetailsRepository(),
            activity.imageLoader,
            activity.applicationContext,
        )
}
