/*
 * Draws the first tab's title as one centred, single-line annotated text. The tab name is shown in
 * black, 13sp, medium-weight AppFontUtil.openSansFamily, followed by a red dot when the view model
 * reports unseen messages. Long titles end in an ellipsis.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class PMMapViewTabTitle(
    private val viewModel: PinMessageViewModel,
    private val tabs: List<String>
) : @Composable (RowScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: RowScope, changed: Int) {
        // The unseen count is checked each time this title is composed. For example, a count of 3
        // adds the dot, while 0 or below leaves the name alone.
        Text(
            text = buildAnnotatedString {
                // The paragraph style wraps both spans, so the name and the dot share the 15sp
                // line height.
                withStyle(ParagraphStyle(lineHeight = 15.sp)) {
                    withStyle(
                        SpanStyle(
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        // tabs must not be empty, since index 0 is read.
                        append(tabs[0])
                    }

                    // Red dot marks unseen messages
                    if (viewModel.totalUnseenCount > 0) {
                        withStyle(
                            SpanStyle(
                                color = Color.Red,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            // The leading space keeps the dot apart from the name, so a name shows
                            // as the name followed by " ●".
                            append(" ●")
                        }
                    }
                }
            },
            modifier = Modifier,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
