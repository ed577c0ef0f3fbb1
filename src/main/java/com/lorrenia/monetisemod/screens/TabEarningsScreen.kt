/*
 * Builds the Compose UI of an earnings screen from EarningData and a MonetizeEarningViewModel.
 * EarningsFullScreen wraps a scrolling column in swipe-to-refresh. That column stacks a summary
 * card, an optional graph, one card per breakdown group and a top-content card. Breakdown cards
 * draw their rows through BreakdownEachRow, whose bars fill only while on screen, and their
 * see-more control opens BreakdownSeeMoreActivity with the group as JSON. The top-content card
 * instead expands in place and logs an event. The Activity is passed down every level for
 * DarkModeUtils colours, navigation and toasts.
 */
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.monetisemod.models.TopContentData
import com.lorrenia.resources.utils.EncodeUtils
import com.lorrenia.resources.utils.ExCommonVar
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ElevatedCard
import com.lorrenia.composemod.utils.MultiSegmentCircularProgressBarV1
import com.lorrenia.monetisemod.models.EstimatedSummeryData
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableIntStateOf
import com.lorrenia.monetisemod.models.EarningData
import com.lorrenia.monetisemod.utils.EarningGraphChart
import com.lorrenia.monetisemod.utils.getFormattedDate
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningViewModel
import com.lorrenia.monetisemod.apply.screens.DateFilterButton
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.animation.animateContentSize
import com.lorrenia.composemod.utils.ReadMoreHtmlText
import androidx.compose.runtime.rememberCoroutineScope
import com.lorrenia.monetisemod.models.EarnTopContentData
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch
import android.os.Bundle
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.lorrenia.monetisemod.earnings.BreakdownSeeMoreActivity
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.resources.utils.ExToast
import com.lorrenia.resources.utils.ExResUtils

/**
 * Shows two left-aligned lines: the current date after a blue up triangle, and the previous date
 * after a grey down triangle. Each line is one AnnotatedString in which the triangle span is
 * medium weight and the date span is normal weight.
 */
@Composable
fun EvenlySpacedTexts(
    currentDate:String,
    prevDate:String,
) {
    val textBlue = colorResource(id = R.color.text_blue_color)
    val textGray = colorResource(id = R.color.text_gray_color)
    // Triangle mark
    val topText = '\u25B2'.toString()// Up Triangle

    // Draw it using an AnnotatedString with ParagraphStyle
    val annotatedTopText = buildAnnotatedString {
        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = textBlue,
                    fontWeight = FontWeight.Medium,

                    )
            ) {
                // The triangle sits in its own span so it can carry medium weight while the date
                // that follows stays normal weight.
                append(topText)

            }
        }

        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = textBlue,
                    fontWeight = FontWeight.Normal
                )
            ) {
                // The leading space separates the date from the triangle; the date string is
                // appended exactly as passed, with no formatting here.
                append(" $currentDate")
            }

        }
    }



// Triangle mark

    val bottomText = '\u25BC'.toString()// Down Triangle
    // Built the same way as the top line but in the grey colour, so the previous date reads as
    // secondary to the current one.
    val annotatedBottomText = buildAnnotatedString {
        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
            withStyle(
                SpanStyle(
                    fontFamily = AppFontUtil.openSansFamily,
                    fontSize = 14.sp,
                    color = textGray,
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
                    color = textGray,
                    fontWeight = FontWeight.Normal,
                )
            ) {
                append(" $prevDate")
            }
        }
    }



    // Full width and aligned to the start, so both lines share the same left edge.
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

    // The host View is needed to read the window's visible display frame, which the position check
    // below compares against.
    val view = LocalView.current
    // Starts true, so the fill effect runs on the first composition before any layout check; the
    // layout callback then sets the measured value.
    var isProgressVisible by remember { mutableStateOf(true)}

    Column (modifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .background(color = Color.Transparent)
        .onGloballyPositioned { layoutCoordinates ->
            val bounds = Rect()
            // Fills bounds with the visible display frame of the window that hosts this view.
            view.getWindowVisibleDisplayFrame(bounds)
            // Converts the row's top-left corner to window coordinates and builds its rectangle
            // from the measured size; fractional pixels are truncated by toInt.
            val position = layoutCoordinates.localToWindow(Offset.Zero)
            val size = layoutCoordinates.size
            val viewRect = android.graphics.Rect(
                position.x.toInt(),
                position.y.toInt(),
                position.x.toInt() + size.width,
                position.y.toInt() + size.height
            )

            if(isProcessBarView) {
                // Any overlap counts as visible, so a partly shown row already fills. The callback
                // runs again when the row's position changes, for example on scroll, and a row
                // moved fully off screen turns this false, which restarts the fill effect.
                isProgressVisible = Rect.intersects(bounds, viewRect)
                ExLog.ShowELog(
                    "CustomLinearProgressBar",
                    "CustomLinearProgressBar onGloballyPositioned ${isProgressVisible} progress ${progress}"
                )
            }

        }
        ,verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        Row (modifier = Modifier.fillMaxSize(),verticalAlignment = Alignment.CenterVertically){


            // Text colour follows the dark-mode setting of the passed Activity.
            val textColor = colorResource(id = DarkModeUtils.getInstance(pActivity).getTextColor(pActivity) )

            // Everything this row shows, title and value included, is composed inside this branch,
            // where progressState and its animation are in scope.
            if(isProcessBarView) {
                ExLog.ShowELog(
                    "LinearProgressIndicator",
                    "LinearProgressIndicator title ${breakdownData.title} progress ${progress}"
                )
                // Remembered per row, so a fill that stopped when the row left the screen resumes
                // from its last value rather than from zero.
                var progressState by remember { mutableFloatStateOf(0f) }

                // Each step change of progressState is eased over 600 ms, so the bar glides
                // between the 0.1 steps instead of jumping.
                val animateProgressState by animateFloatAsState(
                    targetValue = progressState,
                    animationSpec = tween(durationMillis = 600)
                )

                // Keyed on visibility: a change cancels the running loop and starts a new effect.
                // The new effect fills only when the row is visible again.
                LaunchedEffect(key1 = isProgressVisible) {
                    if (isProgressVisible) {
                        ExLog.ShowELog(
                            "CustomLinearProgressBar",
                            "CustomLinearProgressBar isProgressVisible ${isProgressVisible} progressState ${progressState}"
                        )
                        // Increment progressState when component is visible
                        while (progressState < progress) {
                            delay(100)
                            // Example: a progress of 0.35 gives 0.1, 0.2, 0.3, then 0.35 after
                            // about 400 ms, because coerceAtMost stops the last step from
                            // overshooting. A progress at or below zero never enters the loop.
                            progressState = (progressState + 0.1f).coerceAtMost(progress)
                        }
                    }
                }

            // The weights 0.8 and 0.2 split the row width 80/20 between this title-and-bar column
            // and the value box.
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

                        // Rows with a bar use 14 sp and plain rows 16 sp; the subtitle span uses
                        // the same rule so both parts match.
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
                        // A null or empty subtitle adds nothing; otherwise it follows the title
                        // after a space, in the secondary colour.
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


                // isProcessView decides whether this row draws a bar. This is separate from
                // isProcessBarView, which controls the visibility tracking and the fill loop.
                if(breakdownData.isProcessView) {

                    Spacer(modifier = Modifier.height(5.dp))

                    ExLog.ShowELog(
                        "CustomLinearProgressBar",
                        "CustomLinearProgressBar isProgressVisible ${isProgressVisible} progressState ${progressState} progress ${progress} animatedProgress ${animateProgressState}"
                    )

                    // The bar receives the animated value, so it follows progressState through the
                    // 600 ms tween. Its stop indicator is a circle in the bar colour, with a
                    // radius of half the bar height, centred vertically at the x passed in as
                    // barWidth.
                    CustomLinearProgressBar(
                        progress = animateProgressState,
                        modifier = Modifier
                            .height(4.dp)
                            .fillMaxWidth(),
                        color = color,
                        trackColor = trackColor,
                        drawStopIndicator = { barWidth, barHeight ->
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


            // Only rows with a bar shift the value down by 15 dp; plain rows keep it centred by
            // the CenterEnd alignment.
            Box (modifier= Modifier
                .weight(0.2f)
                .padding(top = if (breakdownData.isProcessView) 15.dp else 0.dp)
                , contentAlignment = Alignment.CenterEnd){

                // When isDataAvailable is false the box stays empty, and the title column still
                // keeps only its 80% share.
                if(breakdownData.isDataAvailable) {

                    val value = breakdownData.value
                    val valueText = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 15.sp)) {
                            // A null or empty value leaves the paragraph without text, so the Text
                            // is still composed but shows nothing.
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
                    // Kept to one line: a long value is cut with an ellipsis inside its 20% box.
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


/**
 * Renders one top-content entry as a 50 dp thumbnail card, then the post text with an optional
 * date beneath it, then an optional total value at the row's end.
 */
@Composable
fun TopContentEachRow(pActivity: Activity, topContentData: TopContentData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The card border uses the dark-mode divider colour of the Activity.
        Card(
            onClick = {},
            modifier = Modifier.size(50.dp),
            enabled = true,
            elevation = CardDefaults.cardElevation(0.dp),
            border = BorderStroke(
                width = 1.dp, colorResource(
                    DarkModeUtils.getInstance(pActivity)
                        .getDivideLineColor(pActivity)
                ),
            ),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                disabledContainerColor = colorResource(
                    DarkModeUtils.getInstance(pActivity)
                        .getScreenBgColorV1(pActivity)
                ),
                disabledContentColor = colorResource(
                    DarkModeUtils.getInstance(pActivity)
                        .getScreenBgColorV1(pActivity)
                ),
            ),
        ) {
            // Posts of this type have no image, so the decoded post text itself fills the
            // thumbnail, in at most five lines of 10 sp text.
            if (topContentData.postType == ExCommonVar.POST_TYPE_WITH_SAY_STR) {
                Box(
                    modifier = Modifier.size(50.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    androidx.compose.material3.Text(
                        text = EncodeUtils.decodeString(
                            topContentData.postText?.trim()
                        ).toString(),
                        modifier = Modifier.padding(5.dp),
                        textAlign = TextAlign.Center,
                        color = Color.Black,
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontUtil.openSansFamily,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5
                    )
                }
            } else {
                // Every other post type loads imageUrl with Coil at its original size.
                // allowHardware(false) asks for a software bitmap, and crossfade fades the image
                // in once it loads.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .allowHardware(false)
                        .data(topContentData.imageUrl)
                        .crossfade(true)
                        .size(Size.ORIGINAL).build()
                )

                // Crop scales the image to cover the 50 dp square and trims whatever falls outside
                // it.
                Image(
                    painter = painter, contentDescription = "",
                    modifier = Modifier.size(50.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        Spacer(modifier = Modifier.width(10.dp))

        Text(
            buildAnnotatedString {
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 25.sp
                    )
                ) {
                    withStyle(
                        style = SpanStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontUtil.openSansFamily
                        )
                    ) {
                        append(topContentData.postText)
                    }
                    // The date goes on a new line in smaller, dark grey text, and only when it is
                    // non-empty.
                    if (!topContentData.dateWithFormat.isNullOrEmpty()) {
                        withStyle(
                            style = SpanStyle(
                                color = Color.DarkGray,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFontUtil.openSansFamily
                            )
                        ) {
                            append("\n" + topContentData.dateWithFormat)
                        }
                    }
                }
            },
            textAlign = TextAlign.Start,
        )
        // When a total exists, the weighted spacer takes the free width, which pushes the total to
        // the end of the row.
        if (!topContentData.totalValue.isNullOrEmpty()) {
            Spacer(modifier = Modifier.weight(0.1F))
            androidx.compose.material3.Text(
                text = topContentData.totalValue.toString(),
                color = colorResource(
                    DarkModeUtils.getInstance().getTextColor(
                        pActivity
                    )
                ),
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.wrapContentWidth(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}


/**
 * Summary card with the heading, a large total and the percentage change beside its label on the
 * left. The right side holds an optional segmented ring with one legend line per segment.
 */
@Composable
fun EarningSummeryCard(pActivity: Activity, data: EstimatedSummeryData? = null){
    // A null summary draws nothing, so callers can pass the field straight through.
    if (data == null) return
    ElevatedCard(
        colors = CardDefaults.cardColors(containerColor = colorResource(DarkModeUtils.getInstance(pActivity).getCardColorV1(pActivity))),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 5.dp
        ),
        shape = RoundedCornerShape(10.dp),
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Height stays between 50 and 150 dp; the left column's weight lets it take all the width
        // the right column leaves.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 50.dp, max = 150.dp)
                .padding(15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            val txtColor = colorResource(DarkModeUtils.getInstance(pActivity).getTextColor(pActivity))
            val subTxtColor = colorResource(DarkModeUtils.getInstance(pActivity).getSubTextColor(pActivity))
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                            withStyle(
                                SpanStyle(
                                    color = subTxtColor,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(data.heading)
                            }
                        }
                    },
                    textAlign = TextAlign.Start
                )
                // The weighted spacer takes the column's spare height, which moves the total block
                // down away from the heading.
                Spacer(Modifier.weight(0.1f))
                Text(
                    text = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 25.sp)) {
                            withStyle(
                                SpanStyle(
                                    color = txtColor,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(data.totalValue)
                                // The newline inside the bold span puts the percentage on a second
                                // line; maxLines 2 then limits the block to the total and that
                                // line.
                                append("\n")
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color.Red,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                // The percentage is drawn in red whatever its value; a trailing
                                // space separates it from the label that follows.
                                append(data.percentageValue)
                                append(" ")
                            }
                            withStyle(
                                SpanStyle(
                                    color = txtColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontUtil.openSansFamily
                                )
                            ) {
                                append(data.percentageText)
                            }
                        }
                    },
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Column(Modifier,
                Arrangement.Top,
                Alignment.End
            ) {
                // Without segments the right column stays empty.
                if (data.progressSegments != null) {
                    // Segment progress values are taken as fractions of a full ring.
                    MultiSegmentCircularProgressBarV1(
                        modifier = Modifier
                            .size(50.dp)
                            .padding(top = 5.dp),
                        targetProgressList = data.progressSegments!!,
                        strokeWidth = 10.dp,
                    )
                    Spacer(Modifier.weight(0.1f))
                    // Each segment gets one legend line: its value in the segment's colour, or
                    // transparent when that colour is null, followed by its text in the secondary
                    // colour.
                    data.progressSegments?.forEach { segment ->
                        Text(
                            text = buildAnnotatedString {
                                withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                                    withStyle(
                                        SpanStyle(
                                            color = segment.color ?: Color.Transparent,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(segment.value)
                                    }
                                    withStyle(
                                        SpanStyle(
                                            color = subTxtColor,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    ) {
                                        append(" ${segment.text}")
                                    }
                                }
                            },
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }

    }
}


/**
 * A 60 dp header row with the date-range filter button at the start and the selected range's dates
 * at the end.
 */
@Composable
fun DetailsStickyHeader(pActivity: Activity, viewModel: MonetizeEarningViewModel, onFilterClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.dp)
            .height(60.dp)
            .background(Color.Transparent)
            .padding(start = 15.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null title hides the button entirely, while an empty title shows Select Date instead.
        val title = viewModel.selectedDateRangeModel.value?.title?.let {
            if (it.isEmpty()) "Select Date" else it
        }
        title?.let {
            // A click only forwards to onFilterClick; opening the picker is left to the caller.
            DateFilterButton(pActivity, it) { onFilterClick() }
        }

        viewModel.selectedDateRangeModel.value?.let { dateRange ->
            val startDate = dateRange.startDateMillis?.let { getFormattedDate(it) } ?: ""
            // With both dates the text is the start date, then the end date after a dash. With
            // only an end date, the trim leaves the text starting with the dash.
            val endDate = dateRange.endDateMillis?.let { " - " + getFormattedDate(it) } ?: ""
            // A missing start or end date is left out of this string, so the text is empty only
            // when both are missing.
            val dateText = "$startDate $endDate".trim()
            // The date text may wrap onto up to four lines before it is cut with an ellipsis.
            androidx.compose.material3.Text(
                text = if (dateText.isEmpty()) "" else dateText,
                modifier = Modifier.wrapContentWidth(),
                color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontUtil.openSansFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
        }
    }
}

/**
 * Scrollable body with 15 dp side padding: the summary card, an optional graph, one
 * EarningsEachRow card per breakdown group, then the top-content card.
 */
@Composable
fun EarningDetailsScreen(pActivity: Activity, earningData: EarningData) {
    var currentPage by remember { mutableIntStateOf(0) }
    val earnBreakdownData = earningData.earnBreakdownData
    val summaryData = earningData.summaryData
    // The page count equals the number of breakdown groups; with none, totalPages - 1 is -1 and
    // currentPage never advances.
    val totalPages = earnBreakdownData.size
    val scrollState = rememberScrollState()

    // Move to the next page once the scroll gets within 400px of the end.
    LaunchedEffect(scrollState.value) {
        // Example: a maxValue of 1000 gives a threshold of 600. With a maxValue of 400 or less,
        // the threshold is the end itself, so the scroll must reach the bottom.
        val threshold = if (scrollState.maxValue > 400) scrollState.maxValue - 400 else scrollState.maxValue
        if (scrollState.value >= threshold && currentPage < totalPages - 1) {
            // The effect restarts on every scroll value change, so currentPage rises by one per
            // change while near the end, up to totalPages - 1.
            currentPage++
        }
    }

    ExLog.ShowELog("EarningDetailsScreen", "EarningDetailsScreen earnBreakdownData ${earnBreakdownData.size}")

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(horizontal = 15.dp)
    ) {
        Spacer(modifier = Modifier.height(5.dp))
        EarningSummeryCard(pActivity, summaryData)
        Spacer(modifier = Modifier.height(15.dp))

        // The graph is left out when graphData is null.
        earningData.graphData?.let {
            EarningGraphChart(pActivity, it)
        }
        Spacer(modifier = Modifier.height(15.dp))

        for (breakdownData in earnBreakdownData) {
            ExLog.ShowELog("EarningDetailsScreen", "EarningDetailsScreen breakdownData ${breakdownData.heading}")
            // Each group is drawn with isDetailsScreen false, so its card is rounded and elevated
            // and may show the see-more control.
            EarningsEachRow(pActivity, breakdownData)
            Spacer(modifier = Modifier.height(15.dp))
        }

        // The top-content card is left out when topContent is null.
        earningData.topContent?.let {
            TopContentRow(
                pActivity = pActivity,
                pTopContentData = it,
                onInfoClick = { }
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}


// Toggle control for the see more and see less label: a centred text button carrying
// the label and a chevron that turns as the state changes.
@Composable
fun SeeMoreCompose(
    pActivity: Activity,
    isSeeMore: Boolean? = true,
    onClick: () -> Unit
) {
    // The chevron sits at 0° for See More and turns to 180° for See Less. A null isSeeMore counts
    // as false and shows See Less.
    val rotationAngle = animateFloatAsState(
        targetValue = if (isSeeMore == true) 0f else 180f,
        animationSpec = tween(durationMillis = 600)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 25.dp, max = 40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The label and icon form one button. The state is held by the caller, and this control
        // only reports the click.
        TextButton (
            onClick = {
                onClick()
            }
        ){
            androidx.compose.material3.Text(
                text = if (isSeeMore == true) "See More" else "See Less",
                modifier = Modifier
                    .wrapContentWidth(),
                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(pActivity)),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontUtil.openSansFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )
            Spacer(modifier = Modifier.width(5.dp))
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down_x),
                contentDescription = "ic_ex_down_arrow", // Content description for accessibility
                modifier = Modifier
                    .size(12.dp)
                    .rotate(rotationAngle.value),
                tint = colorResource(id = DarkModeUtils.getInstance(
                    pActivity).getTextColor(pActivity))
            )
        }
    }
}


// Card with the earnings breakdown: heading, description, breakdown rows,
// an optional info text with a read-more link, and a see-more control.
@Composable
fun EarningsEachRow(pActivity: Activity, breakdownsData:BreakdownsData, isDetailsScreen:Boolean = false) {
    // The Int form of RoundedCornerShape takes a percentage, giving square corners on the details
    // screen and 6% rounding elsewhere. Elevation follows the same switch, 0 or 2 dp.
    val myShape = RoundedCornerShape( if (isDetailsScreen) 0 else 6 )

    val cardColors = CardDefaults.cardColors(  containerColor = colorResource(DarkModeUtils.getInstance(
        pActivity
    ).getCardColorV1(pActivity)))
    ElevatedCard ( modifier = Modifier .fillMaxWidth(), shape = myShape, colors = cardColors,
           elevation = CardDefaults.cardElevation(defaultElevation = (if (isDetailsScreen) 0 else 2).dp) ) {

        Column(modifier = Modifier .fillMaxSize().padding(15.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // Heading and description are not soft-wrapped, so text wider than the card is cut
            // with an ellipsis instead of flowing onto more lines.
            androidx.compose.material3.Text(modifier = Modifier.wrapContentWidth(), text = "${breakdownsData.heading}",
                fontSize = 16.sp, color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),  overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 4, fontFamily = AppFontUtil.openSansFamily, fontWeight = FontWeight.Bold )

            androidx.compose.material3.Text(modifier = Modifier.wrapContentWidth(), text = "${breakdownsData.desc}",
                fontSize = 14.sp, color = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)),  overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 4, fontFamily = AppFontUtil.openSansFamily, fontWeight = FontWeight.Normal )

            Spacer(modifier = Modifier.height(5.dp))

            val myList = breakdownsData.breakdownData;
            // Only read below and never changed in this card, so the see-more control always
            // receives true and shows See More.
            val expandableState = remember { mutableStateOf(false) }
            
            // animateContentSize animates any change in this column's height.
            Column( modifier = Modifier.animateContentSize(), 
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start ) {
                // Every row is drawn, with no seeMoreLimit cut here, and a null list draws none.
                // Each row uses the blue bar colour and its own process value as progress.
                myList?.forEach {
                    BreakdownEachRow(pActivity, it, colorResource(R.color.app_blue_color), progress = it.process, onClick = {})
                }

                // The info row appears only when the HTML text is present and non-empty.
                if (!breakdownsData.infoText?.htmlData.isNullOrEmpty() ) {
                    Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                        Icon (painter = painterResource( R.drawable.ic_bs_postinfo),
                            contentDescription = "info", modifier = Modifier.size( 20.dp), tint = colorResource(DarkModeUtils.getInstance().getTextColor(pActivity)) )
                        Spacer(modifier = Modifier.width(5.dp))
                        ReadMoreHtmlText(pActivity, "${breakdownsData.infoText?.htmlData}", onToggleAction = OpenBreakdownLink(pActivity, breakdownsData))
                    }

                }

                // A null list counts as size 0. Outside the details screen, with more rows than
                // seeMoreLimit, the click opens the separate full list instead of expanding this
                // card.
                if (!isDetailsScreen && (myList?.size?:0) > breakdownsData.seeMoreLimit)
                    SeeMoreCompose(pActivity, !expandableState.value, { seeMoreClick(pActivity, breakdownsData) })

            }
        }
    }

}


/**
 * Top-content card with a heading and a description, followed by a list cut to seeMoreLimit
 * entries until the user expands it.
 */
@Composable
fun TopContentRow(pActivity: Activity, pTopContentData: EarnTopContentData, onInfoClick: () -> Unit) {
    ElevatedCard(modifier = Modifier
        .fillMaxWidth(), shape = RoundedCornerShape(6), colors = CardDefaults.cardColors(
            containerColor = colorResource(
                DarkModeUtils.getInstance(pActivity)
                    .getCardColorV1(pActivity)
            )
        ), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Body content
        Column(
            Modifier
                .fillMaxSize()
                .padding(15.dp), Arrangement.Top, Alignment.Start
        ) {
            androidx.compose.material3.Text(
                modifier = Modifier.wrapContentWidth(),
                text = pTopContentData.heading.toString(),
                color = colorResource(
                    DarkModeUtils.getInstance()
                        .getTextColor(pActivity)
                ),
                fontSize = 16.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
            androidx.compose.material3.Text(
                modifier = Modifier.wrapContentWidth(),
                text = pTopContentData.desc.toString(),
                color = colorResource(
                    DarkModeUtils.getInstance()
                        .getTextColor(pActivity)
                ),
                fontSize = 14.sp,
                fontFamily = AppFontUtil.openSansFamily,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )

            Spacer(modifier = Modifier.height(5.dp))
            val list: ArrayList<TopContentData> = pTopContentData.topContentData
            // Remembered per card, so the expansion survives recomposition but resets when the
            // card leaves composition.
            var isExpandedViewEnabled by remember {
                mutableStateOf(false)
            }
            // Example: with 7 entries and a limit of 3, the card shows 3 entries collapsed and all
            // 7 expanded. A negative limit makes take throw.
            val notesList =
                if (isExpandedViewEnabled) list else list.take(pTopContentData.seeMoreLimit)
            Column(
                modifier = Modifier.animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                notesList.forEach {
                    TopContentEachRow(pActivity, topContentData = it)
                }
                // See More
                if (list.size > pTopContentData.seeMoreLimit) {
                    // Every toggle, whether expanding or collapsing, logs CARD_EXPAND with the
                    // card id under cardType.
                    SeeMoreCompose(pActivity, !isExpandedViewEnabled) {
                        isExpandedViewEnabled = !isExpandedViewEnabled
                        // The map is copied key by key into a Bundle for the analytics call.
                        var hashMap = HashMap<String, String>()
                        hashMap.put("cardType", pTopContentData.cardId.toString())
                        ExResUtils.logFirebaseCustomEvent(
                            pActivity,
                            "CARD_EXPAND",
                            Bundle().apply { hashMap.forEach { (k, v) -> putString(k, v) } }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wraps the details screen in pull-to-refresh. Refreshed data reaches the screen only when the
 * caller passes in a new earningData.
 */
@Composable
fun EarningsFullScreen(pActivity: Activity, viewModel: MonetizeEarningViewModel, earningData: EarningData) {
    val refreshing = remember {
        mutableStateOf(false)
    }
    // This scope is tied to the composition, so a launched refresh is cancelled when the screen
    // leaves it.
    val viewModelScope = rememberCoroutineScope()
    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing.value),
        onRefresh = {
            refreshing.value = true
            viewModelScope.launch {
                // refreshEarnings clears the flag straight away, so the indicator shows only until
                // this coroutine runs, not until the data arrives.
                refreshEarnings(pActivity, viewModel, refreshing)
            }
        },
    ) {
        EarningDetailsScreen(pActivity, earningData)
    }
}

// Reloads the earnings of the selected range and stops the refresh indicator.
private fun refreshEarnings(pActivity: Activity, viewModel: MonetizeEarningViewModel, refreshing: MutableState<Boolean>) {
    // Cleared before the network check, so the indicator stops even when the device is offline.
    refreshing.value = false
    // When offline, no request is made and only a toast is shown.
    if (ExCheckInternet.isConnectedNetwork(pActivity)) viewModel.getMonetizeEarningData(pActivity)
    else ExToast.internetConnectionErrorToast(pActivity)
}

// Opens the full breakdown list (screen type 1 of BreakdownSeeMoreActivity).
private fun seeMoreClick(pActivity: Activity, breakdownsData: BreakdownsData) {
    val intent = Intent(pActivity, BreakdownSeeMoreActivity::class.java)
    intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, 1)
    // The whole group travels as JSON, so the target screen works from this serialized copy.
    intent.putExtra(ExIntentKeys.INTENT_DATA1, ExJsonUtil.convertModelToJson(breakdownsData))
    pActivity.startActivity(intent)
}
