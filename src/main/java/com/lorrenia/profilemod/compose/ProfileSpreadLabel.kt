/*
 * Draws the spread label: a 20 dp share icon centered above a small, medium-weight "Spread"
 * caption in the app's Open Sans family.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

internal class ProfileSpreadLabel(private val pContext: Context) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The icon tint and the caption color both come from DarkModeUtils' text color for the
            // same context, so the two always match in either theme.
            Icon(painter = painterResource(id = R.drawable.ic_ex_share),
                contentDescription = "profile_share_icon",
                modifier = Modifier.size(20.dp),
                tint = colorResource(DarkModeUtils.getInstance(pContext).getTextColor(pContext)))

            // TextAlign centers the glyphs within the text's own bounds, while the Column centers
            // the text block itself under the icon.
            Text(
                text = "Spread",
                style = TextStyle(
                    color = colorResource(DarkModeUtils.getInstance(pContext).getTextColor(pContext)),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
