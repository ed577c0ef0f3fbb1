/*
 * Builds the bottom sheet for a chosen photo, where the user enters a caption, picks a PIN message
 * expiry and goes on to choose recipients. PhotoBottomSheetContent places bottomView at the bottom
 * and owns a dropdown of viewModel.listExpiry entries, each drawn by dropDownCompose; the expiry
 * button in bottomView opens that dropdown through a callback. Choosing the last entry raises a
 * flag that shows a native DatePickerDialog, and the picked date is stored in
 * viewModel.pmExpSelectedDate as year-month-day text. Caption, selected expiry and date all live
 * in MainViewModel, and Send To copies them into the PMCreateRequestData singleton before starting
 * PMFellowsListActivity.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.widget.DatePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.models_module.create.UploadImageModel
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.pinmessagemod.model.PmExpiryDateModel
import com.lorrenia.pinmessagemod.viewmodel.MainViewModel
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCommonMethods
import com.lorrenia.resources.utils.ExResUtils
import java.util.Calendar
import java.util.Date

/**
 * Hosts the sheet and the expiry selection flow; values, modifier sizing aside, and
 * selectedTabIndex and onCancelClick are not read in the body below.
 */
@Composable
fun PhotoBottomSheetContent(
    values: PaddingValues? = null,
    context: Activity,
    uploadImageModel: UploadImageModel,
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    viewModel: MainViewModel, onCancelClick: () -> Unit
) {

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Inner box aligned bottom-end so the form sits at the bottom and the dropdown anchor sits
        // at the end.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd
        ) {
            // expiryXY stays at Offset.Zero, so the dropdown offset below is always derived from
            // zero pixels.
            val expiryXY = Offset.Zero
            // Set true only by the expiry button callback, and set false by dismissal or by any
            // item click.
            val dropDownExpanded = remember { mutableStateOf(false) }
            // Held in remembered state, so the picker flag is reset if this composable leaves
            // composition.
            var showDatePicker = remember { mutableStateOf(false) }

            // The expiry button inside bottomView does not open anything itself; it only flips
            // dropDownExpanded through this callback.
            bottomView(
                context,
                Modifier.align(Alignment.BottomCenter),
                viewModel,
                uploadImageModel, onExpiryDateClick = {
                    dropDownExpanded.value = true
                })

            // The end and bottom padding lift the dropdown anchor above the form, so the menu
            // opens near the expiry button rather than at the screen edge.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .background(Color.Black.copy(alpha = 0.1f))
                    .padding(end = 15.dp, bottom = 150.dp),
                contentAlignment = Alignment.TopStart
            ) {
                DropdownMenu(
                    expanded = dropDownExpanded.value,
                    onDismissRequest = {
                        dropDownExpanded.value = false
                    },
                    modifier = Modifier.background(
                        colorResource(
                            DarkModeUtils.getInstance(context)
                                .getBottomSheetColor(context)
                        )
                    ),
                    offset = DpOffset(
                        ExCommonMethods.pxToDp(expiryXY.x.toInt()).dp,
                        ExCommonMethods.pxToDp(expiryXY.y.toInt()).dp
                    ),
                ) {
                    // One item is emitted per expiry entry, in list order; an empty list yields an
                    // empty menu.
                    val size = viewModel.listExpiry.size
                    for (i in 0 until size) {
                        DropdownMenuItem(
                            onClick = {
                                if (!viewModel.selectedPMExpiry.value.Title.equals(viewModel.listExpiry[i].Title)) {
                                    viewModel.selectedPMExpiry.value = viewModel.listExpiry[i]
                                    viewModel.pmExpSelectedDate.value = ""
                                }
                                if (i == viewModel.listExpiry.size - 1) {
                                    // The last list entry acts as the custom-date option: picking
                                    // it, even when it is already selected, opens the date picker.
                                    showDatePicker.value = true
                                }
                                dropDownExpanded.value = false
                            }, modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    colorResource(
                                        DarkModeUtils.getInstance(context)
                                            .getBottomSheetColor(context)
                                    )
                                ), contentPadding = PaddingValues(0.dp)
                        ) {
                            // The row content reads the current selection to decide whether to
                            // draw the check mark.
                            dropDownCompose(
                                context, viewModel,
                                viewModel.listExpiry[i]
                            )
                        }
                        // Dividers go only between items, so n entries get n minus one dividers.
                        if (i != viewModel.listExpiry.size - 1) {
                            Divider(
                                color = colorResource(
                                    DarkModeUtils.getInstance().getDivideLineColor(context)
                                )
                            )
                        }
                    }
                }
            }

            // The dialog is built and shown once while the flag is set, and dismissed when it leaves
            // composition. Both the
            // date listener and the cancel listener clear the flag.
            if (showDatePicker.value) {
                // The dialog needs the context from the composition to be created.
                val activity = LocalContext.current
                var year = 0
                var month = 0
                var day = 0
                // A stored date must be exactly three numeric parts joined by dashes, as the date
                // listener writes it, or toInt throws here; the stored month is one-based, so a
                // stored 3 becomes picker month index 2.
                if (viewModel.pmExpSelectedDate.value.length > 0) {
                    val spiltDate = viewModel.pmExpSelectedDate.value.split("-")
                    year = spiltDate.get(0).toInt()
                    month = spiltDate.get(1).toInt() - 1
                    day = spiltDate.get(2).toInt()

                } else {
                    // With no stored date, the picker opens on tomorrow, which matches the minDate
                    // set below.
                    val calendar: Calendar = Calendar.getInstance()

                    // Adding a day through Calendar rolls over month and year ends, so the last
                    // day of a year moves to the first of the next.
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    year = calendar.get(Calendar.YEAR)
                    month = calendar.get(Calendar.MONTH)
                    day = calendar.get(Calendar.DAY_OF_MONTH)

                    calendar.time = Date()
                }

                // Keyed on Unit, the dialog is built once each time the flag turns on, using the
                // year, month and day from that first composition; recompositions while it is
                // showing do not rebuild it.
                DisposableEffect(Unit) {
                val datePickerDialog = DatePickerDialog(
                    activity,
                    { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                        // Handle the selected date
                        showDatePicker.value = false
                        // The listener's month is zero-based, so one is added; parts are not
                        // zero-padded, so month index 2 and day 7 are stored as 3 and 7, which the
                        // parser above reads back with toInt.
                        viewModel.pmExpSelectedDate.value =
                            "$year-${month + 1}-$dayOfMonth"
                    }, year, month, day
                )
                // minDate is now plus one day, so today and earlier days cannot be picked.
                var calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                datePickerDialog.datePicker.minDate =
                    calendar.timeInMillis

                datePickerDialog.setOnCancelListener {
                    // After switching to the custom entry the date has just been cleared, so a
                    // cancel here reverts to the first list entry and the custom entry is never
                    // left selected without a date; if a date was already stored, both it and the
                    // selection are kept.
                    if (viewModel.pmExpSelectedDate.value.length == 0) {
                        viewModel.selectedPMExpiry.value = viewModel.listExpiry[0]
                        viewModel.pmExpSelectedDate.value = ""
                    }
                    // Clearing the flag removes this block from composition, which triggers
                    // onDispose below.
                    showDatePicker.value = false
                }
                datePickerDialog.show()
                // Runs when the flag goes false or when the whole sheet leaves composition, so the
                // dialog does not outlive the screen that owns it.
                onDispose { datePickerDialog.dismiss() }
                }
            }
        }
    }
}

/**
 * Draws the caption field, the expiry row and the Send To button, reading and writing shared state
 * only through viewModel.
 */
@Composable
fun bottomView(
    context: Activity,
    modifier: Modifier,
    viewModel: MainViewModel,
    uploadImageModel: UploadImageModel,
    onExpiryDateClick: () -> Unit
) {
    Column(
        modifier =
        modifier
            .background(colorResource(com.lorrenia.resources.R.color.pm_transparent))
            .padding(start = 10.dp, end = 10.dp, top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Rounded card holding the caption and expiry controls; clip keeps the background inside
        // the rounded corners.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(10.dp))
                .background(
                    color = colorResource(DarkModeUtils.getInstance().getBottomSheetColor(context)),
                    RoundedCornerShape(
                        10.dp
                    )
                )
                .padding(
                    start = 10.dp,
                    top = 10.dp, bottom = 10.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            val focusRequester = remember { FocusRequester() }

            val keyboardController = LocalSoftwareKeyboardController.current
            // Static label for the caption field.
            Text(
                text = "Caption",
                modifier = Modifier.wrapContentSize(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance().getTextColor(context)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )

            var isFocused by remember { mutableStateOf(false) }
            // The caption is stored in viewModel.textFieldCaptionState, so it survives
            // recomposition and is what Send To copies out.
            CustomTextField(
                context = context,
                textFieldValueState = viewModel.textFieldCaptionState,
                onValueChanged = { newText ->
                    if (newText.text.length <= viewModel.captionTextLimit) {
                        viewModel.textFieldCaptionState = newText
                    }
                },
                modifier = Modifier
                    .heightIn(min = 30.dp)
                    .background(Color.Transparent),
                iconPainter = null,
                textLimit = {
                    Text(
                        text =
                        if (viewModel.textFieldCaptionState.text.length > 0)
                            "${viewModel.textFieldCaptionState.text.length}/${viewModel.captionTextLimit}" else "",
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 10.dp, end = 10.dp),
                        color = colorResource(DarkModeUtils.getInstance().getSubTextColor(context)),
                        fontFamily = AppFontUtil.openSansFamily,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,

                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )
                },
                placeHolderText = "Give a title to your PM",
                maxLines = 1,
                withBorder = true,
                fontSize = 12.sp,
                isFocused = { isFocused = it },
            )

            Spacer(Modifier.height(5.dp))
            Divider(
                color = colorResource(
                    DarkModeUtils.getInstance().getDivideLineColor(context)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(end = 5.dp)

            )
            Spacer(Modifier.height(10.dp))
            // Description text on the left; the expiry button takes the remaining width and aligns
            // its content to the end.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                val titleColor = colorResource(
                    DarkModeUtils.getInstance()
                        .getTextColor(context)
                )
                val subtitleColor = colorResource(com.lorrenia.resources.R.color.black_text_xx)
                // Title and subtitle share one paragraph with a 20sp line height, split by a
                // newline and styled separately.
                val value = buildAnnotatedString {
                    withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                        withStyle(
                            style = SpanStyle(
                                color = titleColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append("PIN Message Expiry")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = subtitleColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append("\n")
                            append("Choose the Expiry date of your PM")
                        }
                    }
                }
                Text(
                    text = value,
                    textAlign = TextAlign.Start
                )
                // weight gives this box all width left after the description text, which pushes
                // the button to the end.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    TextButton(
                        onClick = {
                            try {
                                // The analytics call is wrapped so that any exception it throws is
                                // ignored and the dropdown still opens.
                                ExResUtils.logFirebaseCustomEvent(
                                    context,
                                    ExResUtils.PinMessageEvent.PM_Expiry_Click.getAction()
                                )
                            } catch (_: Exception) {
                            }
                            onExpiryDateClick.invoke()

                        }
                    ) {
                        // The button shows the stored custom date converted for display, and falls
                        // back to the selected entry's Title when that conversion yields empty
                        // text.
                        var text =
                            PMUtil.convertDateFromYYYYMMddToddMMMYYYY(viewModel.pmExpSelectedDate.value)
                        if (text.length == 0)
                            text = viewModel.selectedPMExpiry.value.Title

                        Text(
                            text = text,
                            modifier = Modifier.wrapContentSize(),
                            color = colorResource(
                                DarkModeUtils.getInstance()
                                    .getSubTextColor(context)
                            ),
                            fontFamily = AppFontUtil.openSansFamily,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                        Spacer(Modifier.width(5.dp))
                        // Down arrow marking the button as a dropdown trigger.
                        Icon(
                            painter = painterResource(R.drawable.ic_top_down_arrow),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            tint = colorResource(
                                DarkModeUtils.getInstance()
                                    .getSubTextColor(context)
                            )
                        )
                    }
                }
            }

        }
        Spacer(Modifier.height(20.dp))
        // Drives both the enabled state of the button and the text color below.
        val emailVerBtnEnable by viewModel.isButtonEnable
        val loginBtn: Shape = RoundedCornerShape(24.dp)
        TextButton(
            onClick = {
                try {
                    // As with the expiry button, a failing analytics call is ignored.
                    ExResUtils.logFirebaseCustomEvent(
                        context,
                        ExResUtils.PinMessageEvent.PM_Preview_SendTo_Click.getAction()
                    )
                } catch (_: Exception) {
                }
                if (ClickManager.getInstance().isClickable("CreateYourMessage")) {
                    val bModel =
                        viewModel.isButtonEnable.value

                    // The enabled flag is checked again at click time, so a click is ignored if
                    // the flag has turned false since the button was drawn.
                    if (bModel) {
                        try {
                            // The photo model, its path, caption, expiry ID and custom date are
                            // copied into the PMCreateRequestData singleton, which carries them
                            // out of this screen; an empty date means a preset expiry was chosen.
                            PMCreateRequestData.getInstance().setUploadImageModel(
                                uploadImageModel)
                            PMCreateRequestData.getInstance().Local_Media_Path =
                                uploadImageModel._mPath
                            PMCreateRequestData.getInstance().Caption =
                                viewModel.textFieldCaptionState.text
                            PMCreateRequestData.getInstance().Pin_Expiry_ID =
                                viewModel.selectedPMExpiry.value.Pin_Expiry_Id
                            PMCreateRequestData.getInstance().Pin_Expiry_Date =
                                viewModel.pmExpSelectedDate.value
                        } catch (e: Exception) {
                        }
                        // Started from the Activity passed in, so no new-task flag is needed.
                        context.startActivity(
                            Intent(
                                context,
                                PMFellowsListActivity::class.java
                            )
                        )
                    }

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            enabled = emailVerBtnEnable,

            shape = loginBtn,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.lorrenia.resources.R.color.app_blue_color),
                disabledBackgroundColor = colorResource(com.lorrenia.resources.R.color.pm_disable_btn),
                disabledContentColor = colorResource(com.lorrenia.resources.R.color.pm_disable_btn)
            ), contentPadding = PaddingValues(
                start = 6.dp, end = 6.dp,
                top = 1.dp, bottom = 1.dp
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is white when enabled and a dark text color when disabled, because the
                // disabled content color set above matches the disabled background.
                Text(
                    text = "Send To",
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(), textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(
                            if (viewModel.isButtonEnable.value) com.lorrenia.resources.R.color.white
                            else com.lorrenia.resources.R.color.black_text_xxxx
                        ),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    ),
                )
            }
        }
    }
}

/**
 * Draws one dropdown row for an expiry entry, showing its Title and a check mark when it is the
 * selected entry.
 */
@Composable
fun dropDownCompose(
    context: Context, viewModel: MainViewModel,
    pmExpiryDateModel: PmExpiryDateModel
) {
    // The minimum width keeps short titles from giving a narrow menu.
    Row(
        modifier = Modifier
            .widthIn(min = 200.dp)
            .wrapContentHeight()
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Title and check-mark box each get weight 1, so they split the row width evenly.
        Text(
            text = pmExpiryDateModel.Title,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = colorResource(
                    DarkModeUtils.getInstance()
                        .getTextColor(context)
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily
            )
        )
        // Logging runs on every composition of each row, not just on clicks.
        ExLog.ShowELog(
            "dropDownCompose",
            "dropDownCompose ${viewModel.selectedPMExpiry.value.Title} = ${pmExpiryDateModel.Title}"
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(end = 10.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            ExLog.ShowELog(
                "PmExpiryDateList",
                "PmExpiryDateList selectedPMExpiry ${viewModel.selectedPMExpiry.value.Pin_Expiry_Id} = Pin_Expiry_Id " +
                        "${pmExpiryDateModel.Pin_Expiry_Id}"
            )

            // Selection is matched by Title, not by Pin_Expiry_Id, so entries with the same Title
            // would all show the check mark.
            if (viewModel.selectedPMExpiry.value.Title == pmExpiryDateModel.Title) {
                // Aligned to the end of its box so the check mark sits at the right edge of the
                // row.
                Icon(
                    painter = painterResource(com.lorrenia.resources.R.drawable.ic_ok_filled),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterEnd),
                    tint = colorResource(com.lorrenia.resources.R.color.app_blue_color)
                )
            }

        }
    }
}
