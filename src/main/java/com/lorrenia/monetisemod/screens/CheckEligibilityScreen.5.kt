package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.ClickEventsData
import org.json.JSONObject

// This part of the file holds the clickable styled text composable, which builds an annotated string
// with clickable tagged spans, and small read and write helpers for eligibility and attachment state.

@Composable
fun ClickableStyledText(
    pActivity: Activity,
    title: String,
    clickEvents: List<ClickEventsData>? = null,
    pSubText: String? = null,
    pFontSize: TextUnit = 16.sp,
    pTextAlign: TextAlign = TextAlign.Left,
    pTextColor: Color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
    onTagClick: (ClickEventsData) -> Unit
) {
    var remaining = title
    val builder = AnnotatedString.Builder()

    clickEvents?.forEach { data ->
        val targetText = data.eventName
        val finalValue = data.eventValue

        if (targetText != null) {
            // The search runs on the text left after earlier matches, so events must be listed in
            // the order their names appear in the title. A name found only before an earlier match
            // is skipped, and only its first later occurrence is replaced.
            val index = remaining.indexOf(targetText)
            if (index >= 0) {
                val before = remaining.substring(0, index)
                builder.append(before)

                // Offsets are taken in the builder, not in the title, because each event name is
                // replaced by its event value, which may differ in length.
                val startIdx = builder.length
                builder.append(finalValue)
                val endIdx = builder.length

                // A null flag counts as not clickable, as with bold and underline below.
                if (data.isClickable == true) {
                    val jsonString = JSONObject().apply {
                        put("content", data.webContent)
                        put("notify_type_id", data.notifyTypeId)
                        put("event_value", data.eventValue)
                    }
                    // The annotation carries only content, type id and event value as JSON, so the
                    // click handler can rebuild a reduced ClickEventsData from it.
                    builder.addStringAnnotation("CLICK", jsonString.toString(), startIdx, endIdx)
                }

                val finalColor = data.colorCode?.let {
                    // Only codes starting with # are parsed. Any other code uses the theme text
                    // color.
                    if (it.isNotBlank() && it.startsWith("#")) {
                        Color(android.graphics.Color.parseColor(it))
                    } else {
                        colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))
                    }
                } ?: colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

                builder.addStyle(
                    SpanStyle(
                        color = finalColor,
                        fontWeight = if (data.isBold == true) FontWeight.Bold else FontWeight.Normal,
                        textDecoration = if (data.isUnderline == true) TextDecoration.Underline else TextDecoration.None
                    ),
                    startIdx,
                    endIdx
                )

                // Moving past the matched name means later events never match inside text already
                // consumed.
                remaining = remaining.substring(index + targetText.length)
            }
        }
    }

    // Whatever follows the last match is appended with only the base style.
    builder.append(remaining)

    if (!pSubText.isNullOrEmpty()) {
        builder.withStyle(
            SpanStyle(
                color = pTextColor.copy(alpha = 0.5f),
                fontSize = pFontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily
            )
        ) {
            // The leading space separates the subtext, which is drawn at half the text alpha.
            append(" $pSubText")
        }
    }

    val annotatedString = builder.toAnnotatedString()

    ClickableText(
        text = annotatedString,
        style = androidx.compose.ui.text.TextStyle(
            color = pTextColor,
            fontSize = pFontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily,
            textAlign = pTextAlign
        ),
        onClick = remember<(Int) -> Unit>(annotatedString, onTagClick) {
            { offset ->
                annotatedString.getStringAnnotations("CLICK", offset, offset)
                    .firstOrNull()?.let { annotation ->
                        try {
                            // If the annotation cannot be parsed, the click is dropped silently.
                            val json = JSONObject(annotation.item)
                            val content = json.optString("content")
                            // The opt getters fall back to defaults instead of throwing, so 0
                            // stands for a missing or non-numeric type id.
                            val typeId = json.optInt("notify_type_id")
                            val eventValue = json.optString("event_value")
                            onTagClick(
                                ClickEventsData(
                                    webContent = content,
                                    notifyTypeId = typeId,
                                    eventValue = eventValue
                                )
                            )
                        } catch (_: Exception) {}
                    }
            }
        }
    )
}

private fun readEligibilityStepInput(state: MutableState<String>): String {
    return state.value
}

private fun readStepAttachmentInput(state: MutableState<String>): String {
    return state.value
}

private fun readAttachmentFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun readNestedAttachmentFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeEligibilityStepInputFirst(state: MutableState<String>, value: String) {
    state.value = value
}

private fun writeEligibilityStepInputSecond(state: MutableState<String>, value: String) {
    state.value = value
}

private fun writeAttachmentFlagFirst(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeAttachmentFlagSecond(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun writeNestedAttachmentFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
