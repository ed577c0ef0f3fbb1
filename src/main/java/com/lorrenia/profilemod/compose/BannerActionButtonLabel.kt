/*
 * Draws a banner action button's text from the button model in the caller's color, at 12sp medium
 * weight with the shared AppFontUtil font, centered and sized to its content.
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.models_module.profile.ProfileButtonResModel

internal class BannerActionButtonLabel(
    private val itBtnData: ProfileButtonResModel,
    private val btnTextColor: Color
) {
    @SuppressLint("ModifierParameter")
    @Composable
    operator fun RowScope.invoke() {
        // softWrap false, maxLines 1 and Ellipsis together keep the label on a single line and cut
        // long text with an ellipsis instead of making the button taller.
        Text(
            text = itBtnData.text.toString(),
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
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }

}
