/*
 * Holds two composable lambdas as single shared values. One draws the medium-weight, body-large
 * "Updating Travelogue" title. The other draws a 16dp black back icon from the shared resources
 * module.
 */
package com.lorrenia.previoustravelogue.ui.screen.scanning

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorrenia.resources.R

/**
 * Each lambda is built once, when the object is first initialised, so every reference to it gets
 * the same instance.
 */
object `ComposableSingletons$ScanningScreenKt` {

	// Title shown while the travelogue is being updated.
	internal val lambda_1: @Composable () -> Unit =
		{
			Text(
				text = "Updating Travelogue",
				style = MaterialTheme.typography.bodyLarge,
				fontWeight = FontWeight.Medium
			)
		}

	// Back arrow icon for the toolbar.
	internal val lambda_2: @Composable () -> Unit =
		{
			Icon(
				painter = painterResource(R.drawable.ic_back),
				contentDescription = "toolbar_back",
				modifier = Modifier.size(16.dp),
				tint = Color.Black
			)
		}
}
