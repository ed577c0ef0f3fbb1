/*
 * Draws a pulsing placeholder skeleton while content loads. ShimmerAnimation owns the infinite
 * transition and rebuilds one linear gradient brush from the animated value. It hands that brush
 * to ShimmerItem, which optionally adds a header row, and then to ShimmerListItem, which stacks
 * the bar pairs. Every painted placeholder uses the same brush, so they all sweep in step.
 */
package com.lorrenia.analyticsmod.utils

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The middle shade is more transparent than the ends, so a fainter band travels along the gradient
 * as its end point moves.
 */
private val ShimmerColorShades = listOf(
	Color.LightGray.copy(0.5f),
	Color.LightGray.copy(0.2f),
	Color.LightGray.copy(0.5f)
)

@Composable
fun ShimmerAnimation(isFullView: Boolean = false, cellCount: Int = 2) {

	val transition = rememberInfiniteTransition()

	// Runs from 0 to 1000 over 1200 ms and then back, because Reverse mode replays the tween
	// backwards instead of jumping to the start. It sets both x and y of the gradient end, so the
	// sweep is diagonal.
	val translateAnim by transition.animateFloat(
		initialValue = 0f,
		targetValue = 1000f,
		animationSpec = infiniteRepeatable(
			animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
			repeatMode = RepeatMode.Reverse
		)
	)

	// The gradient end moves back and forth to produce the shimmer sweep
	val brush = Brush.linearGradient(
		colors = ShimmerColorShades,
		start = Offset(10f, 10f),
		end = Offset(translateAnim, translateAnim)
	)

	ShimmerItem(brush = brush, isFullView = isFullView, cellCount)
}

@Composable
fun ShimmerItem(brush: Brush, isFullView: Boolean, cellCount: Int = 2) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
		modifier = Modifier.padding(10.dp)
	) {

		// The header row holds two rounded blocks with an empty slot between them. All three
		// spacers have weight 1, so each takes a third of the width.
		if (isFullView) {
			Row(
				modifier = Modifier
					.height(40.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {

				Spacer(
					modifier = Modifier
						.clip(RoundedCornerShape(16.dp))
						.weight(1f)
						.fillMaxHeight()
						.background(brush = brush)
				)

				Spacer(modifier = Modifier.weight(1f))

				Spacer(
					modifier = Modifier
						.clip(RoundedCornerShape(16.dp))
						.weight(1f)
						.fillMaxHeight()
						.background(brush = brush)
				)

			}

			Spacer(modifier = Modifier.height(10.dp))

		}

		ShimmerListItem(brush = brush, cellCount)

	}
}

@Composable
fun ShimmerListItem(brush: Brush, cellCount: Int = 2) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// An empty range (zero or negative count) draws no cells. Each 80 dp cell uses only 30 dp
		// for its bars and gap, so 50 dp stays blank.
		for (i in 1..cellCount) {
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.height(80.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Spacer(
					modifier = Modifier
						.clip(RoundedCornerShape(16.dp))
						.fillMaxWidth()
						.height(10.dp)
						.background(brush = brush)
				)

				Spacer(modifier = Modifier
					.fillMaxWidth()
					.height(10.dp))

				Spacer(
					modifier = Modifier
						.clip(RoundedCornerShape(16.dp))
						.fillMaxWidth()
						.height(10.dp)
						.background(brush = brush)
				)

			}

			// Follows every cell, including the last, so cells step down by 100 dp.
			Spacer(modifier = Modifier.height(20.dp))

		}
	}

}
