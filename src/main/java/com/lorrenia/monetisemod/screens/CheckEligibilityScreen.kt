/*
 * Renders the check-eligibility screen in Jetpack Compose, from a view-model data object down to
 * each step's inputs and attachments. CheckEligibilityScreen reads the eligibility data from the
 * view model and lays out heading, sub-heading, date, one EligibilityStepUi per step, an info
 * link, action buttons and a footer. EligibilityStepUi uses StepAttachmentInputUi for attachment
 * inputs and one or more EligibilityStepInputUi text fields otherwise, turning their icon clicks
 * into ClickEventsData for the callbacks. ClickableStyledText serves step titles and the footer:
 * it replaces tagged words with styled spans, and clickable ones carry a JSON annotation that is
 * decoded again on tap. Field text and flags live in remembered Compose state per call site, and
 * changes reach callers only through the callbacks.
 */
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
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import com.lorrenia.monetisemod.models.FieldType
import com.lorrenia.resources.R
import java.io.IOException
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.lorrenia.composemod.utils.AnnotatedStringUtils
import com.lorrenia.composemod.utils.MultiSegmentLinearProgressIndicatorV1
import com.lorrenia.monetisemod.models.ClickEventsData
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.lorrenia.composemod.utils.AppFontUtil.Companion.openSansFamily
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.monetisemod.WebViewComposeActivity
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import org.json.JSONObject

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
    // Remembered per call site and shown under the divider only when non-empty; nothing in this
    // composable assigns it after the initial empty value.
    var errorMessage by remember { mutableStateOf("") }

    // The Column holds only the header row. The divider, error text and attachment row that follow
    // are emitted straight into the caller's layout, so their placement depends on the caller's
    // container.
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
                // The pending label wins only when it is non-empty and isCompleted is exactly
                // false. A null isCompleted falls back to label, as does a completed step, e.g.
                // labelForPending "Upload ID" with isCompleted true shows label.
                inputData.labelForPending
            } else {
                inputData.label
            }
            // With both labels null or empty no text is drawn, but the spacer, selfie preview and
            // trailing icon are still laid out.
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
                // Captured as a plain Int resource id for the icon content drawn further down.
                val icon: Int = inputData.trailingIcon!!

                // As the only weighted child of the Row, this spacer takes all space left after
                // the label, whatever its weight value, pushing the selfie preview and icon to the
                // end.
                Spacer(modifier = Modifier.weight(0.10F))
                // True while a selfie preview is drawn; for Selfie inputs it hides the trailing
                // icon, and the cross button resets it so the icon can animate back in.
                val isSelfieAvailable = remember { mutableStateOf(false) }
                val isSelfieEditable = remember { mutableStateOf(true) }

                // Image preview
                eligibilityStepData.selfieImage?.let {
                    // A selfie whose filePath is empty counts as absent: no preview is drawn and
                    // isSelfieAvailable keeps its previous value.
                    if (it.filePath.isNullOrEmpty().not()) {
                        isSelfieAvailable.value = true
                        if (it.filePath.contains(ExApiUrls.BaseMediaUrl).not()) {
                            it.mediaBitmap
                        }
                        // A Box so that the cross button can overlay the preview's top-end corner.
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            val isImageLoaded = remember { mutableStateOf(false) }
                            // Paths containing BaseMediaUrl are remote and go through a Coil
                            // ImageRequest at original size with hardware bitmaps off and a
                            // crossfade. Any other path uses the in-memory mediaBitmap if present,
                            // else a File at filePath.
                            val imageCall = if (it.filePath?.contains(ExApiUrls.BaseMediaUrl) == true) {
                                ImageRequest.Builder(LocalContext.current)
                                    .data(it.filePath)
                                    .allowHardware(false)
                                    .crossfade(true)
                                    .size(Size.ORIGINAL)
                                    .build()
                            } else {
                                it.mediaBitmap ?: File(it.filePath)
                            }

                            // The painter's state moves through loading to success or error, and
                            // each change restarts the effect below.
                            val painter = rememberAsyncImagePainter(imageCall)
                            val painterState = painter.state

                            // Keyed on the painter state, so it runs again on every load
                            // transition. isImageLoaded is true only on Success, so the cross
                            // button stays hidden while loading and after a failed load.
                            LaunchedEffect(painterState) {
                                isImageLoaded.value =
                                    painterState is AsyncImagePainter.State.Success
                                isSelfieEditable.value = false
                            }

                            // Drawn at 45dp, cropped to fill and clipped to 5dp corners, with 4dp
                            // padding on all sides but the start.
                            Image(
                                painter = painter,
                                contentDescription = "selfieImage",
                                modifier = Modifier
                                    .padding(0.dp, 4.dp, 4.dp, 4.dp)
                                    .size(45.dp)
                                    .clip(RoundedCornerShape(5.dp)),
                                contentScale = ContentScale.Crop, // Options: Fit, Crop, Inside, FillBounds
                            )
                            if (isImageLoaded.value) {
                                // Clicking reports the selfie to the caller first, then clears
                                // isSelfieAvailable locally so the trailing icon reappears without
                                // waiting for new data.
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
                // The icon is enabled only when the caller allows it and the step has fewer than
                // four attachments: 3 attachments enables it, 4 or more disables it.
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
                        // The AnimatedVisibility around this button hides it only for Selfie-type
                        // inputs while a selfie is shown; for every other input type it stays
                        // visible. The enabled flag is passed on so the drawn icon can match the
                        // button state.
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
        // One line in red at 12sp; longer messages are cut with an ellipsis.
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

    // The row is emitted whenever the list is non-null; an empty list yields an empty row because
    // the takeIf below skips it.
    if (eligibilityStepData.attachmentData != null) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ---- Image preview ----
            val showCrossIcon = remember { mutableStateOf(true) }
            // Previews are drawn in list order, 10dp apart; the row does not scroll, so many
            // attachments may run past the available width.
            eligibilityStepData.attachmentData?.takeIf { it.isNotEmpty() }?.let { attachments ->
                for (i in attachments) {
                    i.let {

                        // Same overlay layout as the selfie preview: image with a cross button in
                        // the top-end corner.
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Only remote paths that do not end in ".pdf" (case-insensitive) are
                            // loaded through a Coil request. Remote PDFs, local files and null
                            // paths fall to the mediaBitmap-or-File branch.
                            val imageFile: Any = if (i.filePath?.contains(ExApiUrls.BaseMediaUrl) == true && (i.filePath.lowercase().endsWith(".pdf") == false)) {
                                val context = LocalContext.current
                                ImageRequest.Builder(context)
                                    .data(i.filePath)
                                    .allowHardware(false)
                                    .crossfade(true)
                                    .size(coil.size.Size.ORIGINAL)
                                    .build()
                            } else {
                                i.mediaBitmap ?: File(i.filePath ?: "")
                            }

                            // Not remembered against the file, but rememberAsyncImagePainter
                            // updates its request when imageFile changes between recompositions.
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

                            // One flag shared by every preview in the row, so all cross buttons
                            // show or hide together; it starts true.
                            if (showCrossIcon.value) {
                                IconButton(
                                    onClick = {
                                        try {
                                            // The attachment and step go to the caller, which owns
                                            // the list; removal shows up only once the caller's
                                            // data change recomposes this row. Exceptions thrown
                                            // by the callback are swallowed here.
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


// Input row of one eligibility step: optional label, a filtered text field with
// placeholder and trailing icons, a divider and an animated error message.
@Composable
fun EligibilityStepInputUi(
    pActivity: Activity,
    inputData: InputData,
    isEnableIcon: Boolean = true,
    eligibilityStepData: EligibilityStepData,
    onValueChange: (String, InputData, EligibilityStepData) -> Unit,
    onIconClick: (Boolean, InputData) -> Unit
) {

    // remember has no key, so the field starts from inputData.value once and later changes to
    // inputData.value do not reset it while this call site stays in composition. Edits flow back
    // only through onValueChange.
    val tfEndorsement = remember { mutableStateOf(inputData.value) }

    // Holds the local format error; it has priority over inputData.tFErrorMSG when both are set.
    val tfErrorMsg = remember { mutableStateOf("") }

    // Keyed on the field text, so it runs after every accepted edit.
    LaunchedEffect(tfEndorsement.value) {

        // The format is checked only when the text is exactly maxAllowChar long. With maxAllowChar
        // 8, typing 7 characters runs no check, and the message left by an earlier full-length
        // check stays until the text reaches 8 again.
        if (tfEndorsement.value?.length == inputData.maxAllowChar) {

            inputData.inputType?.let {
                // Only endorsement-code input types are validated; other types never set a local
                // error.
                if (MonetizeUtil.isEndorsementCodeInputType(it)) {

                    tfErrorMsg.value =
                        if (MonetizeUtil.isValidEndorsementCode(tfEndorsement.value.toString())) ""
                        else "Invalid Format"
                }
            }
        }
    }

    // Stacks label, field, divider and error text from the top, aligned to the start.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The label needs isAttachment to be exactly false, so a null isAttachment hides it just
        // like an attachment input does.
        if ((inputData.label?.isNotEmpty() == true) && (inputData.isAttachment == false)) {

            var getLabel = inputData.label

            // The pending label replaces the normal one only for a step that is exactly not
            // completed; a null isCompleted keeps the normal label.
            if (inputData.labelForPending?.isNotEmpty() == true) {
                if (eligibilityStepData.isCompleted == false) {
                    getLabel = inputData.labelForPending
                }
            }

            Text(
                text = getLabel.toString(),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance().getSearchHintColor(pActivity)
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The Box fills the width so the decoration row below can split it between text and icons.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

            val placeholder = inputData.placeholder

            // A null stored value is shown as an empty field.
            BasicTextField(
                value = tfEndorsement.value ?: "",
                onValueChange = { newText ->

                    if (newText.length <= inputData.maxAllowChar) {

                        // The length check runs before filtering, and an edit longer than
                        // maxAllowChar is dropped entirely rather than cut: with max 10, a paste
                        // that makes 12 characters leaves the old text in place. The filter then
                        // keeps printable ASCII only, so tabs, newlines and non-ASCII letters such
                        // as é are removed.
                        val filtered =
                            newText.filter { it.toInt() in 32..126 }

                        // A second, field-type specific pass runs on the already ASCII-filtered
                        // text, so the result can be shorter than what was typed.
                        val validated = when (inputData.fieldType) {

                            FieldType.TEXT_URI -> {
                                val allowedChars = listOf('.', '-', '/', ':')
                                filtered.filter { char ->
                                    char.isLetterOrDigit() || char in allowedChars
                                }
                            }

                            else ->
                                inputData.validationRegex?.let { regex ->
                                    filtered.filter { it.toString().matches(regex) }
                                } ?: filtered
                        }

                        // The state gets the filtered text, so rejected characters never show up
                        // in the field even though they were typed.
                        tfEndorsement.value = validated

                        // The caller receives exactly the filtered string, together with this
                        // input and its step.
                        onValueChange(
                            validated,
                            inputData,
                            eligibilityStepData
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp),
                enabled = inputData.isEnable,

                textStyle = TextStyle(
                    color = colorResource(
                        DarkModeUtils.getInstance().getTextColor(pActivity)
                    ),
                    fontSize = 16.sp
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(Color.LightGray),
                decorationBox = { innerTextField ->

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The text area takes 80% of the row and scrolls sideways, so long text
                        // never pushes the trailing icons out of view.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .horizontalScroll(rememberScrollState())
                        ) {
                            // The placeholder shows only when the value is exactly an empty
                            // string; a null value leaves it hidden. It is drawn beneath the inner
                            // text field in the same Box.
                            if (tfEndorsement.value?.isEmpty() == true && placeholder != null) {
                                Text(
                                    text = placeholder,
                                    modifier = Modifier,
                                    style = TextStyle(
                                        color = colorResource(
                                            DarkModeUtils.getInstance().getSearchHintColor(pActivity)
                                        ),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    ),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            innerTextField()
                        }
                        // The icon is a drawable resource id; a click reports true with this
                        // input, and only while isEnableIcon holds.
                        inputData.trailingIcon?.let {
                            Spacer(modifier = Modifier.weight(0.1f))
                            IconButton(
                                onClick = { onIconClick(true, inputData) },
                                modifier = Modifier.width(60.dp).height(30.dp),
                                enabled = isEnableIcon,
                            ) {

                                // Blue when the icon is enabled, otherwise the hint colour, so a
                                // disabled icon looks faded.
                                Icon(
                                    painter = painterResource(it),
                                    contentDescription = "",
                                    tint = colorResource(
                                        if (isEnableIcon) R.color.app_blue_color
                                        else DarkModeUtils.getInstance().getSearchHintColor(pActivity)
                                    )
                                )
                            }
                        }

                        // The tick needs trailingIconTick to be exactly true; it is only shown and
                        // has no click action.
                        if (inputData.trailingIconTick == true) {
                            Spacer(modifier = Modifier.weight(0.1f))

                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = "",
                                modifier = Modifier.size(20.dp),
                                tint = colorResource(R.color.app_blue_color)
                            )
                        }
                    }
                }
            )
        }

        // The 30dp top padding sets the gap between the 25dp field and its divider.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 30.dp, bottom = 5.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = colorResource(
                DarkModeUtils.getInstance().getDivideLineColor(pActivity)
            )
        )

        (tfErrorMsg.value.ifEmpty { inputData.tFErrorMSG })?.let {

            // The local validation message wins, and inputData.tFErrorMSG is used only when it is
            // empty. When both are null nothing is emitted; an empty message keeps the text
            // collapsed.
            AnimatedVisibility(
                visible = it.isNotEmpty(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {

                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.Red,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    ),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
@Throws(IOException::class)
private fun resolveTermsUrl(pEligibilityData: EligibilityData): String {

    // Starts empty and is replaced by the joined link list on the next statement.
    var finalTermsUrl = ""

    val globalConfigSettings = pEligibilityData.globalConfigSettings

    // Joins every link with single spaces into one string, so each replacement below applies to
    // all links at once; a null list gives an empty string.
    finalTermsUrl = pEligibilityData.tncLinkList?.joinToString(" ") { it } ?: ""

    //Tnc and terms condition url string replacements
    if (
        pEligibilityData.thirdPartyLicenseNumber?.isNotEmpty() == true &&
        finalTermsUrl.isNotEmpty()
    ) {
        // The token is a dollar sign followed by the value of DATA1_STRING, and replace swaps
        // every occurrence. Like the two below, it runs only when its source value and the URL
        // string are both non-empty.
        finalTermsUrl = finalTermsUrl.replace("$${DATA1_STRING}", pEligibilityData.thirdPartyLicenseNumber.toString()
        )
    }

    if (
        pEligibilityData.publisherId?.isNotEmpty() == true &&
        finalTermsUrl.isNotEmpty()
    ) {
        // Same pattern for the publisher id, using DATA2_STRING after a dollar sign.
        finalTermsUrl = finalTermsUrl.replace("$${DATA2_STRING}", pEligibilityData.publisherId.toString()
        )
    }

    if (
        globalConfigSettings?.clientId?.isNotEmpty() == true &&
        finalTermsUrl.isNotEmpty()
    ) {
        // Same pattern for the client id from the global config settings, using DATA3_STRING.
        finalTermsUrl = finalTermsUrl.replace("$${DATA3_STRING}", globalConfigSettings.clientId.toString()
        )
    }

    // This replacement has no guard: it runs even on an empty string, and the value from
    // getDssv03Secret is cast to String before use.
    finalTermsUrl = finalTermsUrl.replace("$${DATA4_STRING}", getDssv03Secret(LocalContext.current) as String
    )

    return finalTermsUrl
}

fun componentCLSingleTap() {
}

/**
 * Copies five endorsement fields by position, so their order here must match the ExtraInfoClass
 * constructor's parameter order.
 */
fun getExtraInfoFromEndorsementsData(pEndorsementData: EndorsementData): ExtraInfoClass {

    return ExtraInfoClass(
        pEndorsementData.applicationId,
        pEndorsementData.clientId,
        pEndorsementData.appVersionNumber,
        pEndorsementData.studyId,
        pEndorsementData.endorsementCode
    )
}


// Lays out one eligibility step: status icon, title with tags, action buttons, inputs, description and progress.
@Composable
fun EligibilityStepUi(
    pActivity: Activity,
    eligibilityStepData: EligibilityStepData?,
    onTagClick: (clickEventsData: ClickEventsData, inputData: InputData?, stepData: EligibilityStepData) -> Unit,
    onStepActionClick: (clickEventsData: ClickEventsData, inputData: InputData?, stepData: EligibilityStepData) -> Unit,
    onValueChange: (value: String, inputData: InputData, eligibilityStepData: EligibilityStepData) -> Unit,
    onImageCrossClick: (attachmentData: AttachmentData, stepData: EligibilityStepData) -> Unit
) {
    // A null step draws nothing; the inner let only renames the value to stepData.
    eligibilityStepData?.let { item ->
        item.let { stepData ->
            val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
            // Colours are resolved once per composition and reused by the title, buttons,
            // description and progress values below.
            val subTextColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))
            val keyboardController = LocalSoftwareKeyboardController.current
            // Status icon on the left and a content column on the right, aligned to the top.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Only isCompleted exactly true shows the green check; false and null both show a
                // close mark on the dark background.
                Icon(
                    imageVector = if ((stepData.isCompleted == true)) Icons.Default.Check else Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .size(22.dp)
                        .background(
                            colorResource(id = if ((stepData.isCompleted == true)) R.color.check_green else R.color.black_text_xxxx),
                            CircleShape
                        )
                        .padding(4.dp),
                    tint = Color.White
                )

                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The title is drawn only when both clickableStringData and its
                        // clickEventsData list are non-null. The weight-1 Box lets the action
                        // buttons keep their natural width on the right.
                        stepData.clickableStringData?.let { clickableStrData ->
                            clickableStrData.clickEventsData?.let { tagList ->
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    ClickableStyledText(
                                        pActivity,
                                        title = clickableStrData.title.toString(),
                                        clickEvents = tagList,
                                        pSubText = stepData.subText,
                                        onTagClick = { linkedData ->
                                            if (linkedData.notifyTypeId != null) {
                                                // Only tags that carry a notifyTypeId are forwarded.
                                                // No input is passed, since title tags belong to the
                                                // step rather than to a field.
                                                onTagClick(linkedData, null, stepData)
                                            }
                                        }
                                    )
                                }
                            }
                        }
                        stepData.stepActionBtnData?.let { itemList ->
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Each button remembers its own label, starting from
                                // actionData.text, so a toggled label survives recomposition.
                                itemList.forEach { actionData ->
                                    val btnText = remember { mutableStateOf(actionData.text) }
                                    TextButton(
                                        onClick = {
                                            actionData.actionId?.let {
                                                // The swap goes one way: when the label equals
                                                // actionText it becomes responseText and stays so.
                                                // With actionText "Join" and responseText "Joined",
                                                // the first click shows "Joined" and later clicks
                                                // still report but keep that label.
                                                if ((btnText.value != null) && (btnText.value == actionData.actionText)) {
                                                    btnText.value = actionData.responseText
                                                }
                                                // The reported text is the original actionData.text,
                                                // not the current label, and actionId goes in the
                                                // last argument. Buttons whose actionId is null do
                                                // nothing when clicked.
                                                onStepActionClick(
                                                    ClickEventsData(null, actionData.text, null, null, null, null, it),
                                                    null,
                                                    stepData
                                                )
                                            }
                                        },
                                        modifier = Modifier
                                            .height(25.dp),
                                        enabled = actionData.isActive ?: false,
                                        shape = RoundedCornerShape(10.dp),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color.Transparent,
                                            disabledBackgroundColor = Color.Transparent,
                                            disabledContentColor = Color.Transparent
                                        ),
                                        contentPadding = PaddingValues(0.dp)
                                    ) {
                                        // A null label is shown as the text "null". The blue
                                        // colour applies only when actionId is 0 and the label
                                        // still equals actionText.
                                        androidx.compose.material.Text(
                                            text = btnText.value.toString(),
                                            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                                            textAlign = TextAlign.Center,
                                            overflow = TextOverflow.Ellipsis,
                                            softWrap = false,
                                            maxLines = 1,
                                            style = TextStyle(
                                                color = if ((actionData.actionId != null) && (actionData.actionId == 0) && (btnText.value != null) && (btnText.value == actionData.actionText)) colorResource(id = R.color.app_blue_color) else textColor,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = AppFontUtil.openSansFamily
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // A null or empty input list draws no fields.
                    stepData.inputData?.let { inputList ->
                        if (inputList.isNotEmpty()) {
                            // The first input decides the field kind; the others are reached only
                            // through Link-type expansion below.
                            val inputData = inputList[0]
                            // Number of input fields currently shown
                            val inputCount = remember { mutableIntStateOf(1) }
                            val isEnabled = remember { mutableStateOf(true) }
                            LaunchedEffect(inputCount.intValue) {
                                if (inputList.size > 1) {
                                    inputData.id
                                }
                            }
                            // isAttachment must be exactly true for the attachment UI; null falls
                            // to the text field branch.
                            if (inputData.isAttachment == true) {
                                // stepData.actionPushType is passed as pTag. Trailing-icon clicks
                                // become a tag click carrying the input's value and type, and are
                                // sent only when inputType is non-null.
                                StepAttachmentInputUi(
                                    pActivity,
                                    stepData,
                                    inputData,
                                    stepData.actionPushType,
                                    isEnabled.value,
                                    { isActive, itemData, inputData ->
                                        itemData.inputType?.let { inputType ->
                                            onTagClick(
                                                ClickEventsData(null, itemData.value, null, null, null, null, inputType),
                                                itemData,
                                                inputData
                                            )
                                        }
                                    },
                                    { attachmentData, itemData ->
                                        onImageCrossClick(attachmentData, itemData)
                                    }
                                )
                            } else {
                                // For Link inputs the icon stays enabled while more inputs can
                                // still be shown: with 3 inputs, counts 1 and 2 enable it and
                                // count 3 disables it. For other types the test is count at most
                                // size, which holds from the start.
                                val mIsValid = if ((inputData.inputType != null) && (inputData.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id)) {
                                    inputCount.intValue < inputList.size
                                } else {
                                    inputCount.intValue <= inputList.size
                                }
                                EligibilityStepInputUi(pActivity, inputData, mIsValid, stepData, { value, itemData, inputData ->
                                    onValueChange(value, itemData, inputData)
                                }, { _, itemData ->
                                    if (itemData.inputType != null) {
                                        // A Link icon adds the next input field, capped at the
                                        // list size; other types send a tag click with the field's
                                        // value and type instead.
                                        if (itemData.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id) {
                                            inputCount.intValue = if (inputCount.intValue < inputList.size
                                            ) inputCount.intValue + 1 else inputCount.intValue
                                        } else {
                                            itemData.inputType?.let { inputType ->
                                                onTagClick(
                                                    ClickEventsData(null, itemData.value, null, null, null, null, inputType),
                                                    itemData,
                                                    stepData
                                                )
                                            }
                                        }
                                    }
                                })
                            }

                            // Draws inputList[1] up to inputList[count - 1]. The icon on any extra
                            // field lowers the count by one, which always hides the last shown
                            // field: with count 3, clicking the icon on inputList[1] hides
                            // inputList[2], not inputList[1].
                            for (i in 1 until inputCount.intValue) {
                                EligibilityStepInputUi(pActivity, inputList[i], true, stepData, { value, itemData, inputData ->
                                    onValueChange(value, itemData, inputData)
                                }, { _, _ ->
                                    inputCount.intValue = if (inputCount.intValue > 1) inputCount.intValue - 1 else inputCount.intValue
                                })
                            }
                        }
                    }
                    // The description block needs desc to be non-null even when the pending text
                    // is used, so a step with only descForPending shows nothing. The pending text
                    // wins when non-empty and isCompleted is exactly false.
                    stepData.desc?.let { description ->
                        val displayDesc = if ((stepData.descForPending.isNullOrEmpty().not()) && (stepData.isCompleted == false)) stepData.descForPending!! else description
                        // An empty chosen text draws nothing, and the 5dp top gap is left out as
                        // well.
                        if (displayDesc.isNotEmpty()) {
                            Text(
                                text = AnnotatedStringUtils.buildBoldAnnotatedString(
                                    input = displayDesc,
                                    color = subTextColor,
                                    fontSize = 14.sp
                                ),
                                modifier = Modifier.padding(top = 5.dp),
                                color = subTextColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    // The flag gates both the segment bar and the value row; the bar also needs a
                    // non-empty segment list.
                    if (stepData.progressbarStatus) {
                        stepData.progressSegment?.let { segments ->
                            if (segments.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(4.dp))
                                // Spacers of 4dp above and below separate the 4dp bar from the
                                // content around it.
                                MultiSegmentLinearProgressIndicatorV1(segments = segments, height = 4.dp)
                                Spacer(modifier = Modifier.height(4.dp))
                            }
                        }
                        // SpaceBetween puts the current value at the start and the target at the
                        // end; when only one is present it sits at the start.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            stepData.currentValue?.let {
                                if (it.isNotEmpty()) {
                                    Text(
                                        text = it,
                                        modifier = Modifier,
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color = textColor,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        ),
                                    )
                                }
                            }
                            stepData.targetValue?.let {
                                if (it.isNotEmpty()) {
                                    Text(
                                        text = it,
                                        modifier = Modifier,
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color = textColor,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        ),
                                    )
                                }
                            }
                        }

                    }

                }
            }
        }
    }
}


@Composable
fun CheckEligibilityScreen(
    pActivity: Activity,
    viewModel: MonetizeViewModel,
    onClick: (ActionButtonData) -> Unit,
    onTagClick: (ClickEventsData?, InputData?,EligibilityStepData?) -> Unit
) {
    // Read once per composition; null data leaves the screen blank.
    val checkData = (viewModel.checkEligibilityDataState.value)
    val textColor = colorResource(
        DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
    )
    // The whole layout scrolls vertically inside 15dp padding, with 16dp between blocks.
    if (checkData != null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .padding(15.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // This block needs heading to be non-null. With an empty heading and non-empty text,
            // the text still appears, starting with a line break.
            checkData.heading?.let { heading ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        // The paragraph style sets a 22sp line height for everything appended up
                        // to the matching pop below.
                        pushStyle(ParagraphStyle(lineHeight = 22.sp))

                        if (heading.isNotEmpty()) {
                            withStyle(
                                style = SpanStyle(
                                    color = textColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = openSansFamily
                                )
                            ) {
                                append(heading)
                            }
                        }
                        checkData.text?.let {
                            if (it.isNotEmpty()) {
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = openSansFamily
                                    )
                                ) {
                                    // The body text follows the heading on a new line, in a
                                    // smaller, regular weight.
                                    append("\n${checkData.text}")
                                }
                            }
                        }
                        // Closes the paragraph style pushed above; both push and pop run on every
                        // path through this builder.
                        pop()
                    },

                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 10
                )
            }
            // Same layout as the heading but limited to two lines, so a long completed note is cut
            // with an ellipsis.
            checkData.subHeading?.let { subHeading ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        pushStyle(ParagraphStyle(lineHeight = 22.sp))
                        // Bold Subheading
                        if (subHeading.isNotEmpty()) {
                            withStyle(
                                style = SpanStyle(
                                    color = textColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = openSansFamily
                                )
                            ) { append(subHeading) }
                        }

                        // Completed note on a new line
                        checkData.completedStatusText?.let {
                            if (it.isNotEmpty()) {
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = openSansFamily
                                    )
                                ) {
                                    // The completed note starts on a new line under the
                                    // sub-heading and shares its two-line limit.
                                    append("\n${checkData.completedStatusText}")
                                }
                            }
                        }
                        pop()
                    },

                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

            }
            // Built as a bold-formatted annotated string in the text colour and shown in one line
            // on a lightly tinted rounded box.
            checkData.dateTxt?.let {
                val focusedAnnotations = AnnotatedStringUtils.buildBoldAnnotatedString(
                    input = it,
                    color =  colorResource(
                        DarkModeUtils.getInstance().getTextColor(pActivity)
                    ))
                Text(
                    modifier = Modifier
                        .background(Color.LightGray.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
                        .fillMaxWidth()
                        .padding(10.dp),
                    text = focusedAnnotations,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // One step row per entry, in list order; a null or empty list adds nothing.
            checkData.eligibilityStepsData?.let { listSteps ->
                if (listSteps.isNotEmpty()) {
                    // The wrapper is remembered against onTagClick, so each step gets the same
                    // lambda instance until the caller passes a different handler.
                    listSteps.forEach { stepData ->
                        val onTagClickState = remember(onTagClick) { { clickData: ClickEventsData?, inputData: InputData?, tagStepData: EligibilityStepData -> onTagClick(clickData, inputData, tagStepData) } }
                        // Step action buttons, text edits and attachment removal get empty
                        // handlers here, so on this screen only tag and icon clicks reach the
                        // caller.
                        EligibilityStepUi(
                            pActivity = pActivity,
                            eligibilityStepData = stepData,
                            onTagClick = onTagClickState,
                            { _, _, _ -> },
                            { _, _, _ -> },
                            { _, _ -> }
                        )
                    }
                }
            }
            // Inner column for the info link, action buttons and footer, spaced 16dp apart like
            // the outer one.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                checkData.infoHeadingText?.let { infoData ->
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The analytics event is logged before the web view opens, so it
                                // is recorded even if starting the activity fails.
                                ExResUtils.logFirebaseCustomEvent(
                                    pActivity,
                                    ExResUtils.MonetizationEvents.MT_Eligibilty_Howitworks_Url_Click.action
                                )
                                // Any exception from creating or starting the intent is swallowed,
                                // so a failed launch leaves the screen unchanged.
                                try {
                                    val intent = Intent(pActivity, WebViewComposeActivity::class.java)
                                    intent.putExtra(ExIntentKeys.INTENT_DATA1,infoData)
                                    // The heading text travels as INTENT_DATA1 and infoHeadingData
                                    // as INTENT_DATA2; the web view screen reads them by these
                                    // keys.
                                    intent.putExtra(ExIntentKeys.INTENT_DATA2,checkData.infoHeadingData)
                                    pActivity.startActivity(intent)
                                }catch (e: Exception) {
                                }
                            },
                        text = infoData,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorResource(R.color.app_blue_color),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = openSansFamily,
                        ),
                    )
                }
                // Null entries in the button list are skipped; each other entry becomes a
                // full-width, 50dp-high rounded button.
                checkData.actionButtonData?.forEach { buttonData ->
                    buttonData?.let {
                        // isActive null disables the button, which then gets the grey background.
                        TextButton(
                            onClick = { onClick(buttonData) },
                            modifier = Modifier
                                .height(50.dp)
                                .fillMaxWidth(),
                            enabled = buttonData.isActive ?: false,
                            shape = RoundedCornerShape(25.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.app_blue_color),
                                disabledBackgroundColor = Color(0xFF979797),
                                disabledContentColor = Color(0xFF979797)
                            ),
                            contentPadding = PaddingValues(
                                start = 10.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                        ) {
                            // The label comes from a string template, so a null text shows as
                            // "null".
                            androidx.compose.material.Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                text = "${buttonData?.text}",
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = openSansFamily
                                ),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
                // Passing no click events makes the footer plain styled text with no click
                // annotations, and its tap callback does nothing; a null title shows as "null".
                checkData.footerData?.let { footerData ->
                    ClickableStyledText(
                        pActivity = pActivity,
                        title = "${footerData.title}",
                        pFontSize = 14.sp,
                        pTextAlign = TextAlign.Center,
                        onTagClick = { _ ->
                        }
                    )
                }
            }
        }
    }
}


// This part of the file holds the clickable styled text composable, which builds an annotated string
// with clickable tagged spans, and small read and write helpers for eligibility and attachment state.

@Composable
fun ClickableStyledText(
    pActivity: Activity,
    title: String,
    clickEvents: List<ClickEventsData>? = null,
    pSubText: String? = null,
    pFontSize: TextUnit = 16.sp,
    pTextAlign: TextAlign = TextAlign.Left,
    pTextColor: Color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
    onTagClick: (ClickEventsData) -> Unit
) {
    // Holds the title text not yet consumed; each matched tag cuts it down to the part after the
    // match.
    var remaining = title
    val builder = AnnotatedString.Builder()

    // Tags are matched in list order and each search looks only past the previous match, so tags
    // must follow title order. For title "Read Terms and Policy" with events [Policy, Terms],
    // Policy matches and Terms is then not found, leaving it plain.
    clickEvents?.forEach { data ->
        val targetText = data.eventName
        val finalValue = data.eventValue

        if (targetText != null) {
            // Only the first occurrence in the remaining text is used; a missing tag is skipped
            // without changing remaining.
            val index = remaining.indexOf(targetText)
            if (index >= 0) {
                // Text before the match is appended unstyled.
                val before = remaining.substring(0, index)
                builder.append(before)

                // The span indexes are taken around the appended eventValue, so styling and
                // annotation cover the replacement text, not the tag name.
                val startIdx = builder.length
                builder.append(finalValue)
                val endIdx = builder.length

                // Only tags with isClickable exactly true get a CLICK annotation; others are
                // styled but not tappable.
                if (data.isClickable == true) {
                    // org.json's put with a null value removes the key, so missing fields are
                    // simply absent from the stored JSON and come back as defaults on tap.
                    val jsonString = JSONObject().apply {
                        put("content", data.webContent)
                        put("notify_type_id", data.notifyTypeId)
                        put("event_value", data.eventValue)
                    }
                    // The annotation is stored as JSON text because string annotations carry a
                    // single String.
                    builder.addStringAnnotation("CLICK", jsonString.toString(), startIdx, endIdx)
                }

                // Only colour codes starting with "#" are parsed; parse failures, other formats
                // and a null code all fall back to the theme text colour.
                val finalColor = data.colorCode?.let {
                    if (it.isNotBlank() && it.startsWith("#")) {
                        runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull()
                            ?: colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                    } else {
                        colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                    }
                } ?: colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

                // Bold and underline need isBold and isUnderline to be exactly true.
                builder.addStyle(
                    SpanStyle(
                        color = finalColor,
                        fontWeight = if (data.isBold == true) FontWeight.Bold else FontWeight.Normal,
                        textDecoration = if (data.isUnderline == true) TextDecoration.Underline else TextDecoration.None
                    ),
                    startIdx,
                    endIdx
                )

                // Drops the matched tag and everything before it from the remaining text.
                remaining = remaining.substring(index + targetText.length)
            }
        }
    }

    // The unmatched tail of the title is appended unstyled, or the whole title when no tag
    // matched.
    builder.append(remaining)

    // The sub-text follows after a space at half the base colour's alpha.
    if (!pSubText.isNullOrEmpty()) {
        builder.withStyle(
            SpanStyle(
                color = pTextColor.copy(alpha = 0.5f),
                fontSize = pFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily
            )
        ) {
            append(" $pSubText")
        }
    }

    // Rebuilt on each recomposition, so the remember keyed on it below updates the click handler
    // whenever the text changes.
    val annotatedString = builder.toAnnotatedString()

    // ClickableText reports a character offset; the handler looks up CLICK annotations at that
    // offset and uses only the first.
    ClickableText(
        text = annotatedString,
        style = androidx.compose.ui.text.TextStyle(
            color = pTextColor,
            fontSize = pFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily,
            textAlign = pTextAlign
        ),
        onClick = remember<(Int) -> Unit>(annotatedString, onTagClick) {
            { offset ->
                annotatedString.getStringAnnotations("CLICK", offset, offset)
                    .firstOrNull()?.let { annotation ->
                        try {
                            // An annotation that is not valid JSON makes this throw, and the catch
                            // below ignores the tap.
                            val json = JSONObject(annotation.item)
                            // optString returns an empty string for a missing content key.
                            val content = json.optString("content")
                            // optInt returns 0 when notify_type_id is missing, so callers receive
                            // 0 rather than null.
                            val typeId = json.optInt("notify_type_id")
                            val eventValue = json.optString("event_value")
                            // Only these three fields are rebuilt; styling values such as colour
                            // and bold are not passed back.
                            onTagClick(
                                ClickEventsData(
                                    webContent = content,
                                    notifyTypeId = typeId,
                                    eventValue = eventValue
                                )
                            )
                        } catch (_: Exception) {}
                    }
            }
        }
    )
}

/**
 * Reads the state value; reading it inside composition subscribes that scope to later writes.
 */
private fun readEligibilityStepInput(state: MutableState<String>): String {
    return state.value
}

/**
 * Same read as the step input reader, kept as its own entry point for attachment text state.
 */
private fun readStepAttachmentInput(state: MutableState<String>): String {
    return state.value
}

/**
 * Returns the current flag; no default is applied, the state holds the value.
 */
private fun readAttachmentFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Plain read of a nested attachment flag, with no transformation.
 */
private fun readNestedAttachmentFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Assigning a new value schedules recomposition of every scope that read this state.
 */
private fun writeEligibilityStepInputFirst(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Same write as the first input writer; an equal value does not trigger recomposition under the
 * default equality policy.
 */
private fun writeEligibilityStepInputSecond(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Sets the flag; readers observing this state recompose on change.
 */
private fun writeAttachmentFlagFirst(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Second writer for an attachment flag, identical in effect to the first.
 */
private fun writeAttachmentFlagSecond(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Writes the nested flag directly, with no check on the previous value.
 */
private fun writeNestedAttachmentFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
