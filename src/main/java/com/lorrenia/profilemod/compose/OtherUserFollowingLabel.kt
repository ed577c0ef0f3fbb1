/*
 * Renders the fixed Following label for a followed user's button, in the caller's color at 12sp
 * medium weight with the shared AppFontUtil font, centered and sized to its content.
 */
package com.lorrenia.profilemod.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil

internal class OtherUserFollowingLabel(
    private val btnTextColor: Color
) {
    @SuppressLint("ModifierParameter")
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Following",
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = btnTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily
            ),
            textAlign = TextAlign.Center,
        )
    }

}
