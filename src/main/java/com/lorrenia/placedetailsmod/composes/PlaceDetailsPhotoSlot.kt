/*
 * Picks what an async image shows for the place media item at index: nothing while loading, the
 * loaded content on success, and on error no content but a state update in the view model.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

internal class PlaceDetailsPhotoSlot(
    private val viewModel: PlaceDetailsViewModel,
    private val index: Int
) {
    @Composable
    fun SubcomposeAsyncImageScope.Slot() {
        when (painter.state) {
            is AsyncImagePainter.State.Error -> {
                // An index past the list end throws here and the catch swallows it, leaving state
                // unchanged.
                try {
                    val list = viewModel.placeMediaMutableStateList
                    if (list.size > 0) {
                        val item = list[index]
                        // A false load status makes the story click handler ignore taps on this
                        // item.
                        item.isPlaceMediaLoadStatus = false
                        // With a single media item, one failed image hides the whole photo
                        // section.
                        if (viewModel.placeMediaMutableStateList.size == 1) viewModel.isPhotoComposVisibleState.value = false
                    }
                } catch (_: Exception) {}
            }

            is AsyncImagePainter.State.Loading -> {}

            else -> {
                // Covers success and any state other than Error and Loading.
                SubcomposeAsyncImageContent()
            }
        }
    }
}
