/*
 * Drag callback for a sticky header: each drag event is logged and makes the given bottom sheet
 * draggable again, and when the behavior is null it only logs.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import com.lorrenia.resources.logs.ExLog
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class StickyHeaderDragListener(
    private val sheetBehavior: BottomSheetBehavior<*>?,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        ExLog.ShowELog("stickyHeader", "stickyHeader dragAmount $dragAmount change $change")
        sheetBehavior?.isDraggable = true
    }
}
