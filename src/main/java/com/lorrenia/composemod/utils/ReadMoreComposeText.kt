/*
 * Shows HTML as plain text cut to a few lines, with a clickable "... Read more" link once the text
 * overflows. The input is reduced to its body, parsed by HtmlCompat, and only the parsed string is
 * drawn, so markup styling does not carry over. The first layout draws the full text; if it
 * overflows, onTextLayout stores where the last allowed line ends. That state change recomposes
 * the text as a shortened copy plus an annotated link. A tap on the link passes the cleaned HTML
 * to onToggleAction.
 */
package com.lorrenia.composemod.utils

import android.app.Activity
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.lorrenia.resources.R

@Composable
fun ReadMoreHtmlText(
    activity: Activity,
    htmlText: String,
    modifier: Modifier = Modifier,
    minimizedMaxLines: Int = 2,
    onToggleAction: (String) -> Unit
) {
    // Both state holders are keyed on htmlText, so new input starts uncollapsed and is measured
    // again.
    val isOverflow = remember(htmlText) { mutableStateOf(false) }
    val lastCharIndex = remember(htmlText) { mutableIntStateOf(0) }
    val colorLink = colorResource(R.color.app_blue_color)

    // Clean HTML: keep the body content and strip doctype, html and head tags
    val cleanHtml = remember(htmlText) {
        // Group 1 is everything between the body tags; with no body tag the whole input is kept,
        // and the later replaces still strip doctype, html and head tags.
        val bodyContent = Regex(
            """<body[^>]*>(.*?)</body>""",
            setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        ).find(htmlText)?.groups?.get(1)?.value ?: htmlText

        bodyContent
            .replace(Regex("""<!DOCTYPE.*?>""", RegexOption.IGNORE_CASE), "")
            .replace(Regex("""<html.*?>|</html>""", RegexOption.IGNORE_CASE), "")
            .replace(Regex("""<head.*?>.*?</head>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), "")
            .trim()
    }

    val spanned = remember(cleanHtml) {
        HtmlCompat.fromHtml(cleanHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    val text = spanned.toString()

    val annotatedText = buildAnnotatedString {
        if (isOverflow.value && lastCharIndex.intValue > 0) {
            // Example: with lastCharIndex 80 the text is cut to 80 chars, then the 13 chars of
            // "... Read more" are dropped, leaving 67 before the link; coerceAtMost keeps the drop
            // no larger than the cut.
            append(text.substring(0, lastCharIndex.intValue).dropLast(
                ("... Read more").length.coerceAtMost(lastCharIndex.intValue)
            ))
            // The "toggle" annotation covers only the link text, which is the range onClick looks
            // up.
            pushStringAnnotation(tag = "toggle", annotation = "readmore")
            withStyle(
                SpanStyle(
                    color = colorLink,
                    fontWeight = FontWeight.Normal
                )
            ) {
                append("... Read more")
            }
            pop()
        } else {
            append(text)
        }
    }

    val textFontSize = 14.sp
    val textLineHeight = 20.sp
    val textColor = DarkModeUtils.getInstance().getTextColor(activity)
    val textStyle = TextStyle(color = colorResource(textColor), fontSize = textFontSize, lineHeight = textLineHeight)

    // Keys are the state objects themselves, so the lambda survives recompositions; its writes are
    // what trigger the shortened rebuild.
    val onTextLayout = remember(minimizedMaxLines, isOverflow, lastCharIndex) {
        { textLayoutResult: TextLayoutResult ->
            if (textLayoutResult.hasVisualOverflow) {
                isOverflow.value = true
                // Line index is zero-based, so minimizedMaxLines 2 reads the end of line 1. The
                // flag is reset only by a new htmlText, so later layouts keep the collapsed form.
                lastCharIndex.intValue = textLayoutResult.getLineEnd(
                    minimizedMaxLines - 1,
                    visibleEnd = true
                )
            }
        }
    }

    // Handle "Read more" click
    val onClick = remember(annotatedText, onToggleAction, cleanHtml) {
        { offset: Int ->
            if (annotatedText.getStringAnnotations("toggle", offset, offset)
                    .firstOrNull() != null
            ) {
                // Only taps on an offset inside the toggle range react, and they pass the cleaned
                // HTML rather than the raw input.
                onToggleAction(cleanHtml)
            }
        }
    }

    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = textStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = minimizedMaxLines,
        onTextLayout = onTextLayout,
        onClick = onClick
    )
}
