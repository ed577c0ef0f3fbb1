/*
 * Offset callback that only marks a non-null bottom sheet behavior draggable and leaves the offset
 * unused.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.ui.geometry.Offset
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class StickHeaderDrag4(
    private val sheetBehavior: BottomSheetBehavior<*>?,
):(Offset) -> Unit{
    override fun invoke(p1: Offset) {
        sheetBehavior?.isDraggable  = true
    }
}
