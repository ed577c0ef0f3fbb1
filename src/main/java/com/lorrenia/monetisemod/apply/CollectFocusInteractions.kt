package com.lorrenia.monetisemod.apply

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Collects the interactions of [interactionSource] and forwards press releases
 * to [onFocused] through an [InteractionCollector].
 */
internal suspend fun collectFocusInteractions(
    interactionSource: MutableInteractionSource,
    context: Context,
    onFocused: (Boolean) -> Unit
) {
    // Suspends for as long as the interaction flow is collected, so this must run in a coroutine
    // scope tied to the field's lifetime.
    interactionSource.interactions.collect(
        InteractionCollector(context, onFocused)
    )
}
