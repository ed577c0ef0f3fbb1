/*
 * Holds two stateless composable lambdas as top-level values, so each call site reuses one
 * instance: a 15 dp pin marker in a top-start box and an untinted map location icon.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal val pinMarkerIcon: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.wrapContentSize()) {
        // Color.Unspecified turns tinting off, so the drawable shows its own colours instead of
        // the ambient content colour.
        Icon(
            painter = painterResource(id = R.drawable.ex_pm_map_pointer),
            contentDescription = "ex_pm_map_pointer",
            modifier = Modifier.size(15.dp),
            tint = Color.Unspecified
        )
    }
}

internal val mapLocationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = com.lorrenia.resources.R.drawable.ic_google_map_location_icon),
        contentDescription = "",
        tint = Color.Unspecified
    )
}
