package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.material.Text
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorrenia.resources.R

/**
 * Three-dots menu icon drawn in the text color given by the caller, its word More on it (in black or white, whichever reads on that color).
 */
@Composable
internal fun MenuIcon(
    textColor :Color
) {
    Icon(
        painter = painterResource(R.drawable.ic_three_dots_black),
        contentDescription = "",
        modifier = Modifier
            .size(26.dp, 18.dp),
        tint = textColor
    )
    Text("More", color = if (textColor.luminance() > 0.5f) Color.Black else Color.White, fontSize = 8.sp)
}
