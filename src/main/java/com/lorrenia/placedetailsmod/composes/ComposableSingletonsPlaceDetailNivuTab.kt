/*
 * Holds one reusable composable lambda, run inside an AnimatedVisibilityScope, that draws
 * ShimmerListItem with the argument 4.
 */
package com.lorrenia.placedetailsmod.composes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.lorrenia.composemod.utils.ShimmerListItem

internal val nivuTabLoadingShimmer: @Composable AnimatedVisibilityScope.() -> Unit = {
            ShimmerListItem(4)
        }
