/*
 * Drag callback that ignores its Offset and makes the bottom sheet draggable. Does nothing when
 * the behavior is null.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.ui.geometry.Offset
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class StickHeaderDrag1(
    private val sheetBehavior: BottomSheetBehavior<*>?,
):(Offset) -> Unit {
    override fun invoke(p1: Offset) {
        sheetBehavior?.isDraggable  = true
    }
}
