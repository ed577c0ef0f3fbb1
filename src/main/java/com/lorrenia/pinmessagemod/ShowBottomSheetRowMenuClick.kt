/*
 * Wraps a bottom sheet row's menu-item click handler as a callback, passing each item straight
 * through.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.models_module.BSheetMenuItemModel

internal class ShowBottomSheetRowMenuClick(
    private val onClick: (BSheetMenuItemModel) -> Unit
) : (BSheetMenuItemModel) -> Unit {
    override fun invoke(it: BSheetMenuItemModel) {
        onClick(it)
    }
}
