/*
 * Draws star ratings in Compose. RatingBar is a read-only display that splits a fractional rating
 * into full, half and outline stars. UserRatingBar is a five-star picker. Its StarIcon children
 * all read one shared MutableState<Int>, and each one writes its own position into that state when
 * touched, so the whole row redraws with the new selection.
 */
package com.lorrenia.placedetailsmod.composes

import android.content.Context
import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.R.color
import com.lorrenia.resources.R.drawable
import kotlin.math.ceil
import kotlin.math.floor

@Composable
fun RatingBar(
    context: Context? = null,
    modifier: Modifier = Modifier,
    rating: Double = 0.0,
    stars: Int = 5,
    starsColor: Color = colorResource(color.yellow_folder)
) {
    // For rating 3.5 with 5 stars: filled = 3, unfilled = 5 - 4 = 1, and halfStar is true, so 3 +
    // 1 + 1 = 5 icons. For 3.0: filled = 3, unfilled = 2, and there is no half star.
    val filledStars = floor(rating).toInt()
    val unfilledStars = (stars - ceil(rating)).toInt()
    val halfStar = !(rating % 1).equals(0.0)
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The caller's modifier goes on every full and outline star, while the half star below
        // uses its own fixed 18dp size.
        for (i in 0 until filledStars) {
            Icon(
                painter = painterResource(drawable.ic_star),
                contentDescription = null,
                modifier = modifier.padding(end = 2.dp),
                tint = starsColor
            )
        }
        // A tint of Color.Unspecified draws the half-star drawable in its own colors instead of
        // starsColor.
        if (halfStar)
            Icon(
                painter = painterResource(R.drawable.ic_star_half),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(end = 2.dp),
                tint = Color.Unspecified
            )

        for (i in 0 until unfilledStars) {
            Icon(
                painter = painterResource(R.drawable.ic_star_outer),
                contentDescription = null,
                modifier = modifier.padding(end = 2.dp),
                tint = colorResource(color.common_mode_text_sub_main_color)
            )
        }
    }
}

/**
 * The default ratingState is remembered inside this composable. A caller passes its own state to
 * preset the selection or read it back.
 */
@Composable
fun UserRatingBar(
    modifier: Modifier = Modifier,
    size: Dp = 38.dp,
    ratingState: MutableState<Int> = remember { mutableIntStateOf(0) },
    selectedIconRes: Int = drawable.ic_star,
    unselectedIconRes: Int = R.drawable.ic_star_outer,
    selectedColor: Color = Color(0xffffd700),
    unselectedColor: Color = colorResource(color.common_mode_text_sub_main_color),
    onClick: (Int) -> Unit
) {
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Stars are numbered from 1, so star i shows as selected when i <= ratingState.value. A
        // Spacer follows every star, including the last.
        for (i in 1..5) {
            StarIcon(
                size,
                ratingState,
                selectedIconRes,
                unselectedIconRes,
                i,
                selectedColor,
                unselectedColor,
                Modifier.semantics { testTag = "rid_rate_bar_$i" },
                onClick
            )
            Spacer(Modifier.size(5.dp))
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StarIcon(
    size: Dp,
    ratingState: MutableState<Int>,
    selectedIconRes: Int,
    unselectedIconRes: Int,
    ratingValue: Int,
    selectedColor: Color,
    unselectedColor: Color,
    modifier: Modifier,
    onClick: (Int) -> Unit
) {
    // With a state of 3, stars 1 to 3 get the selected icon and stars 4 and 5 the unselected one.
    val icon = if (ratingValue <= ratingState.value) {
        painterResource(selectedIconRes)
    } else {
        painterResource(unselectedIconRes)
    }

    // The tint fades between the two colors when the selection changes rather than switching at
    // once.
    val tint = animateColorAsState(
        if (ratingValue <= ratingState.value) selectedColor else unselectedColor
    )

    Icon(
        painter = icon,
        contentDescription = null,
        modifier = modifier
            .size(size)
            .semantics { testTag = "rid_rate_bar_click$ratingValue" }
            .pointerInteropFilter {
                // Only the initial touch-down sets the rating and calls onClick, so a tap fires
                // once. Returning true consumes every event of the gesture.
                if (it.action == MotionEvent.ACTION_DOWN) {
                    // Writing the shared state recomposes every StarIcon that reads it, which
                    // updates the whole row at once.
                    ratingState.value = ratingValue
                    onClick(ratingValue)
                }
                true
            },
        tint = tint.value
    )
}
