/*
 * Draws one full-width, rounded, blue button whose label comes from btn and whose press calls
 * onClickBack. The button sits in a column padded 20dp at the sides and bottom. As an
 * AnimatedVisibilityScope extension, it can only be called within AnimatedVisibility content.
 */
package com.lorrenia.monetisemod.earnings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.monetisemod.earnings.data.BtnData
import com.lorrenia.resources.R

@Composable
internal fun AnimatedVisibilityScope.VerificationUpdateContent(onClickBack: () -> Unit, btn: BtnData) {
    // The second and third positional arguments are the vertical arrangement and horizontal
    // alignment, so children stack from the top-left; the top padding is zero.
    Column(
        modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // enabled is fixed to true, so the disabled colours given here only take effect if that
        // flag is changed; the height is 45dp with 22dp corners, which rounds the ends almost
        // fully.
        TextButton(
            onClick = {
                onClickBack()
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.app_blue_color),
                disabledBackgroundColor = colorResource(id = R.color.btn_disable),
                disabledContentColor = colorResource(id = R.color.btn_disable)
            ),
            shape = RoundedCornerShape(22.dp),
            modifier = Modifier
                .height(45.dp)
                .fillMaxWidth(),
            enabled = true
        ) {
            // The label is white on the blue background, 14sp Open Sans of medium weight, centred.
            Text(
                text = btn.btnText,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )
        }
    }
}
