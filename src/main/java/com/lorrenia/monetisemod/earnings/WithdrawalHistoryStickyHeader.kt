/*
 * Renders the withdrawal history header for a lazy list item, reading the view model's payment
 * data when it composes. It draws nothing when that data has no withdrawal history. Otherwise a
 * column on the card background holds one annotated text, a bold title with a description on the
 * next line, followed by a row of equal-width column headings.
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

/**
 * Sticky header of the withdrawal history list: title, description and the column headings.
 */
internal class WithdrawalHistoryStickyHeader(
    private val viewModel: PaymentSeeMoreViewModel,
    private val activity: Activity,
    private val textColor: Color
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val data = viewModel.paymentDataState.value
        // Returns before emitting any UI when withdrawal history is null, so the header slot stays
        // empty.
        val header = data.withdrawalHistory ?: return

        // The card color comes from the dark-mode helper for this activity, and the text below
        // applies the same background again.
        Column(
            modifier = Modifier.background(colorResource(DarkModeUtils.getInstance().getCardColor(activity))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = buildAnnotatedString {
                    // A single paragraph style with a 22sp line height wraps both spans, so the
                    // title and description share line spacing.
                    withStyle(ParagraphStyle(lineHeight = 22.sp)) {
                        withStyle(style = SpanStyle(
                            color = textColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily
                        )) { append(header.title) }
                        // The leading newline places the description on its own line under the
                        // title, in 14sp normal weight.
                        withStyle(style = SpanStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )) { append("\n${header.desc}") }
                    }
                },
                modifier = Modifier.fillMaxWidth().background(colorResource(DarkModeUtils.getInstance().getCardColor(activity)))
            )

            // The headings row sits 10dp below the text, and each heading takes weight 1f, so all
            // columns get equal width.
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Alignment depends on position: the first heading starts, the last ends and the
                // middle ones are centred. For example, indices 0, 1 and 2 of three headings get
                // start, center and end. A single heading is index 0 and so starts. A null list
                // leaves the row empty.
                header.arrayHeader?.forEachIndexed { i, s ->
                    Text(
                        s,
                        Modifier.weight(1f),
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = if (i == 0) TextAlign.Start else if (i == header.arrayHeader.size - 1) TextAlign.End else TextAlign.Center
                    )
                }
            }
        }
    }
}
