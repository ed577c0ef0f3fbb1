/*
 * Lays out a text field's decoration as a row: an optional leading icon, a weighted middle box,
 * and an optional trailing icon. The middle box stacks the placeholder under the editable content,
 * and both share its top-start corner, so the cursor starts where the placeholder text starts. The
 * placeholder exists only while the text is empty, so it disappears with the first typed
 * character.
 */
package com.lorrenia.pinmessagemod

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
 * 为 BasicTextField 绘制装饰结构，并将占位文字与输入光标置于同一容器中。
 *
 * @param modifier 装饰容器的布局修改器。
 * @param leadingIcon 输入框开头的图标内容。
 * @param trailingIcon 输入框末尾的图标内容。
 * @param value 当前输入值，用于判断是否显示占位文字。
 * @param placeholderText 输入为空时显示的占位文字。
 * @param placeholderColor 占位文字颜色。
 * @param fontSize 占位文字字号。
 * @param innerTextField BasicTextField 提供的可编辑内容槽位。
 */
@Composable
fun CustomTextFieldDecoration(
    modifier: Modifier,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    value: TextFieldValue,
    placeholderText: String,
    placeholderColor: Color,
    fontSize: TextUnit,
    innerTextField: @Composable () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon?.invoke()

        // weight(1f) gives this box all width left after the icons, so the icons keep their
        // natural size and long text stays between them.
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.weight(1f)) {
            if (value.text.isEmpty()) {
                // One line with ellipsis, so a long placeholder never wraps and makes the field
                // taller.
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
            // Drawn after the placeholder, so the editable content sits above it in the box.
            innerTextField()
        }

        trailingIcon?.invoke()
    }
}
