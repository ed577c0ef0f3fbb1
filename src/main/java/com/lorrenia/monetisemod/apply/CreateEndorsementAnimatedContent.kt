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

/**
 * Content lambda for an AnimatedVisibility block: a "Step 1 / Generate Code" heading above a
 * Generate button. textColor is a packed ARGB Long passed straight into SpanStyle.
 */
private class CreateEndorsementAnimatedContent(
    private val viewModel: CreateEndorseViewModel,
    private val textColor: Long,
    private val activity: Activity,
    private val codeCount: MutableIntState
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both spans sit inside one paragraph style, so the 25.sp line height spaces the "Step
            // 1" label and the bolder title that follows its newline.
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
            // Fixed 30.dp gap between the heading and the button.
            Spacer(modifier = Modifier.height(30.dp))
            // Enablement is read from the view model on each recomposition. The button only
            // updates when that call reads Compose state.
            AppTextButton(
                title = "Generate",
                isEnable = viewModel.isActionButtonEnable()
            ) {
                // The counter is decremented before the request and is floored at zero, so
                // repeated taps never drive it negative. It drops even if generation later fails.
                if(codeCount.intValue>0) codeCount.intValue--
                viewModel.generateEndorseCode(activity)
            }
        }
    }
}
