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

// The badge icons AppFontUtil puts inline in profile names; each drawable keeps its own colours.

/** Gold verified badge of a business profile. */
@Composable
fun BusinessVerifiedBadge() {
    Icon(
        painter = painterResource(id = R.drawable.ic_verified_badge_gold_34),
        contentDescription = "",
        modifier = Modifier.size(34.dp),
        tint = Color.Unspecified,
    )
}

/** Verified account badge. */
@Composable
fun VerifiedBadge() {
    Icon(
        painter = painterResource(id = R.drawable.ic_verified_badge_account_32),
        contentDescription = "",
        modifier = Modifier.size(34.dp),
        tint = Color.Unspecified,
    )
}

/** Captain badge. */
@Composable
fun CaptainBadge() {
    Icon(
        painter = painterResource(id = R.drawable.ic_captain_badge_small),
        contentDescription = "",
        modifier = Modifier
            .width(34.dp)
            .height(26.dp),
        tint = Color.Unspecified,
    )
}

/** Miles icon shown after a miles count. */
@Composable
fun MilesIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_travelbuddy_new),
        contentDescription = "",
        modifier = Modifier.size(34.dp),
        tint = Color.Unspecified,
    )
}
