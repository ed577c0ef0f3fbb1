/*
 * Draws a 20 dp attachment icon from a drawable resource id. Trailing icons are tinted with the
 * text color from DarkModeUtils for the activity, and all others get a fixed black text color.
 */
package com.lorrenia.monetisemod.apply.screens

import android.app.Activity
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
 * Draws the attachment icon, tinted with the theme text color when it is a trailing icon.
 */
class StepAttachmentIconPainter(
    private val itIcon: Int,
    private val isTrailIcon: Boolean,
    private val pActivity: Activity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val itPainter = painterResource(id = itIcon)
        val tint = colorResource(
            id = if (isTrailIcon) {
                // The value is passed to colorResource, so it must be a color resource id and not
                // a resolved color.
                DarkModeUtils.getInstance().getTextColor(pActivity)
            } else {
                R.color.black_text_xx
            }
        )
        // Unlike the input icon there is no padding, so the icon occupies exactly 20 by 20 dp.
        Icon(
            painter = itPainter,
            contentDescription = "",
            tint = tint,
            modifier = Modifier.size(20.dp)
        )
    }

}
