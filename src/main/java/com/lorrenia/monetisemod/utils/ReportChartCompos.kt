/*
 * Renders an earnings card in Jetpack Compose: the outer composable shows the optional title and
 * value text and a divider, then passes array_data to the overload that paints a line chart on a
 * Canvas. The chart places each entry's amount on the y-axis using the y-axis bounds and step
 * count from the same EarnGraphData. It draws grid lines labelled through formatNumber, the line,
 * the x-axis labels and a draggable marker. A remembered selectedX holds the marker's horizontal
 * position: drag gestures write it, and each draw clamps it to the points and interpolates its
 * height. formatNumber shortens large values with k/M/B/T suffixes through formatWithSuffix and
 * trimTrailingZeros.
 */
package com.lorrenia.monetisemod.utils

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.EarnGraphData
import com.lorrenia.monetisemod.models.GraphArrayData
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import kotlin.math.abs

@Composable
fun EarningGraphChart(
    pActivity: Activity,
    earnGraphData: EarnGraphData
){
    // The card background comes from a color resource id that DarkModeUtils resolves for this
    // activity.
    val cardBgColor = colorResource(DarkModeUtils.getInstance(pActivity).getCardColor(pActivity))

    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(6),
        colors = CardDefaults.cardColors(
            containerColor = cardBgColor  // ✅ Card background color
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        val baseTextColor = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val headerTitle = earnGraphData.title
            // The title row is emitted only for a non-null title, so no space is kept for a
            // missing one.
            if (headerTitle != null) {
                Text(
                    text = headerTitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = baseTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily
                    )
                )
            }

            val headerValue = earnGraphData.value
            if (headerValue != null) {
                Text(
                    text = headerValue,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = baseTextColor,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontUtil.openSansFamily
                    )
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            HorizontalDivider(
                thickness = 1.dp, color = colorResource(DarkModeUtils.getInstance().getDivideLineColor(pActivity))
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The chart is composed only when array_data is non-null; an empty list still reaches
            // it and draws grid lines without points.
            val graphArrayList = earnGraphData.array_data
            if (graphArrayList != null) {
                // The entries argument selects the five-parameter overload below rather than
                // recursing into this one.
                EarningGraphChart(
                    pActivity = pActivity,
                    entries = graphArrayList,
                    earnGraphData = earnGraphData,
                    selectedFilter = DateFilterType.LAST_6_MONTHS
                )
            }
        }
    }
}

/**
 * Maps entries onto pixel coordinates and draws grid, line, labels and the selection marker in a
 * single Canvas pass.
 */
@Composable
fun EarningGraphChart(
    pActivity: Activity,
    entries: List<GraphArrayData>,
    earnGraphData: EarnGraphData,
    modifier: Modifier = Modifier,
    selectedFilter: DateFilterType
) {
    var formattedValue = ""
    var selectedDate = ""

    val primaryColor = colorResource(R.color.app_blue_color)

    // Get Y-axis parameters from EarnGraphData
    val yMax = earnGraphData.y_axis_max ?: 100f
    val yMin = earnGraphData.y_axis_min ?: 0f
    // With no axis values from the data the range is 0 to 100, so yRange is 100.
    val yRange = yMax - yMin

    // yStep is the number of intervals, one less than y_axis_steps; the default of 5 steps gives 4
    // intervals.
    var yStep = 4
    try {
        yStep = (earnGraphData.y_axis_steps ?: 5) - 1
    } catch (e : Exception){ }

    // Example: a range of 100 over 4 intervals gives labels every 25; a zero range falls back to a
    // step of 1.
    val yStepValue = if (yRange == 0f) 1f else yRange / yStep
    // Remembered so the marker position survives recomposition; null means nothing has been chosen
    // yet.
    var selectedX by remember { mutableStateOf<Float?>(null) }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp).padding(horizontal = 4.dp, vertical = 24.dp)
            .pointerInput(Unit) {
                // Keyed on Unit, so the handler is installed once. A drag start jumps the marker
                // to the finger, and each move shifts it by dragAmount, starting from the centre
                // if nothing was set.
                detectHorizontalDragGestures(
                    onDragStart = { offset -> selectedX = offset.x },
                    onHorizontalDrag = { change, dragAmount ->
                        selectedX = (selectedX ?: size.width / 2f) + dragAmount
                    }
                )
            }
    ) {
        // Draws text1 at lowerY plus gapBetweenLines and text2 at lowerY plus space, both centred
        // on posX by the paint passed in.
        fun DrawScope.drawTwoLineText(
            lowerY: Float,
            gapBetweenLines: Float,
            paint: Paint,
            space: Float,
            text1: String,
            text2: String,
            posX: Float,
        ) {
            drawContext.canvas.nativeCanvas.drawText(text1, posX, lowerY + gapBetweenLines, paint)
            drawContext.canvas.nativeCanvas.drawText(text2, posX, lowerY + space, paint)
        }
        val spaceTop = 20f
        val topPadding = 40f
        val rightPadding = 60f
        // 120px are taken off the width, so at a width of 1000 the points run from x 20 to x 900.
        val chartWidth = size.width - spaceTop - topPadding - rightPadding  // Reserve more space for labels
        val chartHeight = size.height - spaceTop - topPadding
        // startY is the baseline where yMin is drawn, 40px above the bottom edge.
        val startY = size.height - topPadding

        // Calculate X spacing
        val xSpace = chartWidth / (entries.size - 1).coerceAtLeast(1)

        // Calculate Y scale to fit within chart height
        val yScale = if (yRange == 0f) 1f else chartHeight / yRange

        // Each point sits xSpace apart; with 6 entries and chartWidth 880, xSpace is 176. With min
        // 0, range 100 and chartHeight 300, yScale is 3, so an amount of 50 lands 150px above
        // startY. A null amount is drawn on the baseline, and amounts outside the range fall
        // outside the chart area.
        val points = entries.mapIndexed { index, entry ->
            val x = spaceTop + (index * xSpace)
            val y = startY - ((entry.amount?.minus(yMin.toFloat()) ?: 0f) * yScale)
            Offset(x, y)
        }

        // Until the user drags, the marker starts on the last point.
        if (selectedX == null && points.isNotEmpty()) {
            selectedX = points.last().x
        }

        // The paints are rebuilt on every draw and switch to white text when ExSession reports
        // dark mode; this one keeps the default left alignment for the y labels.
        val textPaint = Paint().apply {

            textSize = 12.sp.toPx()
            isAntiAlias = true

            if (ExSession.getInstance(pActivity).isScreenDarkMode()){
                color = 0xFFFFFFFF.toInt()
            } else {
                color = 0xFF000000.toInt()
            }
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        val labelPaint = Paint().apply {
            textSize = 10.sp.toPx()
            isAntiAlias = true

            if (ExSession.getInstance(pActivity).isScreenDarkMode()){
                color = 0xFFFFFFFF.toInt()
            } else {
                color = 0xFF888888.toInt()
            }

            textAlign = Paint.Align.CENTER
        }

        val selectedDetailPaint = Paint().apply {
            textSize = 12.sp.toPx()
            isAntiAlias = true
            if (ExSession.getInstance(pActivity).isScreenDarkMode()){
                color = 0xFFFFFFFF.toInt()
            } else {
                color = 0xFF000000.toInt()
            }
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }

        // Draw horizontal grid lines and Y-axis labels using the Y-axis values
        for (i in 0..yStep) {
            // The loop runs 0..yStep inclusive, so yStep + 1 lines are drawn. Example: min 0, step
            // 25 and scale 3 put line i = 2 at value 50, 150px above startY.
            val yValue = yMin + (i * yStepValue)
            val yPos = startY - ((yValue - yMin) * yScale)

            // Grid line
            drawLine(
                color = Color.LightGray,
                start = Offset(spaceTop, yPos),
                end = Offset(chartWidth + rightPadding, yPos),
                strokeWidth = 1f
            )

            // Y-axis label
            drawContext.canvas.nativeCanvas.apply {
                // Labels are drawn to the right of the chart, 10px past the start of the right
                // margin.
                val label = formatNumber(yValue)
                drawText(
                    " " + label,
                    size.width - rightPadding + 10f,
                    yPos + 10f,
                    textPaint
                )
            }
        }

        // Draw line segments
        for (i in 0 until points.size - 1) {
            // Consecutive points are joined, so fewer than two points draw no line.
            drawLine(
                color = primaryColor,
                start = points[i],
                end = points[i + 1],
                strokeWidth = 8f
            )
        }

        // Draw points
        points.forEach { point ->
            drawCircle(
                color = primaryColor,
                center = point,
                radius = 3f
            )
        }

        // Draw X-axis labels - properly aligned with each point
        if (entries.isNotEmpty()) {
            // Labels hang just above the bottom edge, below the 40px band under startY.
            val bottomY = size.height - 4f

            // The number of non-empty labels decides between the two-line and one-line layouts.
            val availableDate = entries.filter { !it.x_label.isNullOrEmpty() }

            // Two-line labels when at least six entries have a label
            if(availableDate.size >= 6) {
                entries.forEachIndexed { index, entry ->
                    val x = spaceTop + (index * xSpace)
                    try {
                        // The label is split on spaces: the first word goes 10px below bottomY and
                        // the second 40px below it. A null label gives two blanks, and a missing
                        // second word gives an empty lower line.
                        val dateParts = entry.x_label?.split(" ") ?: listOf("", "")
                        val month = dateParts.first()
                        val year = dateParts.getOrNull(1) ?: ""
                        drawTwoLineText(bottomY, 10f, labelPaint, 40f, month, year, x)
                    }catch (e : Exception){

                    }
                }
            } else { // Single-line labels otherwise
                // Labels are drawn on one line, centred under each point 10px below bottomY.
                entries.forEachIndexed { index, entry ->
                    val x = spaceTop + (index * xSpace)
                    drawContext.canvas.nativeCanvas.apply {
                        drawText(
                            entry.x_label ?: "",
                            x,                 // x position (different x_value for each point)
                            bottomY + 10f,     // y position
                            labelPaint
                        )
                    }
                }
            }
        }

        // Handle selected point
        selectedX?.takeIf { points.isNotEmpty() }?.let { touchX ->

            val clampedX = touchX.coerceIn(points.first().x, points.last().x)
            // The marker is first clamped between the first and last point, then snapped to the
            // point closest in x; indexOf returns the first point with equal coordinates.
            val nearest = points.minByOrNull { abs(it.x - clampedX) }
            val selectedIndex = nearest?.let { points.indexOf(it) }
            val point = selectedIndex?.let { points[it] }
            val selectedEntry = selectedIndex?.let { entries[it] }

           // Interpolate touchY
            val startIndex = points.indexOfLast { it.x <= clampedX }.coerceAtLeast(0)
            val endIndex = (startIndex + 1).coerceAtMost(points.lastIndex)
            val startPoint = points[startIndex]
            val endPoint   = points[endIndex]
            // ratio 0..1 between start and end x
            val ratio = if (endPoint.x == startPoint.x) 0f else (clampedX - startPoint.x) / (endPoint.x - startPoint.x)
            val touchY = startPoint.y + ratio * (endPoint.y - startPoint.y)

            // Draw dashed vertical line
            drawLine(
                color = Color.Gray,
                start = Offset(clampedX, 0f),
                end = Offset(clampedX, startY),
                strokeWidth = 2f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 12f))
            )

           // Draw dot at touch point
            drawCircle(
                color = Color.White,
                center = Offset(clampedX, touchY),
                radius = 14f
            )
            // The radius-10 dot over the radius-14 white one leaves a 4px white ring.
            drawCircle(
                color = primaryColor,
                center = Offset(clampedX, touchY),
                radius = 10f
            )

            // The values are taken only when the marker lies within half a point spacing of the
            // nearest point.
            if (point != null && abs(clampedX - point.x) < (xSpace / 2)) {
                formattedValue = selectedEntry?.amount?.let { formatNumber(it) } ?: ""
                selectedDate = selectedEntry?.x_label ?: ""
            }

            // The same proximity test decides whether the entry's xy_value is shown; otherwise the
            // detail text is empty.
            val xyValudeDetails = if (point != null && abs(clampedX - point.x) < (xSpace / 2)) {
                selectedEntry?.xy_value ?: ""
            } else {
                ""
            }

            if (xyValudeDetails.isNotEmpty()) {
                // Dynamic box width based on text length
                val textRaw = xyValudeDetails
                // The box width is the measured text plus 12px padding on each side.
                val textWidth = selectedDetailPaint.measureText(textRaw)
                val boxPadding = 12f
                val boxWidth = textWidth + boxPadding * 2

                // Position text box at the touch point (but keep it within bounds)
                val rawCenterX =    // use clampedX so the box centers exactly under the touched point
                    clampedX

                // Prevent going off left or right edges
                val leftEdge = rawCenterX - boxWidth / 2
                val rightEdge = rawCenterX + boxWidth / 2
                val minAllowed = 8f                               // small edge margin

                // Example: at width 1000 with boxWidth 100 and clampedX 30, leftEdge is -20, so
                // the text is centred at 58, keeping an 8px margin.
                val centerX = when {
                    leftEdge < 0f    -> boxWidth / 2 + minAllowed
                    rightEdge > size.width -> size.width - boxWidth / 2 - minAllowed
                    else             -> clampedX
                }

                val boxColor = if (ExSession.getInstance(pActivity).isScreenDarkMode()) Color.Black else Color.White

                // The detail text is drawn 25px above the canvas's top edge, centred on centerX.
                drawContext.canvas.nativeCanvas.drawText(
                    xyValudeDetails, centerX, -25f, selectedDetailPaint
                )
            }
        }
    }
}

/**
 * Examples: 1500 gives "1.5k", -2500 gives "-2.5k", 2000000 gives "2M", 0.25 gives "0.25" and 0.10
 * gives "0.1". Whole values below 1000 print as integers, and other values from 1 upward are
 * truncated, so 12.7 gives "12".
 */
fun formatNumber(value: Float): String {
    return when {
        abs(value) >= 1_000_000_000_000f -> "${formatWithSuffix(value, 1_000_000_000_000f, "T")}"
        abs(value) >= 1_000_000_000 -> "${formatWithSuffix(value, 1_000_000_000f, "B")}"
        abs(value) >= 1_000_000 -> "${formatWithSuffix(value, 1_000_000f, "M")}"
        abs(value) >= 1_000 -> "${formatWithSuffix(value, 1_000f, "k")}"
        abs(value) < 1f && abs(value) > 0f -> "%.2f".format(value)
            .trimTrailingZeros()
        value % 1f == 0f -> value.toInt().toString()
        else -> "${value.toInt()}"
    }
}

private fun formatWithSuffix(value: Float, divisor: Float, suffix: String): String {
    // The quotient is kept to one decimal before the suffix, so 1230 becomes "1.2" and then
    // "1.2k".
    val result = "%.1f".format(value / divisor)
    return result.trimTrailingZeros() + suffix
}

private fun String.trimTrailingZeros(): String {
    // Drops an all-zero fraction at the end, then trailing zeros after the last non-zero digit
    val withoutZeroFraction = Regex("\\.0+$").replace(this, "")
    // Examples: "2.0" becomes "2", "1.50" becomes "1.5", and "10" is left alone because only
    // digits after a dot are trimmed.
    return Regex("(\\.\\d*[1-9])0+$").replace(withoutZeroFraction, "$1")
}
