/*
 * Press handler that hides the software keyboard on any press, for use as a press gesture
 * callback; with a null controller it does nothing.
 */
package com.lorrenia.analyticsmod.utils

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardOnPress(private val keyboardController: SoftwareKeyboardController?) :
	suspend (PressGestureScope, Offset) -> Unit {
	override suspend fun invoke(
		scope: PressGestureScope, it: Offset
	) {
		keyboardController?.hide()
	}

}
