/*
 * Press gesture helper that hides the software keyboard; with a null controller the call does
 * nothing.
 */
package com.lorrenia.monetisemod.models

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun PressGestureScope.hideKeyboard(offset: Offset, keyboardController: SoftwareKeyboardController?) {
    keyboardController?.hide()
}
