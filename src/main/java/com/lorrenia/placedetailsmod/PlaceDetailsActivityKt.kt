/*
 * Holds two composable icon lambdas, both tinted white: one draws the back drawable from the
 * shared resources module, the other fills its row slot with the filled Directions vector; the
 * Material3 Icon is aliased because both Icon functions share a name.
 */
package com.lorrenia.placedetailsmod

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material3.Icon as Material3Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

/**
 * Fixed at 16dp whatever the caller's slot size, and its content description is the literal text
 * shown.
 */
internal val lambda1: @Composable () -> Unit =
    {
        Icon(
          painter = painterResource(id = R.drawable.ic_back),
          contentDescription = "toolbar_back",
          modifier = Modifier.size(16.dp),
          tint = Color.White,
        )
    }

// Content of the directions TextButton.
internal val lambda2: @Composable RowScope.() -> Unit =
    {
        Material3Icon(
          imageVector = Icons.Filled.Directions,
          contentDescription = null,
          modifier = Modifier.fillMaxSize(),
          tint = Color.White,
        )
    }
