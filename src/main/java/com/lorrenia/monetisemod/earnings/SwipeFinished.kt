package com.lorrenia.monetisemod.earnings

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Once the button reaches the end anchor, report the swipe and animate it back to the start.
@ExperimentalMaterialApi
internal fun swipeFinished(
    swipeableState: SwipeableState<Int>,
    onSwiped: () -> Unit,
    scope: CoroutineScope
) {
    // Anchor 1 is the end state; settling back at 0 does nothing, so onSwiped runs once per
    // completed swipe.
    if (swipeableState.currentValue == 1) {
        onSwiped()
        // Reset runs in a coroutine because animateTo suspends.
        scope.launch { swipeableState.animateTo(0) }
    }
}
