/*
 * Provides the app's font family and builds inputs for Compose text: styled `AnnotatedString`
 * values and inline-content maps. `getHtmlText` parses markup with `HtmlCompat` into an Android
 * `Spanned`, and `toAnnotatedString` turns its bold, italic, underline and color spans into
 * `SpanStyle` ranges. `getBadgeInlineContent` and `getMilesInlineContent` return maps keyed by ids
 * such as "badgeIcon", "captainBadgeIcon" and "milesIcon", which a `Text` matches against
 * inline-content ids placed in its string. Everything sits in the companion object and shares no
 * mutable state, so the calls can be made in any order.
 */
package com.lorrenia.composemod.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCommonVar
import com.lorrenia.resources.utils.ExPublicEnumVar

/**
 * Abstract with every member in the companion object, so members are reached through the class
 * name and no instance is made.
 */
abstract class AppFontUtil {
    companion object {
        /**
         * Maps four weights to font resources; `AnnotatedStringUtils` also reads this family for
         * its Normal and Bold spans.
         */
        val openSansFamily = FontFamily(
            Font(R.font.opensans_light, FontWeight.Light),
            Font(R.font.opensans_regular, FontWeight.Normal),
            Font(R.font.opensans_medium, FontWeight.Medium),
            Font(R.font.opensans_bold, FontWeight.Bold),
        )

        fun getHtmlText(
            html: String?,
        ): AnnotatedString {
            // A null html is passed to SpannableStringBuilder as an empty string, so it
            // becomes an empty string rather than a crash.
            val noPadding = SpannableStringBuilder(html ?: "").toString()
            // Compact mode separates block elements with a single line break rather than a blank
            // line.
            val spannedHtmlText = HtmlCompat.fromHtml(noPadding, HtmlCompat.FROM_HTML_MODE_COMPACT)
            return toAnnotatedString(spannedHtmlText)
        }

        /**
         * Copies the plain text first and then adds styles by the span offsets. The offsets line
         * up because the builder holds exactly `spanned.toString()`. For example, "<b>Hi</b>
         * there" becomes "Hi there" with bold on 0..2.
         */
        private fun toAnnotatedString(
            spanned: Spanned
        ): AnnotatedString {
            val builder = AnnotatedString.Builder()
            builder.append(spanned.toString())
            // Asking for `Any` returns every span kind. Kinds without a branch below, such as
            // links or size spans, are dropped, so their text shows unstyled.
            spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)

                when (span) {
                    is StyleSpan -> {
                        // Only the three listed `Typeface` constants add a style; any other style
                        // value, such as NORMAL, adds nothing.
                        when (span.style) {
                            Typeface.BOLD -> {
                                builder.addStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold),
                                    start = spanStart,
                                    end = spanEnd
                                )
                            }

                            Typeface.ITALIC -> {
                                builder.addStyle(
                                    style = SpanStyle(fontStyle = FontStyle.Italic),
                                    start = spanStart,
                                    end = spanEnd
                                )
                            }

                            // Needs its own branch because BOLD_ITALIC is a separate constant and
                            // matches neither BOLD nor ITALIC.
                            Typeface.BOLD_ITALIC -> {
                                builder.addStyle(
                                    style = SpanStyle(
                                        fontWeight = FontWeight.Bold,
                                        fontStyle = FontStyle.Italic
                                    ),
                                    start = spanStart,
                                    end = spanEnd
                                )
                            }
                        }
                    }

                    is UnderlineSpan -> {
                        builder.addStyle(
                            style = SpanStyle(textDecoration = TextDecoration.Underline),
                            start = spanStart,
                            end = spanEnd
                        )
                    }

                    is ForegroundColorSpan -> {
                        // The span's int color is passed to Compose's `Color(Int)`, which reads it
                        // as ARGB.
                        builder.addStyle(
                            style = SpanStyle(
                                color = Color(
                                    span.foregroundColor
                                )
                            ), start = spanStart, end = spanEnd
                        )
                    }
                }
            }
            return builder.toAnnotatedString()
        }

        /**
         * Logs all three arguments on every call, then returns one branch's map. `profileType` is
         * checked first: business profiles depend only on `badgeStatus`, and other profiles depend
         * only on `profileBadge`.
         */
        fun getBadgeInlineContent(
            context: Context,
            profileType: String,
            badgeStatus: String,
            profileBadge: String,
        ): Map<String, InlineTextContent> {
            ExLog.ShowELog(
                "getBadgeInlineContent",
                "getBadgeInlineContent profileType $profileType badgeStatus $badgeStatus profileBadge $profileBadge"
            )

            // For business profiles `profileBadge` is ignored, so a business profile never gets
            // the captain badge.
            if (profileType == ExCommonVar.ProfileType.business.action) {
                if (badgeStatus == ExCommonVar.BadgeStatus.verified.action) {
                    return mapOf(
                        "badgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 16.sp,
                                height = 16.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            BusinessVerifiedBadge()
                        }
                    )
                } else {
                    // Unverified business profiles keep the "badgeIcon" key but with a 0×0
                    // placeholder, so the badge takes no room in the line.
                    return mapOf(
                        "badgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 0.sp,
                                height = 0.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            BusinessVerifiedBadge()
                        }
                    )
                }
            } else {
                // Non-business profiles ignore `badgeStatus`; the badge string alone picks among
                // the four cases below.
                if (profileBadge == ExPublicEnumVar.ProfileBadge.only_vb.action) {
                    return mapOf(
                        "badgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 16.sp,
                                height = 16.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            VerifiedBadge()
                        }
                    )
                } else if (profileBadge == ExPublicEnumVar.ProfileBadge.only_cb.action) {
                    // Captain-only returns just "captainBadgeIcon", a wider 20×18 sp slot, with no
                    // "badgeIcon" entry.
                    return mapOf(
                        "captainBadgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 18.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            CaptainBadge()
                        }
                    )
                } else if (profileBadge == ExPublicEnumVar.ProfileBadge.both_vb_cb.action) {
                    // Both badges give two entries, so the text can place the verified and captain
                    // icons separately by their two ids.
                    return mapOf(
                        "badgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 16.sp,
                                height = 16.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            VerifiedBadge()
                        },
                        "captainBadgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 18.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            CaptainBadge()
                        }
                    )
                } else {
                    // Any other `profileBadge` value falls back to a zero-sized "badgeIcon", so
                    // that id still has an entry while the badge stays invisible.
                    return mapOf(
                        "badgeIcon" to InlineTextContent(
                            Placeholder(
                                width = 0.sp,
                                height = 0.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            VerifiedBadge()
                        }
                    )
                }
            }
        }

        /**
         * Returns a fixed single-entry map with no inputs; the icon sits in a 16×16 sp slot
         * centered on the text line.
         */
        fun getMilesInlineContent(): Map<String, InlineTextContent> {
            return mapOf(
                "milesIcon" to InlineTextContent(
                    Placeholder(
                        width = 16.sp,
                        height = 16.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    MilesIcon()
                }
            )
        }
    }
}
