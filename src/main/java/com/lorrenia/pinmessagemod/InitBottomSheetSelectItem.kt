/*
 * Handles an item pick by clearing focus, storing the item as the selection and opening the action
 * menu sheet.
 */
package com.lorrenia.pinmessagemod

import androidx.fragment.app.FragmentActivity
import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.pinmessagemod.viewmodel.PinMessageViewModel

internal class InitBottomSheetSelectItem(
    private val fragment: ExPinMessageFragment,
    private val itViewModel: PinMessageViewModel,
    private val itActivity: FragmentActivity
): (PMDataModel) -> Unit {
    override fun invoke(it: PMDataModel) {
        fragment.getLocalFocusManager()?.clearFocus()
        // This is set before the menu call, which receives the same view model.
        itViewModel.selectPMDataModel.value = it
        PMBSheetUtils.bSheetPMActionMenu(itActivity, itViewModel)
    }

}
