package com.lorrenia.monetisemod.apply

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.apply.viewmodel.CreateEndorseViewModel
import com.lorrenia.resources.R

/**
 * The activity is needed to resolve the dark-mode divider and card colours and is passed on to
 * copy and share.
 */
class CreateEndorsementAnimatedContent(
    private val viewModel: CreateEndorseViewModel,
    private val activity: Activity,
    private val textColor: Color) {

    /**
     * Takes the AnimatedVisibilityScope only so it can be called from inside an AnimatedVisibility
     * content lambda; the scope itself is not used.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Renders nothing while the endorsement code or its code string is null, so the copy and
        // share buttons never receive a null code.
        viewModel.endorsementCode.value?.let { endorseCode ->
            endorseCode.code?.let { code ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(25.dp))
                    // The divider colour comes from DarkModeUtils so it follows the current dark
                    // or light theme.
                    HorizontalDivider(color = colorResource(id = DarkModeUtils.getInstance().getDivideLineColor(activity)))
                    Column(modifier = Modifier.padding(horizontal = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(15.dp))
                        androidx.compose.material3.Text(
                            text = buildAnnotatedString {
                                // One ParagraphStyle wraps both spans, so "Step 2" and "Your Code"
                                // share a 25sp line height even though their font sizes differ.
                                withStyle(style = ParagraphStyle(lineHeight = 25.sp)) {
                                    withStyle(style = SpanStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.getOpenSansFamily())) {
                                        append("Step 2")
                                    }
                                    withStyle(style = SpanStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.getOpenSansFamily())) {
                                        // The leading newline puts the title on its own line
                                        // inside the same Text.
                                        append("\nYour Code")
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(15.dp))
                        // Clip, border and background all use the same 25dp rounded shape; with a
                        // 50dp height that gives fully rounded ends.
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
                            // A single line with ellipsis keeps a long code from growing the 50dp
                            // box.
                            Text(
                                style = TextStyle(color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.getOpenSansFamily()),
                                textAlign = TextAlign.Center,
                                text = code,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                softWrap = false)
                        }
                        Spacer(modifier = Modifier.height(15.dp))
                        // Aligns the button row to the end edge of the padded column.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Each button passes the already-unwrapped code, so the view model is
                            // only called with a non-null value.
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
