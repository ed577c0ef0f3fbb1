/*
 * Defines two composable pill-shaped buttons that wrap Material 3 TextButton with app colors, the
 * Open Sans family and a single ellipsized line of text; the second adds a forward arrow after the
 * label. A click first reaches the TextButton, which ignores it while isEnable is false, then
 * passes through ClickManager.getInstance().isClickable, and only on true is the caller's onClick
 * run. Both buttons pass the same key, "AppTextButton", to that check, so they share whatever
 * state ClickManager keeps under it.
 */
package com.lorrenia.composemod.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ClickManager

/**
 * Default colors come from colorResource, so they are read from resources during composition;
 * passing any modifier replaces the whole default, including the 50dp height and full width.
 */
@Composable
fun AppTextButton(
    text: String,
    textFont: TextUnit = 16.sp,
    isEnable: Boolean = true,
    shape: Shape = RoundedCornerShape(25.dp),
    bgActiveColor: Color = colorResource(id = R.color.app_blue_color),
    bgDisableColor: Color = colorResource(id = R.color.btn_disable),
    fontWeight: FontWeight = FontWeight.Medium,
    modifier: Modifier = Modifier
        .height(50.dp)
        .fillMaxWidth(),
    onClick: () -> Unit
) {

    // With enabled false, TextButton draws bgDisableColor and never calls this lambda, so
    // ClickManager is not asked at all. Vertical padding is zero so the label fits the fixed 50dp
    // height without extra inset.
    TextButton(
        onClick = {
              // Forward the click only when ClickManager allows it
              if (ClickManager.getInstance().isClickable("AppTextButton"))
                  onClick()
        },
        modifier = modifier,
        enabled = isEnable,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            containerColor = bgActiveColor,
            contentColor = Color.White,
            disabledContainerColor = bgDisableColor,
            disabledContentColor =  bgDisableColor
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
    ) {
        // The TextStyle sets white explicitly, so the text stays white in both enabled and
        // disabled states and the content colors given above never reach it.
        Text(
            text = text,
            style = TextStyle(
                color = Color.White,
                fontSize = textFont,
                fontWeight = fontWeight,
                fontFamily = AppFontUtil.openSansFamily
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }


}


/**
 * Unlike AppTextButton, the font weight is fixed at Medium, while text and icon colors are set by
 * the caller and switched by isEnable.
 */
@Composable
fun AppTextIconButton(
    text: String,
    textFont: TextUnit = 16.sp,
    isEnable: Boolean = true,
    shape: Shape = RoundedCornerShape(25.dp),
    bgActiveColor: Color = colorResource(id = R.color.app_blue_color),
    bgDisableColor: Color = colorResource(id = R.color.btn_disable),
    textColor: Color = Color.White,
    disableTextColor: Color = Color.White,
    modifier: Modifier = Modifier
        .height(50.dp)
        .fillMaxWidth(),
    onClick: () -> Unit
) {

    TextButton(
        onClick = {
            // Forward the click only when ClickManager allows it
            if (ClickManager.getInstance().isClickable("AppTextButton"))
                onClick()
        },
        modifier = modifier,
        enabled = isEnable,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            containerColor = bgActiveColor,
            contentColor = Color.White,
            disabledContainerColor = bgDisableColor,
            disabledContentColor =  bgDisableColor
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
    ) {
        // Centers the label and arrow on the same vertical line inside the button.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color is picked here from isEnable rather than from the button's content colors; for
            // example, isEnable false with default arguments gives white text on bgDisableColor.
            Text(
                text = text,
                style = TextStyle(
                    color = if (isEnable) textColor else disableTextColor,
                    fontSize = textFont,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontUtil.openSansFamily
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Adds a 13dp gap between label and arrow; since Row places them side by side, only
            // the width of this spacer separates them.
            Spacer(modifier = Modifier.size(13.dp))
            // Tint follows the same isEnable choice as the text, so label and arrow always share
            // one color.
            Icon(
                imageVector = Icons.Default.ArrowForward,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = if (isEnable) textColor else disableTextColor
            )
        }
    }


}
