/*
 * Draws the account summary header from the view model's payment state. It shows a bold title with
 * a description under it, then a row of column headings spread across the width. Reading
 * paymentDataState through a delegated property ties this composable to that state, so it
 * recomposes when the state changes.
 */
package com.lorrenia.monetisemod.earnings

import android.app.Activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.earnings.viewmodel.PaymentSeeMoreViewModel

@Composable
fun LazyItemScope.AccountSummaryStickyHeader(
    viewModel: PaymentSeeMoreViewModel,
    activity: Activity,
    textColor: Color,
) {
    val pmState by viewModel.paymentDataState
    val obj = pmState.accountSummary
    // When accountSummary is null, the let block is skipped, so the header emits nothing and takes
    // no space.
    obj?.let {
        // Both the Column and the Text paint the colour resource that DarkModeUtils picks for the
        // activity.
        Column(
            modifier = Modifier
                .background(colorResource(DarkModeUtils.getInstance().getCardColor(activity))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(DarkModeUtils.getInstance().getCardColor(activity))),
                text = buildAnnotatedString {
                    // One paragraph style gives both spans a 22sp line height, so the title and
                    // description lines share the same spacing.
                    withStyle(style = ParagraphStyle(lineHeight = 22.sp)) {
                        withStyle(
                            SpanStyle(
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily,
                            ),
                        ) {
                            append(it.title)
                        }
                        // The description is prefixed with a newline, so it starts on its own line
                        // under the title.
                        withStyle(
                            SpanStyle(
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily,
                            ),
                        ) { append("\n" + it.desc) }
                    }
                },
            )

            // The 10dp top padding separates the headings from the text above.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Each heading gets weight 1f, so every column takes an equal share of the width
                // whatever its text length.
                it.arrayHeader.forEachIndexed { index, headerName ->
                    Text(
                        modifier = Modifier.weight(1f),
                        text = headerName,
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = if (index == 0) {
                            // The first heading aligns to the start and the last to the end, so
                            // the outer columns meet the row edges. Middle headings are centred;
                            // with three headings, index 0 is Start, 1 is Center and 2 is End.
                            TextAlign.Start
                        } else if (index == it.arrayHeader.size - 1) {
                            // With a single heading, index 0 is also the last, but the first
                            // branch wins, so that heading is start-aligned.
                            TextAlign.End
                        } else {
                            TextAlign.Center
                        },
                    )
                }
            }
        }
    }
}
