package com.lorrenia.placedetailsmod

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the activity's [ViewModelStore] to the [com.lorrenia.placedetailsmod.PlaceDetailsActivity.viewModel] delegate. */
internal class PlaceDetailsViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * Returns the activity's own store, so the view model lives as long as the activity across
     * configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
