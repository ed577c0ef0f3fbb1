package com.lorrenia.monetisemod.apply.screens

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
    val parentHorizontalArrangement = Arrangement.Start

    // When the step data is null, nothing is drawn.
    data?.let { p ->
        val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
        val subTextColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))
        val localKeyboardController = LocalSoftwareKeyboardController.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 8.dp),
            horizontalArrangement = parentHorizontalArrangement,
            verticalAlignment = Alignment.Top,
        ) {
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

            Spacer(modifier = Modifier.width(10.dp))

            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    p.clickableStringData?.let { eligibilityStepClickable ->
                        eligibilityStepClickable.clickEventsData?.let { clicableList ->
                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier.weight(1f)
                            ) {
                                ClickableStyledText(
                                    activity = pActivity,
                                    title = eligibilityStepClickable.title.toString(),
                                    clickEventsListData = clicableList,
                                    subTitle = p.subText,
                                ) { itClickEventsData ->
                                    itClickEventsData.notifyTypeId?.let {
                                        onTagClick.invoke(itClickEventsData, null, p)
                                    }
                                }
                            }
                        }
                    }

                    p.stepActionBtnData?.let { stepActionBtnList ->
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            stepActionBtnList.forEach { actionBtnData ->
                                val btnText = remember { mutableStateOf(actionBtnData.text) }
                                TextButton(
                                    onClick = {
                                        actionBtnData.actionId?.let {
                                            // The label changes only while it still reads the
                                            // action text. A second tap leaves the response text
                                            // in place and just forwards the event.
                                            if (btnText.value?.equals(actionBtnData.actionText) == true) {
                                                btnText.value = actionBtnData.responseText
                                            }

                                            // The event is sent on every tap of a button that has
                                            // an action id, with or without a label change. The
                                            // title is the data's original text, never the swapped
                                            // label.
                                            onStepActionClick.invoke(
                                                ClickEventsData(
                                                    title = actionBtnData.text,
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
                                            fontFamily = AppFontUtil.getOpenSansFamily(),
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

                p.inputData?.let { inputDataList ->
                    if (inputDataList.size > 0) {
                        val itInputData = inputDataList[0]

                        // This counts how many entries of the input list are visible, including
                        // the primary one. It starts at 1, so only the primary input shows at
                        // first.
                        val inputCounter = remember { mutableIntStateOf(1) }
                        val attachmentCheck = remember { mutableStateOf(true) }

                        LaunchedEffect(key1 = inputCounter.intValue) {
                            if (inputDataList.size > 1) {
                                itInputData.id
                            }
                        }

                        if (itInputData.isAttachment == true) {
                            StepAttachmentInputUi(
                                activity = pActivity,
                                stepData = p,
                                inputData = itInputData,
                                actionPushType = p.actionPushType,
                                checked = attachmentCheck.value,
                                onTagClick = { state, itInputData, stepData ->
                                    itInputData.inputType?.toInt()?.let { onTagItemClick ->
                                        onTagClick.invoke(
                                            ClickEventsData(
                                                title = itInputData.value,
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
                            EligibilityStepInputUi(
                                activity = pActivity,
                                inputData = itInputData,
                                // link inputs stay enabled only while another line can still be added
                                enabled = if (itInputData.inputType?.toInt() == MonetizeUtil.Companion.StepInputTypeEnum.Link.id) {
                                    // Link inputs use a strict less-than, so the primary field
                                    // turns disabled once every row is showing. Other input types
                                    // use less-or-equal, and because the counter never exceeds the
                                    // size they stay enabled.
                                    inputCounter.intValue < inputDataList.size
                                } else {
                                    inputCounter.intValue <= inputDataList.size
                                },
                                stepData = p,
                                onValueChange = { state, itInputData, stepData ->
                                    onValueChange.invoke(state, itInputData, stepData)
                                },
                                onRemove = { state, itInputData ->
                                    if (itInputData.inputType?.toInt() == MonetizeUtil.Companion.StepInputTypeEnum.Link.id) {
                                        // A remove tap on a link input reveals one more link row
                                        // and caps the counter at the list size. With three inputs
                                        // the counter goes 1, 2, 3 and then stays at 3.
                                        inputCounter.intValue = if (inputCounter.intValue < inputDataList.size)
                                            inputCounter.intValue+1
                                        else
                                            inputCounter.intValue
                                    } else {
                                        // Any non-link input's remove is passed on as a tag click,
                                        // with the input's value as the title.
                                        itInputData.inputType?.toInt()?.let { onTagItemClick ->
                                            onTagClick.invoke(
                                                ClickEventsData(
                                                    title = itInputData.value,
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

                        // Rows for indices 1 until the counter are drawn as extra inputs, and
                        // index 0 is always the primary input drawn above. With a counter of 3 and
                        // five inputs, entries 1 and 2 are shown here and entries 3 and 4 stay
                        // hidden. The counter never goes past the list size, so indexing stays in
                        // range.
                        for (i in 0..<inputCounter.intValue) {
                            if (i > 0) {
                                EligibilityStepInputUi(
                                    activity = pActivity,
                                    inputData = inputDataList[i],
                                    enabled = true,
                                    stepData = p,
                                    onValueChange = { state, itInputData, stepData ->
                                        onValueChange.invoke(state, itInputData, stepData)
                                    },
                                    onRemove = { state, itInputData ->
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

                p.desc?.let { msg ->
                    val ref = p.descForPending
                    // The pending text replaces desc only when isCompleted is exactly false and
                    // the pending text is not empty. A null isCompleted counts as not pending.
                    // desc itself must be non-null for either text to show.
                    val toDisplay = if (!ref.isNullOrEmpty() && p.isCompleted == false) p.descForPending else msg
                    // An empty chosen text draws nothing, so the 5dp top padding only appears
                    // along with a real description.
                    if (toDisplay.isNotEmpty()) {
                        val desc = AnnotatedStringUtils.buildBoldAnnotatedString(
                            text = toDisplay,
                            textColor = subTextColor,
                            textFontSize = 14.sp
                        )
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

                // The current and target row still shows when there are no segments. Only the bar
                // and its spacers depend on a non-empty segment list.
                if (p.progressbarStatus) {
                    p.progressSegment?.let {
                        if (it.size > 0) {
                            Spacer(modifier = Modifier.height(4.dp))
                            MultiSegmentLinearProgressIndicatorV1(progressSegments = it, height = 4.dp)
                            Spacer(modifier = Modifier.height(4.dp))
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The current value sits at the start and the target at the end because of
                        // SpaceBetween. An empty or null value leaves its side blank.
                        p.currentValue?.let {
                            if (it.length > 0) {
                                Text(
                                    text = it,
                                    modifier = Modifier,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                                        fontFamily = AppFontUtil.getOpenSansFamily(),
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 14.sp,
                                    ),
                                )
                            }
                        }
                        p.targetValue?.let {
                            if (it.length > 0) {
                                Text(
                                    text = it,
                                    modifier = Modifier,
                                    textAlign = TextAlign.Center,
                                    style = TextStyle(
                                        color = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)),
                                        fontFamily = AppFontUtil.getOpenSansFamily(),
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
