package com.lorrenia.monetisemod.apply.screens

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
import androidx.compose.ui.text.AnnotatedString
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
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.clickable
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.WebViewComposeActivity
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeViewModel
import com.lorrenia.monetisemod.models.ActionButtonData
import com.lorrenia.monetisemod.models.CheckEligibilityData
import com.lorrenia.monetisemod.models.ClickEventsData
import com.lorrenia.monetisemod.models.EligibilityStepData
import com.lorrenia.monetisemod.models.InputData
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExResUtils

// Shows the check-eligibility screen: the heading, the sub-heading, the date, the
// eligibility steps, the info link, the action buttons and the footer.
@Composable
fun CheckEligibilityScreen(
    pActivity: Activity,
    viewModel: MonetizeViewModel,
    onClick: (ActionButtonData) -> Unit,
    onTagClick: (ClickEventsData?, InputData?, EligibilityStepData) -> Unit
) {
    // Reading the state value here subscribes this composable to it, so the whole screen
    // recomposes when the view model replaces the eligibility data. A null value draws nothing at
    // all.
    val stateData: CheckEligibilityData? = viewModel.checkEligibilityDataState.value

    // The text colour comes from the dark-mode helper, so the heading and sub-heading follow the
    // current theme. The date line fetches the same colour again through getInstance() without the
    // activity.
    val contextColor = colorResource(
        DarkModeUtils.getInstance(pActivity)
            .getTextColor(pActivity)
    )

    stateData?.let { data ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(15.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {

            data.heading?.let { heading ->
                val mainHeadingText: AnnotatedString =
                    buildAnnotatedString {
                        withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                            // A heading that is present but empty adds no bold span. The body text
                            // still follows, but it starts with a newline, so it shows after a
                            // blank first line.
                            if (heading.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 18.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append(heading)
                                }
                            }
                            // data.text is shown only inside the heading block, so when heading is
                            // null the body text is not shown even if it is set.
                            if (!data.text.isNullOrEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    // The newline puts the body on its own line under the bold
                                    // heading, within the same paragraph, so both share the 22sp
                                    // line height.
                                    append("\n" + data.text)
                                }
                            }
                        }
                    }

                // Heading and body together are capped at 10 lines, and longer content ends in an
                // ellipsis.
                Text(
                    text = mainHeadingText,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 10
                )
            }

            data.subHeading?.let { subHeading ->

                val headingName: AnnotatedString =
                    buildAnnotatedString {
                        withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                            if (subHeading.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 18.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append(subHeading)
                                }
                            }
                            // completedStatusText is drawn only when subHeading is non-null, just
                            // as the body text depends on the heading.
                            if (!data.completedStatusText.isNullOrEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = contextColor,
                                        fontSize = 16.sp,
                                        fontFamily = AppFontUtil.openSansFamily,
                                        fontWeight = FontWeight.Normal
                                    )
                                ) {
                                    append("\n" + data.completedStatusText)
                                }
                            }
                        }
                    }

                // Only 2 lines are allowed here, so a sub-heading that wraps onto two lines cuts
                // off the status text entirely.
                Text(
                    text = headingName,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            data.dateTxt?.let { dateTxt ->
                val text = AnnotatedStringUtils.buildBoldAnnotatedString(
                    dateTxt,
                    colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                )

                // The date sits on a rounded, 10%-alpha light grey panel. Padding is applied after
                // the background, so it insets the text inside the panel.
                val dateUi = Modifier
                    .background(
                        color = Color.LightGray.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .fillMaxWidth()
                    .padding(10.dp)

                // The date is held to a single line and ends in an ellipsis if it is too long.
                Text(
                    text = text,
                    modifier = dateUi,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            data.eligibilityStepsData?.let { startSteps ->
                if (startSteps.isNotEmpty()) {
                    // Each step is drawn once, in list order. The callback is remembered per step
                    // keyed on onTagClick, so a new onTagClick from the caller builds a new
                    // wrapper, while an unchanged one keeps the same instance across
                    // recompositions. The other three callbacks passed to EligibilityStepUi are
                    // empty and do nothing.
                    startSteps.forEach { data ->
                        // Memoize the lambda, keyed on onTagClick
                        val onTagClickMemo =
                            remember(onTagClick) { { clickEvents: ClickEventsData?, inputData: InputData?, eligibilityStepData: EligibilityStepData ->
                                onTagClick(clickEvents, inputData, eligibilityStepData)
                            } }
                        // Pass memoized lambda to child
                        EligibilityStepUi(pActivity,
                            data, onTagClickMemo, {}, {}, {})
                    }
                }
            }

            // The nested column repeats the 16dp spacing, so the link, the buttons and the footer
            // are spaced the same as the blocks above.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                data.infoHeadingText?.let { infoDetails ->
                    val urlDetailsFontStyle = TextStyle(
                        color = colorResource(R.color.app_blue_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    )

                    val modifierUrlDetails = Modifier
                        .fillMaxWidth()
                        .clickable {
                        ExResUtils.logFirebaseCustomEvent(
                            pActivity,
                            ExResUtils.MonetizationEvents.MT_Eligibilty_Howitworks_Url_Click.action
                        )

                        // Any exception from startActivity is swallowed, so a failed launch leaves
                        // the user on this screen with no message. The analytics event above has
                        // already been logged by then, so it counts taps, not pages that opened.
                        try {
                            pActivity.startActivity(
                                Intent(
                                    pActivity,
                                    WebViewComposeActivity::class.java
                                ).apply {
                                    // INTENT_DATA1 carries the visible link text and INTENT_DATA2
                                    // carries infoHeadingData. The latter may be null, and it is
                                    // passed through as it is.
                                    putExtra(ExIntentKeys.INTENT_DATA1, infoDetails)
                                    putExtra(ExIntentKeys.INTENT_DATA2, data.infoHeadingData)
                                })
                        } catch (ex: Exception) {
                        }
                    }

                    // The link text is centred, while the rest of the screen is start-aligned.
                    Text(
                        text = infoDetails,
                        modifier = modifierUrlDetails,
                        style = urlDetailsFontStyle,
                        textAlign = TextAlign.Center
                    )
                }

                // Null entries in the button list are skipped. Each remaining entry becomes a
                // full-width, 50dp-high pill button, laid out in list order.
                data.actionButtonData?.let { startSteps ->
                    startSteps.forEach { data ->
                        data?.let { actionButtonData ->
                            val btnTxtColor = colorResource(R.color.app_blue_color)
                            // The same grey is used for both the disabled background and the
                            // disabled content, so a disabled button shows as a flat grey pill
                            // behind the white label.
                            val btnContentColor = Color(0xFF979797)
                            val btnShape = RoundedCornerShape(25.dp)
                            // A null isActive counts as inactive, so the button is disabled and
                            // drawn with the grey disabled colours until the data sets it to true.
                            val enableState = actionButtonData.isActive ?: false
                            val btnColors = ButtonDefaults.buttonColors(
                                backgroundColor = btnTxtColor,
                                disabledBackgroundColor = btnContentColor,
                                disabledContentColor = btnContentColor
                            )
                            val btnPadding =
                                PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
                            val btnModifier = Modifier
                                .height(50.dp)
                                .fillMaxWidth()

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
                                // A null button text shows as the literal string "null", because
                                // toString is called on it.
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
                // title shows as "null".
                data.footerData?.let { footerText ->

                    ClickableStyledText(
                        pActivity = pActivity,
                        text = footerText.title.toString(),
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        onClick = {}
                    )
                }
            }
        }
    }

}
