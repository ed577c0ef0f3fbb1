/*
 * Draws one statistic cell of the journey-so-far section. A padded Box holds an icon in its own
 * colours and right-aligned text, with a bold count above a smaller label. The count and label
 * form one annotated paragraph with two spans. The text colour comes from DarkModeUtils, so it
 * follows the current theme. The caller's modifier is applied before the 10 dp padding, so any
 * size the caller sets includes that padding.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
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

@Composable
private fun ColumnScope.JourneySoFarRowContent(
    modifier: Modifier,
    resIcon: Int,
    pContext: Context,
    count: String,
    text: String
) {
    Box(
        modifier
            .padding(10.dp)
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted.
        Icon(
            modifier = Modifier.size(22.dp),
            painter = painterResource(id = resIcon),
            contentDescription = "",
            tint = Color.Unspecified
        )
        // Box stacks its children at the top-start corner, so the full-width Text overlaps the
        // icon. End alignment pushes the text to the right edge, away from the 22 dp icon.
        Text(
            text = buildAnnotatedString {
                // The 18 sp line height covers both lines, so the 12 sp label line takes as much
                // height as the count line.
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 18.sp
                    )
                ) {
                    withStyle(
                        style = SpanStyle(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append(count)
                    }
                    withStyle(
                        style = SpanStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        // The leading newline puts the label on its own line under the count,
                        // while both stay in a single paragraph.
                        append("\n" + text)
                    }
                }
            },
            modifier = Modifier
            .fillMaxWidth(),
            color = colorResource(id = DarkModeUtils.getInstance(pContext).getTextColor(pContext)),
            textAlign = TextAlign.End
        )
    }
}
