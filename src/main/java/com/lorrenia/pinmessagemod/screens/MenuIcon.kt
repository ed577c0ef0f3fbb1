package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorrenia.resources.R

/**
 * Three-dots menu icon drawn in the text color given by the caller.
 */
@Composable
internal fun MenuIcon(
    textColor :Color
) {
    Icon(
        painter = painterResource(R.drawable.ic_three_dots_black),
        contentDescription = "",
        modifier = Modifier
            .size(15.dp)
            .padding(start = 10.dp),
        tint = textColor
    )
}
