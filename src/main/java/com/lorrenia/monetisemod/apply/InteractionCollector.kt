/*
 * Collects interaction events from a text field's interaction source. On each press release it
 * logs a caption-click analytics event, then reports focus as true.
 */
package com.lorrenia.monetisemod.apply

import android.content.Context
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import com.lorrenia.resources.utils.ExResUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs a caption-click event and reports focus when the text field is released after a press.
 */
internal class InteractionCollector(
    private val context: Context,
    private val onFocused: (Boolean) -> Unit
) : FlowCollector<Interaction> {

    override suspend fun emit(interaction: Interaction) {
        // Presses, cancels and any other interactions are ignored.
        if (interaction is PressInteraction.Release) {
            try {
                ExResUtils.logFirebaseCustomEvent(
                    context,
                    ExResUtils.PinMessageEvent.PM_Caption_Click.action
                )
            } catch (exception: Exception) {
            }

            // Runs after the logging attempt whether or not that attempt threw.
            onFocused(true)
        }
    }
}
