/*
 * Draws a custom slider. A Layout measures a Canvas track and the thumb content, then centres the
 * thumb on the fraction of the width that value takes within valueRange. Two pointerInput handlers
 * map the x position of a tap or drag back to a value with scale and report it. The slider keeps
 * no value of its own, so the thumb moves only when the caller passes the new value back in.
 */
package com.lorrenia.composemod.slider

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A slider whose thumb is the given [thumb] content. The track is [trackHeight] high, filled with
 * the active colour up to [value] and the inactive colour after it, outlined by [stroke]. A tap or
 * a horizontal drag reports the value under the finger, within [valueRange], to [onValueChange].
 */
@Composable
fun ColorfulIconSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    colors: MaterialSliderColors,
    stroke: BorderStroke? = null,
    trackHeight: Dp = 4.dp,
    thumb: @Composable () -> Unit
) {
    // The fraction drives both the active fill width and the thumb's x position.
    val fraction = calculateFraction(valueRange.start, valueRange.endInclusive, value)
    val activeBrush by colors.trackColor(enabled = true, active = true)
    val inactiveBrush by colors.trackColor(enabled = true, active = false)
    // rememberUpdatedState lets the long-running gesture handlers call the latest onValueChange
    // without restarting pointer input when the lambda changes.
    val onChange by rememberUpdatedState(onValueChange)

    Layout(
        content = {
            Canvas(modifier = Modifier.fillMaxWidth().height(trackHeight)) {
                val corner = CornerRadius(size.height / 2f)
                drawRoundRect(brush = inactiveBrush, cornerRadius = corner)
                drawRoundRect(brush = activeBrush, size = Size(size.width * fraction, size.height), cornerRadius = corner)
                if (stroke != null) {
                    drawRoundRect(brush = stroke.brush, cornerRadius = corner, style = Stroke(stroke.width.toPx()))
                }
            }
            Box { thumb() }
        },
        modifier = modifier
            .fillMaxWidth()
            .pointerInput(valueRange) {
                // Keyed on valueRange, both handlers restart when the range changes, so positions
                // always map with the current bounds.
                detectTapGestures { offset: Offset ->
                    onChange(scale(0f, size.width.toFloat(), offset.x, valueRange.start, valueRange.endInclusive))
                }
            }
            .pointerInput(valueRange) {
                // Each move reports the finger's absolute position rather than the change since
                // the last event, so the value follows the finger directly.
                detectHorizontalDragGestures { change, _ ->
                    onChange(scale(0f, size.width.toFloat(), change.position.x, valueRange.start, valueRange.endInclusive))
                }
            }
    ) { measurables, constraints ->
        val track = measurables[0].measure(constraints.copy(minHeight = 0))
        // The thumb is measured with no minimum size, so it keeps its own size even when the
        // slider is given a fixed height.
        val thumbPlaceable = measurables[1].measure(constraints.copy(minWidth = 0, minHeight = 0))
        val width = constraints.maxWidth
        // The height is the taller of the track and the thumb, kept within the incoming
        // constraints, and both are centred vertically in it.
        val height = maxOf(track.height, thumbPlaceable.height).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            track.place(0, (height - track.height) / 2)
            // With width 300, fraction 0.5 and a 24 px thumb, x is 138, which centres the thumb at
            // 150. At fraction 0 the raw -12 is raised to 0, and at fraction 1 it is held at 276,
            // so the thumb stays within the slider's width. maxOf covers a thumb wider than the
            // slider.
            val thumbX = (width * fraction - thumbPlaceable.width / 2f).toInt().coerceIn(0, maxOf(0, width - thumbPlaceable.width))
            thumbPlaceable.place(thumbX, (height - thumbPlaceable.height) / 2)
        }
    }
}
