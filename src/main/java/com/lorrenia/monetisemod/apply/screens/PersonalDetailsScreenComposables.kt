/*
 * Provides one reusable composable lambda that draws a light-gray next-arrow drawable from the
 * shared resources module.
 */
package com.lorrenia.monetisemod.apply.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

internal object PersonalDetailsScreenComposables {
    /**
     * The drawable is loaded through painterResource each time this composes. The empty
     * description marks it as decorative, and 20 dp fixes its size whatever the drawable's own
     * dimensions are.
     */
    val nextArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_next),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = Color.LightGray
        )
    }
}
