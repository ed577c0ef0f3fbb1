package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.MultiSegmentCircularProgressBarV1
import com.lorrenia.monetisemod.models.EstimatedSummeryData

/**
 * Summary card: heading and total with a percentage line on the left, and an optional ring chart
 * with per-segment legend on the right. A null data renders nothing, so callers can pass an
 * unloaded state directly.
 */
@Composable
fun EarningSummeryCard(pActivity: Activity, data: EstimatedSummeryData? = null){
    // Early return emits no composable at all, so the card takes up no space until data arrives.
    if (data == null) return
    ElevatedCard(
        colors = CardDefaults.cardColors(containerColor = colorResource(DarkModeUtils.getInstance(pActivity = pActivity).getCardColorV1(pActivity = pActivity))),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 5.dp
        ),
        shape = RoundedCornerShape(10.dp),
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Height is capped at 150dp; with 15dp padding on each side the columns get at most 120dp,
        // so long headings or many legend rows are clipped rather than growing the card.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 50.dp, max = 150.dp)
                .padding(15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Colours are resolved once per row from the current theme so both columns use the
            // same values on recomposition.
            val txtColor = colorResource(DarkModeUtils.getInstance(pActivity = pActivity).getTextColor(pActivity = pActivity))
            val subTxtColor = colorResource(DarkModeUtils.getInstance(pActivity = pActivity).getSubTextColor(pActivity = pActivity))
            // Weight 1f lets the text column take all width left after the chart column measures
            // itself.
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                            withStyle(
                                SpanStyle(
                                    color = subTxtColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(data.heading)
                            }
                        }
                    },
                    textAlign = TextAlign.Start
                )
                // Fractional weight inside a Column pushes the value block toward the bottom of
                // the available height when the row is taller than its content.
                Spacer(Modifier.weight(0.1f))
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 25.sp)) {
                            withStyle(
                                SpanStyle(
                                    color = txtColor,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                // The trailing newline puts the percentage on a second line, which
                                // is why maxLines is 2; a multi-line total pushes the percentage
                                // into the ellipsis.
                                append(data.totalValue)
                                append("\n")
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color.Red,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                // Percentage is always drawn in red regardless of sign or theme.
                                append(data.percentageValue)
                                append(" ")
                            }
                            withStyle(
                                SpanStyle(
                                    color = txtColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(data.percentageText)
                            }
                        }
                    },
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // No weight here, so this column sizes to its content and the legend text width
            // decides how much room the left column loses.
            Column(Modifier,
                Arrangement.Top,
                Alignment.End
            ) {
                // The chart and legend appear only when segments are supplied; the left column
                // still renders without them.
                if (data.progressSegments != null) {
                    // maxValue is 1f, so segment values are taken as fractions of a full ring;
                    // segments summing past 1 are handled however the progress bar treats
                    // overflow.
                    MultiSegmentCircularProgressBarV1(
                        modifier = Modifier
                            .size(50.dp)
                            .padding(top = 5.dp),
                        segments = data.progressSegments,
                        strokeWidth = 10.dp,
                        maxValue = 1f,
                    )
                    Spacer(Modifier.weight(0.1f))
                    // Safe call repeats the null check above; each segment adds one legend line in
                    // its own colour.
                    data.progressSegments?.forEach { segment ->
                        Text(
                            text = buildAnnotatedString {
                                withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                                    withStyle(
                                        SpanStyle(
                                            color = segment.color ?: Color.Transparent,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(segment.value)
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = subTxtColor,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        // Leading space separates the label from the coloured
                                        // value since both sit in one paragraph.
                                        append(" ${segment.text}")
                                    }
                                }
                            },
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }

    }
}
