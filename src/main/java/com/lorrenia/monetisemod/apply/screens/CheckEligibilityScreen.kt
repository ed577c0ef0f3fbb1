/*
 * Renders the eligibility-check screen in Jetpack Compose, from the CheckEligibilityData held in
 * MonetizeViewModel's state down to single input rows. CheckEligibilityScreen lays out the
 * headings, the date, the steps, the info link, the action buttons and the footer, and hands each
 * step to EligibilityStepUi. EligibilityStepUi draws the step's status, its title and buttons, and
 * its inputs. It picks StepAttachmentInputUi or EligibilityStepInputUi from the first input, and
 * it can reveal further link rows through a remembered counter. ClickableStyledText turns a title
 * and its ClickEventsData into an annotated string with JSON "CLICK" annotations; a tap decodes
 * the annotation and sends it upward through the onTagClick chain. The composables share no state
 * except what each one remembers, and edits and clicks reach the caller only through the
 * callbacks.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.FieldType
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.lorrenia.composemod.utils.AnnotatedStringUtils
import com.lorrenia.composemod.utils.MultiSegmentLinearProgressIndicatorV1
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.ClickEventsData
import androidx.compose.ui.draw.clip
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.monetisemod.WebViewComposeActivity
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.CheckEligibilityData
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import org.json.JSONObject
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Precision
import com.lorrenia.resources.api.ExApiUrls
import java.io.File

// Draws one input row of an eligibility step: a label, an editable field with its
// filter and validation, optional trailing icons, a divider and an animated error message.
@Composable
fun EligibilityStepInputUi(
    pActivity: Activity, inputData: InputData, isEnableIcon: Boolean = true, eligibilityStepData: EligibilityStepData,
    onValueChange: (newValue: String,inputData: InputData, eligibilityStepData : EligibilityStepData) -> Unit, onIconClick : (isIconClick :Boolean, inputData : InputData) -> Unit
) {
    // 1. Local State for formatting control
    var state = remember { mutableStateOf(inputData.value) }
    // This error is set by the effect below; when non-empty the footer shows it in place of
    // inputData.tFErrorMSG.
    var error = remember { mutableStateOf("") }

    // 2. Logic Side Effects
    LaunchedEffect(state.value) {
        // The check runs only when the text has exactly maxAllowChar characters. With a limit of
        // 10, typing the tenth character starts validation, while nine characters skip it. The
        // effect restarts on every change of state.value, because that value is its key.
        if (state.value?.length == inputData.maxAllowChar) {
            // A null inputType skips validation completely, so only inputs that have a type can
            // ever set a local error.
            inputData.inputType?.let {
                // Only endorsement-code input types get a format check here. For every other type
                // this effect never writes error, so the footer shows only inputData.tFErrorMSG.
                if (MonetizeUtil.isEndorsementCodeInputType(it)) {
                    // Writing an empty string on a valid code makes the footer fall back to
                    // tFErrorMSG. "Invalid Format" replaces tFErrorMSG for as long as it is set.
                    error.value = if (MonetizeUtil.isValidEndorsementCode(state.value.toString())) "" else "Invalid Format"
                }
            }
        }
    }

    // Stacks the label, the field with its divider, and the error footer from the top, all aligned
    // to the start edge.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 3. Label / Hint Logic
        inputData.label?.let { label ->
            if (label.isNotEmpty() && inputData.isAttachment == false) {
                // The pending label is used only when it is non-empty and the step is explicitly
                // not completed. If isCompleted is true or null, the normal label is shown.
                // Attachment inputs never reach this point, because of the isAttachment check
                // above.
                val displayLabel = if (!inputData.labelForPending.isNullOrEmpty() && eligibilityStepData.isCompleted == false) {
                    inputData.labelForPending
                } else label

                // A long label is cut to one line with an ellipsis. toString() is applied because
                // displayLabel can carry the nullable type of labelForPending.
                Text(
                    text = displayLabel.toString(), modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity)), fontSize = 14.sp, fontWeight = FontWeight.Light, fontFamily = AppFontUtil.openSansFamily),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // 4. Main Input Container
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Read once here, so that the decorationBox lambda below can use it without another
            // property access.
            val placeholder = inputData.placeholder
            // BasicTextField draws no chrome of its own. The placeholder, the horizontal scrolling
            // and the trailing icons all come from the decorationBox below, and the state holds
            // the only copy of the shown text.
            BasicTextField(
                value = state.value ?: "",
                onValueChange = { newRaw ->
                    // Length Check
                    if (newRaw.length <= inputData.maxAllowChar) {
                        // Character Filtering (Remove emojis/non-printables)
                        var filtered = newRaw.filter { it.code in 32..126 }

                        // Specific Field Filtering
                        when {
                            inputData.fieldType == FieldType.TEXT_URI -> filtered = filtered.filter { c -> c.isLetterOrDigit() || c in listOf('.', '-', '/', ':') }
                            // Each character is tested on its own against the whole regex, so the
                            // pattern must describe a single allowed character. With [0-9], "a1b2"
                            // is kept as "12". A pattern that needs several characters to match
                            // would drop everything.
                            inputData.validationRegex != null -> filtered = filtered.filter { inputData.validationRegex!!.matches(it.toString()) }
                        }

                        // This point is reached only when the raw edit fits maxAllowChar. A longer
                        // edit, such as pasting 12 characters into a 10-character field, is
                        // dropped whole, and the field keeps its previous text because state is
                        // not written.
                        state.value = filtered
                        // The parent receives the filtered text, not the raw keystrokes, together
                        // with the same inputData and step, so it can store the value on the
                        // matching input.
                        onValueChange(filtered, inputData, eligibilityStepData)
                    }
                },
                enabled = inputData.isEnable,
                textStyle = TextStyle(color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)), fontSize = 16.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(Color.LightGray),
                decorationBox = { innerTextField ->

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Main Input Area with Scroll
                        Box(
                            modifier = Modifier.fillMaxWidth(0.8f).horizontalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) {
                            // The placeholder shows only when the state holds an empty string. A
                            // null value gives an empty field with no placeholder, because
                            // `null?.isEmpty() == true` is false.
                            if (state.value?.isEmpty() == true && placeholder != null) {
                                Text(
                                    text = placeholder, modifier = Modifier,
                                    style = TextStyle(color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity)), fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            // Drawn after the placeholder, so the editable text sits on top of it
                            // inside the same Box.
                            innerTextField()
                        }
                        // trailingIcon holds a drawable resource id as text, which is converted
                        // with toInt() when the Icon is drawn.
                        val clickIcon = inputData.trailingIcon
                        if (clickIcon != null) {
                            // Trailing Icon
                            Spacer(modifier = Modifier.weight(0.1f))
                            // This icon always reports true to onIconClick. It is greyed and
                            // inactive when isEnableIcon is false.
                            IconButton(
                                onClick = { onIconClick(true, inputData) },
                                modifier = Modifier
                                    .width(60.dp)
                                    .height(30.dp),
                                enabled = isEnableIcon,
                                content = {
                                    Icon(
                                        painter = painterResource(id = clickIcon.toInt()),
                                        contentDescription = "",
                                        tint = if (isEnableIcon) colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)) else Color.LightGray
                                    )
                                }
                            )
                        }
                        // The tick is independent of trailingIcon, so a row can show both, each
                        // after its own weighted spacer.
                        if (inputData.trailingIconTick) {
                            Spacer(modifier = Modifier.weight(0.1f))
                            Icon(
                                imageVector = Icons.Default.Check, contentDescription = "",
                                tint = colorResource(R.color.app_blue_color),
                                modifier = Modifier.size(20.dp)
                            )

                        }

                    }
                }
            )

            // 5. Divider below the field
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 5.dp)
                    .fillMaxWidth()
                    .height(1.dp),
                color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(pActivity))
            )
        }

        // Error Footer
        (error.value.ifEmpty { inputData.tFErrorMSG })?.let {
            // The animation runs when the chosen message changes between empty and non-empty. If
            // tFErrorMSG is null and there is no local error, the let skips this block entirely.
            AnimatedVisibility(
                visible = it.isNotEmpty(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // The message is limited to a single red line, and longer messages end in an
                // ellipsis.
                Text(
                    text = it, modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(color = Color.Red, fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }

    }

}


// Draws the body of one eligibility step: its title, action buttons, inputs,
// description and progress bar.
@Composable
fun EligibilityStepUi(
    pActivity: Activity,
    data: EligibilityStepData?,
    onTagClick: (ClickEventsData, InputData?, EligibilityStepData) -> Unit,
    onStepActionClick: (ClickEventsData, InputData?, EligibilityStepData) -> Unit,
    onValueChange: (String, InputData, EligibilityStepData) -> Unit,
    onImageCrossClick: (AttachmentData, EligibilityStepData) -> Unit,
) {
    // The outer row starts at the leading edge, so the status icon is always the first element.
    val parentHorizontalArrangement = Arrangement.Start

    // A null step draws nothing. Inside, p is the non-null step handed to every callback.
    data?.let { p ->
        val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
        // These colours are resolved once for this composition and are used by the description
        // text below.
        val subTextColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))
        val localKeyboardController = LocalSoftwareKeyboardController.current

        // Lays out the status icon on the left and the step's content column on the right, aligned
        // to the top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 8.dp),
            horizontalArrangement = parentHorizontalArrangement,
            verticalAlignment = Alignment.Top,
        ) {
            // A check on a green circle means isCompleted is true. A cross on the black_text_xxxx
            // circle covers both false and null.
            Icon(
                imageVector = if (p.isCompleted == true)
                    Icons.Default.Check
                else
                    Icons.Default.Close,
                contentDescription = "",
                modifier = Modifier
                    .size(22.dp)
                    .background(
                        color = colorResource(id = if (p.isCompleted == true) R.color.check_green else R.color.black_text_xxxx),
                        shape = CircleShape,
                    )
                    .padding(4.dp),
                tint = Color.White,
            )

            // Fixed gap between the status icon and the text column.
            Spacer(modifier = Modifier.width(10.dp))

            // Holds, in order: the title with its buttons, the inputs, the description and the
            // progress block.
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // SpaceBetween together with the weighted title pushes the action buttons to the
                // end of the row.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The title is drawn only when clickableStringData and its clickEventsData
                    // list are both non-null. weight(1f) gives the title the width left over after
                    // the buttons.
                    p.clickableStringData?.let { eligibilityStepClickable ->
                        eligibilityStepClickable.clickEventsData?.let { clicableList ->
                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier.weight(1f)
                            ) {
                                // Taps are forwarded only for events that carry a notifyTypeId. No
                                // input is attached to them, so the receiver gets null for the
                                // InputData argument.
                                ClickableStyledText(
                                    pActivity = pActivity,
                                    title = eligibilityStepClickable.title.toString(),
                                    clickEvents = clicableList,
                                    pSubText = p.subText,
                                ) { itClickEventsData ->
                                    itClickEventsData.notifyTypeId?.let {
                                        // Events decoded by ClickableStyledText take their id from
                                        // optInt, which gives 0 when the key is missing. Taps from
                                        // that path therefore always pass this check.
                                        onTagClick.invoke(itClickEventsData, null, p)
                                    }
                                }
                            }
                        }
                    }

                    // Each button can relabel itself and reports clicks as ClickEventsData built
                    // from its actionId.
                    p.stepActionBtnData?.let { stepActionBtnList ->
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Each button's label state is remembered by its position in the list,
                            // so reordering the list moves the labels with the positions.
                            stepActionBtnList.forEach { actionBtnData ->
                                val btnText = remember { mutableStateOf(actionBtnData.text) }
                                TextButton(
                                    onClick = {
                                        actionBtnData.actionId?.let {
                                            // The first click while the label equals actionText
                                            // switches it to responseText. Later clicks keep that
                                            // label but still fire the callback. A button whose
                                            // actionId is null does nothing at all when clicked.
                                            if (btnText.value?.equals(actionBtnData.actionText) == true) {
                                                btnText.value = actionBtnData.responseText
                                            }

                                            // eventName is the button's original text, not the
                                            // current label. notifyTypeId is the actionId parsed
                                            // with toInt(). A null isActive leaves the button
                                            // disabled.
                                            onStepActionClick.invoke(
                                                ClickEventsData(
                                                    eventName = actionBtnData.text,
                                                    notifyTypeId = it.toInt()
                                                ),
                                                null,
                                                p
                                            )
                                        }
                                    },
                                    modifier = Modifier.height(25.dp),
                                    enabled = actionBtnData.isActive ?: false,
                                    shape = RoundedCornerShape(10.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Transparent,
                                        disabledBackgroundColor = Color.Transparent,
                                        disabledContentColor = Color.Transparent
                                    ),
                                    contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
                                ) {
                                    // The label is blue only for actionId 0 while it still shows
                                    // actionText. After the switch to responseText it uses the
                                    // normal text colour.
                                    androidx.compose.material.Text(
                                        text = btnText.value.toString(),
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .wrapContentHeight(),
                                        style = TextStyle(
                                            color =
                                                if (actionBtnData.actionId?.toInt() == 0 && btnText.value?.equals(actionBtnData.actionText) == true)
                                                    colorResource(R.color.app_blue_color)
                                                else
                                                    textColor,
                                            fontFamily = AppFontUtil.openSansFamily,
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 14.sp,
                                        ),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                        }
                    }
                }

                // Only a non-empty input list is drawn. The first element decides whether the step
                // shows an attachment picker or text rows.
                p.inputData?.let { inputDataList ->
                    if (inputDataList.size > 0) {
                        // Index 0 is always drawn below. Any further elements are reached only
                        // through the link-row counter.
                        val itInputData = inputDataList[0]

                        // Counts the visible text rows, including the first one. It grows only
                        // through the link icon of the first row and shrinks only through the
                        // icons of the extra rows, so for any other first input it stays at 1.
                        val inputCounter = remember { mutableIntStateOf(1) }
                        val attachmentCheck = remember { mutableStateOf(true) }

                        LaunchedEffect(key1 = inputCounter.intValue) {
                            if (inputDataList.size > 1) {
                                itInputData.id
                            }
                        }

                        // An attachment input takes the place of the text rows. Its icon click
                        // becomes a tag click, with inputType parsed as the id and the input's
                        // value as the event name; a null inputType sends nothing.
                        if (itInputData.isAttachment == true) {
                            StepAttachmentInputUi(
                                pActivity = pActivity,
                                eligibilityStepData = p,
                                inputData = itInputData,
                                pTag = p.actionPushType,
                                isEnableIcon = attachmentCheck.value,
                                onIconClick = { state, itInputData, stepData ->
                                    itInputData.inputType?.toInt()?.let { onTagItemClick ->
                                        onTagClick.invoke(
                                            ClickEventsData(
                                                eventName = itInputData.value,
                                                notifyTypeId = onTagItemClick
                                            ),
                                            itInputData,
                                            stepData,
                                        )
                                    }
                                },
                                onImageCrossClick = { attachmentData, stepData ->
                                    onImageCrossClick.invoke(attachmentData, stepData)
                                },
                                )
                        } else {
                            // The first text row. What its trailing icon does depends on whether
                            // its inputType is the Link id.
                            EligibilityStepInputUi(
                                pActivity = pActivity,
                                inputData = itInputData,
                                // link inputs stay enabled only while another line can still be added
                                isEnableIcon = if (itInputData.inputType?.toInt() == MonetizeUtil.Companion.StepInputTypeEnum.Link.id) {
                                    // For a link, the add icon stays enabled while more rows can
                                    // be revealed. With three inputs, counts of 1 and 2 enable it
                                    // and a count of 3 disables it.
                                    inputCounter.intValue < inputDataList.size
                                } else {
                                    // Other input types compare with <=. Since the counter starts
                                    // at 1 and never passes the list size, their icon stays
                                    // enabled.
                                    inputCounter.intValue <= inputDataList.size
                                },
                                eligibilityStepData = p,
                                onValueChange = { state, itInputData, stepData ->
                                    onValueChange.invoke(state, itInputData, stepData)
                                },
                                onIconClick = { state, itInputData ->
                                    if (itInputData.inputType?.toInt() == MonetizeUtil.Companion.StepInputTypeEnum.Link.id) {
                                        // Reveals one more link row, up to the size of the list.
                                        // With three inputs, a count of 3 stays at 3.
                                        inputCounter.intValue = if (inputCounter.intValue < inputDataList.size)
                                            inputCounter.intValue+1
                                        else
                                            inputCounter.intValue
                                    } else {
                                        // Non-link icons become tag clicks, using the parsed
                                        // inputType as notifyTypeId and the current value as the
                                        // event name.
                                        itInputData.inputType?.toInt()?.let { onTagItemClick ->
                                            onTagClick.invoke(
                                                ClickEventsData(
                                                    eventName = itInputData.value,
                                                    notifyTypeId = onTagItemClick
                                                ),
                                                itInputData,
                                                p,
                                            )
                                        }
                                    }
                                },
                            )
                        }

                        // Draws rows 1 through counter-1, because index 0 is drawn above. A
                        // counter of 3 shows inputDataList[1] and inputDataList[2].
                        for (i in 0..<inputCounter.intValue) {
                            if (i > 0) {
                                // An extra row's icon lowers the counter, but never below 1.
                                // Whichever extra row is tapped, the one that disappears is the
                                // last visible row, because the counter only limits how many rows
                                // are drawn.
                                EligibilityStepInputUi(
                                    pActivity = pActivity,
                                    inputData = inputDataList[i],
                                    isEnableIcon = true,
                                    eligibilityStepData = p,
                                    onValueChange = { state, itInputData, stepData ->
                                        onValueChange.invoke(state, itInputData, stepData)
                                    },
                                    onIconClick = { state, itInputData ->
                                        inputCounter.intValue = if (inputCounter.intValue > 1)
                                            inputCounter.intValue-1
                                        else
                                            inputCounter.intValue
                                    },
                                )
                            }
                        }
                    }
                }

                // The description is built only when desc is non-null. The pending text replaces
                // it when descForPending is non-empty and isCompleted is explicitly false.
                p.desc?.let { msg ->
                    val ref = p.descForPending
                    // If the step is completed, or isCompleted is null, msg is shown even when a
                    // pending description exists.
                    val toDisplay = if (!ref.isNullOrEmpty() && p.isCompleted == false) p.descForPending else msg
                    // An empty choice skips the description and its top padding.
                    if (toDisplay.isNotEmpty()) {
                        // The description is built by AnnotatedStringUtils with the sub-text
                        // colour, and the same colour and size are repeated on the Text below.
                        val desc = AnnotatedStringUtils.buildBoldAnnotatedString(
                            input = toDisplay,
                            color = subTextColor,
                            fontSize = 14.sp
                        )
                        // The 5dp top padding separates the description from the inputs or the
                        // title above it.
                        Text(
                            text = desc,
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 5.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            color = subTextColor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start,
                        )
                    }
                }

                // The progress area exists only when progressbarStatus is true. The current and
                // target labels can show even when no segments are given.
                if (p.progressbarStatus) {
                    // The segmented bar and its 4dp spacers are drawn only for a non-null,
                    // non-empty segment list.
                    p.progressSegment?.let {
                        if (it.size > 0) {
                            Spacer(modifier = Modifier.height(4.dp))
                            MultiSegmentLinearProgressIndicatorV1(targetSegments = it, height = 4.dp)
                            Spacer(modifier = Modifier.height(4.dp))
                        }
                    }
                    // SpaceBetween puts the current value at the start and the target value at the
                    // end of the row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // An empty or null current value leaves the start of the row blank.
                        p.currentValue?.let {
                            if (it.length > 0) {
                                Text(
                                    text = it,
                                    modifier = Modifier,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 14.sp,
                                    ),
                                )
                            }
                        }
                        // The same rule applies to the target value, so a lone target still sits
                        // at the end of the row.
                        p.targetValue?.let {
                            if (it.length > 0) {
                                Text(
                                    text = it,
                                    modifier = Modifier,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 14.sp,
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


// Draws a document icon inside a rounded, coloured square.
@Composable
fun PdfThumbnail() {

    // A fixed 45dp box with a 5dp top offset, used as a document thumbnail.
    Box(
        modifier = Modifier
            .padding(top = 5.dp)
            .size(45.dp),
        contentAlignment = Alignment.Center
    ) {
        // The background and the clip share the same 5dp corner shape. Color.Unspecified keeps the
        // drawable's own colours instead of applying a tint.
        Icon(
            modifier = Modifier
                .size(45.dp)
                .background(colorResource(R.color.yellow_folder), RoundedCornerShape(5.dp))
                .clip(RoundedCornerShape(5.dp)),
            painter = painterResource(R.drawable.ic_document),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

}


// Shows the check-eligibility screen: the heading, the sub-heading, the date, the
// eligibility steps, the info link, the action buttons and the footer.
@Composable
fun CheckEligibilityScreen(
    pActivity: Activity,
    viewModel: MonetizeViewModel,
    onClick: (ActionButtonData) -> Unit,
    onTagClick: (ClickEventsData?, InputData?, EligibilityStepData) -> Unit
) {
    // A null value draws nothing at all, not even an empty scroll column.
    val stateData: CheckEligibilityData? = viewModel.checkEligibilityDataState.value

    // The theme text colour used for the heading and sub-heading spans.
    val contextColor = colorResource(
        DarkModeUtils.getInstance(pActivity)
            .getTextColor(pActivity)
    )

    // The whole screen scrolls vertically inside 15dp of padding, with 16dp between sections.
    stateData?.let { data ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(15.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {

            // The heading block needs a non-null heading. If heading is null, data.text is not
            // shown either.
            data.heading?.let { heading ->
                val mainHeadingText: AnnotatedString =
                    buildAnnotatedString {
                        // One paragraph style with a 22sp line height covers both spans, so the
                        // newline below does not start a new paragraph style.
                        withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                            // An empty heading adds no span. If text is present, the result then
                            // starts with a newline, for example "\nSome text".
                            if (heading.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 18.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    // Bold 18sp heading span.
                                    append(heading)
                                }
                            }
                            // The body text is appended only when it is non-empty, on a new line,
                            // in the normal weight.
                            if (!data.text.isNullOrEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    // The newline is inside the styled span, so the break takes
                                    // the body text's 16sp style.
                                    append("\n" + data.text)
                                }
                            }
                        }
                    }

                // Up to 10 lines, with an ellipsis after that.
                Text(
                    text = mainHeadingText,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 10
                )
            }

            // Built like the heading, from subHeading and completedStatusText.
            data.subHeading?.let { subHeading ->

                val headingName: AnnotatedString =
                    buildAnnotatedString {
                        withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                            // An empty subHeading adds no span, leaving only the status text after
                            // a leading newline.
                            if (subHeading.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 18.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    // Bold 18sp sub-heading span.
                                    append(subHeading)
                                }
                            }
                            // The status text appears only when it is non-empty, on its own line.
                            if (!data.completedStatusText.isNullOrEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    // The newline is inside the status span, as in the heading
                                    // block.
                                    append("\n" + data.completedStatusText)
                                }
                            }
                        }
                    }

                // Limited to 2 lines, so a sub-heading that wraps can push the status text past
                // the limit into the ellipsis.
                Text(
                    text = headingName,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            // The date is shown on one line in a faintly tinted box with rounded corners.
            data.dateTxt?.let { dateTxt ->
                val text = AnnotatedStringUtils.buildBoldAnnotatedString(
                    dateTxt,
                    colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                )

                // The background is applied before fillMaxWidth and padding, so the tint covers
                // the full width including the 10dp inner padding.
                val dateUi = Modifier
                    .background(
                        color = Color.LightGray.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .fillMaxWidth()
                    .padding(10.dp)

                // The date is cut to one line with an ellipsis.
                Text(
                    text = text,
                    modifier = dateUi,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // An empty or null step list draws nothing in this slot.
            data.eligibilityStepsData?.let { startSteps ->
                if (startSteps.isNotEmpty()) {
                    // The inner `data` is a single step and shadows the screen data. Only tag
                    // clicks reach this screen's caller: the action-button, value-change and
                    // image-removal callbacks are no-op lambdas.
                    startSteps.forEach { data ->
                        // Memoize the lambda, keyed on onTagClick
                        val onTagClickMemo =
                            remember(onTagClick) { { clickEvents: ClickEventsData?, inputData: InputData?, eligibilityStepData: EligibilityStepData ->
                                onTagClick(clickEvents, inputData, eligibilityStepData)
                            } }
                        // Pass memoized lambda to child
                        EligibilityStepUi(pActivity,
                            data, onTagClickMemo, { _, _, _ -> }, { _, _, _ -> }, { _, _ -> })
                    }
                }
            }

            // Groups the info link, the action buttons and the footer with the same 16dp spacing.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The info heading is a tappable link that opens WebViewComposeActivity.
                data.infoHeadingText?.let { infoDetails ->
                    val urlDetailsFontStyle = TextStyle(
                        color = colorResource(R.color.app_blue_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    )

                    // The whole width is tappable, not just the glyphs.
                    val modifierUrlDetails = Modifier
                        .fillMaxWidth()
                        .clickable {
                        // The click is logged through ExResUtils before the activity starts, so
                        // the event is recorded even if the launch fails.
                        ExResUtils.logFirebaseCustomEvent(
                            pActivity,
                            ExResUtils.MonetizationEvents.MT_Eligibilty_Howitworks_Url_Click.action
                        )

                        // Any exception from startActivity is caught and ignored, so a failed
                        // launch leaves the user on this screen.
                        try {
                            pActivity.startActivity(
                                Intent(
                                    pActivity,
                                    WebViewComposeActivity::class.java
                                ).apply {
                                    // The link text goes in INTENT_DATA1 and infoHeadingData in
                                    // INTENT_DATA2; WebViewComposeActivity reads both.
                                    putExtra(ExIntentKeys.INTENT_DATA1, infoDetails)
                                    putExtra(ExIntentKeys.INTENT_DATA2, data.infoHeadingData)
                                })
                        } catch (ex: Exception) {
                        }
                    }

                    // The text is centred inside a full-width clickable area.
                    Text(
                        text = infoDetails,
                        modifier = modifierUrlDetails,
                        style = urlDetailsFontStyle,
                        textAlign = TextAlign.Center
                    )
                }

                // One full-width button per non-null entry. Null entries in the list are skipped
                // by the inner let.
                data.actionButtonData?.let { startSteps ->
                    startSteps.forEach { data ->
                        data?.let { actionButtonData ->
                            val btnTxtColor = colorResource(R.color.app_blue_color)
                            // Used as both the disabled background and the disabled content
                            // colour.
                            val btnContentColor = Color(0xFF979797)
                            // 25dp corners on a 50dp-high button give it fully rounded ends.
                            val btnShape = RoundedCornerShape(25.dp)
                            // A null isActive disables the button.
                            val enableState = actionButtonData.isActive ?: false
                            // Enabled buttons use the app blue background. The label colour is set
                            // by its own TextStyle, so it stays white in both states.
                            val btnColors = ButtonDefaults.buttonColors(
                                backgroundColor = btnTxtColor,
                                disabledBackgroundColor = btnContentColor,
                                disabledContentColor = btnContentColor
                            )
                            // Only horizontal padding is set; the height comes from btnModifier.
                            val btnPadding =
                                PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                            // Each button takes the full width at a fixed 50dp height.
                            val btnModifier = Modifier
                                .height(50.dp)
                                .fillMaxWidth()

                            // The whole ActionButtonData is passed back, so the caller decides
                            // what the button does.
                            TextButton(
                                onClick = {
                                    onClick.invoke(
                                        actionButtonData
                                    )
                                },
                                modifier = btnModifier,
                                enabled = enableState,
                                shape = btnShape,
                                colors = btnColors,
                                contentPadding = btnPadding
                            ) {
                                // Single-line white label, ellipsized if the text is too long.
                                androidx.compose.material.Text(
                                    text = actionButtonData.text.toString(),
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight(),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                )
                            }
                        }
                    }
                }

                // The footer is passed an empty onClick, so tapping it does nothing here. A null
                // title shows as an empty text.
                data.footerData?.let { footerText ->

                    ClickableStyledText(
                        pActivity = pActivity,
                        title = footerText.title?.toString() ?: "",
                        ptextAlign = TextAlign.Center,
                        pFontSize = 14.sp,
                        onTagClick = {}
                    )
                }
            }
        }
    }

}


/**
 * Renders only when the preview context is an Activity. It builds a new MonetizeViewModel over a
 * new MonetizeApiRepo, and both callbacks are empty.
 */
@Preview(showBackground = true)
@Composable
fun CheckEligibilityScreenPreview() {
    // The composition's context, cast to Activity below.
    val rootView = LocalContext.current

    (rootView as? Activity)?.run {
        // Shows whatever initial state that new view model holds; a null state gives an empty
        // preview.
        CheckEligibilityScreen(
            this, MonetizeViewModel(
                MonetizeApiRepo()
            ),
            { /* onClickRedeemEarnings */ }
        ) { _, _, _ ->
            /* onTOSClick */
        }
    }
}

private fun readEligibilityStepText(state: MutableState<String>): String = state.value

private fun readStepAttachmentText(state: MutableState<String>): String = state.value

private fun readAttachmentFlag(state: MutableState<Boolean>): Boolean = state.value

private fun readNestedAttachmentFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setEligibilityStepText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setEligibilityStepDetail(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAttachmentFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setAttachmentChoice(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setNestedAttachmentFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Builds the annotated string once per composition from title, clickEvents and pSubText. The
 * default pTextColor is resolved at the call site from the theme text colour, and each tap is
 * decoded back into a ClickEventsData.
 */
@Composable
fun ClickableStyledText(
    pActivity: Activity,
    title: String,
    clickEvents: List<ClickEventsData>? = null,
    pSubText: String? = null,
    pFontSize: TextUnit = 16.sp,
    ptextAlign: TextAlign = TextAlign.Left,
    pTextColor: Color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
    onTagClick: (ClickEventsData) -> Unit
) {

    /* A "clever" algorithm to parse given title into a annotated string, while
     * taking the ClickEventsData into account. The algorithm does the following steps in order
     * 1. Keeps track of the not yet consumed rest of the title
     * 2. Searches the rest for the occurrence of "eventName"; Appends all characters before it as is.
     * 3. Retrieves the position of AnnotatedString and appends the "eventValue"; Gets
     * the next position of AnnotatedString
     *
     * For clickable events;
     * 4. Collects the json of content, notify_type_id and event_value
     * 5. Adds a String annotation tag CLICK to the concerned position with the json.
     *
     * For "colorCode", "isBold" and "isUnderline";
     * 6. Adds a span over the concerned position
     *
     * 7. Drops the rest up to the end of the eventName.
     */
    val string = buildAnnotatedString {
        // Each match consumes the title up to the end of the event name. Events must therefore
        // appear in the title in the same order as the list. With title "Read Terms and Privacy"
        // and events [Privacy, Terms], Privacy matches, nothing is left over, and "Terms" stays
        // plain.
        var remainingTitle = title
        clickEvents?.forEach { clickEventsData ->
            val eventName = clickEventsData.eventName
            val eventValue = clickEventsData.eventValue
            // A null eventName, or a name that is not in the remaining text, skips the event, and
            // its text stays unstyled.
            val eventNameIndex = eventName?.let { remainingTitle.indexOf(it) }

            // indexOf returns -1 when the name is missing, so only real matches are processed.
            if (eventNameIndex != null && eventNameIndex >= 0) {
                // The text before the match is copied unchanged.
                append(remainingTitle.substring(0, eventNameIndex))
                // The positions are measured in the output being built, not in the title, because
                // eventValue replaces eventName and may have a different length.
                val startIndex = length
                append(eventValue)
                val endIndex = length

                // For content, notify_type_id and event_value
                if (clickEventsData.isClickable == true) {
                    // The payload carries only the web content, the notify id and the event value.
                    // These are the three fields the tap handler reads back.
                    val json = JSONObject().apply {
                        put("content", clickEventsData.webContent)
                        put("notify_type_id", clickEventsData.notifyTypeId)
                        put("event_value", clickEventsData.eventValue)
                    }

                    // Only clickable events get the "CLICK" annotation. Non-clickable events still
                    // receive the style span below.
                    addStringAnnotation(
                        tag = "CLICK",
                        annotation = json.toString(),
                        start = startIndex,
                        end = endIndex
                    )
                }

                // For colorCode, isBold & isUnderline
                val colorString = clickEventsData.colorCode
                // A colour is parsed only from a string that starts with '#'. "#FF0000" is parsed;
                // "red" skips parsing; "#GG" fails inside runCatching. Both of the last two fall
                // back to the theme text colour.
                val color = if(!colorString.isNullOrBlank() && colorString.startsWith("#")) runCatching { Color(android.graphics.Color.parseColor(colorString)) }.getOrNull()
                    ?: colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                else colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

                // The span covers exactly the substituted value. A null or false isBold gives
                // normal weight, and a null or false isUnderline gives no decoration.
                addStyle(
                    SpanStyle(
                            color = color,
                            fontWeight = if (clickEventsData.isBold == true) FontWeight.Bold else FontWeight.Normal,
                            textDecoration = if (clickEventsData.isUnderline == true) TextDecoration.Underline else TextDecoration.None
                    ), startIndex, endIndex
                )

                // Drops the title through the end of the matched name. For "Read Terms now" with
                // "Terms", the remaining text becomes " now".
                remainingTitle = remainingTitle.substring(eventNameIndex + eventName!!.length)
            }
        }

        // Whatever no event consumed is added as plain text.
        append(remainingTitle)

        // An empty or null sub-text adds nothing. Otherwise it follows after a space, at half the
        // opacity of pTextColor.
        if(!pSubText.isNullOrEmpty()){
            withStyle(SpanStyle(
                fontFamily = AppFontUtil.openSansFamily,
                color = pTextColor.copy(alpha = 0.5f),
                fontWeight = FontWeight.Normal,
                fontSize = pFontSize
            )) {
                // The leading space separates the sub-text from the title.
                append(" $pSubText")
            }
        }
    }

    // The base style for text without spans. The spans above override its colour and weight where
    // they apply.
    val style = TextStyle(
        fontFamily = AppFontUtil.openSansFamily, // Set the base font family here
        color = pTextColor,
        fontWeight = FontWeight.Normal,
        fontSize = pFontSize,
        textAlign = ptextAlign
    )

    // The click lambda is remembered with string and onTagClick as keys, so it is rebuilt only
    // when one of them changes.
    ClickableText(
        text = string,
        style = style,
        onClick = remember(string, onTagClick) {
            { offset ->
                string.getStringAnnotations(
                    tag = "CLICK",
                    start = offset, end = offset
                )
                    .firstOrNull()?.let { annotation ->
                        try {
                            // A tap on text without an annotation does nothing. For overlapping
                            // annotations, the first one at the offset is used.
                            val json = JSONObject(annotation.item)
                            // Only the value, the id and the content are rebuilt. optString gives
                            // "" and optInt gives 0 for missing keys, and fields such as eventName
                            // or colorCode are not carried over.
                            onTagClick(
                                ClickEventsData(
                                    eventValue = json.optString("event_value"),
                                    notifyTypeId = json.optInt("notify_type_id"),
                                    webContent = json.optString("content")
                                )
                            )
                        } catch (e: Exception) {
                            // A malformed annotation is ignored
                        }
                    }
            }
        }
    )
}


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

    var errorMessage by remember { mutableStateOf("") }

    /*----------------------------------------------------------------------------
    common ui
    ----------------------------------------------------------------------------*/

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label on the left and the selfie preview with the add icon on the right,
        // top-aligned.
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
                    // As with text rows, the normal label is used unless the pending label is
                    // non-empty and isCompleted is exactly false.
                    inputData.label
                } else {
                    inputData.labelForPending
                }
            // An empty label is left out, but the trailing icon is still laid out after its
            // spacer.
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
                var isProgressVisible by remember { mutableStateOf(true) }
                // The selfie preview appears only when the step has a selfieImage with a non-empty
                // path.
                eligibilityStepData.selfieImage?.let { imageAttachmentData ->
                    if (!imageAttachmentData.filePath.isNullOrEmpty()) {

                        // Set again on every composition while a selfie path exists. The flag
                        // therefore stays true, and the Selfie add icon stays hidden, until the
                        // parent clears selfieImage.
                        isShowCrossIcon = true

                        val imageBitmap: Bitmap? = if (imageAttachmentData.filePath.contains(ExApiUrls.BaseMediaUrl)) {
                            null
                        } else {
                            imageAttachmentData.mediaBitmap
                        }

                        Box {
                            var isImageLoaded by remember { mutableStateOf(false) }
                            // Paths that contain ExApiUrls.BaseMediaUrl are loaded through a Coil
                            // ImageRequest with hardware bitmaps off and inexact precision. Other
                            // paths use the in-memory bitmap if there is one, and otherwise the
                            // local File.
                            val painter = rememberAsyncImagePainter(
                                model =
                                    if (imageAttachmentData.filePath.contains(ExApiUrls.BaseMediaUrl)) {
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(imageAttachmentData.filePath)
                                            .allowHardware(false)
                                            .crossfade(true)
                                            .precision(Precision.INEXACT)
                                            .build()
                                    } else {
                                        imageAttachmentData.mediaBitmap ?: File(imageAttachmentData.filePath)
                                    }
                            )
                            // Reading painter.state here lets the effect below restart each time
                            // the load moves on, for example from Loading to Success or Error.
                            val painterState = painter.state
                            // Runs for every new painter state, so isImageLoaded follows the
                            // latest one.
                            LaunchedEffect(painterState) {
                                // True only on Success, so the remove button stays hidden while
                                // the image is loading or after a failure.
                                isImageLoaded = painterState is AsyncImagePainter.State.Success
                                isProgressVisible = false
                            }
                            // The preview is cropped into a 45dp rounded square, with padding that
                            // leaves room for the remove button in the top-end corner.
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
                                // Reports the selfie to the parent first and then clears the cross
                                // flag. While selfieImage keeps its path, the flag is set again on
                                // the next composition.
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
                                    // A white cross on the small black circular button.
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
                        try {
                            // A null attachment list throws here on !!, which is caught, so it
                            // disables the icon just as four or more attachments do. Three
                            // attachments enable the icon; four disable it.
                            eligibilityStepData.attachmentData?.size!! < 4
                        } catch (e: Exception) {
                            false
                        }
                    } else {
                        // The parent's isEnableIcon flag turns the icon off whatever the
                        // attachment count.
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
                    // The AnimatedVisibility around this button hides it only for the Selfie input
                    // type while a selfie preview is showing. Its click always passes false as the
                    // first argument.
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
                        // The tints come from the dark mode helper, so the enabled and disabled
                        // icons follow the current theme.
                        val color =
                            if (isIconEnabled) {
                                DarkModeUtils.getInstance().getTextColor(pActivity)
                            } else {
                                DarkModeUtils.getInstance().getSearchHintColor(pActivity)
                            }
                        // The trailing icon text is converted with toInt() into a drawable
                        // resource id, drawn at 18dp inside a 25dp button.
                        Icon(
                            painter = painterResource(id = trailingIcon.toInt()),
                            tint = colorResource(color),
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
                // Spaces the thumbnails 10dp apart, with 4dp padding at each end of the row.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Items are keyed by filePath, or by hashCode when the path is null. LazyRow
                    // needs unique keys, so two attachments must not share a path.
                    items(
                        pAttachmentData,
                        key = { attachment ->
                            attachment.filePath ?: attachment.hashCode()
                        }
                    ) { attachment ->

                        var isProgressVisible by remember { mutableStateOf(true) }

                        // An attachment without a path takes a slot in the row but draws nothing.
                        attachment.filePath?.let { filePath ->

                            val imageBitmap: Bitmap? = if (filePath.contains(ExApiUrls.BaseMediaUrl)) {
                                // Remote media gets no bitmap, so it is always fetched through the
                                // request below.
                                null
                            } else {
                                // For a local path, the bitmap held on the attachment is used if
                                // present.
                                attachment.mediaBitmap
                            }

                            // Each thumbnail shows a cross. Tapping it forwards this attachment
                            // and the step to onImageCrossClick, and the parent decides whether
                            // the attachment is removed from the list.
                            MakeImageUI(
                                imageURI =
                                    if (filePath.contains(ExApiUrls.BaseMediaUrl)) {
                                        // Same request settings as the selfie preview: software
                                        // bitmaps, crossfade and inexact sizing.
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(filePath)
                                            .allowHardware(false)
                                            .crossfade(true)
                                            .precision(Precision.INEXACT)
                                            .build()
                                    } else {
                                        // A local attachment uses its in-memory bitmap if it has
                                        // one, and otherwise reads the file at filePath.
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
