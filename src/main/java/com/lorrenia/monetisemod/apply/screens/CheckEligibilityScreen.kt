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

// Draws one input row of an eligibility step: a label, an editable field with its
// filter and validation, optional trailing icons, a divider and an animated error message.
@Composable
fun EligibilityStepInputUi(
    pActivity: Activity, inputData: InputData, isEnableIcon: Boolean = true, eligibilityStepData: EligibilityStepData,
    onValueChange: (newValue: String,inputData: InputData, eligibilityStepData : EligibilityStepData) -> Unit, onIconClick : (isIconClick :Boolean, inputData : InputData) -> Unit
) {
    // 1. Local State for formatting control
    var state = remember { mutableStateOf(inputData.value) }
    // This error is set by the effect below but is never read in this function; the footer shows
    // inputData.tFErrorMSG instead.
    var error = remember { mutableStateOf("") }

    // 2. Logic Side Effects
    LaunchedEffect(state.value) {
        // The format check runs only once the text reaches exactly maxAllowChar characters;
        // shorter input keeps whatever error was last set, and only endorsement-code input types
        // are checked at all.
        if (state.value?.length == inputData.maxAllowChar) {
            inputData.inputType?.let {
                if (MonetizeUtil.isEndorsementCodeInputType(it)) {
                    // An empty string means valid, so a code that is corrected at full length
                    // clears the message.
                    error.value = if (MonetizeUtil.isValidEndorsementCode(state.value.toString())) "" else "Invalid Format"
                }
            }
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 3. Label / Hint Logic
        inputData.label?.let { label ->
            if (label.isNotEmpty() && inputData.isAttachment == false) {
                // A pending label replaces the normal one only while the step is not completed and
                // the pending label is non-empty; an attachment row or an empty label hides the
                // label entirely.
                val displayLabel = if (!inputData.labelForPending.isNullOrEmpty() && eligibilityStepData.isCompleted == false) {
                    inputData.labelForPending
                } else label

                // The label is limited to one line with an ellipsis so that long labels do not
                // push the field down.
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
            // This is read once outside the decoration box so the placeholder lambda sees a stable
            // non-null value after the check.
            val placeholder = inputData.placeholder
            BasicTextField(
                value = state.value ?: "",
                onValueChange = { newRaw ->
                    // Length Check
                    if (newRaw.length <= inputData.maxAllowChar) {
                        // Character Filtering (Remove emojis/non-printables)
                        var filtered = newRaw.filter { it.code in 32..126 }

                        // Specific Field Filtering
                        when {
                            // A URI field keeps only letters, digits and '.', '-', '/', ':'; for
                            // example "a b?c/1" becomes "abc/1". Because this branch comes first,
                            // a validationRegex on the same field is ignored.
                            inputData.fieldType == FieldType.TEXT_URI -> filtered = filtered.filter { c -> c.isLetterOrDigit() || c in listOf('.', '-', '/', ':') }
                            // The regex is matched against each single character, not the whole
                            // string, so it has to describe one allowed character; a pattern like
                            // "[0-9]+" keeps digits one at a time.
                            inputData.validationRegex != null -> filtered = filtered.filter { inputData.validationRegex!!.matches(it.toString()) }
                        }

                        // Local state keeps the filtered text, not the raw keystrokes, so rejected
                        // characters never appear in the field.
                        state.value = filtered
                        // The caller receives the same filtered value that is shown, together with
                        // the input and step, so it can store it per field.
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
                            // The placeholder appears only when the text is an empty string; a
                            // null value does not show it.
                            if (state.value?.isEmpty() == true && placeholder != null) {
                                Text(
                                    text = placeholder, modifier = Modifier,
                                    style = TextStyle(color = colorResource(DarkModeUtils.getInstance().getSearchHintColor(pActivity)), fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            // The inner field is drawn after the placeholder so the cursor and
                            // text sit on top of it in the same box.
                            innerTextField()
                        }
                        // trailingIcon is converted to Int and used as a drawable resource id, so
                        // it has to hold a valid resource id.
                        val clickIcon = inputData.trailingIcon
                        if (clickIcon != null) {
                            // Trailing Icon
                            Spacer(modifier = Modifier.weight(0.1f))
                            // Clicks always report true to the caller; when isEnableIcon is false
                            // the button is disabled and drawn in light gray.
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
                        // The check mark is independent of the trailing icon, so both can appear
                        // side by side, each after its own spacer.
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
        inputData.tFErrorMSG?.let {
            // A null message leaves the footer out entirely, while an empty message keeps it in
            // place so the shrink-out animation can run when the error clears.
            AnimatedVisibility(
                visible = it.isNotEmpty(),
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // Error text is cut to one line, so long messages are shortened with an ellipsis.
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
