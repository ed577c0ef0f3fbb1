package com.lorrenia.monetisemod.screens

import android.app.Activity
import android.graphics.Rect
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.CustomLinearProgressBar
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.monetisemod.models.BreakdownData
import com.lorrenia.monetisemod.models.BreakdownsData
import com.lorrenia.resources.R
import com.lorrenia.resources.logs.ExLog
import kotlinx.coroutines.delay

@Composable
fun EvenlySpacedTexts(
    currentDate:String,
    prevDate:String,
) {
    // Triangle mark
    val topText = CharToString.get('\u25B2')!!// Up Triangle

    // Draw it using an AnnotatedString with ParagraphStyle
    val annotatedTopText = buildAnnotatedString {
        // Each ParagraphStyle block starts its own paragraph, so the mark and the date text render
        // as separate lines inside this one Text.
        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_blue_color),
                    fontWeight = FontWeight.Medium,

                    )
            ) {
                append(topText)

            }
        }

        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_blue_color),
                    fontWeight = FontWeight.Normal
                )
            ) {
                // The leading space keeps the date apart from the mark.
                append(" $currentDate")
            }

        }
    }



// Triangle mark

    val bottomText = CharToString.get('\u25BC')!!// Down Triangle
    // Built the same way as the top text, but in the gray colour, with the down mark and the
    // previous date.
    val annotatedBottomText = buildAnnotatedString {
        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_gray_color),
                    fontWeight = FontWeight.Medium,

                    )
            ) {
                append(bottomText)
            }
        }

        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {


            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_gray_color),
                    fontWeight = FontWeight.Normal,
                )
            ) {
                append(" $prevDate")
            }
        }
    }



    // The current date stacks above the previous date, both left-aligned.
    Column  (modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        , horizontalAlignment = Alignment.Start
    ) {

        Row (modifier = Modifier.wrapContentHeight(), verticalAlignment = Alignment.CenterVertically){
            Text(annotatedTopText)

        }

        Row (modifier = Modifier.wrapContentHeight(), verticalAlignment = Alignment.CenterVertically){

            Text(annotatedBottomText)
        }

    }
}

// Draws one earnings breakdown row with its title and value; with isProcessBarView set, the progress bar
// fills up in steps while the row is visible on screen.
@Composable
fun BreakdownEachRow(pActivity: Activity, breakdownData: BreakdownData,
                     color: Color = colorResource(id = R.color.app_blue_color),isProcessBarView:Boolean  = true,
                     trackColor: Color = colorResource(R.color.progressbar_light_color),progress: Float,onClick:(BreakdownsData) ->Unit){

    val view = LocalView.current
    // Defaults to true, so the fill can begin on the first composition before any position has
    // been measured.
    var isProgressVisible by remember { mutableStateOf(true)}

    Column (modifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .background(color = Color.Transparent)
        .onGloballyPositioned { layoutCoordinates ->
            val bounds = Rect()
            view.getWindowVisibleDisplayFrame(bounds)
            val position = layoutCoordinates.localToWindow(Offset.Zero)
            val size = layoutCoordinates.size
            // Both rects are in window coordinates: localToWindow gives the row's top-left corner
            // and the layout size gives the far edges, which makes the intersects test valid.
            val viewRect = android.graphics.Rect(
                position.x.toInt(),
                position.y.toInt(),
                position.x.toInt() + size.width,
                position.y.toInt() + size.height
            )

            if(isProcessBarView) {
                // True when any part of the row overlaps the visible window frame, even a single
                // pixel. This callback runs again on every layout or scroll change, so the flag
                // follows the row as it moves.
                isProgressVisible = Rect.intersects(bounds, viewRect)
                ExLog.ShowELog(
                    "CustomLinearProgressBar",
                    "CustomLinearProgressBar onGloballyPositioned ${isProgressVisible} progress ${progress}"
                )
            }

        }
        ,verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        Row (modifier = Modifier.fillMaxSize(),verticalAlignment = Alignment.CenterVertically){


            // This call passes the activity to getInstance, while the subtitle colour at 222 calls
            // getInstance without it. Both resolve to colour resource ids for the current mode.
            val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity) )

            if(isProcessBarView) {
                ExLog.ShowELog(
                    "LinearProgressIndicator",
                    "LinearProgressIndicator title ${breakdownData.title} progress ${progress}"
                )
                // Starts at 0 and is remembered across recompositions, so the bar fills from empty
                // only the first time the row is shown.
                var progressState by remember { mutableFloatStateOf(0f) }

                // The 600 ms tween is longer than the 100 ms step, so each new target restarts the
                // animation mid-flight and the bar moves smoothly instead of jumping by tenths.
                val animateProgressState by animateFloatAsState(
                    targetValue = progressState,
                    animationSpec = tween(durationMillis = 600)
                )

                // Keyed on visibility, so scrolling the row out of view cancels the fill loop.
                // Coming back starts a new loop that continues from the remembered progressState
                // rather than from zero.
                LaunchedEffect(key1 = isProgressVisible) {
                    if (isProgressVisible) {
                        ExLog.ShowELog(
                            "CustomLinearProgressBar",
                            "CustomLinearProgressBar isProgressVisible ${isProgressVisible} progressState ${progressState}"
                        )
                        // Increment progressState when component is visible
                        while (progressState < progress) {
                            delay(100)
                            progressState = (progressState + 0.1f).coerceAtMost(progress)
                        }
                    }
                }

            // The title column and the value box share the row 0.8 to 0.2 by weight.
            Column(
                Modifier
                    .wrapContentHeight()
                    .weight(0.8f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {

                val secondColor = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(pActivity) )

                val actionText = buildAnnotatedString {
                    withStyle(
                        style = ParagraphStyle(
                            lineHeight = 20.sp
                        )
                    ) {

                        withStyle(
                            SpanStyle(
                                color = textColor,
                                fontSize = if(breakdownData.isProcessView) 14.sp else 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append(breakdownData.title)
                        }
                        // The subtitle is added only when it is non-null and non-empty. The
                        // leading space separates it from the title within the same line.
                        breakdownData.subTitle?.let {
                            if(it.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = secondColor,
                                        fontSize = if(breakdownData.isProcessView) 14.sp else 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(" ${breakdownData.subTitle}")
                                }
                            }
                        }
                    }
                }
                Text(text = actionText,textAlign = TextAlign.End)


                if(breakdownData.isProcessView) {

                    Spacer(modifier = Modifier.height(5.dp))

                    ExLog.ShowELog(
                        "CustomLinearProgressBar",
                        "CustomLinearProgressBar isProgressVisible ${isProgressVisible} progressState ${progressState} progress ${progress} animatedProgress ${animateProgressState}"
                    )

                    // strokeCap 0 gives the bar a flat end. The circle drawn in onDraw, with a
                    // radius of half the bar height (2 dp for this 4 dp bar), is centred at the
                    // filled width so the leading edge looks rounded.
                    CustomLinearProgressBar(
                        progress = animateProgressState,
                        modifier = Modifier
                            .height(4.dp)
                            .fillMaxWidth(),
                        color = color,
                        trackColor = trackColor,
                        strokeCap = 0f,
                        onDraw = { barWidth, barHeight ->
                            val strokeWidth = barHeight / 2

                            // Draw a circle centred vertically at the given x position
                            drawCircle(
                                color = color,
                                radius = strokeWidth,
                                center = Offset(x = barWidth, y = strokeWidth)
                            )
                        }
                    )

                }


            }


            Box (modifier= Modifier
                .weight(0.2f)
                .padding(top = if (breakdownData.isProcessView) 15.dp else 0.dp)
                , contentAlignment = Alignment.CenterEnd){

                if(breakdownData.isDataAvailable) {

                    val value = breakdownData.value
                    val valueText = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 15.sp)) {
                            // When value is null or empty, the text is built with no spans and the
                            // box stays in the layout with nothing visible.
                            if (value!=null && value.length > 0) {
                                withStyle(
                                    style = SpanStyle(
                                        color = textColor,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = AppFontUtil.openSansFamily
                                    )
                                ) {
                                    append(value)
                                }
                            }
                        }
                    }
                    androidx.compose.material3.Text(
                        text = valueText,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }


            }
            }

        }
    }

}
