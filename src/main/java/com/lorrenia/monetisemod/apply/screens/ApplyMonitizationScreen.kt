/*
 * Renders a monetisation application progress screen in Jetpack Compose: a horizontal row of
 * numbered step circles joined by lines, followed by a vertical list of step cards.
 * ApplyingMonetizationScreen reads the view model's applyingMonetizationDataState. It hands
 * stepsIndicatorData to HorizontalStepsIndicator and each entry of applyingStepsData to
 * ApplyingSteps, and it forwards card clicks to the caller's onStepClick. Colors come from
 * DarkModeUtils and ExSession looked up with the passed Activity, so text and background colors
 * follow the light or dark setting. A card reports a click only when its step is active for start
 * or completed.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApplyViewModel
import com.lorrenia.monetisemod.models.ApplyingStepsData
import com.lorrenia.monetisemod.models.StepsIndicatorData
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

import java.util.ArrayList

/**
 * Draws one 32dp circle per step. Completed steps get a filled circle with a tick icon. Other
 * steps get a white circle with a 2dp pendingColor border and a zero-prefixed number. Circles are
 * joined by gray connector lines.
 */
@Composable
fun HorizontalStepsIndicator(
    steps: ArrayList<StepsIndicatorData>,
    modifier: Modifier = Modifier,
    completedColor: Color = Color(0xFF03A9F4),
    pendingColor: Color = Color.Gray
) {
    // The caller's modifier is applied first, and the row then takes the full width so the
    // connectors can stretch between circles.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null isCompleted counts as not completed, because only an exact true passes the check.
        steps.forEachIndexed { index, step ->
            val isCompleted = step.isCompleted == true

            // Circle
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(if (isCompleted) completedColor else Color.White)
                    .border(
                        width = if (isCompleted) 0.dp else 2.dp,
                        color = if (isCompleted) completedColor else pendingColor,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The tick icon is the same 32dp as the circle, so it covers it completely.
                // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                if (isCompleted) {
                    val tickDrawable = painterResource(R.drawable.ic_ex_circle_tick)
                    Icon(
                        painter = tickDrawable,
                        contentDescription = "Tick",
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified
                    )
                } else {
                    // The label is "0" followed by the one-based index. For example, index 0 shows
                    // "01" and index 2 shows "03".
                    Text(
                        text = "0${index + 1}",
                        color = Color.DarkGray,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }

            // Line after circle (except last)
            if (index < steps.lastIndex) {
                // A connector follows every circle except the last, so n steps produce n-1 lines.
                // weight(1f) splits the width left after the circles equally among them. The line
                // is always pendingColor, whatever the completion state.
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                        .weight(1f)
                        .background(pendingColor)
                )
            }
        }
    }
}


/**
 * Shows the whole step screen from the view model's state. Every card click that ApplyingSteps
 * lets through is passed unchanged to onStepClick.
 */
@Composable
fun ApplyingMonetizationScreen(
    pActivity: Activity,
    viewModel: MonetizeApplyViewModel,
    onStepClick: (ApplyingStepsData) -> Unit
) {

    val jtbTextColor =
        colorResource(DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))

    // While the state is null, the screen emits nothing at all.
    if (viewModel.applyingMonetizationDataState != null) {

        // verticalScroll comes before padding, so the padding scrolls with the content. The 18dp
        // spacing separates the indicator from the first card and each card from the next.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start

        ) {

            // The indicator is drawn only for a non-null, non-empty list. An empty list leaves it
            // out entirely.
            viewModel.applyingMonetizationDataState?.stepsIndicatorData?.let { data ->

                if (viewModel.applyingMonetizationDataState?.stepsIndicatorData?.size!! > 0) {
                    HorizontalStepsIndicator(steps = data)
                }
            }

            // Each step item gets its own card, in list order. A null item is handled inside
            // ApplyingSteps, which draws nothing for it.
            viewModel.applyingMonetizationDataState?.applyingStepsData?.let { data ->

                if (viewModel.applyingMonetizationDataState?.applyingStepsData?.size!! > 0) {
                    data.forEach { item ->
                        ApplyingSteps(pActivity, item, onClick = { applyingStepsData ->
                            onStepClick(applyingStepsData)
                        })
                    }
                }
            }


        }

    }


}


/**
 * Draws one step as a card with a label row, an optional heading, body and stage line. When data
 * is null it emits nothing.
 */
@Composable
fun ApplyingSteps(
    pActivity: Activity,
    data: ApplyingStepsData?,
    onClick: (ApplyingStepsData) -> Unit
) {
    if (data != null) {

        // This is the main text color, used for the heading and body text.
        val jtbTextColor =
            colorResource(DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))

        // The app blue is used for the stage text of a step that is active for start.
        val appBlueColor = colorResource(R.color.app_blue_color)

        // The sub text color is used for the stage text of steps that are not active.
        val fadeGrayColor =
            colorResource(DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))


        // This one background color fills all four card color slots below. The visible text colors
        // come from the explicit span colors on each Text instead.
        val screenBg = colorResource(
            DarkModeUtils.getInstance(pActivity).getScreenBgColorV1(pActivity)
        )

        // This muted color is used for the step label and the non-completed status pill. In dark
        // mode it is plain white; otherwise it is the main text color at half alpha.
        val jtbTextColorV1 =
            if (ExSession.getInstance(pActivity).isScreenDarkMode) {
                Color.White
            } else {
                jtbTextColor.copy(alpha = 0.5f)
            }

        val cardColors = CardDefaults.cardColors(
            containerColor = screenBg,
            contentColor = screenBg,
            disabledContainerColor = screenBg,
            disabledContentColor = screenBg
        )

        val cardShape = RoundedCornerShape(16.dp)

        // The card fills the width, and its height is held between 80dp and 850dp whatever its
        // content.
        val cardModifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp, max = 850.dp)

        // padding(0.dp) adds no space, so this modifier behaves the same as cardModifier.
        val finalCardModifier = cardModifier.padding(0.dp)

        val cardElevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp,
            disabledElevation = 0.dp
        )

        // A 1dp divider-colored border marks cards that respond to clicks. All other cards get a
        // zero-width border.
        val borderWidth = if (data.isActiveForStart == true || data.isCompleted == true) 1.dp else 0.dp

        val cardBorder = BorderStroke(
            borderWidth,
            colorResource(DarkModeUtils.getInstance(pActivity).getDivideLineColor(pActivity))
        )

        // The Card always has an onClick, so every card accepts presses. The callback, however,
        // runs only when the step is active for start or completed, which is the same condition
        // that sets the border.
        Card(
            onClick = {
                if (data.isActiveForStart == true || data.isCompleted == true) {
                    // The same data object the card was drawn from is passed to the caller.
                    onClick(data)
                }
            },
            modifier = finalCardModifier,
            shape = cardShape,
            colors = cardColors,
            elevation = cardElevation,
            border = cardBorder
        ) {
            // The content sits 10dp inside the card, with 10dp between the label row, heading,
            // body and stage line.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start

            ) {

                // The label row puts the step label first and the status pill after it, with both
                // aligned to the top.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The step label is one line and is cut with an ellipsis when too long. The
                    // paragraph lineHeight of 10.sp is smaller than the 16sp font.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                ParagraphStyle(
                                    lineHeight = 10.sp
                                )
                            ) {

                                withStyle(
                                    style = SpanStyle(
                                        color = jtbTextColorV1,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    // A null stepText leaves the label empty.
                                    append(data.stepText?.toString() ?: "")
                                }
                            }
                        },
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // This fixed 10dp gap separates the label from the status pill.
                    Spacer(modifier = Modifier.width(10.dp))

                    // The pill appears only for a non-null statusText. It is blue for completed
                    // steps and uses the strip color otherwise, with 16dp rounded corners and its
                    // own padding.
                    data.statusText?.let { text ->
                        Box(
                            modifier = Modifier
                                .heightIn()
                                .background(
                                    colorResource(
                                        if (data.isCompleted == true)
                                            R.color.app_blue_color
                                        else
                                            R.color.dn_mode_item_strips_v1
                                    ),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(horizontal = 10.dp, vertical = 2.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(
                                        ParagraphStyle(
                                            lineHeight = 10.sp
                                        )
                                    ) {
                                        // An empty status text adds no span, so the pill still
                                        // shows as a padded colored shape with no text in it.
                                        if (text.length > 0) {
                                            // A completed step gets white text on the blue pill.
                                            // Other steps use the muted label color.
                                            val color = if(data.isCompleted==true){
                                                Color.White
                                            }else{
                                                jtbTextColorV1
                                            }
                                            withStyle(
                                                style = SpanStyle(
                                                    color = color,
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.Normal,
                                                    fontFamily = AppFontUtil.openSansFamily
                                                )
                                            ) {
                                                append(text)
                                            }
                                        }


                                    }
                                },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }

                // heading
                data.heading?.let { text ->
                    Text(
                        text = buildAnnotatedString {
                            // The heading is bold and allowed up to two lines before ellipsis. Its
                            // 20.sp line height is shared with the body and stage text.
                            withStyle(
                                ParagraphStyle(
                                    lineHeight = 20.sp
                                )
                            ) {
                                // An empty heading appends nothing, but the Text is still emitted,
                                // so the column's 10dp spacing around it still applies.
                                if (text.length > 0) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = jtbTextColor,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(text)
                                    }
                                }


                            }
                        },
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }

                // descriptive content
                data.text?.let { text ->
                    Text(
                        text = buildAnnotatedString {
                            // The body text uses the main text color at normal weight and may run
                            // to ten lines before ellipsis.
                            withStyle(
                                ParagraphStyle(
                                    lineHeight = 20.sp
                                )
                            ) {
                                // An empty body also emits an empty Text, so the 10dp column gap
                                // around it remains.
                                if (text.length > 0) {
                                    withStyle(
                                        style = SpanStyle(
                                            color = jtbTextColor,
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(text)
                                    }
                                }

                            }
                        },
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 10,
                    )
                }

                // stage text
                data.stageText?.let { text ->
                    Text(
                        text = buildAnnotatedString {
                            // The stage line is a single line. Its look depends only on
                            // isActiveForStart, not on isCompleted.
                            withStyle(
                                ParagraphStyle(
                                    lineHeight = 20.sp
                                )
                            ) {
                                // An active step shows blue bold text; any other step shows gray
                                // normal text. There is no length check here, but an empty string
                                // appends nothing anyway.
                                withStyle(
                                    style = SpanStyle(
                                        color = if (data.isActiveForStart == true) appBlueColor else fadeGrayColor,
                                        fontSize = 14.sp,
                                        fontWeight = if (data.isActiveForStart == true) FontWeight.Bold else FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(text)
                                }
                            }
                        },
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

            }
        }

    }



}
