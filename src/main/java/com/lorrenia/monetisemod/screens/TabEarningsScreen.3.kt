package com.lorrenia.monetisemod.screens

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

// Toggle control for the see more and see less label: a centred text button carrying
// the label and a chevron that turns as the state changes.
@Composable
fun SeeMoreCompose(
    pActivity: Activity,
    isSeeMore: Boolean? = true,
    onClick: () -> Unit
) {
    // isSeeMore is nullable and compared with == true, so null is treated like false: the chevron
    // turns to 180 degrees and the label reads "See Less". Each change animates over 600 ms from
    // the current angle.
    val rotationAngle = animateFloatAsState(
        targetValue = if (isSeeMore == true) 0f else 180f,
        animationSpec = tween(durationMillis = 600)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 25.dp, max = 40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The button only forwards the tap. The caller owns isSeeMore and must flip it in onClick,
        // or the label and arrow never change.
        TextButton (
            onClick = {
                onClick()
            }
        ){
            // The label and the icon tint both take their colour from the same DarkModeUtils
            // lookup on pActivity, so the two follow the theme together.
            Text(
                text = if (isSeeMore == true) "See More" else "See Less",
                modifier = Modifier
                    .wrapContentWidth(),
                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            Spacer(modifier = Modifier.width(5.dp))
            // At 0 degrees the drawable shows as supplied, for the "See More" state. At 180
            // degrees it is flipped for "See Less".
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down_x),
                contentDescription = "ic_ex_down_arrow", // Content description for accessibility
                modifier = Modifier
                    .size(12.dp)
                    .rotate(rotationAngle.value),
                tint = colorResource(id = DarkModeUtils.getInstance(
                    pActivity).getTextColor(pActivity))
            )
        }
    }
}
