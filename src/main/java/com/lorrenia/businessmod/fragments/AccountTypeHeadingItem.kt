/*
 * Renders a heading block for a lazy list: a bold 20sp heading and a normal 13sp subheading from a
 * business category model, joined into one styled text with 15dp spacers above and below. Each
 * style pushed onto the builder is popped in a finally block, so the style stack stays balanced
 * even if an append throws.
 */
package com.lorrenia.businessmod.fragments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel
import com.lorrenia.composemod.utils.AppFontUtil

internal class AccountTypeHeadingItem(
    private val textColor: Color,
    private val businessCategory: BusinessCategoryApiResponseModel
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(15.dp))
        val itData = businessCategory
        val builder = AnnotatedString.Builder()
        val paragraphStyle = ParagraphStyle(lineHeight = 20.sp)
        // The paragraph style gives both spans a 20sp line height. It is pushed first and popped
        // last in the outer finally, after both span styles are closed.
        builder.pushStyle(paragraphStyle)
        try {
            val fontSize1 = 20.sp
            val fontWeight1 = FontWeight.Bold
            val fontFamily1 = AppFontUtil.openSansFamily
            builder.pushStyle(
                SpanStyle(color = textColor, fontSize = fontSize1, fontWeight = fontWeight1, fontFamily = fontFamily1)
            )
            try {
                builder.append(itData.accountTypeHeading)
            } finally {
                // Popping right after the append keeps the bold 20sp style on the heading text
                // only.
                builder.pop()
            }
            val fontSize2 = 13.sp
            val fontWeight2 = FontWeight.Normal
            val fontFamily2 = AppFontUtil.openSansFamily
            builder.pushStyle(
                SpanStyle(color = textColor, fontSize = fontSize2, fontWeight = fontWeight2, fontFamily = fontFamily2)
            )
            try {
                // The leading newline puts the subheading on its own line inside the same
                // paragraph, in the smaller 13sp style.
                builder.append("\n" + itData.accountTypeSubHeading)
            } finally {
                builder.pop()
            }
        } finally {
            builder.pop()
        }
        // wrapContentSize sizes the text to its content, and TextAlign.Start aligns it to the
        // start edge of the layout direction.
        Text(
            text = builder.toAnnotatedString(), modifier = Modifier.wrapContentSize(), textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.height(15.dp))
    }
}
