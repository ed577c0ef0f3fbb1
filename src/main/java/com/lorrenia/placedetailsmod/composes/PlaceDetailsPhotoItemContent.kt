package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.lorrenia.models_module.placedetails.PlaceMediaResponse
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.R

/**
 * Renders a single photo item in the photos list.
 *
 * Shows the placePhotoUrl with coil image loading, wrapped in a Box with the item's background color.
 * On click, it invokes PlaceDetailsPhotoClick.
 * The image content is drawn by PlaceDetailsPhotoOverlay.
 * If the media type is "2" (video), shows a play icon.
 *
 * @param item PlaceMediaResponse containing photo details (URL, background color and media type)
 * @param activity passed to the click handler
 * @param viewModel passed to the click handler and the image content
 * @param index position of the item in the list
 */
internal class PlaceDetailsPhotoItemContent constructor(
    private val item: PlaceMediaResponse,
    private val activity: Activity,
    private val viewModel: PlaceDetailsViewModel,
    private val index: Int,
) {

    /**
     * Renders the photo item content inside a Box with the item's background color.
     *
     * Uses SubcomposeAsyncImage for individual loading state per image.
     * On click, invokes PlaceDetailsPhotoClick.
     * If the media type is "2" (video), shows a play icon.
     *
     * @param animatedVisibilityScope scope of the surrounding AnimatedVisibility
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The background colour is parsed twice, once for the outer padded Box and once for the
        // image itself; parseColor throws IllegalArgumentException on a malformed or unknown
        // colour string, so mediaBGColor must be a valid colour such as "#RRGGBB".
        val response = item
        val modifier = Modifier
            .padding(end = 10.dp)
            .background(Color(android.graphics.Color.parseColor(response.mediaBGColor)), RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))

        // Center alignment keeps the play icon centred over the 100dp image.
        Box(modifier, contentAlignment = Alignment.Center) {
            val imageUrl = response.placePhotoUrl
            // SubcomposeAsyncImage lets each image show its own loading state; its content slot is
            // drawn by PlaceDetailsPhotoOverlay with the same index the click handler receives.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = imageUrl,
                modifier = Modifier
                    .size(100.dp)
                    .clickable(onClick = PlaceDetailsPhotoStartStory(activity, response, viewModel, index))
                    .background(Color(android.graphics.Color.parseColor(response.mediaBGColor)), RoundedCornerShape(10.dp))
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop,
                content = { with(PlaceDetailsPhotoSlot(viewModel, index)) { Slot() } }
            )
            // Media type "2" is a video
            when (response.mediaType) {
                "2" -> {
                    // Tint is Unspecified so the drawable keeps its own colours; the circle
                    // background plus 5dp padding makes a 35dp badge around the 25dp icon.
                    Icon(painterResource(com.google.android.exoplayer2.ui.R.drawable.exo_icon_play),
                        contentDescription = "video_placeholder",
                        modifier = Modifier
                            .background(colorResource(R.color.transparent_over_player_x), CircleShape)
                            .padding(5.dp)
                            .size(25.dp),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
    }
}
