/*
 * Draws a compact outlined date-filter button: a white rounded box with a dark-mode-aware border,
 * holding a single-line label and a small down-arrow icon. A click first logs an analytics event,
 * then runs the caller's onClick.
 */
package com.lorrenia.monetisemod.apply.screens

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

/**
 * btnText defaults to "Select Date"; the caller decides what the click does, and this composable
 * only adds logging before it.
 */
@Composable
fun DateFilterButton(
    pContext: Context,
    btnText: String = "Select Date",
    onClick: () -> Unit
) {

    // ButtonDefaults.buttonColors replaces the outlined defaults; contentColor is transparent, so
    // the label and icon stay visible only because each sets its own black colour.
    OutlinedButton(
        onClick = {
            try {
                // Any exception from logging is swallowed, so a logging failure never stops
                // onClick from running.
                ExResUtils.logFirebaseCustomEvent(pContext, ExResUtils.AnalyticsEvents.AI_Date_Filter_Click.action)
            } catch (_: Exception) {
            }

            onClick()
        },

        modifier = Modifier
            .height(35.dp),

        shape = RoundedCornerShape(10.dp),

        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.white),
            contentColor = Color.Transparent,

            disabledContentColor = Color.Transparent
        ),

        // 🔹 Border
        border = BorderStroke(1.dp,
            colorResource(
                DarkModeUtils
                    .getInstance(pContext)
                    .getSubTextColor(pContext)
            )
        ),

        contentPadding = PaddingValues(
            start = 10.dp,
            top = 5.dp,
            end = 10.dp,
            bottom = 5.dp
        ),

    ) {

        // Height 35dp minus 5dp top and bottom padding leaves 25dp, which fillMaxHeight fills so
        // text and icon centre vertically; the 80dp minimum width covers the text's 60dp minimum
        // plus the 5dp spacer and 13dp icon, 78dp in all.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .widthIn(min = 80.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Text
            Text(
                modifier = Modifier.widthIn(min = 60.dp),
                text = btnText,
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium ,
                fontFamily = AppFontUtil.openSansFamily ,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )


            // A fixed 5dp gap keeps the arrow apart from the label.
            Spacer(modifier = Modifier.width(5.dp))

            // The arrow tint is fixed black, the same as the label, whatever the dark-mode
            // setting.
            Icon(
                painter = painterResource(R.drawable.ic_down_filled),
                contentDescription = "ic_ex_down_arrow",
                modifier = Modifier.size(13.dp),
                tint = Color.Black
            )

        }
    }
}
