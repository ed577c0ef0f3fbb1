/*
 * Draws an outlined date-filter button in Compose. A tap first sends an analytics event, ignoring
 * any failure, and then runs the caller's onClick. The label stays on one line and is cut with an
 * ellipsis when too long, followed by a small down-arrow icon. The border color is looked up
 * through the dark-mode helper for the given context.
 */
package com.lorrenia.analyticsmod.screens

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExResUtils

@Composable
fun DateFilterButton(pContext: Context, btnText: String = "Select Date", onClick: () -> Unit) {
    // Although the button is outlined, it gets filled button colors with a white container. The
    // content color is transparent, so the Text and Icon below must set black explicitly to stay
    // visible.
    OutlinedButton(
        onClick = { 
            try {
                // The try/catch lets onClick run even if logging throws.
                ExResUtils.logFirebaseCustomEvent(pContext, ExResUtils.AnalyticsEvents.AI_Date_Filter_Click.action)
            } catch (e: Exception) {
            }
            onClick()
        },
        modifier = Modifier.height(35.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.white), contentColor = Color.Transparent, disabledContentColor = Color.Transparent),
        border = BorderStroke(1.dp, colorResource(DarkModeUtils.getInstance(pContext).getSubTextColor(pContext))),
        contentPadding = PaddingValues(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
    ) {
        // The Row fills the 35dp button height minus 5dp top and bottom padding, a 25dp band, so
        // its items center vertically. Its minimum width is 80dp.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .widthIn(min = 80.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The text has no wrap and a maximum of one line, so long labels end in an ellipsis.
            // The 60dp minimum width keeps short labels from shrinking the button.
            Text(text = btnText,
                modifier = Modifier.widthIn(min = 60.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                textAlign = TextAlign.Center,
                fontFamily = AppFontUtil.openSansFamily,
                color = Color.Black
            )
            // The minimum content width is 60 + 5 + 13 = 78dp, which stays within the Row's 80dp
            // minimum.
            Spacer(Modifier.width(5.dp))
            Icon(painter = painterResource(R.drawable.ic_down_filled),
                tint = Color.Black,
                contentDescription = "ic_ex_down_arrow",
                modifier = Modifier.size(13.dp))
        }
    }
}
