/*
 * Wraps a sheet menu callback as a Function1 class, passing each tapped item through unchanged.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.models_module.BSheetMenuItemModel

class PMSheetMenuItemClick1(private val onClick: (BSheetMenuItemModel) -> Unit) :
    Function1<BSheetMenuItemModel, Unit> {
    override fun invoke(item: BSheetMenuItemModel) {
        onClick.invoke(item)
    }
}
