package com.lorrenia.monetisemod.screens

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
import androidx.compose.ui.platform.LocalContext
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
import java.io.IOException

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

    // Remembered without a key, so the field keeps its own text after the first composition; a
    // later change to inputData.value does not reset it.
    val tfEndorsement = remember { mutableStateOf(inputData.value) }

    val tfErrorMsg = remember { mutableStateOf("") }

    // Restarts on every text change. The format check runs only when the length equals
    // maxAllowChar exactly, so partial input is never flagged. A null value never matches, so it
    // skips the check.
    LaunchedEffect(tfEndorsement.value) {

        if (tfEndorsement.value?.length == inputData.maxAllowChar) {

            inputData.inputType?.let {
                if (MonetizeUtil.isEndorsementCodeInputType(it)) {

                    // An empty string means the code passed the format check.
                    tfErrorMsg.value =
                        if (MonetizeUtil.isValidEndorsementCode(tfEndorsement.value.toString())) ""
                        else "Invalid Format"
                }
            }
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A null isAttachment hides the label, the same as true, because only an explicit false
        // passes.
        if ((inputData.label?.isNotEmpty() == true) && (inputData.isAttachment == false)) {

            var getLabel = inputData.label

            // While the step is not completed, labelForPending replaces the label. A null
            // isCompleted keeps the normal label.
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
                    fontFamily = AppFontUtil.getOpenSansFamily()
                ),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

            val placeholder = inputData.placeholder

            // Null text is shown as an empty field.
            BasicTextField(
                value = tfEndorsement.value ?: "",
                onValueChange = { newText ->

                    if (newText.length <= inputData.maxAllowChar) {

                        // The length check runs before filtering, so an over-long paste is
                        // rejected whole rather than cut short. Only printable ASCII (32..126) is
                        // kept, so "a\tb" becomes "ab" and non-ASCII letters are dropped.
                        val filtered =
                            newText.filter { it.toInt() in 32..126 }

                        // Every rule filters one character at a time; nothing rejects the whole
                        // string.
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

                        // The filtered text is stored, not newText, so rejected characters never
                        // appear in the field or reach the callback.
                        tfEndorsement.value = validated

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
                        // The text area takes 80% of the row and scrolls sideways, leaving room
                        // for the trailing icons.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .horizontalScroll(rememberScrollState())
                        ) {
                            // The placeholder shows only for an empty string; a null value hides
                            // it.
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
                                        fontFamily = AppFontUtil.getOpenSansFamily()
                                    ),
                                    textAlign = TextAlign.Start,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            // Drawn after the placeholder so the text and cursor sit on top of it.
                            innerTextField()
                        }
                        inputData.trailingIcon?.let {
                            Spacer(modifier = Modifier.weight(0.1f))
                            // The click always reports true along with this input.
                            IconButton(
                                onClick = { onIconClick(true, inputData) },
                                modifier = Modifier.width(60.dp).height(30.dp),
                                enabled = isEnableIcon,
                            ) {

                                // The tint shows the icon's enabled state: app blue when enabled,
                                // hint colour when disabled.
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

                        // A null trailingIconTick hides the tick, the same as false.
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

        HorizontalDivider(
            modifier = Modifier
                .padding(top = 30.dp, bottom = 5.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = colorResource(
                DarkModeUtils.getInstance().getDivideLineColor(pActivity)
            )
        )

        // A null message removes the row with no animation. An empty one keeps it hidden through
        // AnimatedVisibility.
        inputData.TFErrorMSG?.let {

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
                        fontFamily = AppFontUtil.getOpenSansFamily()
                    ),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * This is composable only because it reads LocalContext.current. It joins tncLinkList with spaces,
 * then swaps each token for its value.
 */
@Composable
@Throws(IOException::class)
private fun resolveTermsUrl(pEligibilityData: EligibilityData): String {

    var finalTermsUrl = ""

    val globalConfigSettings = pEligibilityData.globalConfigSettings

    // A null link list gives an empty string, and every substitution below then does nothing.
    finalTermsUrl = pEligibilityData.tncLinkList?.joinToString(" ") { it } ?: ""

    //Tnc and terms condition url string replacements
    if (
        pEligibilityData.thirdPartyLicenseNumber?.isNotEmpty() == true &&
        finalTermsUrl.isNotEmpty()
    ) {
        // Each token is a literal '$' followed by the constant's value. When a source value is
        // empty, that token is left in the text.
        finalTermsUrl = finalTermsUrl.replace("$${DATA1_STRING}", pEligibilityData.thirdPartyLicenseNumber.toString()
        )
    }

    if (
        pEligibilityData.publisherId?.isNotEmpty() == true &&
        finalTermsUrl.isNotEmpty()
    ) {
        finalTermsUrl = finalTermsUrl.replace("$${DATA2_STRING}", pEligibilityData.publisherId.toString()
        )
    }

    if (
        globalConfigSettings?.clientId?.isNotEmpty() == true &&
        finalTermsUrl.isNotEmpty()
    ) {
        finalTermsUrl = finalTermsUrl.replace("$${DATA3_STRING}", globalConfigSettings.clientId.toString()
        )
    }

    // This substitution is unconditional. The cast throws if the result is not a non-null String.
    finalTermsUrl = finalTermsUrl.replace("$${DATA4_STRING}", getDssv03Secret(LocalContext.current) as String
    )

    return finalTermsUrl
}

fun componentCLSingleTap() {
}

/**
 * The fields are passed by position, so this order must match ExtraInfoClass's constructor.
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
