/*
 * Draws horizontal progress bars on a Compose Canvas, plus a helper that turns hex strings into
 * colours. CustomLinearProgressBar paints a rounded track, then a filled part clamped to the
 * progress, then an optional caller-drawn indicator on top. MultiSegmentLinearProgressIndicatorV1
 * animates each segment from zero to its target. It draws the segments end to end over a track,
 * and when there are several segments it also draws a highlight for the first one. Segment colours
 * come from colorFromHex, and strings that fail to parse are skipped.
 */
package com.lorrenia.composemod.utils

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R
import kotlinx.coroutines.delay

@Composable
fun CustomLinearProgressBar(
    progress: Float, // Progress from 0f to 1f
    modifier: Modifier = Modifier,
    color: Color = Color.Blue,
    trackColor: Color = Color.LightGray,
    barHeight: Dp = 4.dp,
    drawStopIndicator: DrawScope.(Float, Float) -> Unit = { _, _ -> } // (DrawScope, progressWidth, barHeight)
) {
    val density = LocalDensity.current
    // Converted to pixels because DrawScope sizes are in pixels; half of this value is the corner
    // radius, which gives pill-shaped ends.
    val barHeightPx = with(density) { barHeight.toPx() }

    Canvas(
        modifier = modifier.height(barHeight)
    ) {
        val canvasWidth = size.width
        // Progress is clamped before scaling, so with a 200px canvas, 0.3 gives 60px, and 1.5 or
        // -0.2 give 200px or 0px.
        val progressWidth = (canvasWidth * progress.coerceIn(0f, 1f))

        // Draw track
        drawRoundRect(
            color = trackColor,
            topLeft = Offset.Zero,
            size = Size(canvasWidth, barHeightPx),
            cornerRadius = CornerRadius(barHeightPx / 2, barHeightPx / 2)
        )

        // Draw progress
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(progressWidth, barHeightPx),
            cornerRadius = CornerRadius(barHeightPx / 2, barHeightPx / 2)
        )

        // Called last, so the indicator is drawn over both the track and the filled part, and it
        // receives the filled width and the bar height in pixels.
        drawStopIndicator(this, progressWidth, barHeightPx)
    }
}

/**
 * A string of six digits is made fully opaque, and any other length is passed to Color(Long) as it
 * is. Parsing throws NumberFormatException for non-hex text, and callers catch that.
 */
fun colorFromHex(hex: String): Color {
    val cleanHex = hex.removePrefix("#")
    val colorLong = cleanHex.toLong(16)
    return if (cleanHex.length == 6) {
        // For example, "#FF8800" parses to 0xFF8800, and OR-ing in the alpha byte gives
        // 0xFFFF8800.
        Color(colorLong or 0xFF000000)
    } else {
        Color(colorLong)
    }
}

@Composable
fun MultiSegmentLinearProgressIndicatorV1(
    targetSegments: List<ProgressSegment>,
    modifier: Modifier = Modifier,
    trackColor: Color = colorResource(id = R.color.progressbar_light_color),
    height: Dp = 8.dp
) {
    // Each segment keeps its own remembered value, and the key on segment.progress restarts the
    // animation from 0 whenever the target changes.
    val animatedValues = targetSegments.mapIndexed { index, segment ->
        val animatedValue = remember { mutableStateOf(0f) }
        val animationDelay = 100L // Stagger animations
        
        LaunchedEffect(segment.progress) {
            // With a 100ms step, segment 2 waits 200ms before its 800ms animation starts.
            delay(animationDelay * index)
            animate(0f, segment.progress,  animationSpec = tween(
                durationMillis = 800,
                easing = androidx.compose.animation.core.LinearOutSlowInEasing
            )) { value, velocity ->
                animatedValue.value = value
            }
        }
        // The current animated fraction is returned for this segment, and reading it here makes
        // the composable recompose as the animation runs.
        animatedValue.value
    }

    // This holds the first segment's colour for the highlight and is not used for the track.
    var trackColorSate by remember { mutableStateOf(trackColor) }
    var segmentWidthState by remember { mutableFloatStateOf(0f) }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
    ) {
        val canvasWidth = size.width
        val canvasHeight = size.height
        val cornerRadius = androidx.compose.ui.geometry.CornerRadius(canvasHeight / 2)

        // Draw track
        drawRoundRect(
            color = trackColor,
            topLeft = Offset.Zero,
            size = Size(canvasWidth, canvasHeight),
            cornerRadius = cornerRadius
        )

        // The highlight is drawn only when there are two or more segments. It uses the target
        // value rather than the animated one, so it shows the full width at once.
        if (targetSegments.size > 1) {
            try {
                var overallProgressNow: Float = 0f;
                targetSegments.forEachIndexed { index, segment ->

                    if (index == 0) {
                        if (segment.progress > 0f) {
                            val segmentColor =
                                segment.colorStr?.let { it1 -> colorFromHex(it1) } ?: Color.Unspecified
                            trackColorSate = segmentColor;
                            // The extra 0.01 makes the highlight a little longer, so a first
                            // segment of 0.4 on a 300px canvas gives 0.41 × 300 = 123px.
                            overallProgressNow = segment.progress + 0.01f
                        }
                    }
                }

                segmentWidthState = canvasWidth * overallProgressNow;


                drawRoundRect(
                    color = trackColorSate,
                    topLeft = Offset.Zero,
                    size = Size(segmentWidthState, canvasHeight),
                    cornerRadius = cornerRadius
                )

            } catch (e: Exception) {
                // The first-segment highlight is optional; failures are ignored
            }
        }

        // Each segment's width is its own fraction of the full canvas, so segments of 0.2 and 0.3
        // on a 300px canvas cover 0–60px and 60–150px.
        var xOffset = 0f
        val segmentCount = animatedValues.size
        animatedValues.forEachIndexed { index, progress ->
            val segmentWidth = progress * canvasWidth
            val segmentColor =
                targetSegments[index].colorStr?.let { hex ->
                    try {
                        colorFromHex(
                            hex
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
            // A segment without a colour, or whose colour is not hex, is neither drawn nor added
            // to xOffset, so the next segment starts where the last drawn one ended.
            segmentColor?.let { color ->

                val segmentCornerRadius = when {
                    // With one segment, or on the first and last segments, the ends are rounded so
                    // the outer edges match the track.
                    segmentCount == 1 -> cornerRadius
                    index == 0 -> cornerRadius
                    index == segmentCount - 1 -> cornerRadius
                    else -> androidx.compose.ui.geometry.CornerRadius(0f, 0f) // Middle segments get no rounded corners
                }
                
                drawRoundRect(
                    color = color,
                    topLeft = Offset(xOffset, 0f),
                    size = Size(segmentWidth, canvasHeight),
                    cornerRadius = segmentCornerRadius
                )
                // The offset only grows after a segment is drawn, so each segment starts exactly
                // where the previous drawn segment ends.
                xOffset += segmentWidth
            }
        }
    }
}
