package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Precision
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.R
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.api.ExApiUrls

import java.io.File

/*==============================================================================
Common ui for selfie attachment
==============================================================================*/

@Composable
fun StepAttachmentInputUi(
    pActivity: Activity,
    eligibilityStepData: EligibilityStepData,
    inputData: InputData,
    pTag: Int = 0,
    isEnableIcon: Boolean = true,
    onIconClick: (isFromCrossIcon: Boolean, InputData, EligibilityStepData) -> Unit,
    onImageCrossClick: (pAttachmentData: AttachmentData, EligibilityStepData) -> Unit
) {

    // Only ever read here; nothing in this function assigns it, so the red error text below stays
    // hidden unless the initial value changes.
    var errorMessage by remember { mutableStateOf("") }

    /*----------------------------------------------------------------------------
    common ui
    ----------------------------------------------------------------------------*/

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 0.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            //label
            val labelText =
                if (inputData.labelForPending.isNullOrEmpty() || eligibilityStepData.isCompleted != false) {
                    // The normal label is used whenever there is no pending label or the step is
                    // not explicitly incomplete. A null isCompleted counts as not pending.
                    inputData.label
                } else {
                    // Shown only when isCompleted is exactly false and a pending label is present.
                    inputData.labelForPending
                }
            // With neither label present, no text is drawn, and the row begins with the trailing
            // icon.
            if (!labelText.isNullOrEmpty()) {
                Text(
                    text = labelText,
                    modifier = Modifier,
                    style = TextStyle(
                        color = colorResource(
                            DarkModeUtils.getInstance()
                                .getSearchHintColor(pActivity)
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFontUtil.openSansFamily
                    ),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            //trailing icon body
            inputData.trailingIcon?.let { trailingIcon ->

                Spacer(modifier = Modifier.weight(0.1f))

                /*----------------------------------------------------------------------------
                trailing icon
                ----------------------------------------------------------------------------*/

                var isShowCrossIcon by remember { mutableStateOf(false) }
                // Remembered per trailing-icon slot, and cleared once the painter leaves its
                // initial state.
                var isProgressVisible by remember { mutableStateOf(true) }
                eligibilityStepData.selfieImage?.let { imageAttachmentData ->
                    if (!imageAttachmentData.filePath.isNullOrEmpty()) {

                        // Set during composition whenever a selfie path exists. This hides the
                        // trailing icon for Selfie inputs below until the cross button clears it
                        // for the current pass.
                        isShowCrossIcon = true

                        // Remote media (paths containing the base media URL) are always fetched by
                        // URL. The in-memory bitmap is only used for local files.
                        val imageBitmap: Bitmap? = if (imageAttachmentData.filePath.contains(ExApiUrls.BaseMediaUrl)) {
                            null
                        } else {
                            imageAttachmentData.mediaBitmap
                        }

                        Box {
                            // Remembered inside the Box, so it resets if the selfie is removed and
                            // the Box leaves composition.
                            var isImageLoaded by remember { mutableStateOf(false) }
                            val painter = rememberAsyncImagePainter(
                                model =
                                    if (imageAttachmentData.filePath.contains(ExApiUrls.BaseMediaUrl)) {
                                        // Hardware bitmaps are turned off so the loaded pixels
                                        // stay readable in software. INEXACT lets the loader
                                        // return an image larger than the 45dp target instead of
                                        // resizing it to fit exactly.
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(imageAttachmentData.filePath)
                                            .allowHardware(false)
                                            .crossfade(true)
                                            .precision(Precision.INEXACT)
                                            .build()
                                    } else {
                                        // A local selfie prefers the cached bitmap and falls back
                                        // to reading the file at filePath when no bitmap is held.
                                        imageAttachmentData.mediaBitmap ?: File(imageAttachmentData.filePath)
                                    }
                            )
                            val painterState = painter.state
                            // Keyed on the painter state, so this reruns on each transition
                            // (loading, success, error). The remove button appears only on
                            // Success, while any settled state clears the progress flag.
                            LaunchedEffect(painterState) {
                                isImageLoaded = painterState is AsyncImagePainter.State.Success
                                isProgressVisible = false
                            }
                            Image(
                                painter = painter,
                                contentDescription = "selfieImage",
                                modifier = Modifier
                                    .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                                    .size(45.dp)
                                    .clip(RoundedCornerShape(5.dp)),
                                contentScale = ContentScale.Crop
                            )
                            // remove button, shown once the image has loaded
                            if (isImageLoaded) {
                                // The cross callback hands the selfie attachment back to the
                                // caller, and the trailing icon shows again right away for this
                                // composition.
                                IconButton(
                                    onClick = {
                                        onImageCrossClick(
                                            imageAttachmentData,
                                            eligibilityStepData
                                        )
                                        isShowCrossIcon = false
                                    },
                                    modifier = Modifier
                                        .size(18.dp)
                                        .clip(CircleShape)
                                        .align(Alignment.TopEnd)
                                        .background(Color.Black)
                                        .padding(3.dp)
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = "remove",
                                        tint = Color.White
                                    )
                                }
                            }
                        }
                    }
                }

                // the icon is enabled only while fewer than 4 attachments are added
                val isIconEnabled =
                    if (isEnableIcon) {
                        // The icon is disabled whenever isEnableIcon is false, whatever the
                        // attachment count.
                        try {
                            // A null attachment list makes the !! throw, and the catch turns that
                            // into a disabled icon. With 4 or more attachments the icon is also
                            // disabled, e.g. 3 gives enabled and 4 gives disabled.
                            eligibilityStepData.attachmentData?.size!! < 4
                        } catch (e: Exception) {
                            false
                        }
                    } else {
                        false
                    }

                //icon
                AnimatedVisibility(
                    visible = (inputData.inputType == null || inputData.inputType !=
                            MonetizeUtil.Companion.StepInputTypeEnum.Selfie.id ||
                            !isShowCrossIcon),
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // Always reports false for isFromCrossIcon, which separates this tap from
                    // cross-initiated calls.
                    IconButton(
                        onClick = {
                            onIconClick(
                                false,
                                inputData,
                                eligibilityStepData
                            )
                        },
                        modifier = Modifier.size(25.dp),
                        enabled = isIconEnabled
                    ) {
                        // Theme attributes are resolved against the activity, so the enabled and
                        // disabled tints follow the current theme.
                        val color =
                            if (isIconEnabled) {
                                R.attr.lnclcolor
                            } else {
                                R.attr.gray_c6
                            }
                        // trailingIcon holds a drawable resource id, converted to Int here. A
                        // value that is not a valid id fails when the painter loads it.
                        Icon(
                            painter = painterResource(id = trailingIcon.toInt()),
                            tint = colorResource(color.getColorId(pActivity)),
                            contentDescription = "trailing icon",
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 0.dp)
                                .size(18.dp)
                        )
                    }
                }
            }
        }

        /*----------------------------------------------------------------------------
        divider
        ----------------------------------------------------------------------------*/

        HorizontalDivider(
            modifier = Modifier
                .padding(top = 0.dp, bottom = 5.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = colorResource(
                DarkModeUtils
                    .getInstance().getDivideLineColor(pActivity)
            )
        )
        // Only shown when non-empty, and limited to a single ellipsized line.
        if (errorMessage.isNotEmpty()) {
            Text(
                text = errorMessage,
                style = TextStyle(
                    color = Color.Red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        /*----------------------------------------------------------------------------
        show attachments
        ----------------------------------------------------------------------------*/

        eligibilityStepData.attachmentData?.let { pAttachmentData ->

            if (pAttachmentData.isNotEmpty()) {
                // Only composed when the list is non-empty, so an empty list leaves no horizontal
                // gap under the divider.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Keys fall back to the item's hashCode when filePath is null. Two attachments
                    // with the same path would collide, and LazyRow requires unique keys.
                    items(
                        pAttachmentData,
                        key = { attachment ->
                            attachment.filePath ?: attachment.hashCode()
                        }
                    ) { attachment ->

                        var isProgressVisible by remember { mutableStateOf(true) }

                        // Attachments without a filePath take up a list slot but draw nothing.
                        attachment.filePath?.let { filePath ->

                            val imageBitmap: Bitmap? = if (filePath.contains(ExApiUrls.BaseMediaUrl)) {
                                null
                            } else {
                                attachment.mediaBitmap
                            }

                            // The cross icon is always shown on list attachments, and removal is
                            // left to the caller through onImageCrossClick.
                            MakeImageUI(
                                imageURI =
                                    if (filePath.contains(ExApiUrls.BaseMediaUrl)) {
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(filePath)
                                            .allowHardware(false)
                                            .crossfade(true)
                                            .precision(Precision.INEXACT)
                                            .build()
                                    } else {
                                        // A local attachment uses its bitmap when present,
                                        // otherwise the file on disk.
                                        imageBitmap ?: File(filePath)
                                    },
                                imageBitmap = imageBitmap,
                                aspectRatio = 1f,
                                rotation = 0f,
                                isShowCrossIcon = true,
                                modifier = Modifier,
                                context = pActivity,
                                contentDescription = "document",
                                onSucess = {
                                    isProgressVisible = false
                                },
                                onError = {
                                    isProgressVisible = false
                                },
                                onImageCrossClick = {
                                    onImageCrossClick(
                                        attachment,
                                        eligibilityStepData
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
