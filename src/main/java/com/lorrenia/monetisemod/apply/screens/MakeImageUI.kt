/*
 * Draws one 45 dp attachment thumbnail with an optional close badge. Coil's
 * rememberAsyncImagePainter loads the bitmap when one is given and otherwise imageURI, and each
 * load's outcome is passed on to onSucess or onError. The close badge sits in the box's top-end
 * corner over the image and calls onImageCrossClick, so removing the attachment is left to the
 * caller. The image is cropped to fill its square, rotated by the given degrees and given rounded
 * corners.
 */
package com.lorrenia.monetisemod.apply.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter

/**
 * One attachment preview: the image (a remote request, a bitmap or a local file) with a close
 * button in its corner while isShowCrossIcon is set; the load result is reported to the caller.
 */
@Composable
fun MakeImageUI(
    imageURI: Any,
    imageBitmap: Bitmap?,
    aspectRatio: Float,
    rotation: Float,
    isShowCrossIcon: Boolean,
    modifier: Modifier,
    context: Context,
    contentDescription: String,
    onSucess: () -> Unit,
    onError: () -> Unit,
    onImageCrossClick: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // A non-null imageBitmap wins over imageURI, so a caller holding both gets the in-memory
        // bitmap and the URI is ignored.
        val painter = rememberAsyncImagePainter(
            model = imageBitmap ?: imageURI,
            onSuccess = { onSucess() },
            onError = { onError() }
        )
        // Padding is applied before size, so the image keeps its 45 dp while the slot grows to 49
        // dp wide (0 start, 4 end) and 53 dp tall (4 top, 4 bottom). The 4 dp end and top padding
        // leave room for the badge that overlaps that corner. Clip comes after rotate, so the
        // rounded corners turn with the image.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(0.dp, 4.dp, 4.dp, 4.dp)
                .size(45.dp)
                .aspectRatio(aspectRatio)
                .rotate(rotation)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop
        )
        // The badge is 18 dp and clipped to a circle before its black background is drawn. The 3
        // dp inner padding leaves the white close icon 12 dp across (18 - 2 × 3).
        if (isShowCrossIcon) {
            IconButton(
                onClick = onImageCrossClick,
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopEnd)
                    .background(Color.Black)
                    .padding(3.dp)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = Color.White)
            }
        }
    }
}
