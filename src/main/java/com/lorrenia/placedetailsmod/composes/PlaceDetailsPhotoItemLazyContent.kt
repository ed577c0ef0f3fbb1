package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Density
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel

/**
 * Renders a single photo item in the photos list with animations.
 *
 * Uses AnimatedVisibility with slide + expand + fade transitions
 * for entry and exit of items in the lazy list.
 *
 * Renders PlaceDetailsPhotoItemContent for the displayed photo.
 *
 * @param placeDetailsPhotos the list of photos to display
 * @param columnScope scope the AnimatedVisibility is placed in
 * @param density Compose Density used for the slide-in offset
 * @param visibleDelegate MutableState<Boolean> controlling item visibility
 * @param activity passed to PlaceDetailsPhotoItemContent
 * @param viewModel passed to PlaceDetailsPhotoItemContent
 */
internal class PlaceDetailsPhotoItemLazyContent constructor(
    private val placeDetailsPhotos: List<PlaceMediaResponse>,
    private val columnScope: ColumnScope,
    private val density: Density,
    private val visibleDelegate: MutableState<Boolean>,
    private val activity: Activity,
    private val viewModel: PlaceDetailsViewModel,
) {

    /**
     * Visibility is shared by every item through one MutableState, so toggling it animates all
     * photos in or out together.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must be within placeDetailsPhotos or this throws before anything is drawn.
        val response = placeDetailsPhotos[index]
        val visible = visibleDelegate.value

        // Initial offset function for the slide-in, remembered per density
        val scrollDistance = remember(density) {
            // Keyed on density so the offset lambda is rebuilt only when density changes, not on
            // every recomposition.
            PlaceDetailsPhotoOffsetBlock(density)
        }

        // Entry starts at 0.3 alpha and expands from the top while sliding; exit slides out with
        // the default offset, shrinks and fades fully to 0.
        columnScope.AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(initialOffsetY = scrollDistance)
                .plus(expandVertically(expandFrom = Alignment.Top))
                .plus(fadeIn(initialAlpha = 0.3f)),
            exit = slideOutVertically()
                .plus(shrinkVertically())
                .plus(fadeOut(targetAlpha = 0.0f)),
            content = {
                PlaceDetailsPhotoItemContent(response, activity, viewModel, index)(this)
            },
        )
    }
}
