/*
 * Supplies the content lambda for a Coil SubcomposeAsyncImage and picks what to draw from the
 * painter's current state. While the image loads nothing is drawn. On error a bundled user
 * placeholder is drawn at 32 dp and clipped to a circle. Every other state, such as success, falls
 * to the default image content.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

import com.lorrenia.resources.R

/**
 * Kept as a top-level value so callers share one lambda instance instead of building a new one at
 * each call site.
 */
internal val overviewTabUserImageContent: @Composable (SubcomposeAsyncImageScope) -> Unit = {
    when (it.painter.state) {
        is AsyncImagePainter.State.Loading -> {
            // nothing is drawn while the image is loading
        }
        is AsyncImagePainter.State.Error -> {
            // The background is transparent, so the circular clip is the only thing shaping how
            // the placeholder looks.
            Image(
                painter = painterResource(R.drawable.ex_placeholder_square_user),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .background(Color.Transparent, shape = CircleShape)
                    .clip(CircleShape)
            )
        }
        else -> it.SubcomposeAsyncImageContent()
    }
}
