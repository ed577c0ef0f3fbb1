/*
 * A menu-item click callback that ignores the clicked item.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.models_module.BSheetMenuItemModel

internal object PmShortMenuItemClick : (BSheetMenuItemModel) -> Unit {
    override fun invoke(it: BSheetMenuItemModel) {
    }
}
