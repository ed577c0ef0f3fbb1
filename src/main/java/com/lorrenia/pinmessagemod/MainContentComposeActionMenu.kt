/*
 * Reacts to an item's action tap: inside a launched coroutine it clears focus, stores the tapped
 * model as the selected one, then opens the action-menu sheet.
 */
package com.lorrenia.pinmessagemod

import android.app.Activity
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainContentComposeActionMenu(
    private val scope: CoroutineScope,
    private val fragment: ExPinMessageFragment,
    private val viewModel: PinMessageViewModel,
    private val activity: Activity
) : (PMDataModel) -> Unit {

    override fun invoke(model: PMDataModel) {
        scope.launch {
            fragment.getLocalFocusManager()?.clearFocus()
            // This is set before the sheet call, which receives the same view model.
            viewModel.selectPMDataModel.value = model
            PMBSheetUtils.bSheetPMActionMenu(activity, viewModel)
        }
    }
}
