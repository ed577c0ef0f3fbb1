/*
 * Draws skeleton placeholder layouts whose bars, pills and circle are all painted with one
 * animated diagonal gradient. getShimmerBrush builds that gradient from an infinite transition.
 * Each screen composable calls it once and passes the same brush down to ShimmerListItem and
 * ShimmerButtonView, so every shape on a screen shimmers in step. Because the brush depends on an
 * animated value read during composition, a new Brush is built whenever that value changes.
 */
package com.lorrenia.monetisemod.utils

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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

@Composable
fun getShimmerBrush(): Brush {

    // The lower alpha in the middle stop makes a lighter band between two denser ends, which reads
    // as the moving highlight.
    val colors = listOf(
        Color.LightGray.copy(alpha = 0.5f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.5f)
    )

    val infiniteTransition = rememberInfiniteTransition()
    // Runs from 0 to 1000 over 1200 ms, then back again because of Reverse. At 0 the end point
    // (0,0) sits just before the fixed start (10,10); at 1000 it reaches (1000,1000) px.
    val shimmerTranslate by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The gradient runs from a fixed start to a moving end along the diagonal. Past the end, the
    // last color is clamped, so the band sweeps across shapes as the end moves.
    val brush = Brush.linearGradient(
        colors,
        start = Offset(10f, 10f),
        end = Offset(shimmerTranslate, shimmerTranslate)
    )

    return brush
}

@Composable
fun MonetizeShimmerAnimation(btnCount: Int = 3, cellCount: Int = 2){

    val brush = getShimmerBrush()
    Column(Modifier.fillMaxSize().padding(15.dp), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {

        ShimmerListItem(brush, cellCount)
        // As the only weighted child, this spacer takes all leftover height and pushes the buttons
        // toward the bottom.
        Spacer(modifier = Modifier.weight(0.1f))
        ShimmerButtonView(brush, btnCount, Modifier)
    }
}

@Composable
fun MonetizeMainScreenShimmer(){

    val brush = getShimmerBrush()
    Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {

        ShimmerListItem(brush, 2)
        Spacer(Modifier.height(30.dp))

        // A 150 dp circular placeholder. Padding added after background has no child to affect, so
        // it does not change the drawn circle.
        Spacer(modifier = Modifier.size(150.dp)
        .background(brush, CircleShape).padding(30.dp))

        Spacer(Modifier.height(30.dp))
        ShimmerButtonView(brush, 3, Modifier)

        Spacer(Modifier.height(10.dp))
        ShimmerListItem(brush, 1)
    }
}

@Composable
fun ShimmerButtonView(brush: Brush, btnCount: Int = 1, modifier: Modifier){

    Column(modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(15.dp), horizontalAlignment = Alignment.Start) {

        // A btnCount of zero or less draws no buttons.
        repeat(btnCount){
            Spacer(
                Modifier.clip(RoundedCornerShape(20.dp))
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(brush)
            )
        }
    }
}


@Composable
fun ShimmerListItem(brush: Brush, cellCount: Int = 1) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Each cell is two 10 dp bars with a 10 dp gap inside a 50 dp column, plus a 20 dp spacer,
        // so it takes 70 dp. For example, cellCount 2 gives 140 dp.
        repeat(cellCount){
            Column(Modifier.fillMaxWidth()
                .height(50.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                Spacer(
                    Modifier.clip(RoundedCornerShape(16.dp))
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(brush)
                )
                // This spacer is unpainted and only separates the two bars.
                Spacer(Modifier
                    .fillMaxWidth()
                    .height(10.dp))
                Spacer(
                    Modifier.clip(RoundedCornerShape(16.dp))
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(brush)
                )
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}
