/*
 * Renders a centered empty-state block as a column: an icon, a bold title and an optional smaller
 * subtitle. The title falls back to a fixed default, and the subtitle with its spacer is added
 * only when there is text for it. Both texts take their color from DarkModeUtils for the given
 * activity and use the AppFontUtil family.
 */
package com.lorrenia.composemod.utils

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.resources.R

@Composable
public fun NoDataFullScreenComposeUi(
    activity: Activity,
    text: String? = "No Data Found",
    subText: String? = "",
) {
    // Both null and "" fall back to the default, so a caller passing text = null still shows "No
    // Data Found".
    val textTitle = if (!text.isNullOrEmpty()) text else "No Data Found"

    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A Color.Unspecified tint draws the drawable in its own colors instead of tinting it with
        // the content color.
        Icon(
            painter = painterResource(id = R.drawable.ex_no_data_found),
            contentDescription = "Image_No_Data_Available",
            modifier = Modifier.size(100.dp),
            tint = Color.Unspecified,
        )
        Spacer(Modifier.height(10.dp))

        val textTitleStyle: TextStyle =
            TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontUtil.openSansFamily,
            )

        Text(
            text = textTitle,
            color = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)),
            textAlign = TextAlign.Center,
            style = textTitleStyle,
        )

        // The check covers both null and "". Because subText defaults to "", no subtitle is shown
        // unless the caller supplies one.
        if (!subText.isNullOrEmpty()) {
            // The spacer sits inside the branch, so no gap is left below the title when the
            // subtitle is absent.
            Spacer(Modifier.height(5.dp))
            val textSubTitleStyle: TextStyle =
                TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily,
                )

            // The !! cannot throw here, because the enclosing check already excluded null.
            Text(
                text = subText!!,
                color = colorResource(DarkModeUtils.getInstance().getSubTextColor(activity)),
                textAlign = TextAlign.Center,
                style = textSubTitleStyle,
            )
        }
    }
}
