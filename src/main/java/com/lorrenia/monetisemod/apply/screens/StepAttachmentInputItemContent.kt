/*
 * Renders one attachment thumbnail as a lazy-list item. The class itself implements a composable
 * function of (LazyItemScope, Int), so an instance can be passed directly as item content. It
 * looks up the attachment by index and draws either a PDF placeholder or a Coil-loaded image. Once
 * the thumbnail is ready, it overlays a small remove button. Tapping that button hands both the
 * attachment and the owning step to onImageCrossClick, and the caller performs the actual removal.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Precision
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.resources.api.ExApiUrls
import java.io.File

/**
 * pActivity serves only as the Context for building Coil requests. eligibilityStepData is passed
 * unchanged to the removal callback.
 */
internal class StepAttachmentInputItemContent(
    val items: List<AttachmentData>,
    val pActivity: Activity,
    val onImageCrossClick: (AttachmentData, EligibilityStepData) -> Unit,
    val eligibilityStepData: EligibilityStepData
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; otherwise this throws IndexOutOfBoundsException.
        val data = items[index]
        // Whether the remove button is shown for this attachment
        val isAttachmentSelected = remember(data.filePath) { mutableStateOf(false) }
        Box(modifier = Modifier
            .size(50.dp), contentAlignment = Alignment.TopStart) {
            // The extension check is case-insensitive, so "SCAN.PDF" counts as a PDF. A null path
            // fails the safe-call chain and takes the image branch.
            if(data.filePath?.lowercase()?.endsWith(".pdf") == true){
                PdfThumbnail()
                // A PDF has nothing to load, so its remove button appears at once.
                isAttachmentSelected.value = true
            }else {

                // Paths containing the media base URL are fetched remotely by their string; any
                // other path is read as a local file.
                val request =
                    if (data.filePath?.contains(ExApiUrls.BaseMediaUrl) == true) {
                        // size(90) with INEXACT precision lets Coil decode a downsampled bitmap
                        // near 90 px instead of the full image. Hardware bitmaps are turned off.
                        ImageRequest.Builder(pActivity)
                            .data(data.filePath)
                            .size(90)
                            .precision(Precision.INEXACT)
                            .allowHardware(false)
                            .crossfade(true)
                            .build()

                    } else {
                        // Local files get the same downsampling but no crossfade.
                        ImageRequest.Builder(pActivity)
                            .data(File(data.filePath ?: ""))
                            .size(90)
                            .precision(Precision.INEXACT)
                            .allowHardware(false)
                            .build()
                    }
                // The painter is remembered across recompositions and loads asynchronously, moving
                // from loading to success or error.
                val painter = rememberAsyncImagePainter(request)

                val painterState = painter.state
                // Keyed on the state object, so the effect reruns on every state change. The flag
                // becomes true only after a successful load and falls back to false on error or
                // reload.
                LaunchedEffect(painterState) {
                    isAttachmentSelected.value = painterState is AsyncImagePainter.State.Success
                }

                Image(
                    painter = painter,
                    contentDescription = "Image",
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .size(45.dp)
                        .clip(RoundedCornerShape(5.dp)),
                    contentScale = ContentScale.Crop
                )
            }

            // The button is aligned top-right in the 50 dp box. The 45 dp image starts at
            // top-left, so the button overlaps its corner.
            if (isAttachmentSelected.value) {
                // onClick captures this item's data, so every row reports its own attachment.
                IconButton(
                    onClick = { onImageCrossClick(data, eligibilityStepData) },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clip(CircleShape)
                        .background(Color.Black)
                        .size(20.dp)
                ) {
                    Icon(
                        Icons.Default.Close,
                        "Remove",
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
