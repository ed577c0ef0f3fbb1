package com.lorrenia.monetisemod.screens

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AnnotatedStringUtils
import com.lorrenia.composemod.utils.AppFontUtil.Companion.openSansFamily
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.WebViewComposeActivity
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.monetisemod.viewmodel.MonetizeViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils

/**
 * Renders the eligibility screen from the view model's eligibility data. Button taps go to
 * onClick, and tag taps inside steps go to onTagClick.
 */
@Composable
fun CheckEligibilityScreen(
    pActivity: Activity,
    viewModel: MonetizeViewModel,
    onClick: (ActionButtonData) -> Unit,
    onTagClick: (ClickEventsData?, InputData?,EligibilityStepData?) -> Unit
) {
    // Nothing is drawn until this value is non-null; a null state renders an empty screen, not a
    // placeholder.
    val checkData = (viewModel.checkEligibilityDataState.value)
    val textColor = colorResource(
        DarkModeUtils.getInstance(pActivity).getTextColor(pActivity)
    )
    if (checkData != null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .padding(15.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            checkData.heading?.let { heading ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        // The paragraph style wraps both spans so the 22sp line height applies to
                        // the heading and the text below it; it must stay paired with the pop()
                        // after the appends.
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
                                    // The leading newline puts the body text on its own line under
                                    // the heading inside the same Text, and both share the 10-line
                                    // limit.
                                    append("\n${checkData.text}")
                                }
                            }
                        }
                        pop()
                    },

                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 10
                )
            }
            checkData.subHeading?.let { subHeading ->
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = buildAnnotatedString {
                        // Same pairing as the heading block: this push is closed by the pop() at
                        // the end of the builder.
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
                                    // Subheading and completed note share one Text limited to 2
                                    // lines, so each gets one line only when neither wraps;
                                    // anything longer is cut with an ellipsis.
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
            // The date is limited to a single line; longer text is ellipsized.
            checkData.dateTxt?.let {
                val focusedAnnotations = AnnotatedStringUtils.buildBoldAnnotatedString(
                    text = it,
                    textColor =  colorResource(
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
            // Each step is rendered in list order; an empty or null list shows no steps.
            checkData.eligibilityStepsData?.let { listSteps ->
                if (listSteps.isNotEmpty()) {
                    listSteps.forEach { stepData ->
                        val onTagClickState = remember(onTagClick) { { clickData: ClickEventsData?, inputData: InputData?, tagStepData: EligibilityStepData -> onTagClick(clickData, inputData, tagStepData) } }
                        // The last three callbacks are empty lambdas, so those step actions do
                        // nothing on this screen.
                        EligibilityStepUi(
                            pActivity = pActivity,
                            data = stepData,
                            onTagClick = onTagClickState,
                            {},
                            {},
                            {}
                        )
                    }
                }
            }
            // Groups the info link, action buttons and footer with the same 16dp spacing as the
            // outer column.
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
                                // The event is logged before the launch is attempted, so it is
                                // recorded even when starting the activity fails.
                                ExResUtils.logFirebaseCustomEvent(
                                    pActivity,
                                    ExResUtils.MonetizationEvents.MT_Eligibilty_Howitworks_Url_Click.action
                                )
                                // If building or starting the intent throws, the tap is ignored
                                // and this screen stays as it is.
                                try {
                                    val intent = Intent(pActivity, WebViewComposeActivity::class.java)
                                    // INTENT_DATA1 carries the same label shown here; INTENT_DATA2
                                    // carries infoHeadingData, which may be null.
                                    intent.putExtra(ExIntentKeys.INTENT_DATA1,infoData)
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
                checkData.actionButtonData?.forEach { buttonData ->
                    buttonData?.let {
                        // Null entries in the list are skipped, and a button with a null isActive
                        // is shown disabled.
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
                            // The text colour is set explicitly to white, so it stays white when
                            // the button is disabled and does not take the disabled content
                            // colour.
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
                // The footer's click handler is empty, so tapping it has no effect here.
                checkData.footerData?.let { footerData ->
                    ClickableStyledText(
                        pActivity = pActivity,
                        text = "${footerData.title}",
                        fontSize = 14.sp,
                        textAlignment = TextAlign.Center,
                        onClick = { _, _ ->
                        }
                    )
                }
            }
        }
    }
}
