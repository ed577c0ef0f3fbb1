/*
 * Renders a message as centered white 14 sp Open Sans text, callable only inside a Row scope.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.resources.R

@Composable
internal fun RowScope.NewPMBroadcastText(
    msg: String
) {
    // The wrap modifiers size the text to its content rather than the row, so the centered
    // alignment shows only when the message wraps onto several lines.
    Text(
        text = msg,
        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
        style = TextStyle(color = colorResource(id = R.color.white), fontSize = 14.sp, fontWeight = FontWeight.Normal,
            fontFamily = AppFontUtil.openSansFamily),
        textAlign = TextAlign.Center
    )
}
