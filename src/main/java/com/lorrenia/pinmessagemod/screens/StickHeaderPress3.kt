/*
 * Press handler in a PressGestureScope. It ignores the press position and scope and marks the
 * bottom sheet draggable if a behavior is present.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class StickHeaderPress3(
    private val sheetBehavior: BottomSheetBehavior<*>?,
){
    suspend operator fun invoke(scope: PressGestureScope, press:Offset)  {
        sheetBehavior?.isDraggable  = true
    }
}
