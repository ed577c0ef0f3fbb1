package com.lorrenia.composemod.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

abstract class AnnotatedStringUtils {

    companion object {
        /**
         * Build annotated string with [input]
         *
         * @param [color] for particular color of spans for given String
         * @param [fontSize] for particular font size of spans for given String
         *
         * **Note** ⚠️​ Xml <br>
         * Use &lt;b> &lt;/b> for bold
         *
         * **Sample Usage Of This Method** :
         * <br>
         * text = AnnotatedStringUtils.buildBoldAnnotatedString(
         *                 input = "You must accept the <b>terms and conditions.*</b>",
         *                 color = BrandWhite,
         *                 fontSize = 18.sp
         * ) <br>
         *
         * Text(
         *  text = text,
         * ) <br>
         * */

        fun buildBoldAnnotatedString(
            input: String, //The input containing HTML-like tags
            color: Color,
            fontSize: TextUnit = 16.sp,
        ): AnnotatedString {
            // The lazy group stops each match at the first closing tag, so "<b>a</b> x <b>b</b>"
            // yields two bold runs, not one. There is no DOTALL option, so a bold run never
            // crosses a line break, and nested or unclosed tags stay as literal text.
            val regex = "<b>(.*?)</b>".toRegex()
            var currentIndex = 0
            val annotatedString = buildAnnotatedString {
                for (matchResult in regex.findAll(input)) {
                    val start = matchResult.range.first
                    // Range.last is inclusive, so the + 1 makes end exclusive. For "a<b>c</b>",
                    // range is 1..8 and end is 9.
                    val end = matchResult.range.last + 1

                    // Append the normal text between the last index and the start of the bold tag
                    withStyle(
                        style = SpanStyle(
                            color = color,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily,
                        )
                    ) {
                        // Runs once per match, so text between two adjacent matches gets the
                        // normal style. An empty gap appends an empty styled span.
                        append(input.substring(currentIndex, start))
                    }

                    // Apply bold style for text inside <b></b> tags
                    withStyle(
                        style = SpanStyle(
                            color = color,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFontUtil.openSansFamily,
                        )
                    ) {
                        // Only the captured inner text is appended, so the tags themselves never
                        // reach the output.
                        append(matchResult.groupValues[1])
                    }

                    currentIndex = end
                }

                // Append the remaining text after the last bold tag
                if (currentIndex < input.length) {
                    // This tail, and the whole input when there is no match, is appended with the
                    // normal style, so it gets the given color, size and font family.
                    withStyle(
                        style = SpanStyle(
                            color = color,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily,
                        )
                    ) {
                        append(input.substring(currentIndex))
                    }
                }
            }
            return annotatedString
        }
    }
}
