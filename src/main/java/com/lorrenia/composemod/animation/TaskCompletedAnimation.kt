/*
 * Plays a one-shot completion animation in Compose, where two remembered Animatable values drive
 * the disc radius and how much of the tick path is drawn. One LaunchedEffect runs the steps in
 * sequence: the disc grows for 300 ms, then the tick draws for 500 ms, then a 600 ms hold passes
 * before the callback fires, about 1.4 s after the first composition.
 */
package com.lorrenia.composemod.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * A "done" animation: a [circleColor] disc grows in, a [checkColor] tick is drawn across it, and
 * after a short hold [onCompleted] runs once. [message], when given, is shown under the disc.
 */
@Composable
fun TaskCompletedAnimationV1(
    message: String?,
    circleColor: Color,
    checkColor: Color,
    onCompleted: () -> Unit
) {
    val circleScale = remember { Animatable(0f) }
    val tickProgress = remember { Animatable(0f) }
    // Keyed on Unit, the effect starts once per entry into composition and recomposition does not
    // restart it; leaving composition cancels it, and onCompleted is then not called.
    LaunchedEffect(Unit) {
        circleScale.animateTo(1f, tween(300))
        tickProgress.animateTo(1f, tween(500))
        delay(600)
        onCompleted()
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Canvas(modifier = Modifier.size(120.dp)) {
            // At scale 0.5 on the 120 dp canvas the radius is 30 dp, half the full 60 dp.
            drawCircle(color = circleColor, radius = size.minDimension / 2f * circleScale.value)
            val tick = Path().apply {
                moveTo(size.width * 0.28f, size.height * 0.52f)
                lineTo(size.width * 0.44f, size.height * 0.67f)
                lineTo(size.width * 0.73f, size.height * 0.36f)
            }
            val measure = PathMeasure().apply { setPath(tick, false) }
            val drawn = Path()
            // getSegment copies the first part of the tick, by length, into drawn: at progress 0
            // nothing is drawn, and at 0.5 the stroke stops halfway along the two lines taken
            // together.
            measure.getSegment(0f, measure.length * tickProgress.value, drawn, true)
            drawPath(drawn, color = checkColor, style = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round))
        }
        if (message != null) {
            Text(text = message, color = circleColor)
        }
    }
}
