/*
 * Wraps an endorsement item as a no-argument callback that, when invoked, shares the item's code
 * through the view model, and does nothing when that code is null.
 */
package com.lorrenia.monetisemod.apply

import android.app.Activity
import com.lorrenia.monetisemod.apply.viewmodel.CreateEndorseViewModel
import com.lorrenia.monetisemod.models.EndorsementItem

class ShareEndorseCodeAction (
    private val itData: EndorsementItem,
    private val viewModel: CreateEndorseViewModel,
    private val activity: Activity): ()->Unit {
    override fun invoke() {
        itData.code?.let {
            viewModel.shareEndorseCode(activity, it)
        }
    }
}
