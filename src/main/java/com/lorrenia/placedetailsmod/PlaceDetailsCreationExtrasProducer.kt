/*
 * Produces the activity view model's creation extras: the given producer's result when one was
 * passed, otherwise the activity's default view model creation extras.
 */
package com.lorrenia.placedetailsmod

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies creation extras to the [com.lorrenia.placedetailsmod.PlaceDetailsActivity.viewModel] delegate. */
internal class PlaceDetailsCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
