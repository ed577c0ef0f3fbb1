/*
 * Lays out a text field decoration as one row: an optional leading icon, a weighted input area,
 * then an optional trailing icon. The caller builds it with the current value and styling, and the
 * text field invokes it with its inner field composable. The placeholder appears only while the
 * value's text is empty, and it shares a Box with the inner field.
 */
package com.lorrenia.monetisemod.apply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.lorrenia.composemod.utils.AppFontUtil

/**
 * Decoration box of the custom text field: optional leading icon, the input area
 * with a placeholder shown while the text is empty, and an optional trailing icon.
 */
internal class CustomTextFieldDecoration(
    private val modifier: Modifier,
    private val leadingIcon: @Composable (() -> Unit)?,
    private val trailingIcon: @Composable (() -> Unit)?,
    private val value: TextFieldValue,
    private val placeholderText: String,
    private val placeholderColor: Color,
    private val fontSize: TextUnit
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Icons and input are centered vertically, and the row's size and padding come from the
        // caller's modifier.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null leading icon emits nothing, so the input starts at the row's edge.
            leadingIcon?.invoke()

            // Weight 1f gives the input all the width left after both icons are measured, so long
            // text cannot push the trailing icon out of the row.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The check uses the value passed at construction, so the placeholder only changes
                // when a decoration is built with a new value.
                if (value.text.isEmpty()) {
                    // Placeholder is kept to a single, ellipsized line.
                    Text(
                        text = placeholderText,
                        modifier = Modifier.wrapContentSize(),
                        color = placeholderColor,
                        fontSize = fontSize,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // Drawn after the placeholder, so the typed text and cursor sit on top at the same
                // top-start position.
                innerTextField()
            }

            // A null trailing icon leaves the weighted input reaching the row's end.
            trailingIcon?.invoke()
        }
    }
}
