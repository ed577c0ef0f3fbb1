/*
 * Draws the Nivu tab of the place details screen and its bottom action bar from the view model's
 * uiStateNivu flow. On the first load, AutoImageTransition moves a GIF from the centre of the area
 * above the sheet to the bottom-right corner. Its start callback turns on the shimmer placeholder
 * and the bar's bot icon through shared view-model flags. On success the Spanned text is shown in
 * a TextView, typed out one character at a time when loadWithAnimation is true. PlaceDetailNivuBtn
 * reads the same state to enable its button, and sizes its icon from the bottom-sheet state.
 */
package com.lorrenia.placedetailsmod.composes

import com.lorrenia.composemod.utils.ShimmerListItem
import android.app.Activity
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.lorrenia.composemod.states.UiState
import com.lorrenia.composemod.utils.AppTextIconButton
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExTextFontUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay

/**
 * Moves an image once, from large and centred to small in the bottom-right corner, after the sheet
 * height is first known. Positions are top-left pixel offsets inside a full-size Box. Example at
 * density 1 with a 400×800 dp screen, a 300 px sheet and the defaults: startX = 200 − 105 = 95 and
 * endX = 400 − 96 − 16 = 288. startY = 500 / 2 − 105 = 145, drawn 40 dp higher at 105, and endY =
 * 800 − 100 − 96 − 16 = 588.
 */
@Composable
fun AutoImageTransition(
    gifRes: Int,
    sheetHeightPx: Float,
    inputAreaHeight: Dp = 100.dp,
    startDelay: Long = 400L,
    animationDuration: Int = 1500,
    minSize: Dp = 96.dp,
    maxSize: Dp = 210.dp,
    onAnimationStart: () -> Unit = {},
    onAnimationFinished: () -> Unit = {}
) {

    var startAnimation by remember { mutableStateOf(false) }
    // Stays true after the start, so a later height change that relaunches the effect below does
    // not start the move again.
    var animationStarted by remember { mutableStateOf(false) }

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current

    val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
    val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }

    val maxSizePx = with(density) { maxSize.toPx() }
    val minSizePx = with(density) { minSize.toPx() }
    val startPaddingPx = with(density) { 16.dp.toPx() }
    val inputAreaHeightPx = with(density) { inputAreaHeight.toPx() }

    // Clamped so that a sheet taller than the screen gives 0 rather than a negative height.
    val effectiveScreenHeight = (screenHeightPx - sheetHeightPx).coerceAtLeast(0f)

    val startX = (screenWidthPx / 2f) - (maxSizePx / 2f)
    val endX = screenWidthPx - minSizePx - startPaddingPx

    val startY = (effectiveScreenHeight / 2f) - (maxSizePx / 2f)
    val endY = screenHeightPx - inputAreaHeightPx - minSizePx - startPaddingPx

    // The target only ever goes from 0 to 1, so the finished listener reports the single move when
    // progress settles at 1.
    val transitionProgress by animateFloatAsState(
        targetValue = if (startAnimation) 1f else 0f,
        animationSpec = tween(animationDuration, easing = LinearOutSlowInEasing),
        label = "AutoImageTransition",
        finishedListener = {
            onAnimationFinished()
        }
    )

    /* ---- START LOGIC ---- */

    LaunchedEffect(sheetHeightPx) {
        // A height of 0 means the sheet is not measured yet; the effect is keyed on the height, so
        // it runs again once a positive value arrives.
        if (sheetHeightPx > 0f && !animationStarted) {
            // Set after the delay, so a relaunch caused by a new height during the wait starts
            // the delay again instead of skipping the start.
            delay(startDelay)
            animationStarted = true
            onAnimationStart()
            startAnimation = true
        }
    }

    /* ---- VALUES INTERPOLATION ---- */

    val animatedProgress = FastOutSlowInEasing.transform(transitionProgress)

    // Size and X follow the progress directly, while Y passes through FastOutSlowInEasing a second
    // time, so the vertical drop follows a different curve from the sideways move. At progress 0.5
    // with the defaults, size is 153 px.
    val size = lerp(maxSizePx, minSizePx, transitionProgress)

    val offsetX = lerp(startX, endX, transitionProgress)

    val offsetY = lerp(
        startY - with(density) { 40.dp.toPx() },
        endY,
        animatedProgress
    )

    // Size goes back to dp for Modifier.size, while position stays in pixels for graphicsLayer.
    val animatedSizeDp = with(density) { size.toDp() }

    val context = LocalContext.current
    val imageLoader = rememberGifImageLoader(context)

    /* ---- UI ---- */

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        AsyncImage(
            model = gifRes,
            contentDescription = "img_nivu_bot_thinking",
            modifier = Modifier
                .size(animatedSizeDp)
                .graphicsLayer {
                    // Translation moves only the drawn layer, so the Box is not laid out again on
                    // each frame.
                    translationX = offsetX
                    translationY = offsetY
                }
        )
    }
}

/**
 * Chooses what to draw from the Nivu UI state. Only the Loading and Success branches draw content.
 */
@Composable
fun PDNivuTab(activity: Activity, viewModel: PlaceDetailsViewModel) {

    val nivuUiState by viewModel.uiStateNivu.collectAsState()

    // Remembered outside the when, so once set it stays true for later Loading states for as long
    // as this composable stays composed.
    var showShimmer by remember { mutableStateOf(false) }

    when (val state = nivuUiState) {

        is UiState.Loading -> {
            Box(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The intro runs only while this flag is true. Its start callback clears the flag,
                // shows the shimmer and shows the bar icon, and its end marks the intro done;
                // otherwise the intro is marked done at once.
                if (viewModel.isNinuTabFirstTimeLoading) {
                    AutoImageTransition(
                        gifRes = R.drawable.nivu_bot_thinking_b,
                        sheetHeightPx = viewModel.sheetHeightStatePx,
                        inputAreaHeight = 80.dp,
                        onAnimationStart = {
                            viewModel.isNinuTabFirstTimeLoading = false
                            showShimmer = true
                            viewModel.isNivuBottomIconShow.value = true
                        },
                        onAnimationFinished = {
                            viewModel.isNinuIntroAnimationDone.value = true
                        }
                    )
                }else{
                    viewModel.isNinuIntroAnimationDone.value = true
                }

                AnimatedVisibility(
                    visible = showShimmer,
                    modifier = Modifier.fillMaxSize(),
                    enter = fadeIn()
                ) {
                    // Fades in over the same Box as the moving image, as a placeholder until data
                    // arrives.
                    ShimmerListItem(cellCount = 5)
                }
            }
        }

        is UiState.Success -> {
            val nivuData = state.data

            val scrollState = rememberLazyListState()
            // Keyed on the sheet state, so this runs on each change and returns the list to the
            // top when the sheet is collapsed or half expanded.
            LaunchedEffect(viewModel.bottomSheetBehavior) {
                if (viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_COLLAPSED || viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    scrollState.animateScrollToItem(0)
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState, // Scroll state manage karein
                contentPadding = PaddingValues(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 100.dp)
            ) {
                item {
                    // Nothing is drawn when the data or its Spanned text is null.
                    nivuData?.placeNivuSpanned?.let {
                        LegacySpannableTypewriterText(
                            activity = activity,
                            spannedText = it,
                            isAnimationEnable = nivuData?.loadWithAnimation == true,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 50.dp)
                        )
                    }
                }
            }
        }

        is UiState.Error -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
            }
        }

        is UiState.NetworkError -> {
        }

        is UiState.Empty -> {
        }
    }
}

@Composable
fun PlaceDetailNivuBtn(activity: Activity, viewModel: PlaceDetailsViewModel) {

    val nivuUiState by viewModel.uiStateNivu.collectAsState()
    // The button is enabled only while the state is Success.
    val isSuccess = nivuUiState is UiState.Success

    // 50 dp when the sheet is collapsed and 96 dp in every other state; the padding below uses the
    // same test, giving 16 dp and 8 dp.
    val animatedSize by animateDpAsState(
        targetValue = if (viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_COLLAPSED) 50.dp else 96.dp,
        label = "NivuBotSize"
    )

    val animatedPadding by animateDpAsState(
        targetValue = if (viewModel.bottomSheetBehavior == BottomSheetBehavior.STATE_COLLAPSED) 16.dp else 8.dp,
        label = "NivuBotSize"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The divider is shown only while the sheet is not collapsed.
            if (viewModel.bottomSheetBehavior != BottomSheetBehavior.STATE_COLLAPSED)
                HorizontalDivider(color = Color.LightGray.copy(alpha = 0.1f))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(colorResource(DarkModeUtils.getInstance().getBottomSheetColor(activity)))
                    .padding(start = 15.dp, end = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                AppTextIconButton(
                    text = "Ask Me More",
                    modifier = Modifier.weight(1f),
                    isEnable = isSuccess,
                    bgActiveColor = colorResource(R.color.app_blue_color),
                    bgDisableColor = colorResource(R.color.app_blue_color_disabled).copy(alpha = 0.5f),
                    onClick = { viewModel.clickAskMeMoreNivu(activity) }
                )

                AnimatedVisibility(
                    visible = viewModel.isNivuBottomIconShow.value
                ) {
                    // Takes the same width as the icon, so the weighted button shrinks and leaves
                    // room for the icon drawn over the row's end.
                    Spacer(modifier = Modifier.width(animatedSize))
                }
            }
        }

        // Drawn over the Row inside the Box at the bottom end and raised by animatedPadding. Its
        // visibility uses the same view-model flag that the intro's start callback sets.
        AnimatedVisibility(
            visible = viewModel.isNivuBottomIconShow.value,
            modifier = Modifier
                .padding(bottom = animatedPadding, end = 6.dp)
                .wrapContentSize()
                .align(Alignment.BottomEnd)
        ) {

            AsyncImage(
                model = com.lorrenia.nivubot.R.drawable.nivu_bot_large,
                contentDescription = "img_nivu_bot_thinking_small",
                modifier = Modifier.size(animatedSize)
            )
        }
    }
}

/**
 * Shows a Spanned in a classic TextView so that its links stay clickable through
 * LinkMovementMethod, optionally typing it out character by character.
 */
@Composable
fun LegacySpannableTypewriterText(
    activity: Activity,
    spannedText: Spanned,
    isAnimationEnable: Boolean,
    delayMillis: Long = 5L,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val textViewRef = remember { mutableStateOf<TextView?>(null) }
    // Keyed on the text, so each new Spanned starts unanimated and is typed again.
    var hasAnimated by remember(spannedText) { mutableStateOf(false) }

    AndroidView(
        factory = { ctx ->
            TextView(ctx).apply {
                textSize = 15.5f
                setTextColor(ContextCompat.getColor(context, DarkModeUtils.getInstance().getTextColor(activity)))
                typeface = ExTextFontUtil.getTextTypeface(activity)
                movementMethod = LinkMovementMethod.getInstance()
                setLineSpacing(6f, 1f)
                // Saved so that the typing effect can write into the same view after it is
                // created.
                textViewRef.value = this
            }
        },
        modifier = modifier,
        update = { textView ->

            // animation already completed → static text
            if (!isAnimationEnable || hasAnimated) {
                // The update block reads hasAnimated, so it runs again when typing ends and sets
                // the full text. While typing is in progress it leaves the text to the effect.
                textView.text = spannedText
            }
        }
    )

    LaunchedEffect(spannedText, isAnimationEnable) {

        if (!isAnimationEnable || hasAnimated) return@LaunchedEffect

        val textView = textViewRef.value ?: return@LaunchedEffect
        val length = spannedText.length

        // subSequence of a Spanned keeps the spans over the prefix, so styles and links appear
        // while typing. With 1,000 characters at 5 ms each, typing takes at least 5 seconds. Empty
        // text skips the loop.
        for (i in 1..length) {
            textView.text = spannedText.subSequence(0, i)
            delay(delayMillis)
        }
        // It is not reached if a new text or flag cancels the effect partway; the new text gets a
        // fresh false from remember.
        hasAnimated = true
    }
}
