package com.lorrenia.monetisemod.apply

import android.app.Activity
import com.lorrenia.monetisemod.apply.viewmodel.CreateEndorseViewModel

/**
 * Click handler that passes the held code to the view model's share action.
 */
private class ShareEndorseCodeAction(
    private val viewModel: CreateEndorseViewModel,
    private val activity: Activity,
    private val endorseCode: String
) : () -> Unit {
    override fun invoke() {
        viewModel.shareEndorseCode(activity, endorseCode.toString())
    }
}
