/*
 * Draws a 20 dp icon from a drawable resource id, choosing its tint by whether the icon is
 * enabled. Because it implements a composable function type, an instance fits any slot that
 * expects a composable lambda.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.resources.R

/**
 * Draws the input icon, tinted with the theme text color when enabled.
 */
class InputIconPainter(
    private val itIcon: Int,
    private val isEnableIcon: Boolean,
    private val pActivity: Activity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val itPainter = painterResource(id = itIcon)
        val tint = colorResource(
            id = if (isEnableIcon) {
                // The result goes to colorResource, so getTextColor must return a color resource
                // id rather than a resolved color.
                DarkModeUtils.getInstance().getTextColor(pActivity)
            } else {
                R.color.black_text_xx
            }
        )
        // The empty content description leaves the icon unlabelled for accessibility. Padding
        // comes before size, so the 40 dp sits outside the 20 dp box and the icon takes 60 dp of
        // width.
        Icon(
            painter = itPainter,
            contentDescription = "",
            tint = tint,
            modifier = Modifier
                .padding(start = 40.dp)
                .size(20.dp)
        )
    }

}
