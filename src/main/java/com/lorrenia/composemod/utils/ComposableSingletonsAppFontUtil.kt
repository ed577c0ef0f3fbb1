/*
 * Holds eight composable badge slots, each taking a String that its body never reads and either
 * drawing one fixed drawable or nothing at all. lambda-2 and lambda-7 are empty. lambda-3 and
 * lambda-5 draw the same account badge, and lambda-4 and lambda-6 draw the same captain badge.
 * Every icon uses Color.Unspecified so the drawable keeps its own colours, and an empty
 * contentDescription. Most icons are 34 by 34 dp, and the captain badge is 34 wide by 26 high.
 */
package com.lorrenia.composemod.utils

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

/**
 * Shared composable lambdas used by AppFontUtil.kt.
 */
object `ComposableSingletons$AppFontUtilKt` {
    /**
     * Gold verified badge.
     */
    internal val `lambda-1`: @Composable (String) -> Unit = {
        Icon(
  painter = painterResource(id = R.drawable.ic_verified_badge_gold_34),
contentDescription = "",
modifier = Modifier.size(34.dp),
tint = Color.Unspecified,

        )
    }

    /**
     * Empty content.
     */
    internal val `lambda-2`: @Composable (String) -> Unit = {}

    /**
     * Verified account badge.
     */
    internal val `lambda-3`: @Composable (String) -> Unit = {

    Icon(painter = painterResource(id = R.drawable.ic_verified_badge_account_32),

            contentDescription = "",
            modifier = Modifier.size(34.dp),
            tint = Color.Unspecified,

        )
}


    /**
     * Captain badge.
     */
    internal val `lambda-4`: @Composable (String) -> Unit = {

    Icon(painter = painterResource(id = R.drawable.ic_captain_badge_small),

        contentDescription = "",
        modifier = Modifier
            .width(34.dp)
            .height(26.dp),
        tint = Color.Unspecified,

    )

}
    /**
     * Verified account badge.
     */
    internal val `lambda-5`: @Composable (String) -> Unit = {

    Icon(
        painter = painterResource(id = R.drawable.ic_verified_badge_account_32),
        contentDescription = "",
        modifier = Modifier.size(34.dp),
        tint = Color.Unspecified,
    )
}


    /**
     * Captain badge.
     */
    internal val `lambda-6`: @Composable (String) -> Unit = {

    Icon(
        painter = painterResource(id = R.drawable.ic_captain_badge_small),
        contentDescription = "",
        modifier = Modifier
            .width(34.dp)
            .height(26.dp),
        tint = Color.Unspecified,
    )
}

    /**
     * Draws nothing, like lambda-2, so a caller that picks this slot shows no badge and lays out
     * no element for it.
     */
    internal val `lambda-7`: @Composable (String) -> Unit = {}

    /**
     * Draws the ic_travelbuddy_new drawable at 34 by 34 dp, untinted like the other badges, and
     * ignores its String argument. The empty contentDescription gives accessibility services no
     * spoken label for it.
     */
    internal val `lambda-8`: @Composable (String) -> Unit = {

    Icon(
        painter = painterResource(id = R.drawable.ic_travelbuddy_new),
        contentDescription = "",
        modifier = Modifier.size(34.dp),
        tint = Color.Unspecified,
    )
}

}
