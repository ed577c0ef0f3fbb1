package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.api.ExApiUrls
import java.io.File

// Draws one step's attachment input: its label, trailing icon, selfie preview
// and attachment previews.
@Composable
fun StepAttachmentInputUi(
    pActivity: Activity,
    eligibilityStepData: EligibilityStepData,
    inputData: InputData,
    pTag: Int = 0,
    isEnableIcon: Boolean = true,
    onIconClick: ((isTrailingIcon: Boolean,
                   inputData: InputData,
                   eligibilityStepData: EligibilityStepData) -> Unit),
    onImageCrossClick: ((attachmentData: AttachmentData,
                         eligibilityStepData: EligibilityStepData) -> Unit)
) {
    var errorMessage by remember { mutableStateOf("") }

    // Only the header row sits in this Column. The divider, error text and attachment row below
    // are emitted after it, so they are placed by whatever layout calls this function.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 0.dp, horizontal = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Label
            val label = if (
                inputData.labelForPending.isNullOrEmpty().not()
                && eligibilityStepData.isCompleted == false
            ) {
                inputData.labelForPending
            } else {
                inputData.label
            }
            // Both labels may be null or empty, and then no label Text is drawn at all.
            if (label.isNullOrEmpty().not()) {
                Text(
                    text = label,
                    modifier = Modifier,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity)),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontUtil.openSansFamily
                    )
                )
            }

            // icon
            if (inputData.trailingIcon != null) {
                // The null check above guards this read. The id is copied once into icon, and the
                // button below uses that copy.
                val icon: Int = inputData.trailingIcon!!

                // This is the row's only weighted child, so it takes all leftover width whatever
                // the weight value. That pushes the selfie preview and the icon to the end of the
                // row.
                Spacer(modifier = Modifier.weight(0.10F))
                val isSelfieAvailable = remember { mutableStateOf(false) }
                val isSelfieEditable = remember { mutableStateOf(true) }

                // Image preview
                eligibilityStepData.selfieImage?.let {
                    if (it.filePath.isNullOrEmpty().not()) {
                        // This is written during composition. For Selfie inputs it hides the
                        // trailing icon whenever a selfie path is present, so the user can't pick
                        // a second selfie.
                        isSelfieAvailable.value = true
                        if (it.filePath.contains(ExApiUrls.BaseMediaUrl).not()) {
                            it.mediaBitmap
                        }
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            val isImageLoaded = remember { mutableStateOf(false) }
                            // Paths containing the media base URL are treated as remote and loaded
                            // through a Coil request. Anything else is local: the in-memory bitmap
                            // if set, otherwise the file at the path.
                            val imageCall = if (it.filePath?.contains(ExApiUrls.BaseMediaUrl) == true) {
                                ImageRequest.Builder(LocalContext.current)
                                    .data(it.filePath)
                                    .allowHardware(false)
                                    .crossfade(true)
                                    .size(Size.ORIGINAL)
                                    .build()
                            } else {
                                // filePath is known non-empty here because of the check at the top
                                // of this block.
                                it.mediaBitmap ?: File(it.filePath)
                            }

                            val painter = rememberAsyncImagePainter(imageCall)
                            val painterState = painter.state

                            // Keyed on the painter state, so this reruns on every transition
                            // (loading, success, error). The close button appears only once the
                            // load has succeeded. isSelfieEditable is cleared on every run,
                            // whatever the outcome.
                            LaunchedEffect(painterState) {
                                isImageLoaded.value =
                                    painterState is AsyncImagePainter.State.Success
                                isSelfieEditable.value = false
                            }

                            Image(
                                painter = painter,
                                contentDescription = "selfieImage",
                                modifier = Modifier
                                    .padding(0.dp, 4.dp, 4.dp, 4.dp)
                                    .size(45.dp)
                                    .clip(RoundedCornerShape(5.dp)),
                                contentScale = ContentScale.Crop, // Options: Fit, Crop, Inside, FillBounds
                            )
                            // Hiding the close button until the image has loaded keeps the user
                            // from removing a preview that is still loading or failed to load.
                            if (isImageLoaded.value) {
                                // Clearing isSelfieAvailable brings the trailing icon back. If the
                                // callback leaves selfieImage with a path, the next recomposition
                                // sets the flag true again. An exception thrown by this callback
                                // is not caught, so the reset is then skipped.
                                IconButton(
                                    onClick = {
                                        onImageCrossClick(
                                            it,
                                            eligibilityStepData)
                                        isSelfieAvailable.value = false
                                    },
                                    modifier = Modifier
                                        .size(18.dp)
                                        .clip(CircleShape)
                                        .align(Alignment.TopEnd)
                                        .background(Color.Black)
                                        .padding(3.dp),
                                    content = {
                                        Icon(
                                            imageVector = Icons.Default.Close,
                                            contentDescription = null, // Decorative icon
                                            tint = Color.White,
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                // Enable/Disable icon state
                var isEnabled = false
                // The icon is enabled only when isEnableIcon is true and the attachment list
                // exists with fewer than 4 entries. For example, 3 attachments enable it and 4
                // disable it. A null list makes the !! throw, the catch swallows that, and the
                // icon stays disabled.
                if (isEnableIcon) {
                    try {
                        if (eligibilityStepData.attachmentData?.size!! < 4) {
                            isEnabled = true
                        }
                    } catch (e: Exception) {
                        // Without an attachment list the icon stays disabled
                    }
                }

                // Animate the icon's visibility instead of removing it
                AnimatedVisibility(
                    visible = inputData.inputType != MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id || isSelfieAvailable.value.not(),
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    // Trailing icon
                    IconButton(
                        onClick = {
                            onIconClick(true, inputData, eligibilityStepData)
                        },
                        enabled = isEnabled,
                        modifier = Modifier.size(25.dp)
                    ) {
                        iconContent(
                            iconResId = icon,
                            isEnabled = isEnabled,
                            pActivity = pActivity
                        )
                    }
                }
            }
        }
    }

    // ---- Divider line ----
    HorizontalDivider(
        modifier = Modifier
            .padding(top = 0.dp, bottom = 5.dp)
            .fillMaxWidth()
            .height(1.dp),
        color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(pActivity))
    )

    // ---- Error message ----
    if (errorMessage.length > 0) {
        // The error is limited to one line and ellipsized, so it never pushes the attachment row
        // down by more than a line.
        Text(
            text = errorMessage,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Color.Red,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily
            )
        )
    }

    // A non-null but empty list still emits an empty Row. The takeIf below only skips drawing the
    // previews.
    if (eligibilityStepData.attachmentData != null) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ---- Image preview ----
            val showCrossIcon = remember { mutableStateOf(true) }
            eligibilityStepData.attachmentData?.takeIf { it.isNotEmpty() }?.let { attachments ->
                for (i in attachments) {
                    i.let {

                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Only remote non-PDF paths are fetched by URL, at original size with
                            // hardware bitmaps off. The check lowercases the path, so "x.PDF" also
                            // counts as a PDF and falls to the else branch.
                            val imageFile: Any = if (i.filePath?.contains(ExApiUrls.BaseMediaUrl) == true && (i.filePath.lowercase().endsWith(".pdf") == false)) {
                                val context = LocalContext.current
                                ImageRequest.Builder(context)
                                    .data(i.filePath)
                                    .allowHardware(false)
                                    .crossfade(true)
                                    .size(coil.size.Size.ORIGINAL)
                                    .build()
                            } else {
                                // A preloaded bitmap wins over the path. A null path becomes
                                // File(""), so the painter gets a file that cannot load instead of
                                // a null model.
                                i.mediaBitmap ?: File(i.filePath ?: "")
                            }

                            val painter = rememberAsyncImagePainter(imageFile)
                            val imageModifier = Modifier
                                .padding(0.dp, 4.dp, 4.dp, 4.dp)
                                .size(45.dp)
                                .clip(RoundedCornerShape(5.dp))

                            Image(
                                painter = painter,
                                contentDescription = "Image",
                                modifier = imageModifier ,
                                contentScale = ContentScale.Crop, // Options: Fit, Crop, Inside, FillBounds
                            )

                            // This one flag gates the close button on every preview in the row,
                            // not per attachment.
                            if (showCrossIcon.value) {
                                IconButton(
                                    onClick = {
                                        try {
                                            // An exception from the removal callback is swallowed
                                            // here, so one failed removal does not propagate out
                                            // of the click.
                                            onImageCrossClick(i, eligibilityStepData)
                                        } catch (e: Exception) {
                                            // Failures of the removal callback are ignored
                                        }
                                    },
                                    content = {
                                        Icon(
                                            imageVector = Icons.Default.Close,
                                            contentDescription = null, // Decorative icon
                                            tint = Color.White,
                                        )
                                    },
                                    modifier = Modifier
                                        .size(18.dp)
                                        .clip(CircleShape)
                                        .align(Alignment.TopEnd)
                                        .background(Color.Black)
                                        .padding(3.dp)
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}
