package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.ClickEventsData
import org.json.JSONObject

@Preview(showBackground = true)
@Composable
fun CheckEligibilityScreenPreview() {
    val rootView = LocalContext.current

    // A preview context that is not backed by an Activity renders nothing, because the screen
    // needs an Activity.
    rootView.getActivity()?.run {
        CheckEligibilityScreen(
            this, ApplyStateHolder(
                ApplyRequestModel()
            ),
            { },
            { /* onClickRedeemEarnings */ }
        ) {
            /* onTOSClick */
        }
    }
}

private fun readEligibilityStepText(state: MutableState<String>): String = state.value

private fun readStepAttachmentText(state: MutableState<String>): String = state.value

private fun readAttachmentFlag(state: MutableState<Boolean>): Boolean = state.value

private fun readNestedAttachmentFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setEligibilityStepText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setEligibilityStepDetail(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setAttachmentFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setAttachmentChoice(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setNestedAttachmentFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun ClickableStyledText(
    pActivity: Activity,
    title: String,
    clickEvents: List<ClickEventsData>? = null,
    pSubText: String? = null,
    pFontSize: TextUnit = 16.sp,
    ptextAlign: TextAlign = TextAlign.Left,
    pTextColor: Color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
    onTagClick: (ClickEventsData) -> Unit
) {

    /* A "clever" algorithm to parse given title into a annotated string, while
     * taking the ClickEventsData into account. The algorithm does the following steps in order
     * 1. Keeps track of the not yet consumed rest of the title
     * 2. Searches the rest for the occurrence of "eventName"; Appends all characters before it as is.
     * 3. Retrieves the position of AnnotatedString and appends the "eventValue"; Gets
     * the next position of AnnotatedString
     *
     * For clickable events;
     * 4. Collects the json of content, notify_type_id and event_value
     * 5. Adds a String annotation tag CLICK to the concerned position with the json.
     *
     * For "colorCode", "isBold" and "isUnderline";
     * 6. Adds a span over the concerned position
     *
     * 7. Drops the rest up to the end of the eventName.
     */
    val string = buildAnnotatedString {
        var remainingTitle = title
        clickEvents?.forEach { clickEventsData ->
            val eventName = clickEventsData.eventName
            val eventValue = clickEventsData.eventValue
            // Marker occurrences are searched only in the text after the previous match, so events
            // must be listed in the order their markers appear; an event whose marker is missing,
            // or lies before an earlier match, is skipped entirely.
            val eventNameIndex = eventName?.let { remainingTitle.indexOf(it) }

            if (eventNameIndex != null && eventNameIndex >= 0) {
                append(remainingTitle.substring(0, eventNameIndex))
                // Offsets are taken from the builder's running length, not from the title, because
                // each marker is replaced by eventValue of a possibly different length.
                val startIndex = length
                append(eventValue)
                val endIndex = length

                // For content, notify_type_id and event_value
                if (clickEventsData.isClickable == true) {
                    // The click payload travels as a JSON string because string annotations carry
                    // only text; the click handler below reads these same three keys back.
                    val json = JSONObject().apply {
                        put("content", clickEventsData.webContent)
                        put("notify_type_id", clickEventsData.notifyTypeId)
                        put("event_value", clickEventsData.eventValue)
                    }

                    addStringAnnotation(
                        tag = "CLICK",
                        annotation = json.toString(),
                        start = startIndex,
                        end = endIndex
                    )
                }

                // For colorCode, isBold & isUnderline
                val colorString = clickEventsData.colorCode
                // Only values starting with "#" are passed to parseColor, which accepts forms like
                // "#RRGGBB" and "#AARRGGBB"; anything else falls back to the theme text color.
                val color = if(!colorString.isNullOrBlank() && colorString.startsWith("#")) Color(android.graphics.Color.parseColor(colorString))
                else colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

                addStyle(
                    SpanStyle(
                            color = color,
                            fontWeight = if (clickEventsData.isBold == true) FontWeight.Bold else FontWeight.Normal,
                            textDecoration = if (clickEventsData.isUnderline == true) TextDecoration.Underline else TextDecoration.None
                    ), startIndex, endIndex
                )

                // Drops the consumed prefix plus the marker itself, e.g. title "Read {tos} now"
                // with marker "{tos}" at index 5 leaves " now". The non-null assertion holds
                // because a non-null index implies a non-null eventName.
                remainingTitle = remainingTitle.substring(eventNameIndex + eventName!!.length)
            }
        }

        append(remainingTitle)

        // The subtext goes after the whole title, separated by one space, at half the alpha of the
        // base text color.
        if(!pSubText.isNullOrEmpty()){
            withStyle(SpanStyle(
                fontFamily = AppFontUtil.openSansFamily,
                color = pTextColor.copy(alpha = 0.5f),
                fontWeight = FontWeight.Normal,
                fontSize = pFontSize
            )) {
                append(" $pSubText")
            }
        }
    }

    val style = TextStyle(
        fontFamily = AppFontUtil.openSansFamily, // Set the base font family here
        color = pTextColor,
        fontWeight = FontWeight.Normal,
        fontSize = pFontSize,
        textAlign = ptextAlign
    )

    // The lambda is remembered on both the text and the callback, so it is rebuilt whenever either
    // one changes.
    ClickableText(
        text = string,
        style = style,
        onClick = remember(string, onTagClick) {
            { offset ->
                string.getStringAnnotations(
                    tag = "CLICK",
                    start = offset, end = offset
                )
                    .firstOrNull()?.let { annotation ->
                        try {
                            // Only event_value, notify_type_id and content are restored; styling
                            // fields are not part of the payload. A missing key yields the
                            // defaults of optString and optInt (empty string and 0), and a parse
                            // failure drops the click silently.
                            val json = JSONObject(annotation.item)
                            onTagClick(
                                ClickEventsData(
                                    eventValue = json.optString("event_value"),
                                    notifyTypeId = json.optInt("notify_type_id"),
                                    webContent = json.optString("content")
                                )
                            )
                        } catch (e: Exception) {
                            // A malformed annotation is ignored
                        }
                    }
            }
        }
    )
}
