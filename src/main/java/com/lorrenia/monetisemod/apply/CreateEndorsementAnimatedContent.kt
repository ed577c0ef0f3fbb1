/*
 * Builds the two Compose sections of an endorsement card. Step one shows a heading and a Generate
 * button; the button lowers a caller-owned counter and asks the view model to generate a code.
 * Step two reads the view model's endorsement code and, once a non-null code exists, shows it in a
 * rounded box with Copy and Share buttons that hand the code back to the view model. Each class is
 * a holder whose invoke composes the UI. The extension functions on AnimatedVisibilityScope build
 * one and invoke it with that scope.
 */
package com.lorrenia.monetisemod.apply

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.AppTextButton
import com.lorrenia.monetisemod.apply.viewmodel.CreateEndorseViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

/**
 * Holds the inputs that step one's invoke needs. codeCount is a MutableIntState owned by the
 * caller, so a change made here is seen by any other code that reads the same state.
 */
private class CreateEndorsementAnimatedContent(
    private val viewModel: CreateEndorseViewModel,
    private val textColor: Color,
    private val activity: Activity,
    private val codeCount: MutableIntState
) {
    @Composable
    operator fun invoke(p1: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both spans sit inside one ParagraphStyle with a 25.sp line height. The label and the
            // heading after the newline therefore share one line spacing, even though their font
            // sizes differ (14.sp and 16.sp).
            Text(text = buildAnnotatedString {
                withStyle(
                    ParagraphStyle(lineHeight = 25.sp)
                ) {
                    withStyle(
                        SpanStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append("Step 1")
                    }

                    withStyle(
                        SpanStyle(
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append("\nGenerate Code")
                    }
                }
            })
            Spacer(modifier = Modifier.height(30.dp))
            // The view model decides whether the button is enabled; this section never decides
            // that itself.
            AppTextButton(
                text = "Generate",
                isEnable = viewModel.isActionButtonEnable
            ) {
                // The count is lowered only while it is above zero, so it never goes negative
                // here: 2 becomes 1, 1 becomes 0, and 0 stays 0. The count is lowered before the
                // request and whatever the request's result. Generation is still requested when
                // the count is zero.
                if(codeCount.intValue>0) codeCount.intValue--
                viewModel.generateEndorseCode(activity)
            }
        }
    }
}


/**
 * Composes step two from the view model's current endorsement code. The activity is used to
 * resolve colours and is passed to the copy and share calls.
 */
class CreateEndorsementCodeContent(
    private val viewModel: CreateEndorseViewModel,
    private val activity: Activity,
    private val textColor: Color) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Nothing is emitted while the endorsement code or its code field is null, so step two
        // appears only after a code exists. From here on, code is non-null.
        viewModel.endorsementCode.value?.let { endorseCode ->
            endorseCode.code?.let { code ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(25.dp))
                    // Divider and card colours come from DarkModeUtils as colour resource ids,
                    // looked up with the activity and resolved through colorResource.
                    HorizontalDivider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)))
                    Column(modifier = Modifier.padding(horizontal = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(15.dp))
                        androidx.compose.material3.Text(
                            text = buildAnnotatedString {
                                withStyle(style = ParagraphStyle(lineHeight = 25.sp)) {
                                    withStyle(style = SpanStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily)) {
                                        append("Step 2")
                                    }
                                    withStyle(style = SpanStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.openSansFamily)) {
                                        append("\nYour Code")
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(15.dp))
                        // Clip, border and background all use the same 25.dp rounded shape, so the
                        // fill and the outline follow the clipped corners. A border width of 0.dp
                        // equals Dp.Hairline, which Compose draws one pixel wide.
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .clip(shape = RoundedCornerShape(25.dp))
                            .border(
                                width = 0.dp,
                                color = Color.LightGray,
                                shape = RoundedCornerShape(25.dp)
                            )
                            .background(color = colorResource(id = DarkModeUtils.getInstance().getCardColor(activity)), shape = RoundedCornerShape(25.dp))
                            .height(50.dp),
                            contentAlignment = Alignment.Center) {
                            // This Text is fully qualified because the imported Text is the
                            // Material3 one. With maxLines 1, softWrap off and ellipsis overflow,
                            // a long code stays on one line in the 50.dp box and is cut off with
                            // an ellipsis.
                            androidx.compose.material.Text(
                                style = TextStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.openSansFamily),
                                textAlign = TextAlign.Center,
                                text = code,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                softWrap = false)
                        }
                        Spacer(modifier = Modifier.height(15.dp))
                        // Modifier.align(Alignment.End) is the ColumnScope alignment, which places
                        // the Copy and Share pair at the end edge of the padded column.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both buttons pass the same non-null code captured above, so copy and
                            // share act on exactly the code shown in the box.
                            IconTextButton(activity, R.drawable.ic_ex_copy, "Copy",
                                { viewModel.copyEndorseCode(activity, code) })
                            Spacer(modifier = Modifier.width(20.dp))
                            IconTextButton(activity, R.drawable.ic_ex_share_white, "Share",
                                { viewModel.shareEndorseCode(activity, code) })
                        }
                    }
                }
            }
        }
    }
}

// Step one (generate) and step two (the generated code) of CreateEndorsementScreen's card.
@Composable
internal fun AnimatedVisibilityScope.endorsementStepOne(viewModel: CreateEndorseViewModel, textColor: Color, activity: Activity, codeCount: MutableIntState) =
    CreateEndorsementAnimatedContent(viewModel, textColor, activity, codeCount)(this)

/**
 * Builds step two's holder and invokes it with this scope. Unlike step one, it takes no counter.
 */
@Composable
internal fun AnimatedVisibilityScope.endorsementStepTwo(viewModel: CreateEndorseViewModel, activity: Activity, textColor: Color) =
    CreateEndorsementCodeContent(viewModel, activity, textColor)(this)
