/*
 * Draws grey skeleton placeholders for loading screens, painted with an animated gradient.
 * ShimmerPlace and ShimmerListItem each call getShimmerBrush once per composition and share that
 * single Brush across every bar they draw, so all bars in one call shimmer in step.
 * getShimmerBrush reads an infinitely repeating animated value, so each new value recomposes the
 * calling placeholder and builds a fresh brush. Both placeholders repeat their layout cellCount
 * times; a cellCount of zero or below draws nothing, leaving only the outer Column with pModifier.
 */
package com.lorrenia.composemod.utils

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ShimmerPlace(cellCount: Int = 1, pModifier: Modifier=Modifier) {
    // Built once here rather than per bar, so every cell and bar below shares one gradient.
    val shimmerBrush = getShimmerBrush()

    Column(
        modifier = pModifier,
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each cell is a 120dp-tall card with rounded corners and a faint grey background behind
        // the shimmer bars.
        repeat(cellCount) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.LightGray.copy(alpha = 0.2f)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Left-hand thumbnail block, 120dp wide, stretched to the full card height.
                Spacer(
                    modifier = Modifier
                        .width(120.dp)
                        .fillMaxHeight()
                        .background(shimmerBrush)
                )
                // The text column has no width modifier, so the fractional widths below are taken
                // of the space left beside the thumbnail.
                Column(
                    modifier = Modifier
                        .padding(5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth(0.8f)
                            .background(shimmerBrush)
                    )

                    Spacer(modifier = Modifier.height(5.dp))

                    Spacer(
                        modifier = Modifier
                            .height(8.dp)
                            .width(50.dp)
                            .background(shimmerBrush)
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth(0.8f)
                            .background(shimmerBrush)
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth(0.9f)
                            .background(shimmerBrush)
                    )
                    // Weight takes whatever height remains so the last bar sits at the bottom of
                    // the card: 120dp minus 10dp padding is 110dp, the other children use 83dp,
                    // leaving 27dp here.
                    Spacer(modifier = Modifier.weight(1f))

                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth(0.8f)
                            .background(shimmerBrush)
                    )
                }
            }
        }
    }
}


/**
 * The list variant's layout is the same as ShimmerPlace's apart from the optional avatar and two
 * bars per item.
 */
@Composable
fun ShimmerListItem(cellCount:Int = 1,isImageSkeletonVisible: Boolean = false,pModifier: Modifier=Modifier) {
    val shimmerBrush = getShimmerBrush()
    Column(
        modifier = pModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item is a row followed by a 20dp gap, so the last item also ends with a gap.
        repeat(cellCount) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // With isImageSkeletonVisible true, a 40dp circle is added, and the row's 10dp
                // spacing separates it from the bars.
                if (isImageSkeletonVisible) {
                    Spacer(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(40.dp)
                            .background(shimmerBrush)
                    )
                }

                // Each item's text block is 50dp tall and fills the width left after the avatar,
                // if any.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(shimmerBrush)
                    ) // Skeleton loading effect
                    // Fixed 10dp gap between the two bars.
                    Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
                    Spacer(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(shimmerBrush)
                    ) // Skeleton loading effect
                }
            }
            Spacer(Modifier.height(20.dp))
        }
    }

}

/**
 * Reading state.value during composition makes the caller's recomposition follow the animation.
 */
private fun shimmerOffset(state: State<Float>) = state.value

// Gradient whose end point moves back and forth along the diagonal
@Composable
fun getShimmerBrush(): Brush {
    // Darker ends with a lighter middle give the moving light band.
    val shimmerColors: List<Color> = listOf(
        Color.LightGray.copy(alpha = 0.5f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.5f)
    )

    val transition = rememberInfiniteTransition()
    // The value runs 0 to 1000 over 1200ms with FastOutSlowInEasing, then Reverse plays it back,
    // so one full back-and-forth takes 2400ms. Both end coordinates use the same value, so the end
    // point moves along the diagonal while the start stays at (10, 10); at a value of 500 the
    // gradient spans (10, 10) to (500, 500).
    transition.animateFloat(

        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )

    ).let { translateAnim ->
        return Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(x = 10f, y = 10f),
            end = Offset(shimmerOffset(translateAnim), shimmerOffset(translateAnim))
        )
    }
}
