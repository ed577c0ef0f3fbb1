/*
 * Draws an animated circular progress ring in Compose, with a caption centred inside it. A
 * one-shot transition moves the arc from zero to the requested progress after a start delay. An
 * infinite transition drives an optional pulsing circle, which is shown only while that one-shot
 * run is still in progress. The Canvas paints the full background ring, then the optional pulse,
 * then the progress arc. The caption is split on "/" so the two halves can be drawn in different
 * colours.
 */
package com.lorrenia.captainbadge.composes

import android.app.Activity
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.resources.R

@Composable
fun DeterminateProgressView(
    activity: Activity,
    modifier: Modifier = Modifier,
    progressColor: Color = colorResource(R.color.app_blue_color),
    progressBackgroundColor: Color = colorResource(id = com.lorrenia.captainbadge.R.color.captain_badge_tracker),
    strokeWidth: Dp = 30.dp,
    strokeBackgroundWidth: Dp = 30.dp,
    progressText: String = "",
    progress: Float = 80f,
    progressMax: Int = 100,
    progressDirection: AnimationDirection = AnimationDirection.LEFT,
    roundedBorder: Boolean = true,
    durationInMilliSecond: Int = 1000,
    startDelay: Int = 500,
    radius: Dp = 80.dp,
    waveAnimation: Boolean = false
) {

    val stroke = with(LocalDensity.current) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = if (roundedBorder) StrokeCap.Round else StrokeCap.Square
        )
    }

    val strokeBackground = with(LocalDensity.current) {
        Stroke(
            width = strokeBackgroundWidth.toPx()
        )
    }

    // A quarter of the background stroke width; this thin stroke is used only for the pulsing wave
    // circle.
    val strokeReverse = Stroke(
        width = strokeBackground.width / 4
    )

    // The state starts at START with END as its target, so the arc animates once on first
    // composition; remember keeps it from restarting on recomposition.
    val state = remember {
        MutableTransitionState(AnimatedArcState.START).apply {
            targetState = AnimatedArcState.END
        }
    }
    val transition = updateTransition(state, label = "")

    val isFinished = remember {
        mutableStateOf(false)
    }

    val infiniteTransition =  rememberInfiniteTransition()

    val progressValue = transition.animateFloat(transitionSpec = {
        tween(
            durationMillis = durationInMilliSecond,
            easing = LinearEasing,
            delayMillis = startDelay
        )
    }, label = "") {
        // LEFT (the default) negates progress, and the sweep formula negates it again; so LEFT
        // draws a clockwise arc and RIGHT a counter-clockwise one.
        when (it) {
            AnimatedArcState.START -> 0f
            AnimatedArcState.END -> {
                if (progressDirection == AnimationDirection.RIGHT) progress else -progress
            }
        }
    }

    // Scale factor swinging between 1.4 and 1.0 every 2000 ms; it multiplies the ring radius to
    // make the wave pulse outward and back.
    val animatedReverse = infiniteTransition.animateFloat(
        initialValue = 1.4f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000),
            repeatMode = RepeatMode.Reverse
        )
    )

    val animatedColor = infiniteTransition.animateColor(
        initialValue = progressBackgroundColor.copy(alpha = 0.5f),
        targetValue = progressColor.copy(alpha = 0.8f),
        animationSpec = infiniteRepeatable(
            animation = tween(2000),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Records once, on entering composition, whether the transition already sits at its target;
    // the Canvas refreshes the same flag on every draw.
    DisposableEffect(key1 = Unit) {
        isFinished.value = transition.currentState == transition.targetState
        onDispose {}
    }

    // The caller's modifier goes to the Canvas only; this Box is always sized to the diameter.
    Box(
        modifier = Modifier.size(radius * 2),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = modifier
                .size(
                    radius * 2
                )
        ) {
            // Insetting by the wider of the two strokes keeps both rings inside the canvas. With
            // radius 80 dp and 30 dp strokes, arcDimen is 130 dp and offset is 65 dp, so the
            // stroke's outer edge reaches 65 + 15 = 80 dp.
            val largerStroke = if (stroke.width > strokeBackground.width) stroke else strokeBackground
            val diameterOffset = largerStroke.width
            val arcDimen = size.minDimension - diameterOffset
            val offset = arcDimen / 2.0f

            val topLeft = Offset(
                (size.width / 2.0f) - offset,
                (size.height / 2.0f) - offset
            )
            // This shadows the DrawScope size, so both arcs below use the inset square. The wave
            // circle uses center and offset instead.
            val size = Size(
                arcDimen,
                arcDimen
            )

            // Maps the animated value to degrees. With progress 80 and progressMax 100, LEFT gives
            // -80 × -360 / 100 = 288°, and RIGHT gives -288°.
            val sweep = (progressValue.value * -360f) / progressMax

            isFinished.value = transition.currentState == transition.targetState
            drawArc(
                color = progressBackgroundColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeft,
                size = size,
                style = strokeBackground
            )

            // The wave is drawn only while the arc is still animating. Once the transition reaches
            // END, the flag set just above hides it.
            if (waveAnimation && !isFinished.value)
                drawCircle(
                    color = animatedColor.value,
                    radius = offset * animatedReverse.value,
                    center = center,
                    style = strokeReverse
                )

            drawArc(
                color = progressColor,
                startAngle = 280f, // Starts near the top
                sweepAngle = sweep,
                useCenter = false,
                topLeft = topLeft,
                size = size,
                style = stroke
            )
        }
        val normalText = colorResource(id = R.color.black)
        val normalText1 = colorResource(id = R.color.black_text_x)

        // "3/5" gives ["3", "5"], so "3" is drawn in black and "/5" in the second colour. Text
        // without a slash shows only its first span. With two or more slashes the list has more
        // than two parts, so only the first part is shown.
        val progressArr = progressText.split("/")
        val annotated = buildAnnotatedString {
            withStyle(style = ParagraphStyle(lineHeight = 30.sp)){
                withStyle(style = SpanStyle(color = normalText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontUtil.openSansFamily)) {
                    if (progressArr.isNotEmpty())
                        append(progressArr[0])
                }
                withStyle(style = SpanStyle(color = normalText1, fontSize = 17.sp, fontWeight = FontWeight.Bold,fontFamily = AppFontUtil.openSansFamily)) {
                    if (progressArr.size == 2)
                        append("/" + progressArr[1])
                }
            }

        }
        // The caption is laid out centred over the ring by the Box's contentAlignment.
        Text(annotated, textAlign = TextAlign.Center)
    }


}
