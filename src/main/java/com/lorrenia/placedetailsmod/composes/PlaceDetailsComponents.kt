/*
 * Shows text in the spot where a place image would go. A box fills its parent and centres a single
 * line built by PlaceDetailsUtil from the place name. The font size defaults to 14 sp, and callers
 * can pass a smaller or larger value to fit the space.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.lorrenia.placedetailsmod.PlaceDetailsUtil

@Composable
fun PlaceImagePlaceholderCompose(
    placeName: String,
    fontSize: TextUnit = 14.sp
) {
    // The background colour is transparent, so the circle shape draws nothing visible, and
    // whatever sits behind the box shows through around the text.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Transparent,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The text is held to one line with an ellipsis, so a long result from getPlaceNameIcon is
        // cut short instead of wrapping onto more lines.
        Text(
            text = PlaceDetailsUtil.getInstance().getPlaceNameIcon(placeName, true),
            color = Color.Black,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamilyUtil.openSansFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
