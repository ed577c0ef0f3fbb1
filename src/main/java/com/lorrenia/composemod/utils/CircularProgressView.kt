/*
 * Draws a ring chart where each segment fills its share of the circle in its own color over a
 * full-circle track. Composition keeps one remembered angle per position and runs a delayed
 * animation per segment that writes into it. The current angles are collected into a list that the
 * Canvas draws end to end, clockwise from twelve o'clock.
 */
package com.lorrenia.composemod.utils

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun MultiSegmentCircularProgressBarV1(
    modifier: Modifier = Modifier,
    targetProgressList: List<ProgressSegment>, // 움직일 목표 진행 데이터 리스트
    strokeWidth: Dp = 20.dp,
    gapBetweenSegments: Float = 4f,
    trackColor: Color = colorResource(R.color.progressbar_light_color),
) {
    // Segments with zero or negative progress are dropped here, so every index below refers to
    // this filtered list and not to the input.
    val filterProgressList = targetProgressList.filter { it.progress > 0f }

    // 각 세그먼트별 애니메이션 각도 상태를 담을 리스트
    val animatedValues = mutableListOf<Float>()

    filterProgressList.forEachIndexed { index, segment ->
        // remember를 사용하여 각 세그먼트 인덱스별 애니메이션 값을 유지합니다.
        val animatedSweepAngle = remember {
            mutableFloatStateOf(0f)
        }

        // 데이터가 변경될 때(또는 화면 진입 시) 인덱스 순서대로 LaunchedEffect 실행 제어
        LaunchedEffect(segment.progress) {
            // 렌더링 시작 전 인덱스에 비례하여 대기 시간을 주어 순차적으로 나타나게 함
            // (예: 100ms 간격으로 각 세그먼트 애니메이션 시작)
            delay((index * 100L))

            val targetSweepAngle = segment.progress * 360f
            // Each restart animates from zero, so a changed progress value re-grows that arc from
            // empty rather than from its previous angle.
            animate(
                initialValue = 0f,

                targetValue = targetSweepAngle,
                animationSpec = tween(
                    durationMillis = 600, // 개별 세그먼트는 빠르게 꽉 차게 만듭니다.
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            ) { value, _ ->
                animatedSweepAngle.floatValue = value
            }
        }
        // Reading floatValue during composition makes each animation frame recompose this
        // function, which rebuilds the list with the current angles.
        animatedValues.add(animatedSweepAngle.floatValue)
    }


    // 3. Canvas 영역 그리기
    Canvas(modifier = modifier) {
        val minDimension = size.minDimension
        val strokeWidthPx = strokeWidth.toPx()
        val drawStroke = Stroke(width = strokeWidthPx, cap = StrokeCap.Butt) // 평평한 끝 처리

        // drawArc centers the stroke on this square's bounds, so the arc's centerline is a circle
        // of radius minDimension / 2 centered in the canvas.
        val arcSize = Size(minDimension, minDimension)
        val arcTopLeft = Offset(
            x = (size.width - minDimension) / 2,
            y = (size.height - minDimension) / 2
        )

        val radius = minDimension / 2f

        // 🟰 가. 전체 배경 트랙(Track) 먼저 그리기: 전체 원 360도를 트랙 색상으로
        drawArc(
            color = trackColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = arcTopLeft,
            size = arcSize,
            style = drawStroke
        )

        // Angles are in degrees, with 0 at three o'clock and increasing clockwise, so -90 is
        // twelve o'clock.
        var currentStartAngle = -90f // 12시 방향부터 시작

        animatedValues.forEachIndexed { index, sweepAngle ->
            val originalSegment = filterProgressList[index]

            // A segment without a color is neither drawn nor advances the start angle, so the next
            // colored segment starts where the last colored one ended.
            originalSegment.color?.let { segmentColor ->
                drawArc(
                    color = segmentColor,
                    startAngle = currentStartAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = arcTopLeft,
                    size = arcSize,
                    style = drawStroke
                )

                // This is now the arc's end angle; for example, progress 0.25 then 0.5 gives
                // sweeps of 90 and 180 and end angles of 0 and 180.
                currentStartAngle += sweepAngle


                val angleInRadian = Math.toRadians(currentStartAngle.toDouble())
                val circleCenterX = arcTopLeft.x + arcSize.width / 2f
                val circleCenterY = arcTopLeft.y + arcSize.height / 2f

                // For an end angle of 180 this gives (centerX - radius, centerY), the nine o'clock
                // point on the centerline.
                val dotX = circleCenterX + (radius * cos(angleInRadian)).toFloat()
                val dotY = circleCenterY + (radius * sin(angleInRadian)).toFloat()

                // Only the last filtered segment gets this dot, and only if it has a color; its
                // radius is half the stroke width, which rounds the butt-capped end.
                if (index == animatedValues.size -1) {
                    drawCircle(
                        color = segmentColor,
                        radius = strokeWidthPx / 2f,
                        center = Offset(dotX, dotY)
                    )
                }
            }
        }
    }
}
