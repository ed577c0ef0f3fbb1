/*
 * Turns a pointer drag into permission for the bottom sheet to drag, ignoring the pointer change
 * and offset it receives.
 */
package com.lorrenia.pinmessagemod.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetDragHandlerB(
    private val viewModel: PinMessageViewModel,
    private val sheetBehavior: BottomSheetBehavior<*>?
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, offset: Offset) {
        // While the no-data fullscreen UI is shown, the draggable flag is left as it was; a null
        // sheet behavior does nothing.
        if (!viewModel.isNoDataFullscreenUi) {
            sheetBehavior?.isDraggable = true
        }
    }
}
