/*
 * Supplies two composable lambdas with a RowScope receiver, so they can only run inside a
 * row-scoped slot: one draws up-arrow, label and up-arrow centred in a row, the other a
 * single-line white label.
 */
package com.lorrenia.bucketlistmod.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.lorrenia.composemod.utils.AppFontUtil

/**
 * Custom getter with no backing field, so every read builds a fresh lambda rather than sharing one
 * instance.
 */
internal val backToTopContent: @Composable RowScope.() -> Unit
    get() = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Empty content descriptions leave the text as the only wording given for the arrows.
            Icon(imageVector = Icons.Rounded.KeyboardArrowUp, contentDescription = "")
            Text(text = "Back to Top")
            Icon(imageVector = Icons.Rounded.KeyboardArrowUp, contentDescription = "")
        }
    }
internal val followButtonContent: @Composable RowScope.() -> Unit
    get() = {
        Text(
            text = "+ Follow",
            modifier = Modifier.align(alignment = Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(color = Color.White, fontSize = 12.sp,
                fontWeight = FontWeight.Normal, fontFamily = AppFontUtil.openSansFamily))
    }
