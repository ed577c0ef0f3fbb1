/*
 * Draws a grey skeleton placeholder whose shapes all shimmer together under one moving gradient.
 * ShimmerAnimation runs an endless transition between 0 and 1000 and builds a linear gradient
 * whose end point follows that value. It hands the brush to ShimmerItem, which can add a
 * half-height banner before ShimmerListItem repeats cellCount card rows. Because every shape
 * paints with the same brush, they stay in step, and reading the animated value during composition
 * rebuilds the brush each time it changes.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Three stops with the faintest in the middle, so a lighter band sits at the gradient's midpoint
 * and travels as the end point moves.
 */
private val ShimmerColorShades = listOf(
    Color.LightGray.copy(0.5f),
    Color.LightGray.copy(0.2f),
    Color.LightGray.copy(0.5f)
)

@Composable
fun ShimmerAnimation(isFullView: Boolean = false, cellCount: Int = 2) {

    val transition = rememberInfiniteTransition()
    // RepeatMode.Reverse runs 0 to 1000 and then back to 0, with each leg taking 1200 ms, so one
    // full sweep and return takes 2400 ms.
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1200, easing = FastOutSlowInEasing
            ), repeatMode = RepeatMode.Reverse
        )
    )

    // Start stays at (10, 10) while the end slides along the diagonal (v, v). For example, at v =
    // 500 the middle stop lands near (255, 255). At v = 0 the end is almost on top of the start.
    val brush = Brush.linearGradient(
        colors = ShimmerColorShades,
        start = Offset(10f, 10f),
        end = Offset(x = translateAnimation.value, y = translateAnimation.value)
    )

    ShimmerItem(brush = brush, isFullView = isFullView, cellCount = cellCount)
}

@Composable
fun ShimmerItem(brush: Brush, isFullView: Boolean = false, cellCount: Int = 2) {
    Column{
        // In full view a banner takes half of the column's height limit, followed by a 10 dp gap,
        // above the list rows.
        if (isFullView) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .background(brush = brush)
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        ShimmerListItem(brush, cellCount)
    }
}

@Composable
fun ShimmerListItem(brush: Brush, cellCount: Int = 2) {
    Column (modifier = Modifier.padding(5.dp)){
        // One card per count, and a count of zero or less draws no cards, only the padded empty
        // column.
        repeat(cellCount){
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.LightGray.copy(0.2f)),
                verticalAlignment = Alignment.Top
            ) {
                // A 100 dp block on the left stretches to the card's fixed 150 dp height.
                Spacer(
                    modifier = Modifier
                        .width(100.dp)
                        .fillMaxHeight()
                        .background(brush)
                )
                Row (
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxSize(),
                    verticalAlignment = Alignment.Top
                ){
                    // A 30 dp circle sits beside the text bars.
                    Spacer(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .background(brush, CircleShape)
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    Column () {
                        Spacer(
                            modifier = Modifier
                                .height(10.dp)
                                .fillMaxWidth(0.8f)
                                .background(brush = brush)
                        )

                        Spacer(modifier = Modifier.height(5.dp))

                        Spacer(
                            modifier = Modifier
                                .height(8.dp)
                                .width(50.dp)
                                .background(brush = brush)
                        )

                        Spacer(modifier = Modifier.height(10.dp))

                        Spacer(
                            modifier = Modifier
                                .height(10.dp)
                                .fillMaxWidth(0.8f)
                                .background(brush = brush)
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        Spacer(
                            modifier = Modifier
                                .height(10.dp)
                                .fillMaxWidth(0.9f)
                                .background(brush = brush)
                        )

                        // A weighted spacer takes whatever height the column has left after the
                        // fixed spacers, which pushes the final bar lower.
                        Spacer(modifier = Modifier.weight(1f))

                        Spacer(
                            modifier = Modifier
                                .height(10.dp)
                                .fillMaxWidth(0.8f)
                                .background(brush = brush)
                        )
                    }
                }
            }

            // A 20 dp gap follows every card, including the last one.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

}
