/*
 * Collects an interaction stream and reacts only to press releases; presses, cancels and every
 * other interaction type are ignored. Each release logs an analytics event, then calls
 * onFocused(true).
 */
package com.lorrenia.pinmessagemod

import android.content.Context
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import com.lorrenia.resources.utils.ExResUtils
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector bridge for press interactions used by CustomTextField. */
class CustomTextFieldFocusCollector(
    private val context: Context,
    private val onFocused: (Boolean) -> Unit
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        if (interaction is PressInteraction.Release) {
            // Any exception from logging is swallowed, so onFocused still runs.
            try {
                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.PinMessageEvent.PM_Caption_Click.action)
            } catch (e: Exception) {
            }
            onFocused(true)
        }
    }
}
