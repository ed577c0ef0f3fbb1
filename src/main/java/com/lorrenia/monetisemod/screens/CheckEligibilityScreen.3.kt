package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AnnotatedStringUtils
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.MultiSegmentLinearProgressIndicatorV1
import com.lorrenia.monetisemod.models.AttachmentData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.utils.MonetizeUtil
import com.lorrenia.resources.R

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
    // A null step draws nothing at all, including the row and its spacing.
    eligibilityStepData?.let { item ->
        item.let { stepData ->
            val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
            val subTextColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))
            val keyboardController = LocalSoftwareKeyboardController.current
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null isCompleted counts as not completed, which shows the Close icon on the
                // darker background.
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

                // This fixed gap keeps the text column aligned the same way whether the icon is a
                // check or a cross.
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
                        // The title and its tags are drawn only when clickEventsData is non-null,
                        // even if the title itself is set.
                        stepData.clickableStringData?.let { clickableStrData ->
                            clickableStrData.clickEventsData?.let { tagList ->
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    ClickableStyledText(
                                        pActivity,
                                        text = clickableStrData.title.toString(),
                                        clickEvents = tagList,
                                        subText = stepData.subText,
                                        onClick = { linkedData ->
                                            if (linkedData.notifyTypeId != null) {
                                                // Only tags that have a notifyTypeId reach
                                                // onTagClick. The input is passed as null because a
                                                // title tag is not tied to a field.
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
                                itemList.forEach { actionData ->
                                    val btnText = remember { mutableStateOf(actionData.text) }
                                    // A null isActive disables the button. The disabled content
                                    // colour is transparent, so disabled labels are not visible.
                                    TextButton(
                                        onClick = {
                                            actionData.actionId?.let {
                                                // The label swaps from actionText to responseText
                                                // only when the current label equals actionText, and
                                                // nothing here swaps it back. The event still
                                                // carries actionData.text, not the label on screen.
                                                if ((btnText.value != null) && (btnText.value == actionData.actionText)) {
                                                    btnText.value = actionData.responseText
                                                }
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
                                        // The label is blue only when actionId is 0 and it still
                                        // shows actionText. Every other case uses the theme text
                                        // colour, and long labels are cut to one line with an
                                        // ellipsis.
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
                    stepData.inputData?.let { inputList ->
                        if (inputList.isNotEmpty()) {
                            // Only the first entry decides whether the attachment UI or the
                            // text-input UI is used. The field count starts at 1, so that first
                            // field is always shown.
                            val inputData = inputList[0]
                            // Number of input fields currently shown
                            val inputCount = remember { mutableIntStateOf(1) }
                            val isEnabled = remember { mutableStateOf(true) }
                            LaunchedEffect(inputCount.intValue) {
                                if (inputList.size > 1) {
                                    inputData.id
                                }
                            }
                            // The attachment branch never reads the field count, so only entry 0
                            // is shown there. Tag clicks pass on the step given by the callback,
                            // and items with a null inputType send nothing.
                            if (inputData.isAttachment == true) {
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
                                // For a Link input, the first field's flag stays true only while
                                // more link fields can still be added. With 3 inputs, a count of 1
                                // or 2 gives true and 3 gives false. Other types never raise the
                                // count, so with a non-empty list the flag is always true.
                                val mIsValid = if ((inputData.inputType != null) && (inputData.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id)) {
                                    inputCount.intValue < inputList.size
                                } else {
                                    inputCount.intValue <= inputList.size
                                }
                                EligibilityStepInputUi(pActivity, inputData, mIsValid, stepData, { value, itemData, inputData ->
                                    onValueChange(value, itemData, inputData)
                                }, { _, itemData ->
                                    if (itemData.inputType != null) {
                                        if (itemData.inputType == MonetizeUtil.Companion.StepInputTypeEnum.Link.id) {
                                            // The count is capped at inputList.size, so the loop
                                            // below never reads past the end of the list. With 3
                                            // inputs the count goes 1, 2, 3 and then stays at 3.
                                            inputCount.intValue = if (inputCount.intValue < inputList.size
                                            ) inputCount.intValue + 1 else inputCount.intValue
                                        } else {
                                            // Non-link input types are reported as a tag click,
                                            // with the item value as the text and the input type
                                            // as the last ClickEventsData argument.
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

                            // Entry 0 is drawn above, so this draws entries 1 to count - 1. A
                            // count of 1 draws no extra fields, and the extra fields always get
                            // true as their flag.
                            for (i in 1 until inputCount.intValue) {
                                EligibilityStepInputUi(pActivity, inputList[i], true, stepData, { value, itemData, inputData ->
                                    onValueChange(value, itemData, inputData)
                                }, { _, _ ->
                                    inputCount.intValue = if (inputCount.intValue > 1) inputCount.intValue - 1 else inputCount.intValue
                                })
                            }
                        }
                    }
                    // descForPending replaces desc only when it is non-empty and isCompleted is
                    // exactly false. A null isCompleted keeps desc. When desc is null nothing is
                    // drawn, even if descForPending is set.
                    stepData.desc?.let { description ->
                        val displayDesc = if ((stepData.descForPending.isNullOrEmpty().not()) && (stepData.isCompleted == false)) stepData.descForPending!! else description
                        // An empty result draws no text, so no top padding is added either.
                        if (displayDesc.isNotEmpty()) {
                            Text(
                                text = AnnotatedStringUtils.buildBoldAnnotatedString(
                                    text = displayDesc,
                                    defaultTextColor = subTextColor,
                                    defaultFontSize = 14.sp
                                ),
                                modifier = Modifier.padding(top = 5.dp),
                                color = subTextColor,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    // The value row is drawn whenever the flag is set, but the bar and its spacers
                    // appear only when there are segments. With a null or empty list the bar is
                    // skipped and the values still show.
                    if (stepData.progressbarStatus) {
                        stepData.progressSegment?.let { segments ->
                            if (segments.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(4.dp))
                                MultiSegmentLinearProgressIndicatorV1(segments = segments, height = 4.dp)
                                Spacer(modifier = Modifier.height(4.dp))
                            }
                        }
                        // SpaceBetween puts the current value on the left and the target on the
                        // right. If only one of them is non-empty, it sits at the start.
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
