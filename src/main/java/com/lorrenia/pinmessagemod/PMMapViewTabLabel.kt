/*
 * Draws the second tab's label as one centred line of black, 13sp, medium-weight text in
 * AppFontUtil.openSansFamily. The label fills the row's height and ends with an ellipsis when it
 * is too long.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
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

internal class PMMapViewTabLabel(
    private val tabs: List<String>
) : @Composable (RowScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: RowScope, changed: Int) {
        // tabs must hold at least two entries, since index 1 is read. The RowScope and changed
        // arguments are not used.
        Text(
            text = tabs[1],
            modifier = Modifier.fillMaxHeight(),
            style = TextStyle(
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
